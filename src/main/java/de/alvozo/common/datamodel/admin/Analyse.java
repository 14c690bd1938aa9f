/*
 * Holds one rule row that pairs planets, tkz values, an aspect and a house with texts, plus flags
 * recording which kinds of match were found for it. The isRelevant methods and isOnlyText1 each
 * demand an exact pattern of filled and empty fields, and the patterns exclude one another, so at
 * most one holds for a row; isValid is true when one does. The found flags are set from outside
 * through setters, cleared together by reset and summarised by hasFound. newInstance chooses the
 * CoreAnalyse or CustomAnalyse subclass.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.Basisdaten;

public abstract class Analyse extends Basisdaten {

  private static final long serialVersionUID = 1L;

  public static final int LEN_HOROSKOP = 15;
  public static final int LEN_PLANET = 10;
  public static final int LEN_TKZ = 10;
  public static final int LEN_ASPEKT = 20;
  public static final int LEN_HAUS = 2;
  public static final int LEN_TEXT1 = 5000;
  public static final int LEN_TEXT2 = 5000;

  /**
   * Passing true yields a CoreAnalyse and false a CustomAnalyse; both are returned as this
   * abstract type.
   */
  public static Analyse newInstance(boolean core) {
    return core ? new CoreAnalyse() : new CustomAnalyse();
  }

  private String horoskop = "";

  private int sort1; // zur Analyse von Zeile 1

  private int sort2; // zur Analyse von Zeile 2

  private int stufe1; // zur Analyse von Zeile 1

  private int stufe2; // zur Analyse von Zeile 2

  private String planet1 = "";

  private String planet2 = "";

  private String tkz1 = "";

  private String tkz2 = "";

  private String aspekt = "";

  private String haus = "";

  private String text1 = "";

  private String text2 = "";

  /**
   * The match flags are all false on a new instance and after reset, and they do not affect
   * isValid.
   */
  private boolean foundAspekt;
  private boolean foundTkz;
  private boolean foundDoubleTkz;
  private boolean foundHaus;
  private boolean found3GradHaus;
  private boolean foundP2Haus;
  private boolean found3GradP2Haus;
  private boolean foundTkzHaus;
  /**
   * textkey and lineNumber are carried along for the caller and are not read by any method here.
   */
  private String textkey;
  private int lineNumber;

  /**
   * Clears only the eight found flags, leaving field values, textkey and lineNumber intact, so an
   * instance can be reused for another matching pass.
   */
  public void reset() {
    foundAspekt = false;
    foundTkz = false;
    foundDoubleTkz = false;
    foundHaus = false;
    found3GradHaus = false;
    foundP2Haus = false;
    found3GradP2Haus = false;
    foundTkzHaus = false;
  }

  /**
   * True only when all eight matching and text fields are empty; horoskop, sort and stufe are not
   * considered.
   */
  public boolean isEmpty() {
    return Util.isEmpty(planet1) && Util.isEmpty(planet2) && Util.isEmpty(tkz1) && Util.isEmpty(tkz2) && Util.isEmpty(aspekt) && Util.isEmpty(haus)
            && Util.isEmpty(text1) && Util.isEmpty(text2);
  }

  /**
   * True if any found flag is set.
   */
  public boolean hasFound() {
    return foundAspekt || foundTkz || foundDoubleTkz || foundHaus || found3GradHaus || foundP2Haus || found3GradP2Haus || foundP2Haus || found3GradP2Haus || foundTkzHaus;
  }

  @Override
  public String toString() {
    // Lists only the six matching fields, not the texts.
    return "Planet1=" + planet1 + ", Planet2=" + planet2 + ", Tkz1=" + tkz1 + ", Tkz2=" + tkz2 + ", Aspekt=" + aspekt + ", Haus=" + haus;
  }

  /**
   * For example, planet1 and tkz1 filled with everything else empty satisfies only isRelevantTkz.
   * Adding planet2 alone breaks it, and adding tkz2 as well makes isRelevantDoubleTkz hold
   * instead.
   */
  public boolean isValid() {
    return isRelevantAspekt() || isRelevantTkz() || isRelevantDoubleTkz() || isRelevantHaus() || isRelevantP2Haus() || isRelevantTkzHaus() || isOnlyText1();
  }

  /**
   * Returns a user-facing list of the allowed field combinations, one per line with tab-aligned
   * labels; its first six entries follow the isRelevant patterns in the same order.
   */
  public static String hint() {
    String ret = "Folgende Kombinationen sind erlaubt:\n";

    ret += "Aspekt:      \t";
    ret += "Planet 1 + Planet 2 + Aspekt\n";

    ret += "Tkz:         \t";
    ret += "Planet 1 + Tkz 1\n";

    ret += "TKz-Tkz:     \t";
    ret += "Planet 1 + Tkz 1 + Planet 2 + Tkz 2\n";

    ret += "Planet-Haus: \t";
    ret += "Planet 1 + Haus\n";

    ret += "Planet2-Haus: \t";
    ret += "Planet 2 + Haus\n";

    ret += "Tkz-Haus:    \t";
    ret += "Tkz 1    + Haus\n";

    ret += "Thematik:      ";
    ret += "Thematik";
    return ret;

  }

  /**
   * Both planets and aspekt must be filled, and both tkz fields and haus must be empty; the text
   * fields are ignored.
   */
  public boolean isRelevantAspekt() {
    return !Util.isEmpty(planet1) && !Util.isEmpty(planet2) && !Util.isEmpty(aspekt) && Util.isEmpty(tkz1) && Util.isEmpty(tkz2) && Util.isEmpty(haus);
  }

  public boolean isRelevantTkz() {
    return !Util.isEmpty(planet1) && !Util.isEmpty(tkz1) && Util.isEmpty(planet2) && Util.isEmpty(tkz2) && Util.isEmpty(haus) && Util.isEmpty(aspekt);
  }

  /**
   * Requires both planet/tkz pairs to be filled, with haus and aspekt empty.
   */
  public boolean isRelevantDoubleTkz() {
    return !Util.isEmpty(planet1) && !Util.isEmpty(tkz1) && !Util.isEmpty(planet2) && !Util.isEmpty(tkz2) && Util.isEmpty(haus) && Util.isEmpty(aspekt);
  }

  public boolean isRelevantHaus() {
    return !Util.isEmpty(planet1) && !Util.isEmpty(haus) && Util.isEmpty(planet2) && Util.isEmpty(tkz1) && Util.isEmpty(tkz2) && Util.isEmpty(aspekt);
  }

  /**
   * Same as isRelevantHaus but with planet2 instead of planet1, which must then be empty.
   */
  public boolean isRelevantP2Haus() {
    return Util.isEmpty(planet1) && !Util.isEmpty(haus) && !Util.isEmpty(planet2) && Util.isEmpty(tkz1) && Util.isEmpty(tkz2) && Util.isEmpty(aspekt);
  }

  /**
   * Needs tkz1 and haus filled, with no planet, no second tkz and no aspect.
   */
  public boolean isRelevantTkzHaus() {
    return !Util.isEmpty(tkz1) && !Util.isEmpty(haus) && Util.isEmpty(tkz2) && Util.isEmpty(planet1) && Util.isEmpty(planet2) && Util.isEmpty(aspekt);
  }

  /**
   * A pure text row has text1 filled and all six matching fields empty; text2 plays no part.
   */
  public boolean isOnlyText1() {
    return !Util.isEmpty(text1) && Util.isEmpty(tkz1) && Util.isEmpty(haus) && Util.isEmpty(tkz2) && Util.isEmpty(planet1) && Util.isEmpty(planet2) && Util
            .isEmpty(aspekt);
  }

  public String getPlanet1() {
    return planet1;
  }

  public String getPlanet2() {
    return planet2;
  }

  public String getTkz1() {
    return tkz1;
  }

  public String getAspekt() {
    return aspekt;
  }

  public String getHaus() {
    return haus;
  }

  public String getText1() {
    return text1;
  }

  public String getText2() {
    return text2;
  }

  public void setPlanet1(String planet1) {
    this.planet1 = planet1;
  }

  public void setPlanet2(String planet2) {
    this.planet2 = planet2;
  }

  public void setTkz1(String tkz1) {
    this.tkz1 = tkz1;
  }

  public void setAspekt(String aspekt) {
    this.aspekt = aspekt;
  }

  public void setHaus(String haus) {
    this.haus = haus;
  }

  public void setText1(String text1) {
    this.text1 = text1;
  }

  public void setText2(String text2) {
    this.text2 = text2;
  }

  public boolean isFoundAspekt() {
    return foundAspekt;
  }

  public boolean isFoundTkz() {
    return foundTkz;
  }

  public boolean isFoundHaus() {
    return foundHaus;
  }

  public void setFoundAspekt(boolean foundAspekt) {
    this.foundAspekt = foundAspekt;
  }

  public void setFoundTkz(boolean foundTkz) {
    this.foundTkz = foundTkz;
  }

  public void setFoundHaus(boolean foundHaus) {
    this.foundHaus = foundHaus;
  }

  public String getTkz2() {
    return tkz2;
  }

  public void setTkz2(String tkz2) {
    this.tkz2 = tkz2;
  }

  public boolean isFoundDoubleTkz() {
    return foundDoubleTkz;
  }

  public void setFoundDoubleTkz(boolean foundDoubleTkz) {
    this.foundDoubleTkz = foundDoubleTkz;
  }

  public boolean isFoundTkzHaus() {
    return foundTkzHaus;
  }

  public void setFoundTkzHaus(boolean foundTkzHaus) {
    this.foundTkzHaus = foundTkzHaus;
  }

  public boolean isFound3GradHaus() {
    return found3GradHaus;
  }

  public void setFound3GradHaus(boolean found3GradHaus) {
    this.found3GradHaus = found3GradHaus;
  }

  public int getSort1() {
    return sort1;
  }

  public int getSort2() {
    return sort2;
  }

  public void setSort1(int sort1) {
    this.sort1 = sort1;
  }

  public void setSort2(int sort2) {
    this.sort2 = sort2;
  }

  public String getHoroskop() {
    return horoskop;
  }

  public int getStufe1() {
    return stufe1;
  }

  public int getStufe2() {
    return stufe2;
  }

  public void setHoroskop(String horoskop) {
    this.horoskop = horoskop;
  }

  public void setStufe1(int stufe1) {
    this.stufe1 = stufe1;
  }

  public void setStufe2(int stufe2) {
    this.stufe2 = stufe2;
  }

  public int getLineNumber() {
    return lineNumber;
  }

  public void setLineNumber(int lineNumber) {
    this.lineNumber = lineNumber;
  }

  public String getTextkey() {
    return textkey;
  }

  public void setTextkey(String textkey) {
    this.textkey = textkey;
  }

  public boolean isFoundP2Haus() {
    return foundP2Haus;
  }

  public boolean isFound3GradP2Haus() {
    return found3GradP2Haus;
  }

  public void setFoundP2Haus(boolean foundP2Haus) {
    this.foundP2Haus = foundP2Haus;
  }

  public void setFound3GradP2Haus(boolean found3GradP2Haus) {
    this.found3GradP2Haus = found3GradP2Haus;
  }

}
