/*
 * Defines the eleven-column job parameter table. It holds the column index constants shared with
 * JobParameterLabelProvider and their string forms, plus the headers, widths and alignments. It
 * also supplies the label provider, loads new lists while resetting the changed state, and adds
 * sort rules for the number and type columns.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.SortableTableController;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.JobParameter;
import de.alvozo.common.datamodel.enumtypes.JobParameterTyp;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;

public class JobParameterTableController extends SortableTableController {

    private static Log log = LogFactory.getLog(JobParameterTableController.class);

    public final static int COLIDX_BESCHREIBUNG = -1;
    /**
     * Indices 1 through 11 follow the order of the eleven headers set in the constructor, from Nr.
     * to Fix. COLIDX_CNT is one past the last of them.
     */
    public final static int COLIDX_NR = 1;
    public final static int COLIDX_TYP = 2;
    public final static int COLIDX_BEREICH = 3;
    public final static int COLIDX_FILTER = 4;
    public final static int COLIDX_SORT = 5;
    public final static int COLIDX_PARAMETERNAME = 6;
    public final static int COLIDX_GUINAME = 7;
    public final static int COLIDX_VARNAME = 8;
    public final static int COLIDX_BUTTON = 9;
    public final static int COLIDX_VORGABE = 10;
    public final static int COLIDX_FIX = 11;
    public final static int COLIDX_CNT = 12;


    public static final String COL_BESCHREIBUNG = Converter.intToString(COLIDX_BESCHREIBUNG);
    public static final String COL_NR = Converter.intToString(COLIDX_NR);
    public static final String COL_TYP = Converter.intToString(COLIDX_TYP);
    public static final String COL_BEREICH = Converter.intToString(COLIDX_BEREICH);
    public static final String COL_FILTER = Converter.intToString(COLIDX_FILTER);
    public static final String COL_SORT = Converter.intToString(COLIDX_SORT);
    public static final String COL_PARAMETERNAME = Converter.intToString(COLIDX_PARAMETERNAME);
    public static final String COL_GUINAME = Converter.intToString(COLIDX_GUINAME);
    public static final String COL_VARNAME = Converter.intToString(COLIDX_VARNAME);
    public static final String COL_BUTTON = Converter.intToString(COLIDX_BUTTON);
    public static final String COL_VORGABE = Converter.intToString(COLIDX_VORGABE);
    public static final String COL_FIX = Converter.intToString(COLIDX_FIX);


    Object parent;


    public JobParameterTableController() {
        super(true, true);

        this.groupname = "Job-Parameter";
        // The three arrays are parallel, so entry k of each describes the same column. Adding or
        // removing a column means editing all three and the index constants.
        columnNameArray = new String[]{"Nr.", "Typ", "Bereich", "Filter", "Sort", "Parameter", "Gui-Name", "Sql-Variable", "Button", "Vorgabe", "Fix"};
        // The three flag columns are only 20 wide because they show an icon rather than text.
        columnWidthArray = new int[]{30, 80, 20, 20, 20, 90, 90, 90, 70, 130, 40};
        alignmentArray = new int[]{SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT};
    }


    public ITableLabelProvider createLabelProvider() {
        return new JobParameterLabelProvider();
    }

    /**
     * The list is stored first so setData renders it. The changed flag is then cleared, so a newly
     * loaded list counts as unmodified.
     */
    public void setObjectList(List<?> objectList) {
        this.objectList = objectList;
        tableComposite.setData();
        tableComposite.setChangedFlag(false);
    }


    /**
     * Nr. sorts by getSortId. Typ sorts by the display name from JobParameterTyp.getNameById
     * rather than the raw id, so the order matches what the Typ column shows. All other columns
     * keep the base class result.
     */
    public int compare(int column, Object o1, Object o2) {
        int rc = super.compare(column, o1, o2);

        JobParameter object1 = (JobParameter) o1;
        JobParameter object2 = (JobParameter) o2;

        switch (column) {
            case COLIDX_NR:
                rc = Util.compare(object1.getSortId(), object2.getSortId());
                break;
            case JobParameterTableController.COLIDX_TYP:
                rc = Util.compare(JobParameterTyp.getNameById(object1.getTyp()), JobParameterTyp.getNameById(object2.getTyp()));
                break;
            default:
                break;
        }
        return rc;
    }
}
