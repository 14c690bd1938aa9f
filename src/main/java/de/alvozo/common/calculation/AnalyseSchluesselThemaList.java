/*
 * Carries the click coordinates, house, calculator and selected key-theme rows from
 * AnalyseSchluesselThemaCalculator to the dialog that shows them.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.paint.ClickKoordinaten;
import de.alvozo.common.datamodel.IBusinessObject;

import java.util.List;

public class AnalyseSchluesselThemaList {

    ClickKoordinaten clickKoordinaten;
    String haus;
    HoroskopCalculator horoskopCalculator;
    /**
     * Holds untyped IBusinessObject rows and is null until set. It is read through
     * getAnalyseSchluesselElementList and written through setAnalyseSchluesselThemaList.
     */
    List<IBusinessObject> analyseSchluesselThemaList;

    public String getHaus() {
        return haus;
    }

    public HoroskopCalculator getHoroskopCalculator() {
        return horoskopCalculator;
    }

    public void setHoroskopCalculator(HoroskopCalculator horoskopCalculator) {
        this.horoskopCalculator = horoskopCalculator;
    }

    public void setHaus(String haus) {
        this.haus = haus;
    }

    public List<IBusinessObject> getAnalyseSchluesselElementList() {
        return analyseSchluesselThemaList;
    }

    public void setAnalyseSchluesselThemaList(List<IBusinessObject> analyseSchluesselThemaList) {
        this.analyseSchluesselThemaList = analyseSchluesselThemaList;
    }

    public ClickKoordinaten getClickKoordinaten() {
        return clickKoordinaten;
    }

    public void setClickKoordinaten(ClickKoordinaten clickKoordinaten) {
        this.clickKoordinaten = clickKoordinaten;
    }
}
