/*
 * Imports text records from a CSV file into the database, one line at a time, as either core or
 * custom texts. doImport asks the user for a file, builds a UTF-8 text FileProcessor and hands
 * this worker to its processImport. preImport empties the matching texts table. line2object turns
 * each data line into a Texte object, keeps it in the shared element field and validates it, and
 * save writes that element. A line whose first token is KEY is read as the header and only fixes
 * the column order. Counters in statistik are updated along the way, and getResultString formats
 * them for a popup at the end.
 */
package de.alvozo.common.io;

import de.alvozo.client.gui.popup.filter.PopupFileDialog;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.FormattedStringBuffer;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.CoreTexte;
import de.alvozo.common.datamodel.admin.CustomTexte;
import de.alvozo.common.datamodel.admin.Texte;
import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.InternalErrorException;
import de.alvozo.common.exceptions.MappingException;
import de.alvozo.common.exceptions.ReportException;
import de.alvozo.common.exceptions.TechnicalException;
import de.alvozo.common.validation.TexteValidator;

import java.io.IOException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  Import Texte
 *
 */
public class ImportTexte extends AbstractFileImporter {

	private static Log log = LogFactory.getLog(ImportTexte.class);

	private static final int INTERVALL_ZWISCHENSUMME = 100;

	private static boolean COMMIT_ALLOWED = false;

	/**
	 * Column names expected in the header line; KEY also marks which line is the header, since a
	 * data line normally has a key value there instead.
	 */
	enum Spalte {
		KEY,
		KLASSE,
		STUFE,
		URL,
		TEXT
	};

	/**
	 * Maps the header's column names to positions once the header line is seen, then serves each
	 * data line's values by Spalte.
	 */
	ColumnHandler columnHandler = new ColumnHandler(Spalte.values());

	/** Interner Sammelbehaelter fuer aktuelle Statistik */
	private class Statistik {
		int anzInput;
		/**
		 * Raised both by failed validation and by a failed database write, so one record can count
		 * as ok and as faulty.
		 */
		int anzErr;
		int anzOk;
		/**
		 * Counts only records actually written, so it stays 0 in simulation mode.
		 */
		int anzImp;
		int anzTerminated;
	}
	private static String importFilename = "texte";
	private static String importExtension = "csv";
	private String resultFileName = importFilename;
	private int batchTimeout = 0;

	private boolean core;
	private boolean simulation;
	private Statistik statistik = new Statistik();
	/**
	 * Last record built by line2object; save writes whatever this holds, so the two share state
	 * through this field.
	 */
	private Texte element = null;
	SqLiteDatabase db = new SqLiteDatabase();

	/**
	 * Gibt Statistik-String zurueck (Infos nach dem Einlesen)
	 * @return
	 * @throws IOException
	 */
	public String getResultString() throws IOException {
		// Five fixed-width labels, each followed by its counter right-aligned in 10 characters.
		if (statistik == null) return "";
		FormattedStringBuffer sb = new FormattedStringBuffer();
		int num_len = 10;
		sb.print("Datensätze in der Datei       : ");
		sb.rprint(Formatter.reportNumber(statistik.anzInput), num_len);
		sb.newLine();
		sb.print("Datensätze fehlerhaft         : ");
		sb.rprint(Formatter.reportNumber(statistik.anzErr), num_len);
		sb.newLine();
		sb.print("Datensätze ok                 : ");
		sb.rprint(Formatter.reportNumber(statistik.anzOk), num_len);
		sb.newLine();
		sb.print("Datensätze importiert         : ");
		sb.rprint(Formatter.reportNumber(statistik.anzImp), num_len);
		sb.newLine();
		sb.print("vorhandene Datensätze beendet : ");
		sb.rprint(Formatter.reportNumber(statistik.anzTerminated), num_len);
		sb.newLine();
		return sb.toString();
	}

	TexteValidator validator;

	/**
	 * core selects CoreTexte or CustomTexte for every record and which table preImport empties;
	 * simulation suppresses all database writes.
	 */
	public ImportTexte(FileProcessor fileProcessor, boolean simulation, boolean core) {
		super(fileProcessor);
		this.simulation = simulation;
		this.core = core;
		validator = new TexteValidator(GlobalData.getInstance().getBrand());
		now = new Date();
	}

	@Override
	public String getLogfileDir() throws InternalErrorException {
		return "./io";
	}

	@Override
	public String getImportDir() throws InternalErrorException {
		return "./io";			// Verzeichnis mit Eingabedateien
	}

	@Override
	public String getResultfileName() throws InternalErrorException {
		return resultFileName;
	}

	@Override
	public String getImportFilename() {
		return importFilename;
	}

	@Override
	public String getExtension() {
		return importExtension;
	}



	@Override
	public boolean line2object(String line) throws IOException, DatabaseException, MappingException, TechnicalException {
		log.debug("Start line2Object");
		boolean saveFlag = true;

		// Kopfzeile erkennen und Zuordnung merken
		String first = removeUTF8BOM(getCsvToken());
		// Header detection: the first CSV token, with any UTF-8 BOM stripped, is compared
		// case-insensitively with "KEY"; on a match the whole line builds the header map and false
		// is returned so nothing is saved.
		String sp = Spalte.KEY.toString();
		if (Util.equalsIgnoreCase(first,sp)) {
			line = removeUTF8BOM(line);
			columnHandler.prepareHeaderMap(line);
			return false;
		}
		columnHandler.fillValueMap(line + " ");				// wenn Trennzeichen am Ende recht, muss fehlendes Token mit leerem String aufgefuellt werden

		element = core? new CoreTexte() : new CustomTexte();
		element.setKey(columnHandler.getValue(Spalte.KEY));
		element.setKlasse(columnHandler.getValue(Spalte.KLASSE));
		element.setStufe(columnHandler.getIntValue(Spalte.STUFE));
		element.setUrl(columnHandler.getValue(Spalte.URL));
		element.setText(columnHandler.getValue(Spalte.TEXT));

		// (1) CSV-Datei transportiert hier ein "\n"-Literal (also: "\" gefolgt von "n") statt eines Zeichens mit dem Code 10
		// (2) Hier dieses Literal "\n" ("\\n" ist Java-Literal) durch einzelnes "\n" (hier "\n" ist kein Literal, nun einzelnes Zeichen) ersetzen
		String t = columnHandler.getValue(Spalte.TEXT);
		// The isEmpty check keeps replace from being called on an empty or missing text; a value
		// "A\nB" with a literal backslash becomes two lines.
		if (!Util.isEmpty(t)) t = t.replace("\\n", "\n");		// siehe (1)+(2)
		element.setText(t);
		
		// Only data lines reach this point, so the header line is never counted as input.
		statistik.anzInput++;
		if (!checkElement(element)) {
			statistik.anzErr++;
			return false;
		}
		statistik.anzOk++;
		log.debug("Ende line2Object");
		return saveFlag;
	}
	
	@Override
	public void save(boolean fast) throws DatabaseException {
		try {
			// Nothing is written when no record has been built yet, or in simulation mode.
			if (element == null) return;
			if (simulation) return;
			db.save(element);
			statistik.anzImp++;
		} catch (Exception e) {
			statistik.anzErr++;
			e.printStackTrace();
			throw new DatabaseException(DatabaseException.ErrorType.customText, e);
		}
	}



	@Override
	public boolean isRemoveFile() {
		return false;
	}

	@Override
	public void preImport() throws DatabaseException {
		if (simulation) return;
		try {
			// The number returned by truncateTexte is shown as the count of existing records
			// ended.
			statistik.anzTerminated = db.truncateTexte(core);
		} catch (Exception e) {
			throw new DatabaseException(DatabaseException.ErrorType.customText, e);
		}
	}

	@Override
	public void postImport() throws DatabaseException {
	}


	/**
	 * Start-Methode fuer den externen Einsprung.
	 * @throws ReportException
	 */
	public static void doImport(boolean core) throws DatabaseException, CalculationException, ReportException {
		try {
			// An empty filename, as from a cancelled dialog, ends the import without any message.
			String filename = PopupFileDialog.openFileDialog("Texte einlesen", "", "*.csv");
			if (Util.isEmpty(filename)) return;

			// Fixed to false here, so an import from this entry point always writes to the
			// database.
			boolean simulation = false;				// Simulationsflag

			FileProcessor fp = FileProcessor.newTextFileProcessor("UTF-8");
			ImportTexte worker = new ImportTexte(fp, simulation, core);

			fp.processImport(worker, filename);
			Popup.infoCourier(worker.getResultString());
		} catch (Exception e) {
			// Any failure, including a database error from preImport or save, reaches the caller
			// as a CalculationException; NotNull keeps a missing message from showing as "null".
			throw new CalculationException("Fehler beim Import. " + Util.NotNull(e.getMessage()));
		}
	}

	/**
	 * Prueft das Element und schreibt die Fehler des Validators in die Result-Datei.
	 * @return
	 */
	private boolean checkElement(Texte obj) {
 	   if (!validator.isValid(obj)) {
		       try {
		    	   for (String s : validator.getErrorList()) {
		    		   // Each validator message is prefixed with the current line number; a
		    		   // failure while writing is ignored so the record is still rejected.
		    		   fileProcessor.getResultFile().println("Zeile " + getLineNumber() + ":  " + s);
		    	   }
		       } catch (Exception e1) {
				}
	 	      return false;
	 	   }
	 	   return true;
	}

}
