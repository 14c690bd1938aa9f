// Stand-in fuer Eclipse Nebula FormattedText (org.eclipse.nebula.widgets.formattedtext.NumberFormatter),
// das kein Paket-Register anbietet: liest und formatiert Zahlen nach einem DecimalFormat-Muster mit deutschen Zeichen.
package org.eclipse.nebula.widgets.formattedtext;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Zahlenformat fuer FormattedText. Das Muster ist ein DecimalFormat-Muster (z.B. "###,##0.00",
 * angezeigt als "1.234,50"); ein "-" am Anfang erlaubt negative Zahlen, ohne ihn werden sie abgelehnt.
 */
public class NumberFormatter {

	/** Aktueller Wert, null wenn das Feld leer ist */
	protected Number value;

	private DecimalFormat format;

	private boolean negativeAllowed;

	/**
	 * Konstruktor.
	 * @param pattern das Muster, z.B. "-###,###,###,##0.00"
	 */
	public NumberFormatter(String pattern) {
		negativeAllowed = pattern.startsWith("-");
		format = new DecimalFormat(negativeAllowed ? pattern.substring(1) : pattern,
				new DecimalFormatSymbols(Locale.GERMANY));
	}

	/**
	 * Liefert den Wert als Text nach dem Muster (FormattedText ruft es nur mit Wert auf).
	 */
	public String getDisplayString() {
		return format.format(value);
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = (Number) value;
	}

	/**
	 * Uebernimmt den eingegebenen Text als Wert (leer = null).
	 * @return false, wenn der Text keine erlaubte Zahl ist; der Wert bleibt dann wie er war
	 */
	boolean setText(String text) {
		String s = text.trim();
		if (s.length() == 0) {
			value = null;
			return true;
		}
		ParsePosition pos = new ParsePosition(0);
		Number n = format.parse(s, pos);
		if (n == null || pos.getIndex() < s.length() || (!negativeAllowed && n.doubleValue() < 0)) {
			return false;
		}
		value = n;
		return true;
	}
}
