/*
 * Abstract base for stored text entries, each with a key, a level (stufe), a class name (klasse),
 * a URL, the text itself and a line number. Callers obtain a concrete object through newInstance,
 * which picks one of two subclasses from a flag, and then fill it through the setters.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.datamodel.Basisdaten;

public abstract class Texte extends Basisdaten {

	private static final long serialVersionUID = 1L;

	/**
	 * Length limits for the string fields, published for callers; the setters here do not enforce
	 * them.
	 */
	public static final int LEN_KEY = 200;
	public static final int LEN_KLASSE = 100;
	public static final int LEN_STUFE = 1;
	public static final int LEN_URL = 500;

	public static final int LEN_TEXT = 5000;
	
	private String key;
	private int stufe;
	private String klasse;
	private String url;
	private String text;

	private int lineNumber;
	
	/**
	 * A true core flag yields a CoreTexte and false a CustomTexte; both are returned as the
	 * abstract type, so callers only use the members shown here.
	 */
	public static Texte newInstance(boolean core) {
		return core ? new CoreTexte() : new CustomTexte();
	}
	
	public String getKey() {
		return key;
	}
	public int getStufe() {
		return stufe;
	}
	public String getKlasse() {
		return klasse;
	}
	public String getText() {
		return text;
	}
	public int getLineNumber() {
		return lineNumber;
	}

	public void setKey(String key) {
		this.key = key;
	}
	public void setStufe(int stufe) {
		this.stufe = stufe;
	}
	public void setKlasse(String klasse) {
		this.klasse = klasse;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

}
