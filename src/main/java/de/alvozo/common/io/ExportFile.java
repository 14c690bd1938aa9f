/*
 * Writes export and result text files through a buffered writer in a chosen charset. Values are
 * written either as fixed-width fields (lprint, rprint, printLeading0) or as CSV fields (printCsv)
 * that each end with ';'. The numeric overloads turn the number into text and reuse the String
 * versions. newLine always writes CRLF. Buffered text is only sure to reach the file once close()
 * has run.
 */
package de.alvozo.common.io;

import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Textdatei für Exporte und Ergebnisse. Feste Feldlängen über lprint/rprint/printLeading0,
 * CSV-Felder über printCsv (jedes Feld endet mit ';'), Zeilenende "\r\n".
 */
public class ExportFile
{
	private static Log log = LogFactory.getLog(ExportFile.class);

	protected Writer writer;
	protected String filename;

	/**
	 * Legt die Datei an (eine vorhandene wird überschrieben).
	 */
	public ExportFile(String filename, Charset encoding) throws IOException
	{
		this.filename = filename;
		// FileOutputStream is opened without the append flag, so an existing file is truncated.
		// The writer owns the stream, and closing it closes the file.
		writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), encoding));
	}

	/**
	 * Legt die Datei path/filename_Zeitstempel.extension in UTF-8 an; ohne path relativ zum Arbeitsverzeichnis.
	 */
	public ExportFile(String path, String filename, String extension, Date now) throws IOException
	{
		// For example, path "out", filename "export" and extension "csv" give
		// out/export_<timestamp>.csv. The timestamp comes from
		// Converter.timeToExactSortableString(now).
		this(toFilename(path, filename + "_" + Converter.timeToExactSortableString(now) + "." + extension), StandardCharsets.UTF_8);
	}

	private static String toFilename(String path, String filename)
	{
		// When Util.isEmpty reports the path as empty, the name stays relative. Otherwise File
		// joins path and name with the platform separator.
		if (Util.isEmpty(path))
			return filename;
		return new File(path, filename).getPath();
	}

	public String getFilename()
	{
		return filename;
	}

	public void print(String text) throws IOException
	{
		writer.write(text);
	}

	public void print(int text) throws IOException
	{
		writer.write(Converter.intToString(text));
	}

	public void print(long text) throws IOException
	{
		writer.write(Converter.longToString(text));
	}

	public void print(double text) throws IOException
	{
		writer.write(Converter.doubleToString(text));
	}

	public void println(String text) throws IOException
	{
		print(text);
		newLine();
	}

	public void newLine() throws IOException
	{
		// CRLF is written on every platform, not the system line separator.
		writer.write("\r\n");
	}

	/**
	 * print String n-mal hintereinander
	 */
	public void repeat(String s, int n) throws IOException
	{
		// An n of zero or less writes nothing.
		for (int i = 0; i < n; i++)
			writer.write(s);
	}

	public void lprint(String text, int len) throws IOException
	{
		// The text passes through Util.NotNull, and Converter fits it to len. The numeric lprint
		// and rprint overloads below convert first and then delegate to these String versions.
		writer.write(Converter.stringToTrailingBlankString(Util.NotNull(text), len));
	}

	public void rprint(String text, int len) throws IOException
	{
		writer.write(Converter.stringToLeadingBlankString(Util.NotNull(text), len));
	}

	public void lprint(int ntext, int len) throws IOException
	{
		lprint(Converter.intToString(ntext), len);
	}

	public void rprint(int ntext, int len) throws IOException
	{
		rprint(Converter.intToString(ntext), len);
	}

	public void lprint(long ntext, int len) throws IOException
	{
		lprint(Converter.longToString(ntext), len);
	}

	public void rprint(long ntext, int len) throws IOException
	{
		rprint(Converter.longToString(ntext), len);
	}

	public void lprint(double ntext, int len) throws IOException
	{
		lprint(Converter.doubleToString(ntext), len);
	}

	public void rprint(double ntext, int len) throws IOException
	{
		rprint(Converter.doubleToString(ntext), len);
	}

	public void printLeading0(int ntext, int len) throws IOException
	{
		// Converter fits the decimal text of the number to len.
		writer.write(Converter.stringToForceLeading0String(Converter.intToString(ntext), len));
	}

	public void printLeading0(long ntext, int len) throws IOException
	{
		writer.write(Converter.stringToForceLeading0String(Converter.longToString(ntext), len));
	}

	/**
	 * CSV-Feld; enthaltene Semikolons werden entfernt, damit sie nicht als Separator gelten
	 */
	public void printCsv(String text) throws IOException
	{
		// Semicolons are removed rather than quoted, so "a;b" becomes "ab;". Every field,
		// including the last in a row, ends with ';'.
		writer.write(Util.NotNull(text).replace(";", ""));
		writer.write(";");
	}

	public void printCsv(int text) throws IOException
	{
		// String.valueOf gives, for example, 42 → "42;" and true → "true;".
		printCsv(String.valueOf(text));
	}

	public void printCsv(boolean text) throws IOException
	{
		printCsv(String.valueOf(text));
	}

	/**
	 * CSV-Feld in Anführungszeichen
	 */
	public void printCsvEncased(String text) throws IOException
	{
		// Quoting happens before printCsv strips semicolons, so "x;y" is written as "xy" in
		// quotes, followed by ';'.
		printCsv("\"" + Util.NotNull(text) + "\"");
	}

	/**
	 * CSV-Feld im Format des Exporters: mit führenden Nullen oder mit Blanks auf die Länge len aufgefüllt
	 */
	public void printCsv(AbstractExporter.FORMAT format, int len, String text) throws IOException
	{
		String s = Util.NotNull(text);
		// Any other FORMAT value, including null, leaves s unpadded. The == comparisons do not
		// throw on null.
		if (format == AbstractExporter.FORMAT.LEADING_ZERO)
			s = Converter.stringToForceLeading0String(s, len);
		else if (format == AbstractExporter.FORMAT.TRAILING_BLANK)
			s = Converter.stringToTrailingBlankString(s, len);
		printCsv(s);
	}

	public void printCsv(AbstractExporter.FORMAT format, int len, int value) throws IOException
	{
		printCsv(format, len, String.valueOf(value));
	}

	public void printCsv(AbstractExporter.FORMAT format, int len, long value) throws IOException
	{
		printCsv(format, len, String.valueOf(value));
	}

	public void printCsv(AbstractExporter.FORMAT format, int len, double value) throws IOException
	{
		// The int and long overloads use String.valueOf, but double goes through
		// Converter.doubleToString, so doubles get Converter's formatting.
		printCsv(format, len, Converter.doubleToString(value));
	}

	/**
	 * Schließt die Datei; ein Fehler wird nur protokolliert.
	 */
	public void close()
	{
		try
		{
			// Closing the BufferedWriter flushes pending text and closes the underlying stream. An
			// IOException is only logged, so the caller gets no exception.
			writer.close();
		}
		catch (IOException e)
		{
			log.error("Fehler beim Schließen der Datei " + filename + ". " + e.getMessage());
		}
	}
}
