/*
 * Holds one computed chart: houses and planet positions for a date and a place, with the sun and
 * moon also kept as their own fields. Each public constructor fills the fields at once, through
 * either calculate() or calculateProgressed(). Both paths compute the houses first, because the
 * planets are placed against the ascendant (AC) that the house calculation returns. The bahn array
 * gives each planet a lane number, which collision() assigns. The two newInstance factories skip
 * calculation and take the averaged data from a mixer instead.
 */
package de.alvozo.common.calculation;

import de.alvozo.common.astrologie.FormatterGradzahlen;
import de.alvozo.common.astrologie.HousesInfo;
import de.alvozo.common.astrologie.PlanetInfo;
import de.alvozo.common.astrologie.Tkz;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.FormattedStringBuffer;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Astrodaten
{
  private static Log log = LogFactory.getLog(Astrodaten.class);

  public Date date;
  public String longitude;
  public String latitude;
  /**
   * This initial array is replaced by the result of calculateAllPlanets in both calculation paths.
   */
  public PlanetInfo planet[] = new PlanetInfo[PlanetInfo.PLANET_MAX];
  public PlanetInfo sun;
  public PlanetInfo moon;
  public HousesInfo housesInfo;
  public double gluecksfaktor;

  /**
   * Lane index per planet, written by collision(). Each calculation resets it to zeros, sized to
   * the planet array.
   */
  public int[] bahn = new int[PlanetInfo.PLANET_MAX];
  public double offset;

  protected BaseCalculator baseCalculator = new BaseCalculator();

  public PlanetInfo[] getPlanetInfo()
  {
    return planet;
  }

  /**
   * Used only by the newInstance factories, which fill the chart fields themselves; date and
   * coordinates stay null.
   */
  protected Astrodaten()
  {
  }

  public Astrodaten(Personendaten pd)
  {
    this.date = pd.getGeburtsdatum();
    this.longitude = pd.getLongitude();
    this.latitude = pd.getLatitude();
    calculate();
  }

  public Astrodaten(Personendaten pd, Date date)
  {
    this.date = date;
    this.longitude = pd.getLongitude();
    this.latitude = pd.getLatitude();
    calculate();
  }

  public Astrodaten(String longitude, String latitude, Date date)
  {
    baseCalculator = new BaseCalculator();
    this.date = date;
    this.longitude = longitude;
    this.latitude = latitude;

    calculate();
  }

  public Astrodaten(String longitude, String latitude, Date progressedDate, Date birthDate, double ageInYears)
  {
    baseCalculator = new BaseCalculator();
    this.date = progressedDate;
    this.longitude = longitude;
    this.latitude = latitude;

    calculateProgressed(birthDate, ageInYears);
  }

  /**
   * Houses come from a Naibod progression of the birth date by ageInYears, while the planets use
   * the progressed date. Because the planets are placed against that progressed AC, the houses
   * must be computed first. Double.parseDouble throws on null or non-numeric coordinates.
   */
  private void calculateProgressed(Date birthDate, double ageInYears)
  {
    housesInfo = baseCalculator
        .calculateHousesProgressedNaibod(birthDate, ageInYears, Double.parseDouble(latitude), Double.parseDouble(longitude), BaseCalculator.HOUSSYSTEM_PLACIDUS_KUERZEL);
    planet = baseCalculator.calculateAllPlanets(date, housesInfo.getAc());
    sun = planet[0];
    moon = planet[1];
    bahn = new int[planet.length];
  }

  private void calculate()
  {
    // Without coordinates, housesInfo stays null and the planets are placed against AC 0.0.
    // Methods that read housesInfo then throw, except toString, which catches the exception.
    if (longitude != null && latitude != null)
    {
      housesInfo = baseCalculator.calculateAllHouses(date, Double.parseDouble(latitude), Double.parseDouble(longitude), BaseCalculator.HOUSSYSTEM_PLACIDUS_KUERZEL);
    }
    planet = baseCalculator.calculateAllPlanets(date, housesInfo != null ? housesInfo.getAc() : 0.0);
    sun = planet[0];
    moon = planet[1];
    bahn = new int[planet.length];
  }

  /**
   * Wraps the house index by one step around the circle: any value below 1 becomes 12 and any
   * value above 12 becomes 1, so 0 gives 12 and 13 gives 1.
   */
  public double getHausVonGrad(int idx)
  {
    if (idx < 1)
    {
      idx = 12;
    }

    if (idx > 12)
    {
      idx = 1;
    }

    return housesInfo.getHouseVonGrad(idx);
  }

  public double getHausBisGrad(int idx)
  {
    if (idx < 1)
    {
      idx = 12;
    }

    if (idx > 12)
    {
      idx = 1;
    }

    return housesInfo.getHouseBisAbs(idx);
  }

  public double getPlanetAbs(int idx)
  {
    double asc = housesInfo.getAc();
    double winkel = planet[idx].getTransferedLongitude(asc);
    return winkel;
  }

  public double getPlanet(int idx)
  {
    double winkel = planet[idx].getLongitude();
    return winkel;
  }

  public boolean isRetrogradeDirection(int idx)
  {
    double asc = housesInfo.getAc();
    boolean retrogradeDirection = planet[idx].isRetrogradeDirection(asc);
    return retrogradeDirection;
  }

  public int getBahn(int idx)
  {
    return bahn[idx];
  }

  /**
   * Gives planet current a lane by comparing it with every planet of lower index, using
   * AC-relative longitudes. Planets closer than 12 degrees count as collisions, and their lanes
   * are noted. On a collision the lowest free lane below current is chosen, or current itself if
   * none is free. The lanes of lower indices must be set first, so call it in ascending order.
   * Example: current=3 collides with planets 0 and 2, which sit in lanes 0 and 1, so planet 3 gets
   * lane 2.
   */
  public int collision(int current)
  {
    bahn[current] = 0;
    double asc = housesInfo.getAc();
    int anzCollision = 0;
    double tolleranz = 12.0; // TODO was ist sinnvoller
    List<Integer> besetzteBahnen = new ArrayList<Integer>();
    for (int i = 0; i < current; i++)
    {
      double lCurrent = planet[current].getTransferedLongitude(asc);
      double lOther = planet[i].getTransferedLongitude(asc);
      if (Math.abs(lCurrent - lOther) < tolleranz)
      {
        anzCollision++;
        besetzteBahnen.add(bahn[i]);
      }
    }
    if (anzCollision > 0)
    {
      bahn[current] = current; // erst einmal in die nächste Bahn, die nie
                               // verwendet wird
      for (int b = 0; b < current; b++)
      {
        if (!besetzteBahnen.contains(b))
        {
          bahn[current] = b;
          break;
        }
      }
    }

    return bahn[current];
  }

  /**
   * Copies the mixer's references, so the arrays are shared with the mixer; date and coordinates
   * stay null.
   */
  public static Astrodaten newInstance(AstrodatenMixer x)
  {
    Astrodaten a = new Astrodaten();
    a.bahn = x.bahnX;
    a.housesInfo = x.housesInfoX;
    a.planet = x.planetInfoX;
    a.sun = x.sunX;
    a.moon = x.moonX;
    return a;
  }

  public static Astrodaten newInstance(AstrodatenMultiMixer x)
  {
    Astrodaten a = new Astrodaten();
    a.bahn = x.bahnX;
    a.housesInfo = x.housesInfoX;
    a.planet = x.planetInfoX;
    a.sun = x.sunX;
    a.moon = x.moonX;
    return a;
  }

  /**
   * Month m maps to house 13-m (January to house 12, December to house 1). The day then moves from
   * the house's end back toward its start in 30 steps, and days above 30 are capped. Example:
   * von=300, bis=20 gives bis=380; on day 16 the angle is 380-80*15/30=340.
   */
  public double getMonatsskalaWinkel(Date today)
  {
    int month = DateUtil.getMonth(today);
    int day = DateUtil.getDay(today);
    log.debug("Monat=" + month + ", Day=" + day);
    double von = getHausVonGrad(13 - month);
    double bis = getHausBisGrad(13 - month);
    if (von > bis)
    {
      bis += 360;
    }
    if (day > 30)
    {
      day = 30;
    }
    double winkel = bis - ((bis - von) * (day - 1)) / 30.0;

    return winkel;
  }

  @Override
  public String toString()
  {
    // Lists the real planets, all 12 houses, then AC and MC, both raw and relative to AC. Any
    // exception turns into a fixed error text.
    try
    {
      FormattedStringBuffer sb = new FormattedStringBuffer();
      double ac = housesInfo.getAc();
      double mc = housesInfo.getMc();

      if (getPlanetInfo() != null)
      {
        for (int i = 0; i < PlanetInfo.REAL_PLANET_MAX; i++)
        {
          sb.println(getPlanetInfo()[i].toString(true, ac));
        }
      }
      for (int i = 1; i < 13; i++)
      {
        sb.println(housesInfo.toString(i, true, ac));
      }
      sb.println("AC\t" + FormatterGradzahlen.format(ac) + "\t" + " (" + FormatterGradzahlen.formatAbsolute(FormatterGradzahlen.transfer(ac, ac)) + ")");
      sb.println("MC\t" + FormatterGradzahlen.format(mc) + "\t" + " (" + FormatterGradzahlen.formatAbsolute(FormatterGradzahlen.transfer(mc, ac)) + ")");

      return sb.toString();
    }
    catch (Exception e)
    {
      return "Fehler beim Darstellen der Astro-Daten";
    }
  }

  /**
   * 
   * mit Hilfe dieser Funktion können Tierkreiszeichen dynamisch berechnet
   * werden
   */
  public double getTkzVonAbs(String tkzName)
  {
    // Both bounds use the same shift, the negated AC plus 180. Example: with AC=100 and a sign
    // starting at 30, the value passed to Trigo.grad is -280+30=-250.
    double offset = -(housesInfo.getAc() + 180);
    double von = Trigo.grad(offset + Tkz.getGrad(tkzName));
    return von;
  }

  public double getTkzBisAbs(String tkzName)
  {
    double offset = -(housesInfo.getAc() + 180);
    double bis = Trigo.grad(offset + Tkz.getGradNext(tkzName));
    return bis;
  }

  public double getOffset()
  {
    return offset;
  }

  public void setOffset(double offset)
  {
    this.offset = offset;
  }

}
