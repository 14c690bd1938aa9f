/*
 * Four planet display modes that getNext cycles through in declaration order; createAuswahl
 * converts a mode into a per-planet boolean selection using either a chart type's group definition
 * or STANDARD.
 */
package de.alvozo.common.calculation;

public enum PlanetenAnzeige {

    Alle,
    Langsamlaeufer,
    Schnelllaeufer,
    Aus;

    /**
     * Aus falls into the default branch and wraps back to Alle, closing the cycle.
     */
    public PlanetenAnzeige getNext() {
        switch (this) {
            case Alle:
                return Langsamlaeufer;
            case Langsamlaeufer:
                return Schnelllaeufer;
            case Schnelllaeufer:
                return Aus;
            default:
                return Alle;
        }
    }
    
    /**
     * Uses the chart type's own groups, so for Transit, Langsamlaeufer selects indices 4 to 9
     * instead of STANDARD's 6 to 9.
     */
    public boolean[] createAuswahl(Horoskop horoskop) {
        return horoskop.getPlanetenGruppen().createAuswahl(this);
    }
    
    public boolean[] createAuswahl() {
        return PlanetenGruppen.STANDARD.createAuswahl(this);
    }
}
