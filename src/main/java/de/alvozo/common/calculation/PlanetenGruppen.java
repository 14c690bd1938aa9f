/*
 * Holds three fixed lists of planet indices, one each for the Alle, Langsamlaeufer and
 * Schnelllaeufer display modes, and turns a mode into a boolean array of length
 * Constants.planeten.length. The constructor clones every array it receives, so the mit* methods
 * return new instances and neither their arguments nor the original instance are shared or
 * changed. TRANSIT is derived from STANDARD, keeping its full list of indices 0 to 12 but
 * replacing both the slow and the fast list.
 */
package de.alvozo.common.calculation;

import de.alvozo.common.core.Constants;

public final class PlanetenGruppen {

    public static final PlanetenGruppen STANDARD = new PlanetenGruppen(
            new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12},
            new int[]{6, 7, 8, 9},
            new int[]{0, 1, 2, 3, 4, 5}
    );
    /**
     * Each mit* call copies the other two lists from the previous instance, so TRANSIT ends with
     * alle 0 to 12, slow 4 to 9 and fast 0 to 3.
     */
    public static final PlanetenGruppen TRANSIT = STANDARD.
            mitLangsamlaeufern(4, 5, 6, 7, 8, 9).
            mitSchnelllaeufern(0, 1, 2, 3);
    private final int[] alle;
    private final int[] langsamlaeufer;
    private final int[] schnelllaeufer;

    private PlanetenGruppen(int[] alle, int[] langsamlaeufer, int[] schnelllaeufer) {
        this.alle = alle.clone();
        this.langsamlaeufer = langsamlaeufer.clone();
        this.schnelllaeufer = schnelllaeufer.clone();
    }

    public PlanetenGruppen mitAllen(int... planetIDs) {
        return new PlanetenGruppen(planetIDs, langsamlaeufer, schnelllaeufer);
    }

    public PlanetenGruppen mitLangsamlaeufern(int... planetIDs) {
        return new PlanetenGruppen(alle, planetIDs, schnelllaeufer);
    }

    public PlanetenGruppen mitSchnelllaeufern(int... planetIDs) {
        return new PlanetenGruppen(alle, langsamlaeufer, planetIDs);
    }

    /**
     * Every index in the chosen list must be below Constants.planeten.length, otherwise the
     * assignment throws ArrayIndexOutOfBoundsException; for Aus the list is empty and all entries
     * stay false. Example: STANDARD with Langsamlaeufer sets entries 6, 7, 8 and 9 to true.
     */
    public boolean[] createAuswahl(PlanetenAnzeige anzeige) {
        boolean[] auswahl = new boolean[Constants.planeten.length];
        for (int planetID : getPlanetIDs(anzeige)) {
            auswahl[planetID] = true;
        }
        return auswahl;
    }

    /**
     * Returns the internal arrays themselves; createAuswahl only reads them.
     */
    private int[] getPlanetIDs(PlanetenAnzeige anzeige) {
        switch (anzeige) {
            case Alle:
                return alle;
            case Langsamlaeufer:
                return langsamlaeufer;
            case Schnelllaeufer:
                return schnelllaeufer;
            default:
                return new int[0];
        }
    }
}
