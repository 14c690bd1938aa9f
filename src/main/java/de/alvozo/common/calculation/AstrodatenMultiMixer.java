package de.alvozo.common.calculation;

import de.alvozo.common.astrologie.FormatterGradzahlen;
import de.alvozo.common.astrologie.HousesInfo;
import de.alvozo.common.astrologie.PlanetInfo;
import de.alvozo.common.astrologie.Tkz;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.List;

/**
 * Mischungsklasse. Sie mischt die Astrodaten mehrerer Personen, indem für Planeten und Häuser
 * die Mittelwerte gebildet werden. Passen die Tierkreiszeichen von MC und AC danach nicht
 * zusammen, wird der Aszendent um 180 Grad gedreht.
 */
public class AstrodatenMultiMixer {
    /** Berechnungs-Klasse */
    protected BaseCalculator baseCalculator = new BaseCalculator();
    /** Name der Gruppe, wird im Nachnamen der gemischten Personendaten verwendet */
    String gruppe;
    /** Für welche Personendaten soll der Mix berechnet werden */
    List<IBusinessObject> personendatenList;
    /** Personendaten des Mixes */
    Personendaten pdx;
    /**
     * Liste mit Planeten.
     */
    public PlanetInfo[] planetInfoX;
    /**
     * Sonne 
     */
    public PlanetInfo sunX;
    /**
     * Mond 
     */
    public PlanetInfo moonX;
    /**
     * Gemittelte Häuser.
     */
    public HousesInfo housesInfoX;
    public double gluecksfaktorX;
    public int[] bahnX;
    /**
     * Liste mit Planeten für das aktuelle Geburtsdatum, das gerade von {@link #calculateAveragePlanetInfo()} bearbeitet wird.
     */
    public PlanetInfo[] planetInfo1;
    /**
     * Häuser für das aktuelle Geburtsdatum, das gerade von {@link #calculateAveragePlanetInfo()} bearbeitet wird.
     */
    public HousesInfo housesInfo1;
    public PlanetInfo sun1;
    public PlanetInfo moon1;
    public double gluecksfaktor1;
    public int[] bahn1;

    /**
     * Personendaten des Mixes
     * @return Personendaten des Mixes
     */
    public Personendaten getMixedPersonendaten() {
        // Each call builds a new virtual record and replaces pdx, so a record returned earlier is
        // not changed by later calls. The surname is always the prefix "Gruppe: " followed by
        // gruppe.
        pdx = new Personendaten();
        pdx.setVirtuell(true);
        pdx.setNachname("Gruppe: " + gruppe);
        return pdx;
    }

    /**
     * Astrodaten des Mixes
     * @return Astrodaten des Mixes
     */
    public Astrodaten getMixedAstrodaten() {
        // The mixer itself is passed in. Its averaged fields are already filled by the
        // constructor, so this can be called right after construction.
        return Astrodaten.newInstance(this);
    }

    /**
     * Konstruktor
     * @param personendatenList Liste für die der Mix erstellt werden soll
     */
    public AstrodatenMultiMixer(List<IBusinessObject> personendatenList) {
        // The list must be set before calculate() runs, because the whole mix is computed eagerly
        // here. A null list fails at size(). Every element is cast to Personendaten, so any other
        // type throws ClassCastException.
        this.personendatenList = personendatenList;
        calculate();
    }

    /**
     * Hauptmethode der Klasse. Hier werden die Mittelwerte berechnet.
     */
    private void calculate() {
        calculateAveragePlanetInfo();
    }

    /**
     * Berechnet Planeten und Häuser aller Personen und bildet daraus die Mittelwerte.
     */
    private void calculateAveragePlanetInfo() {
    	planetInfoX  = new PlanetInfo[Constants.planeten.length];
        housesInfoX = new HousesInfo();


        // Values are collected as one row per planet or house and one column per person, so each
        // row can be averaged in a single call.
        int size = personendatenList.size();

        // Planeten
        double[][]  latitude       = new double[Constants.planeten.length][size];
        double[][]  longitude      = new double[Constants.planeten.length][size];
        double[][]  distance       = new double[Constants.planeten.length][size];
        double[][]  distanceSpeed  = new double[Constants.planeten.length][size];
        double[][]  latitudeSpeed  = new double[Constants.planeten.length][size];
        double[][]  longitudeSpeed = new double[Constants.planeten.length][size];

        // Häuser
        double[]    housesInfo_ac       = new double[size];
        double[]    housesInfo_acAbs    = new double[size];
        double[]    housesInfo_mc       = new double[size];
        double[]    housesInfo_mcAbs    = new double[size];
        // Index 0 of the house arrays is never filled, because houses run from 1 to anz - 1.
        double[][]  housesInfo_vonRel   = new double[HousesInfo.anz][size];
        double[][]  housesInfo_vonAbs   = new double[HousesInfo.anz][size];
        double[][]  housesInfo_bisAbs   = new double[HousesInfo.anz][size];

        int nr = 0;
        for (IBusinessObject obj : this.personendatenList) {
            Personendaten pd = (Personendaten)obj;
            // Latitude and longitude are stored as strings, so a null or non-numeric value throws
            // here and aborts the whole mix.
            housesInfo1 = baseCalculator.calculateAllHouses(
            		pd.getGeburtsdatum(), 
            		Double.parseDouble(pd.getLatitude()), 
            		Double.parseDouble(pd.getLongitude()),
                    BaseCalculator.HOUSSYSTEM_PLACIDUS_KUERZEL);
            
            // Planets need the AC of the same person, so the houses must be computed first.
            planetInfo1 = baseCalculator.calculateAllPlanets(pd.getGeburtsdatum(), housesInfo1.getAc());

            for (int i=0; i<Constants.planeten.length; i++) {
            		latitude[i][nr]      = planetInfo1[i].getLatitude();
            		longitude[i][nr]     = planetInfo1[i].getLongitude();
            		distance[i][nr]      = planetInfo1[i].getDistance();
            		distanceSpeed[i][nr] = planetInfo1[i].getDistanceSpeed();
            		latitudeSpeed[i][nr] = planetInfo1[i].getLatitudeSpeed();
            		longitudeSpeed[i][nr]= planetInfo1[i].getLongitudeSpeed();
            }
            
            housesInfo_ac[nr]      = housesInfo1.getAc();
            housesInfo_acAbs[nr]   = housesInfo1.getAcAbs();
            housesInfo_mc[nr]      = housesInfo1.getMc();
            housesInfo_mcAbs[nr]   = housesInfo1.getMcAbs();
            
            for (int i = 1; i<HousesInfo.anz; i++) {
                housesInfo_vonRel[i][nr] = housesInfo1.houseVonRel[i];
                housesInfo_vonAbs[i][nr] = housesInfo1.houseVonAbs[i];
                housesInfo_bisAbs[i][nr] = housesInfo1.houseBisAbs[i];
            }
            
            // nr advances once per person, so column nr always matches the position in
            // personendatenList.
            nr++;
        }

        for (int i=0; i<Constants.planeten.length; i++) {
        	// Mittelwerte je Planet
            PlanetInfo pA = new PlanetInfo(i);
            // Angles go through Trigo.averageGrad instead of Util.average, because an arithmetic
            // mean of 350 and 10 degrees would give 180.
            pA.setLatitude(Trigo.averageGrad(latitude[i]));
            pA.setLongitude(Trigo.averageGrad(longitude[i]));
            pA.setDistance(Util.average(distance[i]));
            pA.setDistanceSpeed(Util.average(distanceSpeed[i]));
            pA.setLatitudeSpeed(Util.average(latitudeSpeed[i]));
            pA.setLongitudeSpeed(Util.average(longitudeSpeed[i]));

            planetInfoX[i] = pA;
        }

        // This relies on sun and moon being entries 0 and 1 of Constants.planeten.
        sunX  = planetInfoX[0];
        moonX = planetInfoX[1];

        // One entry per planet, all left at zero.
        bahnX = new int[Constants.planeten.length];

        // AC and MC are averaged independently of each other, so their signs can stop fitting
        // together. The check at the end corrects this.
        housesInfoX.setAc(Trigo.averageGrad(housesInfo_ac));
        housesInfoX.setAcAbs(Trigo.averageGrad(housesInfo_acAbs)); // allenfalls sinvoll
        housesInfoX.setMc(Trigo.averageGrad(housesInfo_mc));
        housesInfoX.setMcAbs(Trigo.averageGrad(housesInfo_mcAbs)); // allenfalls sinvoll

        for (int i = 1; i < HousesInfo.anz; i++) {
        	housesInfoX.houseVonRel[i] = Trigo.averageGrad(housesInfo_vonRel[i]);
        	housesInfoX.houseVonAbs[i] = Trigo.averageGrad(housesInfo_vonAbs[i]);
        	housesInfoX.houseBisAbs[i] = Trigo.averageGrad(housesInfo_bisAbs[i]);
        }


        double acX = housesInfoX.getAc();
        double mcX = housesInfoX.getMc();
        
        // The argument order is MC first, then AC. getTkzByPlanet returns null when an angle falls
        // in no sign's range.
        acDrehen(housesInfoX, getTkzByPlanet(mcX), getTkzByPlanet(acX));
    }

    /**
     * Dreht den gemittelten Aszendenten um 180 Grad, wenn die Tierkreiszeichen von MC und AC nicht zusammenpassen.
     * @param housesInfo Häuser
     * @param tkzMc Tierkreiszeichen des MC
     * @param tkzAc Tierkreiszeichen des AC
     */
    private void acDrehen(HousesInfo housesInfo, String tkzMc, String tkzAc) {
		// Only the AC is turned. AcAbs and the house cusps keep their averaged values. Adding 180
		// can exceed 360, so the sum goes through Trigo.grad.
		if (!AstrodatenMixer.isTkzValid(tkzMc, tkzAc)) {
			// Drehe den Aszendenten um 180 Grad.
			double ac = Trigo.grad(housesInfoX.getAc()+180);
			housesInfoX.setAc(ac);
        }
	}
    
    
    /**
     * Berechnet den absoluten MC der gemittelten Häuser aus MC und AC neu.
     * @param housesInfo Häuser
     */
	private void mcDrehen(HousesInfo housesInfo) {
        double acX = housesInfoX.getAc();
        double mcX = housesInfoX.getMc();
        double mcXAbs = housesInfoX.getMcAbs();

        getTkzByPlanet(mcX);
        getTkzByPlanet(mcXAbs);

        mcX = housesInfoX.getMc();
        acX = housesInfoX.getAc();

        // The absolute MC is derived from the current MC and AC, so this must run after any AC
        // rotation.
        double mcAbs = FormatterGradzahlen.transfer(mcX, acX);
        housesInfoX.setMcAbs(mcAbs);
	}
    
    
    /**
     * Returns the first sign in Constants.tkz order whose range contains the angle, or null if
     * none matches.
     */
    public String getTkzByPlanet(double  winkel) {
        for (String tkz :Constants.tkz) {
            if (hasTkz(winkel, tkz)) {
                return  tkz;
            }
        }
        return null;
    }

    /**
     * Bestimmt ob das Planet in der Tierkreiszeichen ist.
     * @param winkel Planetenwinkel
     * @param tkz Vergleiches Tierkreiszeichen
     * @return ob das Planet in der Tierkreiszeichen ist.
     */
    public boolean hasTkz(double winkel, String tkz) {
        // The range runs from the start of this sign up to the start of the next one.
        int myTkzId = AstroHelper.getTkzId(tkz);
        String kuerzel = Tkz.name[myTkzId];
        double von  = Tkz.getGrad(kuerzel);
        double bis  = Tkz.getGradNext(kuerzel);
        return Trigo.isBetween(winkel, von, bis);
    }
}
