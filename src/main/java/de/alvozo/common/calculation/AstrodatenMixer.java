/*
 * Builds a combined chart for two people. The constructor computes each person's houses and
 * planets, using either birth or residence coordinates, then averages the two charts into the X
 * fields. Planet values are averaged field by field: angles with Trigo.averageGrad, distances and
 * speeds with Util.average. House averaging also checks the averaged AC against the sign of the
 * averaged MC, turning the AC by 180 when needed, and then recomputes the absolute MC.
 * getMixedAstrodaten wraps the X fields in an Astrodaten, and getMixedPersonendaten creates a
 * virtual person for the pair.
 */
package de.alvozo.common.calculation;

import de.alvozo.common.astrologie.FormatterGradzahlen;
import de.alvozo.common.astrologie.HousesInfo;
import de.alvozo.common.astrologie.PlanetInfo;
import de.alvozo.common.astrologie.Tkz;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.Date;

public class AstrodatenMixer
{

  protected BaseCalculator baseCalculator = new BaseCalculator();

  /**
   * Set only by getMixedPersonendaten, which creates a new instance on each call.
   */
  Personendaten pdx;
  Personendaten pd1;
  Personendaten pd2;
  Date date1;
  Date date2;


  public PlanetInfo[] planetInfoX;
  public PlanetInfo sunX;
  public PlanetInfo moonX;
  public HousesInfo housesInfoX;
  public double gluecksfaktorX;
  public int[] bahnX;

  public PlanetInfo[] planetInfo1;
  public PlanetInfo sun1;
  public PlanetInfo moon1;
  public HousesInfo housesInfo1;
  public double gluecksfaktor1;
  public int[] bahn1;

  public PlanetInfo[] planetInfo2;
  public PlanetInfo sun2;
  public PlanetInfo moon2;
  public HousesInfo housesInfo2;
  public double gluecksfaktor2;
  public int[] bahn2;

  /**
   * When true, the residence coordinates are used instead of the birth coordinates.
   */
  private boolean useWohnort = false;
  
  /**
   * The pair's combined name goes into the surname field, as "first last /first last".
   */
  public Personendaten getMixedPersonendaten()
  {
    pdx = new Personendaten();
    pdx.setVirtuell(true);
    pdx.setNachname(pd1.getVorname() + " " + pd1.getNachname() + " /" + pd2.getVorname() + " " + pd2.getNachname());
    return pdx;
  }
  
  /**
   * The returned chart shares bahnX and the other arrays with this mixer, so collision() on it
   * also changes bahnX.
   */
  public Astrodaten getMixedAstrodaten()
  {
    return Astrodaten.newInstance(this);
  }

  public AstrodatenMixer(Personendaten pd1, Personendaten pd2, Date date1, Date date2)
  {
    this(pd1, pd2, date1, date2, false);
  }

  public AstrodatenMixer(Personendaten pd1, Personendaten pd2, Date date1, Date date2, boolean useWohnort)
  {
    this.pd1 = pd1;
    this.pd2 = pd2;
    this.date1 = date1;
    this.date2 = date2;
    this.useWohnort = useWohnort;
    
    calculate();
  }

  /**
   * Both charts must be complete before the averaging steps, which read both. Unparseable or null
   * coordinates make the constructor throw.
   */
  private void calculate()
  {
    double latitude1 = Double.parseDouble((useWohnort)?pd1.getWohnortLatitude():pd1.getLatitude());
    double longitude1 = Double.parseDouble((useWohnort)?pd1.getWohnortLongitude():pd1.getLongitude());
    housesInfo1 = baseCalculator.calculateAllHouses(date1, latitude1, longitude1, BaseCalculator.HOUSSYSTEM_PLACIDUS_KUERZEL);
    planetInfo1 = baseCalculator.calculateAllPlanets(date1, housesInfo1.getAc());
    sun1 = planetInfo1[0];
    moon1 = planetInfo1[1];
    bahn1 = new int[planetInfo1.length];

    double latitude2 = Double.parseDouble((useWohnort)?pd2.getWohnortLatitude():pd2.getLatitude());
    double longitude2 = Double.parseDouble((useWohnort)?pd2.getWohnortLongitude():pd2.getLongitude());
    housesInfo2 = baseCalculator.calculateAllHouses(date2, latitude2, longitude2, BaseCalculator.HOUSSYSTEM_PLACIDUS_KUERZEL);
    planetInfo2 = baseCalculator.calculateAllPlanets(date2, housesInfo2.getAc());
    sun2 = planetInfo2[0];
    moon2 = planetInfo2[1];
    bahn2 = new int[planetInfo2.length];

    calculateAveragePlanetInfo();
    calculateAverageHouseInfo();
  }

  private void calculateAveragePlanetInfo()
  {

    // Sized by Constants.planeten.length, so both source arrays need at least that many entries.
    planetInfoX = new PlanetInfo[Constants.planeten.length];
    for (int i=0;i<Constants.planeten.length;i++)
    {
      planetInfoX[i] = new PlanetInfo(i);
      planetInfoX[i].setLatitude(Trigo.averageGrad(planetInfo1[i].getLatitude(), planetInfo2[i].getLatitude()));
      planetInfoX[i].setLongitude(Trigo.averageGrad(planetInfo1[i].getLongitude(), planetInfo2[i].getLongitude()));
      planetInfoX[i].setDistance(Util.average(planetInfo1[i].getDistance(), planetInfo2[i].getDistance()));
      planetInfoX[i].setDistanceSpeed(Util.average(planetInfo1[i].getDistanceSpeed(), planetInfo2[i].getDistanceSpeed()));
      planetInfoX[i].setLatitudeSpeed(Util.average(planetInfo1[i].getLatitudeSpeed(), planetInfo2[i].getLatitudeSpeed()));
      planetInfoX[i].setLongitudeSpeed(Util.average(planetInfo1[i].getLongitudeSpeed(), planetInfo2[i].getLongitudeSpeed()));
    }
    sunX = planetInfoX[0];
    moonX = planetInfoX[1];
    bahnX = new int[Constants.planeten.length];
    
  }

  /**
   * Maps the sun and the planet onto the unit circle. If the sign of either the sine or the cosine
   * differs, the planet's longitude is turned by 180. Example: sun at 10 and planet at 100 differ
   * in cosine sign, so the planet moves to 280.
   */
  private void spiegeln(PlanetInfo[] planetInfo, int id)
  {
    double ySonne = Math.sin(((planetInfo[0].getLongitude()*2*Math.PI)/360));
    double xSonne = Math.cos(((planetInfo[0].getLongitude()*2*Math.PI)/360));
    double yPlanet = Math.sin(((planetInfo[id].getLongitude()*2*Math.PI)/360));
    double xPlanet = Math.cos(((planetInfo[id].getLongitude()*2*Math.PI)/360));

    if (
        Math.signum(ySonne) != Math.signum(yPlanet) || 
        Math.signum(xSonne) != Math.signum(xPlanet) || 
        (Math.signum(ySonne) != Math.signum(yPlanet) && Math.signum(xSonne) != Math.signum(xPlanet))
        )
    {
      planetInfo[id].setLongitude(Trigo.grad(planetInfo[id].getLongitude() + 180));
    }
  }
  
  private void calculateAverageHouseInfo()
  {

    // AC and MC are averaged first, then acDrehen may turn the AC, then mcDrehen recomputes the
    // absolute MC from the final AC. The house loops are bounded by the lengths in housesInfo1.
    housesInfoX = new HousesInfo();
    housesInfoX.setAc(Trigo.averageGrad(housesInfo1.getAc(), housesInfo2.getAc()));
    housesInfoX.setAcAbs(Trigo.averageGrad(housesInfo1.getAcAbs(), housesInfo2.getAcAbs()));
    housesInfoX.setMc(Trigo.averageGrad(housesInfo1.getMc(), housesInfo2.getMc()));
    housesInfoX.setMcAbs(Trigo.averageGrad(housesInfo1.getMcAbs(), housesInfo2.getMcAbs()));
    double acX = housesInfoX.getAc();
    double mcX = housesInfoX.getMc();

    acDrehen(housesInfoX, getTkzByPlanet(mcX), getTkzByPlanet(acX));
    mcDrehen(housesInfoX);

    for (int i=0;i<housesInfo1.houseVonRel.length;i++)
    {
      housesInfoX.houseVonRel[i] = Trigo.averageGrad(housesInfo1.houseVonRel[i], housesInfo2.houseVonRel[i]);
    }
    
    for (int i=0;i<housesInfo1.houseVonAbs.length;i++)
    {
      housesInfoX.houseVonAbs[i] = Trigo.averageGrad(housesInfo1.houseVonAbs[i], housesInfo2.houseVonAbs[i]);
    }
    
    for (int i=0;i<housesInfo1.houseBisAbs.length;i++)
    {
      housesInfoX.houseBisAbs[i] = Trigo.averageGrad(housesInfo1.houseBisAbs[i], housesInfo2.houseBisAbs[i]);
    }
  }

  /**
   * Works on housesInfoX directly: when the AC's sign is not 2 to 6 signs after the MC's sign, the
   * AC is turned by 180.
   */
  private void acDrehen(HousesInfo housesInfo, String tkzMc, String tkzAc)
  {
    if (!isTkzValid(tkzMc, tkzAc))
    {
      double ac = Trigo.grad(housesInfoX.getAc() + 180);
      housesInfoX.setAc(ac);
    }
  }

  /**
   * Valid when the AC sign's position lies 2 to 6 places after the MC sign's, modulo 12. Example:
   * MC at 1 gives the range 3..7. MC at 8 gives min 10 and max 2, so the wrapped branch accepts
   * 10, 11, 0, 1 and 2.
   */
  public static boolean isTkzValid(String tkzMc, String tkzAc)
  {
    int tkcMcPosition = Tkz.getPosition(tkzMc);
    int tkzAcPosition = Tkz.getPosition(tkzAc);
    
    int min = (tkcMcPosition+2)%12;
    int max = (tkcMcPosition+6)%12;
    
    if (max > min)
    {
      return (tkzAcPosition >= min && tkzAcPosition <= max);
    }
    else
    {
      return (tkzAcPosition >= min || tkzAcPosition <= max);
    }          
  }

  private void mcDrehen(HousesInfo housesInfo)
  {
    double acX = housesInfoX.getAc();
    double mcX = housesInfoX.getMc();
    double mcXAbs = housesInfoX.getMcAbs();
    String tkzMc = getTkzByPlanet(mcX);
    String tkzMcAbs = getTkzByPlanet(mcXAbs);
    mcX = housesInfoX.getMc();
    acX = housesInfoX.getAc();
    // The absolute MC is taken relative to the AC as left by acDrehen.
    double mcAbs = FormatterGradzahlen.transfer(mcX, acX);
    housesInfoX.setMcAbs(mcAbs);
  }
  
  /**
   * Returns the first sign, in Constants.tkz order, whose range contains the angle, or null if
   * none does.
   */
  public String getTkzByPlanet(double winkel)
  {
    for (String tkz : Constants.tkz)
    {
      if (hasTkz(winkel, tkz))
      {
        return tkz;
      }
    }
    return null;
  }

  public boolean hasTkz(double winkel, String tkz)
  {
    // Converts the name to an id, then to its Tkz.name short form, before looking up the sign's
    // start and the next sign's start.
    int myTkzId = AstroHelper.getTkzId(tkz);
    String kuerzel = Tkz.name[myTkzId];
    double von = Tkz.getGrad(kuerzel);
    double bis = Tkz.getGradNext(kuerzel);
    return Trigo.isBetween(winkel, von, bis);
  }
}
