/*
 * Stand-in fuer swisseph.SweDate aus der Swiss Ephemeris fuer Java (Astrodienst / Thomas Mack), die kein Paket-Register
 * anbietet: nur das Julianische Datum (UT) aus einem Kalenderdatum des gregorianischen Kalenders bzw. direkt aus einer
 * Julianischen Tageszahl, und getJulDay().
 */
package swisseph;

public class SweDate {

	private double julDay;

	/**
	 * @param tjd Julianische Tageszahl (UT)
	 */
	public SweDate(double tjd) {
		julDay = tjd;
	}

	/**
	 * Julianisches Datum nach J. Meeus, Astronomical Algorithms, Kap. 7 (gregorianischer Kalender).
	 *
	 * @param year  Jahr
	 * @param month Monat 1-12
	 * @param day   Tag
	 * @param hour  Stunde (UT) mit Bruchteil
	 */
	public SweDate(int year, int month, int day, double hour) {
		if (month <= 2) {
			year--;
			month += 12;
		}
		int a = (int) Math.floor(year / 100.0);
		int b = 2 - a + (int) Math.floor(a / 4.0);
		julDay = Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5 + hour / 24.0;
	}

	public double getJulDay() {
		return julDay;
	}
}
