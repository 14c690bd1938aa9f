package de.alvozo.common.astrologie;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import swisseph.SweConst;
import swisseph.SweDate;
import swisseph.SwissEph;

/**
 * Berechnung von Planeten und Häusern mit der Swiss Ephemeris.
 */
public class Calculator {

	/** Nummer der Swiss Ephemeris je Planet 0 (Sonne) bis 11 (Mondknoten) aus {@link PlanetInfo} */
	private static final int[] SWE_PLANET = { SweConst.SE_SUN, SweConst.SE_MOON, SweConst.SE_MERCURY, SweConst.SE_VENUS,
			SweConst.SE_MARS, SweConst.SE_JUPITER, SweConst.SE_SATURN, SweConst.SE_URANUS, SweConst.SE_NEPTUNE,
			SweConst.SE_PLUTO, SweConst.SE_CHIRON, SweConst.SE_MEAN_NODE };

	/** Naibod-Schlüssel: mittlere tägliche Bewegung der Sonne, um die das MC je Lebensjahr vorrückt */
	private static final double NAIBOD_GRAD_PRO_JAHR = 0.98564733;

	/** Drehung der Erde gegen den Frühlingspunkt in Grad pro Tag */
	private static final double STERNZEIT_GRAD_PRO_TAG = 360.98564736629;

	private SwissEph sw = new SwissEph();

	/**
	 * @param date Zeitpunkt
	 * @return Datum der Ephemeride in Weltzeit (UT)
	 */
	public SweDate calcSweDate(Date date) {
		// UTC makes the hour Universal Time whatever the default zone is. Calendar months start at
		// 0, hence +1. For example, 14:30:00 gives hour 14.5.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.setTime(date);
		double hour = cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.MINUTE) / 60.0 + cal.get(Calendar.SECOND) / 3600.0
				+ cal.get(Calendar.MILLISECOND) / 3600000.0;
		return new SweDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), hour);
	}

	/**
	 * @param sd       Datum
	 * @param planetId Nummer des Planeten wie in {@link PlanetInfo}
	 * @return Position des Planeten; Fortuna und AC, DC, MC, IC ohne Position (Fortuna setzt BaseCalculator,
	 *         die Achsen kommen aus {@link HousesInfo})
	 */
	public PlanetInfo calc(SweDate sd, int planetId) {
		// Ids from 12 up (Fortuna and the axes) have no ephemeris number and get a PlanetInfo
		// without a position.
		if (planetId >= SWE_PLANET.length) {
			return new PlanetInfo(planetId);
		}
		double[] xx = new double[6];
		// SEFLG_SPEED fills xx[3] to xx[5] with daily speeds. The error text is discarded.
		sw.swe_calc_ut(sd.getJulDay(), SWE_PLANET[planetId], SweConst.SEFLG_SPEED, xx, new StringBuffer());
		return new PlanetInfo(planetId, xx);
	}

	/**
	 * @param sd        Datum
	 * @param latitude  geographische Breite
	 * @param longitude geographische Länge
	 * @param hsys      Häusersystem, z.B. 'P' für Placidus
	 * @return Häuser mit Aszendent und MC
	 */
	public HousesInfo houses(SweDate sd, double latitude, double longitude, int hsys) {
		double[] cusp = new double[13];
		double[] ascmc = new double[10];
		// cusp[1] to cusp[12] receive the house cusps. ascmc[0] is the ascendant and ascmc[1] the
		// MC.
		sw.swe_houses(sd.getJulDay(), 0, latitude, longitude, hsys, cusp, ascmc);
		return new HousesInfo(cusp, ascmc[0], ascmc[1]);
	}

	/**
	 * Häuser nach Naibod progressiert: die Sternzeit der Geburt rückt je Lebensjahr um den Naibod-Bogen vor,
	 * die Häuser werden für diese Sternzeit am Geburtsort gerechnet.
	 *
	 * @param sdBirth    Geburtsdatum
	 * @param ageInYears Alter in Jahren
	 */
	public HousesInfo housesProgressedNaibod(SweDate sdBirth, double ageInYears, double latitude, double longitude, int hsys) {
		// The arc becomes days of sidereal rotation: age 30 gives 30 × 0.98564733 / 360.98564737 ≈
		// 0.0819 days, about 1 h 58 min after birth.
		double jd = sdBirth.getJulDay() + ageInYears * NAIBOD_GRAD_PRO_JAHR / STERNZEIT_GRAD_PRO_TAG;
		return houses(new SweDate(jd), latitude, longitude, hsys);
	}
}
