package de.alvozo.common.calculation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.alvozo.client.calculation.PersonendatenCalculator;
import de.alvozo.common.astrologie.PlanetInfo;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.HinterLizenz;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.time.Instant;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/**
 * Horoskope, wie PersonendatenController.horoskop sie mit dem HoroskopCalculator rechnet: eine Person (Radix),
 * zwei Personen (Synastrie mit Tauschen, Komposit) und Progression. Sollwerte aus Ephemeriden (Sonne, Mond) und
 * aus Sternzeit und Schiefe der Ekliptik (Aszendent), jeweils auf ein Grad.
 */
public class HoroskopCalculatorTest {

	/**
	 * Every longitude and axis is checked to within one degree.
	 */
	private static final double GRAD = 1.0;

	@Before
	public void setUp() throws Exception {
		HinterLizenz.start();
	}

	@Test
	public void radixRechnetInUtcZeigtOrtszeitUndAszendentFolgtOrtUndZeit() throws Exception {
		// 1.1.1980 12:00 MEZ in Frankfurt = 11:00 UTC
		Personendaten maxima = person("Maxima", "Mustermann", "01.01.1980", "12:00", "Frankfurt am Main", "50.11552", "8.68417");
		HoroskopCalculator hc = new HoroskopCalculator();
		hc.calculateRadix(maxima);

		// The stored date is in UTC: 12:00 CET minus 60 minutes is 11:00Z.
		assertEquals(Instant.parse("1980-01-01T11:00:00Z"), hc.getRelevantDate().toInstant());
		assertEquals(60, hc.getRelevantGmtOffsetInMinutes());
		// The title shows local time with its GMT offset, not UTC.
		assertTrue(hc.getTitle(), hc.getTitle().startsWith("Radix, Berechnung für 01.01.1980 12:00 GMT+1\nMaxima Mustermann, Frankfurt am Main"));
		Astrodaten ad = hc.getAstrodaten1();
		assertEquals(280.2, laenge(ad, PlanetInfo.PLANET_SONNE_ID), GRAD);   // Sonne 10° Steinbock
		assertEquals(89.2, laenge(ad, PlanetInfo.PLANET_MOND_ID), GRAD);   // Mond 29° Zwillinge (Vollmond am 2.1.1980)
		assertTrue(ad.isRetrogradeDirection(PlanetInfo.PLANET_JUPITER_ID)); // Jupiter seit Ende Dezember 1979 rückläufig
		assertFalse(ad.isRetrogradeDirection(PlanetInfo.PLANET_SONNE_ID));
		assertEquals(8.9, ad.housesInfo.getAc(), GRAD);                    // AC 9° Widder
		assertEquals(273.6, ad.housesInfo.getMc(), GRAD);                  // MC 4° Steinbock

		// Taste r / Knopf: eine Stunde später steigt der Stier auf
		hc.increaseDateHour();
		// One hour later the ascendant moves about 31 degrees here (8.9 to 39.7).
		assertTrue(hc.getTitle(), hc.getTitle().startsWith("Radix, Berechnung für 01.01.1980 13:00 GMT+1"));
		assertEquals(39.7, hc.getAstrodaten1().housesInfo.getAc(), GRAD);

		// gleiche Zeit in Hamburg: andere Achsen, gleiche Planeten
		Personendaten hamburg = person("Maxima", "Hamburg", "01.01.1980", "12:00", "Hamburg", "53.55108", "9.99368");
		HoroskopCalculator hcHamburg = new HoroskopCalculator();
		hcHamburg.calculateRadix(hamburg);
		// Another place at the same moment moves the axes (13.7) but leaves the planets identical
		// to within 1e-9.
		assertEquals(13.7, hcHamburg.getAstrodaten1().housesInfo.getAc(), GRAD);
		assertEquals(laenge(ad, PlanetInfo.PLANET_MOND_ID), laenge(hcHamburg.getAstrodaten1(), PlanetInfo.PLANET_MOND_ID), 1e-9);
	}

	@Test
	public void synastrieMitTauschenUndKompositZweierPersonen() throws Exception {
		Personendaten maxima = person("Maxima", "Mustermann", "01.01.1980", "12:00", "Frankfurt am Main", "50.11552", "8.68417");
		// 15.7.1985 08:30 MESZ in Hamburg = 06:30 UTC, Sonne 23° Krebs
		Personendaten erika = person("Erika", "Beispiel", "15.07.1985", "08:30", "Hamburg", "53.55108", "9.99368");

		HoroskopCalculator hc = new HoroskopCalculator();
		hc.calculateSynastrie(maxima, erika);
		assertEquals("Synastrie\n" + maxima + "\n" + erika, hc.getTitle());
		assertEquals(280.2, laenge(hc.getAstrodaten1(), PlanetInfo.PLANET_SONNE_ID), GRAD);
		assertEquals(112.7, laenge(hc.getAstrodaten2(), PlanetInfo.PLANET_SONNE_ID), GRAD);
		// der zweite Satz wird um die Differenz der Aszendenten gedreht
		assertEquals(hc.getOffsetSatz2(), hc.getAstrodaten2().getOffset(), 1e-9);

		// "Tauschen"
		hc.switchPersonendaten();
		// Swapping changes both the order in the title and which set is first.
		assertEquals("Synastrie\n" + erika + "\n" + maxima, hc.getTitle());
		assertEquals(112.7, laenge(hc.getAstrodaten1(), PlanetInfo.PLANET_SONNE_ID), GRAD);
		assertEquals(280.2, laenge(hc.getAstrodaten2(), PlanetInfo.PLANET_SONNE_ID), GRAD);

		// Komposit: ein Horoskop aus den Mittelpunkten
		HoroskopCalculator komposit = new HoroskopCalculator();
		komposit.calculateKomposit(maxima, erika);
		assertEquals("Komposit\n" + maxima + "\n" + erika, komposit.getTitle());
		// The composite Sun is expected at (280.2 + 112.7) / 2 = 196.45.
		assertEquals((280.2 + 112.7) / 2, laenge(komposit.getAstrodaten1(), PlanetInfo.PLANET_SONNE_ID), GRAD);
		// A composite has only one set of data.
		assertNull(komposit.getAstrodaten2());
	}

	@Test
	public void progressionRuecktJeLebensjahrEinenTagVor() throws Exception {
		Personendaten maxima = person("Maxima", "Mustermann", "01.01.1980", "12:00", "Frankfurt am Main", "50.11552", "8.68417");
		HoroskopCalculator hc = new HoroskopCalculator();
		// 2020-01-01 is 40 years after birth; one day after birth stands for each year of age.
		hc.calculateProgression(maxima, Date.from(Instant.parse("2020-01-01T11:00:00Z")));

		// 40 Jahre = 40 Tage nach der Geburt: 10.2.1980, Sonne 21° Wassermann
		assertEquals(Instant.parse("1980-02-10T11:00:00Z").toEpochMilli(), hc.getDate2().getTime(), 3600 * 1000);
		assertEquals(320.9, laenge(hc.getAstrodaten2(), PlanetInfo.PLANET_SONNE_ID), GRAD);
		assertEquals(280.2, laenge(hc.getAstrodaten1(), PlanetInfo.PLANET_SONNE_ID), GRAD);
		assertTrue(hc.getTitle(), hc.getTitle().contains("\nAlter : 40 Jahre"));

		// ">>": ein Jahr weiter = ein Tag weiter
		hc.increaseDateBig();
		assertEquals(Instant.parse("1980-02-11T11:00:00Z").toEpochMilli(), hc.getDate2().getTime(), 3600 * 1000);
		assertTrue(hc.getTitle(), hc.getTitle().contains("\nAlter : 41 Jahre"));
	}

	@Test
	public void septarUndSolarZeigenIhrBerechnungsdatum() throws Exception {
		Personendaten maxima = person("Maxima", "Mustermann", "01.01.1980", "12:00", "Frankfurt am Main", "50.11552", "8.68417");
		HoroskopCalculator hc = new HoroskopCalculator();
		hc.calculateSeptar(maxima, 0, Date.from(Instant.parse("2026-12-10T12:00:00Z")));
		// ein neues Datum (Knopf "Datum", Planetenzyklus) stellt das Septar um
		Date neu = Date.from(Instant.parse("2027-03-01T12:00:00Z"));
		// A new date moves both the relevant date and the date of the first data set.
		hc.setNewDate(neu);
		assertEquals(neu, hc.getRelevantDate());
		assertEquals(neu, hc.getAstrodaten1().date);

		// das Solar nennt sein Datum auch in der Zeile des Wohnorts
		hc.calculateSolar(maxima);
		// 50.11552 gives 6.931 minutes, so 06' 55". 8.68417 gives 41.050 minutes, so 41' 03".
		// Seconds are shown without rounding up.
		assertTrue(hc.getTitle(), hc.getTitle().contains("\nWohnort: Frankfurt am Main, Breite 50° 06' 55\" N, Länge 8° 41' 03\" O, "
				+ Converter.datetimeToCetString(hc.getDate1())));
	}

	private static double laenge(Astrodaten ad, int planet) {
		return ad.planet[planet].getLongitude();
	}

	/** Person wie von der Personenseite gespeichert: Ortszeit und Zeitzone, UTC-Geburtsdatum über den PersonendatenCalculator. */
	public static Personendaten person(String vorname, String nachname, String datum, String zeit, String ort, String lat, String lon) throws Exception {
		Personendaten p = new Personendaten();
		p.setVorname(vorname);
		p.setNachname(nachname);
		p.setGeburtsdatumLocal(datum);
		p.setGeburtszeitLocal(zeit);
		p.setTimezoneId("Europe/Berlin");
		p.setGeburtsort(ort);
		p.setLatitude(lat);
		p.setLongitude(lon);
		new PersonendatenCalculator().prepareSave(p);
		return p;
	}
}
