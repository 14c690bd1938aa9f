/*
 * Result file that writes numbers in report format and pads them to a fixed width. Integer and
 * long values go through Formatter.pReportNumber, while doubles and all padded variants use
 * Formatter.reportNumber. lprint pads with trailing blanks to get left-aligned columns, and rprint
 * pads with leading blanks to get right-aligned ones. printHeader starts a report with a title,
 * the current date and time, an optional second line and a rule of 80 dashes.
 */
package de.alvozo.common.io;

import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.core.Util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Date;

public class ResultFile extends ExportFile {

	public ResultFile(String filename, Charset encoding) throws IOException {
		super(filename, encoding);
	}

	public ResultFile(String path, String filename, String extension, Date now) throws IOException {
		super(path, filename, extension, now);
	}

	@Override
	public void print(int text) throws IOException {
		writer.write(Formatter.pReportNumber(text));
	}

	@Override
	public void print(long text) throws IOException {
		writer.write(Formatter.pReportNumber(text));
	}

	@Override
	public void print(double text) throws IOException {
		writer.write(Formatter.reportNumber(text));
	}

	@Override
	public void lprint(int ntext, int len) throws IOException {
		String text = Converter.stringToTrailingBlankString(Formatter.reportNumber(ntext), len);
		writer.write(text);
	}

	@Override
	public void rprint(int ntext, int len) throws IOException {
		String text = Converter.stringToLeadingBlankString(Formatter.reportNumber(ntext), len);
		writer.write(text);
	}

	@Override
	public void lprint(long ntext, int len) throws IOException {
		String text = Converter.stringToTrailingBlankString(Formatter.reportNumber(ntext), len);
		writer.write(text);
	}

	@Override
	public void rprint(long ntext, int len) throws IOException {
		String text = Converter.stringToLeadingBlankString(Formatter.reportNumber(ntext), len);
		writer.write(text);
	}

	@Override
	public void lprint(double ntext, int len) throws IOException {
		String text = Converter.stringToTrailingBlankString(Formatter.reportNumber(ntext), len);
		writer.write(text);
	}

	@Override
	public void rprint(double ntext, int len) throws IOException {
		String text = Converter.stringToLeadingBlankString(Formatter.reportNumber(ntext), len);
		writer.write(text);
	}

	
	public void printHeader(String text, String text2) throws IOException {
		println(text);
		println("Datum: " + Converter.timeToString(new Date()));
		// The subtitle line is left out when text2 is null or empty, which is what the
		// one-argument overload relies on.
		if (!Util.isEmpty(text2))
			println(text2);
		// A rule of 80 dashes followed by a blank line separates the header from the report body.
		repeat("-", 80);
		newLine();
		newLine();
	}

	public void printHeader(String text) throws IOException {
		printHeader(text, null);
	}
}
