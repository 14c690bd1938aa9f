/*
 * Holds client-wide state in one instance that is created as soon as the class is first used: the
 * current user, a parameter store, the catalogue of all user roles, brand and OS flags, the window
 * resolution, the default SWT font and the timescope selection for planet cycles. The constructor
 * initializes the parameter store and loads all roles through ServerConnection, ending the process
 * if either fails. recalculateMonitoraufloesung derives the resolution and drops the cached font.
 * Until it or setMonitoraufloesung has run, the resolution is null, so isHighResolution must not
 * be called before then. Fields are plain and unsynchronized.
 */
package de.alvozo.common.core;

import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.datamodel.admin.AllUserRoles;
import de.alvozo.common.datamodel.admin.Monitoraufloesung;
import de.alvozo.common.datamodel.admin.Rolle;
import de.alvozo.common.datamodel.admin.Settings;
import de.alvozo.common.datamodel.admin.User;
import de.alvozo.common.ejb.IUserVerwaltung;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.graphics.Font;

/**
 * globale, zentrale Daten
 *
 * Sofern möglich, sollen in Java Programmen bei Änderungen von globalen Daten
 * Events versendet werden.
 *
 */
public class GlobalData {
	private static Log log = LogFactory.getLog(GlobalData.class);

	/**
	 * Built during class initialization, so the first access to GlobalData already runs the server
	 * call in the constructor; getInstance returns this field.
	 */
	public static GlobalData instance = new GlobalData();
	private User user;
	private ParameterStore parameterStore;
	/**
	 * Catalogue of every role, filled once in the constructor; hasRole does not use it and checks
	 * the user's own role list instead.
	 */
	private Roles userRoles = new Roles();
	private boolean brandRandolf;
	private boolean brandCosmicCompass;
	private boolean brandOpen;
	private boolean alwaysEnabled;

	/**
	 * Stays null until recalculateMonitoraufloesung or setMonitoraufloesung runs.
	 */
	private Monitoraufloesung monitoraufloesung = null;
	private Font defaultFont = null; // Standard Font für SWT

	private Brand brand;
	private Settings settings;

	private boolean windows;
	private boolean macos;

	/** Lizenzart des Kunden für RandolfOpen oder auch null */
	private String lizenzart;

	// Der aktuell auf dem Timescope gesetzte 1. Planet für die Visualisation der
	// Planetenzyklen
	private int planetenzyklus_planet1;

	// Der aktuell auf dem Timescope gesetzte 2. Planet für die Visualisation der
	// Planetenzyklen
	private int planetenzyklus_planet2;

	// Das aktuelle Datum für den Planetenzyklen Timescope
	private java.util.Date planetenzyklus_date;
	
	// Der aktuell auf dem Timescope gesetzte Aspektyp für die Visualisation der
	// Planetenzyklen
	private AspektTyp planetenzyklus_aspektTyp = AspektTyp.empty;

	/**
	 * Konstruktor
	 */
	private GlobalData() {
		super();	
		user = new User();
		parameterStore = new ParameterStore();

		try {
			parameterStore.initialize();
		} catch (Exception e) {
			log.fatal("ParameterStore kann nicht initialisert werden. Programmabbruch."
							+ e.getMessage());
			// Status 1 ends the JVM, so a failed initialization never yields an instance; the
			// exception message follows the text without a separator.
			System.exit(1);
		}

		try {
			IUserVerwaltung bean = ServerConnection.getInstance().getUserVerwaltung();
			// Without a bean the role catalogue simply stays empty and startup continues.
			if (bean != null) {
				List<AllUserRoles> list = bean.getAllUserRoles();
				userRoles.setAllRoles(list);
			}
		} catch (Exception e) {
			log.fatal("Benutzer Rollen können nicht gelesen werden. " +
					  "Programmabbruch.");
			System.exit(1);
		}
	}


	/**
	 * Die globale Instanz liefern.
	 * Diese Methode wird als Singleton-Pattern benutzt!
	 * @return GlobalData
	 */
	public static GlobalData getInstance() {
		return instance;
	}

	public ParameterStore getParameterStore() {
		return parameterStore;
	}

	public void setParameterStore(ParameterStore parameterStore) {
		this.parameterStore = parameterStore;
	} 

	public User getUser() {
		return user;
	}
	
	public void setOS(String osString) {
		// Comparisons ignore case, so "Windows" or "macOS" also match. The flags are only ever set
		// to true and never reset.
		if (Util.equalsIgnoreCase(osString, "WINDOWS")){
			windows = true;
		}
		if (Util.equalsIgnoreCase(osString, "MAC") || Util.equalsIgnoreCase(osString, "MACOS")){
			macos = true;
		}
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void recalculateMonitoraufloesung() {
		// Cleared first so that a failure in the settings branch falls through to the property
		// branch below.
		monitoraufloesung = null;
		
		// Default-Aufloesung und mindestens vorhandene Aufloesung
		String sizeText="1024 x 768";
		int minWidth = 1024;
		int minHeight = 768;
		
		
		// The three border sizes are read again on every call and passed unchanged into whichever
		// Monitoraufloesung is built.
		int xBorderSize = ApplicationProperties.getInstance().getIntProperty("client.window.x.border.size"); // Breite für RandBreite 
		int yBorderSize = ApplicationProperties.getInstance().getIntProperty("client.window.y.border.size"); // Breite für Titelleiste
		int yToolbarSize= ApplicationProperties.getInstance().getIntProperty("client.window.y.toolbar.size"); // Höhe für Toolbar

		// Bei vorhandenen Usersettings die feste Default-Aufloesung nehmen
		if (user != null) {
			if (user.getSettings() != null) {
				try {
					String s;
					Mappings.getInstance();

					s = "1024 x 768";
					sizeText = s; // ohne Umwandlung als informativer String abspeichern
					
					// Breite und Hoehe extrahieren und ggf. anheben
					int width = Converter.stringToIntIgnoreChars(Formatter.getToken(s, "x", 0).trim());
					int height = Converter.stringToIntIgnoreChars(Formatter.getToken(s, "x", 1).trim());
					monitoraufloesung = new Monitoraufloesung(sizeText,
							  Math.max(minWidth, width),
							  Math.max(minHeight, height),
							  0d, false, xBorderSize, yBorderSize, yToolbarSize);

				}
				catch (Exception e) {
						// The error is only logged; the resolution stays null and is taken from
						// the properties instead.
						log.error(e); // kein Prozessabbruch, sondern Default
				}
			}
		}

		// noch keine Aufloesung terminiert, dann aus den Properties nehmen
		if (monitoraufloesung == null) {
			// Reached with no user, no settings or a failed settings branch; there is no try here,
			// so a missing or malformed client.window.size propagates to the caller.
			sizeText = ApplicationProperties.getInstance().getProperty(
							"client.window.size");
			
			// Breite und Hoehe extrahieren und ggf. anheben
			int width = Converter.stringToIntIgnoreChars(Formatter.getToken(
							sizeText, "x", 0).trim());
			int height = Converter.stringToIntIgnoreChars(Formatter.getToken(
							sizeText, "x", 1).trim());
			monitoraufloesung = new Monitoraufloesung(sizeText,
							  Math.max(minWidth, width),
							  Math.max(minHeight, height),
							  0d, false, xBorderSize, yBorderSize, yToolbarSize);
		}

		// Default-Font verwerfen, damit er neu bestimmt wird
		if (defaultFont != null) {
			// Releases the native SWT resource before the reference is dropped; getDefaultFont
			// returns null until setDefaultFont is called again.
			defaultFont.dispose();
		}
		defaultFont = null;
	}
	
	public boolean isHighResolution() {
		// Throws a NullPointerException if no resolution has been computed or set yet.
		return monitoraufloesung.isHighResolution();
	}

	public Settings getUserSetting() {
		// A null user yields null instead of an exception.
		if (user == null) {
			return null;
		}
		return user.getSettings();
	}

	/**
	 * Fixed answer, independent of user settings.
	 */
	public boolean isAutoscale() {
		return true;
	}
	
	public boolean isExpandTree() {
		return false;
	}

	/**
	 * Liefert zurueck, ob der Nutzer die gesuchte Rolle besitzt
	 *
	 * @param role
	 *            Roles
	 * @return boolean
	 */
	public boolean hasRole(Roles role) {
		// Requires a non-null user; each role name is compared exactly with role.toString(), and
		// the first match ends the scan.
		for (Rolle r : user.getRolleList()) {
			if (r.getRolle().equals(role.toString())) {
				return true;
			}
		}
		return false;
	}

	public Roles getUserRoles() {
		return userRoles;
	}

	public void setUserRoles(Roles userRoles) {
		this.userRoles = userRoles;
	} 

	public boolean isBrandRandolf() {
		return brandRandolf;
	}

	public boolean isBrandOpen() {
		return brandOpen;
	}

	public boolean hasBrand(Brand brand) {
		// Brand.ALL is always true; each other brand needs its own flag. The brand field set
		// through setBrand is not consulted.
		if (brand == Brand.OPEN && brandOpen) {
			return true;
		} else if (brand == Brand.RANDOLF && brandRandolf) {
			return true;
		} else if (brand == Brand.COSMICCOMPASS && brandCosmicCompass) {
			return true;
		} else if (brand == Brand.ALL) {
			return true;
		}
		return false;
	}
	
	public Monitoraufloesung getMonitoraufloesung() {
		return monitoraufloesung;
	}

	public void setMonitoraufloesung(Monitoraufloesung monitoraufloesung) {
		// Replaces the computed resolution without disposing the current default font.
		this.monitoraufloesung = monitoraufloesung;
	}

	public Font getDefaultFont() {
		return defaultFont;
	}

	public void setDefaultFont(Font defaultFont) {
		// A font stored here is disposed by the next recalculateMonitoraufloesung, so callers must
		// not use it after that.
		this.defaultFont = defaultFont;
	} 

	public Brand getBrand() {
		return brand;
	}

	public void setBrand(Brand brand) {
		this.brand = brand;
	}

	public void setBrandRandolf(boolean brandRandolf) {
		this.brandRandolf = brandRandolf;
	}

	public void setBrandOpen(boolean brandOpen) {
		this.brandOpen = brandOpen;
	}

	public Settings getSettings() {
		return settings;
	}
	
	public void setSettings(Settings settings) {
		this.settings = settings;
	}

	public boolean isAlwaysEnabled() {
		return alwaysEnabled;
	}

	public void setAlwaysEnabled(boolean alwaysEnabled) {
		this.alwaysEnabled = alwaysEnabled;
	}
	
	public boolean isWindows() {
		return windows;
	} 

	public boolean isMacos() {
		return macos;
	}

	public String getLizenzart() {
		return lizenzart;
	}

	public void setLizenzart(String lizenzart) {
		this.lizenzart = lizenzart;
	}

	public int getPlanetenzyklus_planet1() {
		// Stays 0 until the timescope sets it; the same applies to the second planet.
		return planetenzyklus_planet1;
	}

	public int getPlanetenzyklus_planet2() {
		return planetenzyklus_planet2;
	}

	public void setPlanetenzyklus_planet1(int planetenzyklus_planet1) {
		this.planetenzyklus_planet1 = planetenzyklus_planet1;
	}

	public void setPlanetenzyklus_planet2(int planetenzyklus_planet2) {
		this.planetenzyklus_planet2 = planetenzyklus_planet2;
	}
	
	public AspektTyp getPlanetenzyklus_aspektTyp() {
		// Starts as AspektTyp.empty rather than null.
		return planetenzyklus_aspektTyp;
	}

	public void setPlanetenzyklus_aspektTyp(AspektTyp planetenzyklus_aspektTyp) {
		this.planetenzyklus_aspektTyp = planetenzyklus_aspektTyp;
	}

	public java.util.Date getPlanetenzyklus_date() {
		// Null until the timescope sets a date.
		return planetenzyklus_date;
	}

	public void setPlanetenzyklus_date(java.util.Date planetenzyklus_date) {
		this.planetenzyklus_date = planetenzyklus_date;
	}

	public boolean isBrandCosmicCompass() {
		return brandCosmicCompass;
	}

	public void setBrandCosmicCompass(boolean brandCosmicCompass) {
		this.brandCosmicCompass = brandCosmicCompass;
	}
}
