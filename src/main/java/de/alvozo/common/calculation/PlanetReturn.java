/*
 * Finds a person's solar return: the moment near the birthday in a given year when the Sun's
 * longitude is brought back to the value it had at birth. Every position is computed through
 * Astrodaten at the birth coordinates. getCurrentSolarDate builds a 96-hour window around the
 * birthday in that year, and nextRecSolarDate narrows it by repeated halving until it is shorter
 * than two seconds. decreaseSolarDate picks the year of the preceding return relative to a given
 * date and hands it to getCurrentSolarDate.
 */
package de.alvozo.common.calculation;

import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PlanetReturn {

	private static Log log = LogFactory.getLog(PlanetReturn.class);

	/**
	 * Pairs the approximated instant with the Sun longitude computed there; getCurrentSolarDate
	 * passes on only the date.
	 */
	private class PlanetReturnResult {
		Date date;
		double longitude;
	}

	public Date nextPLanetReturnDate(Personendaten pd1, Personendaten pd2, Date currentDate, int planet1, int planet2,
			AspektTyp aspekt) {
		return null;
	}

	/**
	 * Starts from the birthday placed in the year before currentDate.
	 */
	public Date decreaseSolarDate(Personendaten pd, Date currentDate) {
		Date newDate = DateUtil.dateAddYears(currentDate, -1);
		newDate = DateUtil.dateReplaceYear(pd.getGeburtsdatum(), DateUtil.getYear(newDate));
		// If getDiffInDays reports under 180 days between that birthday and currentDate, the year
		// two back is used. Above 540 days, the birthday in currentDate's own year is used.
		// Anything in between, for example 265 days, keeps the year before.
		if (DateUtil.getDiffInDays(newDate, currentDate) < 180) {
			newDate = DateUtil.dateAddYears(currentDate, -2);
			newDate = DateUtil.dateReplaceYear(pd.getGeburtsdatum(), DateUtil.getYear(newDate));
		} else if (DateUtil.getDiffInDays(newDate, currentDate) > 540) {
			newDate = currentDate;
			newDate = DateUtil.dateReplaceYear(pd.getGeburtsdatum(), DateUtil.getYear(newDate));
		}
		return getCurrentSolarDate(pd, DateUtil.getYear(newDate));
	}

	public Date getCurrentSolarDate(Personendaten personendaten, int jahr) {
		Date date = DateUtil.dateReplaceYear(personendaten.getGeburtsdatum(), jahr);
		// The return is searched within 48 hours either side of the nominal birthday, a 96-hour
		// span.
		Date dateMin = DateUtil.dateAddHours(date, -48);
		Date dateMax = DateUtil.dateAddHours(date, 48);

		// Longitude is passed before latitude, and all three positions use the birthplace, so the
		// return is computed for that location.
		Astrodaten adGeburt = new Astrodaten(personendaten.getLongitude(), personendaten.getLatitude(),
				personendaten.getGeburtsdatum());
		Astrodaten adMin = new Astrodaten(personendaten.getLongitude(), personendaten.getLatitude(), dateMin);
		Astrodaten adMax = new Astrodaten(personendaten.getLongitude(), personendaten.getLatitude(), dateMax);

		double longGeburt = adGeburt.sun.getLongitude();
		double longMin = adMin.sun.getLongitude();
		double longMax = adMax.sun.getLongitude();

		PlanetReturnResult res = nextRecSolarDate(personendaten, adMin, adMax, longMin, longMax, dateMin, dateMax,
				longGeburt);
		return res.date;
	}

	/**
	 * Halbiert das Zeitintervall min bis max, bis es kuerzer als 2 Sekunden ist,
	 * und naehert so den Zeitpunkt der Sonnenrueckkehr an.
	 *
	 * @param min
	 *            untere Intervallgrenze
	 * @param max
	 *            obere Intervallgrenze
	 * @return Mitte des letzten Intervalls mit zugehoeriger Sonnenlaenge
	 */
	private PlanetReturnResult nextRecSolarDate(Personendaten personendaten, Astrodaten adMin, Astrodaten adMax,
			double longMin, double longMax, Date min, Date max, double longGeburt) {
		// bestimme Mitte
		Date middle = DateUtil.getMiddleDate(min, max);
		// The midpoint longitude is computed before the stop check so that the final result can
		// carry it.
		Astrodaten adMiddle = new Astrodaten(personendaten.getLongitude(), personendaten.getLatitude(), middle);
		double longMiddle = adMiddle.sun.getLongitude();
		// l1 and l2 give the distance of the birth longitude from each bound's longitude; they
		// decide which half is kept.
		double l1 = Math.abs(longGeburt - longMin);
		double l2 = Math.abs(longGeburt - longMax);

		long diff = DateUtil.getDiffInMillis(min, max);
		// A 96-hour start span of 345,600,000 ms drops to 1,318 ms after 18 halvings, so there are
		// 19 calls and 19 midpoint Astrodaten computations in all.
		if (diff < 2000) {
			PlanetReturnResult res = new PlanetReturnResult();
			res.date = middle;
			res.longitude = longMiddle;
			return res;
		}

		PlanetReturnResult res;
		// The kept half shares the midpoint as one bound, so each level computes only one new
		// position. When l1 equals l2 the upper half is taken.
		if (l1 < l2) {
			// Geburtslaenge liegt naeher an der unteren Grenze
			res = nextRecSolarDate(personendaten, adMin, adMiddle, longMin, longMiddle, min, middle, longGeburt);
		} else {
			// Geburtslaenge liegt naeher an der oberen Grenze
			res = nextRecSolarDate(personendaten, adMiddle, adMax, longMiddle, longMax, middle, max, longGeburt);
		}
		return res;
	}
}
