package de.alvozo.common.calculation;

import de.alvozo.common.core.Formatter;
import de.alvozo.common.core.Util;

import java.util.List;

/**
 * Diese Klasse beschreibt die grundlegende Struktur eines Horoskopes.
 */
public class Grundstruktur {
	/**
	 * Offset für die Dreigraderegel.
	 */
	int dreiGradRegelOffset;
	/**
	 * Tkz, in dem der AC steht.
	 */
	String tkzZuAc;
	/**
	 * Tkz, in dem der MC steht.
	 */
	String tkzZuMc;
	/**
	 * Herrscher von Haus 1
	 */
	String herrscherVonHaus1;
	/**
	 * Herrscher vom '10-er' Haus
	 */
	String herrscherVonHaus10;
	/**
	 * Zu welchem Haus gehört der Hausregent von Haus 1
	 */
	String hausVonHerrscherVonHaus1;
	/**
	 * Zu welchem Haus gehört der Hausregent vom '10-er' Haus
	 */
	String hausVonHerrscherVonHaus10;
	/**
	 * In welchem Tierkreiszeichen steht der Herrscher von Haus 1
	 */
	String tkzZuHerrscherVonHaus1;
	/**
	 * Wo steht der Hausregent vom '10-er' Haus
	 */
	String tkzZuHerrscherVonHaus10;
	/**
	 * Welche Planeten stehen in dem entsprechenden Haus1
	 */
	List<String> planetenInHaus1;
	/**
	 * Welche Planeten stehen in dem entsprechenden '10-er' Haus
	 */
	List<String> planetenInHaus10;
	/**
	 * In welchem Tierkreiszeichen wohnt die Sonne
	 */
	String sonneInTkz;
	/**
	 * In welchem Haus steht die Sonne
	 */
	String sonneInHaus;



	/**
	 * Konstruktor.
	 * @param dreiGradRegelOffset Offset für die Dreigraderegel
	 */
	public Grundstruktur(int dreiGradRegelOffset) {
		// Only the offset is set here. Every other field stays null until its setter is called.
		super();
		this.dreiGradRegelOffset = dreiGradRegelOffset;
	}

	/**
	 * @return Planeten in Haus 1 als Text
	 */
	public String getPlanetenInHaus1ToString() {
		// Never returns null. The result is "keine" when the list is null or empty.
		return getPlanetenInHaus(planetenInHaus1);
	}
	public String getPlanetenInHaus10ToString() {
		return getPlanetenInHaus(planetenInHaus10);
	}

	/**
	 * @param list Planeten
	 * @return kommagetrennte Planeten oder "keine"
	 */
	private String getPlanetenInHaus(List<String> list) {
		// The entries are joined with ", " through Formatter.append.
		String s = "";
		if (list != null) {
			for (String p : list) {
				s = Formatter.append(s, p, ", ");
			}
		}
		// This also covers a list whose entries together add up to an empty string.
		if (Util.isEmpty(s)) {
			s = "keine";
		}
		return s;
	}

	/**
	 * @return the tkzZuHerrscherVonHaus1
	 */
	public String getTkzZuHerrscherVonHaus1() {
		return tkzZuHerrscherVonHaus1;
	}

	/**
	 * @return the tkzZuHerrscherVonHaus10
	 */
	public String getTkzZuHerrscherVonHaus10() {
		return tkzZuHerrscherVonHaus10;
	}

	/**
	 * @return the planetenInHaus1
	 */
	public List<String> getPlanetenInHaus1() {
		// Returns the stored list itself, so changes made by the caller show up in this object.
		return planetenInHaus1;
	}

	/**
	 * @return the planetenInHaus10
	 */
	public List<String> getPlanetenInHaus10() {
		return planetenInHaus10;
	}

	/**
	 * @return the sonneInTkz
	 */
	public String getSonneInTkz() {
		return sonneInTkz;
	}

	/**
	 * @return the sonneInHaus
	 */
	public String getSonneInHaus() {
		return sonneInHaus;
	}

	/**
	 * @param tkzZuHerrscherVonHaus1 the tkzZuHerrscherVonHaus1 to set
	 */
	public void setTkzZuHerrscherVonHaus1(String tkzZuHerrscherVonHaus1) {
		this.tkzZuHerrscherVonHaus1 = tkzZuHerrscherVonHaus1;
	}

	/**
	 * @param tkzZuHerrscherVonHaus10 the tkzZuHerrscherVonHaus10 to set
	 */
	public void setTkzZuHerrscherVonHaus10(String tkzZuHerrscherVonHaus10) {
		this.tkzZuHerrscherVonHaus10 = tkzZuHerrscherVonHaus10;
	}

	/**
	 * @param planetenInHaus1 the planetenInHaus1 to set
	 */
	public void setPlanetenInHaus1(List<String> planetenInHaus1) {
		// Stores the caller's list reference without copying it. Later changes to that list are
		// visible here.
		this.planetenInHaus1 = planetenInHaus1;
	}

	/**
	 * @param planetenInHaus10 the planetenInHaus10 to set
	 */
	public void setPlanetenInHaus10(List<String> planetenInHaus10) {
		this.planetenInHaus10 = planetenInHaus10;
	}

	/**
	 * @param sonneInTkz the sonneInTkz to set
	 */
	public void setSonneInTkz(String sonneInTkz) {
		this.sonneInTkz = sonneInTkz;
	}

	/**
	 * @param sonneInHaus the sonneInHaus to set
	 */
	public void setSonneInHaus(String sonneInHaus) {
		this.sonneInHaus = sonneInHaus;
	}

	/**
	 * @return the herrscherVonHaus1
	 */
	public String getHerrscherVonHaus1() {
		return herrscherVonHaus1;
	}

	/**
	 * @return the herrscherVonHaus10
	 */
	public String getHerrscherVonHaus10() {
		return herrscherVonHaus10;
	}

	/**
	 * @param herrscherVonHaus1 the herrscherVonHaus1 to set
	 */
	public void setHerrscherVonHaus1(String herrscherVonHaus1) {
		this.herrscherVonHaus1 = herrscherVonHaus1;
	}

	/**
	 * @param herrscherVonHaus10 the herrscherVonHaus10 to set
	 */
	public void setHerrscherVonHaus10(String herrscherVonHaus10) {
		this.herrscherVonHaus10 = herrscherVonHaus10;
	}

	/**
	 * @return the tkzZuAc
	 */
	public String getTkzZuAc() {
		return tkzZuAc;
	}

	/**
	 * @return the tkzZuMc
	 */
	public String getTkzZuMc() {
		return tkzZuMc;
	}

	/**
	 * @param tkzZuAc the tkzZuAc to set
	 */
	public void setTkzZuAc(String tkzZuAc) {
		this.tkzZuAc = tkzZuAc;
	}

	/**
	 * @param tkzZuMc the tkzZuMc to set
	 */
	public void setTkzZuMc(String tkzZuMc) {
		this.tkzZuMc = tkzZuMc;
	}

	/**
	 * @return the hausVonHerrscherVonHaus1
	 */
	public String getHausVonHerrscherVonHaus1() {
		return hausVonHerrscherVonHaus1;
	}

	/**
	 * @return the hausVonHerrscherVonHaus10
	 */
	public String getHausVonHerrscherVonHaus10() {
		return hausVonHerrscherVonHaus10;
	}

	/**
	 * @param hausVonHerrscherVonHaus1 the hausVonHerrscherVonHaus1 to set
	 */
	public void setHausVonHerrscherVonHaus1(String hausVonHerrscherVonHaus1) {
		this.hausVonHerrscherVonHaus1 = hausVonHerrscherVonHaus1;
	}

	/**
	 * @param hausVonHerrscherVonHaus10 the hausVonHerrscherVonHaus10 to set
	 */
	public void setHausVonHerrscherVonHaus10(String hausVonHerrscherVonHaus10) {
		this.hausVonHerrscherVonHaus10 = hausVonHerrscherVonHaus10;
	}

	/**
	 * @return the dreiGradRegelOffset
	 */
	public int getDreiGradRegelOffset() {
		return dreiGradRegelOffset;
	}

	/**
	 * @param dreiGradRegelOffset the dreiGradRegelOffset to set
	 */
	public void setDreiGradRegelOffset(int dreiGradRegelOffset) {
		// No range check is made; any int is accepted.
		this.dreiGradRegelOffset = dreiGradRegelOffset;
	}

}
