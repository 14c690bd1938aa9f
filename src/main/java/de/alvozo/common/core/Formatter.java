/*
 * Static helpers that turn raw values (bank codes, account numbers, IBANs, user and address parts,
 * counts, amounts, durations, maps) into readable German text for the user interface and reports.
 * Most methods map null or empty input to "" rather than failing, so their results can be
 * concatenated freely. Many delegate null handling and emptiness checks to Util, and number
 * parsing and date output to Converter. Number patterns use DecimalFormat with default-locale
 * symbols, so separators follow the running JVM's locale. The about text additionally reads
 * license data from LicenseHandler and memory figures from the Runtime.
 */
package de.alvozo.common.core;

import de.alvozo.common.datamodel.RangeElement;
import de.alvozo.common.datamodel.admin.User;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public class Formatter {

	/**
	 * wandelt eine Bankleitzahl in einen mit Leading-'0' versehenen, formatierten und lesbaren String um
	 * @param blz: Bankleitzahl
	 * @return lesbarer String mit Leerzeichen nach 3-er Blöcken
	 */
	public static String int2blz(int blz) {
		// Zero counts as "no bank code" and yields an empty string instead of "000 000 00".
		if (blz==0) { return ""; }
		StringBuffer sb = new StringBuffer();
		// Pads to eight digits and then inserts a space after the 3rd and 6th digit, e.g. 1234567
		// becomes "01234567" and then "012 345 67".
		String s = new DecimalFormat("00000000").format(blz);
		int i = 0;
		for (char ziffer : s.toCharArray()) {
			sb.append(ziffer);
			i++;
			if (i==3 || i==6) { sb.append(" "); }
		}
		return sb.toString();
	}

	public static String string2blz(String blz) {
		// Parsing is left to Converter; whatever int it yields is formatted, and a 0 result gives
		// "".
		int x = Converter.stringToInt(blz);
		return int2blz(x);
	}

	/**
	 * wandelt eine Kontonummer in einen lesbaren String um
	 * @param kto: Kontonummer
	 * @return lesbarer String mit Leerzeichen nach 3-er-Blöcken
	 */
	public static String long2kto(long kto) {
		// Zero means "no account number" and gives "".
		if (kto == 0) { return ""; }
		// The pattern groups in threes, and the separator is replaced by a space, e.g. 1234567890
		// becomes "1 234 567 890"; other symbols stay at the default locale.
		DecimalFormat f = new DecimalFormat("#,###,###,###");
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setGroupingSeparator(' ');
		f.setDecimalFormatSymbols(dfs);
		String s = f.format(kto);
		return s;
	}

	public static String string2kto(String kto) {
		long x = Converter.stringToLong(kto);
		return long2kto(x);
	}

	/**
	 * wandelt einen String mit einer IBAN in einen fuer den Menschen lesbaren String um
	 * @param iban String
	 * @return lesbarer String mit Leerzeichen nach 4-er Blöcken
	 */
	public static String string2IbanPlaceholderGuard(String iban) {
		return string2iban(iban);
	}

	public static String string2iban(String iban) {
		StringBuffer sb = new StringBuffer();
		if (Util.isEmpty(iban)) { return ""; }
		for (int i=0;i<iban.length();i++) {
			// A space goes before every 4th character except the first, e.g. "ABCDEFGHIJ" becomes
			// "ABCD EFGH IJ".
			if (i>0 && i%4==0) { sb.append(" "); }
			sb.append(iban.charAt(i));
		}
		return sb.toString().trim();
	}

	/**
	 * gibt die IBAN anonymisiert und in lesbarer Form zurueck
	 * @param iban String
	 * @return String
	 */
	public static String string2AnonymIban(String iban) {
		// Converter masks the middle of the IBAN starting at offset 5 with the X run, and the
		// masked value is then split into blocks of four like a normal IBAN.
		String s = Converter.stringReplaceMiddle(iban, 5, "XXXXXXXXXXXXXX");
		s = string2iban(s);
		return s;
	}

	public static String kontodatenToString(String kto, String blz, String bankname, String kontoinhaber) {
		// Without an account number no block is produced at all.
		if (Util.isEmpty(kto)) { return ""; }

		StringBuffer sb = new StringBuffer();
		// The holder line is optional, but the bank, KTO and BLZ lines always appear because force
		// is true, even when their value is empty; each line is "label<TAB>value<LF>".
		if (!Util.isEmpty(kontoinhaber)) {
			sb.append("Kontoinhaber:\t"); sb.append(Formatter.crTrailingString(kontoinhaber, true));
		}
		sb.append("Bank:\t"); sb.append(Formatter.crTrailingString(bankname, true));
		sb.append("KTO:\t"); sb.append(Formatter.crTrailingString(Formatter.string2kto(kto), true));
		sb.append("BLZ:\t"); sb.append(Formatter.crTrailingString(Formatter.string2blz(blz), true));
		return sb.toString();
	}

	public static String userToString(User user) {
		if (user == null) { return ""; }
		StringBuffer sb = new StringBuffer();
		// Gives "username ( first last )", e.g. "u1", "A", "B" yields "u1 ( A B )"; empty parts
		// are left out together with their trailing blank.
		sb.append(blankTrailingString(user.getUsername()));
		sb.append("( ");
		sb.append(blankTrailingString(user.getVorname()));
		sb.append(blankTrailingString(user.getNachname()));
		sb.append(")");
		return sb.toString();
	}

	public static String blankTrailingString(String string) {
		// Null becomes a normalized value via Util.NotNull; the blank is added only after a
		// non-empty value, so parts can be chained without double spaces.
		String value = Util.NotNull(string);
		StringBuffer sb = new StringBuffer(value);
		if (!Util.isEmpty(value)) { sb.append(" "); }
		return sb.toString();
	}

	public static String trailingString(String string, String separator) {
		String value = Util.NotNull(string);
		StringBuffer sb = new StringBuffer(value);
		if (!Util.isEmpty(value)) { sb.append(separator); }
		return sb.toString();
	}

	public static String append(String a, String b, String separator) {
		// If a is empty, b is returned as is, even if b is null.
		if (Util.isEmpty(a)) { return b; }
		if (Util.isEmpty(b)) { return a; }
		return a+separator+b;
	}

	/**
	 * bei mehr als zwei Werten ist der letzte Wert das Trennzeichen
	 */
	public static String append(String... s) {
		// With exactly two values both are joined without a separator, and a null side is dropped;
		// only from three values on is the last one taken as the separator.
		if (s.length == 0) { return null; }
		if (s.length == 1) { return s[0]; }

		if (s.length==2 && s[1] == null) { return s[0]; }
		if (s.length==2 && s[0] == null) { return s[1]; }
		if (s.length==2) { return s[0]+s[1]; }

		String ret = "";
		String separator = s[s.length-1];
		int n = 0;
		// Empty entries are skipped and the separator is only put between two non-empty ones, e.g.
		// ("a", "", "b", ", ") gives "a, b".
		for (int pos=0;pos<s.length-1;pos++) {
			if (!Util.isEmpty(ret) && !Util.isEmpty(s[pos])) {
				ret = ret+separator+s[pos];
			}
			else if (!Util.isEmpty(s[pos])) {
				ret = s[pos];
			}
		}
		return ret;
	}
	public static String crTrailingString(String string, boolean force) {
		String value = Util.NotNull(string);
		// The value is trimmed before the line feed; with force the line feed is added even for an
		// empty value, which keeps fixed line layouts.
		StringBuffer sb = new StringBuffer(value.trim());
		if (force || !Util.isEmpty(value)) { sb.append("\n"); }
		return sb.toString();
	}

	public static String crKeyValueString(String key, String value) {
		// An empty value suppresses the whole "key:<TAB>value" line, including the key.
		if (!Util.isEmpty(value)) {
			StringBuffer sb = new StringBuffer(key);
			sb.append(":\t");
			sb.append(value);
			sb.append("\n");
			return sb.toString();
		}
		return "";
	}

	public static String dependingOnFirstString(String value1, String value2) {
		// Output only exists when value1 is non-empty; value2 is then appended as a suffix.
		if (!Util.isEmpty(value1)) {
			StringBuffer sb = new StringBuffer(value1);
			sb.append(value2);
			return sb.toString();
		}
		return "";
	}

	public static String dependingOnMiddleString(String value1, String value2, String value3) {
		// The surrounding value1 and value3 are emitted only when the middle value is non-empty,
		// e.g. ("(", "x", ")") gives "(x)" and ("(", "", ")") gives "".
		if (!Util.isEmpty(value2)) {
			StringBuffer sb = new StringBuffer(value1);
			sb.append(value2);
			sb.append(value3);
			return sb.toString();
		}
		return "";
	}

	public static String dependingOnSecondString(String value1, String value2) {
		// value1 acts as a prefix that only appears when value2 is non-empty.
		if (!Util.isEmpty(value2)) {
			StringBuffer sb = new StringBuffer(value1);
			sb.append(value2);
			return sb.toString();
		}
		return "";
	}

	public static String aboutString(String applicationName, String clientVersion, String clientBuild, String clientBranding,
									 String serverVersion, String serverBuild, String serverHostname, String serverBranding,
									 String jbossVersion, String dbVersion) {

		// Any failure, including while reading the license, makes the method return "" instead of
		// a partial text.
		try {
			String name 	= LicenseHandler.getInstance().getLicensWrapper().getName();
			String eigentuemer = LicenseHandler.getInstance().getLicensWrapper().getEmail();
			String erzeugt 	= LicenseHandler.getInstance().getLicensWrapper().getErzeugt();
			String licenseArt = LicenseHandler.getInstance().getLicensWrapper().getArt();
			Date gueltigBis = LicenseHandler.getInstance().getLicensWrapper().getGueltigBis();
			// A license without an end date is shown as unlimited; otherwise the date is rendered
			// by Converter.
			String gueltigkeit = Util.isEmpty(gueltigBis) ? "unbegrenzt gültig" : "gültig bis "+Converter.dateToString(gueltigBis);

			FormattedStringBuffer sb = new FormattedStringBuffer();
			sb.println(applicationName);
			// Labels are padded to 12 columns and values to 60, so the lines form two aligned
			// columns.
			sb.lprint("Version:",12); sb.lprint(clientVersion, 60); sb.newLine();
			sb.lprint("Build:",12); sb.lprint(clientBuild, 60); sb.newLine();
			sb.lprint("DB:",12); sb.lprint(dbVersion, 60); sb.newLine();
			sb.lprint("Branding:",12); sb.lprint(clientBranding, 60); sb.newLine();
			sb.lprint("Lizenz:",12); sb.lprint(licenseArt+", "+gueltigkeit, 60); sb.newLine();
			sb.lprint("erzeugt:",12); sb.lprint(erzeugt, 60); sb.newLine();
			sb.lprint("Eigentümer:",12); sb.lprint(name, 60); sb.newLine();
			sb.lprint("E-Mail:",12); sb.lprint(eigentuemer, 60); sb.newLine();
			sb.newLine();
			sb.println("Speicherverwaltung");
			// Used memory is total minus free, converted to whole MB by integer division, e.g. 300
			// MB total and 100 MB free gives " 200 MB"; the long result goes through the Long
			// overload of reportNumber.
			sb.lprint("Verwendet:",12); sb.rprint(reportNumber((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 / 1024)+" MB", 10); sb.newLine();
			sb.lprint("Reserviert:",12); sb.rprint(reportNumber(Runtime.getRuntime().totalMemory() / 1024 / 1024)+" MB", 10); sb.newLine();
			sb.lprint("Verfügbar:",12); sb.rprint(reportNumber(Runtime.getRuntime().maxMemory() / 1024 / 1024)+" MB", 10); sb.newLine();
			return sb.toString();
		}
		catch (Exception e) { return ""; }

	}

	public static String timeDuration2String(long duration) {
		// Each unit is taken modulo the next larger unit; days are not capped, e.g. 90061000 ms
		// gives 1 day, 1 hour, 1 minute and 1 second.
		long sekunden	= (duration / 1000) % 60;
		long minuten	= (duration / (1000*60)) % 60;
		long stunden	= (duration / (1000*60*60)) % 24;
		long tage		= (duration / (1000*60*60*24));

		return String.format("%3d Tage %2d Stunden %2d Minuten %2d Sekunden", tage, stunden, minuten, sekunden);
	}

	public static String getAktenzeichen(String t1, String t2, String t3, String t4) {
		StringBuffer sb = new StringBuffer();
		// There are always three slashes, even when parts are null or empty, so the positions of
		// the four parts stay fixed.
		sb.append(Util.NotNull(t1));
		sb.append("/");
		sb.append(Util.NotNull(t2));
		sb.append("/");
		sb.append(Util.NotNull(t3));
		sb.append("/");
		sb.append(Util.NotNull(t4));
		return sb.toString();
	}

	public static String ansprechpartnerToString(String anrede, String namenszusatz, String ansprechpartner) {
		StringBuffer name = new StringBuffer();

		// Salutation and name suffix are followed by a blank only when present; the contact name
		// is appended unchanged.
		name.append(blankTrailingString(anrede));
		name.append(blankTrailingString(namenszusatz));
		name.append(ansprechpartner);

		return name.toString();
	}

	public static String pReportNumber(Integer value) {
		if (value == null) { return ""; }
		// Grouped whole number without a sign column; the grouping separator comes from the
		// default locale.
		DecimalFormat newValue = new DecimalFormat("###,###,###,##0");
		return newValue.format(value);
	}
	public static String pReportNumber(Long value) {
		if (value == null) { return ""; }
		DecimalFormat newValue = new DecimalFormat("###,###,###,##0");
		return newValue.format(value);
	}
	public static String pReportNumber(Double value) {
		if (value == null) { return ""; }
		// Always exactly two decimal places, e.g. 1234.5 gives "1,234.50" in an English locale.
		DecimalFormat newValue = new DecimalFormat("###,###,###,##0.00");
		return newValue.format(value);
	}

	public static String reportNumberNotNull(Integer value) {
		// Unlike reportNumber, zero also gives an empty string.
		if (value==null || value ==  0) { return ""; }
		return reportNumber(value);
	}


	/**
	 * Gibt einen String formatiert zurück
	 * @param value
	 */
	public static String reportNumber(Integer value) {
		if (value == null) { return ""; }
		// Positive values get a leading space and negative ones a '-', so both have the same width
		// in column layouts, e.g. 5 gives " 5" and -5 gives "-5".
		DecimalFormat newValue = new DecimalFormat(" ###,###,###,##0;-###,###,###,##0");
		return newValue.format(value);
	}

	public static String reportNumber(Long value) {
		if (value == null) { return ""; }
		DecimalFormat newValue = new DecimalFormat(" ###,###,###,##0;-###,###,###,##0");
		return newValue.format(value);
	}

	public static String reportNumber(Double value) {
		if (value == null) { return ""; }
		// The value is passed through Util.euro before it is formatted with two decimals and the
		// same sign-column pattern.
		DecimalFormat currency = new DecimalFormat(" ###,###,###,##0.00;-###,###,###,##0.00");
		return currency.format(Util.euro(value));
	}

	public static String reportUnformattedNumber(Double value) {
		if (value == null) { return ""; }
		// No grouping and at most two decimals, with trailing zeros dropped, e.g. 2.50 gives
		// "2.5".
		DecimalFormat currency = new DecimalFormat("0.##");
		return currency.format(Util.euro(value));
	}

	public static String reportNumber(double value, String format) {
		// The caller's pattern is used as is; the value still goes through Util.euro first.
		DecimalFormat currency = new DecimalFormat(format);
		return currency.format(Util.euro(value));
	}

	public static String mapToString(Map<String, Object> map) {
		StringBuffer result = new StringBuffer();
		Set<String> keys = map.keySet();
		// Order follows the map's key iteration; only String, Date, Integer, Double, Boolean and
		// RangeElement values are written, while other types and null values are skipped silently.
		for (String key : keys) {
			Object object = map.get(key);
			if (object instanceof String) {
				result.append(key);
				result.append(": ");
				result.append((String) object);
				result.append("\n");
			}
			else if (object instanceof Date) {
				result.append(key);
				result.append(": ");
				result.append(Converter.dateToString((Date) object));
				result.append("\n");
			}
			else if (object instanceof Integer) {
				result.append(key);
				result.append(": ");
				result.append(Integer.toString( (Integer) object) );
				result.append("\n");
			}
			else if (object instanceof Double) {
				result.append(key);
				result.append(": ");
				result.append(Double.toString((Double) object) );
				result.append("\n");
			}
			else if (object instanceof Boolean) {
				result.append(key);
				result.append(": ");
				result.append(Converter.booleanToGuiString((Boolean) object) );
				result.append("\n");
			}
			else if (object instanceof RangeElement) {
				result.append(key);
				result.append(": ");
				result.append(((RangeElement) object).toString());
				result.append("\n");
			}
		}
		String ret = result.toString();
		// If no entry was written, the result is "keine" instead of an empty string.
		if (Util.isEmpty(ret)) { ret = "keine"; }
		return ret;
	}

	public static String twoToOne(String a, String b) {
		// Returns the first non-empty value, otherwise b normalized via Util.NotNull.
		if (!Util.isEmpty(a)) { return Util.NotNull(a); }
		return Util.NotNull(b);
	}

	public static String getWohnort(String lkz, String plz, String ort) {
		StringBuffer sb = new StringBuffer();
		// Country code "D" is hidden, e.g. ("D", "12345", "X") gives "12345 X", while ("A",
		// "1010", "X") gives "A 1010 X".
		if (!Util.isEmpty(lkz) && !Util.equals(lkz, "D")) { sb.append(Util.NotNull(lkz)); sb.append(" "); }
		if (!Util.isEmpty(plz)) { sb.append(Util.NotNull(plz)); sb.append(" "); }
		sb.append(Util.NotNull(ort));
		return sb.toString();
	}

	public static String getWohnortWithLkz(String lkz, String plz, String ort) {
		StringBuffer sb = new StringBuffer();
		// Unlike getWohnort, any non-empty country code is shown.
		if (!Util.isEmpty(lkz)) { sb.append(Util.NotNull(lkz)); sb.append(" "); }
		if (!Util.isEmpty(plz)) { sb.append(Util.NotNull(plz)); sb.append(" "); }
		sb.append(Util.NotNull(ort));
		return sb.toString();
	}

	public static boolean isNamensvorsatzSonderbehandlung(String namensvorsatz) {
		// Only these three exact values are true; the comparison is done by Util.equals.
		return Util.equals(namensvorsatz, "Freiherr") || Util.equals(namensvorsatz, "Freifrau") || Util.equals(namensvorsatz, "Freiin");
	}

	public static double getQuote(int a, int b) {
		// Percentage share, e.g. (1, 4) gives 25.0; a zero divisor yields 0 instead of an error.
		if (b!=0) { return (double)a / b * 100.0; }
		return 0;
	}

	public static double getQuote(double a, double b) {
		// Both operands and the result go through Util.euro.
		if (b!=0) { return Util.euro(Util.euro(a) / Util.euro(b) * 100); }
		return 0;
	}

	/*
	 * Veraenderung in Prozent
	 */
	public static double getRelQuote(double a, double b) {
		// Change of a relative to b in percent, e.g. (110, 100) gives 10.
		if (b!=0) { return getQuote(Util.euro(a) - Util.euro(b), Util.euro(b)); }
		return 0;
	}

	public static String getToken(String s, String separator, int pos) {
		// The separator is a regular expression for String.split, so characters such as "." or "|"
		// need escaping; a position past the last token gives null.
		String[] a = s.split(separator);
		if (pos>=a.length) { return null; }
		return a[pos];
	}

	public String string2latLong(String s) {
		// Empty input gives a fixed default; otherwise the part after the first dot is padded with
		// zeros to at least two digits, e.g. "7.5" gets the fraction "50", and the integer part is
		// padded by Converter to two places.
		if (Util.isEmpty(s)) { return "00.0000"; }
		String[] a = s.split("\\.");
		String f = a.length > 1 ? a[1] : "";
		while (f.length() < 2) { f = f + "0"; }
		String r = Converter.stringToLeading0String(a[0], 2)+"."+ f;
		return r;
	}
}
