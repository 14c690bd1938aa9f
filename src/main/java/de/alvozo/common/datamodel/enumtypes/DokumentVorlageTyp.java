/*
 * Lists the document template kinds with fixed ids 1 to 3 and their names, and converts between id
 * and name in both directions.
 */
package de.alvozo.common.datamodel.enumtypes;

import de.alvozo.common.core.Util;

public enum DokumentVorlageTyp {

	REPORT			(1, "Report")
	, BRIEF_BESTAND	(2, "Brief_Bestand")
	, BRIEF_SCHADEN	(3, "Brief_Schaden")
	;
	
	int id;
	String name;
	String langtext;

	private DokumentVorlageTyp(int id, String name) {
		this.id		= id;
		this.name	= name;
	}
	
	public final String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public static String[] getNameArray() {
		String[] s = new String[DokumentVorlageTyp.values().length];
		int i = 0;
		for (DokumentVorlageTyp art : DokumentVorlageTyp.values()) {
			s[i++] = art.getName();
		}
		return s;
	}

	/**
	 * Follows the same declaration order as getNameArray, so both arrays line up by index: {1, 2,
	 * 3} next to Report, Brief_Bestand, Brief_Schaden.
	 */
	public static int[] getIdArray() {
		int[] i = new int[DokumentVorlageTyp.values().length];
		int j = 0;
		for (DokumentVorlageTyp art : DokumentVorlageTyp.values()) {
			i[j++] = art.getId();
		}
		return i;
	}

	public static String getNameById(int id) {
		// Maps ids to constants by literal cases rather than through getId, so an id changed with
		// setId is not followed; unknown ids give an empty string.
		switch (id) {
		case 1:
			return REPORT.getName();
		case 2:
			return BRIEF_BESTAND.getName();
		case 3:
			return BRIEF_SCHADEN.getName();
		default:
			return "";
		}
	}

	
	
	/**
	 * Returns the literal id for a matching name, and 0 when no name matches.
	 */
	public static int getIdByName(String name) {
		if (Util.equals(name, REPORT.getName()))
			return 1; 
		if (Util.equals(name, BRIEF_BESTAND.getName()))
			return 2; 
		if (Util.equals(name, BRIEF_SCHADEN.getName()))
			return 3; 

		return 0;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	

}
