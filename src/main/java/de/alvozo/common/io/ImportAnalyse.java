/*
 * Imports analysis text rows from a UTF-8 CSV file into the SQLite database as core or custom
 * analysis records, depending on the core flag. doImport asks the user for a file, builds a
 * FileProcessor and this worker, passes both to processImport, and then shows the counters from
 * getResultString in a popup. preImport clears the existing records of the selected kind.
 * line2object turns each data row into an Analyse, keeps it in the element field and validates it,
 * and save writes that element. The Statistik counters are shared across these calls; in
 * simulation mode nothing is truncated or written.
 */
package de.alvozo.common.io;

import de.alvozo.client.gui.popup.filter.PopupFileDialog;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.FormattedStringBuffer;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Analyse;
import de.alvozo.common.datamodel.admin.CoreAnalyse;
import de.alvozo.common.datamodel.admin.CustomAnalyse;
import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.InternalErrorException;
import de.alvozo.common.exceptions.MappingException;
import de.alvozo.common.exceptions.ReportException;
import de.alvozo.common.exceptions.TechnicalException;
import de.alvozo.common.validation.AnalyseValidator;

import java.io.IOException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImportAnalyse extends AbstractFileImporter  {
	private static Log log = LogFactory.getLog(ImportAnalyse.class);

	private static final int INTERVALL_ZWISCHENSUMME = 100;
	private static boolean COMMIT_ALLOWED = false;

	//------------------------------------------------------------------------------

	enum Spalte {
		/**
		 * Besides naming a column, this constant's name is what line2object compares the first
		 * token with to recognise the header row.
		 */
		HOROSKOP,
		SORT1,
		SORT2,
		STUFE1,
		STUFE2,
		PLANET1,
		PLANET2,
		TKZ1,
		TKZ2,
		ASPEKT,
		HAUS,
		TEXT1,
		TEXT2,
		TEXTKEY
	}

	/**
	 * Built from all Spalte constants. prepareHeaderMap is fed the header line and fillValueMap
	 * each data line, and the typed getters then read fields by constant.
	 */
	ColumnHandler columnHandler = new ColumnHandler(Spalte.values());

	//------------------------------------------------------------------------------

	private class Statistik {
		/**
		 * Example: 10 data rows with 2 invalid and every save succeeding gives anzInput 10, anzErr
		 * 2, anzOk 8, anzImp 8. anzErr also grows when save fails, so a row can be counted in both
		 * anzOk and anzErr.
		 */
		int anzInput, anzErr, anzOk, anzImp, anzTerminated;
	}

	//------------------------------------------------------------------------------

	private static String importFilename = "analyse";
	private static String importExtension = "csv";
	/**
	 * The result file gets the same base name as the import file, "analyse".
	 */
	private String resultFileName = importFilename;

	private int batchTimeout = 0;
	private boolean core;
	private boolean simulation;
	private Statistik statistik = new Statistik();
	/**
	 * Holds the record from the latest line2object call, and save persists this field, so save
	 * only makes sense right after the line2object that built the row. A header line or an invalid
	 * row does not reset it.
	 */
	private Analyse element = null;

	SqLiteDatabase db = new SqLiteDatabase();
	AnalyseValidator validator;

	//------------------------------------------------------------------------------

	public String getResultString() throws IOException {
		if (statistik == null) return "";

		FormattedStringBuffer sb = new FormattedStringBuffer();
		// Every label is padded to the same length and every count is passed to rprint with width
		// 10, so the colons and numbers line up in one column.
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

	public ImportAnalyse(FileProcessor fileProcessor, boolean simulation, boolean core) {
		super(fileProcessor);
		this.simulation = simulation;
		this.core = core;
		// The validator is tied to the brand from the global settings, so the same file can pass
		// or fail depending on that brand.
		validator = new AnalyseValidator(GlobalData.getInstance().getBrand());
		// Sets the inherited now timestamp to the moment this worker is created.
		now = new Date();
	}

	//------------------------------------------------------------------------------

	@Override
	public String getLogfileDir() throws InternalErrorException {
		// Log files and the import file are both resolved under ./io, relative to the working
		// directory.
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

		// Only the first token has its BOM stripped here. Without that, a header row at the start
		// of the file would not match and would be mapped as data.
		String first = removeUTF8BOM(getCsvToken());
		String sp = Spalte.HOROSKOP.toString();
		if (Util.equalsIgnoreCase(first, sp)) { // HEADER ?
			// The whole line still carries the BOM before its first column name, so it is stripped
			// again before the header map is built.
			line = removeUTF8BOM(line);
			columnHandler.prepareHeaderMap(line);
			// Returning false marks the header as nothing to save. Statistik is left unchanged, so
			// headers never count as input.
			return false;
		}

		columnHandler.fillValueMap(line + " ");		// Tokenreihenfolge lt. Enum!!

		// The same core flag is passed to truncateAnalyse in preImport, so saved rows belong to
		// the kind of data that was just cleared.
		element = core ? new CoreAnalyse() : new CustomAnalyse();
		element.setHoroskop(columnHandler.getValue(Spalte.HOROSKOP));
		element.setSort1(columnHandler.getIntValue(Spalte.SORT1));
		element.setSort2(columnHandler.getIntValue(Spalte.SORT2));
		element.setStufe1(columnHandler.getIntValue(Spalte.STUFE1));
		element.setStufe2(columnHandler.getIntValue(Spalte.STUFE2));
		element.setPlanet1(columnHandler.getValue(Spalte.PLANET1));
		element.setTkz1(columnHandler.getValue(Spalte.TKZ1));
		element.setPlanet2(columnHandler.getValue(Spalte.PLANET2));
		element.setTkz2(columnHandler.getValue(Spalte.TKZ2));
		element.setAspekt(columnHandler.getValue(Spalte.ASPEKT));
		element.setHaus(columnHandler.getValue(Spalte.HAUS));
		element.setTextkey(columnHandler.getValue(Spalte.TEXTKEY));
		// \n replacen
		String t = columnHandler.getValue(Spalte.TEXT1);
		// The two characters backslash and n in the CSV become a real line break; for example,
		// Satz eins\nSatz zwei turns into two lines. The replace is skipped for values
		// Util.isEmpty accepts.
		if (!Util.isEmpty(t)) t = t.replace("\\n", "\n");
		element.setText1(t);
		t = columnHandler.getValue(Spalte.TEXT2);
		if (!Util.isEmpty(t)) t = t.replace("\\n", "\n");
		element.setText2(t);

		statistik.anzInput++;
		// On a validation failure the messages are already in the result file, and returning false
		// reports the row as not to be saved.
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
			// The element is still null only when no data row has been built yet.
			if (element == null) return;
			// Simulation validates and counts rows without writing them, so anzImp stays 0.
			if (simulation) return;
			db.save(element);
			statistik.anzImp++;

		} catch (Exception e) {
			// A failed write is counted as an error even though the row passed validation, and it
			// is rethrown as a DatabaseException.
			statistik.anzErr++;
			e.printStackTrace();
			throw new DatabaseException(DatabaseException.ErrorType.customText, e);
		}
	}

	//------------------------------------------------------------------------------

	@Override
	public boolean isRemoveFile() {
		// The import file stays in place after processing.
		return false;
	}

	//------------------------------------------------------------------------------

	@Override
	public void preImport() throws DatabaseException {
		// In simulation the existing records are left alone and anzTerminated stays 0.
		if (simulation) return;
		try {
			// Removes the existing records of the chosen kind before any row is saved. The count
			// it returns is reported as the ended records.
			statistik.anzTerminated = db.truncateAnalyse(core);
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
			// A cancelled dialog yields an empty name, and the method returns without importing or
			// showing a popup.
			if (Util.isEmpty(filename)) return;

			// Imports started from the dialog are always real, never simulated.
			boolean simulation = false;
			FileProcessor fp = FileProcessor.newTextFileProcessor("UTF-8");
			ImportAnalyse worker = new ImportAnalyse(fp, simulation, core);
			fp.processImport(worker, filename);
			Popup.infoCourier(worker.getResultString());

		} catch (Exception e) {
			// Any failure, including database errors, reaches the caller as a CalculationException
			// that keeps only the message, guarded against null by Util.NotNull.
			throw new CalculationException("Fehler beim Import. " + Util.NotNull(e.getMessage()));

		}
	}


	//------------------------------------------------------------------------------

	private boolean checkElement(Analyse obj) {
		// Each validator message goes to the result file prefixed with the current line, as in
		// "Zeile 12:  " followed by the text. Errors while writing are ignored, so the row is
		// still rejected even if logging fails.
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
