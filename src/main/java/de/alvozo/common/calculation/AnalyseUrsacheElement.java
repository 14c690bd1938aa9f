/*
 * Records why an analysis record applied: a cause kind paired with the record. It turns the pair
 * into a German explanation line built from the record's planets, house, signs and aspect.
 */
package de.alvozo.common.calculation;

import de.alvozo.common.datamodel.admin.Analyse;

public class AnalyseUrsacheElement {

    /**
     * Aspekt uses both planets and the aspect. The Haus kinds describe planet1's house and the
     * P2Haus kinds planet2's. Tkz, DoubleTkz and TkzHaus describe signs.
     */
    public enum Ursache {
        Aspekt,
        Haus0und3Grad,
        Haus0Grad,
        Haus3Grad,
        P2Haus0und3Grad,
        P2Haus0Grad,
        P2Haus3Grad,
        Tkz,
        DoubleTkz,
        TkzHaus
    }

    /**
     * Fixed at 3 and used only in the text of Haus3Grad and P2Haus3Grad.
     */
    int dreiGradRegelOffset = 3;
    Ursache ursache;
    Analyse analyse;

    public AnalyseUrsacheElement(Ursache ursache, Analyse analyse) {
        this.ursache = ursache;
        this.analyse = analyse;
    }

    public Ursache getUrsache() {
        return ursache;
    }

    public Analyse getAnalyse() {
        return analyse;
    }

    /**
     * For example, Aspekt with planets "Sonne" and "Mond" and aspect "Trigon" gives "Sonne - Mond
     * Trigon". analyse must be non-null for any non-null cause.
     */
    public String getText() {
        if (ursache == Ursache.Aspekt)
            return analyse.getPlanet1() + " - " + analyse.getPlanet2() + " " + analyse.getAspekt();
        else if (ursache == Ursache.Haus0und3Grad)
            return analyse.getPlanet1() + " im " + analyse.getHaus() + ". Haus";
        else if (ursache == Ursache.Haus0Grad)
            return analyse.getPlanet1() + " im " + analyse.getHaus() + ". Haus (0 Grad Regel)";
        else if (ursache == Ursache.Haus3Grad)
            return analyse.getPlanet1() + " im " + analyse.getHaus() + ". Haus (" + dreiGradRegelOffset + " Grad Regel)";
        else if (ursache == Ursache.P2Haus0und3Grad)
            return analyse.getPlanet2() + " im " + analyse.getHaus() + ". Haus";
        else if (ursache == Ursache.P2Haus0Grad)
            return analyse.getPlanet2() + " im " + analyse.getHaus() + ". Haus (0 Grad Regel)";
        else if (ursache == Ursache.P2Haus3Grad)
            return analyse.getPlanet2() + " im " + analyse.getHaus() + ". Haus (" + dreiGradRegelOffset + " Grad Regel)";
        else if (ursache == Ursache.Tkz)
            return analyse.getPlanet1() + " im Tierkreiszeichen " + analyse.getTkz1();
        else if (ursache == Ursache.DoubleTkz)
            return analyse.getPlanet1() + " im Tierkreiszeichen " + analyse.getTkz1() + " und " + analyse.getPlanet2() + " im Tierkreiszeichen " + analyse.getTkz2();
        else if (ursache == Ursache.TkzHaus)
            return "Haus " + analyse.getHaus() + " im Tierkreiszeichen " +  analyse.getTkz1();
        // Every enum value has a branch above, so this empty result is reached only when ursache
        // is null.
        return "";
    }
}
