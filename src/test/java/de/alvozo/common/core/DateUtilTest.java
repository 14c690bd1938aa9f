/*
 * Checks DateUtil's zone offsets across summer and winter time and the conversion of local input
 * to UTC strings. It also checks age splitting into years, months and days, validation messages
 * for date and time input, and month-end arithmetic.
 */
package de.alvozo.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.joda.time.DateTime;
import org.junit.Test;

/**
 * Regeln von DateUtil: Zeitzonen-Offset mit Sommerzeit, Alter über den Geburtstag, Prüfung der Eingaben, Monatsende
 */
public class DateUtilTest {

	@Test
	public void zeitzonenOffsetSommerUndWinter() {
		// Parses local date and time in the named zone; the offset then depends on the date.
		DateTime sommer = DateUtil.localString2jodaDateTime("15.07.2020", "12:00", "Europe/Berlin");
		DateTime winter = DateUtil.localString2jodaDateTime("15.01.2020", "12:00", "Europe/Berlin");
		// Berlin is +2 in July and +1 in January.
		assertEquals(2.0, DateUtil.getTimeZoneOffsetInHours(sommer, "Europe/Berlin"), 0.0);
		assertEquals(1.0, DateUtil.getTimeZoneOffsetInHours(winter, "Europe/Berlin"), 0.0);
		// 12:00 local summer time minus 2 hours is 10:00 UTC.
		assertEquals("10:00", DateUtil.joda2UtcHHmmTimeString(sommer));

		// Ortszeit kurz nach Mitternacht liegt in UTC am Vortag
		DateTime nacht = DateUtil.localString2jodaDateTime("01.01.2020", "00:30", "Europe/Berlin");
		// 00:30 local minus 1 hour goes back across both the day and the year.
		assertEquals("31.12.2019", DateUtil.joda2UtcDateString(nacht));
		assertEquals("23:30", DateUtil.joda2UtcHHmmTimeString(nacht));
	}

	@Test
	public void alterUeberDenGeburtstag() {
		// newDate takes day, month and year, in that order.
		Date geburt = DateUtil.newDate(15, 6, 1980);
		// getDiff gives years, months and days; one day before the birthday the age is still 39.
		assertEquals(39, DateUtil.getDiff(geburt, DateUtil.newDate(14, 6, 2020))[0]);
		int[] amGeburtstag = DateUtil.getDiff(geburt, DateUtil.newDate(15, 6, 2020));
		assertEquals(40, amGeburtstag[0]);
		assertEquals(0, amGeburtstag[1]);
		assertEquals(0, amGeburtstag[2]);
		// A value of 1 uses the singular forms.
		assertEquals("40 Jahre, 1 Monat, 1 Tag", DateUtil.formatAlter(40, 1, 1));
	}

	@Test
	public void eingabenPruefen() {
		// Each check gives a non-null message on bad input and null on valid input: 31 February,
		// 24:00 and a future birth date fail, while the 2020 leap day and 23:59 pass.
		assertNotNull(DateUtil.checkDateString("31.02.2020", "Geburtsdatum"));
		assertNull(DateUtil.checkDateString("29.02.2020", "Geburtsdatum"));
		assertNotNull(DateUtil.checkTimeString("24:00", "Geburtszeit"));
		assertNull(DateUtil.checkTimeString("23:59", "Geburtszeit"));
		assertNotNull(DateUtil.checkGeburtsdatum("01.01.2999"));
		assertNull(DateUtil.checkGeburtsdatum("15.06.1980"));

		// führende Nullen werden ergänzt
		assertEquals("01.02.1980", DateUtil.fixDate("1.2.1980"));
		assertEquals("09:05", DateUtil.fixTime("9:5"));
	}

	@Test
	public void rechnenAmMonatsende() {
		// Month and year arithmetic clamps to the month's end: 31.1.2021 plus one month and
		// 29.2.2020 moved to 2021 both give 28.2.2021.
		assertEquals(DateUtil.newDate(29, 2, 2020), DateUtil.dateAddDays(DateUtil.newDate(28, 2, 2020), 1));
		assertEquals(DateUtil.newDate(28, 2, 2021), DateUtil.dateAddMonths(DateUtil.newDate(31, 1, 2021), 1));
		assertEquals(DateUtil.newDate(28, 2, 2021), DateUtil.dateReplaceYear(DateUtil.newDate(29, 2, 2020), 2021));
		assertEquals(29, DateUtil.getDaysPerMonat(2020, 2));
		assertEquals(1, DateUtil.getNextMonth(12));

		// Tage werden einschließlich beider Tage gezählt
		assertEquals(3, DateUtil.getDiffInDays(DateUtil.newDate(28, 2, 2020), DateUtil.newDate(1, 3, 2020)));
	}
}
