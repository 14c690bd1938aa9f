package de.alvozo.client.gui.tiles.table.templates;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.widgets.Composite;

/**
 * Basischef für den Aufbau einer Tabelle
 */
public abstract class TableController implements ITableController {
	// Logger des Systems
	private static Log log = LogFactory.getLog(TableController.class);

	// Angabe der Funktionalität, die für einen Button in Frage käme
	static final int BUTTON_UP= 1;
	/**
	 * The values are distinct bits so they can be combined as flags, e.g. BUTTON_UP |
	 * BUTTON_DELETE = 9.
	 */
	static final int BUTTON_DOWN= 2;
	static final int BUTTON_ADD= 4;
	static final int BUTTON_DELETE= 8;

	protected ITableComposite tableComposite;

	protected PageSelectionStatus pageSelectionStatus;
	protected Object selectedObject;

	// die zugeordente Gruppe
	protected String groupname;
	protected String[] columnNameArray;
	protected int[] columnWidthArray;
	// Ausrichtungsarray
	protected int[] alignmentArray;

	/**
	 * Default table height used by createContent(Composite).
	 */
	protected int height = 80;

	// Liste der darzustellenden Datenobjekte
	protected List objectList;

	protected ITableListener listener;


	/**
	 * Registrieren von höhergerichteten Modulen, denen Also die verschiedenen Ereignisse, die in der
	 * Tabelle auftreten können, mitgeteilt werden.
	 * Es ist nur die Zuordnung eines Listeners möglich!
	 * @param listener
	 */
	public void registerListener(ITableListener listener) {
		// Only one listener is kept; registering another replaces the previous one.
		this.listener = listener;
	}


	/**
	 * @see de.alvozo.client.gui.tiles.table.templates.ITableController#createContent(org.eclipse.swt.widgets.Composite)
	 */
	public Composite createContent(Composite parent) {
		// A null parent yields null without creating a composite.
		if (parent == null) return null;
		return createContent(parent, height);
	}


	/**
	 * @see de.alvozo.client.gui.tiles.table.templates.ITableController#createContent(org.eclipse.swt.widgets.Composite, int)
	 */
	public Composite createContent(Composite parent, int height) {
		// Every call creates a new composite and replaces the previous reference.
		tableComposite = createTableComposite();
		Composite c = this.tableComposite.createContent(parent, height);
		tableComposite.refreshButtons();
		return c;
	}


	/**
	 * @return die selektierten Elemente der View
	 */
	public List<Object> getSelectedObjects() {
		return tableComposite.getSelectedObjects();
	}


	/**
	 * Implementierung von ITableController
	 * Diese Methode wird von außen angesprungen, wenn in dieser View
	 * etwas selektiert wurde.
	 * @param o - wenn ein Objekt ausgewählt worden ist, wird dieses mit übergeben. Ansonsten null
	 * @param cnt - stellt Anzahl der selektierten Elemente dar
	 */
	public void selectionChanged(Object o, int cnt) {

		// Den angemeldeten Listener (Beobachter) ggf informieren
		if (listener != null)
			listener.selectionChanged(o, cnt);

		// selectedObject is only updated for exactly one selected element. For none or several it
		// keeps its previous value.
		if(cnt == 0)	// es wurde etwas deselektiert
			pageSelectionStatus = PageSelectionStatus.noSelection;
		else if(cnt == 1) {	// nur eines wurde selektiert
			selectedObject = o; // das eine Element laut Collection
			pageSelectionStatus = PageSelectionStatus.oneLineSelected;
		}
		else
			pageSelectionStatus = PageSelectionStatus.multiLinesSelected;
		// Requires createContent to have run, since tableComposite is dereferenced without a
		// check.
		tableComposite.refreshButtons();
	}


	/**
	 * Setzt die interne Variable für das Selection-Objekt wieder zurück
	 */
	public void abortSelection() {
		this.selectedObject = null;
	}


	public PageSelectionStatus getPageSelectionStatus() {
		return pageSelectionStatus;
	}


	/**
	 * @see de.alvozo.client.gui.tiles.table.templates.ITableController#getObjectList()
	 */
	public List<?> getObjectList() {
		return objectList;
	}


	/**
	 * Familiensetter für einen Zustand
	 * @param enabled - activ oder inaktiv
	 */
	public void setEnabled(boolean enabled) {
		// Wenn es nix gibt, zum Greifen geh raus...
		if (tableComposite == null) return;
		tableComposite.setEnabled(enabled);
	}


	/**
	 * @return ob die Daten geändert wurden
	 */
	public boolean isDataChanged() {
		// Wenn es nix gibt, zum Greifen geh raus...
		if (tableComposite == null) return false;
		return tableComposite.isDataChanged();
	}


	/**
	 * Setzt logisch ein bestimmtes Objekt
	 * @param object - das zu setzende Objekt
	 */
	public void setSelection(Object object) {
		// Wenn es nix gibt, zum Greifen geh raus...
		if (tableComposite == null) return;
		tableComposite.setSelection(object);
	}

	public abstract ITableViewerSorter createTableViewerSorter();

	/**
	 * No default sort unless a subclass overrides this.
	 */
	public void setDefaultSort() {}


	/**
	 * @see de.alvozo.client.gui.tiles.table.templates.ITableController#doubleClick(java.lang.Object)
	 */
	public void doubleClick(Object object) {
		// den registrierten Listener informieren
		if ( listener != null)
			listener.doubleClick(object);
	}

	public abstract ITableLabelProvider createLabelProvider();

	/**
	 * Löschen einer Zeile.
	 * Dabei wird zuerst der Listener darüber informiert (so anwesend).
	 * Dort kann dann eine Rückfrage stattfinden.
	 * 1) wurde kein Beobachter angemeldet, dann ist das Löschen standardmäßig erlaubt.
	 * 2) wird das Löschen vom Listener erlaubt, erfolgt die Löschung hier.
	 * 3) andersfalls erlaubt der Listener das Löschen nicht, es wird nicht gelöscht.
	 */
	public void deleteLine() {
		log.debug("deleteLine - Start");
		// With no listener, deletion is always allowed. A listener returning false vetoes it.
		// Removes the last single selection, and needs objectList to be set.
		if (listener == null || listener.deleteLine()) {
			objectList.remove(selectedObject);
			tableComposite.setData();
		}
		log.debug("deleteLine - Ende");
	}

	/**
	 * Kann von einer Kind-Klasse überschrieben werden.
	 * Standardmäßig passiert hier nichts.
	 */
	public void customButton() {}


	/**
	 * @see de.alvozo.client.gui.tiles.table.templates.ITableController#setObjectList(java.util.List)
	 */
	public void setObjectList(List<?> objectList) {
		this.objectList = objectList;
		// Unlike setEnabled, this requires createContent to have run. Newly set data counts as
		// unchanged, so the changed flag is reset after filling.
		this.tableComposite.setData();
		this.tableComposite.setChangedFlag(false);
	}


}
