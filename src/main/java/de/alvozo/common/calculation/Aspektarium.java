/*
 * Stores one aspect calculation as square matrices indexed by object pair (i, j): aspect type,
 * angle difference, deviation from the exact aspect angle, and optional transit start and end
 * times. It also keeps the two object lists that the rows and columns refer to. A calculator fills
 * a fresh instance through the setters, and asString then renders the non-empty cells as
 * tab-separated report lines. Both planet arrays start out full of nulls, so planetListe must be
 * replaced or filled before asString runs, because asString reads nr and name from every row and
 * column entry.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.paint.GrafikSymbole;
import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.astrologie.AspektariumPlanet;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Formatter;

import java.util.Date;

public class Aspektarium {
    /**
     * Edge length of every matrix and of both planet arrays; asString walks 0..size-1 on both
     * axes.
     */
    int size;
    AspektariumPlanet[] planetListe;
    /**
     * Column-side objects of the second data set; asString takes every name from planetListe and
     * never reads this list.
     */
    AspektariumPlanet[] interPlanetListe;

    private AspektTyp[][] aspektArray;
    private Double[][] winkelArray;
    private Double[][] abweichungArray;
    private Date[][] transitVonArray;
    private Date[][] transitBisArray;

    public Aspektarium(int size) {
        super();
        this.size = size;
        planetListe = new AspektariumPlanet[size];
        interPlanetListe = new AspektariumPlanet[size];
        aspektArray = new AspektTyp[size][size];
        winkelArray = new Double[size][size];
        abweichungArray = new Double[size][size];
        
        // Callers fill the transit matrices through the getters or replace them with the setters;
        // asString prints the times only when both matrices and both cells are non-null.
        transitVonArray = new Date[size][size];
        transitBisArray = new Date[size][size];
    }


    @Override
    public String toString() {
        // Default rendering: every ordered pair, so both (i, j) and (j, i), without graphic
        // symbols.
        return asString(true,false);
    }

    /**
     * Writes one line per reported cell: optional symbol, row name, '-', optional symbol, column
     * name, '=', optional aspect symbol, long name, the angle in parentheses, and then the
     * optional HH:mm window. With interAspekte false only the lower triangle j < i is shown, so
     * each pair appears once and the diagonal never; with size 3 the shown pairs are (1,0), (2,0)
     * and (2,1).
     */
    public String asString(boolean interAspekte, boolean withSymbol) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                // ohne Inter-Aspekte nur die Paare mit j < i; Objekte 14 und 16 werden ausgelassen
                if ((interAspekte || j < i) && (planetListe[i].nr != 14 && planetListe[i].nr != 16) && (planetListe[j].nr != 14 && planetListe[j].nr != 16)) {
                    // A cell holding null or AspektTyp.empty means no aspect and produces no line.
                    if (aspektArray[i][j] != null && aspektArray[i][j] != AspektTyp.empty) {
                        if (withSymbol) {
                            // Symbols are looked up by matrix index, not by the planet's nr field.
                            sb.append(GrafikSymbole.getPlanet(i));
                            sb.append("\t");
                        }

                        sb.append(planetListe[i].name);
                        sb.append("\t");
                        sb.append("-");
                        sb.append("\t");

                        if (withSymbol)
                        {
                            sb.append(GrafikSymbole.getPlanet(j)+" ");
                            sb.append("\t");
                        }
                        sb.append(planetListe[j].name);
                        sb.append("\t");
                        sb.append("=");
                        sb.append("\t");
                        
                        if (withSymbol)
                        {
                            sb.append(GrafikSymbole.getAspekt(aspektArray[i][j]));
                            sb.append("\t");
                        }
                        sb.append(aspektArray[i][j].langname);
                        sb.append("\t");
                        // Prints the raw angle difference stored by setWinkel, not the deviation
                        // from the exact aspect.
                        sb.append("( " + Formatter.reportNumber(winkelArray[i][j]) + " \u00b0)");
                        sb.append("\t");
                        
                        if (transitVonArray != null && transitVonArray[i][j] != null && transitBisArray != null && transitBisArray[i][j] != null)
                        {
                            // Zeitablaufinformationen vorhanden
                            sb.append(Converter.datetimeToHHmmString(transitVonArray[i][j], null));
                            sb.append(" - ");
                            sb.append(Converter.datetimeToHHmmString(transitBisArray[i][j], null));
                        }
                        sb.append("\n");
                    }
                }
            }
        }
        return sb.toString();
    }

    public void setAspekt(int i, int j, AspektTyp aspekt) {
        aspektArray[i][j] = aspekt;
    }

    public void setWinkel(int i, int j, Double winkel) {
        winkelArray[i][j] = winkel;
    }


    public void setAbweichung(int i, int j, Double abweichung) {
        abweichungArray[i][j] = abweichung;
    }

    public AspektariumPlanet getPlanet(int i) {
        return planetListe[i];
    }

    public AspektariumPlanet getInterPlanet(int i) {
        return interPlanetListe[i];
    }

    public AspektTyp getAspekt(int i, int j) {
        return aspektArray[i][j];
    }

    /**
     * Unboxes the Double cell, so reading a cell that was never written throws
     * NullPointerException.
     */
    public double getWinkel(int i, int j) {
        return winkelArray[i][j];
    }
    
    /**
     * The deviation is written only when an aspect matched, so for other pairs this cell can be
     * null and the unboxing throws.
     */
    public double getAbweichung(int i, int j) {
        return abweichungArray[i][j];
    }

    public AspektariumPlanet[] getPlanetListe() {
        return planetListe;
    }

    public void setPlanetListe(AspektariumPlanet[] planetListe) {
        this.planetListe = planetListe;
    }

    public int getSize() {
        return size;
    }

    /**
     * Returns the internal matrix itself, so any change the caller makes alters this Aspektarium.
     */
    public AspektTyp[][] getAspektArray() {
        return aspektArray;
    }

    public Double[][] getWinkelArray() {
        return winkelArray;
    }

    public Double[][] getAbweichungArray() {
        return abweichungArray;
    }

    public AspektariumPlanet[] getInterPlanetListe() {
        return interPlanetListe;
    }

    public void setInterPlanetListe(AspektariumPlanet[] interPlanetListe) {
        this.interPlanetListe = interPlanetListe;
    }

    public Date[][] getTransitVonArray() {
        return transitVonArray;
    }

    public Date[][] getTransitBisArray() {
        return transitBisArray;
    }

    public void setTransitVonArray(Date[][] transitVonArray) {
        this.transitVonArray = transitVonArray;
    }

    public void setTransitBisArray(Date[][] transitBisArray) {
        this.transitBisArray = transitBisArray;
    }

    public void setWinkelArray(Double[][] winkelArray) {
        this.winkelArray = winkelArray;
    }

    public void setAbweichungArray(Double[][] abweichungArray) {
        this.abweichungArray = abweichungArray;
    }

}
