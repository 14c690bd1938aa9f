/*
 * Answers placement questions for one Astrodaten in a frame where the ascendant sits at 180
 * degrees: which planets lie in a house, which sign or house holds a planet, and which signs
 * overlap a house. Planet degrees come from getGradPlanet, sign ranges from getGradTkz and house
 * ranges from getGradHaus, and Trigo.isBetween decides containment. Names map to indices by linear
 * search over Constants.planeten and Constants.tkz.
 */
package de.alvozo.common.calculation;

import de.alvozo.common.astrologie.HousesInfo;
import de.alvozo.common.astrologie.Tkz;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AstroHelper {

    Astrodaten astrodaten;
    
    public AstroHelper(Astrodaten astrodaten) {
        super();
        this.astrodaten = astrodaten;
    }
    
    /**
     * Collects the names from all of Constants.planeten whose degree, shifted by
     * dreiGradRegelOffset, lies in the range of the house whose number is parsed from the string.
     */
    public List<String> getPlanetenByHaus(String haus, int dreiGradRegelOffset)
    {
        List<String> list = new ArrayList<String>();
        
        int hausId = Converter.stringToInt(haus);

        double von = Trigo.grad(astrodaten.getHausVonGrad(hausId));
        double bis = Trigo.grad(astrodaten.getHausBisGrad(hausId));
        
        for (int planetId=0;planetId<Constants.planeten.length;planetId++)
        {
            String planetName = Constants.planeten[planetId];
            double gradPlanet = Trigo.grad(getGradPlanet(planetName)+dreiGradRegelOffset);
            if (Trigo.isBetween(gradPlanet, von, bis))
                list.add(planetName); 
        }
        
        return list;
    }
    
    /**
     * Same test as getPlanetenByHaus, limited to indices below AspektariumCalculator.anzPlaneten.
     */
    public List<String> getEchtePlanetenByHaus(String haus, int dreiGradRegelOffset)
    {
        List<String> list = new ArrayList<String>();
        
        int hausId = Converter.stringToInt(haus);

        double von = Trigo.grad(astrodaten.getHausVonGrad(hausId));
        double bis = Trigo.grad(astrodaten.getHausBisGrad(hausId));
        
        for (int planetId=0;planetId<AspektariumCalculator.anzPlaneten;planetId++)
        {
            String planetName = Constants.planeten[planetId];
            double gradPlanet = Trigo.grad(getGradPlanet(planetName)+dreiGradRegelOffset);
            if (Trigo.isBetween(gradPlanet, von, bis))
                list.add(planetName); 
        }
        
        return list;
    }
    
    /**
     * Returns {start, end} using the same offset -(AC + 180) as AspektariumCalculator.getTkz, so
     * both classes agree on sign boundaries.
     */
    public double[] getGradTkz(String tkzName) {
        // Grundlage AC = 180
        
        double[] result = new double[2];
        
        double offset = -(astrodaten.housesInfo.getAc() + 180);
        result[0] = Trigo.grad(offset + Tkz.getGrad(tkzName));
        result[1] = Trigo.grad(offset + Tkz.getGradNext(tkzName));
        
        return result;
    }
    
    public double[] getGradHaus(String hausId) {
        return getGradHaus(Converter.stringToInt(hausId));
    }
    
    public double[] getGradHaus(int hausId)
    {
        double[] result = new double[2];
        
        result[0] = Trigo.grad(astrodaten.getHausVonGrad(hausId));
        result[1] = Trigo.grad(astrodaten.getHausBisGrad(hausId));
        
        return result;
    }
    
    /**
     * tkz must be a name in Constants.tkz, because getTkzId otherwise returns null and unboxing it
     * into myTkzId throws NullPointerException. Unlike the house queries, this method adds no
     * offset to the planet degree.
     */
    public boolean hasTkz(String planetName, String tkz)
    {
        // Behauptung
        int myTkzId = getTkzId(tkz);
        
        
        // Grundlage AC = 180
        double offset = -(astrodaten.housesInfo.getAc() + 180);
        String kuerzel = Tkz.name[myTkzId];
        
        // Grad des i-ten Zeichens + 1. Zeichen kommt bei AC 180 zu liegen
        double von = Trigo.grad(offset + Tkz.getGrad(kuerzel));
        
        // Grad des Folgezeichens
        double bis = Trigo.grad(offset + Tkz.getGradNext(kuerzel));
        
        double gradPlanet = getGradPlanet(planetName);
        
        return Trigo.isBetween(gradPlanet, von, bis);
    }

    public String getTkzByPlanet(String planetName)
    {
        // Returns the first sign in Constants.tkz order that contains the planet, or null if none
        // does.
        for (String tkz : Constants.tkz)
        {
            if (hasTkz(planetName, tkz))
            {
                return tkz;
            }
        }
        return null;
    }

    /**
     * Checks houses 1 to 12 in order and returns the first match as a string, or "0" when no house
     * contains the planet.
     */
    public String getHausByPlanet(String planetName, int dreiGradOffset)
    {
        for (int hausId=1; hausId <= 12; hausId++)
        {
            double gradPlanet = Trigo.grad(getGradPlanet(planetName)+dreiGradOffset);
            double von = Trigo.grad(astrodaten.getHausVonGrad(hausId));
            double bis = Trigo.grad(astrodaten.getHausBisGrad(hausId));

            if (Trigo.isBetween(gradPlanet, von, bis))
            {
                return Converter.intToString(hausId);
            }
        }
        return "0";
    }
    
    /**
     * liefert alle Tkz, die dieses Haus beruehren oder in ihm komplett enthalten sind.
     * @param hausId
     */
    public List<Tupel> getTkzByHaus(String hausId) {
        return getTkzByHaus(Converter.stringToInt(hausId));
    }
    /**
     * A sign is included when an isBetween test finds an overlap, such as an end of the sign
     * inside the house or the house start inside the sign. Each Tupel carries the sign range and
     * the house range, and Collections.sort orders the list by Tupel's own comparison.
     */
    public List<Tupel> getTkzByHaus(int hausId)
    {
        List<Tupel> result = new ArrayList<Tupel>();
        double vonHaus = getGradHaus(hausId)[0];
        double bisHaus = getGradHaus(hausId)[1];
        for (String tkz : Constants.tkz)
        {
            double vonTkz = getGradTkz(tkz)[0];
            double bisTkz = getGradTkz(tkz)[1];

            if (Trigo.isBetween(vonTkz, vonHaus, bisHaus)
                    || Trigo.isBetween(bisTkz, vonHaus, bisHaus)
                    || Trigo.isBetween(vonHaus, vonTkz, bisTkz)
                    || Trigo.isBetween(bisHaus, bisTkz, bisTkz))
            {
                Tupel t = new Tupel();
                t.name = tkz;
                t.von = vonTkz;
                t.bis = bisTkz;
                t.masterVon = vonHaus;
                t.masterBis = bisHaus;
                result.add(t);
            }
        }
        Collections.sort(result);
        return result;
    }

    
    /**
     * Ermittelt den Grad eines Planeten bzw. einer Achse (Grundlage AC = 180)
     * 
     * @param planet
     */
    public double getGradPlanet(String planet) {
        // Grundlage AC = 180

        HousesInfo hi = astrodaten.housesInfo;
        // MC is used as returned, without reduction, and IC is opposite it modulo 360: an MC of
        // 250 gives an IC of 70.
        double ac = 180;
        double dc = 0.0;
        double mc = hi.getMcAbs();
        double ic = (mc + 180.0) % 360.0;

        // For an unknown name getPlanetId returns null, and comparing it with the int ID_
        // constants unboxes it and throws NullPointerException.
        int id1 = getPlanetId(planet);

        double gradPlanet = 0.0;
        if (id1 == AspektariumCalculator.ID_AC) {
            gradPlanet = ac;
        } else if (id1 == AspektariumCalculator.ID_DC) {
            gradPlanet = dc;
        } else if (id1 == AspektariumCalculator.ID_MC) {
            gradPlanet = mc;
        } else if (id1 == AspektariumCalculator.ID_IC) {
            gradPlanet = ic;
        } else {
            double asc = astrodaten.housesInfo.getAc();
            gradPlanet = Trigo.grad(astrodaten.planet[id1].getTransferedLongitude(asc));
        }

        return gradPlanet;
    }
   
    /**
     * Ermittelt Planeten-ID anhand der Planetennamen, funktioniert sowohl beim Astrodaten-Planet als auch
     * beim AspektariumPlanet
     * @param name
     */
    public Integer getPlanetId(String name)
    {
        // Returns the first matching index, or null when the name is not in Constants.planeten.
        for (int i=0;i<Constants.planeten.length;i++)
        {
            if (Util.equals(name, Constants.planeten[i]))
            {
                return i;
            }
        }
        return null;
    }

    public static Integer getTkzId(String name) {

        for (int i = 0; i < Constants.tkz.length; i++) {
            if (Util.equals(name, Constants.tkz[i])) {
                return i;
            }
        }
        return null;
    }


}
