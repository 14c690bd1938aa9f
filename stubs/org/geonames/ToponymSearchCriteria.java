// Stand-in fuer den GeoNames-Java-Client (org.geonames, www.geonames.org): Suchkriterien der Ortssuche, nur die von alvozo gesetzten.
package org.geonames;

/**
 * Suchkriterien fuer WebService.search.
 */
public class ToponymSearchCriteria {

	String continentCode;
	String countryCode;
	String name;
	int maxRows;

	/** Kontinent, z.B. "EU" */
	public void setContinentCode(String continentCode) {
		this.continentCode = continentCode;
	}

	/** Laenderkennzeichen nach ISO 3166, z.B. "DE" */
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/** Anfang des Ortsnamens */
	public void setName(String name) {
		this.name = name;
	}

	/** Hoechstzahl der Treffer */
	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	/**
	 * Sprache der Namen. Die lokale Ortsdatei fuehrt die Namen bereits in deutscher Sprache,
	 * die Angabe bleibt daher ohne Wirkung.
	 */
	public void setLanguage(String language) {
	}

	/**
	 * Umfang der Angaben. Die lokale Ortsdatei liefert immer alle Angaben (Style.FULL),
	 * die Angabe bleibt daher ohne Wirkung.
	 */
	public void setStyle(Style style) {
	}
}
