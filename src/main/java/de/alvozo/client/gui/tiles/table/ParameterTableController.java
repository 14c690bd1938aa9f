/*
 * Configures the three-column parameter table (parameter, value, description) titled "Parameter".
 * It links the table to ParameterLabelProvider and makes the name column the default sort.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.SortableTableController;
import de.alvozo.common.core.Converter;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;

public class ParameterTableController extends SortableTableController {


    public final static int COLIDX_NAME = 1;
    public final static int COLIDX_VALUE = 2;
    public final static int COLIDX_BEMERKUNG= 3;
    public final static int COLIDX_CNT = 3;


    public static final String COL_NAME = Converter.intToString(COLIDX_NAME);
    public static final String COL_VALUE = Converter.intToString(COLIDX_VALUE);
    public static final String COL_BEMERKUNG = Converter.intToString(COLIDX_BEMERKUNG);


    public ParameterTableController() {
        this.groupname="Parameter";
        columnNameArray = new String[]{"Parameter", "Wert", "Beschreibung"};
        columnWidthArray = new int[]{140, 180, 300};
        alignmentArray= new int[]{SWT.LEFT, SWT.LEFT, SWT.LEFT};
    }

    public ITableLabelProvider createLabelProvider() {
        return new ParameterLabelProvider();
    }
    
    /**
     * Overrides the default-sort hook so the name column becomes the initial sort key, with true
     * passed as the second argument of the two-argument setDefaultSort.
     */
    @Override
    public void setDefaultSort() {
    	setDefaultSort(ParameterTableController.COLIDX_NAME, true);
    }


    /**
     * Adds no column rules of its own, so every column is ordered exactly as the base class
     * compares it.
     */
    public int compare(int column, Object o1, Object o2) {
        int rc = super.compare(column, o1, o2);
        return rc;
    }


}
