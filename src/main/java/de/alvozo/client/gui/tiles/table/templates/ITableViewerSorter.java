package de.alvozo.client.gui.tiles.table.templates;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Wraps a JFace ViewerSorter. Column and direction are set before sorting, but implementations may
 * ignore them, as EditableTableViewerSorter does.
 */
public interface ITableViewerSorter {
	/**
	 * Setzt die Spalte, nach der sortiert wird.
	 * 
	 * @param sortColumn die Spalte
	 */
	public void setSortColumn(int sortColumn);

	/**
	 * Setzt die aufsteigende oder absteigende Sortierrichtung.
	 * 
	 * @param direction die Sortierrichtung
	 */
  public void setDirection(boolean direction);

	/**
	 * Vergleicht zwei Tabellenobjekte f√ºr die Sortierung der Tabelle.
	 * 
	 * @param viewer  der Viewer
	 * @param o1  erster Vergleichswert
	 * @param o2  zweiter Vergleichswert
	 *  
	 * @return rc die Ergebnisse:
	 * 						< 0 wenn o1 vor o2 einsortiert wird
	 * 						= 0 wenn o1 und o2 gleichrangig sind
	 * 						> 0 wenn o1 nach o2 einsortiert wird
	 * 
	 */
	public int compare(Viewer viewer, Object o1, Object o2);
	
	/**
	 * Liefert den ViewerSorter.
	 */
	public ViewerSorter getViewerSorter();
}
