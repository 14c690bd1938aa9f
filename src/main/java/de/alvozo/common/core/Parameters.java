/*
 * Collects the names under which parameters are looked up, such as bank data, file paths, the
 * printer switch and the export archive. The string values are the keys passed to ParameterStore's
 * getters.
 */
package de.alvozo.common.core;

public class Parameters {

	public static final String KEY_BANKLEITZAHL = "BANKLEITZAHL";
	public static final String KEY_BANKNAME = "BANKNAME";
	public static final String KEY_KONTONUMMER = "KONTONUMMER";
	public static final String KEY_PFAD_STAMM = "PFAD-STAMM";
	public static final String KEY_PFAD_EXPORT = "PFAD-EXPORT";
	public static final String KEY_PFAD_WORD = "PFAD-WORD";
	public static final String KEY_PFAD_WORKFILE = "PFAD-WORKFILE";
	public static final String KEY_PRINTER_ENABLED = "DRUCKER-AKTIVIERT";
    public static final String KEY_ARCHIV_EXPORT = "ARCHIV-EXPORT";
	

	
	public Parameters() {
	}

}
