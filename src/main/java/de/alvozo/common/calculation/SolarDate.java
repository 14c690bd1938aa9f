/*
 * Finds the instant in a chosen year when the sun's longitude is closest to its birth value, and
 * moves such an instant one year forward or back. Each search builds Astrodaten for the birth
 * place at the birth date and at 48 hours before and after the birthday in the target year. It
 * then bisects that 96-hour window by recursion until the window is under 2 seconds wide.
 * increaseSolarDate and decreaseSolarDate only choose the target year and pass it to
 * getCurrentSolarDate.
 */
package de.alvozo.common.calculation;

import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class SolarDate
{

	private static Log log = LogFactory.getLog(SolarDate.class);


	private class SolarResult {
		Date date;
		double longitude;
	}

	public Date increaseSolarDate(Personendaten pd, Date currentDate)
	{
		// The next year's birthday is taken relative to the current solar date; a gap under 180
		// days skips one more year, and a gap over 540 days falls back to the current year.
		Date newDate = DateUtil.dateAddYears(currentDate, 1);

		newDate = DateUtil.dateReplaceYear(pd.getGeburtsdatum(), DateUtil.getYear(newDate));

		if (DateUtil.getDiffInDays(currentDate, newDate) < 180)
		{
			newDate = DateUtil.dateAddYears(currentDate, 2);
			newDate = DateUtil.dateReplaceYear(pd.getGeburtsdatum(), DateUtil.getYear(newDate));
		} else if (DateUtil.getDiffInDays(currentDate, newDate) > 540)
		{
			newDate = currentDate;
			newDate = DateUtil.dateReplaceYear(pd.getGeburtsdatum(), DateUtil.getYear(newDate));
		}

		return getCurrentSolarDate(pd, DateUtil.getYear(newDate));
	}

	public Date decreaseSolarDate(Personendaten pd, Date currentDate)
	{
		// Mirror of increaseSolarDate: a gap under 180 days to the earlier birthday goes back two
		// years, and a gap over 540 days uses the current year.
		Date newDate = DateUtil.dateAddYears(currentDate, -1);

		newDate = DateUtil.dateReplaceYear(pd.getGeburtsdatum(), DateUtil.getYear(newDate));

		if (DateUtil.getDiffInDays(newDate, currentDate) < 180)
		{
			newDate = DateUtil.dateAddYears(currentDate, -2);
			newDate = DateUtil.dateReplaceYear(pd.getGeburtsdatum(), DateUtil.getYear(newDate));
		} else if (DateUtil.getDiffInDays(newDate, currentDate) > 540)
		{
			newDate = currentDate;
			newDate = DateUtil.dateReplaceYear(pd.getGeburtsdatum(), DateUtil.getYear(newDate));
		}

		return getCurrentSolarDate(pd, DateUtil.getYear(newDate));
	}

	/**
	 * Versuche das genaue SolarDate zu ermitteln.
	 *
	 * Innerhalb +- 48 Stunden wird rekursiv in die richtige Richtung
	 * weitergesucht, bis eine Genauigkeit von 2 Sekunden erreicht ist.
	 */
	public Date getCurrentSolarDate(Personendaten personendaten, int jahr)
	{
		Date date = DateUtil.dateReplaceYear(personendaten.getGeburtsdatum(), jahr);

		// Datum über Joda nach UTC umrechnen
		DateTime dateTime = new DateTime(date);
		dateTime = dateTime.toDateTime(DateTimeZone.UTC);
		date = dateTime.toDate();

		Date dateMin = DateUtil.dateAddHours(date, -48);
		Date dateMax = DateUtil.dateAddHours(date, 48);

		// Birth - das ist der Startpunkt, die Richtung
		Astrodaten adGeburt = new Astrodaten(personendaten.getLongitude(), personendaten.getLatitude(), personendaten.getGeburtsdatum());
		// Min
		Astrodaten adMin = new Astrodaten(personendaten.getLongitude(), personendaten.getLatitude(), dateMin);
		// Max
		Astrodaten adMax = new Astrodaten(personendaten.getLongitude(), personendaten.getLatitude(), dateMax);

		// The birth sun longitude is the target of the search, and the window edges supply the
		// starting longitudes.
		double longGeburt = adGeburt.sun.getLongitude();
		double longMin = adMin.sun.getLongitude();
		double longMax = adMax.sun.getLongitude();

		// innerhalb +- 48 Stunden wird gesucht
		SolarResult res = nextRecSolarDate(personendaten, adMin, adMax, longMin, longMax, dateMin, dateMax, longGeburt);

		log.debug("\n\n----------------------------------------------");
		log.debug("Zeit   = " + Converter.timeToString(res.date));
		log.debug("Longitude   = " + res.longitude);
		return res.date;
	}

	private SolarResult nextRecSolarDate(Personendaten personendaten, Astrodaten adMin, Astrodaten adMax, double longMin, double longMax, Date min,
			Date max, double longGeburt)
	{

		Date middle = DateUtil.getMiddleDate(min, max);

		// Each recursion level costs one new Astrodaten, for the midpoint only.
		Astrodaten adMiddle = new Astrodaten(personendaten.getLongitude(), personendaten.getLatitude(), middle);
		double longMiddle = adMiddle.sun.getLongitude();

		// Abstand zur Geburtslänge an beiden Rändern
		double l1 = Trigo.alphaDiff(longGeburt, longMin);
		double l2 = Trigo.alphaDiff(longGeburt, longMax);

		// Ermittle die Genauigkeit:
		long diff = DateUtil.getDiffInMillis(min, max);

		// Sobald gewünschte Genauigkeit erreicht (2 Sekunden)
		if (diff < 2 * 1000)
		{
			SolarResult res = new SolarResult();
			res.date = middle;
			res.longitude = longMiddle;
			return res;
		}

		// In welche Richtung soll weiterschritten werden?
		SolarResult res;
		// Keeps the half whose outer edge has the smaller alphaDiff to the birth longitude, so the
		// window narrows toward that edge.
		if (l1 < l2)
		{
			res = nextRecSolarDate(personendaten, adMin, adMiddle, longMin, longMiddle, min, middle, longGeburt);
		} else
		{
			res = nextRecSolarDate(personendaten, adMiddle, adMax, longMiddle, longMax, middle, max, longGeburt);
		}
		return res;

	}

}
