package de.alvozo.client.gui.tiles.table.templates;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Klasse zum Sortieren von Tabellen
 */
public class SortableTableViewerSorter extends ViewerSorter implements ITableViewerSorter {

	private static final boolean ASCENDING = true;

	// Referenz auf den zugeordneten Controller
	private ITableController controller;

	/**
	 * Starts at 0, which is the empty helper column in TableComposite. The first header click
	 * therefore always selects a new column and sorts ascending.
	 */
	private int column;
	private boolean direction = ASCENDING;


	public SortableTableViewerSorter(ITableController controller) {
		super();
		this.controller = controller;
	}


	/**
	 * Setzt die aktuelle Sortier-Richtung
	 * @param direction - bei true wird aufsteigend sortiert, ansonsten absteigend
	 */
	public void setDirection(boolean direction) {
		this.direction = direction;
	}

	/**
	 * Setzt die Spalte, nach der die Tabelle derzeit sortiert ist
	 * @param column - Spaltennummer
	 */
	public void setSortColumn(int column) {

		// d.h. es wurde auf die gleiche Spalte geklickt...
		if ( column == this.column)
			// ... und die Sortierrichtung umgedreht.
			direction = !direction;
		else {
			// Clicking a different column always restarts at ascending. Only a repeated click on
			// the same column flips the direction.
			this.column = column;
			// Sortierrichtung grundsätzlich rückgesetzt
			direction = ASCENDING;
		}
	}

	/**
	 * Methode von Eclipse überlagert, um einen Vergleich ausführen zu können.
	 * Vom Controller wird das Vergleichsergebnis abgerufen und ggf. invertiert.
	 */
	public int compare(Viewer viewer, Object e1, Object e2) {
		int rc = 0;
		rc = controller.compare(column, e1, e2);
		// Descending order is the controller's result with its sign flipped, e.g. 1 becomes -1.
		if ( !direction) rc = -rc;
		return rc;
	}

	/**
	 * @see de.alvozo.client.gui.tiles.table.templates.ITableViewerSorter#getViewerSorter()
	 */
	public ViewerSorter getViewerSorter() {
		// The sorter is itself the JFace ViewerSorter, which lets TableComposite cast the viewer's
		// sorter back to ITableViewerSorter.
		return this;
	}


}
