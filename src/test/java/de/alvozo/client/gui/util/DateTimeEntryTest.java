/*
 * Checks the date and time fields that WidgetFactory creates on a test shell that is never opened.
 * Text set directly is read through getValue. Leaving a field, simulated by a FocusOut event,
 * checks and normalises the entry: an invalid date empties the field, and an invalid time falls
 * back to the last valid one.
 */
package de.alvozo.client.gui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Eingabe von Datum und Uhrzeit ueber die Felder, die die WidgetFactory erzeugt
 * (wie im Personen-Befund: createLabelAndDateChooser(c, "Datum", 90)). Braucht ein Display (Xvfb).
 */
public class DateTimeEntryTest {

	private Shell shell;
	private WidgetFactory guiUtil;

	@Before
	public void setUp() {
		shell = new Shell(Display.getDefault());
		shell.setLayout(new GridLayout(3, false));
		guiUtil = new WidgetFactory(2);
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

	/** Tippt den Text ins Feld und verlaesst es (dabei wird die Eingabe geprueft). */
	private static void type(Text field, String input) {
		field.setText(input);
		// The event is sent by hand because the shell is never opened, so real focus changes do
		// not happen.
		field.notifyListeners(SWT.FocusOut, new Event());
	}

	private static Date date(int year, int month, int day) {
		// Calendar months start at zero, so month 3 is passed as 2.
		return new GregorianCalendar(year, month - 1, day).getTime();
	}

	@Test
	public void datumWirdGelesenUndKurzformAufbereitet() {
		DateChooserWrapper datum = guiUtil.createLabelAndDateChooser(shell, "Datum", 90);
		Text field = datum.getWidget().getTextField();

		// Without FocusOut, getValue still parses the text currently in the field.
		field.setText("12.03.1980");
		assertEquals(date(1980, 3, 12), datum.getValue());

		type(field, "1.2.1975");
		assertEquals("01.02.1975", field.getText());
		assertEquals(date(1975, 2, 1), datum.getValue());
	}

	@Test
	public void ungueltigesDatumLeertDasFeld() {
		DateChooserWrapper datum = guiUtil.createLabelAndDateChooser(shell, "Datum", 90);
		datum.setValue(date(1980, 3, 12));
		Text field = datum.getWidget().getTextField();

		// 31 February does not exist, so the value set before is lost as well and getValue returns
		// null.
		type(field, "31.02.1980");
		assertEquals("", field.getText());
		assertNull(datum.getValue());
	}

	@Test
	public void uhrzeitWirdGelesenUngueltigeAufLetzteZurueckgesetzt() {
		TimeChooserWrapper zeit = guiUtil.createTimeChooser(shell, null, 90);
		Text field = zeit.getWidget().getTextField();
		Calendar cal = Calendar.getInstance();

		type(field, "14:30");
		cal.setTime(zeit.getValue());
		assertEquals(14, cal.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, cal.get(Calendar.MINUTE));

		// Hour 25 is rejected; the field shows 14:30 again and the value keeps hour 14.
		type(field, "25:00");
		assertEquals("14:30", field.getText());
		cal.setTime(zeit.getValue());
		assertEquals(14, cal.get(Calendar.HOUR_OF_DAY));
	}
}
