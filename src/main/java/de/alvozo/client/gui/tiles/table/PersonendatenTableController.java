/*
 * Configures the person table with five columns (ID, first name, last name, birth date,
 * birthplace), built from ColDef entries. The table is titled "Personendaten", has a height of 60
 * and uses the matching label provider. ID and birth date sort by their own values, while the name
 * and place columns use the base class comparison.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.SortableTableController;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Personendaten;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;

public class PersonendatenTableController extends SortableTableController {


	/**
	 * Indices 1 to 5 follow the order of the ColDef entries below, and COLIDX_CNT is one past the
	 * last.
	 */
	public final static int COLIDX_ID = 1;
    public final static int COLIDX_VORNAME = 2;
    public final static int COLIDX_NACHNAME = 3;
    public final static int COLIDX_GEBURTSDATUM = 4;
    public final static int COLIDX_GEBURTSORT = 5;
    public final static int COLIDX_CNT = 6;


    public static final String COL_ID = Converter.intToString(COLIDX_ID);
    public static final String COL_VORNAME = Converter.intToString(COLIDX_VORNAME);
    public static final String COL_NACHNAME = Converter.intToString(COLIDX_NACHNAME);
    public static final String COL_GEBURTSDATUM = Converter.intToString(COLIDX_GEBURTSDATUM);
    public static final String COL_GEBURTSORT = Converter.intToString(COLIDX_GEBURTSORT);


    /**
     * This field initializer runs after the implicit super call and before the constructor body,
     * so initialize can already read it.
     */
    ColDef[] colDefArray = {
    		new ColDef("ID", 30, SWT.LEFT),
    		new ColDef("Vorname", 100, SWT.LEFT),
            new ColDef("Nachname", 100, SWT.LEFT),
            new ColDef("Geburtsdatum", 100, SWT.LEFT),
            new ColDef("Geburtsort", 120, SWT.LEFT),
    };

    /**
     * Splits the ColDef entries into the parallel name, alignment and width arrays the base class
     * reads, so entry k of each array describes the same column.
     */
    private void initialize() {
        height = 60;
        groupname = "Personendaten";
        
        columnNameArray = ColDef.getColumnNameArray(colDefArray);
        alignmentArray = ColDef.getAlignmentArray(colDefArray);
        columnWidthArray = ColDef.getColumnWidthArray(colDefArray);
    }


    public PersonendatenTableController() {
    	initialize();
    }


    public ITableLabelProvider createLabelProvider() {
        return new PersonendatenLabelProvider();
    }

    /**
     * ID compares the getId values rather than the text shown in the cell, and birth date compares
     * the getGeburtsdatum values. Every other column keeps the base class result.
     */
    public int compare(int column, Object o1, Object o2) {
        int rc = super.compare(column, o1, o2);

        Personendaten p1 = (Personendaten) o1;
        Personendaten p2 = (Personendaten) o2;

        switch (column) {
            case COLIDX_ID:
                rc = Util.compare(p1.getId(), p2.getId());
                break;
            case COLIDX_GEBURTSDATUM:
                rc = Util.compare(p1.getGeburtsdatum(), p2.getGeburtsdatum());
                break;
            default:
                break;
        }
        return rc;
    }
}
