/*
 * Holds the Unicode symbol strings for planets, zodiac signs and aspects, and maps an integer
 * index or an AspektTyp value to the matching string. The three lookup methods are static and use
 * no state, so callers can use them with no instance. A value with no symbol gives an empty string
 * rather than null, so the result can be drawn or appended without a null check.
 */
package de.alvozo.client.paint;

import de.alvozo.common.astrologie.AspektTyp;

public class GrafikSymbole
{

    public static final String sonne      = "\u2609";
    public static final String mond       = "\u263D";
    public static final String merkur     = "\u263F";
    public static final String venus      = "\u2640";
    public static final String erde       = "\u2641";
    public static final String mars       = "\u2642";
    public static final String jupiter    = "\u2643";
    public static final String saturn     = "\u2644";
    public static final String uranus     = "\u26E2";
    public static final String neptun     = "\u2646";
    public static final String pluto      = "\u2647";
    public static final String chiron     = "\u26B7";
    public static final String nnode      = "\u260A";
    public static final String fortune    = "\u2638";

    public static final String widder     = "\u2648";
    public static final String stier      = "\u2649";
    public static final String zwillinge  = "\u264a";
    public static final String krebs      = "\u264b";
    public static final String loewe      = "\u264c";
    public static final String jungfrau   = "\u264d";
    public static final String waage      = "\u264e";
    public static final String skorpion   = "\u264f";
    public static final String schuetze   = "\u2650";
    public static final String steinbock  = "\u2651";
    public static final String wassermann = "\u2652";
    public static final String fische     = "\u2653";

    public static final String konjunktion = "\u260C";
    public static final String opposition  = "\u260D";

    public static final String quadrat     = "\u25A1";
    public static final String trigon      = "\u25B3";
    public static final String sextil      = "\u26B9";
    public static final String quinkunx    = "\u26BB";
    
    /**
     * Indices 0 to 12 follow the declaration order of the planet constants but pass over erde, so
     * index 4 gives mars and index 12 gives fortune. Any other index, including a negative one,
     * falls to the default and returns an empty string.
     */
    static public String getPlanet(int planet)
    {

        switch (planet)
        {
            case 0:
                return (sonne);
            case 1:
                return (mond);
            case 2:
                return (merkur);
            case 3:
                return (venus);
            case 4:
                return (mars);
            case 5:
                return (jupiter);
            case 6:
                return (saturn);
            case 7:
                return (uranus);
            case 8:
                return (neptun);
            case 9:
                return (pluto);
            case 10:
                return (chiron);
            case 11:
                return (nnode);
            case 12:
                return (fortune);
            default:
                return ("");
        }
    }

    /**
     * Indices 0 to 11 map to the twelve sign constants in declaration order, for example 0 gives
     * widder and 11 gives fische. Values outside that range return an empty string.
     */
    static public String getTkz(int zeichen)
    {
        switch (zeichen)
        {
            case 0:
                return (widder);
            case 1:
                return (stier);
            case 2:
                return (zwillinge);
            case 3:
                return (krebs);
            case 4:
                return (loewe);
            case 5:
                return (jungfrau);
            case 6:
                return (waage);
            case 7:
                return (skorpion);
            case 8:
                return (schuetze);
            case 9:
                return (steinbock);
            case 10:
                return (wassermann);
            case 11:
                return (fische);
            default:
                return ("");
        }
    }

    /**
     * The case labels name AspektTyp constants, while each return refers to the same-named static
     * String field of this class. AspektTyp values without a symbol here return an empty string.
     * Switching on a null aspekt throws a NullPointerException before any case is reached.
     */
    static public String getAspekt(AspektTyp aspekt)
    {
        switch (aspekt)
        {
            case konjunktion:
                return (konjunktion);
            case opposition:
                return (opposition);
            case quadrat:
                return (quadrat);
            case trigon:
                return (trigon);
            case sextil:
                return (sextil);
            case quinkunx:
                return (quinkunx);
            default:
                return ("");
        }
    }
}
