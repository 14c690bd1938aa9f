/*
 * Holds the application-wide configuration: directories and backup schedule, the company name and
 * address used for report headers and footers, chart display and aspect switches, orbis strings,
 * and the texts for invoices. The constructor fills in defaults for a subset of fields, and every
 * other field keeps the Java default (null, 0 or false) until its setter is called. Most members
 * are plain accessors. The few derived members build the report header from the name and address
 * lines, write the footer from the current year and name, turn the two orbis strings into new
 * OrbisCache objects, and map iconTypeId onto three display modes.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.calculation.OrbisCache;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.datamodel.Basisdaten;
import de.alvozo.common.datamodel.IBusinessObject;

import java.util.Date;

public class Settings extends Basisdaten implements IBusinessObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Length limits published for callers as public constants; nothing in this class checks values
	 * against them, so every setter stores strings of any length.
	 */
	public static final int LEN_NAME = 60;
	
	public static final int LEN_ADRESSE1 = 60;

	public static final int LEN_ADRESSE2 = 60;

	public static final int LEN_ADRESSE3 = 60;

	public static final int LEN_ADRESSE4 = 60;

	public static final int LEN_EMAIL = 200;
	
	/**
	 * The header limit (1000) is far larger than the 60-character name and address limits, since a
	 * header holds several joined lines plus markup.
	 */
	public static final int LEN_KOPFZEILE = 1000;

	public static final int LEN_FUSSZEILE = 200;

	public static final int LEN_TOLERANZ = 60;
	
	public static final int LEN_FILEDIR = 1024;
	
	/**
	 * Invoice number length limit, matching the rechnungsnummer field, which the constructor
	 * starts as an empty string.
	 */
	public static final int LEN_RECHNUNGSNUMMER = 20;


	/**
	 * The constructor sets backupDir, workingDir and logoFile to empty strings; texteDir gets no
	 * default and stays null until setTexteDir is called.
	 */
	private String backupDir;

	private String texteDir;
	
	private String workingDir;
	
	private String logoFile;
	
	private boolean automatischeSicherung;	// automatisch speichern (an /aus)
	private int sicherungTage;				// Anzahl Tage immer dann, wenn neu gespeichert wird.
	/**
	 * Starts null; nothing in this class updates it, so whoever runs a backup must record the time
	 * through setLetzteSicherung.
	 */
	private Date letzteSicherung;			// ermittelt durch letzte Sicherung
	
	/**
	 * Not set by the constructor, so getSprache returns null until a language is stored.
	 */
	private String sprache;
	
	/**
	 * Read by both generateKopfzeile and generateFusszeile; while it is null, Java string
	 * concatenation writes the text "null" into both outputs.
	 */
	private String name;				/// Name der Firma, deren Geschaefte ich betreibe
	private String adresse1;
	private String adresse2;
	private String adresse3;
	private String adresse4;	
	private String email;
	private String kopfzeileKurz;		/// Text fuer Zeitleiste
	
	/**
	 * Changes only through setKopfzeile; generateKopfzeile returns its text without storing it
	 * here, so a caller must pass the result to setKopfzeile for it to be kept.
	 */
	private String kopfzeile;
	/**
	 * Unlike kopfzeile, this field is overwritten directly by generateFusszeile.
	 */
	private String fusszeile;
	
	/**
	 * Defaults to "P" in the constructor; kontinent and lkz get no default and start null.
	 */
	private String haussystem;
	private String kontinent;
	private String lkz;
	
	private boolean webservice;
	
	/**
	 * Values 1, 2 and 3 select text, symbol and icon display through isTextbased, isSymbol and
	 * isIcon; the default is 3, and any other value makes all three checks false.
	 */
	private int iconTypeId;
	private int iconSizeId;
	private int reporttypId;
	private int lineWidth;		/// linien dicke fuer alle Charts
	
	/**
	 * Defaults: gradzahlen and zwischenskala false, jahresring true; hauslinien is not set by the
	 * constructor and so starts false.
	 */
	private boolean gradzahlen;
	private boolean zwischenskala;
	private boolean jahresring;
	private boolean hauslinien;
	
	private boolean zeiger;
	
	/**
	 * Aspektenschalter
	 */
	private boolean konjunktion;
	/**
	 * The constructor switches on every aspect type from konjunktion through quinkunx, so all
	 * aspect kinds are shown until a setter turns one off.
	 */
	private boolean sextil;
	private boolean quadrat;
	private boolean trigon;
	private boolean opposition;
	private boolean quinkunx;
	/**
	 * horoskop1, horoskop2, aspekte1, aspekte2 and interAspekte default to true; zweiterAcMc is
	 * left at false.
	 */
	private boolean horoskop1;
	private boolean horoskop2;
	private boolean aspekte1;
	private boolean aspekte2;
	private boolean interAspekte;		/// Aspekte zwischen den Horoskopen
	private boolean zweiterAcMc;			/// zweiter Aszendent und MC darstellen
	
	private boolean techNames = false;			/// technische Namen von Objekten darstellen
	
	private boolean eigeneAnalysetexte;			/// eigene Texte verwenden
	
	/**
	 * Never set by the constructor; each call to getOrbisCache or getInterOrbisCache builds its
	 * cache from whatever string is stored at that moment.
	 */
	private String orbisArrayString;	/// Tolleranzen zur Darstellung der Aspektarten i Horoskop
	private String interOrbisArrayString;
	
	/**
	 * Neither level is set by the constructor, so both read 0 until stored.
	 */
	private int stufe1;					/// Tolleranz fuer 1'ten Aspektberechnungsring
	private int stufe2;					/// Tolleranz fuer 2'ten Aspektberechnungsring
	
	/**
	 * Plain integer with constructor default 0; no unit or range is checked here.
	 */
	private int steuersatz;
	
	//Rechnungsdaten
	private String header1;					// 1. Zeile im Rechnungsformular
	private String header2;					// 2. Zeile im Rechnungsformular
	private String header3;					// 3. Zeile im Rechnungsformular
	private String absender;				// Absenderadresse
	private String rechnungsdaten;
	private String betreff;					// 1. Zeile in Rechnung
	private String text1;					// 2. Zeile in Rechnung
	private String text2;					// ... Zeile in Rechnung
	private String text3;					// Abschlussbemerkung in Rechnung
	private String footer1;					// unterste Fußzeile in Rechnung
	private String footer2;					// unterste Fußzeile in Rechnung
	private String footer3;					// unterste Fußzeile in Rechnung
	private String rand1;					
	private String rand2;
	private String rand3;
	/**
	 * The constructor sets every invoice text from header1 to rechnungsnummer to an empty string,
	 * so their getters return null only if a setter stored null.
	 */
	private String rechnungsnummer;			// Rechnungsnummer
	
	/**
	 * Assigns only the listed defaults, for example lineWidth 2, reporttypId 1, iconSizeId 2 and
	 * webservice true; fields not named here keep null, 0 or false.
	 */
	public Settings() {
		horoskop1 = true;
		horoskop2 = true;
		aspekte1 = true;
		aspekte2 = true;
		interAspekte = true;
		iconTypeId = 3;
		iconSizeId = 2;
		reporttypId = 1;
		lineWidth = 2;
		webservice = true;
		
		gradzahlen = false;
		zwischenskala = false;
		jahresring = true;
		
		zeiger = true;
		konjunktion = true;
		sextil = true;
		quadrat = true;
		trigon = true;
		opposition = true;
		quinkunx = true;
		
		backupDir = "";
		workingDir = "";
		logoFile = "";
		haussystem = "P";
		steuersatz = 0;
		
		//Rechnungsdaten
		header1 = "";
		header2 = "";
		header3 = "";
		absender = "";
		rechnungsdaten = "";
		betreff = "";
		text1 = "";
		text2 = "";
		text3 = "";
		footer1 = "";
		footer2 = "";
		footer3 = "";
		rand1 = "";
		rand2 = "";
		rand3 = "";
		rechnungsnummer = "";
	}

	/**
	 * Builds the report header without touching the kopfzeile field: the company name is wrapped
	 * in bold and a size-14 style tag, then that text, the four address lines and a CRLF separator
	 * are passed to Formatter.append, and its result is returned unchanged.
	 */
	public String generateKopfzeile() {
		String kopf = "<b><style size='14'>" + name + "</style></b>"; //$NON-NLS-1$
		kopf = Formatter.append(kopf, adresse1, adresse2, adresse3, adresse4, "\r\n"); //$NON-NLS-1$
		return kopf;
	}
	
	public void generateFusszeile() {
		fusszeile = "© " + DateUtil.getCurrentYear() + " " + name; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Constructs a new OrbisCache from the current orbisArrayString on every call; a later
	 * setOrbisArrayString does not reach caches already returned, because each was built from the
	 * string stored when it was created.
	 */
	public OrbisCache getOrbisCache() {
		OrbisCache o = new OrbisCache(orbisArrayString);
		return o;
	}

	/**
	 * Same pattern as getOrbisCache, but fed from interOrbisArrayString, the second, separate
	 * tolerance string.
	 */
	public OrbisCache getInterOrbisCache() {
		OrbisCache o = new OrbisCache(interOrbisArrayString);
		return o;
	}

	/**
	 * The three icon-mode checks compare iconTypeId with a fixed value each, so at most one of
	 * them is true at a time.
	 */
	public boolean isTextbased() {
		return iconTypeId == 1;
	}

	public boolean isSymbol() {
		return iconTypeId == 2;
	}

	public boolean isIcon() {
		return iconTypeId == 3;
	}

	public String getAdresse1() {
		return adresse1;
	}

	public String getAdresse2() {
		return adresse2;
	}

	public String getAdresse3() {
		return adresse3;
	}

	public String getAdresse4() {
		return adresse4;
	}

	public String getKopfzeile() {
		return kopfzeile;
	}

	public void setAdresse1(String adresse1) {
		this.adresse1 = adresse1;
	}

	public void setAdresse2(String adresse2) {
		this.adresse2 = adresse2;
	}

	public void setAdresse3(String adresse3) {
		this.adresse3 = adresse3;
	}

	public void setAdresse4(String adresse4) {
		this.adresse4 = adresse4;
	}

	public void setKopfzeile(String kopfzeile) {
		this.kopfzeile = kopfzeile;
	}

	public boolean isTechNames() {
		return techNames;
	}

	public void setTechNames(boolean techNames) {
		this.techNames = techNames;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isGradzahlen() {
		return gradzahlen;
	}

	public boolean isJahresring() {
		return jahresring;
	}

	public void setGradzahlen(boolean gradzahlen) {
		this.gradzahlen = gradzahlen;
	}

	public void setJahresring(boolean jahresring) {
		this.jahresring = jahresring;
	}

	public String getFusszeile() {
		return fusszeile;
	}

	public boolean isZwischenskala() {
		return zwischenskala;
	}

	public void setFusszeile(String fusszeile) {
		this.fusszeile = fusszeile;
	}

	public void setZwischenskala(boolean zwischenskala) {
		this.zwischenskala = zwischenskala;
	}

	public String getHaussystem() {
		return haussystem;
	}

	public void setHaussystem(String haussystem) {
		this.haussystem = haussystem;
	}

	public boolean isKonjunktion() {
		return konjunktion;
	}

	public boolean isSextil() {
		return sextil;
	}

	public boolean isQuadrat() {
		return quadrat;
	}

	public boolean isTrigon() {
		return trigon;
	}

	public boolean isOpposition() {
		return opposition;
	}

	public void setKonjunktion(boolean konjunktion) {
		this.konjunktion = konjunktion;
	}

	public boolean isHoroskop1() {
		return horoskop1;
	}

	public boolean isHoroskop2() {
		return horoskop2;
	}

	public boolean isAspekte1() {
		return aspekte1;
	}

	public boolean isAspekte2() {
		return aspekte2;
	}

	public boolean isInterAspekte() {
		return interAspekte;
	}

	public void setHoroskop1(boolean horoskop1) {
		this.horoskop1 = horoskop1;
	}

	public void setHoroskop2(boolean horoskop2) {
		this.horoskop2 = horoskop2;
	}

	public void setAspekte1(boolean aspekte1) {
		this.aspekte1 = aspekte1;
	}

	public void setAspekte2(boolean aspekte2) {
		this.aspekte2 = aspekte2;
	}

	public void setInterAspekte(boolean interAspekte) {
		this.interAspekte = interAspekte;
	}

	public void setSextil(boolean sextil) {
		this.sextil = sextil;
	}

	public void setQuadrat(boolean quadrat) {
		this.quadrat = quadrat;
	}

	public void setTrigon(boolean trigon) {
		this.trigon = trigon;
	}

	public void setOpposition(boolean opposition) {
		this.opposition = opposition;
	}

	public int getIconTypeId() {
		return iconTypeId;
	}

	public int getIconSizeId() {
		return iconSizeId;
	}

	public void setIconTypeId(int iconTypeId) {
		this.iconTypeId = iconTypeId;
	}

	public void setIconSizeId(int iconSizeId) {
		this.iconSizeId = iconSizeId;
	}

	public String getKontinent() {
		return kontinent;
	}

	public String getLkz() {
		return lkz;
	}

	public void setKontinent(String kontinent) {
		this.kontinent = kontinent;
	}

	public void setLkz(String lkz) {
		this.lkz = lkz;
	}

	public String getOrbisArrayString() {
		return orbisArrayString;
	}

	public String getInterOrbisArrayString() {
		return interOrbisArrayString;
	}

	public void setOrbisArrayString(String orbisArrayString) {
		this.orbisArrayString = orbisArrayString;
	}

	public void setInterOrbisArrayString(String interOrbisArrayString) {
		this.interOrbisArrayString = interOrbisArrayString;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public boolean isZweiterAcMc() {
		return zweiterAcMc;
	}

	public void setZweiterAcMc(boolean zweiterAcMc) {
		this.zweiterAcMc = zweiterAcMc;
	}

	public int getReporttypId() {
		return reporttypId;
	}

	public void setReporttypId(int reporttypId) {
		this.reporttypId = reporttypId;
	}

	public String getBackupDir() {
		return backupDir;
	}

	public String getWorkingDir() {
		return workingDir;
	}

	public void setBackupDir(String backupDir) {
		this.backupDir = backupDir;
	}

	public void setWorkingDir(String workingDir) {
		this.workingDir = workingDir;
	}

	public String getLogoFile() {
		return logoFile;
	}

	public void setLogoFile(String logoFile) {
		this.logoFile = logoFile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isWebservice() {
		return webservice;
	}

	public void setWebservice(boolean webservice) {
		this.webservice = webservice;
	}

	public String getKopfzeileKurz() {
		return kopfzeileKurz;
	}

	public void setKopfzeileKurz(String kopfzeileKurz) {
		this.kopfzeileKurz = kopfzeileKurz;
	}

	public boolean isZeiger() {
		return zeiger;
	}

	public void setZeiger(boolean zeiger) {
		this.zeiger = zeiger;
	}

	public int getStufe1() {
		return stufe1;
	}

	public int getStufe2() {
		return stufe2;
	}

	public void setStufe1(int stufe1) {
		this.stufe1 = stufe1;
	}

	public void setStufe2(int stufe2) {
		this.stufe2 = stufe2;
	}

	public boolean isEigeneAnalysetexte() {
		return eigeneAnalysetexte;
	}

	public void setEigeneAnalysetexte(boolean eigeneAnalysetexte) {
		this.eigeneAnalysetexte = eigeneAnalysetexte;
	}

	public boolean isAutomatischeSicherung() {
		return automatischeSicherung;
	}

	public void setAutomatischeSicherung(boolean automatischeSicherung) {
		this.automatischeSicherung = automatischeSicherung;
	}

	/**
	 * Starts at 0, since the constructor sets no default.
	 */
	public int getSicherungTage() {
		return sicherungTage;
	}

	public void setSicherungTage(int sicherungTage) {
		this.sicherungTage = sicherungTage;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes the value
	 * held in these settings.
	 */
	public Date getLetzteSicherung() {
		return letzteSicherung;
	}

	public void setLetzteSicherung(Date letzteSicherung) {
		this.letzteSicherung = letzteSicherung;
	}

	public String getTexteDir() {
		return texteDir;
	}

	public void setTexteDir(String texteDir) {
		this.texteDir = texteDir;
	}

	/**
	 * Plain integer as stored; no conversion or bounds check happens here.
	 */
	public int getSteuersatz() {
		return steuersatz;
	}

	public String getHeader1() {
		return header1;
	}

	public String getHeader2() {
		return header2;
	}

	public String getHeader3() {
		return header3;
	}

	public String getText1() {
		return text1;
	}

	public String getText2() {
		return text2;
	}

	public String getText3() {
		return text3;
	}

	public String getFooter1() {
		return footer1;
	}

	public String getFooter2() {
		return footer2;
	}

	public String getFooter3() {
		return footer3;
	}

	public String getRand1() {
		return rand1;
	}

	public String getRand2() {
		return rand2;
	}

	public String getRand3() {
		return rand3;
	}

	public void setSteuersatz(int steuersatz) {
		this.steuersatz = steuersatz;
	}

	public void setHeader1(String header1) {
		this.header1 = header1;
	}

	public void setHeader2(String header2) {
		this.header2 = header2;
	}

	public void setHeader3(String header3) {
		this.header3 = header3;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public void setText3(String text3) {
		this.text3 = text3;
	}

	public void setFooter1(String footer1) {
		this.footer1 = footer1;
	}

	public void setFooter2(String footer2) {
		this.footer2 = footer2;
	}

	public void setFooter3(String footer3) {
		this.footer3 = footer3;
	}

	public void setRand1(String rand1) {
		this.rand1 = rand1;
	}

	public void setRand2(String rand2) {
		this.rand2 = rand2;
	}

	public void setRand3(String rand3) {
		this.rand3 = rand3;
	}

	public String getAbsender() {
		return absender;
	}

	public void setAbsender(String absender) {
		this.absender = absender;
	}

	public String getRechnungsdaten() {
		return rechnungsdaten;
	}

	public String getBetreff() {
		return betreff;
	}

	public void setRechnungsdaten(String rechnungsdaten) {
		this.rechnungsdaten = rechnungsdaten;
	}

	public void setBetreff(String betreff) {
		this.betreff = betreff;
	}

	public String getRechnungsnummer() {
		return rechnungsnummer;
	}

	public void setRechnungsnummer(String rechnungsnummer) {
		this.rechnungsnummer = rechnungsnummer;
	}

	/**
	 * Like the other aspect switches, quinkunx defaults to true in the constructor.
	 */
	public boolean isQuinkunx() {
		return quinkunx;
	}

	public void setQuinkunx(boolean quinkunx) {
		this.quinkunx = quinkunx;
	}

	/**
	 * Not set by the constructor, so house lines are off until setHauslinien(true).
	 */
	public boolean isHauslinien() {
		return hauslinien;
	}

	public void setHauslinien(boolean hauslinien) {
		this.hauslinien = hauslinien;
	}

	public String getSprache() {
		return sprache;
	}

	public void setSprache(String sprache) {
		this.sprache = sprache;
	}


}
