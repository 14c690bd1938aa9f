// Stand-in fuer den GeoNames-Java-Client (org.geonames, www.geonames.org): Zeitzone eines Ortes, nur die Kennung.
package org.geonames;

/**
 * Zeitzone eines Ortes.
 */
public class Timezone {

	String timezoneId;

	/**
	 * Gibt die Kennung der Zeitzone zurueck, z.B. "Europe/Berlin".
	 */
	public String getTimezoneId() {
		return timezoneId;
	}
}
