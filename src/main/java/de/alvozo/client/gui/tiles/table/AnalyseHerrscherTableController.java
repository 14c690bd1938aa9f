/*
 * Configures the sortable table for AnalyseHerrscher rows. The ColDef list supplies titles, widths
 * and alignments to the inherited arrays, createLabelProvider supplies the cell text, and compare
 * changes sorting for the Haus column. The COLIDX constants carry the same numbers that the label
 * provider tests as literals.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.SortableTableController;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.AnalyseHerrscher;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;

public class AnalyseHerrscherTableController extends SortableTableController
{

	/**
	 * Indices start at 1 and follow colDefArray order, so Horoskop is index 1 and Textkey is index
	 * 5.
	 */
	public static final int COLIDX_HOROSKOP = 1;
	public static final int COLIDX_HERRSCHER = 2;
	public static final int COLIDX_TKZ = 3;
	public static final int COLIDX_HAUS = 4;
	public static final int COLIDX_TEXTKEY = 5;

	/**
	 * This is an instance field initializer, so the array is already built when the constructor
	 * calls initialize.
	 */
	ColDef[] colDefArray = new ColDef[] {
			new ColDef("Horoskop", 80, SWT.LEFT),
			new ColDef("Herrscher", 60, SWT.LEFT),
			new ColDef("Tkz", 60, SWT.LEFT),
			new ColDef("Haus", 60, SWT.RIGHT),
			new ColDef("Textkey", 100, SWT.LEFT), };

	/**
	 * Splits colDefArray into three parallel arrays for the base class, keeping each entry at the
	 * same position.
	 */
	private void initialize()
	{
		groupname = "Analyse-Herrscher-Daten";
		super.columnNameArray = ColDef.getColumnNameArray(colDefArray);
		super.alignmentArray = ColDef.getAlignmentArray(colDefArray);
		super.columnWidthArray = ColDef.getColumnWidthArray(colDefArray);
	}

	public AnalyseHerrscherTableController()
	{
		initialize();
	}

	@Override
	public ITableLabelProvider createLabelProvider()
	{
		return new AnalyseHerrscherLabelProvider();
	}

	@Override
	public int compare(int column, Object o1, Object o2)
	{
		// The inherited result is kept for every column except COLIDX_HAUS, where the switch
		// replaces it.
		int rc = super.compare(column, o1, o2);

		// These casts are outside any try, so both objects must be AnalyseHerrscher or a
		// ClassCastException propagates.
		AnalyseHerrscher object1 = (AnalyseHerrscher) o1;
		AnalyseHerrscher object2 = (AnalyseHerrscher) o2;
		switch (column)
		{
		case COLIDX_HAUS:
			rc = Util.compare(object1.getHaus(), object2.getHaus());
			break;
		}
		return rc;
	}
}
