package de.alvozo.common.datamodel.admin;

import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.Basisdaten;

/**
 * Key topic with a question, an answer and ":"-separated lists of planets, houses, aspects, Tkz
 * and rulers. newInstance picks the Core or Custom subclass.
 */
public class AnalyseSchluesselThema extends Basisdaten {

  private static final long serialVersionUID = 1L;

  public static final int LEN_HAUS = 2;
  public static final int LEN_FRAGE = 500;
  public static final int LEN_ANTWORT = 500;

  public static final int LEN_PLANETEN = 500;
  public static final int LEN_HAEUSER = 500;
  public static final int LEN_ASPEKTE = 500;
  public static final int LEN_TKZS = 500;
  public static final int LEN_HERRSCHER = 500;

  /**
   * String.split reads this as a regular expression. ":" has no special meaning there, but a
   * character such as "|" or "." would have to be escaped.
   */
  private static String separator = ":";

  public static AnalyseSchluesselThema newInstance(boolean core) {
    return core ? new CoreAnalyseSchluesselThema() : new CustomAnalyseSchluesselThema();
  }

  /**
   * Attribut haus.
   */
  String haus;
  int sort;
  boolean anzeigen;
  boolean ueberschrift;
  int doppelzeichen;
  String frage;
  String antwort;
  String planeten;
  String haeuser;
  String aspekte;
  String herrscher;
  String tkzs;

  /**
   * Returns null, not an empty array, when planeten is empty. split drops trailing empty parts but
   * keeps leading ones: "a:b:" gives [a, b], while ":a" gives ["", a]. The other *Array methods
   * behave the same.
   */
  String[] getPlanetenArray() {
    if (Util.isEmpty(planeten))
      return null;

    String[] s = planeten.split(separator);
    return s;
  }

  String[] getTkzsArray() {
    if (Util.isEmpty(tkzs))
      return null;

    String[] s = tkzs.split(separator);
    return s;
  }

  String[] getHaeuserArray() {
    if (Util.isEmpty(haeuser))
      return null;

    String[] s = haeuser.split(separator);
    return s;
  }

  String[] getAspekteArray() {
    if (Util.isEmpty(aspekte))
      return null;

    String[] s = aspekte.split(separator);
    return s;
  }

  /**
   * Getter fuer Sort
   *
   * @return sort
   */
  public int getSort() {
    return sort;
  }

  /**
   * Getter fuer Ueberschrift
   *
   * @return ueberschrift
   */
  public boolean isUeberschrift() {
    return ueberschrift;
  }

  /**
   * Getter fuer Frage
   *
   * @return frage
   */
  public String getFrage() {
    return frage;
  }

  /**
   * Getter fuer Antwort
   *
   * @return antwort
   */
  public String getAntwort() {
    return antwort;
  }

  /**
   * Getter fuer Planeten
   *
   * @return planeten
   */
  public String getPlaneten() {
    return planeten;
  }

  /**
   * Getter fuer Haeuser
   *
   * @return haeuser
   */
  public String getHaeuser() {
    return haeuser;
  }

  /**
   * Getter fuer Tkzs
   *
   * @return tkzs
   */
  public String getTkzs() {
    return tkzs;
  }

  /**
   * Setzt Wert fuer Sort.
   *
   * @param sort Der Sort der gesetzt werden soll
   */
  public void setSort(final int sort) {
    this.sort = sort;
  }

  /**
   * Setzt Wert fuer Ueberschrift.
   *
   * @param ueberschrift Der Ueberschrift der gesetzt werden soll
   */
  public void setUeberschrift(final boolean ueberschrift) {
    this.ueberschrift = ueberschrift;
  }

  /**
   * Setzt Wert fuer Frage.
   *
   * @param frage Der Frage der gesetzt werden soll
   */
  public void setFrage(final String frage) {
    this.frage = frage;
  }

  /**
   * Setzt Wert fuer Antwort.
   *
   * @param antwort Der Antwort der gesetzt werden soll
   */
  public void setAntwort(final String antwort) {
    this.antwort = antwort;
  }

  /**
   * Setzt Wert fuer Planeten.
   *
   * @param planeten Der Planeten der gesetzt werden soll
   */
  public void setPlaneten(final String planeten) {
    this.planeten = planeten;
  }

  /**
   * Setzt Wert fuer Haeuser.
   *
   * @param haeuser Der Haeuser der gesetzt werden soll
   */
  public void setHaeuser(final String haeuser) {
    this.haeuser = haeuser;
  }

  /**
   * Setzt Wert fuer Tkzs.
   *
   * @param tkzs Der Tkzs der gesetzt werden soll
   */
  public void setTkzs(final String tkzs) {
    this.tkzs = tkzs;
  }

  /**
   * Getter fuer Anzeigen
   *
   * @return anzeigen
   */
  public boolean isAnzeigen() {
    return anzeigen;
  }

  /**
   * Getter fuer Doppelzeichen
   *
   * @return doppelzeichen
   */
  public int getDoppelzeichen() {
    return doppelzeichen;
  }

  /**
   * Getter fuer Herrscher
   *
   * @return herrscher
   */
  public String getHerrscher() {
    return herrscher;
  }

  /**
   * Setzt Wert fuer Anzeigen.
   *
   * @param anzeigen Der Anzeigen der gesetzt werden soll
   */
  public void setAnzeigen(final boolean anzeigen) {
    this.anzeigen = anzeigen;
  }

  /**
   * Setzt Wert fuer Doppelzeichen.
   *
   * @param doppelzeichen Der Doppelzeichen der gesetzt werden soll
   */
  public void setDoppelzeichen(final int doppelzeichen) {
    this.doppelzeichen = doppelzeichen;
  }

  /**
   * Setzt Wert fuer Herrscher.
   *
   * @param herrscher Der Herrscher der gesetzt werden soll
   */
  public void setHerrscher(final String herrscher) {
    this.herrscher = herrscher;
  }

  /**
   * Getter fuer Haus
   *
   * @return haus
   */
  public String getHaus() {
    return haus;
  }

  /**
   * Setzt Wert fuer Haus.
   *
   * @param haus Der Haus der gesetzt werden soll
   */
  public void setHaus(final String haus) {
    this.haus = haus;
  }

  /**
   * Getter fuer Aspekte
   *
   * @return aspekte
   */
  public String getAspekte() {
    return aspekte;
  }

  /**
   * Setzt Wert fuer Aspekte.
   *
   * @param aspekte Der Aspekte der gesetzt werden soll
   */
  public void setAspekte(final String aspekte) {
    this.aspekte = aspekte;
  }

}
