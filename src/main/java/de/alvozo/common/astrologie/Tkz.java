/*
 * Maps the twelve zodiac sign indices 0 to 11 to parallel lookup arrays of abbreviations, English
 * names, German names, symbols and icons. It also converts a German sign name into its index or
 * into its starting degree, in 30-degree steps.
 */
package de.alvozo.common.astrologie;

import de.alvozo.client.gui.util.Resources;

public class Tkz {
    public static final int Widder = 0;
    public static final int Stier = 1;
    public static final int Zwillinge = 2;
    public static final int Krebs = 3;
    public static final int Loewe = 4;
    public static final int Jungfrau = 5;
    public static final int Waage = 6;
    public static final int Skorpion = 7;
    public static final int Schuetze = 8;
    public static final int Steinbock = 9;
    public static final int Wassermann = 10;
    public static final int Fische = 11;

    /**
     * All five arrays are parallel and indexed by the constants above, so each must keep exactly
     * twelve entries in the same order.
     */
    public static String kuerzel[] = {"Ari", "Tau", "Gem", "Can", "Leo", "Vir", "Lib", "Sco", "Sag", "Cap", "Aqu", "Pis"};
    public static String englisch[] = {"Aris", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    public static String name[] = {"Widder", "Stier", "Zwillinge", "Krebs", "Löwe", "Jungfrau", "Waage", "Skorpion", "Schütze", "Steinbock", "Wassermann", "Fische"};
    public static String nameSymbol[] = {"♈", "♉", "♊", "♋", "♌", "♍", "♎", "♏", "♐", "♑", "♒", "♓"};
    public static Resources.ICON icon[] = {
            Resources.ICON.TKZ_WIDDER,
            Resources.ICON.TKZ_STIER,
            Resources.ICON.TKZ_ZWILLINGE,
            Resources.ICON.TKZ_KREBS,
            Resources.ICON.TKZ_LOEWE,
            Resources.ICON.TKZ_JUNGFRAU,
            Resources.ICON.TKZ_WAAGE,
            Resources.ICON.TKZ_SKORPION,
            Resources.ICON.TKZ_SCHUETZE,
            Resources.ICON.TKZ_STEINBOCK,
            Resources.ICON.TKZ_WASSERMANN,
            Resources.ICON.TKZ_FISCHE};

    /**
     * Returns the index of the first entry in name equal to the argument. Because name holds
     * "Löwe" with the umlaut, "Loewe" does not match. An unmatched name, including null, returns
     * 0, which cannot be told apart from Widder.
     */
    public static int getPosition(String name) {
        int position = 0;
        for (int i = 0; i < 12; i++) {
            if (Tkz.name[i].equals(name))
                return position;
            else
                position++;
        }
        return 0;
    }

    /**
     * Adds 30 per sign passed before the match, so "Krebs" yields 3 * 30 = 90. Like getPosition,
     * an unmatched name returns 0.
     */
    public static int getGrad(String name) {
        int grad = 0;
        for (int i = 0; i < 12; i++) {
            if (Tkz.name[i].equals(name))
                return grad;
            else
                grad = grad + 30;
        }
        return 0;
    }

    /**
     * The argument is matched against the German names, as in getGrad. For example, "Krebs" gives
     * 90 + 30 = 120, "Fische" gives 330 + 30 = 360, and an unmatched string gives 30.
     */
    public static int getGradNext(String kuerzel) {
        int result = getGrad(kuerzel);
        return result + 30;
    }

    public static Resources.ICON[] getIcon() {
        return icon;
    }

    /**
     * Replaces the shared static array, so the change is seen by every caller of getIcon.
     */
    public static void setIcon(Resources.ICON[] icon) {
        Tkz.icon = icon;
    }


}
