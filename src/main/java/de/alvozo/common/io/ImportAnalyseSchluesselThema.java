/*
 * Imports key-theme questions and answers per house from a UTF-8 CSV file into the SQLite
 * database, as core or custom records depending on the core flag. doImport selects the file by
 * dialog, runs this worker through a FileProcessor and shows the Statistik counts in a popup.
 * preImport clears the existing records of the chosen kind first. line2object builds an
 * AnalyseSchluesselThema from each data row, converting escaped line breaks in the question and
 * answer, and validates it; save then writes the element it left behind. In simulation mode
 * nothing is cleared or written.
 */
package de.alvozo.common.io;

import de.alvozo.client.gui.popup.filter.PopupFileDialog;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.FormattedStringBuffer;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.AnalyseSchluesselThema;
import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.InternalErrorException;
import de.alvozo.common.exceptions.MappingException;
import de.alvozo.common.exceptions.ReportException;
import de.alvozo.common.exceptions.TechnicalException;
import de.alvozo.common.validation.AnalyseSchluesselThemaValidator;

import java.io.IOException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImportAnalyseSchluesselThema extends AbstractFileImporter  {
	private static Log log = LogFactory.getLog(ImportAnalyseSchluesselThema.class);

	private static final int INTERVALL_ZWISCHENSUMME = 100;
	private static boolean COMMIT_ALLOWED = false;

	//------------------------------------------------------------------------------

	enum Spalte {
		/**
		 * HAUS comes first because line2object recognises the header row by comparing the first
		 * token with this constant's name.
		 */
		HAUS,
		SORT,
		ANZEIGEN,
		DOPPELZEICHEN,
		UEBERSCHRIFT,
		FRAGE,
		ANTWORT,
		PLANETEN,
		HAEUSER,
		TKZS,
		ASPEKTE,
		HERRSCHER
	}

	/**
	 * Built from all Spalte constants. The header line feeds prepareHeaderMap, each data line
	 * feeds fillValueMap, and the text, int and boolean getters read fields by constant.
	 */
	ColumnHandler columnHandler = new ColumnHandler(Spalte.values());

	//------------------------------------------------------------------------------

	private class Statistik {
		/**
		 * Example: 20 data rows with 3 invalid and every save succeeding give anzInput 20, anzErr
		 * 3, anzOk 17, anzImp 17. A failed save also raises anzErr, so one row can be counted as
		 * both ok and erroneous.
		 */
		int anzInput, anzErr, anzOk, anzImp, anzTerminated;
	}

	//------------------------------------------------------------------------------

	private static String importFilename = "analyseSchluesselThemen";
	private static String importExtension = "csv";
	/**
	 * The result file takes the import file's base name, "analyseSchluesselThemen".
	 */
	private String resultFileName = importFilename;

	private int batchTimeout = 0;
	private boolean core;
	private boolean simulation;
	private Statistik statistik = new Statistik();
	/**
	 * Written by line2object and read by save, so save depends on the line2object call for the
	 * same row. Header lines and invalid rows leave the previous value in place.
	 */
	private AnalyseSchluesselThema element = null;

	SqLiteDatabase db = new SqLiteDatabase();
	AnalyseSchluesselThemaValidator validator;

	//------------------------------------------------------------------------------

	public String getResultString() throws IOException {
		if (statistik == null) return "";

		FormattedStringBuffer sb = new FormattedStringBuffer();
		// Labels share one padded length and each count is passed to rprint with width 10, so the
		// numbers line up.
		int num_len = 10;

		sb.print("Datensätze in der Datei       : ");
		sb.rprint(Formatter.reportNumber(statistik.anzInput), num_len);
		sb.newLine();
		sb.print("Datensätze fehlerhaft         : ");
		sb.rprint(Formatter.reportNumber(statistik.anzErr	), num_len);
		sb.newLine();
		sb.print("Datensätze ok                 : ");
		sb.rprint(Formatter.reportNumber(statistik.anzOk	), num_len);
		sb.newLine();
		sb.print("Datensätze importiert         : ");
		sb.rprint(Formatter.reportNumber(statistik.anzImp), num_len);
		sb.newLine();
		sb.print("vorhandene Datensätze beendet : ");
		sb.rprint(Formatter.reportNumber(statistik.anzTerminated), num_len);
		sb.newLine();

		return sb.toString();
	}

	//------------------------------------------------------------------------------

	public ImportAnalyseSchluesselThema(FileProcessor fileProcessor, boolean simulation, boolean core) {
		super(fileProcessor);
		this.simulation = simulation;
		this.core = core;
		// Validity depends on the brand from the global settings.
		validator = new AnalyseSchluesselThemaValidator(GlobalData.getInstance().getBrand());
		// Records construction time in the inherited now field.
		now = new Date();
	}

	//------------------------------------------------------------------------------

	@Override
	public String getLogfileDir() throws InternalErrorException {
		// Logs and the import file are both found under ./io, relative to the working directory.
		return "./io";
	}

	@Override
	public String getImportDir() throws InternalErrorException {
		return "./io";
	}

	//------------------------------------------------------------------------------

	@Override
	public String getResultfileName() throws InternalErrorException {
		return resultFileName;
	}

	//------------------------------------------------------------------------------
	@Override
	public String getImportFilename() {
		return importFilename;
	}

	//------------------------------------------------------------------------------

	@Override
	public String getExtension() {
		return importExtension;
	}

	//------------------------------------------------------------------------------
	//
	//	für jede Zeile im Dateiobjekt werden die Tokens in Objekte konvertiert
	//
	//------------------------------------------------------------------------------

	@Override
	public boolean line2object(String line)
			throws IOException, DatabaseException, MappingException, TechnicalException
	{
		log.debug("Start line2Object");
		boolean saveFlag = true;

		// Stripping the BOM from the first token lets a header at the start of the file match
		// HAUS, in any case.
		String first = removeUTF8BOM(getCsvToken());
		String sp = Spalte.HAUS.toString();
		if (Util.equalsIgnoreCase(first, sp)) { // HEADER ?
			// The line itself still begins with the BOM, so it is removed again before the header
			// map is built.
			line = removeUTF8BOM(line);
			columnHandler.prepareHeaderMap(line);
			// A header line returns false without touching any counter.
			return false;
		}

		columnHandler.fillValueMap(line + " ");		// Tokenreihenfolge lt. Enum!!

		// The same core flag decides in preImport which records truncateAnalyseSchluesselThema
		// clears, so the new rows replace that same kind.
		element = AnalyseSchluesselThema.newInstance(core);
		element.setHaus(columnHandler.getValue(Spalte.HAUS));
		element.setSort(columnHandler.getIntValue(Spalte.SORT));
		// ANZEIGEN and UEBERSCHRIFT are read as booleans, while SORT and DOPPELZEICHEN are read as
		// integers.
		element.setAnzeigen(columnHandler.getBooleanValue(Spalte.ANZEIGEN));
		element.setDoppelzeichen(columnHandler.getIntValue(Spalte.DOPPELZEICHEN));
		element.setUeberschrift(columnHandler.getBooleanValue(Spalte.UEBERSCHRIFT));
		element.setFrage(columnHandler.getValue(Spalte.FRAGE));
		element.setAntwort(columnHandler.getValue(Spalte.ANTWORT));
		element.setPlaneten(columnHandler.getValue(Spalte.PLANETEN));
		element.setHaeuser(columnHandler.getValue(Spalte.HAEUSER));
		element.setTkzs(columnHandler.getValue(Spalte.TKZS));
		element.setAspekte(columnHandler.getValue(Spalte.ASPEKTE));
		element.setHerrscher(columnHandler.getValue(Spalte.HERRSCHER));
		// \n replacen
		String t = columnHandler.getValue(Spalte.FRAGE);
		if (!Util.isEmpty(t)) t = t.replace("\\n", "\n");
		element.setFrage(t);
		t = columnHandler.getValue(Spalte.ANTWORT);
		if (!Util.isEmpty(t)) t = t.replace("\\n", "\n");
		element.setAntwort(t);

		// Counts data rows only, since headers have already returned.
		statistik.anzInput++;
		// Rows that fail validation have their messages logged by checkElement and return false,
		// meaning they are not to be saved.
		if (!checkElement(element)) {
			statistik.anzErr++;
			return false;
		}
		statistik.anzOk++;

		log.debug("Ende line2Object");
		return saveFlag;
	}

	//------------------------------------------------------------------------------

	@Override
	public void save(boolean fast) throws DatabaseException {
		try {
			// The element stays null only until the first data row is built.
			if (element == null) return;
			// Simulation runs count and validate rows but never write, so anzImp stays 0.
			if (simulation) return;
			db.save(element);
			statistik.anzImp++;

		} catch (Exception e) {
			// A write failure is added to anzErr and rethrown as a DatabaseException.
			statistik.anzErr++;
			e.printStackTrace();
			throw new DatabaseException(DatabaseException.ErrorType.customText, e);
		}
	}

	//------------------------------------------------------------------------------

	@Override
	public boolean isRemoveFile() {
		// The CSV file is left in place after the import.
		return false;
	}

	//------------------------------------------------------------------------------

	@Override
	public void preImport() throws DatabaseException {
		// Simulation keeps the current records and leaves anzTerminated at 0.
		if (simulation) return;
		try {
			// Deletes the existing key themes of the chosen kind before saving new rows. The
			// returned count is reported as ended records.
			statistik.anzTerminated = db.truncateAnalyseSchluesselThema(core);
		} catch (Exception e) {
			throw new DatabaseException(DatabaseException.ErrorType.customText, e);
		}
	}

	//------------------------------------------------------------------------------

	@Override
	public void postImport() throws DatabaseException {
	}


	//------------------------------------------------------------------------------

	public static void doImport(boolean core) throws DatabaseException, CalculationException, ReportException {
		try {
			String filename = PopupFileDialog.openFileDialog("Analysedaten einlesen", "", "*.csv");
			// A cancelled dialog returns an empty name, and the import is skipped without a popup.
			if (Util.isEmpty(filename)) return;

			// Imports started here always write to the database.
			boolean simulation = false;
			FileProcessor fp = FileProcessor.newTextFileProcessor("UTF-8");
			ImportAnalyseSchluesselThema worker = new ImportAnalyseSchluesselThema(fp, simulation, core);
			fp.processImport(worker, filename);
			Popup.infoCourier(worker.getResultString());

		} catch (Exception e) {
			// Any exception reaches the caller as a CalculationException holding only its message,
			// passed through Util.NotNull.
			throw new CalculationException("Fehler beim Import. " + Util.NotNull(e.getMessage()));

		}
	}


	//------------------------------------------------------------------------------

	private boolean checkElement(AnalyseSchluesselThema obj) {
		// Each validator message goes to the result file with the current line number, as in
		// "Zeile 3:  " followed by the text. Write errors are ignored, and the row is rejected
		// regardless.
		if (!validator.isValid(obj)) {
			try {
				for (String s : validator.getErrorList()) {
					fileProcessor.getResultFile().println("Zeile " + getLineNumber() + ":  " + s);
				}
			} catch (Exception e) {}
			return false;
		}
		return true;
	}

	//------------------------------------------------------------------------------
}
