/*
 * Looks up the key-theme texts for the house named in an analysis result and shows them in a
 * dialog over the main window. If the query finds nothing, it shows an information popup instead.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.popup.filter.PopupAnalyseSchluesselThemaDialog;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.AnalyseSchluesselThema;

import java.sql.SQLException;
import java.util.List;

public class AnalyseSchluesselThemaCalculator {

    /**
     * The query filter carries only the house, and core is passed unchanged to the select.
     * ClassNotFoundException and SQLException are not caught here and reach the caller.
     */
    public void calculateHaus(AnalyseResult analyseResult, boolean core) throws ClassNotFoundException, SQLException {
        String haus = analyseResult.getHaus();
        HoroskopCalculator horoskopCalculator = analyseResult.getHoroskopCalculator();
        SqLiteDatabase db = new SqLiteDatabase();
        AnalyseSchluesselThema filter = new AnalyseSchluesselThema();
        filter.setHaus(haus);
        List<IBusinessObject> elementList = db.select(filter, core);
        // A null or empty result shows the info popup and returns without opening the dialog.
        if (elementList == null || elementList.size() == 0) {
            Popup.info("Es liegen keine weiteren Texte vor");
            return;
        }
        // Bundles the click coordinates, house, calculator and selected rows so the dialog
        // receives them as one object.
        AnalyseSchluesselThemaList analyseSchluesselThemaList = new AnalyseSchluesselThemaList();
        analyseSchluesselThemaList.setClickKoordinaten(analyseResult.getClickKoordinaten());
        analyseSchluesselThemaList.setHaus(haus);
        analyseSchluesselThemaList.setHoroskopCalculator(horoskopCalculator);
        analyseSchluesselThemaList.setAnalyseSchluesselThemaList(elementList);
        // The dialog is owned by the main window's shell and titled "Haus " plus the house value.
        PopupAnalyseSchluesselThemaDialog popup = new PopupAnalyseSchluesselThemaDialog(MainApplicationWindow.getInstance().getShell(), "Haus " + haus, analyseSchluesselThemaList, true);
        popup.open();
    }
}
