/*
 * Defines the sortable table that shows Analyse records in fourteen columns. initialize copies
 * each column's title, width and alignment from colDefArray into the inherited arrays during
 * construction. createLabelProvider returns AnalyseLabelProvider for the cell text, and compare
 * overrides the inherited ordering for the four integer columns. Positions in colDefArray, the
 * COLIDX constants and the label provider's numeric branches must stay aligned.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.SortableTableController;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Analyse;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;

public class AnalyseTableController extends SortableTableController
{

	public static final int COLIDX_HOROSKOP = 1;
	public static final int COLIDX_SORT1 = 2;
	public static final int COLIDX_SORT2 = 3;
	public static final int COLIDX_STUFE1 = 4;
	public static final int COLIDX_STUFE2 = 5;
	public static final int COLIDX_PLANET1 = 6;
	public static final int COLIDX_PLANET2 = 7;
	public static final int COLIDX_TKZ1 = 8;
	public static final int COLIDX_TKZ2 = 9;
	public static final int COLIDX_ASPEKT = 10;
	public static final int COLIDX_HAUS = 11;
	public static final int COLIDX_TEXT1 = 12;
	public static final int COLIDX_TEXT2 = 13;
	public static final int COLIDX_TEXTKEY = 14;
	/**
	 * Fourteen columns indexed from 1 give a count constant of 15.
	 */
	public static final int COLIDX_CNT = 15;

	/**
	 * Several ColDefs share a source line; their order matches COLIDX_HOROSKOP through
	 * COLIDX_TEXTKEY.
	 */
	ColDef[] colDefArray = new ColDef[] {
			new ColDef("Horoskop", 80, SWT.LEFT),
			new ColDef("Sort1", 40, SWT.RIGHT), new ColDef("Sort2", 40, SWT.RIGHT),
			new ColDef("Stufe1", 50, SWT.RIGHT), new ColDef("Stufe2", 50, SWT.RIGHT),
			new ColDef("Planet1", 60, SWT.LEFT), new ColDef("Planet2", 60, SWT.LEFT),
			new ColDef("Tkz1", 60, SWT.LEFT), new ColDef("Tkz2", 60, SWT.LEFT),
			new ColDef("Aspekt", 80, SWT.LEFT), new ColDef("Haus", 60, SWT.RIGHT),
			new ColDef("Text1", 150, SWT.LEFT), new ColDef("Text2", 150, SWT.LEFT),
			new ColDef("Textkey", 100, SWT.LEFT), };

	private void initialize()
	{
		// groupname is inherited from SortableTableController and is set before the column arrays.
		groupname = "Analyse-Daten";
		super.columnNameArray = ColDef.getColumnNameArray(colDefArray);
		super.alignmentArray = ColDef.getAlignmentArray(colDefArray);
		super.columnWidthArray = ColDef.getColumnWidthArray(colDefArray);
	}

	public AnalyseTableController()
	{
		initialize();
	}

	@Override
	public ITableLabelProvider createLabelProvider()
	{
		return new AnalyseLabelProvider();
	}

	@Override
	public int compare(int column, Object o1, Object o2)
	{
		// This stays the result for all text columns; the switch below replaces it only for Sort1,
		// Sort2, Stufe1 and Stufe2.
		int rc = super.compare(column, o1, o2);

		Analyse object1 = (Analyse) o1;
		Analyse object2 = (Analyse) o2;
		switch (column)
		{
		// These getters return ints, so Util.compare receives the stored numbers rather than the
		// text that AnalyseLabelProvider shows.
		case COLIDX_SORT1:
			rc = Util.compare(object1.getSort1(), object2.getSort1());
			break;
		case COLIDX_SORT2:
			rc = Util.compare(object1.getSort2(), object2.getSort2());
			break;
		case COLIDX_STUFE1:
			rc = Util.compare(object1.getStufe1(), object2.getStufe1());
			break;
		case COLIDX_STUFE2:
			rc = Util.compare(object1.getStufe2(), object2.getStufe2());
			break;
		}
		return rc;
	}
}
