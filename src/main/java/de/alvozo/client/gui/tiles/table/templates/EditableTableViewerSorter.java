package de.alvozo.client.gui.tiles.table.templates;

import de.alvozo.common.datamodel.IEditableTableObject;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Definiert die Sortierung innerhalb einer bearbeitbaren Tabelle. Die
 * Objekte werden aufsteigend nach ihrer Sortiernummer (sortId) angeordnet;
 * Spalte und Richtung werden nicht ber√ºcksichtigt.
 * 
 */
public class EditableTableViewerSorter extends ViewerSorter implements ITableViewerSorter {
	/**
	 * Konstruktor. Der √ºbergebene TableController wird nicht verwendet.
	 * 
	 * @param controller dieser TableController
	 * 
	 */
	public EditableTableViewerSorter(ITableController controller) {
	  // The controller is not kept. Ordering needs only the objects' sortIds.
	  super();
	}
	
	/**
	 * Both setters are no-ops, because column and direction have no effect on the order.
	 */
	public void setSortColumn(int sortColumn) { }
	public void setDirection(boolean direction) { }

	/**
	 * Vergleicht zwei bearbeitbare Tabellenobjekte nach ihrer Sortiernummer.
	 * 
	 * @param viewer  der Viewer
	 * @param o1  erster Vergleichswert
	 * @param o2  zweiter Vergleichswert
	 *  
	 * @return rc die Ergebnisse:
	 * 						rc <  0, wenn o1 < o2
	 * 						rc == 0, wenn o1 = o2
	 * 						rc >  0, wenn o1 > o2
	 * 
	 */
	public final int compare(Viewer viewer, Object o1, Object o2) {
		int rc = 0;
	  IEditableTableObject e1 = (IEditableTableObject)o1;
	  IEditableTableObject e2 = (IEditableTableObject)o2;
  	// Difference of the sortIds. Example: sortIds 2 and 5 give -3, so the row with sortId 2 comes
  	// first.
  	rc = e1.getSortId() - e2.getSortId();	
		return rc;
	}

	/**
	 * This class is itself the ViewerSorter.
	 */
	public final ViewerSorter getViewerSorter() { return this; }
}
