/*
 * Turns a click on the drawn chart, given as angle and radius, into an AnalyseResult for the
 * house, zodiac sign or planet under it. The caller first passes ring radii and the control panel
 * through initializeGuiInfo, then the aspect tables through initializeAspektarium. getAllMatches
 * picks the ring by radius and the element by angle. For planets it also gathers aspects, filling
 * transit date ranges into the aspect tables the first time they are needed, and asks
 * TextanalyseCalculator for texts filtered by horoscope name, level and the clicked element. The
 * second getAllMatches repeats the text lookup from an earlier result's stored flags instead of
 * from a click.
 */
package de.alvozo.client.paint;

import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.astrologie.AspektariumPlanet;
import de.alvozo.common.astrologie.PlanetInfo;
import de.alvozo.common.astrologie.Tkz;
import de.alvozo.common.calculation.AnalyseAspektElement;
import de.alvozo.common.calculation.AnalyseElementList;
import de.alvozo.common.calculation.AnalyseFilter;
import de.alvozo.common.calculation.AnalyseResult;
import de.alvozo.common.calculation.Aspektarium;
import de.alvozo.common.calculation.AspektariumCalculator;
import de.alvozo.common.calculation.Astrodaten;
import de.alvozo.common.calculation.Horoskop;
import de.alvozo.common.calculation.HoroskopCalculator;
import de.alvozo.common.calculation.TextanalyseCalculator;
import de.alvozo.common.calculation.TransitCalculator;
import de.alvozo.common.calculation.TransitRange;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClickKoordinaten {

  int delta = 5;

  /**
   * Tells the aspect-list methods whether the transit von and bis arrays are already filled.
   * initializeTransite sets it and initializeAspektarium clears it, so new tables get fresh
   * ranges.
   */
  boolean transiteInitialized = false;

  public double xcenter;
  public double ycenter;

  /**
   * Inner and outer radii of the four clickable rings, set by initializeGuiInfo. getAllMatches
   * tests each band with strict inequalities, so a radius exactly on a boundary matches none.
   * Until initializeGuiInfo runs they are all 0, and every click yields an empty result.
   */
  double radiusHausInnen;
  double radiusHausAussen;
  double radiusPlaneten1Innen;
  double radiusPlaneten1Aussen;
  double radiusPlaneten2Innen;
  double radiusPlaneten2Aussen;
  double radiusTkzInnen;
  double radiusTkzAussen;

  HoroskopCalculator horoskopCalculator;
  Controlpanel controlpanel;

  /**
   * Aspect tables for chart set 1, set 2 and between the two. getAspektList picks table 1 or 2 by
   * the planet's set; getInteraspektList always uses the inter table.
   */
  private Aspektarium aspektarium1;
  private Aspektarium aspektarium2;
  private Aspektarium interaspektarium;

  /**
   * Planet hit by a click. planet is the index into Constants.planeten and satz is the chart set
   * it came from. getPlanet leaves both at -1 and name null when it finds no enabled planet.
   */
  private class GuiPlanet {
    int planet; // planetNr
    String name;
    int satz; // 1 oder 2

    /**
     * Linear search of Constants.planeten using Util.equals. It returns the first matching index,
     * or -1 when no name matches; with -1 the aspect-list methods return null.
     */
    private int name2planet(String name) {

      for (int i = 0; i < Constants.planeten.length; i++)
        if (Util.equals(Constants.planeten[i], name)) return i;
      return -1;
    }
  }

  /**
   * Only stores the calculator. initializeGuiInfo and initializeAspektarium must run before
   * getAllMatches can find planets or aspects.
   */
  public ClickKoordinaten(HoroskopCalculator horoskopCalculator) {

    this.horoskopCalculator = horoskopCalculator;
  }

  /**
   * The radii must be in the same units as the radius later passed to getAllMatches. The control
   * panel supplies which planets are visible and the text level.
   */
  public void initializeGuiInfo(Controlpanel controlpanel, double xcenter, double ycenter, double radiusHausInnen, double radiusHausAussen, double radiusPlaneten1Innen,
      double radiusPlaneten1Aussen, double radiusPlaneten2Innen, double radiusPlaneten2Aussen, double radiusTkzInnen, double radiusTkzAussen) {

    this.controlpanel = controlpanel;
    this.xcenter = xcenter;
    this.ycenter = ycenter;
    this.radiusHausInnen = radiusHausInnen;
    this.radiusHausAussen = radiusHausAussen;
    this.radiusPlaneten1Innen = radiusPlaneten1Innen;
    this.radiusPlaneten1Aussen = radiusPlaneten1Aussen;
    this.radiusPlaneten2Innen = radiusPlaneten2Innen;
    this.radiusPlaneten2Aussen = radiusPlaneten2Aussen;
    this.radiusTkzInnen = radiusTkzInnen;
    this.radiusTkzAussen = radiusTkzAussen;

  }

  /**
   * Replacing the tables clears transiteInitialized, so the next aspect list that is allowed to
   * show transits recomputes the von and bis dates into the new tables.
   */
  public void initializeAspektarium(Aspektarium aspektarium1, Aspektarium aspektarium2,
      Aspektarium interaspektarium) {

    this.aspektarium1 = aspektarium1;
    this.aspektarium2 = aspektarium2;
    this.interaspektarium = interaspektarium;
    transiteInitialized = false;

  }

  /**
   * Computes transit ranges for the given set from the table's planet list and aspect array. It
   * then writes them into the table's transit von and bis arrays, which the aspect-list methods
   * read by index afterwards.
   */
  private void initializeTransite(Aspektarium aspektarium, int satz, boolean inter) {

    TransitCalculator transitCalculator = new TransitCalculator(
        horoskopCalculator,
        controlpanel,
        aspektarium
            .getInterPlanetListe(), aspektarium.getAspektArray());

    List<TransitRange> transitRangeList = transitCalculator.calculate(satz, inter);

    transitCalculator.copyToAspektArray(
        transitRangeList,
        aspektarium
            .getTransitVonArray(), aspektarium
        .getTransitBisArray());

    transiteInitialized = true;

  }

  /** Ermittelt das Analyseergebnis fuer die angeklickte Position (Winkel und Radius). */
  public AnalyseResult getAllMatches(double winkel, double radius) {

    // When the radius falls in no ring, the caller gets this result with only these two fields
    // set.
    AnalyseResult result = new AnalyseResult();
    result.setClickKoordinaten(this);
    result.setHoroskopCalculator(horoskopCalculator);

    // Rings are tested in the order house, sign, planet set 1, planet set 2, so if bands
    // overlapped the first match would win. Example: with a house band of 100 to 150, radius 120
    // gives a house, while radius 150 falls through to the later tests.
    if (radiusHausInnen < radius && radius < radiusHausAussen) {
      // getHouse returns the house number as a string, or an empty string when no house range
      // contains the angle; the text filter then receives that empty string.
      String haus = getHouse(horoskopCalculator.getAstrodaten1(), winkel);

      AnalyseElementList analyseElementList = getAnalysetextHaus(controlpanel,
          horoskopCalculator
              .getAstrodaten1(), haus);
      String ueberschrift = "Haus: " + haus;

      result.setHausFlag(true);
      result.setHaus(haus);
      result.setUeberschrift(ueberschrift);
      result.setAnalyseElementList(analyseElementList);

      return result;
    } else if (radiusTkzInnen < radius && radius < radiusTkzAussen) {
      // The array lookups below need a valid index from 0 to 11, while getTkzId returns -1 when no
      // sign range contains the angle.
      int tkzId = getTkzId(horoskopCalculator.getAstrodaten1(), winkel);

      String tkzKuerzel = Tkz.kuerzel[tkzId];
      String tkzName = Tkz.name[tkzId];

      AnalyseElementList analyseElementList = getAnalysetextTkz(controlpanel,
          horoskopCalculator
              .getAstrodaten1(), tkzName);
      String ueberschrift = "Tierkreiszeichen: " + tkzName;

      result.setTkzFlag(true);
      result.setTkz(tkzName);
      result.setUeberschrift(ueberschrift);
      result.setAnalyseElementList(analyseElementList);

      return result;
    } else if (radiusPlaneten1Innen < radius && radius < radiusPlaneten1Aussen) {

      // getPlanet searches both enabled sets by angle alone, so the ring that was clicked does not
      // restrict the set; guiPlanet.satz says which set won.
      GuiPlanet guiPlanet = getPlanet(winkel);

      String planetName = guiPlanet.name;

      String ueberschrift = "Planet: " + planetName;

      List<AnalyseAspektElement> analyseAspektElementList = null;

      // With two planet sets the aspects come from the inter table, otherwise from the set's own
      // table. Both methods return null when no planet was found.
      if (horoskopCalculator.getHoroskop().getPlanetenSaetze() > 1)
        analyseAspektElementList = getInteraspektList(
            guiPlanet,
            horoskopCalculator.getHoroskop() != Horoskop.Transit);
      else analyseAspektElementList = getAspektList(guiPlanet);

      AnalyseElementList analyseElementList = null;

      controlpanel.setHoroskopCalculator(horoskopCalculator);

      // With two sets the planet name goes into the filter slot of its own set and the other slot
      // stays null. A single-set chart puts the name into both slots.
      if (horoskopCalculator.getHoroskop().getPlanetenSaetze() > 1) {

        if (guiPlanet.satz == 1) analyseElementList = getAnalysetextPlanet(
            controlpanel,
            horoskopCalculator
                .getAstrodaten1(),
            horoskopCalculator
                .getAstrodaten2(),
            planetName,
            null);
        else analyseElementList = getAnalysetextPlanet(
            controlpanel,
            horoskopCalculator
                .getAstrodaten1(),
            horoskopCalculator
                .getAstrodaten2(),
            null,
            planetName);
      } else analyseElementList = getAnalysetextPlanet(
          controlpanel,
          horoskopCalculator
              .getAstrodaten1(),
          null,
          planetName,
          planetName);

      result.setPlanetFlag(true);
      result.setPlanet(guiPlanet.name);
      result.setAnalyseAspektElementList(analyseAspektElementList);
      result.setUeberschrift(ueberschrift);
      result.setAnalyseElementList(analyseElementList);

      return result;

    } else if (radiusPlaneten2Innen < radius && radius < radiusPlaneten2Aussen) {

      // Same lookup as the set-1 ring: the nearest planet over both sets is chosen by angle, not
      // by this ring.
      GuiPlanet guiPlanet = getPlanet(winkel);

      String planetName = guiPlanet.name;

      String ueberschrift = "Planet: " + planetName;

      List<AnalyseAspektElement> analyseAspektElementList = null;

      if (horoskopCalculator.getHoroskop().getPlanetenSaetze() > 1)
        analyseAspektElementList = getInteraspektList(
            guiPlanet,
            horoskopCalculator.getHoroskop() != Horoskop.Transit);
      else analyseAspektElementList = getAspektList(guiPlanet);

      AnalyseElementList analyseElementList = null;

      controlpanel.setHoroskopCalculator(horoskopCalculator);

      // Same slot rule as the set-1 ring, written as conditional expressions: satz 1 fills
      // planet1, and any other satz fills planet2.
      if (horoskopCalculator.getHoroskop().getPlanetenSaetze() > 1) analyseElementList = getAnalysetextPlanet(
          controlpanel,
          horoskopCalculator
              .getAstrodaten1(),
          horoskopCalculator
              .getAstrodaten2(),
          guiPlanet.satz == 1 ? planetName : null,
          guiPlanet.satz == 1 ? null : planetName);
      else analyseElementList = getAnalysetextPlanet(
          controlpanel,
          horoskopCalculator
              .getAstrodaten1(),
          null,
          planetName,
          planetName);

      result.setPlanetFlag(true);
      result.setPlanet(guiPlanet.name);
      result.setAnalyseAspektElementList(analyseAspektElementList);
      result.setUeberschrift(ueberschrift);
      result.setAnalyseElementList(analyseElementList);

      return result;
    } else return result;
  }

  /** Ermittelt das Analyseergebnis erneut anhand eines vorhandenen Ergebnisses. */
  public AnalyseResult getAllMatches(AnalyseResult analyseResult) {

    // Builds a fresh result from the house, sign or planet stored in analyseResult and recomputes
    // only the texts and aspect lists; no angle or radius is involved.
    AnalyseResult result = new AnalyseResult();
    result.setClickKoordinaten(this);
    result.setHoroskopCalculator(horoskopCalculator);

    // Flags are checked in the order house, sign, planet. A result with none of them set returns
    // just the two base fields.
    if (analyseResult.isHausFlag()) {
      String haus = analyseResult.getHaus();

      AnalyseElementList analyseElementList = getAnalysetextHaus(controlpanel,
          horoskopCalculator
              .getAstrodaten1(), haus);
      String ueberschrift = "Haus: " + haus;

      result.setHausFlag(true);
      result.setHaus(haus);
      result.setUeberschrift(ueberschrift);
      result.setAnalyseElementList(analyseElementList);

      return result;
    } else if (analyseResult.isTkzFlag()) {

      AnalyseElementList analyseElementList = getAnalysetextTkz(controlpanel,
          horoskopCalculator
              .getAstrodaten1(), analyseResult.getTkz());
      String ueberschrift = "Tierkreiszeichen: " + analyseResult.getTkz();

      result.setTkzFlag(true);
      result.setTkz(analyseResult.getTkz());
      result.setUeberschrift(ueberschrift);
      result.setAnalyseElementList(analyseElementList);

      return result;
    } else if (analyseResult.isPlanetFlag()) {

      // The stored result keeps only the planet name, so the planet is rebuilt as set 1 with its
      // number looked up by name. A planet that came from set 2 is treated as set 1 here, and an
      // unknown name gives number -1 and null aspect lists.
      GuiPlanet guiPlanet = new GuiPlanet();
      guiPlanet.name = analyseResult.getPlanet();
      guiPlanet.satz = 1;
      guiPlanet.planet = guiPlanet.name2planet(guiPlanet.name);

      String planetName = guiPlanet.name;

      String ueberschrift = "Planet: " + planetName;

      List<AnalyseAspektElement> analyseAspektElementList = null;

      if (horoskopCalculator.getHoroskop().getPlanetenSaetze() > 1)
        analyseAspektElementList = getInteraspektList(
            guiPlanet,
            horoskopCalculator.getHoroskop() != Horoskop.Transit);
      else analyseAspektElementList = getAspektList(guiPlanet);

      AnalyseElementList analyseElementList = null;

      // satz was just fixed to 1, so with two sets the name always lands in the planet1 slot.
      if (horoskopCalculator.getHoroskop().getPlanetenSaetze() > 1) {

        if (guiPlanet.satz == 1) analyseElementList = getAnalysetextPlanet(
            controlpanel,
            horoskopCalculator
                .getAstrodaten1(),
            horoskopCalculator
                .getAstrodaten2(),
            planetName,
            null);
        else analyseElementList = getAnalysetextPlanet(
            controlpanel,
            horoskopCalculator
                .getAstrodaten1(),
            horoskopCalculator
                .getAstrodaten2(),
            null,
            planetName);
      } else analyseElementList = getAnalysetextPlanet(
          controlpanel,
          horoskopCalculator
              .getAstrodaten1(),
          null,
          planetName,
          planetName);

      result.setPlanetFlag(true);
      result.setPlanet(guiPlanet.name);
      result.setAnalyseAspektElementList(analyseAspektElementList);
      result.setUeberschrift(ueberschrift);
      result.setAnalyseElementList(analyseElementList);

      return result;

    } else return result;
  }

  /**
   * Returns the enabled planet nearest to the angle over both sets, using Trigo.alphaDiff with 360
   * as the starting minimum. Within a set, the earlier index wins a tie, and set 2 only replaces a
   * set-1 hit when it is strictly closer. Example: distances of 5 for a set-1 planet and 2 for a
   * set-2 planet return the set-2 planet, while 5 and 5 keep set 1.
   */
  private GuiPlanet getPlanet(double winkel) {
    GuiPlanet gp = new GuiPlanet();
    gp.satz = -1;
    gp.planet = -1;

    double diffMin = 360.;
    Astrodaten ad = horoskopCalculator.getAstrodaten1();
    if (ad != null) {
      if (controlpanel.isHoroskop1()) {
        double acAbs = ad.housesInfo.getAcAbs();
        double mcAbs = ad.housesInfo.getMcAbs();

        // DC and IC are the points opposite AC and MC: 180 is added and the sum is passed through
        // Trigo.grad.
        double dcAbs = Trigo.grad(acAbs + 180);
        double icAbs = Trigo.grad(mcAbs + 180);
        for (int i = 0; i < PlanetInfo.PLANET_MAX; i++) {
          // Only planets switched on in the control panel for set 1 are candidates.
          if (controlpanel.getPlaneten1()[i]) {
            double wp = ad.getPlanetAbs(i);
            // 13 = AC, 15 = MC, 14 = DC, 16 = IC
            if (i == 13)
              wp = acAbs;
            else if (i == 15)
              wp = mcAbs;
            else if (i == 14)
              wp = dcAbs;
            else if (i == 16) wp = icAbs;
            double diff = Trigo.alphaDiff(winkel, wp);
            if (diff < diffMin) {
              diffMin = diff;
              gp.satz = 1;
              gp.planet = i;
              gp.name = Constants.planeten[i];
            }
          }
        }
      }
    }

    ad = horoskopCalculator.getAstrodaten2();
    if (ad != null) {
      if (controlpanel.isHoroskop2()) {

        double acAbs = ad.housesInfo.getAcAbs();
        double mcAbs = ad.housesInfo.getMcAbs();

        double dcAbs = Trigo.grad(acAbs + 180);
        double icAbs = Trigo.grad(mcAbs + 180);

        // Set 2 scans only PlanetInfo.PLANET_MAX - 4 entries, and only those switched on in its
        // own visibility array.
        for (int i = 0; i < PlanetInfo.PLANET_MAX - 4; i++) {
          if (controlpanel.getPlaneten2()[i]) {
            double wp = ad.getPlanetAbs(i);
            // Set-2 positions are shifted by ad.getOffset() before the comparison. The axis
            // overrides below take AC, MC, DC and IC from the houses without that offset.
            wp = Trigo.grad(wp + ad.getOffset());

            if (i == 13)
              wp = acAbs;
            else if (i == 15)
              wp = mcAbs;
            else if (i == 14)
              wp = dcAbs;
            else if (i == 16) wp = icAbs;

            double diff = Trigo.alphaDiff(winkel, wp);
            if (diff < diffMin) {
              diffMin = diff;
              gp.satz = 2;
              gp.planet = i;
              gp.name = Constants.planeten[i];
            }
          }
        }
      }
    }
    return gp;
  }

  /**
   * Returns the first house from 1 to 12 whose von-bis range contains the angle according to
   * Trigo.isBetween, converted by Converter.intToString, or an empty string when none does.
   */
  private String getHouse(Astrodaten ad, double winkel) {
    String s = "";

    for (int i = 1; i < 13; i++) {
      double von = ad.housesInfo.getHouseVonAbs(i);
      double bis = ad.housesInfo.getHouseBisAbs(i);
      if (Trigo.isBetween(winkel, von, bis)) return Converter.intToString(i);
    }

    return s;
  }

  /**
   * Returns the index 0 to 11 of the first sign whose range, looked up by its Tkz.name entry,
   * contains the angle, or -1 when none does.
   */
  private int getTkzId(Astrodaten ad, double winkel) {

    for (int i = 0; i < 12; i++) {
      String kuerzel = Tkz.name[i];
      double von = ad.getTkzVonAbs(kuerzel);
      double bis = ad.getTkzBisAbs(kuerzel);
      if (Trigo.isBetween(winkel, von, bis)) return i;
    }

    return -1;
  }

  private String getTkzKuerzel(Astrodaten ad, double winkel) {

    for (int i = 0; i < 12; i++) {
      String kuerzel = Tkz.name[i];
      double von = ad.getTkzVonAbs(kuerzel);
      double bis = ad.getTkzBisAbs(kuerzel);
      if (Trigo.isBetween(winkel, von, bis)) return kuerzel;
    }

    return "";
  }

  private String getTkzName(Astrodaten ad, double winkel) {
    int tkz = getTkzId(ad, winkel);
    String name = Tkz.name[tkz];
    return name;
  }

  /** @return AnalyseAspektElement-Liste der Aspekte zu diesem Planeten */
  private List<AnalyseAspektElement> getAspektList(GuiPlanet gp) {
    List<AnalyseAspektElement> list = new ArrayList<>();

    int planet = gp.planet;

    // An unresolved planet (-1) or a missing table gives null rather than an empty list; an empty
    // list means the planet was found but has no aspects.
    if (planet < 0) return null;

    // Set 1 uses aspektarium1, and any other set uses aspektarium2.
    Aspektarium aspektarium = gp.satz == 1 ? aspektarium1 : aspektarium2;

    if (aspektarium == null) return null;

    // Walks every row j of the table as the partner planet and reads the table with the clicked
    // planet first.
    for (int j = 0; j < aspektarium.getSize(); j++) {

      int p1 = planet;
      int p2 = j;

      AspektariumPlanet planet2 = aspektarium.getPlanet(j);

      // DC (14) und IC (16) auslassen
      if (p2 == 14)
        continue;
      else if (p2 == 16) continue;

      // Skips the planet's own entry by comparing with the entry's nr, not with the index j.
      if (gp.planet == planet2.nr) continue;

      AspektTyp at = aspektarium.getAspekt(planet, j);

      if (at != AspektTyp.empty) {

        // von bis errechnen

        String transitText = "";

        // Transit dates are shown only when TransitCalculator allows them for the current
        // horoscope; otherwise transitText stays empty.
        if (TransitCalculator.isCalculationAllowed(horoskopCalculator.getHoroskop())) {

          // The transit arrays are filled once, on demand, for this table and set, and then
          // reused.
          if (!transiteInitialized) initializeTransite(aspektarium, gp.satz, false);

          // One-chart transit arrays are read in the lower triangle, larger index first: planet 3
          // with partner 7 reads [7][3].
          int pb = Math.min(planet, j);
          int pa = Math.max(planet, j);
          Date von = aspektarium.getTransitVonArray()[pa][pb];
          Date bis = aspektarium.getTransitBisArray()[pa][pb];

          transitText = " von " + Converter.timeToString(von) + " bis "
              + Converter.timeToString(bis);
        }

        AnalyseAspektElement analyseAspektElement = new AnalyseAspektElement(
            horoskopCalculator
                .getHoroskop()
                .getName(),
            p1,
            p2,
            at,
            transitText);

        list.add(analyseAspektElement);
      }
    }

    return list;
  }

  private List<AnalyseAspektElement> getInteraspektList(GuiPlanet gp, boolean bidirection) {
    List<AnalyseAspektElement> list = new ArrayList<>();

    int planet = gp.planet;

    // Same null rule as getAspektList when the planet is unresolved.
    if (planet < 0) return null;

    // Always the inter table, whichever set the planet belongs to.
    Aspektarium aspektarium = interaspektarium;

    for (int j = 0; j < aspektarium.getSize(); j++) {

      int p1, p2;
      p1 = planet;
      p2 = j;
      // Indices are ordered with the set-1 planet first and the set-2 planet second. For example,
      // set-2 planet 5 with j = 2 gives p1 = 2 and p2 = 5, so each pair has exactly one cell.
      if (gp.satz == 2) {
        p1 = j;
        p2 = planet;
      }

      // Pairs with DC or IC on either side are left out.
      if (p1 == AspektariumCalculator.ID_DC
          || p1 == AspektariumCalculator.ID_IC
          || p1 == AspektariumCalculator.ID_DC
          || p1 == AspektariumCalculator.ID_IC
          || p2 == AspektariumCalculator.ID_DC
          || p2 == AspektariumCalculator.ID_IC
          || p2 == AspektariumCalculator.ID_DC
          || p2 == AspektariumCalculator.ID_IC) continue;

      AspektTyp at = aspektarium.getAspekt(p1, p2);

      if (at != AspektTyp.empty) {

        // von bis errechnen

        String transitText = "";

        if (TransitCalculator.isCalculationAllowed(horoskopCalculator.getHoroskop())) {

          // On first use the transit arrays are filled with set 1 and inter set to true.
          if (!transiteInitialized) initializeTransite(aspektarium, 1, true);

          // Unlike the one-chart tables, the inter arrays are read as a full matrix [p1][p2], not
          // as a triangle.
          Date von = aspektarium.getTransitVonArray()[p1][p2];
          Date bis = aspektarium.getTransitBisArray()[p1][p2];

          transitText = " von " + Converter.timeToString(von) + " bis "
              + Converter.timeToString(bis);

        }

        AnalyseAspektElement analyseAspektElement = new AnalyseAspektElement(
            horoskopCalculator
                .getHoroskop()
                .getName(),
            p1,
            p2,
            at,
            transitText);

        list.add(analyseAspektElement);
      }
    }

    return list;
  }

  public AnalyseElementList getAnalysetextPlanet(Controlpanel controlpanel, Astrodaten ad1,
      Astrodaten ad2, String planet1, String planet2) {
    // Builds a text filter from the horoscope name, the control panel's first level and the two
    // planet slots, then runs TextanalyseCalculator over one or both data sets. A null ad2 selects
    // the single-chart constructor.
    AnalyseFilter filter = new AnalyseFilter();

    filter.setHoroskop(horoskopCalculator.getHoroskop().getName());
    filter.setStufe(controlpanel.getStufe1());
    filter.setPlanet1(planet1);
    filter.setPlanet2(planet2);

    TextanalyseCalculator ac = (ad2 != null) ? new TextanalyseCalculator(controlpanel, ad1, ad2,
        null) : new TextanalyseCalculator(controlpanel, ad1);

    ac.setFilter(filter);

    return ac.calculateKonstellation(0);
  }

  public AnalyseElementList getAnalysetextHaus(Controlpanel controlpanel, Astrodaten ad,
      String haus) {
    // Same pattern as getAnalysetextPlanet, but filtered by house number and always run on a
    // single data set.
    AnalyseFilter filter = new AnalyseFilter();

    filter.setHoroskop(horoskopCalculator.getHoroskop().getName());
    filter.setStufe(controlpanel.getStufe1());
    filter.setHaus(haus);

    TextanalyseCalculator ac = new TextanalyseCalculator(controlpanel, ad);

    ac.setFilter(filter);

    return ac.calculateKonstellation(0);
  }

  public AnalyseElementList getAnalysetextTkz(Controlpanel controlpanel, Astrodaten ad,
      String tkzName) {
    // Filtered by the sign's full name from Tkz.name, which is what both getAllMatches methods
    // pass in.
    AnalyseFilter filter = new AnalyseFilter();

    filter.setHoroskop(horoskopCalculator.getHoroskop().getName());
    filter.setStufe(controlpanel.getStufe1());
    filter.setTkz(tkzName);

    TextanalyseCalculator ac = new TextanalyseCalculator(controlpanel, ad);

    ac.setFilter(filter);

    return ac.calculateKonstellation(0);
  }

};
