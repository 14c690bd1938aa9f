/*
 * Collects analysis elements for display and concatenates their rendered text. It also carries the
 * click coordinates the list was produced for.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.paint.ClickKoordinaten;

import java.util.ArrayList;
import java.util.List;

public class AnalyseElementList {

    ClickKoordinaten clickKoordinate;
    List<AnalyseElement> listAnalyseElement = new ArrayList<>();

    public void addElement(AnalyseElement element) {
        listAnalyseElement.add(element);
    }

    /**
     * A null or empty argument is ignored rather than raising an error.
     */
    public void addElementList(List<AnalyseElement> elementList) {
        if (elementList == null || elementList.size() == 0)
            return;
        for (AnalyseElement element : elementList)
            listAnalyseElement.add(element);
    }

    public String toString() {
        // The null check matters because setListAnalyseElement can store null. Both null and empty
        // lists render as "".
        if (listAnalyseElement == null || listAnalyseElement.size() == 0)
            return "";
        String s = "";
        for (AnalyseElement element : listAnalyseElement) {
            // Each element decides from its own withHeader flag whether its separator and header
            // are printed.
            s += element.toString(element.isWithHeader());
        }
        return s;
    }

    public List<AnalyseElement> getListAnalyseElement() {
        return listAnalyseElement;
    }

    public void setListAnalyseElement(List<AnalyseElement> listAnalyseElement) {
        this.listAnalyseElement = listAnalyseElement;
    }

    public ClickKoordinaten getClickKoordinate() {
        return clickKoordinate;
    }

    public void setClickKoordinate(ClickKoordinaten clickKoordinate) {
        this.clickKoordinate = clickKoordinate;
    }
}
