package de.alvozo.common.core;

import java.util.Date;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Datumsrechnung und Zeitzonen.
 * <p>
 * Tag, Monat und Jahr beziehen sich auf die lokale Zeitzone des Rechners, Monate zählen von 1 bis 12.
 * In der Oberfläche gelten die Formate "tt.mm.jjjj" für das Datum und "hh:mm" für die Uhrzeit.
 */
public class DateUtil {

	/** Größtes Datum, z.B. als Ersatz für ein fehlendes Datum beim Vergleichen */
	public static final Date maxDate = new GregorianCalendar(9999, 11, 31).getTime();

	private static final DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("dd.MM.yyyy");
	private static final DateTimeFormatter TIME_FORMAT = DateTimeFormat.forPattern("HH:mm");
	private static final DateTimeFormatter DATETIME_FORMAT = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm");

	/**
	 * Always 86400000 ms, regardless of daylight saving time.
	 */
	private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

	/*
	 * Heute, Bestandteile eines Datums
	 */

	/**
	 * @return heutiges Datum ohne Uhrzeit
	 */
	public static Date getToday() {
		return getDateWithoutTime(new Date());
	}

	public static int getCurrentYear() {
		return LocalDate.now().getYear();
	}

	/**
	 * @return aktueller Monat (1-12)
	 */
	public static int getCurrentMonth() {
		return LocalDate.now().getMonthOfYear();
	}

	public static int getCurrentDay() {
		return LocalDate.now().getDayOfMonth();
	}

	public static int getYear(Date date) {
		return new LocalDate(date).getYear();
	}

	/**
	 * @return Monat (1-12)
	 */
	public static int getMonth(Date date) {
		return new LocalDate(date).getMonthOfYear();
	}

	/**
	 * @return Tag im Monat
	 */
	public static int getDay(Date date) {
		return new LocalDate(date).getDayOfMonth();
	}

	/**
	 * @param month Monat (1-12)
	 * @return Anzahl der Tage des Monats
	 */
	public static int getDaysPerMonat(int year, int month) {
		// Joda months start at 1. February in a leap year gives 29.
		return new LocalDate(year, month, 1).dayOfMonth().getMaximumValue();
	}

	/**
	 * @param month Monat (1-12)
	 * @return der folgende Monat, auf Dezember folgt Januar
	 */
	public static int getNextMonth(int month) {
		// 12 % 12 + 1 gives 1. Values outside 1-12 are not rejected.
		return month % 12 + 1;
	}

	/*
	 * Datum erzeugen
	 */

	/**
	 * Datum um 0:00 Uhr. Ein Monat über 12 zählt in die Folgejahre weiter.
	 * @param month Monat (1-12)
	 */
	public static Date newDate(int day, int month, int year) {
		// Calendar months start at 0, hence month - 1. The calendar is lenient, so month 13
		// becomes January of the next year and day 32 rolls into the next month.
		return new GregorianCalendar(year, month - 1, day).getTime();
	}

	/**
	 * wie {@link #newDate(int, int, int)}, nur mit Jahr vorne
	 */
	public static Date getDate(int year, int month, int day) {
		return newDate(day, month, year);
	}

	/**
	 * @return das Datum um 0:00 Uhr
	 */
	public static Date getDateWithoutTime(Date date) {
		// withTimeAtStartOfDay gives the first valid time of the day, even when daylight saving
		// time begins at midnight.
		return new DateTime(date).withTimeAtStartOfDay().toDate();
	}

	/**
	 * Ersetzt das Jahr, Tag und Uhrzeit bleiben. Aus dem 29.02. wird in einem Nicht-Schaltjahr der 28.02.
	 */
	public static Date dateReplaceYear(Date date, int year) {
		return new DateTime(date).withYear(year).toDate();
	}

	/**
	 * Setzt die Uhrzeit des Datums in der angegebenen Zeitzone.
	 * @param time Uhrzeit "hh:mm"
	 * @param timezoneId z.B. "CET" oder "UTC"
	 */
	public static Date setTime(Date date, String time, String timezoneId) {
		DateTimeZone zone = DateTimeZone.forID(timezoneId);
		LocalTime t = TIME_FORMAT.parseLocalTime(time);
		// The calendar day is taken in the given zone, not the local one, and seconds and millis
		// become 0. An unknown zone id or a time that does not match "HH:mm" throws
		// IllegalArgumentException.
		return new DateTime(date, zone).withTime(t.getHourOfDay(), t.getMinuteOfHour(), 0, 0).toDate();
	}

	/*
	 * Rechnen mit Datum: Kalendertage, -monate und -jahre in der lokalen Zeitzone, die Uhrzeit bleibt erhalten
	 */

	public static Date dateAddYears(Date date, int years) {
		return new DateTime(date).plusYears(years).toDate();
	}

	/**
	 * Am Monatsende wird auf den letzten Tag des Zielmonats gekürzt (31.01. + 1 Monat = 28./29.02.).
	 */
	public static Date dateAddMonths(Date date, int months) {
		return new DateTime(date).plusMonths(months).toDate();
	}

	public static Date dateAddDays(Date date, int days) {
		// Adds days in the local zone, keeping the wall clock. Across a switch to or from daylight
		// saving time, one day can therefore last 23 or 25 hours.
		return new DateTime(date).plusDays(days).toDate();
	}

	public static Date dateAddHours(Date date, int hours) {
		return new DateTime(date).plusHours(hours).toDate();
	}

	public static Date dateAddMinutes(Date date, int minutes) {
		return new DateTime(date).plusMinutes(minutes).toDate();
	}

	public static Date dateAddMilliseconds(Date date, long milliseconds) {
		return new Date(date.getTime() + milliseconds);
	}

	/**
	 * Addiert Tage zu einem Zeitpunkt in UTC: die Uhrzeit (UTC) bleibt genau erhalten, auch über eine Sommerzeitumstellung.
	 */
	public static Date dateWithTimeAddDays(Date date, int days) {
		// UTC has no daylight saving time, so each added day is exactly 24 hours.
		return new DateTime(date, DateTimeZone.UTC).plusDays(days).toDate();
	}

	/**
	 * Addiert Jahre zu einem Zeitpunkt in UTC: die Uhrzeit (UTC) bleibt genau erhalten, auch über eine Sommerzeitumstellung.
	 */
	public static Date dateWithTimeAddYears(Date date, int years) {
		return new DateTime(date, DateTimeZone.UTC).plusYears(years).toDate();
	}

	/**
	 * Addiert eine gebrochene Anzahl von Tagen zu je 24 Stunden.
	 */
	public static Date addExactDays(Date date, double days) {
		// The cast truncates toward zero: 1.5 days gives 129600000 ms.
		return new Date(date.getTime() + (long) (days * MILLIS_PER_DAY));
	}

	/**
	 * @return Zeitpunkt genau in der Mitte zwischen beiden Daten
	 */
	public static Date getMiddleDate(Date date1, Date date2) {
		return Util.calculateAverage(date1, date2);
	}

	/*
	 * Vergleiche und Differenzen
	 */

	/**
	 * Vergleicht nur die Kalendertage.
	 * @return negativ, 0 oder positiv, wenn date1 vor, am gleichen Tag oder nach date2 liegt
	 */
	public static int compareDateWithoutTime(Date date1, Date date2) {
		return new LocalDate(date1).compareTo(new LocalDate(date2));
	}

	/**
	 * Zählt die Kalendertage von date1 bis date2 einschließlich beider Tage, ohne Berücksichtigung der Uhrzeit.
	 * Die Reihenfolge der Daten ist gleichgültig; derselbe Tag ergibt 1.
	 */
	public static long getDiffInDays(Date date1, Date date2) {
		// Counts inclusively: the 1st to the 3rd gives 3. The absolute value makes the order of
		// the arguments irrelevant.
		return Math.abs(Days.daysBetween(new LocalDate(date1), new LocalDate(date2)).getDays()) + 1;
	}

	/**
	 * wie {@link #getDiffInDays(Date, Date)}; ein Monat über 12 zählt in die Folgejahre weiter.
	 */
	public static long getDiffInDays(int day1, int month1, int year1, int day2, int month2, int year2) {
		return getDiffInDays(newDate(day1, month1, year1), newDate(day2, month2, year2));
	}

	/**
	 * @return date2 - date1 in Millisekunden
	 */
	public static long getDiffInMillis(Date date1, Date date2) {
		return Util.getDiffInMilliseconds(date1, date2);
	}

	/**
	 * @return date2 - date1 in Jahren zu 365,25 Tagen
	 */
	public static double getExactDiffInYears(Date date1, Date date2) {
		return Util.getExactDiffInYears(date1, date2);
	}

	/**
	 * @return date2 - date1 in Jahren zu 365,25 Tagen, auf ganze Jahre gerundet
	 */
	public static long getRoundedDiffInYears(Date date1, Date date2) {
		return Math.round(getExactDiffInYears(date1, date2));
	}

	/**
	 * @return date2 - date1 in Monaten (ein Zwölftel von 365,25 Tagen), auf ganze Monate gerundet
	 */
	public static long getRoundedDiffInMonth(Date date1, Date date2) {
		return Math.round(getExactDiffInYears(date1, date2) * 12);
	}

	/**
	 * Abstand zweier Kalendertage in Jahren, Monaten und Tagen, z.B. das Alter.
	 * @return {Jahre, Monate, Tage}
	 */
	public static int[] getDiff(Date date1, Date date2) {
		// yearMonthDay leaves out weeks: 15.01. to 18.02. gives 0 years, 1 month, 3 days.
		Period period = new Period(new LocalDate(date1), new LocalDate(date2), PeriodType.yearMonthDay());
		return new int[] { period.getYears(), period.getMonths(), period.getDays() };
	}

	/**
	 * @return z.B. "42 Jahre, 1 Monat, 3 Tage"
	 */
	public static String formatAlter(int jahre, int monate, int tage) {
		return jahre + (jahre == 1 ? " Jahr, " : " Jahre, ")
				+ monate + (monate == 1 ? " Monat, " : " Monate, ")
				+ tage + (tage == 1 ? " Tag" : " Tage");
	}

	/**
	 * @param startTime Millisekunden
	 * @param endTime Millisekunden
	 * @return Dauer als "hh:mm:ss.SSS"
	 */
	public static String getTimeDiff(long startTime, long endTime) {
		long millis = endTime - startTime;
		// Hours are not wrapped at 24: 90000000 ms prints "25:00:00.000".
		return String.format("%02d:%02d:%02d.%03d", millis / 3600000, millis / 60000 % 60, millis / 1000 % 60, millis % 1000);
	}

	/*
	 * Zeitzonen
	 */

	/**
	 * Lokales Datum und Uhrzeit ohne Zeitzone: die Wandzeit wird als UTC genommen (ein manueller GMT-Offset wird danach abgezogen).
	 * @param date "tt.mm.jjjj"
	 * @param time "hh:mm"
	 */
	public static DateTime localString2jodaDateTime(String date, String time) {
		return localString2jodaDateTime(date, time, DateTimeZone.UTC.getID());
	}

	/**
	 * Lokales Datum und Uhrzeit in der Zeitzone, z.B. "Europe/Berlin".
	 * @param date "tt.mm.jjjj"
	 * @param time "hh:mm"
	 */
	public static DateTime localString2jodaDateTime(String date, String time, String timezoneId) {
		// Throws IllegalArgumentException if date and time do not match "dd.MM.yyyy HH:mm".
		return DATETIME_FORMAT.withZone(DateTimeZone.forID(timezoneId)).parseDateTime(date + " " + time);
	}

	/**
	 * Der Zeitpunkt in der Zeitzone, z.B. "Europe/Berlin".
	 */
	public static DateTime date2JodaDate(Date date, String timezoneId) {
		return new DateTime(date, DateTimeZone.forID(timezoneId));
	}

	public static Date jodaDate2UtcDate(DateTime dateTime) {
		return dateTime.toDate();
	}

	/**
	 * Abweichung der Zeitzone von UTC zum Zeitpunkt, mit Sommerzeit (Europe/Berlin: Sommer 2, Winter 1).
	 * @return Stunden
	 */
	public static double getTimeZoneOffsetInHours(DateTime dateTime, String timezoneId) {
		// Returns a double, so zones offset by 5:30 give 5.5.
		return DateTimeZone.forID(timezoneId).getOffset(dateTime) / 3600000.0;
	}

	/**
	 * @return Datum in UTC als "tt.mm.jjjj"
	 */
	public static String joda2UtcDateString(DateTime dateTime) {
		return DATE_FORMAT.print(dateTime.withZone(DateTimeZone.UTC));
	}

	/**
	 * @return Uhrzeit in UTC als "hh:mm"
	 */
	public static String joda2UtcHHmmTimeString(DateTime dateTime) {
		return TIME_FORMAT.print(dateTime.withZone(DateTimeZone.UTC));
	}

	/**
	 * @param gmtOffsetInMinutes Abweichung der Ortszeit von UTC
	 * @return Datum und Uhrzeit in Ortszeit als "tt.mm.jjjj hh:mm"
	 */
	public static String getPrintableTimeString(Date date, int gmtOffsetInMinutes) {
		return DATETIME_FORMAT.print(new DateTime(date, DateTimeZone.forOffsetMillis(gmtOffsetInMinutes * 60000)));
	}

	/*
	 * Eingaben der Oberfläche
	 */

	/**
	 * Ergänzt bei Tag und Monat die führende Null, z.B. "1.2.1980" zu "01.02.1980".
	 */
	public static String fixDate(String date) {
		return fixParts(date, "\\.", ".");
	}

	/**
	 * Ergänzt bei Stunde und Minute die führende Null, z.B. "9:5" zu "09:05".
	 */
	public static String fixTime(String time) {
		return fixParts(time, ":", ":");
	}

	private static String fixParts(String value, String regex, String separator) {
		if (Util.isEmpty(value)) {
			return value;
		}
		// The -1 keeps trailing empty parts, so "1.2." becomes "01.02.". Only one-character parts
		// are padded, so "1.2.85" becomes "01.02.85" and the year is not expanded.
		String[] parts = value.trim().split(regex, -1);
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].length() == 1) {
				parts[i] = "0" + parts[i];
			}
		}
		return String.join(separator, parts);
	}

	/**
	 * @return Fehlertext oder null, wenn value ein gültiges Datum "tt.mm.jjjj" ist
	 */
	public static String checkDateString(String value, String name) {
		if (parseDate(value) == null) {
			return name + " '" + value + "' ist kein gültiges Datum: tt.mm.jjjj";
		}
		return null;
	}

	/**
	 * @return Fehlertext oder null, wenn value eine gültige Uhrzeit "hh:mm" ist
	 */
	public static String checkTimeString(String value, String name) {
		if (!value.matches("([01][0-9]|2[0-3]):[0-5][0-9]")) {
			return name + " '" + value + "' ist keine gültige Uhrzeit: hh:mm";
		}
		return null;
	}

	/**
	 * Das Geburtsdatum darf nicht in der Zukunft liegen.
	 * @param value Datum "tt.mm.jjjj"
	 * @return Fehlertext oder null
	 */
	public static String checkGeburtsdatum(String value) {
		LocalDate date = parseDate(value);
		// An unparsable date yields no error here, because checkDateString reports it.
		if (date != null && date.isAfter(LocalDate.now())) {
			return "Das Geburtsdatum '" + value + "' darf nicht in der Zukunft liegen.";
		}
		return null;
	}

	/**
	 * @return das Datum oder null, wenn value kein gültiges Datum "tt.mm.jjjj" ist (z.B. 31.02.)
	 */
	private static LocalDate parseDate(String value) {
		// The regex requires exactly two-digit day and month and a four-digit year before parsing.
		// Joda then throws for impossible days such as 31.02.
		if (!value.matches("[0-9]{2}\\.[0-9]{2}\\.[0-9]{4}")) {
			return null;
		}
		try {
			return DATE_FORMAT.parseLocalDate(value);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
