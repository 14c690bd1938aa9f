/*
 * Configures the sortable table of Geodaten entries with left-aligned columns and returns
 * GeodatenLabelProvider for the cell text. It overrides sorting only for the PLZ column.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.SortableTableController;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Geodaten;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;

public class GeodatenTableController extends SortableTableController
{
	public static final int COLIDX_KONTINENT = 1;
	public static final int COLIDX_LKZ = 2;
	public static final int COLIDX_PLZ = 3;
	public static final int COLIDX_ORT = 4;
	public static final int COLIDX_NAME1 = 5;
	public static final int COLIDX_LAT = 6;
	public static final int COLIDX_LONG = 7;
	/**
	 * One past the seven columns, which are indexed from 1.
	 */
	public static final int COLIDX_CNT = 8;

	public GeodatenTableController()
	{
		super();
		groupname = "Geo-Daten von http://www.geonames.org";

		columnNameArray = new String[] { "Kontinent", "LKZ", "PLZ", "Ort", "Land", "Breite", "Länge" };
		columnWidthArray = new int[] {80, 80, 80, 120, 100, 120, 120, 120 };
		alignmentArray = new int[] {SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT };
	}

	@Override
	public ITableLabelProvider createLabelProvider()
	{
		return new GeodatenLabelProvider();
	}

	@Override
	public int compare(int column, Object o1, Object o2)
	{
		// Returned unchanged for every column except COLIDX_PLZ.
		int rc = super.compare(column, o1, o2);

		Geodaten p1 = (Geodaten) o1;
		Geodaten p2 = (Geodaten) o2;
		switch (column)
		{
			case COLIDX_PLZ:
				// For this column, getPlz values go to Util.compare in place of the inherited
				// result.
				rc = Util.compare(p1.getPlz(), p2.getPlz());
			break;
		}
		return rc;
	}
}
