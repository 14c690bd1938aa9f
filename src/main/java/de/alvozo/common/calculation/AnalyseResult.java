/*
 * Holds the outcome of one analysis request: search flags, the planet, sign and house searched
 * for, a heading, aspect lines and analysis elements. It renders all of these as text. toString
 * joins the heading, aspect lines and element text. toAnalyseString puts a search description in
 * front of that output.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.paint.ClickKoordinaten;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.core.Util;

import java.util.ArrayList;
import java.util.List;

public class AnalyseResult {

    ClickKoordinaten clickKoordinaten;
    HoroskopCalculator horoskopCalculator;
    /**
     * Only the first set flag, checked in the order planet, sign, house, chooses the opening
     * phrase in toAnalyseString.
     */
    boolean tkzFlag;
    boolean planetFlag;
    boolean hausFlag;
    /**
     * These two flags are only stored and returned here.
     */
    boolean analyseRecordHeaderFlag;
    boolean analyseRecordBodyFlag;
    String ueberschrift;
    /**
     * Defaults to "" so concatenation in toAnalyseString does not print "null" when unset.
     */
    String planet = "";
    String haus = "";
    String tkz = "";
    List<AnalyseAspektElement> analyseAspektElementList = new ArrayList<>();
    AnalyseElementList analyseElementList = new AnalyseElementList();

    /**
     * For example, with planetFlag set, planet "Mars", tkz "Widder" and haus "1", the result is
     * "Suche nach Planet Mars: Planet Mars,  Tkz Widder, Haus 1" followed by a newline and
     * toString(). The double space comes from ", " followed by " Tkz".
     */
    public String toAnalyseString() {
        String text = "";
        if (planetFlag)
            text = "Suche nach Planet " + planet + ": ";
        else if (tkzFlag)
            text = "Suche nach Tierkreiszeichen " + tkz + ": ";
        else if (hausFlag)
            text = "Suche nach Haus " + haus + ": ";
        // The planet part is added only when planet is non-empty, while sign and house are always
        // written.
        if (!Util.isEmpty(planet))
            text += "Planet " + planet + ", ";
        text += " Tkz " + tkz + ", Haus " + haus;
        text += "\n" + this.toString();
        return text;
    }

    public String toString() {
        String text = "";
        // Guards against a null list stored through setAnalyseAspektElementList. Each aspect is
        // placed on its own line.
        if (analyseAspektElementList != null) {
            for (AnalyseAspektElement analyseAspektElement : analyseAspektElementList)
                text = Formatter.append(text, analyseAspektElement.toString(), "\n");
        }
        // The heading goes through Formatter.dependingOnFirstString with "\n" and is then joined
        // with the aspect lines and the element list text. analyseElementList must be non-null
        // here.
        String s = Formatter.append(Formatter.dependingOnFirstString(ueberschrift, "\n"), text, analyseElementList.toString(), "\n");
        return s;
    }

    public boolean isTkzFlag() {
        return tkzFlag;
    }

    public boolean isPlanetFlag() {
        return planetFlag;
    }

    public boolean isHausFlag() {
        return hausFlag;
    }

    public boolean isAnalyseRecordHeaderFlag() {
        return analyseRecordHeaderFlag;
    }

    public boolean isAnalyseRecordBodyFlag() {
        return analyseRecordBodyFlag;
    }

    public String getUeberschrift() {
        return ueberschrift;
    }

    public List<AnalyseAspektElement> getAnalyseAspektElementList() {
        return analyseAspektElementList;
    }

    public AnalyseElementList getAnalyseElementList() {
        return analyseElementList;
    }

    public void setTkzFlag(boolean tkzFlag) {
        this.tkzFlag = tkzFlag;
    }

    public void setPlanetFlag(boolean planetFlag) {
        this.planetFlag = planetFlag;
    }

    public void setHausFlag(boolean hausFlag) {
        this.hausFlag = hausFlag;
    }

    public void setAnalyseRecordHeaderFlag(boolean analyseRecordHeaderFlag) {
        this.analyseRecordHeaderFlag = analyseRecordHeaderFlag;
    }

    public void setAnalyseRecordBodyFlag(boolean analyseRecordBodyFlag) {
        this.analyseRecordBodyFlag = analyseRecordBodyFlag;
    }

    public void setUeberschrift(String ueberschrift) {
        this.ueberschrift = ueberschrift;
    }

    public void setAnalyseAspektElementList(List<AnalyseAspektElement> analyseAspektElementList) {
        this.analyseAspektElementList = analyseAspektElementList;
    }

    public void setAnalyseElementList(AnalyseElementList analyseElementList) {
        this.analyseElementList = analyseElementList;
    }

    public HoroskopCalculator getHoroskopCalculator() {
        return horoskopCalculator;
    }

    public void setHoroskopCalculator(HoroskopCalculator horoskopCalculator) {
        this.horoskopCalculator = horoskopCalculator;
    }

    public String getPlanet() {
        return planet;
    }

    public String getHaus() {
        return haus;
    }

    public String getTkz() {
        return tkz;
    }

    public void setPlanet(String planet) {
        this.planet = planet;
    }

    public void setHaus(String haus) {
        this.haus = haus;
    }

    public void setTkz(String tkz) {
        this.tkz = tkz;
    }

    public ClickKoordinaten getClickKoordinaten() {
        return clickKoordinaten;
    }

    public void setClickKoordinaten(ClickKoordinaten clickKoordinaten) {
        this.clickKoordinaten = clickKoordinaten;
    }
}
