/*
 * Holds one rule row linking a herrscher value with a tkz and a haus value, plus the horoskop it
 * belongs to and a textkey and lineNumber carried for the caller. newInstance picks the core or
 * custom subclass, and hint gives users the rule that all attributes must be filled.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.Basisdaten;

public abstract class AnalyseHerrscher extends Basisdaten {

  private static final long serialVersionUID = 1L;

  public static final int LEN_HOROSKOP = 15;
  public static final int LEN_HERRSCHER = 10;
  public static final int LEN_TKZ = 10;
  public static final int LEN_HAUS = 2;

  public static AnalyseHerrscher newInstance(boolean core) {
    return core ? new CoreAnalyseHerrscher() : new CustomAnalyseHerrscher();
  }

  private String horoskop = "";

  private String herrscher = "";

  private String tkz = "";

  private String haus = "";

  private String textkey;
  private int lineNumber;

  /**
   * True only when herrscher, tkz and haus are all empty, so a partly filled row counts as not
   * empty; horoskop is ignored.
   */
  public boolean isEmpty() {
    return Util.isEmpty(herrscher) && Util.isEmpty(tkz) && Util.isEmpty(haus);
  }

  @Override
  public String toString() {
    // Omits horoskop, textkey and lineNumber.
    return "Herrscher=" + herrscher + ", Tkz=" + tkz + ", Haus=" + haus;
  }

  public static String hint() {
    return "Alle Attribute müssen gefüllt sein";
  }

  public String getHoroskop() {
    return horoskop;
  }

  public String getHerrscher() {
    return herrscher;
  }

  public String getTkz() {
    return tkz;
  }

  public String getHaus() {
    return haus;
  }

  public String getTextkey() {
    return textkey;
  }

  public int getLineNumber() {
    return lineNumber;
  }

  public void setHoroskop(String horoskop) {
    this.horoskop = horoskop;
  }

  public void setHerrscher(String herrscher) {
    this.herrscher = herrscher;
  }

  public void setTkz(String tkz) {
    this.tkz = tkz;
  }

  public void setHaus(String haus) {
    this.haus = haus;
  }

  public void setTextkey(String textkey) {
    this.textkey = textkey;
  }

  public void setLineNumber(int lineNumber) {
    this.lineNumber = lineNumber;
  }

}
