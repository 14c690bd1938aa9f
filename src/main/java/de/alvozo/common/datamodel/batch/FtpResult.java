/*
 * Data holder adding the outcome of one file processing run to Basisdaten: a timestamp, a file
 * name, a success flag and a message. Values pass through plain getters and setters unchanged.
 */
package de.alvozo.common.datamodel.batch;

import de.alvozo.common.datamodel.Basisdaten;

import java.util.Date;

public class FtpResult extends Basisdaten {

	private static final long serialVersionUID = 1L;

	public FtpResult() {
		super();
	}

	/**
	 * Maximum lengths for callers to respect; the setters below neither check nor truncate against
	 * them.
	 */
	public static final int LEN_DATEINAME = 30;
	public static final int LEN_STATUS = 30;
	public static final int LEN_MELDUNG = 255;

	Date verarbeitung;
	String dateiname;
	boolean erfolgreich;
	String meldung;


	public Date getVerarbeitung() {
		return verarbeitung;
	}

	public String getDateiname() {
		return dateiname;
	}

	public String getMeldung() {
		return meldung;
	}

	public void setVerarbeitung(Date verarbeitung) {
		this.verarbeitung = verarbeitung;
	}

	public void setDateiname(String dateiname) {
		this.dateiname = dateiname;
	}

	public void setMeldung(String meldung) {
		this.meldung = meldung;
	}

	public boolean isErfolgreich() {
		return erfolgreich;
	}

	public void setErfolgreich(boolean erfolgreich) {
		this.erfolgreich = erfolgreich;
	}

}
