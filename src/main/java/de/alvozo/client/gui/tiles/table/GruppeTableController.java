/*
 * Configures a two-column table for Gruppe objects, showing name and description under the group
 * title "Gruppen", and supplies GruppeLabelProvider for the cell text. It adds its own ordering
 * rules for those two columns on top of the base class comparison.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.SortableTableController;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Gruppe;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;

public class GruppeTableController extends SortableTableController {


    public final static int COLIDX_NAME = 1;
    public final static int COLIDX_BESCHREIBUNG = 2;
    public final static int COLIDX_CNT = 3;


    /**
     * The COL_ strings hold the same column indices as text, produced by Converter.intToString.
     */
    public static final String COL_NAME = Converter.intToString(COLIDX_NAME);
    public static final String COL_BESCHREIBUNG = Converter.intToString(COLIDX_BESCHREIBUNG);


    public GruppeTableController() {
        this.groupname = "Gruppen";
        columnNameArray = new String[]{"Name", "Beschreibung"};
        columnWidthArray = new int[]{150, 200};
        alignmentArray = new int[]{SWT.LEFT, SWT.LEFT};
    }

    public ITableLabelProvider createLabelProvider() {
        return new GruppeLabelProvider();
    }

    /**
     * Starts from the base class result and replaces it only for the name and description columns,
     * while any other index keeps that result. Both arguments must be Gruppe instances, otherwise
     * the casts throw ClassCastException.
     */
    public int compare(int column, Object o1, Object o2) {
        int rc = super.compare(column, o1, o2);

        Gruppe p1 = (Gruppe) o1;
        Gruppe p2 = (Gruppe) o2;

        switch (column) {
            case COLIDX_NAME:
                rc = Util.compare(p1.getName(), p2.getName());
                break;
            case COLIDX_BESCHREIBUNG:
                rc = Util.compare(p1.getBeschreibung(), p2.getBeschreibung());
                break;
            default:
                break;
        }
        return rc;
    }
}
