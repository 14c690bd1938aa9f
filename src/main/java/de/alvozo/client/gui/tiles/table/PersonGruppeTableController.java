/*
 * Configures the two-column person group table (group, description) under the title "Gruppen". It
 * supplies PersonGruppeLabelProvider for the cell text and sorts the group column by the group
 * value.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.SortableTableController;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.PersonGruppe;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;

public class PersonGruppeTableController extends SortableTableController {

    private static Log log = LogFactory.getLog(PersonGruppeTableController.class);

    public final static int COLIDX_GRUPPE = 1;
    public final static int COLIDX_BESCHREIBUNG = 2;
    public final static int COLIDX_CNT = 3;

    public PersonGruppeTableController() {
        super(true, true);
        this.groupname = "Gruppen";
        columnNameArray = new String[]{"Gruppe", "Beschreibung"};
        columnWidthArray = new int[]{200, 200};
        alignmentArray = new int[]{SWT.LEFT, SWT.LEFT};
    }

    public ITableLabelProvider createLabelProvider() {
        return new PersonGruppeLabelProvider();
    }


    /**
     * Only the group column compares getGruppe values; the description column and any other index
     * keep the base class result. Both arguments must be PersonGruppe, otherwise the casts throw.
     */
    public int compare(int column, Object o1, Object o2) {
        int rc = super.compare(column, o1, o2);

        PersonGruppe p1 = (PersonGruppe) o1;
        PersonGruppe p2 = (PersonGruppe) o2;

        switch (column) {
            case COLIDX_GRUPPE:
                rc = Util.compare(p1.getGruppe(), p2.getGruppe());
                break;
            default:
                break;
        }
        return rc;
    }
}
