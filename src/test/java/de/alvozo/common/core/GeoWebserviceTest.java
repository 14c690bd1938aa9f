/*
 * Checks GeoWebservice place search by continent, country code and name against a local places
 * file, including its field mapping and its rejection of names shorter than three letters.
 */
package de.alvozo.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Geodaten;
import de.alvozo.common.exceptions.CalculationException;

import java.util.List;

import org.junit.Test;

/**
 * Ortssuche ueber GeoWebservice (mit der lokalen Ortsdatei stubs/org/geonames/places.txt).
 */
public class GeoWebserviceTest {

	@Test
	public void sucheFindetOrtNachNameLandUndKontinent() throws Exception {
		GeoWebservice service = new GeoWebservice();

		// The lowercase query still finds "Berlin", so name matching ignores case; the country
		// filter leaves one result.
		List<IBusinessObject> liste = service.search(null, "DE", null, "berlin");
		assertEquals(1, liste.size());
		Geodaten berlin = (Geodaten) liste.get(0);
		assertEquals("Berlin", berlin.getOrt());
		assertEquals("DE", berlin.getLkz());
		assertEquals("52.52437", berlin.getLatitude());
		assertEquals("13.41053", berlin.getLongitude());
		assertEquals("Europe/Berlin", berlin.getTimezoneId());

		// ohne Land auch die Orte in Amerika, mit Kontinent nur diese
		assertEquals(8, service.search(null, null, null, "Berlin").size());
		for (IBusinessObject bo : service.search("NA", null, null, "Berlin")) {
			assertEquals("US", ((Geodaten) bo).getLkz());
		}
		assertEquals(7, service.search("NA", null, null, "Berlin").size());
	}

	@Test
	public void ortMitWenigerAlsDreiBuchstabenWirdAbgelehnt() {
		try {
			// A two-letter name must throw; fail reports the case where it returns normally
			// instead.
			new GeoWebservice().search(null, "DE", null, "Be");
			fail("CalculationException erwartet");
		}
		catch (CalculationException e) {
			assertEquals("Der Web-Service kann momentan nicht aufgerufen werden. Fehler: Sie müssen eine Ort mit mind. 3 Buchstaben vorgeben", e.getMessage());
		}
	}
}
