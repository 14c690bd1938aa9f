/*
 * Names the keys under which report parameters are stored, as ReportSpec.addParameter uses them;
 * getNameArray lists them in declaration order.
 */
package de.alvozo.common.datamodel.enumtypes;

public enum ReportParameter {
	
	/**
	 * A key can differ from its constant: REPORT_DIR stores under SUBREPORT_DIR, and LEER under an
	 * empty string.
	 */
	LEER			("")
	, REPORT_DIR	("SUBREPORT_DIR")
	, MAPPINGS		("MAPPINGS")
	, WHERE			("WHERE")
	, HAVING		("HAVING")
	, ORDERBY		("ORDERBY")
	, POLICE_ID		("POLICE_ID")
	, VORSCHAU		("VORSCHAU")
	, ARCHIVVERSION ("ARCHIVVERSION")
	, VERWRAT ("VERWRAT")
	, DDATE ("DDATE")		
	, BRIEF ("BRIEF")
	;	

	String name;

	
	private ReportParameter(String name) {
		this.name	= name;
	}
	
	public final String getName() {
		return this.name;
	}
	

	public void setName(String name) {
		this.name = name;
	}

	public static String[] getNameArray() {
		String[] s = new String[ReportParameter.values().length];
		int i = 0;
		for (ReportParameter art : ReportParameter.values()) {
			s[i++] = art.getName();
		}

		return s;
	}
	

}
