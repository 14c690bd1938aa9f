// Stand-in fuer den GeoNames-Java-Client (org.geonames, www.geonames.org): ein Ort als Suchtreffer, gefuellt aus der lokalen Ortsdatei.
package org.geonames;

/**
 * Ein gefundener Ort. Die Felder setzt WebService beim Lesen der Ortsdatei.
 */
public class Toponym {

	/**
	 * Fields are package-private with no setters, unlike the GeoNames client's Toponym, which has
	 * public setters.
	 */
	String name;
	double latitude;
	double longitude;
	String countryCode;
	String continentCode;
	String adminName1;
	String adminName2;
	String adminName3;
	String adminCode1;
	String adminCode2;
	String adminCode3;
	Long population;
	Integer elevation;
	Timezone timezone;

	public String getName() {
		return name;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getContinentCode() {
		return continentCode;
	}

	public String getAdminName1() {
		return adminName1;
	}

	public String getAdminName2() {
		return adminName2;
	}

	public String getAdminName3() {
		return adminName3;
	}

	public String getAdminCode1() {
		return adminCode1;
	}

	public String getAdminCode2() {
		return adminCode2;
	}

	public String getAdminCode3() {
		return adminCode3;
	}

	/** Einwohnerzahl, <code>null</code> wenn unbekannt */
	public Long getPopulation() {
		return population;
	}

	/** Hoehe in Metern, <code>null</code> wenn unbekannt */
	public Integer getElevation() {
		return elevation;
	}

	public Timezone getTimezone() {
		return timezone;
	}
}
