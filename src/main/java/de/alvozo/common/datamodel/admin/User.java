/*
 * Represents a user account: login name and password, personal and contact data, printer choices,
 * a validity period, a list of roles and an attached Settings object. Both constructors start with
 * an empty role list. isValid decides whether the account data is complete enough to use, and
 * toString and getBearbeiter give two different text forms of the same data.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.Basisdaten;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class User extends Basisdaten {

	private static final long serialVersionUID = 1L;

	/**
	 * Field length limits for callers; no setter in this class checks them.
	 */
	public static final int LEN_USERNAME = 10;
	public static final int LEN_PASSWORD = 30;
	public static final int LEN_VORNAME = 20;
	public static final int LEN_NACHNAME = 20;
	public static final int LEN_ABTEILUNG = 20;
	public static final int LEN_EMAIL = 60;
	public static final int LEN_TELEFON = 20;
	public static final int LEN_FAX = 20;
	public static final int LEN_KUERZEL = 5;
	
	/**
	 * These strings start empty rather than null, so toString prints empty values; kuerzel has no
	 * initializer and starts null.
	 */
	private String username = "";
	private String vorname = "";
	private String nachname = "";
	private String email = "";
	private String telefon = "";
	private String fax = "";
	private String password = "";
	private String abteilung = "";
	private String kuerzel;
	
	private int drucker;
	private int ausgabefach;
	private int geschlecht;
	
	private Date beginn;
	
	private Date ende;
	
	/**
	 * These four fields have package access, so other classes in this package can read or replace
	 * them without going through the accessors.
	 */
	int niederlassung;

	boolean loggedIn;
	
	List<Rolle> rolleList;
	
	Settings settings;


	/**
	 * Only the role list is initialized; everything else keeps the field initializers or Java
	 * defaults.
	 */
	public User() {
		rolleList = new ArrayList<>();
	}

	/**
	 * abteilung and fax are not parameters and keep their empty-string initializers; kuerzel stays
	 * null.
	 */
	public User(String username, String password, String vorname, String nachname, String email, String telefon) {
		this.username = username;
		this.password = password;
		this.vorname = vorname;
		this.nachname = nachname;
		this.email = email;
		this.telefon = telefon;
		rolleList = new ArrayList<>();
	}

	/**
	 * Needs a non-empty username, and then either a non-zero inherited id or a non-empty password,
	 * as judged by Util.isEmpty; for example, username set, id 0 and password empty gives false,
	 * while the same data with id 5 gives true.
	 */
	public boolean isValid() {
		return (!Util.isEmpty(username) && (id != 0 || !Util.isEmpty(password)));
	}

	@Override
	public String toString() {
		// Lists id, username, first name, last name, e-mail and phone, in that order, separated by
		// commas; password and the other fields are left out.
		StringBuffer s = new StringBuffer();
		s.append("ID:"); //$NON-NLS-1$
		s.append(id);
		s.append(", Username:"); //$NON-NLS-1$
		s.append(username);
		s.append(", Vorname:"); //$NON-NLS-1$
		s.append(vorname);
		s.append(", Nachname:"); //$NON-NLS-1$
		s.append(nachname);
		s.append(", E-Mail:"); //$NON-NLS-1$
		s.append(email);
		s.append(", Telefon:"); //$NON-NLS-1$
		s.append(telefon);
		return s.toString();
	}

	/**
	 * Returns an empty string unless first or last name is non-empty; otherwise the text reads
	 * username, space, opening parenthesis, first name, space, last name, then a space before the
	 * closing parenthesis, with each part passed through Util.NotNull.
	 */
	public String getBearbeiter() {
		StringBuffer sb = new StringBuffer();
		if (!Util.isEmpty(vorname) || !Util.isEmpty(nachname)) {
			sb.append(Util.NotNull(username));
			sb.append(" ("); //$NON-NLS-1$
			sb.append(Util.NotNull(vorname));
			sb.append(" "); //$NON-NLS-1$
			sb.append(Util.NotNull(nachname));
			sb.append(" )"); //$NON-NLS-1$
		}
		return sb.toString();
	}


	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/**
	 * Static accessor for the serialization constant, always 1.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getUsername() {
		return username;
	}

	public String getVorname() {
		return vorname;
	}

	public String getNachname() {
		return nachname;
	}

	public String getEmail() {
		return email;
	}

	public String getTelefon() {
		return telefon;
	}

	public String getPassword() {
		return password;
	}

	public String getAbteilung() {
		return abteilung;
	}

	public int getDrucker() {
		return drucker;
	}

	public int getAusgabefach() {
		return ausgabefach;
	}

	public int getGeschlecht() {
		return geschlecht;
	}

	/**
	 * Returns the stored list itself, so entries a caller adds or removes change this user's roles
	 * directly.
	 */
	public List<Rolle> getRolleList() {
		return rolleList;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVorname(String vorname) {
		this.vorname = vorname;
	}

	public void setNachname(String nachname) {
		this.nachname = nachname;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setTelefon(String telefon) {
		this.telefon = telefon;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setAbteilung(String abteilung) {
		this.abteilung = abteilung;
	}

	public void setDrucker(int drucker) {
		this.drucker = drucker;
	}

	public void setAusgabefach(int ausgabefach) {
		this.ausgabefach = ausgabefach;
	}

	public void setGeschlecht(int geschlecht) {
		this.geschlecht = geschlecht;
	}

	/**
	 * Replaces the list reference; passing null makes getRolleList return null from then on.
	 */
	public void setRolleList(List<Rolle> rolleList) {
		this.rolleList = rolleList;
	}

	public Date getBeginn() {
		return beginn;
	}

	public Date getEnde() {
		return ende;
	}

	public void setBeginn(Date beginn) {
		this.beginn = beginn;
	}

	public void setEnde(Date ende) {
		this.ende = ende;
	}

	/**
	 * Null until setSettings is called, since neither constructor sets it.
	 */
	public Settings getSettings() {
		return settings;
	}

	public void setSettings(Settings settings) {
		this.settings = settings;
	}

	public String getKuerzel() {
		return kuerzel;
	}

	public void setKuerzel(String kuerzel) {
		this.kuerzel = kuerzel;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public int getNiederlassung() {
		return niederlassung;
	}

	public void setNiederlassung(int niederlassung) {
		this.niederlassung = niederlassung;
	}

	
}
