package de.alvozo.common.calculation;

import de.alvozo.common.core.Util;

/**
 * Speicher-Klasse fuer Hausdaten
 */
public class HerrscherResult {
    /** Horoskop-name */
    String horoskopName;

    /** Planet-Name, leer: Haus als Start */
    String planet;
    
    /** Hausnummer, 1-12 */
    int hausId;
    
    /** Tierkreiszeichen */
    String tkz;
    
    /** Herrscher-Planet */
    String herrscherPlanet;
    
    /** Herrscher-Haus */
    String herrscherHaus;

    /**
     * An empty planet marks the starting row of a house chain; later rows name the planet being
     * followed.
     */
    public HerrscherResult(String horoskopName, int hausId, String planet, String tkz, String herrscherPlanet, String herrscherHaus) {
        this.horoskopName = horoskopName;
        this.hausId = hausId;
        this.planet = planet;
        this.tkz = tkz;
        this.herrscherPlanet = herrscherPlanet;
        this.herrscherHaus = herrscherHaus;
    }

    /**
     * Example row: "Planet Mars, Tierkreiszeichen Widder, Herrscher ist Mars (Haus 1)". The start
     * row shows "Haus n" instead of the planet.
     */
    public String toRandolfString() {
        String s = "";
        if (Util.isEmpty(planet))  {
            s += "Haus " + hausId;
        } else {
            s += "Planet " + planet;
        }
        s += ", Tierkreiszeichen " + tkz;
        s += ", Herrscher ist " + herrscherPlanet;
        s += " (Haus " + herrscherHaus + ")";
        return s;
    }
    
    /**
     * Planet rows put herrscherHaus right after the planet, e.g. "Planet Venus, Haus 7,
     * Tierkreiszeichen Waage, Herrscher ist Venus". Start rows omit the house.
     */
    public String toClassicString() {
        String s = "";
        if (Util.isEmpty(planet))  {
            s += "Haus " + hausId;
        } else {
            s += "Planet " + planet;
            s += ", Haus " + herrscherHaus;
        }
        s += ", Tierkreiszeichen " + tkz;
        s += ", Herrscher ist " + herrscherPlanet;
        return s;
    }
    
    /**
     * Getter fuer <i>planet</i>.
     * 
     * @return Wert von planet.
     */
    public String getPlanet() {
        return planet;
    }

    /**
     * Getter fuer <i>hausId</i>.
     * 
     * @return Wert von hausId.
     */
    public int getHausId() {
        return hausId;
    }

    /**
     * Getter fuer <i>tkz</i>.
     * 
     * @return Wert von tkz.
     */
    public String getTkz() {
        return tkz;
    }

    /**
     * Getter fuer <i>herrscherPlanet</i>.
     * 
     * @return Wert von herrscherPlanet.
     */
    public String getHerrscherPlanet() {
        return herrscherPlanet;
    }

    /**
     * Setter fuer <i>planet</i>.
     * 
     * @param planet Neuer Wert fuer planet.
     */
    public void setPlanet(String planet) {
        this.planet = planet;
    }

    /**
     * Setter fuer <i>hausId</i>.
     * 
     * @param hausId Neuer Wert fuer hausId.
     */
    public void setHausId(int hausId) {
        this.hausId = hausId;
    }

    /**
     * Setter fuer <i>tkz</i>.
     * 
     * @param tkz Neuer Wert fuer tkz.
     */
    public void setTkz(String tkz) {
        this.tkz = tkz;
    }

    /**
     * Setter fuer <i>herrscherPlanet</i>.
     * 
     * @param herrscherPlanet Neuer Wert fuer herrscherPlanet.
     */
    public void setHerrscherPlanet(String herrscherPlanet) {
        this.herrscherPlanet = herrscherPlanet;
    }

    /**
     * Getter fuer <i>herrscherHaus</i>.
     * 
     * @return Wert von herrscherHaus.
     */
    public String getHerrscherHaus() {
        return herrscherHaus;
    }

    /**
     * Setter fuer <i>herrscherHaus</i>.
     * 
     * @param herrscherHaus Neuer Wert fuer herrscherHaus.
     */
    public void setHerrscherHaus(String herrscherHaus) {
        this.herrscherHaus = herrscherHaus;
    }

    /**
     * Getter fuer <i>horoskopName</i>.
     * 
     * @return Wert von horoskopName.
     */
    public String getHoroskopName() {
        return horoskopName;
    }

    /**
     * Setter fuer <i>horoskopName</i>.
     * 
     * @param horoskopName Neuer Wert fuer horoskopName.
     */
    public void setHoroskopName(String horoskopName) {
        this.horoskopName = horoskopName;
    }
}
