// Stand-in fuer den GeoNames-Java-Client (org.geonames, www.geonames.org): statt den Web-Service aufzurufen,
// durchsucht WebService.search eine lokale Ortsdatei (Spalten siehe unten). Der Pfad steht in der
// System-Property "geonames.file", Vorgabe "stubs/org/geonames/places.txt" relativ zum Arbeitsverzeichnis.
package org.geonames;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Ortssuche in der lokalen Ortsdatei.
 * <p>
 * Die Datei ist tabulatorgetrennt (UTF-8), eine Zeile je Ort, Zeilen mit '#' am Anfang sind Kommentare.
 * Spalten: Name, Breite, Laenge, Laenderkennzeichen, Kontinent, Verwaltungsname 1-3, Verwaltungscode 1-3,
 * Einwohner, Hoehe, Zeitzone.
 */
public class WebService {

	/** System-Property mit dem Pfad der Ortsdatei */
	private static final String PROPERTY_FILE = "geonames.file";

	/**
	 * Benutzername fuer den Web-Service. Die lokale Ortsdatei braucht keinen, die Angabe bleibt ohne Wirkung.
	 */
	public static void setUserName(String userName) {
	}

	/**
	 * Sucht die Orte, deren Name mit dem vorgegebenen Namen beginnt (Gross-/Kleinschreibung egal),
	 * eingeschraenkt auf Land und Kontinent, falls vorgegeben. Liefert hoechstens maxRows Treffer.
	 */
	public static ToponymSearchResult search(ToponymSearchCriteria criteria) throws Exception {
		File file = new File(System.getProperty(PROPERTY_FILE, "stubs/org/geonames/places.txt"));
		ToponymSearchResult result = new ToponymSearchResult();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (result.toponyms.size() >= criteria.maxRows) {
				break;
			}
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\t", -1);
			if (criteria.name != null && !f[0].regionMatches(true, 0, criteria.name, 0, criteria.name.length())) {
				continue;
			}
			if (criteria.countryCode != null && !f[3].equalsIgnoreCase(criteria.countryCode)) {
				continue;
			}
			if (criteria.continentCode != null && !f[4].equalsIgnoreCase(criteria.continentCode)) {
				continue;
			}
			Toponym toponym = new Toponym();
			toponym.name = f[0];
			toponym.latitude = Double.parseDouble(f[1]);
			toponym.longitude = Double.parseDouble(f[2]);
			toponym.countryCode = f[3];
			toponym.continentCode = f[4];
			toponym.adminName1 = f[5];
			toponym.adminName2 = f[6];
			toponym.adminName3 = f[7];
			toponym.adminCode1 = f[8];
			toponym.adminCode2 = f[9];
			toponym.adminCode3 = f[10];
			toponym.population = f[11].isEmpty() ? null : Long.valueOf(f[11]);
			toponym.elevation = f[12].isEmpty() ? null : Integer.valueOf(f[12]);
			toponym.timezone = new Timezone();
			toponym.timezone.timezoneId = f[13];
			result.toponyms.add(toponym);
		}
		return result;
	}
}
