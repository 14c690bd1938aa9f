/*
 * Holds one person's record: name, birth data in several forms, time zone or manual GMT offset,
 * coordinates kept as strings for birth place, residence and current location, contact details,
 * free-text notes, and lists of group and finding entries. Most members are plain getters and
 * setters that store or return the value as given, without checks. The few derived values all
 * start from fields: age from geburtsdatum through Util, a birth-date string whose zone source
 * depends on timezoneId and gmtOffsetManuell, and text blocks built with Formatter. toString and
 * geburtToBlock both go through getName and getGeburtsdatumString, so a change to either shows up
 * in both outputs.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.Basisdaten;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Personendaten extends Basisdaten {

  private static final long serialVersionUID = 1L;

  /**
   * Length limits for the string fields; no setter in this class checks a value against them.
   */
  public static final int LEN_NACHNAME = 40;
  public static final int LEN_VORNAME = 40;
  public static final int LEN_ORT = 40;
  public static final int LEN_KONTINENT = 10;
  public static final int LEN_LKZ = 2;
  public static final int LEN_PLZ = 20;
  public static final int LEN_ALTER = 3;
  public static final int LEN_LONGITUDE = 11;
  public static final int LEN_LATITUDE = 11;
  public static final int LEN_TOLERANZ = 2;
  public static final int LEN_NOTIZ = 2000;
  public static final int LEN_SYMPTOME = 2000;
  public static final int LEN_TELEFON = 30;
  public static final int LEN_EMAIL = 512;
  public static final int LEN_TIMEZONEID = 40;
  public static final int LEN_GMT = 5;
  public static final int LEN_ANONYME_BEZEICHNUNG = 40;
  public static final int LEN_KONTAKT_DURCH = 40;

  /**
   * When true, toString returns just the name and skips birth place, coordinates and birth date;
   * the block methods do not read this flag.
   */
  boolean virtuell;

  private String vorname;

  private String nachname;

  String geburtsortKontinent;

  String geburtsortLkz;

  String geburtsortPlz;

  String geburtsort;
  boolean geburtsortManuell;

  /**
   * These four strings are stored as given; no method here derives them from geburtsdatum or keeps
   * them in step with it.
   */
  String geburtsdatumLocal;
  String geburtszeitLocal;
  String geburtsdatumUtc;
  String geburtszeitUtc;
  /**
   * The only birth value that getAlter, getAlterDouble and getGeburtsdatumString read; it is null
   * on a new object until set.
   */
  Date geburtsdatum;

  /**
   * Used for the birth-date text only when it is non-empty and gmtOffsetManuell is false.
   */
  String timezoneId;

  /**
   * Fallback for getGeburtsdatumString; it starts at 0, so with no timezoneId and nothing set the
   * birth date is converted with an offset of 0 minutes.
   */
  int gmtOffsetInMinutes;
  /**
   * When true, gmtOffsetInMinutes is used even if timezoneId holds a value.
   */
  boolean gmtOffsetManuell;

  /**
   * Coordinates stay strings here; they are handed unparsed to Util for the DMS text in toString
   * and geburtToBlock, and joined raw in getLatLong.
   */
  String longitude;

  String latitude;

  String wohnortKontinent;

  String wohnortLkz;

  String wohnortPlz;

  String wohnort;

  /**
   * Read by wohnortToBlock, not by the birth-related methods.
   */
  String wohnortLongitude;

  String wohnortLatitude;
  boolean wohnortManuell;

  String aktuellKontinent;

  String aktuellLkz;

  String aktuellPlz;

  String aktuellOrt;

  /**
   * Read by aktuellToBlock.
   */
  String aktuellLongitude;

  String aktuellLatitude;
  boolean aktuellManuell;

  String anschrift;

  String anrede;

  String telefon;

  String handy;

  String internet;

  String email;

  String url1;

  String url2;

  String url3;

  String kontaktDurch;

  String anonymeBezeichnung;

  String notiz;

  String symptome;

  String vorgeschichte;

  String empfehlung;

  /**
   * Starts null, unlike the two lists below.
   */
  PersonendatenZusatzfilter personendatenZusatzfilter;
  String filterGruppe;

  /**
   * Both lists start empty, so their getters return a non-null list on a new object until a setter
   * stores something else.
   */
  List<PersonGruppe> personGruppeList = new ArrayList<PersonGruppe>();
  List<PersonBefund> personBefundList = new ArrayList<PersonBefund>();

  /**
   * Liefert das Alter
   * @return Alter in Jahren
   */
  public Integer getAlter() {
    // Delegates to Util.getDiffInYears on geburtsdatum; what a null date yields depends on Util.
    return Util.getDiffInYears(geburtsdatum);
  }

  /**
   * Liefert das Alter als Dezimalzahl
   * @return Alter in Jahren
   */
  public Double getAlterDouble() {
    // Same source as getAlter, but returns the fractional result from Util.getDiffInYearsDouble.
    return Util.getDiffInYearsDouble(geburtsdatum);
  }

  /**
   * Liefert das Geburtsdatum als Text, per Zeitzone oder manuellem GMT-Offset
   * @return Geburtsdatum
   */
  public String getGeburtsdatumString() {
    // Example: timezoneId set and gmtOffsetManuell false takes the named-zone overload; timezoneId
    // set but gmtOffsetManuell true, or timezoneId empty, takes the minutes overload with
    // gmtOffsetInMinutes.
    if (!Util.isEmpty(timezoneId) && !isGmtOffsetManuell()) {
      return Converter.datetimeToGmtString(getGeburtsdatum(), getTimezoneId());
    } else {
      return Converter.datetimeToGmtString(getGeburtsdatum(), getGmtOffsetInMinutes());
    }
  }

  /**
   * Joins the raw strings; Java concatenation prints a null field as null, e.g. latitude 48.1 and
   * longitude unset gives Lat: 48.1 Long: null.
   */
  public String getLatLong() {
    return "Lat: " + latitude + " Long: " + longitude;
  }

  /**
   * Gets a representation as String.
   * @return String
   */
  @Override
  public String toString() {
    // Starts from getName; the birth details are appended only when virtuell is false.
    String s = getName();
    if (!virtuell) {
      // Only geburtsort goes through Formatter.dependingOnSecondString; the comma before the
      // coordinates and the geb. label are added unconditionally, even when those values are
      // empty.
      s += Formatter.dependingOnSecondString(", ", geburtsort) + ", " + Util.latLong2dms(latitude, longitude) + ", geb. " + getGeburtsdatumString();
    }
    return (s);
  }

  /**
   * Erzeugt Name
   * @return Name
   */
  public String getName() {
    // Passes vorname and nachname to Formatter.append with a single space as the last argument;
    // the block methods use the same call with a newline in that place.
    return (Formatter.append(vorname, nachname, " "));
  }

  /**
   * Gibt Geburtsdatum, Ort als Block zurück.
   * @return Geburtsblock
   */
  public String geburtToBlock() {
    // Each part becomes one argument to Formatter.append with the newline last: the name, the date
    // and place under their prefixes via dependingOnSecondString, then latitude and longitude
    // labels that are built even when the coordinates are empty.
    String block = Formatter.append(getName(),
        Formatter.dependingOnSecondString("geb.: ", getGeburtsdatumString()),
        Formatter.dependingOnSecondString("in ", geburtsort),
        "Breite: " + Util.lat2dms(latitude),
        "Länge: " + Util.lon2dms(longitude),
        "\n");
    return block;
  }

  /**
   * Gibt Wohnortblock zurück.
   * @return Wohnortblock
   */
  public String wohnortToBlock(Date date) {
    // Uses the caller's date, formatted by Converter.datetimeToCetString rather than the birth
    // date, together with wohnort and the residence coordinates.
    String block = Formatter.append(Formatter.dependingOnSecondString("Berechnung für\n", Converter.datetimeToCetString(date)),
        Formatter.dependingOnSecondString(" in ", wohnort),
        "Breite: " + Util.lat2dms(wohnortLatitude),
        "Länge: " + Util.lon2dms(wohnortLongitude),
        "\n");
    return block;
  }

  /**
   * Gibt Block zum aktuellen Ort zurück.
   * @return Block zum aktuellen Ort
   */
  public String aktuellToBlock(Date date) {
    // Same layout as wohnortToBlock, but reads aktuellOrt, aktuellLatitude and aktuellLongitude.
    String block = Formatter.append(Formatter.dependingOnSecondString("Berechnung für\n", Converter.datetimeToCetString(date)),
        Formatter.dependingOnSecondString(" in ", aktuellOrt),
        "Breite: " + Util.lat2dms(aktuellLatitude),
        "Länge: " + Util.lon2dms(aktuellLongitude),
        "\n");
    return block;
  }

  public String getVorname() {
    return vorname;
  }

  public String getNachname() {
    return nachname;
  }

  public Date getGeburtsdatum() {
    return geburtsdatum;
  }

  public String getGeburtsort() {
    return geburtsort;
  }

  public String getLongitude() {
    return longitude;
  }

  public String getLatitude() {
    return latitude;
  }

  public void setVorname(String vorname) {
    this.vorname = vorname;
  }

  public void setNachname(String nachname) {
    this.nachname = nachname;
  }

  public void setGeburtsdatum(Date geburtsdatum) {
    this.geburtsdatum = geburtsdatum;
  }

  public void setGeburtsort(String geburtsort) {
    this.geburtsort = geburtsort;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  public String getNotiz() {
    return notiz;
  }

  public void setNotiz(String notiz) {
    this.notiz = notiz;
  }

  public String getGeburtsdatumLocal() {
    return geburtsdatumLocal;
  }

  public String getGeburtszeitLocal() {
    return geburtszeitLocal;
  }

  public String getGeburtsdatumUtc() {
    return geburtsdatumUtc;
  }

  public String getGeburtszeitUtc() {
    return geburtszeitUtc;
  }

  public void setGeburtsdatumLocal(String geburtsdatumLocal) {
    this.geburtsdatumLocal = geburtsdatumLocal;
  }

  public void setGeburtszeitLocal(String geburtszeitLocal) {
    this.geburtszeitLocal = geburtszeitLocal;
  }

  public void setGeburtsdatumUtc(String geburtsdatumUtc) {
    this.geburtsdatumUtc = geburtsdatumUtc;
  }

  public void setGeburtszeitUtc(String geburtszeitUtc) {
    this.geburtszeitUtc = geburtszeitUtc;
  }

  public boolean isVirtuell() {
    return virtuell;
  }

  public void setVirtuell(boolean virtuell) {
    this.virtuell = virtuell;
  }

  public String getWohnort() {
    return wohnort;
  }

  public String getWohnortLongitude() {
    return wohnortLongitude;
  }

  public String getWohnortLatitude() {
    return wohnortLatitude;
  }

  public void setWohnort(String wohnort) {
    this.wohnort = wohnort;
  }

  public void setWohnortLongitude(String wohnortLongitude) {
    this.wohnortLongitude = wohnortLongitude;
  }

  public void setWohnortLatitude(String wohnortLatitude) {
    this.wohnortLatitude = wohnortLatitude;
  }

  public String getWohnortKontinent() {
    return wohnortKontinent;
  }

  public String getWohnortLkz() {
    return wohnortLkz;
  }

  public String getWohnortPlz() {
    return wohnortPlz;
  }

  public void setWohnortKontinent(String wohnortKontinent) {
    this.wohnortKontinent = wohnortKontinent;
  }

  public void setWohnortLkz(String wohnortLkz) {
    this.wohnortLkz = wohnortLkz;
  }

  public void setWohnortPlz(String wohnortPlz) {
    this.wohnortPlz = wohnortPlz;
  }

  public String getGeburtsortKontinent() {
    return geburtsortKontinent;
  }

  public String getGeburtsortLkz() {
    return geburtsortLkz;
  }

  public String getGeburtsortPlz() {
    return geburtsortPlz;
  }

  public void setGeburtsortKontinent(String geburtsortKontinent) {
    this.geburtsortKontinent = geburtsortKontinent;
  }

  public void setGeburtsortLkz(String geburtsortLkz) {
    this.geburtsortLkz = geburtsortLkz;
  }

  public void setGeburtsortPlz(String geburtsortPlz) {
    this.geburtsortPlz = geburtsortPlz;
  }

  public String getSymptome() {
    return symptome;
  }

  public String getAnschrift() {
    return anschrift;
  }

  public String getTelefon() {
    return telefon;
  }

  public String getHandy() {
    return handy;
  }

  public String getInternet() {
    return internet;
  }

  public String getEmail() {
    return email;
  }

  public void setSymptome(String symptome) {
    this.symptome = symptome;
  }

  public void setAnschrift(String anschrift) {
    this.anschrift = anschrift;
  }

  public void setTelefon(String telefon) {
    this.telefon = telefon;
  }

  public void setHandy(String handy) {
    this.handy = handy;
  }

  public void setInternet(String internet) {
    this.internet = internet;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getTimezoneId() {
    return timezoneId;
  }

  public void setTimezoneId(String timezoneId) {
    this.timezoneId = timezoneId;
  }

  /**
   * Read by getGeburtsdatumString to choose the offset branch over timezoneId.
   */
  public boolean isGmtOffsetManuell() {
    return gmtOffsetManuell;
  }

  public void setGmtOffsetManuell(boolean gmtOffsetManuell) {
    this.gmtOffsetManuell = gmtOffsetManuell;
  }

  public boolean isGeburtsortManuell() {
    return geburtsortManuell;
  }

  public void setGeburtsortManuell(boolean geburtsortManuell) {
    this.geburtsortManuell = geburtsortManuell;
  }

  public boolean isWohnortManuell() {
    return wohnortManuell;
  }

  public void setWohnortManuell(boolean wohnortManuell) {
    this.wohnortManuell = wohnortManuell;
  }

  public int getGmtOffsetInMinutes() {
    return gmtOffsetInMinutes;
  }

  public void setGmtOffsetInMinutes(int gmtOffsetInMinutes) {
    this.gmtOffsetInMinutes = gmtOffsetInMinutes;
  }

  public String getUrl1() {
    return url1;
  }

  public String getUrl2() {
    return url2;
  }

  public String getUrl3() {
    return url3;
  }

  public String getKontaktDurch() {
    return kontaktDurch;
  }

  public String getAnonymeBezeichnung() {
    return anonymeBezeichnung;
  }

  public void setUrl1(String url1) {
    this.url1 = url1;
  }

  public void setUrl2(String url2) {
    this.url2 = url2;
  }

  public void setUrl3(String url3) {
    this.url3 = url3;
  }

  public void setKontaktDurch(String kontaktDurch) {
    this.kontaktDurch = kontaktDurch;
  }

  public void setAnonymeBezeichnung(String anonymeBezeichnung) {
    this.anonymeBezeichnung = anonymeBezeichnung;
  }

  public String getAktuellKontinent() {
    return aktuellKontinent;
  }

  public String getAktuellLkz() {
    return aktuellLkz;
  }

  public String getAktuellPlz() {
    return aktuellPlz;
  }

  public String getAktuellOrt() {
    return aktuellOrt;
  }

  public String getAktuellLongitude() {
    return aktuellLongitude;
  }

  public String getAktuellLatitude() {
    return aktuellLatitude;
  }

  public boolean isAktuellManuell() {
    return aktuellManuell;
  }

  public void setAktuellKontinent(String aktuellKontinent) {
    this.aktuellKontinent = aktuellKontinent;
  }

  public void setAktuellLkz(String aktuellLkz) {
    this.aktuellLkz = aktuellLkz;
  }

  public void setAktuellPlz(String aktuellPlz) {
    this.aktuellPlz = aktuellPlz;
  }

  public void setAktuellOrt(String aktuellOrt) {
    this.aktuellOrt = aktuellOrt;
  }

  public void setAktuellLongitude(String aktuellLongitude) {
    this.aktuellLongitude = aktuellLongitude;
  }

  public void setAktuellLatitude(String aktuellLatitude) {
    this.aktuellLatitude = aktuellLatitude;
  }

  public void setAktuellManuell(boolean aktuellManuell) {
    this.aktuellManuell = aktuellManuell;
  }

  public PersonendatenZusatzfilter getPersonendatenZusatzfilter() {
    return personendatenZusatzfilter;
  }

  public void setPersonendatenZusatzfilter(PersonendatenZusatzfilter personendatenZusatzfilter) {
    this.personendatenZusatzfilter = personendatenZusatzfilter;
  }

  /**
   * Returns the stored list itself, so adding to it changes this object.
   */
  public List<PersonGruppe> getPersonGruppeList() {
    return personGruppeList;
  }

  /**
   * Stores the reference as given; a null is kept and then returned by the getter.
   */
  public void setPersonGruppeList(List<PersonGruppe> personGruppeList) {
    this.personGruppeList = personGruppeList;
  }

  public String getFilterGruppe() {
    return filterGruppe;
  }

  public void setFilterGruppe(String filterGruppe) {
    this.filterGruppe = filterGruppe;
  }

  /**
   * Returns the stored list itself, like getPersonGruppeList.
   */
  public List<PersonBefund> getPersonBefundList() {
    return personBefundList;
  }

  public void setPersonBefundList(List<PersonBefund> personBefundList) {
    this.personBefundList = personBefundList;
  }

  public String getVorgeschichte() {
    return vorgeschichte;
  }

  public String getEmpfehlung() {
    return empfehlung;
  }

  public void setVorgeschichte(String vorgeschichte) {
    this.vorgeschichte = vorgeschichte;
  }

  public void setEmpfehlung(String empfehlung) {
    this.empfehlung = empfehlung;
  }

  public String getAnrede() {
    return anrede;
  }

  public void setAnrede(String anrede) {
    this.anrede = anrede;
  }
}
