/*
 * Lists the kinds of value a job parameter can take, each with an id and a display name, and
 * converts between id, name and constant by scanning values() in declaration order.
 */
package de.alvozo.common.datamodel.enumtypes;

public enum JobParameterTyp {
	
	LEER	(0, "")
	, STRING	(1, "String")
	, INT		(2, "Integer")
	, DOUBLE	(3, "double")
	, BOOLEAN	(4, "boolean")
	, DATE		(5, "Datum")
	, SBLOCK	(6, "Block")
	, COMBO		(7, "Combo")
	;


	int id;
	String name;

	
	private JobParameterTyp(int id, String name) {
		this.id		= id;
		this.name 	= name;
	}
	
	
	public final String getName() {
		return this.name;
	}
	

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Ids run from 0 to 7 in declaration order, so an id doubles as an index here: position 2
	 * holds Integer, the name of INT, whose id is 2.
	 */
	public static String[] getNameArray() {
		String[] s = new String[JobParameterTyp.values().length];
		int i = 0;
		for (JobParameterTyp art : JobParameterTyp.values()) {
			s[i++] = art.getName();
		}

		return s;
	}
	
	public static String getNameById(int id) {
		for (JobParameterTyp art : JobParameterTyp.values()) {
			if (art.getId() == id)
				return art.getName();
		}

		return null;
	}
	
	/**
	 * Names that match nothing give 0, which is the id of LEER; a null name matches nothing.
	 */
	public static int getIdByName(String name) {
		for (JobParameterTyp art : JobParameterTyp.values()) {
			if (art.getName().equals(name))
				return art.getId();
		}

		return 0;
	}


	public static JobParameterTyp getJobParameterTyp(int id) {
		for (JobParameterTyp art : JobParameterTyp.values()) {
			if (art.getId() == id)
				return art;
		}

		return null;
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
