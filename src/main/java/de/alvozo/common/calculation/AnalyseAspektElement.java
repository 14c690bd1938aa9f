/*
 * Holds one aspect between two planets, given as indices, together with the name of the chart it
 * belongs to and an optional transit text. It renders them as a single readable line.
 */
package de.alvozo.common.calculation;

import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Formatter;

public class AnalyseAspektElement {

    String horoskopname;
    int planet1;
    int planet2;
    AspektTyp aspekt;
    String transittext;

    public AnalyseAspektElement(String horoskop, int planet1, int planet2, AspektTyp aspekt, String transittext) {
        this.horoskopname = horoskop;
        this.planet1 = planet1;
        this.planet2 = planet2;
        this.aspekt = aspekt;
        this.transittext = transittext;
    }

    public String toString() {
        // Looks up both planet indices in Constants.planeten, so each must be a valid index or
        // this throws. The aspect's langname comes first, and aspekt must be non-null. The transit
        // text is attached after a ", " separator by Formatter.dependingOnSecondString.
        // horoskopname is not part of the output.
        return aspekt.langname + ": " + Constants.planeten[planet1] + " --> " + Constants.planeten[planet2] + Formatter.dependingOnSecondString(", ", transittext);
    }

    public int getPlanet1() {
        return planet1;
    }

    public int getPlanet2() {
        return planet2;
    }

    public AspektTyp getAspekt() {
        return aspekt;
    }

    public void setPlanet1(int planet1) {
        this.planet1 = planet1;
    }

    public void setPlanet2(int planet2) {
        this.planet2 = planet2;
    }

    public void setAspekt(AspektTyp aspekt) {
        this.aspekt = aspekt;
    }

    public String getHoroskopname() {
        return horoskopname;
    }

    public void setHoroskopname(String horoskopname) {
        this.horoskopname = horoskopname;
    }
}
