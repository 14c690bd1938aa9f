/*
 * Sets up the sortable table of AnalyseSchluesselThema records. The constructor fills the
 * inherited name, width and alignment arrays from colDefArray, and createLabelProvider hands out
 * the matching text provider. compare refines the inherited ordering for the Haus, Sort and DZ
 * columns by comparing getter values directly. The COLIDX constants fix each column's index; the
 * label provider shares them only as equal numeric literals.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.SortableTableController;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.AnalyseSchluesselThema;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;

public class AnalyseSchluesselThemaTableController extends SortableTableController
{

	public static final int COLIDX_HAUS = 1;
	public static final int COLIDX_SORT = 2;
	public static final int COLIDX_ANZEIGEN = 3;
	public static final int COLIDX_DOPPELZEICHEN = 4;
	public static final int COLIDX_UEBERSCHRIFT = 5;
	public static final int COLIDX_FRAGE = 6;
	public static final int COLIDX_ANTWORT = 7;
	public static final int COLIDX_PLANETEN = 8;
	public static final int COLIDX_HAEUSER = 9;
	public static final int COLIDX_TKZS = 10;
	public static final int COLIDX_ASPEKTE = 11;
	public static final int COLIDX_HERRSCHER = 12;
	/**
	 * This is one more than the twelve defined columns, because indices begin at 1.
	 */
	public static final int COLIDX_CNT = 13;

	/**
	 * Entries must stay in COLIDX order. Inserting one without renumbering the constants and the
	 * label provider's branches would shift the titles against the cell text.
	 */
	ColDef[] colDefArray = new ColDef[] {
			new ColDef("Haus", 40, SWT.RIGHT),
			new ColDef("Sort", 40, SWT.RIGHT),
			new ColDef("Anzeigen", 40, SWT.RIGHT),
			new ColDef("DZ", 40, SWT.RIGHT),
			new ColDef("Überschrift", 30, SWT.RIGHT),
			new ColDef("Frage", 150, SWT.LEFT),
			new ColDef("Antwort", 150, SWT.LEFT),
			new ColDef("Planeten", 100, SWT.LEFT),
			new ColDef("Häuser", 50, SWT.LEFT),
			new ColDef("Tkz", 100, SWT.LEFT),
			new ColDef("Aspekte", 100, SWT.LEFT),
			new ColDef("Herrscher", 50, SWT.LEFT),
	};

	/**
	 * Reads colDefArray, which the field initializer has already filled before the constructor
	 * body runs.
	 */
	private void initialize()
	{
		groupname = "Analyse-Schlüssel-Themen";
		super.columnNameArray = ColDef.getColumnNameArray(colDefArray);
		super.alignmentArray = ColDef.getAlignmentArray(colDefArray);
		super.columnWidthArray = ColDef.getColumnWidthArray(colDefArray);
	}

	public AnalyseSchluesselThemaTableController()
	{
		initialize();
	}

	@Override
	public ITableLabelProvider createLabelProvider()
	{
		return new AnalyseSchluesselThemaLabelProvider();
	}

	@Override
	public int compare(int column, Object o1, Object o2)
	{
		// Computed first and returned unchanged for columns not named in the switch, such as Frage
		// or Planeten.
		int rc = super.compare(column, o1, o2);

		// Both arguments must be AnalyseSchluesselThema, because nothing guards these casts.
		AnalyseSchluesselThema object1 = (AnalyseSchluesselThema) o1;
		AnalyseSchluesselThema object2 = (AnalyseSchluesselThema) o2;
		switch (column)
		{
		case COLIDX_HAUS:
			rc = Util.compare(object1.getHaus(), object2.getHaus());
			break;
		// getSort yields an int, which the label provider converts with intToString. Here the
		// stored int values go to Util.compare in place of the inherited result.
		case COLIDX_SORT:
			rc = Util.compare(object1.getSort(), object2.getSort());
			break;
		case COLIDX_DOPPELZEICHEN:
			rc = Util.compare(object1.getDoppelzeichen(), object2.getDoppelzeichen());
			break;
		}
		return rc;
	}
}
