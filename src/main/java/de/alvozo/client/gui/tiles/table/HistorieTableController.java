/*
 * Sets up the history table titled "Übersicht", with either the timestamp column alone or the
 * timestamp plus one extra column named by the caller. It plugs in HistorieLabelProvider and sorts
 * the timestamp column by date. New data goes in through setObjectList, which refreshes the table
 * composite and marks it unchanged.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.SortableTableController;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IHistorie;

import java.util.List;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;

public class HistorieTableController extends SortableTableController {


    public final static int COLIDX_HIST = 1;
    public final static int COLIDX_STRING1 = 2;


    public static final String COL_HIST = Converter.intToString(COLIDX_HIST);
    public static final String COL_STRING1 = Converter.intToString(COLIDX_STRING1);


    public HistorieTableController() {
        super(false, false);
        this.groupname = "Übersicht";
        columnNameArray = new String[]{"Historisierung"};
        columnWidthArray = new int[]{140};
        alignmentArray = new int[]{SWT.LEFT};
    }

    /**
     * Works like the default constructor but appends a second column whose header and width come
     * from the caller. For example, ("X", 120) gives the headers Historisierung and X with widths
     * 140 and 120.
     */
    public HistorieTableController(String nameZusatzspalte, int lenZusatzspalte) {
        super(false, false);
        this.groupname = "Übersicht";
        columnNameArray = new String[]{"Historisierung", nameZusatzspalte};
        columnWidthArray = new int[]{140, lenZusatzspalte};
        alignmentArray = new int[]{SWT.LEFT, SWT.LEFT};
    }


    public ITableLabelProvider createLabelProvider() {
        return new HistorieLabelProvider();
    }

    /**
     * The list is stored before setData so the composite shows the new entries. The changed flag
     * is cleared afterwards, so a freshly loaded list counts as unmodified.
     */
    public void setObjectList(List<?> objectList) {
        this.objectList = objectList;
        tableComposite.setData();
        tableComposite.setChangedFlag(false);
    }


    /**
     * Only the timestamp column overrides the base result, by comparing getHistDate values. The
     * extra column keeps whatever super.compare returned.
     */
    public int compare(int column, Object o1, Object o2) {
        int rc = super.compare(column, o1, o2);

        IHistorie object1 = (IHistorie) o1;
        IHistorie object2 = (IHistorie) o2;

        switch (column) {
            case COLIDX_HIST:
                rc = Util.compare(object1.getHistDate(), object2.getHistDate());
                break;
            default:
                break;
        }
        return rc;
    }
}
