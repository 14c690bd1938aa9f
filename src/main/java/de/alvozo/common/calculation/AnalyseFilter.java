/*
 * Decides whether an analysis record is relevant to the current selection. It first applies a
 * level limit and a chart-name check, then accepts the record if any single criterion (planet,
 * sign or house) matches. Criteria are set through the setters before calling matches.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.paint.Controlpanel;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Analyse;

public class AnalyseFilter {

    String horoskop = null;
    String planet1 = null;
    String planet2 = null;
    String haus = null;
    String tkz = null;
    int stufe = -1;
    Controlpanel controlpanel = new Controlpanel(GlobalData.getInstance().getSettings());

    /**
     * An unset criterion becomes "-", so it matches only records whose field equals "-" under
     * Util.equals.
     */
    public boolean matches(Analyse ad) {
        String planet1Name = "-";
        String planet2Name = "-";
        String tkzName = "-";
        String hausName = "-";
        // Records whose stufe1 is above the limit are rejected. With the default of -1, a record
        // with stufe1 of 0 or more is rejected unless setStufe was called.
        if (ad.getStufe1() > stufe)
            return false;
        if (planet1 != null)
            planet1Name = planet1;
        if (planet2 != null)
            planet2Name = planet2;
        if (haus != null)
            hausName = haus;
        if (tkz != null)
            tkzName = tkz;
        // These two checks only print to the console and do not affect the result.
        if (Util.equals(ad.getHoroskop(), "Aktualität"))
            System.out.println("richtig");
        if (Util.equals(ad.getHoroskop(), "Aktualitaet"))
            System.out.println("falsch");
        // A record with an empty chart name skips this check. One with a name must equal the
        // filter's horoskop, so a null filter value rejects it.
        if (!Util.isEmpty(ad.getHoroskop())) {
            if (!Util.equals(horoskop, ad.getHoroskop()))
                return false;
        }
        // For transit records only planet2 is compared. For all others the planets are compared in
        // both orders, so a filter of Sonne/Mond also matches a record of Mond/Sonne.
        if (Util.equals(ad.getHoroskop(), Horoskop.Transit.name())){
            if (Util.equals(planet2Name, ad.getPlanet2()))
                return true;
        }
        else {
            if (Util.equals(planet1Name, ad.getPlanet1()) || Util.equals(planet2Name, ad.getPlanet2()))
                return true;
            if (Util.equals(planet1Name,ad.getPlanet2()) || Util.equals(planet2Name, ad.getPlanet1()))
                return true;
        }
        // The sign can match either of the record's two sign fields, after which the house is
        // tried. The first match found returns true.
        if (Util.equals(tkzName, ad.getTkz1()) || Util.equals(tkzName, ad.getTkz2()))
            return true;
        if (Util.equals(hausName, ad.getHaus()))
            return true;
        return false;
    }

    public String getPlanet1() {
        return planet1;
    }

    public String getPlanet2() {
        return planet2;
    }

    public String getHaus() {
        return haus;
    }

    public String getTkz() {
        return tkz;
    }

    public int getStufe() {
        return stufe;
    }

    public void setPlanet1(String planet1) {
        this.planet1 = planet1;
    }

    public void setPlanet2(String planet2) {
        this.planet2 = planet2;
    }

    public void setHaus(String haus) {
        this.haus = haus;
    }

    public void setTkz(String tkz) {
        this.tkz = tkz;
    }

    public void setStufe(int stufe) {
        this.stufe = stufe;
    }

    public String getHoroskop() {
        return horoskop;
    }

    public void setHoroskop(String horoskop) {
        this.horoskop = horoskop;
    }
}
