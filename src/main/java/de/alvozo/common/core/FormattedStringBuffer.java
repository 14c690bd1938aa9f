/*
 * Builds report, CSV and SQL text in one StringBuffer through append-only calls, then hands it out
 * with toString, toUnixString or getStringBuffer. Lines end in CRLF, each CSV value is followed by
 * a semicolon, and padded column output goes through the fixed-width helpers of Converter. reset
 * starts a new buffer rather than clearing the old one.
 */
package de.alvozo.common.core;

import java.io.IOException;
import java.util.Date;

public class FormattedStringBuffer {

	StringBuffer sb = new StringBuffer();

	public void reset() {
		// A StringBuffer obtained earlier from getStringBuffer keeps its old content and receives
		// no further appends.
		this.sb = new StringBuffer();
	}

	/**
	 * print Leerzeichen
	 */
	public void blank() throws IOException {
		sb.append(" ");
	}

	public void blank(int n) throws IOException {
		for (int i = 0; i < n; i++)
			sb.append(" ");
	}

	/**
	 * print String n-mal hintereinander
	 */
	public void repeat(String s, int n) throws IOException {
		for (int i = 0; i < n; i++)
			sb.append(s);
	}

	/**
	 * print new line
	 */
	public void newLine() throws IOException {
		sb.append("\r\n");
	}

	/**
	 * print Csv-Separator (Semikolon)
	 */
	public void csvSeparator() throws IOException {
		sb.append(";");
	}

	public void print(String text) throws IOException {
		sb.append(text);
	}

	public void printQuoted(String text) throws IOException {
		sb.append("'" + text + "'");
	}

	public void printDoubleQuoted(String text) throws IOException {
		sb.append("\"" + text + "\"");
	}

	public void print(Date text) throws IOException {
		sb.append(Converter.dateToString(text));
	}

	/**
	 * printCsv("a;b") writes ab; so the column count stays intact; a null text throws
	 * NullPointerException at replace.
	 */
	public void printCsv(String text) throws IOException {
		// enthaltene Semikolons entfernen, damit sie nicht als Separator gelten
		sb.append(text.replace(";", ""));
		csvSeparator();
	}

	/**
	 * Numeric CSV values are appended in plain Java string form, so the values 1 and 2 become 1;2;
	 * with a trailing separator.
	 */
	public void printCsv(int text) throws IOException {
		sb.append(text);
		csvSeparator();
	}

	public void printCsv(double text) throws IOException {
		sb.append(text);
		csvSeparator();
	}

	public void printCsv(long text) throws IOException {
		sb.append(text);
		csvSeparator();
	}

	public void printCsv(Date text) throws IOException {
		sb.append(Converter.dateToString(text));
		csvSeparator();
	}

	public void printSql(String text) throws IOException {
		// Replaces every occurrence of the literal text Constants.DOS_NEWLINE inside text with
		// CRLF.
		sb.append(text.replace("Constants.DOS_NEWLINE", "\r\n"));
	}

	public void print(int text) throws IOException {
		// print numbers go through Formatter report formatting, while println appends the plain
		// Java string form instead.
		sb.append(Formatter.pReportNumber(text));
	}

	public void print(long text) throws IOException {
		sb.append(Formatter.pReportNumber(text));
	}

	public void print(double text) throws IOException {
		sb.append(Formatter.reportNumber(text));
	}

	public void println(String text) throws IOException {
		sb.append(text);
		newLine();
	}

	public void println(int text) throws IOException {
		sb.append(text);
		newLine();
	}

	public void println(long text) throws IOException {
		sb.append(text);
		newLine();
	}

	public void println(double text) throws IOException {
		sb.append(text);
		newLine();
	}

	public void lprint(String text, int len) throws IOException {
		// Util.NotNull is applied to the text before padding to len; the lprint and rprint pairs
		// differ only in whether Converter pads with trailing or leading blanks.
		sb.append(Converter.stringToTrailingBlankString(Util.NotNull(text), len));
	}

	public void rprint(String text, int len) throws IOException {
		sb.append(Converter.stringToLeadingBlankString(Util.NotNull(text), len));
	}

	public void lprint(int ntext, int len) throws IOException {
		sb.append(Converter.stringToTrailingBlankString(Converter.intToString(ntext), len));
	}

	public void rprint(int ntext, int len) throws IOException {
		sb.append(Converter.stringToLeadingBlankString(Converter.intToString(ntext), len));
	}

	public void printLeading0(int ntext, int len) throws IOException {
		sb.append(Converter.stringToForceLeading0String(Converter.intToString(ntext), len));
	}

	public void lprint(long ntext, int len) throws IOException {
		sb.append(Converter.stringToTrailingBlankString(Converter.longToString(ntext), len));
	}

	public void rprint(long ntext, int len) throws IOException {
		sb.append(Converter.stringToLeadingBlankString(Converter.longToString(ntext), len));
	}

	public void lprint(double ntext, int len) throws IOException {
		sb.append(Converter.stringToTrailingBlankString(Converter.doubleToString(ntext), len));

	}

	public void rprint(double ntext, int len) throws IOException {
		sb.append(Converter.stringToLeadingBlankString(Converter.doubleToString(ntext), len));
	}

	@Override
	public String toString() {
		return sb.toString();
	}

	public String toUnixString() {
		// Converts every CRLF, including those from newLine and printSql, to LF; lone CR
		// characters stay.
		return sb.toString().replace("\r\n", "\n");
	}

	public StringBuffer getStringBuffer() {
		return sb;
	}

	

}
