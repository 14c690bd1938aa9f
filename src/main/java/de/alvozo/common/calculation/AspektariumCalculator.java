/*
 * Computes Aspektarium matrices for one chart or between two charts. berechneAspekte and
 * berechneInterAspekte both delegate to the private worker. The worker builds one object list per
 * data set, with the planets first and then AC, DC, MC and IC. It compares the absolute longitudes
 * of every pair and tests each aspect type enabled in the Controlpanel against orbs from an
 * OrbisCache, keyed partly by the horoskop's ordinal. Each object's sign comes from getTkz, which
 * places the twelve sign ranges in a frame with the ascendant at 180 degrees.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.gui.util.Resources;
import de.alvozo.client.paint.Controlpanel;
import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.astrologie.AspektariumPlanet;
import de.alvozo.common.astrologie.HousesInfo;
import de.alvozo.common.astrologie.PlanetInfo;
import de.alvozo.common.astrologie.Tkz;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AspektariumCalculator {

    private static Log log = LogFactory.getLog(AspektariumCalculator.class);
    
    
    /**
     * Count of real planets; the four axes follow directly after them, so maxObjekte is the matrix
     * size and ID_AC to ID_IC are the four indices past the planets.
     */
    public static final int anzPlaneten = PlanetInfo.REAL_PLANET_MAX;
    public static final int maxObjekte = anzPlaneten + 4;
    public static int ID_AC =                       anzPlaneten + 0;
    public static int ID_DC =                       anzPlaneten + 1;
    public static int ID_MC =                       anzPlaneten + 2;
    public static int ID_IC =                       anzPlaneten + 3;

    Horoskop horoskop;
    Controlpanel controlpanel;

    public AspektariumCalculator(Horoskop horoskop, Controlpanel controlpanel) {
        super();
        this.horoskop = horoskop;
        this.controlpanel = controlpanel;
    }

    /**
     * Builds the object list for one data set. Each planet gets its relative and absolute
     * longitude, retrograde flag, sign, and two house numbers looked up with offsets 0 and 3; the
     * last four slots are the axes. The same offset goes into every entry, so the second set of an
     * inter calculation carries offsetSatz2.
     */
    private AspektariumPlanet[] initializeAspektariumPlanetListe(Astrodaten astrodaten, double offset) {

        HousesInfo hi = astrodaten.housesInfo;
        // AspektariumPlanet: Anzahl Planeten + AC, DC, MC, IC
        AspektariumPlanet[] aspektariumPlanetListe = new AspektariumPlanet[maxObjekte];
        // Achsen relativ
        double acRel =                  hi.getAc();
        double mcRel =                  hi.getMc();
        // DC and IC are taken as the points opposite AC and MC, once in the relative frame and
        // once in the absolute frame; the absolute values become winkelAbs, which the aspect
        // comparison uses.
        double dcRel =Trigo.grad(acRel + 180.0);
        double icRel =Trigo.grad(mcRel + 180.0);
        // Achsen absolut
        double acAbs =                          hi.getAcAbs(); 
        double mcAbs =                          hi.getMcAbs();
        double dcAbs =Trigo.grad(acAbs + 180.0);
        double icAbs =Trigo.grad(mcAbs + 180.0);

        // Planeten
        RadixHelper rp = new RadixHelper(astrodaten);
        for (int i = 0; i < anzPlaneten; i++) {
            int tkzId = getTkz(astrodaten, i);
            // aktueller Planet in welchem Haus?
            int hausNr = rp.getIntLastHausByPlanet(Constants.planeten[i], 0);
            int hausNr3Grad = rp.getIntLastHausByPlanet(Constants.planeten[i], 3);
            aspektariumPlanetListe[i] = new AspektariumPlanet(i,
                                                              Constants.planeten[i],
                                                              PlanetInfo.getPlanetIcon(i),
                                                              offset,
                                                              astrodaten.getPlanetAbs(i),
                                                              astrodaten.getPlanet(i),
                                                              astrodaten.isRetrogradeDirection(i),
                                                              Tkz.name[tkzId],
                                                              Tkz.icon[tkzId],
                                                              hausNr, hausNr3Grad);
        }

        // ASC
        int haus = rp.getIntLastHausByPlanet(Constants.planeten[13], 0);
        aspektariumPlanetListe[ID_AC] = new AspektariumPlanet(anzPlaneten + 0, "AC", Resources.ICON.PLANET_AC, offset, acAbs, acRel, false, Tkz.name[getTkz(astrodaten, ID_AC)],Tkz.icon[getTkz(astrodaten, ID_AC)],haus,haus);

        // DC
        haus = rp.getIntLastHausByPlanet(Constants.planeten[14], 0);
        aspektariumPlanetListe[ID_DC] = new AspektariumPlanet(anzPlaneten + 1, "DC", Resources.ICON.PLANET_DC, offset, dcAbs, dcRel, false, Tkz.name[getTkz(astrodaten, ID_DC)],Tkz.icon[getTkz(astrodaten, ID_DC)],haus,haus);

        // MC
        haus = rp.getIntLastHausByPlanet(Constants.planeten[15], 0);
        aspektariumPlanetListe[ID_MC] = new AspektariumPlanet(anzPlaneten + 2, "MC", Resources.ICON.PLANET_MC, offset, mcAbs, mcRel, false, Tkz.name[getTkz(astrodaten, ID_MC)],Tkz.icon[getTkz(astrodaten, ID_MC)],haus,haus);

        // IC
        haus = rp.getIntLastHausByPlanet(Constants.planeten[16], 0);
        aspektariumPlanetListe[ID_IC] = new AspektariumPlanet(anzPlaneten + 3, "IC", Resources.ICON.PLANET_IC, offset, icAbs, icRel, false, Tkz.name[getTkz(astrodaten, ID_IC)],Tkz.icon[getTkz(astrodaten, ID_IC)],haus,haus);

        
        log.debug("AC (rel)="+Trigo.grad(hi.getAc()));
        log.debug("AC (abs)"+Trigo.grad(hi.getAcAbs()));
        log.debug("MC (rel)"+Trigo.grad(hi.getMc()));
        log.debug("MC (abs)"+Trigo.grad(hi.getMcAbs()));
        
        
        return aspektariumPlanetListe;
    }

    /**
     * Aspects within one chart: the same data set supplies rows and columns, with no offset, the
     * regular orbis cache and inter set to false.
     */
    public Aspektarium berechneAspekte(Astrodaten astrodaten) {

        return berechneAspekteWorker(astrodaten, astrodaten, 0.0, controlpanel.getOrbisCache(), false);
    }
    /**
     * Aspects between two charts: rows come from astrodaten1, and columns from astrodaten2 shifted
     * by offsetSatz2, with the inter orbis cache.
     */
    public Aspektarium berechneInterAspekte(Astrodaten astrodaten1, Astrodaten astrodaten2, double offsetSatz2) {

            return berechneAspekteWorker(astrodaten1, astrodaten2, offsetSatz2, controlpanel.getInterOrbisCache(), true);
    }
    
    /**
     * innerer Calc-Worker fuer Aspekte innerhalb AD1 und fuer Inter-Aspekte
     * @param astrodaten1
     * @param astrodaten2
     * @param offsetSatz2
     * @param oc
     * @param inter
     */
    private Aspektarium berechneAspekteWorker(Astrodaten astrodaten1, Astrodaten astrodaten2, double offsetSatz2, OrbisCache oc, boolean inter) {

        Aspektarium aspektarium = new Aspektarium(maxObjekte);

        AspektariumPlanet[] planetenListe1 = initializeAspektariumPlanetListe(astrodaten1, 0.0);        
        AspektariumPlanet[] planetenListe2 = initializeAspektariumPlanetListe(astrodaten2, offsetSatz2);

        aspektarium.setPlanetListe(planetenListe1);
        aspektarium.setInterPlanetListe(planetenListe2);

        // Objekte durchgehen
        for (int i = 0; i < maxObjekte; i++) {
            // Both loops cover every index, so the matrix holds (i, j), (j, i) and the diagonal.
            // Each cell is first reset to empty, so pairs skipped for objects 10 to 12 and pairs
            // with no match read as no aspect, and their winkel stays null.
            for (int j = 0; j < maxObjekte; j++) {

                // kein Aspekt
                aspektarium.setAspekt(i, j, AspektTyp.empty);

                // Objekte 10 bis 12 auslassen
                if (i != 10 && i != 12 && i != 11 && j != 10 && j != 12 && j != 11)
                {
                    // Only absolute longitudes are compared. The six checks below run in a fixed
                    // order and each match overwrites the cell, so when the orbs of two types
                    // overlap, the later type in this order wins.
                    double alphaDiff = Trigo.alphaDiff(planetenListe1[i].winkelAbs, planetenListe2[j].winkelAbs);
                    
                    if (i==ID_AC && j==0)
                    {
                        log.debug("i="+i + ", j="+j + " --> diff="+alphaDiff);
                        log.debug("rel: i-Winkel = "+aspektarium.getPlanet(i).winkel + ", jWinkel = "+aspektarium.getPlanet(j).winkel);
                        log.debug("abs:i-Winkel = "+aspektarium.getPlanet(i).winkelAbs + ", jWinkel = "+aspektarium.getPlanet(j).winkelAbs);
                    }

                    // KONJUNKTION
                    berechneAspekteWorker(aspektarium, i, j, alphaDiff, AspektTyp.konjunktion, controlpanel.isKonjunktion(), oc);

                    // SEXTIL
                    berechneAspekteWorker(aspektarium, i, j, alphaDiff, AspektTyp.sextil, controlpanel.isSextil(), oc);

                    // QUADRAT:
                    berechneAspekteWorker(aspektarium, i, j, alphaDiff, AspektTyp.quadrat, controlpanel.isQuadrat(), oc);

                    // TRIGON:
                    berechneAspekteWorker(aspektarium, i, j, alphaDiff, AspektTyp.trigon, controlpanel.isTrigon(), oc);

                    // OPPOSITION:
                    berechneAspekteWorker(aspektarium, i, j, alphaDiff, AspektTyp.opposition, controlpanel.isOpposition(), oc);

                    // QUINKUNX:
                    berechneAspekteWorker(aspektarium, i, j, alphaDiff, AspektTyp.quinkunx, controlpanel.isQuinkunx(), oc);
                    
                    
                    // ACHSEN - Spezial-Beachtung:
                    // keine Inter-Aspekte zwischen Planeten und ACHSEN (zweiter Satz!)!!!
                    if (inter && !horoskop.zweiterAcMc && !controlpanel.isZweiterAcMc()) {
                        // Unless a second AC/MC is enabled by the horoskop or the control panel,
                        // any aspect towards a column axis is cleared and its deviation set to 0;
                        // the winkel cell keeps the computed difference.
                        if (Util.equals(j,new int[]{ID_AC,ID_MC,ID_IC,ID_DC}))
                        {
                            // von irgendwelchen Planeten --> zweiter AC/MC/IC/DC kommende Aspekte muessen entfallen
                            aspektarium.setAspekt(i, j, AspektTyp.empty);
                            aspektarium.setAbweichung(i, j, 0.0);
                        }
                    }
                    
                }
            }

        }
        return aspektarium;
    }
    
    /**
     * Tests one aspect type for one pair; a disabled type returns without touching any cell. The
     * orb is the larger of the two objects' values, so orbs of 6 and 8 give 8. winkel is stored
     * whether or not the type matches.
     */
    private void berechneAspekteWorker(Aspektarium aspektarium, int i, int j, double alphaDiff, AspektTyp aspektTyp, boolean useIt, OrbisCache myOrbisCache)
    {
        if (!useIt)
            return;

        int toleranz1 = myOrbisCache.getValue(horoskop.ordinal(), aspektTyp.ordinal(), i);
        int toleranz2 = myOrbisCache.getValue(horoskop.ordinal(), aspektTyp.ordinal(), j);
        int toleranz = Math.max(toleranz1, toleranz2);
        aspektarium.setWinkel(i, j, alphaDiff);
        // If winkelbeziehung is 120 and the orb is 8, an alphaDiff of 125 lies in [112, 128] and
        // the deviation is 125 - 120 = 5; the range test uses the signed difference, while the
        // deviation uses its absolute value.
        if (isInRange(alphaDiff, aspektTyp.winkelbeziehung, toleranz)) {
            double abweichung = Math.abs(alphaDiff) - aspektTyp.winkelbeziehung;
            aspektarium.setAbweichung(i, j, abweichung);
            aspektarium.setAspekt(i, j, aspektTyp);
        }
    }
    
    /**
     * The range includes both ends: with alpha 90 and toleranz 5, both 85 and 95 count as in
     * range.
     */
    private boolean isInRange(double alphaDiff, double alpha, int toleranz) {
        return alphaDiff <= alpha + toleranz && alphaDiff >= alpha - toleranz;
    }

    /**
     * Ermittelt das Sternzeichen, in dem ein bestimmter Planet steht
     */
    private int getTkz(Astrodaten astrodaten, int planetId)
    {
        // Grundlage AC = 180
        
        HousesInfo housesInfo =     astrodaten.housesInfo;
        // Axes get fixed places in the AC = 180 frame: DC at 0, MC from the absolute MC, IC
        // opposite it. Planets use their longitude transferred relative to the ascendant.
        double ac = 180;
        double dc = 0.0;
        double mc = Trigo.grad(housesInfo.getMcAbs());
        double ic = Trigo.grad(mc + 180);

        
        double gradPlanet = 0.0;
        if (planetId == AspektariumCalculator.anzPlaneten) {
            gradPlanet = ac;
        } else if (planetId == AspektariumCalculator.anzPlaneten + 1) {
            gradPlanet = dc;
        } else if (planetId == AspektariumCalculator.anzPlaneten + 2) {
            gradPlanet = mc;
        } else if (planetId == AspektariumCalculator.anzPlaneten + 3) {
            gradPlanet = ic;
        } else {
            double asc = astrodaten.housesInfo.getAc();
            gradPlanet = Trigo.grad(astrodaten.planet[planetId].getTransferedLongitude(asc));
        }

        // Shifts the sign ranges into the planet frame and returns the first index from 0 to 11
        // whose range contains the degree, or -1 if none does. Both ends are inclusive, so a
        // degree shared by two ranges goes to the lower index.
        double offset = -(astrodaten.housesInfo.getAc() + 180);
        for (int i = 0; i < 12; i++)
        {
            String kuerzel = Tkz.name[i];
            // Grad des i-ten Zeichens + 1. Zeichen kommt bei AC 180° zu liegen
            double von = Trigo.grad(offset + Tkz.getGrad(kuerzel));
            // Grad des Folgezeichens
            double bis = Trigo.grad(offset + Tkz.getGradNext(kuerzel));
            // A range whose start is greater than its end crosses 0 degrees: with von 350 and bis
            // 20, a planet at 355 or at 5 matches through the or-test.
            if (von <= bis) {
                // normal
                if (gradPlanet >= von && gradPlanet <= bis) {
                    return i;
                }
            }
            else {
                // Zeichen liegt ueber 0 Grad hinweg
                if (gradPlanet >= von || gradPlanet <= bis) {
                    return i;
                }
            }
        }
        return -1;
    }

}
