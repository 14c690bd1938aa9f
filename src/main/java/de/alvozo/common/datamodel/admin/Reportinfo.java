/*
 * Describes one report template: template name and type, document type id, printer and tray,
 * archiving settings, a mail target, flags for disabled and local printer, and an optional list of
 * JobParameter. Apart from needsInput, every method is a plain getter or setter that stores or
 * returns the value as given.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.datamodel.Basisdaten;

import java.util.List;

public class Reportinfo extends Basisdaten {

  private static final long serialVersionUID = 1L;

  /**
   * Length limits for the string fields; no setter here checks against them.
   */
  public static final int LEN_VORLAGE = 50;
  public static final int LEN_ARCHIVNAME = 50;
  public static final int LEN_DRUCKER = 50;
  public static final int LEN_BESCHREIBUNG = 80;
  public static final int LEN_VAR = 20;
  public static final int LEN_EINZUGSFACH = 20;
  public static final int LEN_MAILTO = 20;

  int vorlageTyp;

  int dokumenttypId;

  String vorlage;

  String drucker;

  String beschreibung;

  String einzugsfach;

  /**
   * Stored independently of the archiv flag; nothing in this class ties the two together.
   */
  int archivtyp;

  boolean archiv;

  boolean disabled;

  boolean lokalerDrucker;

  String archivname;

  String mailTo;

  /**
   * Starts null; setJobParameter may store null or an empty list, and needsInput treats both
   * alike.
   */
  List<JobParameter> jobParameter;

  /**
   * Überprüft, ob Vorlagenparameter existieren.
   * @return true, wenn Parameter vorhanden sind
   */
  public boolean needsInput() {
    // False for null and for an empty list, e.g. a template with no parameters; true once at least
    // one JobParameter is present.
    return jobParameter != null && jobParameter.size() > 0;
  }

  public int getDokumenttypId() {
    return dokumenttypId;
  }

  public String getVorlage() {
    return vorlage;
  }

  public String getDrucker() {
    return drucker;
  }

  public String getBeschreibung() {
    return beschreibung;
  }

  /**
   * Returns the stored list itself, or null if none was set.
   */
  public List<JobParameter> getJobParameter() {
    return jobParameter;
  }

  public void setDokumenttypId(int dokumenttypId) {
    this.dokumenttypId = dokumenttypId;
  }

  public void setVorlage(String vorlage) {
    this.vorlage = vorlage;
  }

  public void setDrucker(String drucker) {
    this.drucker = drucker;
  }

  public void setBeschreibung(String beschreibung) {
    this.beschreibung = beschreibung;
  }

  public void setJobParameter(List<JobParameter> jobParameter) {
    this.jobParameter = jobParameter;
  }

  public String getArchivname() {
    return archivname;
  }

  public void setArchivname(String archivname) {
    this.archivname = archivname;
  }

  public boolean isArchiv() {
    return archiv;
  }

  public void setArchiv(boolean archiv) {
    this.archiv = archiv;
  }

  public boolean isDisabled() {
    return disabled;
  }

  public void setDisabled(boolean disabled) {
    this.disabled = disabled;
  }

  public boolean isLokalerDrucker() {
    return lokalerDrucker;
  }

  public void setLokalerDrucker(boolean lokalerDrucker) {
    this.lokalerDrucker = lokalerDrucker;
  }

  public String getEinzugsfach() {
    return einzugsfach;
  }

  public void setEinzugsfach(String einzugsfach) {
    this.einzugsfach = einzugsfach;
  }

  public int getVorlageTyp() {
    return vorlageTyp;
  }

  public void setVorlageTyp(int vorlageTyp) {
    this.vorlageTyp = vorlageTyp;
  }

  public String getMailTo() {
    return mailTo;
  }

  public void setMailTo(String mailTo) {
    this.mailTo = mailTo;
  }

  public int getArchivtyp() {
    return archivtyp;
  }

  public void setArchivtyp(int archivtyp) {
    this.archivtyp = archivtyp;
  }
}
