package de.alvozo.common.calculation;

import de.alvozo.common.astrologie.Calculator;
import de.alvozo.common.astrologie.HousesInfo;
import de.alvozo.common.astrologie.PlanetInfo;

import java.util.Date;

import swisseph.SweDate;

/********************************************************************************************************************************************************************
 * Basis-Methoden für die Berechnung von Planeten und Häusern.
 *******************************************************************************************************************************************************************/
public class BaseCalculator {
  //~ Statische Attribute/Konstanten ===============================================================================================================================

  /** Anzahl an Planeten */
  public static int PLANET_CNT = 10;

  //~ Instanz-Variablen ============================================================================================================================================

  /** Referenz auf Berechnungsfunktionen */
  private Calculator calc = new Calculator();

  /** Kürzel für Häusersystem Placidus */
  public  static char HOUSSYSTEM_PLACIDUS_KUERZEL = "P".charAt(0);
  
  /** Kürzel für Häusersystem H */
  public  static char HOUSSYSTEM_H_KUERZEL = "H".charAt(0);
  
  /** Kürzel für Häusersystem Koch */
  public  static char HOUSSYSTEM_KOCH_KUERZEL = "K".charAt(0);
  
  /** Kürzel für Häusersystem Campanus */
  public  static char HOUSSYSTEM_CAMPANUS_KUERZEL = "C".charAt(0);
  
  /** Kürzel für Häusersystem A */
  public  static char HOUSSYSTEM_A_KUERZEL = "A".charAt(0);
  
  /** Kürzel für Häusersystem E */
  public  static char HOUSSYSTEM_E_KUERZEL = "E".charAt(0);
  
  /** Kürzel für Häusersystem Vehlow */
  public  static char HOUSSYSTEM_VEHLOW_KUERZEL = "V".charAt(0);
  
  /** Kürzel für Häusersystem Axial */
  public  static char HOUSSYSTEM_AXIAL_KUERZEL = "X".charAt(0);
  
  /** Kürzel für Häusersystem Azimuthal */
  public  static char HOUSSYSTEM_AZIMUTHAL_KUERZEL = "H".charAt(0);
  
  /** Kürzel für Häusersystem Polich */
  public  static char HOUSSYSTEM_POLICH_KUERZEL = "T".charAt(0);
  
  /** Kürzel für Häusersystem Alcabitius */
  public  static char HOUSSYSTEM_ALCABITIUS_KUERZEL = "B".charAt(0);
  

  /** Name für {@link #HOUSSYSTEM_PLACIDUS_KUERZEL} */
  public  static char HOUSSYSTEM_PLACIDUS_NAME = "Placidus".charAt(0);
  
  /** Name für {@link #HOUSSYSTEM_H_KUERZEL} */
  public  static char HOUSSYSTEM_H_NAME = "H".charAt(0);
  
  /** Name für {@link #HOUSSYSTEM_KOCH_KUERZEL} */
  public  static char HOUSSYSTEM_KOCH_NAME = "Koch".charAt(0);
  
  /** Name für {@link #HOUSSYSTEM_CAMPANUS_KUERZEL} */
  public  static char HOUSSYSTEM_CAMPANUS_NAME = "Campanus".charAt(0);
  
  /** Name für {@link #HOUSSYSTEM_A_KUERZEL} */
  public  static char HOUSSYSTEM_A_NAME = "A".charAt(0);
  
  /** Name für {@link #HOUSSYSTEM_E_KUERZEL} */
  public  static char HOUSSYSTEM_E_NAME = "E".charAt(0);
  
  /** Name für {@link #HOUSSYSTEM_VEHLOW_KUERZEL} */
  public  static char HOUSSYSTEM_VEHLOW_NAME = "Vehlow".charAt(0);
  
  /** Name für {@link #HOUSSYSTEM_AXIAL_KUERZEL} */
  public  static char HOUSSYSTEM_AXIAL_NAME = "Axial".charAt(0);
  
  /** Name für {@link #HOUSSYSTEM_AZIMUTHAL_KUERZEL} */
  public  static char HOUSSYSTEM_AZIMUTHAL_NAME = "Azimuthal".charAt(0);
  
  /** Name für {@link #HOUSSYSTEM_POLICH_KUERZEL} */
  public  static char HOUSSYSTEM_POLICH_NAME = "Polich".charAt(0);
  
  /** Name für {@link #HOUSSYSTEM_ALCABITIUS_KUERZEL} */
  public  static char HOUSSYSTEM_ALCABITIUS_NAME = "Alcabitius".charAt(0);
  

  //~ Methoden =====================================================================================================================================================

  /***************************************************************************************************************************************************************
   * Berechnet ein Planet
   * 
   * @param date        Geburtsdatum
   * @param planetId    Nummer des Planeten
   * @param ac          Aszendent, wird für Fortuna benötigt
   *    
   * @return Planetendaten
   **************************************************************************************************************************************************************/
  public PlanetInfo calculatePlanet(Date date, int planetId, double ac) {
    // Converted to Universal Time first. Every position below uses this moment.
    SweDate sd             = calc.calcSweDate(date);
    PlanetInfo planetInfo  = calc.calc(sd, planetId);

    // Fortuna
    if (planetId == 12) {
      // Fortuna (id 12) has no ephemeris position, so sun and moon are computed here for calcFort.
      PlanetInfo   planetInfoSonne      = calc.calc(sd, 0);
      PlanetInfo   planetInfoMond      = calc.calc(sd, 1);

      planetInfo.setLongitude(planetInfo.getLongitude()+ac);
      planetInfo.setLongitude(calcFort(ac, planetInfoSonne, planetInfoMond));
    }

    return  planetInfo;
  }

  /***************************************************************************************************************************************************************
   * Berechnet alle Planeten
   * 
   * @param date     Geburtsdatum
   * @param ac       Aszendent, wird für Fortuna benötigt
   *    
   * @return Planetendaten
   **************************************************************************************************************************************************************/
  public PlanetInfo[] calculateAllPlanets(Date date, double ac) {
    // PLANET_MAX must be at least 13, since index 12 receives Fortuna. Index 0 is the sun and 1
    // the moon, following Calculator's table. Entries above 11 come back without a position, and
    // only 12 is filled in afterwards.
    PlanetInfo[]  planetInfo  = new PlanetInfo[PlanetInfo.PLANET_MAX];
    SweDate       sd          = calc.calcSweDate(date);

    for (int i = 0; i < PlanetInfo.PLANET_MAX; i++) {
      planetInfo[i] = calc.calc(sd, i);
    }

    // Fortuna aus Aszendent, Sonne und Mond
    planetInfo[12].setLongitude(calcFort(ac, planetInfo[0], planetInfo[1]));

    return  planetInfo;
  }

  
  /**
   * Calculate fort.
   *
   * @param ac Aszendent
   * @param sun  Daten über Sonne 
   * @param moon  Daten über Mond 
   * @return  Länge von Fortuna 
   */
  public double calcFort(double ac, PlanetInfo sun, PlanetInfo moon) {
    double  fort;
    // k is the sun's distance from the ascendant counted forward. One addition of 360 brings it
    // into 0..360 only if both inputs already lie within 0..360.
    double  k = sun.getLongitude() - ac;

    if (k < 0.0) {
      k += 360.0;
    }

    // Above 180 the result is AC − Sun + Moon; otherwise it is AC + Sun − Moon. For example, AC
    // 100, sun 320 and moon 50 give k = 220 and Fortuna = −170. The result is not normalized and
    // can be negative or exceed 360.
    if (k > 180.0) {
      fort = ac - sun.getLongitude() + moon.getLongitude();
    } else {
      fort = ac + sun.getLongitude() - moon.getLongitude();
    }

    return  fort;
  }

  
  
  /***************************************************************************************************************************************************************
   * Berechnet die Häuser
   
   * @param date           Geburtsdatum
   * @param latitude       geographische Breite
   * @param longitude      geographische Länge
   * @param housesystem    Häusersystem
   * 
   * @return Häuser
   **************************************************************************************************************************************************************/
  public HousesInfo calculateAllHouses(Date date, double latitude, double longitude, int housesystem) {
	  SweDate sd               = calc.calcSweDate(date);
      // housesystem is one of the Kürzel chars, widened to int as swe_houses takes it.
      HousesInfo housesInfo   = calc.houses(sd, latitude, longitude, housesystem);
      return  housesInfo;
  }
  
  /**
   * Calculate houses progressed naibod.
   * 
   * @param birthDate the birth date
   * @param ageInYears the age in years
   * @param latitude User geopgraphic latitude
   * @param longitude User geopgraphic longitude
   * @param housesystem the housesystem
   * 
   * @return the houses info
   */
  public HousesInfo calculateHousesProgressedNaibod(Date birthDate, double ageInYears, double latitude, double longitude, int housesystem) {
	  // The birth time is converted to Universal Time here; Calculator adds the Naibod shift.
	  SweDate sdBirth = calc.calcSweDate(birthDate);
	  HousesInfo housesInfo = calc.housesProgressedNaibod(sdBirth, ageInYears, latitude, longitude, housesystem);
      return housesInfo;
  }
  
}
