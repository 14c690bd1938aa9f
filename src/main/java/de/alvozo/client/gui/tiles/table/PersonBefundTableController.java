/*
 * Shows a person's findings (date, heading, text) in a sortable table and sorts the first column
 * by date. A custom button turns the date of the single selected finding into a transit horoscope
 * for the person currently open in the PersonendatenController. Column definitions are ColDef
 * entries that initialize splits into the parallel name, alignment and width arrays.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.pages.personendaten.PersonendatenController;
import de.alvozo.client.gui.tiles.table.templates.SortableTableController;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.client.gui.util.Resources.ICON;
import de.alvozo.client.paint.Controlpanel;
import de.alvozo.client.paint.DocumentCreator;
import de.alvozo.common.calculation.HoroskopCalculator;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.PersonBefund;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;

public class PersonBefundTableController extends SortableTableController {

    private static Log log = LogFactory.getLog(PersonBefundTableController.class);

    public final static int COLIDX_GRUPPE = 1;
    public final static int COLIDX_UEBERSCHRIFT = 2;
    public final static int COLIDX_TEXT = 3;
    public final static int COLIDX_CNT = 4;

    private PersonendatenController personendatenController;

    /**
     * This field initializer runs right after the super constructor call, so colDefArray is
     * already filled when the constructor body calls initialize.
     */
    ColDef[] colDefArray = {
            new ColDef("Datum", 80, SWT.LEFT),
            new ColDef("Überschrift", 200, SWT.LEFT),
            new ColDef("Text", 150, SWT.LEFT),
    };

    /**
     * Sets the height to 60 and the group title, then splits colDefArray into the three arrays the
     * base class reads. It depends on the field initializers having run, which the constructor
     * order guarantees.
     */
    private void initialize() {
        height = 60;
        groupname = "Befund";

        columnNameArray = ColDef.getColumnNameArray(colDefArray);
        alignmentArray = ColDef.getAlignmentArray(colDefArray);
        columnWidthArray = ColDef.getColumnWidthArray(colDefArray);
    }

    /**
     * ICON.TRANSIT and the label "Transit Horoskop" go to the base class together with the two
     * flags. The stored controller is what customButton asks for the current person.
     */
    public PersonBefundTableController(PersonendatenController personendatenController) {
        super(true, true, ICON.TRANSIT, "Transit Horoskop");
        initialize();
        this.personendatenController = personendatenController;
    }


    public ITableLabelProvider createLabelProvider() {
        return new PersonBefundLabelProvider();
    }

    /**
     * Only the first column, the date, gets its own rule, which compares getDatum values. Heading
     * and text keep the base class result.
     */
    public int compare(int column, Object o1, Object o2) {
        int rc = super.compare(column, o1, o2);

        PersonBefund p1 = (PersonBefund) o1;
        PersonBefund p2 = (PersonBefund) o2;

        switch (column) {
            case COLIDX_GRUPPE:
                rc = Util.compare(p1.getDatum(), p2.getDatum());
                break;
            default:
                break;
        }
        return rc;
    }


    // Creates a transit horoscope for the selected finding's date
    @Override
    public void customButton() {
        // The checks run in order: exactly one selected row, then both a finding and a current
        // person, then a date on the finding. Each failed check shows its own info popup and
        // builds nothing.
        try {
            List<Object> l = getSelectedObjects();
            if (l != null && l.size() == 1) {
                PersonBefund pb = (PersonBefund) l.get(0);
                Personendaten pd = (Personendaten) personendatenController.getCurrentBusinessObject();
                if (pb != null && pd != null) {
                    Date date = pb.getDatum();
                    if (date != null) {
                        // The calculator is loaded with the transit for this person at the
                        // finding's date. A Controlpanel built from the global settings and a
                        // DocumentCreator then render it and show it in a popup.
                        HoroskopCalculator hc = new HoroskopCalculator();
                        hc.calculateTransit(pd, date);
                        Controlpanel controlpanel = new Controlpanel(GlobalData.getInstance().getSettings());
                        DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
                        creator.popupHoroskop();
                    } else {
                        Popup.info("Zum Befund ist kein Datum hinterlegt.");
                    }
                } else {
                    Popup.info("Mit den ausgewählten Daten kann kein Transit Horoskop erstellt werden");
                }
            } else {
                Popup.info("Sie müssen eine Zeile auswählen");
            }
        } catch (Exception e) {
            // Any exception from the casts, the calculation or the rendering is passed to
            // ErrorHandler together with this class's logger.
            ErrorHandler.handleError(log, e);
        }
    }
}
