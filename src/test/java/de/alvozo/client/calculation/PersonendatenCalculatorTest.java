package de.alvozo.client.calculation;

import static org.junit.Assert.assertEquals;

import de.alvozo.common.datamodel.admin.Personendaten;

import java.time.Instant;

import org.junit.Test;

/**
 * Zeitzone beim Speichern einer Person: aus Ortszeit und Zeitzone des Geburtsorts werden GMT-Offset und
 * UTC-Geburtsdatum berechnet (Sommer- und Winterzeit), bei manuellem Offset gilt der eingegebene Offset.
 */
public class PersonendatenCalculatorTest {

	@Test
	public void zeitzoneFuerSommerUndWintergeburtUndManuellenOffset() throws Exception {
		PersonendatenCalculator calculator = new PersonendatenCalculator();

		// Sommerzeit in Hamburg: MESZ = UTC+2
		Personendaten sommer = person("15.07.1985", "14:30", "Europe/Berlin");
		calculator.prepareSave(sommer);
		// 14:30 summer time in Berlin is UTC+2, so the offset is 120 minutes and the UTC time is
		// 12:30 on the same day.
		assertEquals(120, sommer.getGmtOffsetInMinutes());
		assertEquals("15.07.1985", sommer.getGeburtsdatumUtc());
		assertEquals("12:30", sommer.getGeburtszeitUtc());
		assertEquals(Instant.parse("1985-07-15T12:30:00Z"), sommer.getGeburtsdatum().toInstant());

		// Winterzeit in Wien, kurz nach Mitternacht: MEZ = UTC+1, das UTC-Datum ist der Vortag
		Personendaten winter = person("03.12.1970", "00:15", "Europe/Vienna");
		calculator.prepareSave(winter);
		// 00:15 minus 60 minutes crosses midnight, giving 23:15 on 02.12.1970.
		assertEquals(60, winter.getGmtOffsetInMinutes());
		assertEquals("02.12.1970", winter.getGeburtsdatumUtc());
		assertEquals("23:15", winter.getGeburtszeitUtc());
		assertEquals(Instant.parse("1970-12-02T23:15:00Z"), winter.getGeburtsdatum().toInstant());

		// manuell eingestellter Offset geht vor die Zeitzone
		Personendaten manuell = person("01.01.2000", "12:00", "Europe/Berlin");
		manuell.setGmtOffsetManuell(true);
		manuell.setGmtOffsetInMinutes(330);
		// The manual 330 minutes replace Berlin's 60 in January: 12:00 minus 5:30 gives 06:30 UTC.
		calculator.prepareSave(manuell);
		assertEquals(330, manuell.getGmtOffsetInMinutes());
		assertEquals("06:30", manuell.getGeburtszeitUtc());
		assertEquals(Instant.parse("2000-01-01T06:30:00Z"), manuell.getGeburtsdatum().toInstant());
	}

	private static Personendaten person(String datum, String zeit, String zeitzone) {
		Personendaten p = new Personendaten();
		p.setGeburtsdatumLocal(datum);
		p.setGeburtszeitLocal(zeit);
		p.setTimezoneId(zeitzone);
		return p;
	}
}
