package de.alvozo.common.io;

import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.InternalErrorException;
import de.alvozo.common.exceptions.MappingException;
import de.alvozo.common.exceptions.TechnicalException;

import java.io.IOException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Basis aller Datei-Importer. Der FileProcessor liest die Datei zeilenweise und ruft je Datei
 * prepareNewFile(), preImport(), für jede Zeile processLine(), danach postImport() und getNumProcessed() auf.
 * Die Ableitung wandelt in line2object() die Zeile in ein Objekt und speichert es in save().
 */
public abstract class AbstractFileImporter
{
	private static Log log = LogFactory.getLog(AbstractFileImporter.class);

	private static final String UTF8_BOM = "\uFEFF";

	protected FileProcessor fileProcessor;
	protected Date now;

	private int lineNumber;		// Nummer der aktuellen Zeile (die erste Zeile hat die Nummer 1)
	private int numProcessed;	// Anzahl der gespeicherten Sätze der aktuellen Datei
	private String line;		// aktuelle Zeile
	private String[] csvTokens;	// Tokens der aktuellen Zeile, getrennt durch ';'
	private int csvPos;
	private String[] tabTokens;	// Tokens der aktuellen Zeile, getrennt durch Tabulator
	private int tabPos;

	protected AbstractFileImporter(FileProcessor fileProcessor)
	{
		this.fileProcessor = fileProcessor;
	}

	/////////////////////////////////////////////////////////////////
	//////////////////////  Konfiguration //////////////////////////
	/////////////////////////////////////////////////////////////////

	public abstract String getLogfileDir() throws InternalErrorException;

	public abstract String getImportDir() throws InternalErrorException;

	public abstract String getResultfileName() throws InternalErrorException;

	public abstract String getImportFilename();

	public abstract String getExtension();

	/** Wird die Import-Datei nach dem Import gelöscht? */
	public abstract boolean isRemoveFile();

	/** Die Ergebnisdatei liegt im Log-Verzeichnis. */
	public String getResultfilePath() throws InternalErrorException
	{
		return getLogfileDir();
	}

	public String getResultfileExtension()
	{
		return "txt";
	}

	/** Wird die Import-Datei nach dem Import in das Verzeichnis historie verschoben? */
	public boolean isMoveFileToHistorie()
	{
		return false;
	}

	/////////////////////////////////////////////////////////////////
	//////////////////////  Verarbeitung ///////////////////////////
	/////////////////////////////////////////////////////////////////

	/**
	 * Wandelt die aktuelle Zeile in ein Objekt.
	 * @return true, wenn das Objekt gespeichert werden soll
	 */
	public abstract boolean line2object(String line)
		throws IOException, DatabaseException, MappingException, TechnicalException, CalculationException;

	public abstract void save(boolean fast) throws DatabaseException;

	public abstract void preImport() throws DatabaseException;

	public abstract void postImport() throws DatabaseException;

	/** Zähler für eine neue Datei zurücksetzen. */
	public void prepareNewFile()
	{
		// Called once per file before preImport; without it lineNumber and numProcessed would
		// carry over from the previous file.
		lineNumber = 0;
		numProcessed = 0;
	}

	/**
	 * Verarbeitet eine Zeile. Ein Fehler bricht den Import ab (der FileProcessor ruft dann handleError() auf).
	 * @return Anzahl der bisher gespeicherten Sätze der Datei
	 */
	public int processLine(String line)
		throws IOException, DatabaseException, MappingException, TechnicalException, CalculationException
	{
		// Counted before line2object, so the first line is number 1 and handleError reports the
		// failing line.
		lineNumber++;
		this.line = line;
		// Drops the previous line's tokens so that the first token call splits this line.
		csvTokens = null;
		tabTokens = null;
		if (line2object(line))
		{
			save(false);
			// Only lines accepted by line2object are counted, so the result can lag behind
			// lineNumber.
			numProcessed++;
		}
		return numProcessed;
	}

	public int getNumProcessed()
	{
		return numProcessed;
	}

	public int getLineNumber()
	{
		return lineNumber;
	}

	/** Liefert das nächste durch ';' getrennte Token der aktuellen Zeile, null wenn keins mehr folgt. */
	public String getCsvToken()
	{
		if (csvTokens == null)
		{
			// Limit -1 keeps trailing empty fields: "a;;" gives "a", "", "" and then null.
			csvTokens = line.split(";", -1);
			csvPos = 0;
		}
		return csvPos < csvTokens.length ? csvTokens[csvPos++] : null;
	}

	/** Liefert das nächste durch Tabulator getrennte Token der aktuellen Zeile, null wenn keins mehr folgt. */
	public String getTabToken()
	{
		if (tabTokens == null)
		{
			// Limit -1 keeps trailing empty fields, as for the CSV tokens.
			tabTokens = line.split("\t", -1);
			tabPos = 0;
		}
		return tabPos < tabTokens.length ? tabTokens[tabPos++] : null;
	}

	/** Entfernt die UTF-8 Byte-Order-Mark am Anfang (erste Zeile von Dateien aus Excel u.ä.). */
	public String removeUTF8BOM(String s)
	{
		// Only one leading U+FEFF is removed.
		if (s.startsWith(UTF8_BOM))
			return s.substring(1);
		return s;
	}

	/**
	 * Fehler, der den Import der Datei abbricht.
	 * @throws TechnicalException immer, mit Datei, Zeile und Fehlermeldung
	 */
	public void handleError(String importFilename, Exception e) throws TechnicalException
	{
		StringBuffer text = new StringBuffer();
		text.append("Fehler beim Import.\n");
		text.append("Datei: ");
		text.append(importFilename);
		text.append("\n");
		// The line is left out when the error happens before the first line, for example in
		// preImport.
		if (lineNumber > 0)
		{
			text.append("Zeile: ");
			text.append(lineNumber);
			text.append("\n");
		}
		text.append("Fehlertyp: ");
		text.append(e.getClass().getCanonicalName());
		text.append("\n");
		text.append("Fehlermeldung: " + e.getMessage());
		log.error(text.toString());

		// Always throws, so no caller continues past this call.
		throw new TechnicalException(text.toString());
	}
}
