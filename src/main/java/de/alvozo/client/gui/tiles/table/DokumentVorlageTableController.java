/*
 * Configures the sortable table of DokumentVorlage records, whose three left-aligned columns are
 * set directly in the constructor. It hands out DokumentVorlageLabelProvider for the text and
 * sorts the Bereich column with Util.compare on getBereich.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.SortableTableController;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.DokumentVorlage;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;

public class DokumentVorlageTableController extends SortableTableController
{

	public static final int COLIDX_BEREICH = 1;
	public static final int COLIDX_TEMPLATE = 2;
	public static final int COLIDX_NAME = 3;
	/**
	 * One past the three columns, because indices start at 1.
	 */
	public static final int COLIDX_CNT = 4;

	// oder statisch
	public static final String COL_BEREICH = Converter.intToString(COLIDX_BEREICH);
	/**
	 * This and its neighbours are string forms of the indices above, built with
	 * Converter.intToString when the class loads.
	 */
	public static final String COL_TEMPLATE = Converter.intToString(COLIDX_TEMPLATE);
	public static final String COL_NAME = Converter.intToString(COLIDX_NAME);

	public DokumentVorlageTableController()
	{
		super();
		groupname = "Dokument-Vorlagen";

		// Titles, widths and alignments are parallel arrays: position 0 holds Bereich with width
		// 100, and position 2 holds Name with width 240.
		columnNameArray = new String[] {
				"Bereich", "Vorlage", "Name", };
		columnWidthArray = new int[] {
				100, 200, 240 };
		alignmentArray = new int[] {
				SWT.LEFT, SWT.LEFT, SWT.LEFT, };
	}

	@Override
	public ITableLabelProvider createLabelProvider()
	{
		return new DokumentVorlageLabelProvider();
	}

	@Override
	public int compare(int column, Object o1, Object o2)
	{
		// The template and name columns return the inherited result as is.
		int rc = super.compare(column, o1, o2);

		DokumentVorlage object1 = (DokumentVorlage) o1;
		DokumentVorlage object2 = (DokumentVorlage) o2;
		switch (column)
		{
		case COLIDX_BEREICH:
			rc = Util.compare(object1.getBereich(), object2.getBereich());
			break;
		}
		return rc;
	}
}
