package de.alvozo.common.calculation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.alvozo.client.gui.popup.filter.ExchangeParameter;
import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.astrologie.PlanetInfo;
import de.alvozo.common.core.HinterLizenz;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.time.Instant;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/**
 * "Planetenzyklus" im Transit wie im ControlpanelTile: NextPlanetMatch.gotoNextPosition sucht den nächsten Aspekt
 * zwischen Radix-Planet 1 und Transit-Planet 2 und stellt das Horoskop auf das gefundene Datum.
 */
public class NextPlanetMatchTest {

	private static final long STUNDE = 3600L * 1000;
	/**
	 * One day in milliseconds, used for the orbit lengths below.
	 */
	private static final long TAG = 24 * STUNDE;

	private HoroskopCalculator hc;

	@Before
	public void setUp() throws Exception {
		HinterLizenz.start();
		Personendaten maxima = HoroskopCalculatorTest.person("Maxima", "Mustermann", "01.01.1980", "12:00", "Frankfurt am Main", "50.11552", "8.68417");
		hc = new HoroskopCalculator();
		hc.calculateTransit(maxima, Date.from(Instant.parse("2026-12-10T12:00:00Z")));
	}

	@Test
	public void transitSonneAufRadixSonneIstDasSolar() throws Exception {
		// Radix-Sonne 10° Steinbock; 47 tropische Jahre nach der Geburt: 31.12.2026 gegen 20 Uhr UTC
		long solar = Instant.parse("2026-12-31T20:11:00Z").toEpochMilli();
		NextPlanetMatch npm = new NextPlanetMatch(hc);
		// Planet 1 and planet 2 are both the Sun (id 0); the search starts on 20 December.
		assertTrue(npm.gotoNextPosition(parameter(AspektTyp.konjunktion, 0, 0, "2026-12-20T12:00:00Z")));
		assertEquals(AspektTyp.konjunktion, npm.getLastAspekt());
		// The found date is allowed to miss by up to six hours.
		assertEquals(solar, npm.getLastDate().getTime(), 6 * STUNDE);
		// das Horoskop zeigt das gefundene Datum
		assertEquals(npm.getLastDate(), hc.getDate2());
		assertTrue(hc.getTitle(), hc.getTitle().startsWith("Transit, Berechnung für 31.12.2026"));

		// "nächstes Ereignis" (kein Aspekt gewählt): vor dem Sextil im März kommt die Konjunktion
		NextPlanetMatch naechstes = new NextPlanetMatch(hc);
		// A null aspect type means any aspect; the earliest one wins.
		assertTrue(naechstes.gotoNextPosition(parameter(null, 0, 0, "2026-12-21T12:00:00Z")));
		assertEquals(AspektTyp.konjunktion, naechstes.getLastAspekt());
		assertEquals(solar, naechstes.getLastDate().getTime(), 6 * STUNDE);
	}

	/**
	 * The timeout makes a search that never ends fail instead of blocking the run.
	 */
	@Test(timeout = 120000)
	public void schnelleTransitplanetenLiefernEinenExaktenUebergangImUmlauf() throws Exception {
		double radixSonne = hc.getAstrodaten1().planet[PlanetInfo.PLANET_SONNE_ID].getLongitude();
		// Mond, Merkur, Venus (die Suche blieb hängen bzw. lief nicht): eine Konjunktion mit der Radix-Sonne innerhalb eines Umlaufs
		long[] umlauf = { 28 * TAG, 365 * TAG, 365 * TAG };
		long[] gefunden = new long[umlauf.length];
		for (int planet = PlanetInfo.PLANET_MOND_ID; planet <= PlanetInfo.PLANET_VENUS_ID; planet++) {
			String name = PlanetInfo.planet_names[planet];
			ExchangeParameter ep = parameter(AspektTyp.konjunktion, PlanetInfo.PLANET_SONNE_ID, planet, "2026-12-11T12:00:00Z");
			NextPlanetMatch npm = new NextPlanetMatch(hc);
			assertTrue(name, npm.gotoNextPosition(ep));
			gefunden[planet - 1] = npm.getLastDate().getTime();
			long start = ep.date.getTime();
			// The hit must lie after the start and within one orbit of it.
			assertTrue(name + " " + npm.getLastDate(), gefunden[planet - 1] > start && gefunden[planet - 1] < start + umlauf[planet - 1]);
			double transit = hc.getAstrodaten2().planet[planet].getLongitude();
			// Within 0.2 degrees of the radix Sun shows the transit planet is exactly on it at the
			// found date.
			assertEquals(name, 0, Trigo.alphaDiff(radixSonne, transit), 0.2);
		}
		// Neumond am 7.1.2027 20:24 UTC bei 17° Steinbock: die Radix-Sonne (10° Steinbock) hat der Mond einen halben Tag vorher erreicht
		assertEquals(Instant.parse("2027-01-07T08:00:00Z").toEpochMilli(), gefunden[0], 12 * STUNDE);
	}

	@Test(timeout = 120000)
	public void einAspektOhneTrefferWirdNichtGemeldet() throws Exception {
		// im Radix bleibt Merkur nahe der Sonne: eine Opposition der beiden gibt es nicht
		HoroskopCalculator radix = new HoroskopCalculator();
		radix.calculateRadix(hc.getPd1());
		// If no date is found, gotoNextPosition returns false.
		assertFalse(new NextPlanetMatch(radix).gotoNextPosition(
				parameter(AspektTyp.opposition, PlanetInfo.PLANET_SONNE_ID, PlanetInfo.PLANET_MERKUR_ID, "2026-12-11T12:00:00Z")));
	}

	private static ExchangeParameter parameter(AspektTyp aspektTyp, int planet1, int planet2, String start) {
		ExchangeParameter ep = new ExchangeParameter();
		ep.aspektTyp = aspektTyp;
		ep.planet1 = planet1;
		ep.planet2 = planet2;
		ep.date = Date.from(Instant.parse(start));
		return ep;
	}
}
