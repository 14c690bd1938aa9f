/*
 * Builds one list of analysis records: each given Analyse is numbered from 1 by position, and when
 * it has text1, records loaded from the SQLite database through a filter on that text get the same
 * number and follow it. getFilteredPersonendatenList then keeps each person with a birth date for
 * whom a TextanalyseCalculator, built from coordinates, birth date and that combined list, reports
 * a match.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.paint.Controlpanel;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Analyse;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZusatzfilterCalculator {
    private static Log log = LogFactory.getLog(ZusatzfilterCalculator.class);

    List<IBusinessObject> listAnalysedaten = new ArrayList<>();
    List<IBusinessObject> listNewPersonendaten = new ArrayList<>();
    SqLiteDatabase db = new SqLiteDatabase();
    boolean core = true;

    /**
     * core is set before the loop because addFromDb uses it to create the Analyse filter for the
     * query.
     */
    public ZusatzfilterCalculator(List<Analyse> list, boolean core) {
        this.core = core;
        int lineNumber = 0;
        for (Analyse a : list) {
            lineNumber += 1;
            a.setLineNumber(lineNumber);
            listAnalysedaten.add(a);
            if (!Util.isEmpty(a.getText1())) {
                addFromDb(lineNumber, a.getText1());
            }
        }
    }
    /**
     * On a database error the exception goes to ErrorHandler and only the extra rows for this line
     * are lost; the entry itself is already in the list.
     */
    private void addFromDb(int lineNumber, String text) {
        try {
            Analyse filter = Analyse.newInstance(core);
            filter.setText1(text);
            List<IBusinessObject> list = db.select(filter);
            if (list != null) {
                for (IBusinessObject a : list) {
                    ((Analyse) a).setLineNumber(lineNumber);
                    listAnalysedaten.add((Analyse) a);
                }
            }
        } catch (Exception e) {
            ErrorHandler.handleError(log, e);
        }
    }
    /**
     * Matches accumulate in a field, so each call appends to the list returned by earlier calls.
     */
    public List<IBusinessObject> getFilteredPersonendatenList(List<IBusinessObject> personendatenList) {
        for (IBusinessObject pd : personendatenList) {
            if (matches((Personendaten)pd)) {
                 listNewPersonendaten.add(pd);
            }
        }
        return listNewPersonendaten;
    }

    private boolean matches(Personendaten pd) {
        Controlpanel controlpanel = new Controlpanel(GlobalData.getInstance().getSettings());
        // A person without birth date never matches and is skipped before any calculation.
        if (pd.getGeburtsdatum() == null) {
            return false;
        }
        Astrodaten ad = new Astrodaten(pd.getLongitude(), pd.getLatitude(), pd.getGeburtsdatum());
        TextanalyseCalculator ac = new TextanalyseCalculator(controlpanel, ad, listAnalysedaten);
        return ac.doesAnalyseListMatch();
    }
}
