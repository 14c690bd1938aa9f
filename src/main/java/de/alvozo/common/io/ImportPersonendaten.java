/*
 * Imports person records from a CSV file whose path is passed in, with a heading line that names
 * the columns. line2object recognizes the heading by its first cell and hands it to columnHandler.
 * It then reads each later line into a Personendaten by Spalte constant, checks it with
 * checkElement and lets the calculator prepare it. save stores each prepared record singly with
 * db.save unless simulation is set. Validation messages go to the result file, whose name
 * getResultString shows when errors occurred.
 */
package de.alvozo.common.io;

import de.alvozo.client.calculation.PersonendatenCalculator;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.FormattedStringBuffer;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.InternalErrorException;
import de.alvozo.common.exceptions.MappingException;
import de.alvozo.common.exceptions.ReportException;
import de.alvozo.common.exceptions.TechnicalException;
import de.alvozo.common.validation.PersonendatenValidator;

import java.io.IOException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImportPersonendaten extends AbstractFileImporter {
	
    private static Log log = LogFactory.getLog(ImportPersonendaten.class);
	private static final int INTERVALL_ZWISCHENSUMME = 100;	// Anzahl der datensaetze zwischen aktionen
	private static boolean COMMIT_ALLOWED = false;
	private class Statistik {
		int anzInput;	//	gelesene Saetze in der Kontrolldateien
		int anzErr;		//	fehlerhaft Saetze in der Kontrolldateien
		int anzOk;		// 	Saetze ohne Fehler und besondere Behandlung
		int anzImp;		//	Saetze in die Datenbank importiert
		int anzTerminated;	//	alte Saetze fuer die gleiche Person, die durch diesen import beendet werden sollen.
	}

	/**
	 * The name of Vorname doubles as the heading marker; line2object compares it, ignoring case,
	 * with the first cell of each line.
	 */
	public enum Spalte {
		Vorname,
		Nachname,
		Geburtsdatum,
		Geburtszeit,
		Zeitzone,
		GmtOffset,
		GmtOffsetManuell,
		Geburtsort,
		Latitude,
		longitude,
		GeburtsortKontinent,
		GeburtsortLkz,
		GeburtsortPlz,
		Telefon,
		Handy,
		Internet,
		Email,
	}

	/////////////////////////////////////////////////////////////////////////
	/////////////////////////////  Daten  //////////////////////////////////
	/////////////////////////////////////////////////////////////////////////
	ColumnHandler columnHandler = new ColumnHandler(Spalte.values());
	/**
	 * Used both as the import file name and as the result file name.
	 */
	String filename;
	private int batchTimeout = 0;
	
	private boolean simulation;
	private Statistik statistik = new Statistik();
	/**
	 * Replaced by every data line; save stores whatever it holds.
	 */
	private Personendaten element = new Personendaten();

	SqLiteDatabase db = new SqLiteDatabase();
	/**
	 * Created once per importer with the current brand from GlobalData.
	 */
	PersonendatenValidator validator;
	PersonendatenCalculator calculator;


	
	/**
	 * Returns the summary text to report after import job completes.
	 */
	public String getResultString() throws IOException {
		if (statistik == null)
			return "";
		FormattedStringBuffer sb = new FormattedStringBuffer();
		int num_len = 10;
		
		sb.print("Datensätze in der Datei       : "); sb.rprint(Formatter.reportNumber(statistik.anzInput), num_len); sb.newLine();
		sb.print("Datensätze fehlerhaft         : "); sb.rprint(Formatter.reportNumber(statistik.anzErr), num_len); sb.newLine();
		sb.print("Datensätze ok                 : "); sb.rprint(Formatter.reportNumber(statistik.anzOk), num_len); sb.newLine();
		sb.print("Datensätze importiert         : "); sb.rprint(Formatter.reportNumber(statistik.anzImp), num_len); sb.newLine();

		// With no errors a success line follows. Otherwise the result file name is printed,
		// because checkElement wrote each rejected line's messages there. A failure to get that
		// name is ignored so the summary is still returned.
		if (statistik.anzErr == 0) 
			sb.println("Der Import war erfolgreich.");
		else {
			try {
				sb.print("weitere Details               : "); sb.println(fileProcessor.getResultFile().getFilename());
			} catch (Exception e) {}
		}
		
		return sb.toString();
	}

	
	
	/////////////////////////////////////////////////////////////////
	//////////////////////  Konstruktor /////////////////////////////
	/////////////////////////////////////////////////////////////////


	/**
	 * Erzeugt den Importer fuer die uebergebene Datei.
	 * @param fileProcessor
	 */
	public ImportPersonendaten(FileProcessor fileProcessor, String filename, boolean simulation) {
		super(fileProcessor);
		this.simulation = simulation;
		this.filename = filename;
		
		validator = new PersonendatenValidator(GlobalData.getInstance().getBrand());
		calculator = new PersonendatenCalculator();
		now = new Date();
	}
	
	
	
	/////////////////////////////////////////////////////////////////
	//////////////////////  Konfiguration //////////////////////////
	/////////////////////////////////////////////////////////////////
	
	
	@Override
	public String getLogfileDir() throws InternalErrorException {
		return "";
	}
	

	@Override
	public String getImportDir() throws InternalErrorException {
		return "";
	}


	@Override
	public String getResultfileName() throws InternalErrorException {
		return filename;
	}

	
	@Override
	public String getImportFilename() {
		return filename;
	}

	
	
	@Override
	public String getExtension() {
		return "";
	}


	
	
	/////////////////////////////////////////////////////////////////
	//////////////////////  Verarbeitung ///////////////////////////
	/////////////////////////////////////////////////////////////////

	@Override
	public boolean line2object(String line) throws IOException, DatabaseException, MappingException, TechnicalException, CalculationException {
		boolean saveFlag = true;
		
		// The first cell is read and any UTF-8 byte order mark removed, since a mark at the start
		// of the file would stop the heading from matching "Vorname".
		String first = removeUTF8BOM(getCsvToken());
		String sp = Spalte.Vorname.toString();
		if (Util.equalsIgnoreCase(first, sp)) {
			// Spaltennamen-Zeile
			line = removeUTF8BOM(line);
			// The mark is removed from the whole line too, so the first column name handed to
			// columnHandler is clean.
			columnHandler.prepareHeaderMap(line);
			return false;
		}
		
		columnHandler.fillValueMap(line + " ");	
		
		element = new Personendaten();
		element.setVorname(columnHandler.getValue(Spalte.Vorname));
		element.setNachname(columnHandler.getValue(Spalte.Nachname));
		element.setGeburtsdatumLocal(columnHandler.getValue(Spalte.Geburtsdatum));
		element.setGeburtszeitLocal(columnHandler.getValue(Spalte.Geburtszeit));				
		element.setTimezoneId(columnHandler.getValue(Spalte.Zeitzone));
		// GmtOffset is read as a whole number of minutes and GmtOffsetManuell as a boolean; every
		// other column stays text.
		element.setGmtOffsetInMinutes(columnHandler.getIntValue(Spalte.GmtOffset));
		element.setGmtOffsetManuell(columnHandler.getBooleanValue(Spalte.GmtOffsetManuell));
		element.setGeburtsort(columnHandler.getValue(Spalte.Geburtsort));				
		// Double-quote characters are stripped from the coordinates, so a cell written as "48.1"
		// is stored as 48.1.
		element.setLatitude(Converter.strip(columnHandler.getValue(Spalte.Latitude), "\""));
		element.setLongitude(Converter.strip(columnHandler.getValue(Spalte.longitude), "\""));
		element.setGeburtsortKontinent(columnHandler.getValue(Spalte.GeburtsortKontinent));				
		element.setGeburtsortLkz(columnHandler.getValue(Spalte.GeburtsortLkz));
		element.setGeburtsortPlz(columnHandler.getValue(Spalte.GeburtsortPlz));
		element.setTelefon(columnHandler.getValue(Spalte.Telefon));
		element.setHandy(columnHandler.getValue(Spalte.Handy));
		element.setInternet(columnHandler.getValue(Spalte.Internet));
		element.setEmail(columnHandler.getValue(Spalte.Email));
		
		// Bearbeitung des gelesenen Datensatzes
		statistik.anzInput++;
		// A line counts as read before validation, and an invalid one counts as an error and
		// returns false without counting as ok. For example, 10 data lines with 2 invalid give
		// anzInput 10, anzErr 2 and anzOk 8, and a failing save later adds to anzErr.
		if (!checkElement(element)) {
			statistik.anzErr++;
			return false;
		}
		// Only records that passed validation reach the calculator, which prepares them for
		// saving.
		calculator.prepareSave(element);
		statistik.anzOk++;

		log.debug("Ende line2Object");

		return saveFlag;
	}


	@Override
	public void save(boolean fast) throws DatabaseException {
		try {
			if (element == null)
				return;
			if (simulation)	// nur zur pruefung der Datei
				return;

			// Each record is saved on its own with no bulk-save session, which is why postImport
			// does no database work.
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
	

	
	/////////////////////////////////////////////////////////////////
	////////////  Lifecycle Methoden        /////////////////////////
	/////////////////////////////////////////////////////////////////	
	
	
	@Override
	public void preImport() throws DatabaseException {
		if (simulation)
			return;
		try {
			// Only the terminated counter is reset, and this importer's summary does not show it.
			statistik.anzTerminated = 0;
		} catch (Exception e) {
			throw new DatabaseException(DatabaseException.ErrorType.customText, e);
		}
	}


	@Override
	public void postImport() throws DatabaseException {
	}

	
	
	
	/////////////////////////////////////////////////////////////////
	///////////////////  Hilfsmethoden   ////////////////////////////
	/////////////////////////////////////////////////////////////////

	
	
    /**
     * Liest den Dateiinhalt ein.
     */    
    public static String doImport(String filename, boolean simulation) throws DatabaseException, CalculationException, ReportException {
		try {
			FileProcessor fp = FileProcessor.newTextFileProcessor("UTF-8");
			ImportPersonendaten worker = new ImportPersonendaten(fp, filename, simulation);					
			fp.processImport(worker);
			// The summary is shown in a monospaced popup and also returned; getResultString builds
			// the text anew from the same counters on each call.
			Popup.infoCourier(worker.getResultString());
			return worker.getResultString();
		} catch (Exception e) {
			throw new CalculationException("Fehler beim Import. " + Util.NotNull(e.getMessage() ));
		}
    }
	
	
	
	private boolean checkElement(Personendaten obj) {
		
		if (!validator.isValid(obj)) {
			try {
				// Each validator message is written to the result file with the line number in
				// front, for example "Zeile 7:  " followed by the message. Write failures are
				// swallowed so the record is still rejected.
				for (String s : validator.getErrorList())
					fileProcessor.getResultFile().println("Zeile " + getLineNumber() + ":  "  + s);
			} catch (Exception e) {}
			return false;
		}
		
		return true;
	}

}
