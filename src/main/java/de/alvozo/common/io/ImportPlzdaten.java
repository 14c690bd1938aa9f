/*
 * Adds postal-code places from the tab-separated plzdaten.txt in ./io to the existing Geodaten
 * table. Only rows whose country code LkzTimezoneMapper can map to a time zone are kept. The
 * constructor reads the highest stored Geodaten id so that new ids follow on from existing rows.
 * line2object builds one Geodaten per accepted line, and save writes it through the bulk save,
 * cycling that save every 500 records; preImport opens it and postImport closes it. preImport does
 * not recreate the table, and simulation mode parses and counts without writing.
 */
package de.alvozo.common.io;

import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.FormattedStringBuffer;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.core.LkzTimezoneMapper;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Geodaten;
import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.InternalErrorException;
import de.alvozo.common.exceptions.MappingException;
import de.alvozo.common.exceptions.ReportException;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImportPlzdaten extends AbstractFileImporter {
	
	private static Log log = LogFactory.getLog(ImportPlzdaten.class);
	private static final int INTERVALL_ZWISCHENSUMME = 500;	// Anzahl der datensaetze zwischen aktionen
	private static boolean COMMIT_ALLOWED = true; // Option zum Aktivieren/Deaktivieren des periodischen postBulkSaveGeodaten() und preBulkSaveGeodaten()
	private class Statistik {
		int anzInput;	//	gelesene Saetze in der Kontrolldateien
		int anzErr;		//	fehlerhaft Saetze in der Kontrolldateien
		int anzOk;		// 	Saetze ohne Fehler und besondere Behandlung
		int anzImp;		//	Saetze in die Datenbank importiert
		int anzTerminated;	//	alte Saetze, die durch diesen import beendet werden sollen.
	}
	
	
	private static String importFilename = "plzdaten";
	private static String importExtension = "txt";	
	private String resultFileName = importFilename;
	private int batchTimeout = 0;
	
	
	private boolean simulation;
	private Statistik statistik = new Statistik();
	private Geodaten element = new Geodaten();
	
	private SqLiteDatabase db = new SqLiteDatabase();
    private LkzTimezoneMapper lkzTimezoneMapper = new LkzTimezoneMapper();
    /**
     * Next id to hand out; only accepted lines use one, so the ids stay gapless across skipped
     * rows.
     */
    private int nextGeodatenId = 0;
	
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
		sb.print("vorhandene Datensätze beendet : "); sb.rprint(Formatter.reportNumber(statistik.anzTerminated), num_len); sb.newLine();

		return sb.toString();
	}

	
	
	/////////////////////////////////////////////////////////////////
	//////////////////////  Konstruktor /////////////////////////////
	/////////////////////////////////////////////////////////////////


	/**
	 * Erzeugt den Importer; neue Ids schliessen an die hoechste vorhandene Geodaten-Id an.
	 * @param fileProcessor
	 */
	public ImportPlzdaten(FileProcessor fileProcessor, boolean simulation) throws ClassNotFoundException, SQLException {
		super(fileProcessor);
		// If the largest stored id is 4711, the first accepted line gets 4712. Because this
		// queries the database, the constructor can fail before any import starts.
		nextGeodatenId = db.getMaxGeodatenId() + 1;
		this.simulation = simulation;
		now = new Date();
	}
	
	
	
	/////////////////////////////////////////////////////////////////
	//////////////////////  Konfiguration //////////////////////////
	/////////////////////////////////////////////////////////////////
	
	
	@Override
	public String getLogfileDir() throws InternalErrorException {
		return "./io";
	}
	

	@Override
	public String getImportDir() throws InternalErrorException {
		return "./io";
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


	
	
	/////////////////////////////////////////////////////////////////
	//////////////////////  Verarbeitung ///////////////////////////
	/////////////////////////////////////////////////////////////////

	@Override
	public boolean line2object(String line) throws IOException, DatabaseException, MappingException {
		boolean saveFlag = true;
		int lineNr = getLineNumber();
		
		// Only lines numbered 0 or below are skipped; every other line is parsed as data.
		if (lineNr <= 0)
			return false;
		
		element = new Geodaten();
		
        // The first column is the country code. A code with no known time zone ends the line with
        // false before any counter changes, so such lines appear nowhere in the summary.
        String lkz = getTabToken(); 
        String timezoneId = lkzTimezoneMapper.getTimezone(lkz);

        // nur wenn Zeitzone bekannt ist, wird der Datensatz uebernommen
        if (timezoneId == null)
            return false;
        
        // Post-increment: the current value becomes the id, then the counter advances.
        element.setId(nextGeodatenId++);
        element.setLkz(lkz);
        element.setTimezoneId(timezoneId);
        element.setPlz(getTabToken());
        element.setOrt(getTabToken());
        // Column layout: 1 lkz, 2 plz, 3 ort, 4 to 9 skipped, 10 latitude, 11 longitude. Each
        // getTabToken takes the next column, so changing the number of skips shifts the
        // coordinates.
        getTabToken();
        getTabToken();
        getTabToken();
        getTabToken();
        getTabToken();
        getTabToken();
        element.setLatitude(getTabToken());
        element.setLongitude(getTabToken());
        
		// Only accepted lines are counted, and each counts as both read and ok.
		statistik.anzInput++;
		statistik.anzOk++;
		return saveFlag;
	}


	@Override
	public void save(boolean fast) throws DatabaseException {
		try {
			if (element == null)
				return;
			if (simulation)	// nur zur pruefung der Datei
				return;

			db.bulkSaveGeodaten(element);
			statistik.anzImp++;
			
			// periodisches Commit
			if (COMMIT_ALLOWED) {
				// With 1234 accepted records the bulk save is closed and reopened after saves 500
				// and 1000, and postImport ends the rest.
				if (statistik.anzImp % INTERVALL_ZWISCHENSUMME == 0) {
					db.postBulkSaveGeodaten();
					db.preBulkSaveGeodaten();
					log.debug(Converter.timeToString(new Date()) + ", verarbeitet: " + Formatter.pReportNumber(statistik.anzImp));
				}
			}
		} catch (Exception e) {
			// Failures in the write or the periodic cycle are counted and rethrown wrapped in
			// DatabaseException.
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
			// Only opens the bulk save; existing rows stay, which is why new ids continue from the
			// stored maximum.
			db.preBulkSaveGeodaten();
		} catch (Exception e) {
			throw new DatabaseException(DatabaseException.ErrorType.customText, e);
		}
	}


	@Override
	public void postImport() throws DatabaseException {
		// Ends the open bulk save, which still holds the records written since the last cycle.
		db.postBulkSaveGeodaten();
	}

	
	
	/**
	 * Importiert die vorhandene Import-Datei in die Datenbank.
	 */	
	public static void doImport() throws DatabaseException, CalculationException, ReportException {
		try {
			boolean simulation = false;
			FileProcessor fp = FileProcessor.newTextFileProcessor("UTF-8");
			// Building the worker already queries the database, so a database failure here is also
			// wrapped into the CalculationException below.
			ImportPlzdaten worker = new ImportPlzdaten(fp, simulation);					
			fp.processImport(worker);
			Popup.info(worker.getResultString());
		} catch (Exception e) {
			throw new CalculationException("Fehler beim Import. " + Util.NotNull(e.getMessage() ));
		}
	}
	
}
