/*
 * Checks Calculator against known astronomical values: it converts a Date in any zone to a Swiss
 * Ephemeris SweDate, gives planet longitudes, Placidus houses, Naibod-progressed houses and the
 * retrograde flag. datum builds an exact instant in a named zone, and abstand compares angles on
 * the circle.
 */
package de.alvozo.common.astrologie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

import swisseph.SweDate;

public class CalculatorTest {

	/**
	 * JUnit creates a new test instance for each test method, so no Calculator state carries over
	 * between tests.
	 */
	private Calculator calc = new Calculator();

	/**
	 * clear() wipes the current time, milliseconds included; the month is given 1-based and
	 * shifted to Calendar's 0-based month.
	 */
	private static Date datum(String zone, int jahr, int monat, int tag, int stunde, int minute) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));
		cal.clear();
		cal.set(jahr, monat - 1, tag, stunde, minute);
		return cal.getTime();
	}

	/**
	 * Gives the shortest arc between two angles: for 359 and 1, the difference 358 is over 180, so
	 * the result is 2.
	 */
	private static double abstand(double a, double b) {
		double d = Math.abs(a - b) % 360;
		return d > 180 ? 360 - d : d;
	}

	@Test
	public void sweDateInWeltzeit() {
		// Julian day 2451545.0 is noon UT on 1 January 2000, so the conversion has to work in UT
		// whatever zone the Date was built in.
		assertEquals(2451545.0, calc.calcSweDate(datum("UTC", 2000, 1, 1, 12, 0)).getJulDay(), 1e-6);
		// 13 Uhr MEZ ist 12 Uhr UT
		assertEquals(2451545.0, calc.calcSweDate(datum("Europe/Berlin", 2000, 1, 1, 13, 0)).getJulDay(), 1e-6);
	}

	@Test
	public void planetenAm1Januar2000() {
		SweDate sd = calc.calcSweDate(datum("UTC", 2000, 1, 1, 12, 0));
		// Longitudes in degrees, indexed by planet id from 0 to 9; comparing through abstand keeps
		// values near 0/360 from failing.
		double[] erwartet = { 280.37, 223.3, 271.9, 241.6, 327.9, 25.3, 40.4, 314.8, 303.2, 251.5 };
		for (int i = 0; i < erwartet.length; i++) {
			double l = calc.calc(sd, i).getLongitude();
			assertTrue(PlanetInfo.planet_names[i] + " " + l, abstand(l, erwartet[i]) < 0.3);
		}
		assertEquals(125.04, calc.calc(sd, PlanetInfo.PLANET_NNODE_ID).getLongitude(), 0.05);
		// Fortuna und die Achsen kommen nicht aus der Ephemeride, muessen aber fuer BaseCalculator da sein
		for (int i = PlanetInfo.PLANET_FORTUNE_ID; i < PlanetInfo.PLANET_MAX; i++) {
			// The ids from PLANET_FORTUNE_ID up to PLANET_MAX only have to give a non-null result.
			assertNotNull(calc.calc(sd, i));
		}
	}

	@Test
	public void aszendentEinstein() {
		// 14.3.1879, 11:30 Ortszeit Ulm (48N24, 10E00) = 10:50 UT: Aszendent 11 Grad 38' Krebs
		SweDate sd = calc.calcSweDate(datum("UTC", 1879, 3, 14, 10, 50));
		// Latitude 48.4 north, longitude 10.0 east; 'P' selects Placidus houses in Swiss
		// Ephemeris.
		HousesInfo hi = calc.houses(sd, 48.4, 10.0, 'P');
		// Cancer starts at 90 degrees, so 11 degrees 38 minutes into Cancer is 101.633, with 0.1
		// allowed.
		assertEquals(90 + 11 + 38 / 60.0, hi.getAc(), 0.1);
		// The cusp of house 1 must equal the AC and the cusp of house 10 the MC, exactly.
		assertEquals(hi.getAc(), hi.getHouse(1), 1e-9);
		assertEquals(hi.getMc(), hi.getHouse(10), 1e-9);
	}

	@Test
	public void naibodRueckeMcJeJahrUmNaibodBogenVor() {
		SweDate sd = calc.calcSweDate(datum("UTC", 1879, 3, 14, 10, 50));
		// An approximate obliquity of the ecliptic, used to turn MC longitudes into right
		// ascension.
		double eps = Math.toRadians(23.44);
		HousesInfo radix = calc.houses(sd, 48.4, 10.0, 'P');
		HousesInfo progressiv = calc.housesProgressedNaibod(sd, 30, 48.4, 10.0, 'P');
		// Right ascension from ecliptic longitude: atan2(sin λ · cos ε, cos λ).
		double ra1 = Math.toDegrees(Math.atan2(Math.sin(Math.toRadians(radix.getMc())) * Math.cos(eps), Math.cos(Math.toRadians(radix.getMc()))));
		double ra2 = Math.toDegrees(Math.atan2(Math.sin(Math.toRadians(progressiv.getMc())) * Math.cos(eps), Math.cos(Math.toRadians(progressiv.getMc()))));
		// 30 years at 0.98564733 degrees per year is about 29.569 degrees; adding 360 and taking %
		// 360 keeps the difference positive if the RA wraps past 0.
		assertEquals(30 * 0.98564733, (ra2 - ra1 + 360) % 360, 0.05);
	}

	@Test
	public void ruecklaeufigBeiAbnehmenderLaenge() {
		// Mars in Opposition am 28.8.2003 ruecklaeufig, am 1.1.2000 direkt; der mittlere Mondknoten immer ruecklaeufig
		PlanetInfo mars2003 = calc.calc(calc.calcSweDate(datum("UTC", 2003, 8, 28, 0, 0)), PlanetInfo.PLANET_MARS_ID);
		SweDate sd2000 = calc.calcSweDate(datum("UTC", 2000, 1, 1, 12, 0));
		assertTrue(mars2003.isRetrogradeDirection(0));
		assertFalse(calc.calc(sd2000, PlanetInfo.PLANET_MARS_ID).isRetrogradeDirection(0));
		assertTrue(calc.calc(sd2000, PlanetInfo.PLANET_NNODE_ID).isRetrogradeDirection(0));
	}
}
