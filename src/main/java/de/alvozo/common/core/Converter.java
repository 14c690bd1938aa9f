package de.alvozo.common.core;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Wandelt Werte des Programms in Strings fuer Anzeige (deutsch), Sortierung, Dateinamen und SQL um und zurueck.
 * <ul>
 * <li>Anzeige: Datum dd.MM.yyyy, Zeit dd.MM.yyyy HH:mm:ss</li>
 * <li>SQL (SQLite, TEXT-Spalten): Datum yyyy-MM-dd, Zeit yyyy-MM-dd HH:mm:ss (wie datetime() sie liefert)</li>
 * <li>Sortierung/Export: Datum yyyyMMdd, Zeit HHmmss</li>
 * </ul>
 * Leere Datumswerte ergeben bei der Anzeige "", bei SQL <code>null</code>.
 */
public class Converter {

	private static final String FORMAT_DATE = "dd.MM.yyyy";
	private static final String FORMAT_DATETIME_HHMM = "dd.MM.yyyy HH:mm";
	private static final String FORMAT_TIME = "dd.MM.yyyy HH:mm:ss";
	private static final String FORMAT_SQL_DATE = "yyyy-MM-dd";
	/**
	 * The year-first, fixed-width layout makes text order equal chronological order in SQL
	 * comparisons.
	 */
	private static final String FORMAT_SQL_TIME = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Formate, die beim Einlesen eines Datums akzeptiert werden (GUI und SQL)
	 */
	private static final String[] PARSE_FORMATS = {FORMAT_TIME, FORMAT_DATETIME_HHMM, FORMAT_DATE, FORMAT_SQL_TIME, FORMAT_SQL_DATE};

	// --------------------------------------------------- Zahlen ----------------------------------------------------------------------------

	public static String intToString(int value) {
		return Integer.toString(value);
	}

	/**
	 * @return "" bei 0, sonst die Zahl
	 */
	public static String intToNotNullString(int value) {
		if (value == 0) { return ""; }
		return Integer.toString(value);
	}

	/**
	 * @return Zahl mit fuehrenden Nullen auf mindestens len Stellen
	 */
	public static String intToLeading0String(int value, int len) {
		// Width is a minimum: 7 with len 3 gives "007", 1234 with len 2 stays "1234", and -42 with
		// len 5 gives "-0042".
		return String.format("%0" + len + "d", value);
	}

	public static String longToString(long value) {
		return Long.toString(value);
	}

	/**
	 * @return "" bei 0, sonst die Zahl
	 */
	public static String longToNotNullString(long value) {
		if (value == 0) { return ""; }
		return Long.toString(value);
	}

	/**
	 * @return Zahl mit fuehrenden Nullen auf mindestens len Stellen
	 */
	public static String longToLeading0String(long value, int len) {
		return String.format("%0" + len + "d", value);
	}

	/**
	 * Zahl mit Dezimalpunkt, wie sie stringToDouble wieder einliest
	 */
	public static String doubleToString(double value) {
		// Large or small values come out in exponent form, e.g. 1.0E7, which Double.parseDouble
		// reads back.
		return Double.toString(value);
	}

	/**
	 * @return 0 bei leerem String, sonst die Zahl (NumberFormatException bei ungueltigem Text)
	 */
	public static int stringToInt(String value) {
		if (Util.isEmpty(value)) { return 0; }
		return Integer.parseInt(value.trim());
	}

	/**
	 * liest nur die Ziffern des Strings, z.B. "1024 px" ergibt 1024
	 */
	public static int stringToIntIgnoreChars(String value) {
		// Every non-digit is dropped, so "-5" gives 5, "1.5" gives 15, and text without digits
		// gives 0.
		return stringToInt(Util.NotNull(value).replaceAll("[^0-9]", ""));
	}

	/**
	 * @return 0 bei leerem String, sonst die Zahl (NumberFormatException bei ungueltigem Text)
	 */
	public static long stringToLong(String value) {
		if (Util.isEmpty(value)) { return 0; }
		return Long.parseLong(value.trim());
	}

	/**
	 * Zahl mit Dezimalpunkt, z.B. Breite/Laenge "(-)###.####"
	 * @return 0 bei leerem String
	 */
	public static double stringToDouble(String value) {
		if (Util.isEmpty(value)) { return 0; }
		return Double.parseDouble(value.trim());
	}

	/**
	 * deutsche Zahl mit Dezimalkomma und Tausenderpunkten, z.B. "1.234,5" oder "+5,5"
	 * @return 0 bei leerem String
	 */
	public static double germanStringToDouble(String value) {
		if (Util.isEmpty(value)) { return 0; }
		// Every dot is removed as a thousands separator before the comma becomes the decimal
		// point, e.g. "1.234,5" turns into "1234.5". A leading "+" is accepted by
		// Double.parseDouble.
		return Double.parseDouble(value.trim().replace(".", "").replace(",", "."));
	}

	/**
	 * Wert eines Zahlen-Widgets (Number oder null) als double
	 */
	public static double numberToDouble(Object value) {
		// Anything that is not a Number, null included, gives 0.
		if (value instanceof Number) { return ((Number) value).doubleValue(); }
		return 0;
	}

	// --------------------------------------------------- Strings ---------------------------------------------------------------------------

	/**
	 * fuellt rechts mit Leerzeichen auf len Zeichen auf (linksbuendig)
	 */
	public static String stringToTrailingBlankString(String value, int len) {
		StringBuffer sb = new StringBuffer(Util.NotNull(value));
		// Longer values are returned unshortened.
		while (sb.length() < len) { sb.append(' '); }
		return sb.toString();
	}

	/**
	 * fuellt links mit Leerzeichen auf len Zeichen auf (rechtsbuendig)
	 */
	public static String stringToLeadingBlankString(String value, int len) {
		StringBuffer sb = new StringBuffer(Util.NotNull(value));
		while (sb.length() < len) { sb.insert(0, ' '); }
		return sb.toString();
	}

	/**
	 * fuellt einen nicht leeren String links mit Nullen auf len Zeichen auf, z.B. "7" ergibt "07"
	 */
	public static String stringToLeading0String(String value, int len) {
		// Empty input is not padded, unlike stringToForceLeading0String.
		if (Util.isEmpty(value)) { return Util.NotNull(value); }
		StringBuffer sb = new StringBuffer(value);
		while (sb.length() < len) { sb.insert(0, '0'); }
		return sb.toString();
	}

	/**
	 * bringt den String auf genau len Zeichen: links mit Nullen aufgefuellt (auch leer), zu lang werden die rechten len Zeichen genommen
	 */
	public static String stringToForceLeading0String(String value, int len) {
		StringBuffer sb = new StringBuffer(Util.NotNull(value));
		while (sb.length() < len) { sb.insert(0, '0'); }
		// Pads first and then cuts, so "7" with len 3 gives "007" and an empty value gives "000".
		return Util.rightString(sb.toString(), len);
	}

	/**
	 * ersetzt ab Position pos so viele Zeichen, wie replacement lang ist, z.B. zum Anonymisieren einer IBAN
	 */
	public static String stringReplaceMiddle(String value, int pos, String replacement) {
		// The whole replacement is inserted even past the end of value. "ABCDEF" with pos 4 and
		// "XXXX" gives "ABCDXXXX". A pos at or beyond the length returns value unchanged.
		if (value == null || value.length() <= pos) { return value; }
		int end = Math.min(value.length(), pos + replacement.length());
		return value.substring(0, pos) + replacement + value.substring(end);
	}

	/**
	 * entfernt alle Treffer des regulaeren Ausdrucks character
	 */
	public static String strip(String value, String character) {
		return Util.strip(value, character);
	}

	/**
	 * wandelt Sonderzeichen (ae, oe, ue, sz, (c) ...) in HTML-Zeichen (&amp;#nnn;) um, HTML-Tags bleiben erhalten
	 */
	public static String stringToHtmlText(String value) {
		StringBuffer sb = new StringBuffer();
		for (char c : value.toCharArray()) {
			if (c > 127) {
				// Characters above 127 become numeric references, e.g. 'ä' becomes "&#228;".
				// ASCII, including < > &, passes unchanged, so tags stay intact.
				sb.append("&#").append((int) c).append(';');
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	// --------------------------------------------------- Boolean ---------------------------------------------------------------------------

	/**
	 * @return "true" / "false"
	 */
	public static String booleanToString(boolean value) {
		return value ? Constants.booleanTrue : Constants.booleanFalse;
	}

	/**
	 * @return "1" / "0"
	 */
	public static String booleanTo01String(boolean value) {
		return value ? Constants.booleanOne : Constants.booleanZero;
	}

	/**
	 * @return "JA" / "NEIN" fuer die Anzeige
	 */
	public static String booleanToGuiString(boolean value) {
		return value ? Constants.booleanJa : Constants.booleanNein;
	}

	/**
	 * @return true bei "true", "1", "JA", "J" oder "X" (ohne Beachtung der Gross-/Kleinschreibung), sonst false
	 */
	public static boolean stringToBoolean(String value) {
		String s = Util.NotNull(value).trim();
		// Every other text, including empty, gives false.
		return s.equalsIgnoreCase(Constants.booleanTrue) || s.equals(Constants.booleanOne) || s.equalsIgnoreCase(Constants.booleanJa)
				|| s.equalsIgnoreCase(Constants.booleanJ) || s.equalsIgnoreCase(Constants.booleanX);
	}

	// --------------------------------------------------- Datum -----------------------------------------------------------------------------

	/**
	 * formatiert das Datum in der Zeitzone timezoneId (null = Standardzeitzone)
	 * @return "" bei leerem Datum
	 */
	private static String format(Date date, String pattern, String timezoneId) {
		if (date == null) { return ""; }
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		// Without timezoneId the JVM default zone is used.
		if (timezoneId != null) { sdf.setTimeZone(TimeZone.getTimeZone(timezoneId)); }
		return sdf.format(date);
	}

	/**
	 * @return dd.MM.yyyy
	 */
	public static String dateToString(Date date) {
		return format(date, FORMAT_DATE, null);
	}

	/**
	 * @return dd.MM.yyyy in der Zeitzone timezoneId
	 */
	public static String dateToString(Date date, String timezoneId) {
		return format(date, FORMAT_DATE, timezoneId);
	}

	/**
	 * Datum im langen Format (mit vierstelligem Jahr) ohne Trennzeichen, 8 Zeichen
	 * @return ddMMyyyy
	 */
	public static String dateToLongString(Date date) {
		return format(date, "ddMMyyyy", null);
	}

	/**
	 * @return yyyyMMdd
	 */
	public static String dateToSortableString(Date date) {
		return format(date, "yyyyMMdd", null);
	}

	/**
	 * @return yyyy-MM-dd, null bei leerem Datum
	 */
	public static String dateToSqlString(Date date) {
		// format would return "" for null. This check returns null instead, so the SQL column
		// stays NULL rather than holding empty text.
		if (date == null) { return null; }
		return format(date, FORMAT_SQL_DATE, null);
	}

	/**
	 * @return dd.MM.yyyy HH:mm:ss
	 */
	public static String timeToString(Date date) {
		return format(date, FORMAT_TIME, null);
	}

	/**
	 * @return HH:mm
	 */
	public static String timeToHHmmString(Date date) {
		return format(date, "HH:mm", null);
	}

	/**
	 * @return HH:mm in der Zeitzone timezoneId
	 */
	public static String timeToHHmmString(Date date, String timezoneId) {
		return format(date, "HH:mm", timezoneId);
	}

	/**
	 * Uhrzeit fuer Export und Dateinamen
	 * @return HHmmss
	 */
	public static String timeToSortableString(Date date) {
		return format(date, "HHmmss", null);
	}

	/**
	 * Zeitstempel fuer Dateinamen (Sicherung, Historie)
	 * @return yyyyMMddHHmmss
	 */
	public static String timeToExactSortableString(Date date) {
		return format(date, "yyyyMMddHHmmss", null);
	}

	/**
	 * @return yyyy-MM-dd HH:mm:ss in lokaler Zeit, null bei leerem Datum
	 */
	public static String timeToSqlString(Date date) {
		if (date == null) { return null; }
		return format(date, FORMAT_SQL_TIME, null);
	}

	/**
	 * @return yyyy-MM-dd HH:mm:ss in UTC, null bei leerem Datum
	 */
	public static String timeToUtcSqlString(Date date) {
		if (date == null) { return null; }
		return format(date, FORMAT_SQL_TIME, "UTC");
	}

	/**
	 * @return dd.MM.yyyy HH:mm:ss in der Zeitzone timezoneId (null = Standardzeitzone)
	 */
	public static String datetimeToString(Date date, String timezoneId) {
		return format(date, FORMAT_TIME, timezoneId);
	}

	/**
	 * @return dd.MM.yyyy HH:mm in der Zeitzone timezoneId (null = Standardzeitzone)
	 */
	public static String datetimeToHHmmString(Date date, String timezoneId) {
		return format(date, FORMAT_DATETIME_HHMM, timezoneId);
	}

	/**
	 * Ortszeit zum GMT-Offset, z.B. "15.06.1980 14:30 GMT+2"
	 * @param gmtOffsetInMinutes Abstand der Ortszeit zur Weltzeit (oestlich positiv)
	 */
	public static String datetimeToGmtString(Date date, int gmtOffsetInMinutes) {
		if (date == null) { return ""; }
		// Shifts the instant by the offset and then prints it in UTC, so the wall clock of the
		// offset zone appears. For example, 12:30 UTC with offset 120 prints "14:30 GMT+2". The
		// 60000L keeps the product in long.
		Date local = new Date(date.getTime() + gmtOffsetInMinutes * 60000L);
		return format(local, FORMAT_DATETIME_HHMM, "UTC") + " GMT" + gmtOffsetInMinutesToOffsetString(gmtOffsetInMinutes);
	}

	/**
	 * Ortszeit in der Zeitzone timezoneId mit deren GMT-Offset zu diesem Zeitpunkt, z.B. "15.06.1980 14:30 GMT+2"
	 */
	public static String datetimeToGmtString(Date date, String timezoneId) {
		if (date == null) { return ""; }
		// The offset is taken at this instant, so daylight saving time is included. CET in summer
		// gives 7200000 ms / 60000 = 120 minutes.
		int offset = TimeZone.getTimeZone(timezoneId).getOffset(date.getTime()) / 60000;
		return datetimeToGmtString(date, offset);
	}

	/**
	 * mitteleuropaeische Zeit (Sommerzeit beachtet), z.B. "15.06.1980 14:30 GMT+2"
	 */
	public static String datetimeToCetString(Date date) {
		return datetimeToGmtString(date, "CET");
	}

	/**
	 * liest ein Datum in der Standardzeitzone
	 * @see #stringToDate(String, String)
	 */
	public static Date stringToDate(String value) {
		return stringToDate(value, null);
	}

	/**
	 * liest ein Datum in den Formaten dd.MM.yyyy [HH:mm[:ss]] oder yyyy-MM-dd [HH:mm:ss] (SQL) in der Zeitzone timezoneId.
	 * @return null bei leerem oder ungueltigem String (z.B. 31.02.2020)
	 */
	public static Date stringToDate(String value, String timezoneId) {
		if (Util.isEmpty(value)) { return null; }
		String s = value.trim();
		for (String pattern : PARSE_FORMATS) {
			// A new SimpleDateFormat is built on every call because instances keep parse state and
			// must not be shared between threads.
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			// Non-lenient parsing makes 31.02.2020 fail and return null instead of rolling over to
			// 02.03.2020.
			sdf.setLenient(false);
			if (timezoneId != null) { sdf.setTimeZone(TimeZone.getTimeZone(timezoneId)); }
			ParsePosition pos = new ParsePosition(0);
			Date date = sdf.parse(s, pos);
			// The parse must consume the whole string, so prefix matches are rejected: "01.02.2020
			// 10:00" read with dd.MM.yyyy stops at index 10, and the loop goes on to the pattern
			// that includes the time.
			if (date != null && pos.getIndex() == s.length()) { return date; }
		}
		return null;
	}

	/**
	 * liest ein in UTC gespeichertes Datum (timeToUtcSqlString)
	 */
	public static Date stringToUtcDate(String value) {
		return stringToDate(value, "UTC");
	}

	/**
	 * vervollstaendigt ein eingegebenes Datum zu dd.MM.yyyy, z.B. "1.2.85" zu "01.02.1985".
	 * Ein zweistelliges Jahr kommt in das Jahrhundert, in dem es hoechstens threshold Jahre in der Zukunft liegt.
	 * Andere Eingaben bleiben unveraendert.
	 */
	public static String prepareDateString(String value, int threshold) {
		String s = value.trim();
		// Only d.m.yy or d.m.yyyy with one- or two-digit day and month is completed. Day and month
		// are not range-checked, and any other input is returned untrimmed as passed in.
		if (!s.matches("[0-9]{1,2}\\.[0-9]{1,2}\\.[0-9]{2}([0-9]{2})?")) { return value; }
		String[] teile = s.split("\\.");
		int jahr = stringToInt(teile[2]);
		if (teile[2].length() == 2) {
			int aktuellesJahr = Calendar.getInstance().get(Calendar.YEAR);
			// A two-digit year first gets the current century added. If that lands more than
			// threshold years after the current year, it moves back one century.
			jahr += aktuellesJahr / 100 * 100;
			if (jahr > aktuellesJahr + threshold) { jahr -= 100; }
		}
		return stringToLeading0String(teile[0], 2) + "." + stringToLeading0String(teile[1], 2) + "." + jahr;
	}

	// --------------------------------------------------- GMT-Offset ------------------------------------------------------------------------

	/**
	 * @param gmtOffsetInHours Offset in Stunden, z.B. 5.5
	 * @return Offset in Minuten, z.B. 330
	 */
	public static int gmtOffset2GmtOffsetInMinutes(double gmtOffsetInHours) {
		// Rounds to the nearest minute: 5.5 gives 330 and -3.5 gives -210.
		return (int) Math.round(gmtOffsetInHours * 60);
	}

	/**
	 * @param gmtOffset Offset in Stunden wie im Eingabefeld, z.B. "+5,5" oder "-3"
	 * @return Offset in Minuten, 0 bei leerem String
	 */
	public static int gmtStringToGmtOffsetInMinutes(String gmtOffset) {
		return gmtOffset2GmtOffsetInMinutes(germanStringToDouble(gmtOffset));
	}

	/**
	 * @return Offset in Stunden mit Vorzeichen und hoechstens einer Nachkommastelle, z.B. "+1", "+5,5", "-3,5"
	 */
	public static String gmtOffsetInHoursToOffsetString(double gmtOffsetInHours) {
		// "+0.#;-0.#" always writes a sign and at most one decimal with a German comma. 0 gives
		// "+0", and 5.75 rounds to "+5,8".
		DecimalFormat df = new DecimalFormat("+0.#;-0.#", DecimalFormatSymbols.getInstance(Locale.GERMANY));
		return df.format(gmtOffsetInHours);
	}

	/**
	 * @return Offset in Stunden, z.B. 330 Minuten ergibt "+5,5"
	 */
	public static String gmtOffsetInMinutesToOffsetString(int gmtOffsetInMinutes) {
		// Dividing by 60.0 keeps the fraction, so 330 gives 5.5 and not 5.
		return gmtOffsetInHoursToOffsetString(gmtOffsetInMinutes / 60.0);
	}
}
