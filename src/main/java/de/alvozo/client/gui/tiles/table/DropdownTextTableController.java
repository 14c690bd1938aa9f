/*
 * Sets up the sortable table of DropdownText entries. The constructor fills the title, width and
 * alignment arrays, createLabelProvider returns DropdownTextLabelProvider, and compare sorts the
 * text id and sort columns by the raw getter values. The label provider refers to the COLIDX
 * constants by name, so renumbering them changes both classes together.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.SortableTableController;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.DropdownText;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;

public class DropdownTextTableController extends SortableTableController
{

	public static final int COLIDX_DOMAIN = 1;
	public static final int COLIDX_TEXTID = 2;
	public static final int COLIDX_DEFAULT = 3;
	public static final int COLIDX_SORTID = 4;
	public static final int COLIDX_KURZTEXT = 5;
	public static final int COLIDX_LANGTEXT = 6;
	/**
	 * Six columns indexed from 1 give a count of 7.
	 */
	public static final int COLIDX_CNT = 7;

	// oder statisch
	public static final String COL_DOMAIN = Converter.intToString(COLIDX_DOMAIN);
	public static final String COL_TEXTID = Converter.intToString(COLIDX_TEXTID);
	public static final String COL_DEFAULT = Converter.intToString(COLIDX_DEFAULT);
	public static final String COL_SORTID = Converter.intToString(COLIDX_SORTID);
	public static final String COL_KURZTEXT = Converter.intToString(COLIDX_KURZTEXT);
	public static final String COL_LANGTEXT = Converter.intToString(COLIDX_LANGTEXT);

	public DropdownTextTableController()
	{
		super();
		groupname = "Auswahltexte";

		// The Default column is 30 wide and shows only an icon from the label provider.
		columnNameArray = new String[] {
				"Domäne", "Text-ID", "Default", "Sort", "Kurztext", "Langtext" };
		columnWidthArray = new int[] {
				180, 50, 30, 40, 100, 300 };
		alignmentArray = new int[] {
				SWT.LEFT, SWT.RIGHT, SWT.LEFT, SWT.RIGHT, SWT.LEFT, SWT.LEFT, SWT.RIGHT };
	}

	@Override
	public ITableLabelProvider createLabelProvider()
	{
		return new DropdownTextLabelProvider();
	}

	@Override
	public int compare(int column, Object o1, Object o2)
	{
		// Kept for the domain, default, short text and long text columns, and replaced below for
		// text id and sort.
		int rc = super.compare(column, o1, o2);

		DropdownText object1 = (DropdownText) o1;
		DropdownText object2 = (DropdownText) o2;

		switch (column)
		{
		case COLIDX_TEXTID:
			// The text id column is backed by getDomainkey, the same value the label provider
			// shows in that column.
			rc = Util.compare(object1.getDomainkey(), object2.getDomainkey());
			break;
		case COLIDX_SORTID:
			rc = Util.compare(object1.getSortId(), object2.getSortId());
			break;
		}

		return rc;
	}
}
