/*
 * Checks Converter's date formats for display, local SQL and UTC SQL, and that invalid or empty
 * input gives null rather than a rolled-over date. It also checks two-digit year expansion, German
 * and plain number parsing, and conversions between GMT offset strings, minutes and hours.
 */
package de.alvozo.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

/**
 * Regeln des Converters: Datum Anzeige/SQL, ungueltige Eingaben, deutsche Zahlen, GMT-Offset
 */
public class ConverterTest {

	/**
	 * Builds an instant from UTC wall time; the month is 1-based and shifted for Calendar.
	 */
	private static Date utc(int jahr, int monat, int tag, int stunde, int minute) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(jahr, monat - 1, tag, stunde, minute);
		return c.getTime();
	}

	@Test
	public void datumRundreiseAnzeigeUndSql() {
		// Parsed in the default zone, so the round trips below depend only on the format and not
		// on the zone.
		Date datum = Converter.stringToDate("15.06.1980 14:30:00");
		assertEquals("15.06.1980 14:30:00", Converter.timeToString(datum));
		assertEquals("15.06.1980", Converter.dateToString(datum));

		// created/changed: lokal als yyyy-MM-dd HH:mm:ss geschrieben und wieder gelesen
		String sql = Converter.timeToSqlString(datum);
		assertEquals("1980-06-15 14:30:00", sql);
		// The local SQL string reads back to the same instant, seconds included.
		assertEquals(datum, Converter.stringToDate(sql));
		assertEquals("1980-06-15", Converter.dateToSqlString(datum));
		// stringToDate accepts both dd.MM.yyyy and yyyy-MM-dd, and both give midnight of the same
		// day.
		assertEquals(Converter.stringToDate("15.06.1980"), Converter.stringToDate("1980-06-15"));

		// Geburtsdatum: in UTC geschrieben und gelesen
		Date geburt = utc(1980, 6, 15, 12, 30);
		// The UTC variants write and read UTC wall time, so 12:30 UTC stays 12:30 in any default
		// zone.
		assertEquals("1980-06-15 12:30:00", Converter.timeToUtcSqlString(geburt));
		assertEquals(geburt, Converter.stringToUtcDate(Converter.timeToUtcSqlString(geburt)));
	}

	@Test
	public void ungueltigesOderLeeresDatum() {
		// An impossible day, trailing characters, empty input and null all give null instead of a
		// lenient date.
		assertNull(Converter.stringToDate("31.02.2020"));
		assertNull(Converter.stringToDate("15.06.1980x"));
		assertNull(Converter.stringToDate(""));
		assertNull(Converter.stringToDate(null));
		// For null, the display formatter gives "" while the SQL formatter gives null.
		assertEquals("", Converter.dateToString(null));
		assertNull(Converter.timeToSqlString(null));
	}

	@Test
	public void zweistelligesJahrNachSchwelle() {
		// The cases come from the current year so the test does not age; with threshold 20, in
		// 2025 "1.2.25" becomes 01.02.2025 and "1.2.75" becomes 01.02.1975.
		int jahr = Calendar.getInstance().get(Calendar.YEAR);
		String diesesJahr = String.format("%02d", jahr % 100);
		String vor50Jahren = String.format("%02d", (jahr - 50) % 100);
		assertEquals("01.02." + jahr, Converter.prepareDateString("1.2." + diesesJahr, 20));
		assertEquals("01.02." + (jahr - 50), Converter.prepareDateString("1.2." + vor50Jahren, 20));
		// A four-digit year and a time string pass through unchanged.
		assertEquals("01.02.1985", Converter.prepareDateString("01.02.1985", 20));
		assertEquals("12:30", Converter.prepareDateString("12:30", 20));
	}

	@Test
	public void zahlen() {
		// German format: a dot separates thousands and a comma marks the decimals.
		assertEquals(1234.56, Converter.germanStringToDouble("1.234,56"), 0.0001);
		assertEquals(-12.5, Converter.stringToDouble("-12.5"), 0.0001);
		// Empty input counts as 0 and surrounding blanks are trimmed; stringToIntIgnoreChars drops
		// the non-digits, and 0 shows as "".
		assertEquals(0, Converter.stringToInt(""));
		assertEquals(42, Converter.stringToInt(" 42 "));
		assertEquals(1024, Converter.stringToIntIgnoreChars("1024 px"));
		assertEquals("", Converter.intToNotNullString(0));
		assertEquals("0007", Converter.intToLeading0String(7, 4));
	}

	@Test(expected = NumberFormatException.class)
	public void ungueltigeZahl() {
		Converter.stringToInt("abc");
	}

	@Test
	public void gmtOffset() {
		// Hours with a German decimal comma are multiplied by 60: 5.5 × 60 = 330, -3 gives -180,
		// empty gives 0 and 1.5 gives 90.
		assertEquals(330, Converter.gmtStringToGmtOffsetInMinutes("+5,5"));
		assertEquals(-180, Converter.gmtStringToGmtOffsetInMinutes("-3"));
		assertEquals(0, Converter.gmtStringToGmtOffsetInMinutes(""));
		assertEquals("+5,5", Converter.gmtOffsetInMinutesToOffsetString(330));
		assertEquals("-3,5", Converter.gmtOffsetInHoursToOffsetString(-3.5));
		assertEquals(90, Converter.gmtOffset2GmtOffsetInMinutes(1.5));

		Date geburt = utc(1980, 6, 15, 12, 30);
		// A fixed offset of 60 minutes shifts 12:30 UTC to 13:30; a zone id applies summer time,
		// so June gives +2 and 14:30.
		assertEquals("15.06.1980 13:30 GMT+1", Converter.datetimeToGmtString(geburt, 60));
		assertEquals("15.06.1980 14:30 GMT+2", Converter.datetimeToGmtString(geburt, "Europe/Berlin"));
	}
}
