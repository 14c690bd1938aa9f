/*
 * Orders TableRowElement rows by the text in one chosen column. A column of -1 means no column has
 * been chosen yet, and compare then reports every pair as equal.
 */
package de.alvozo.client.gui.popup.tableselection;

import de.alvozo.common.core.Util;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class TableViewerSorter extends ViewerSorter {

	private static final int 		ASCENDING 	= 0;
	private static final int 		DESCENDING 	= 1;


	private   		  int 		column 		= -1;
	private   		  int 		direction;


	public void doSort(int column) {
		// erneuter Klick auf dieselbe Spalte kehrt die Richtung um
		if (column == this.column) {      
			// With the two constants 0 and 1, this flips the direction. Clicking column 2 twice
			// sorts ascending, then descending.
			this.direction = 1 - this.direction;
		} else {
			this.column = column;
			this.direction = ASCENDING;
		}
	}

	@Override
	public int compare(Viewer viewer, Object o1, Object o2) {
		if ( column < 0 )	return 0;
		int rc = 0;

		TableRowElement e1 = (TableRowElement) o1;
		TableRowElement e2 = (TableRowElement) o2;

		 // Each cell is passed through Util.NotNull before comparing, so null cells do not reach
		 // compareTo.
		 rc = Util.NotNull(e1.element[column]).compareTo(Util.NotNull(e2.element[column]));

		if (direction == DESCENDING) rc = -rc;  

		return rc;
	}
}
