package de.alvozo.common.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.alvozo.client.calculation.PersonendatenCalculator;
import de.alvozo.common.calculation.HoroskopCalculatorTest;
import de.alvozo.common.core.HinterLizenz;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Personendaten als CSV und JSON exportieren und wieder importieren (Datenbank db/cosmiccompass.db im Arbeitsverzeichnis der Tests).
 */
public class PersonendatenImportExportTest {

	/**
	 * The header follows the order of ImportPersonendaten.Spalte, so it always matches the columns
	 * the importer expects.
	 */
	private static final String KOPF = Stream.of(ImportPersonendaten.Spalte.values()).map(Enum::name).collect(Collectors.joining(";"));
	/**
	 * Coordinates are quoted fields. There are 18 fields in all; the last ones stay empty.
	 */
	private static final String ANNA = "Anna;Apfel;03.04.1975;14:30;Europe/Berlin;60;false;Frankfurt;\"50.11552\";\"8.68417\";EU;DE;60311;;;;;";
	private static final String BERT = "Bert;Berg;24.12.1960;06:05;Europe/Berlin;60;false;München;\"48.13743\";\"11.57549\";EU;DE;;;;;;";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SqLiteDatabase db;

	@Before
	public void setUp() throws Exception {
		db = HinterLizenz.start();
		// Removes the example person from start, so counts and comparisons see only this test's
		// persons.
		leere();
	}

	@Test
	public void csvExportUndImportErgebenDieselbenPersonen() throws Exception {
		// The umlaut checks that UTF-8 survives the round trip. Kapstadt adds a negative latitude.
		speichere("Anna", "Äpfelbaum", "03.04.1975", "14:30", false, "Frankfurt am Main", "50.11552", "8.68417");
		// Bert has a manual GMT offset, so both values of the flag are exported.
		speichere("Bert", "Zeller", "24.12.1960", "06:05", true, "Kapstadt", "-33.92487", "18.42406");
		List<String> vorher = beschreibe(db.select(new Personendaten()));
		String datei = tmp.newFile("personen.csv").getPath();

		assertEquals(2, new ExportPersonendaten().export(datei));
		leere();
		FileProcessor fp = FileProcessor.newTextFileProcessor("UTF-8");
		// Compared through beschreibe rather than ids, because ids are new after the reimport.
		assertEquals(2, fp.processImport(new ImportPersonendaten(fp, datei, false)));

		assertEquals(vorher, beschreibe(db.select(new Personendaten())));
	}

	@Test
	public void jsonExportUndImportErgebenDieselbenPersonen() throws Exception {
		Personendaten anna = speichere("Anna", "Äpfelbaum", "03.04.1975", "14:30", false, "Frankfurt am Main", "50.11552", "8.68417");
		// A note with a line break must survive the JSON round trip; it is compared below, outside
		// beschreibe.
		anna.setNotiz("Notiz\nmit Zeilenumbruch");
		db.save(anna);
		speichere("Bert", "Zeller", "24.12.1960", "06:05", true, "Kapstadt", "-33.92487", "18.42406");
		List<IBusinessObject> vorher = db.select(new Personendaten());
		String datei = tmp.newFile("personen.json").getPath();

		JsonModule modul = new JsonModule();
		assertEquals(2, modul.exportPersonendaten(datei));
		leere();
		assertEquals(2, modul.importPersonendaten(datei));

		List<IBusinessObject> nachher = db.select(new Personendaten());
		assertEquals(beschreibe(vorher), beschreibe(nachher));
		for (int i = 0; i < 2; i++) {
			Personendaten p = (Personendaten) vorher.get(i), q = (Personendaten) nachher.get(i);
			assertEquals(p.getNotiz(), q.getNotiz());
			assertEquals(p.getWohnort(), q.getWohnort());
			assertEquals(p.getGeburtsdatum(), q.getGeburtsdatum());
		}
	}

	@Test
	public void ungueltigeZeileWirdAlsFehlerhaftGezaehltUndUebersprungen() throws Exception {
		String zukunft = "Zukunft;Kind;01.01.2999;12:00;Europe/Berlin;60;false;Frankfurt;\"50.11552\";\"8.68417\";EU;DE;;;;;;";
		String falschesDatum = "Falsch;Datum;31.02.1980;12:00;Europe/Berlin;60;false;Frankfurt;\"50.11552\";\"8.68417\";EU;DE;;;;;;";
		// einer Zeile ohne die hinteren Spalten fehlt das Geburtsdatum
		String datei = schreibe("\uFEFF" + KOPF, ANNA, zukunft, falschesDatum, "Fehlende;Spalten", BERT);
		FileProcessor fp = FileProcessor.newTextFileProcessor("UTF-8");
		ImportPersonendaten importer = new ImportPersonendaten(fp, datei, false);

		// Two of the five data rows are valid: Anna and Bert.
		assertEquals(2, fp.processImport(importer));

		assertEquals(Arrays.asList("Apfel", "Berg"), nachnamen());
		// Future birth date, impossible date and missing columns count as three faulty rows.
		assertTrue(importer.getResultString(), importer.getResultString().matches("(?s).*fehlerhaft\\s+:\\s+3\\s.*"));
		String ergebnis = new String(Files.readAllBytes(new File(fp.getResultFile().getFilename()).toPath()), StandardCharsets.UTF_8);
		assertTrue(ergebnis, ergebnis.contains("Zeile 3:") && ergebnis.contains("Zeile 4:") && ergebnis.contains("Zeile 5:"));
	}

	private Personendaten speichere(String vorname, String nachname, String datum, String zeit, boolean gmtManuell,
			String ort, String lat, String lon) throws Exception {
		Personendaten p = HoroskopCalculatorTest.person(vorname, nachname, datum, zeit, ort, lat, lon);
		p.setGmtOffsetManuell(gmtManuell);
		p.setGmtOffsetInMinutes(120);
		p.setGeburtsortKontinent("EU");
		p.setGeburtsortLkz("DE");
		p.setTelefon("069 12345");
		p.setEmail(vorname.toLowerCase() + "@example.org");
		// prepareSave derives the UTC values from the local date and time. beschreibe compares
		// these values after the round trip.
		new PersonendatenCalculator().prepareSave(p);
		db.save(p);
		return p;
	}

	/** Die Felder, die der CSV-Export enthaelt, plus die daraus berechneten UTC-Werte. */
	private static List<String> beschreibe(List<IBusinessObject> personen) {
		List<String> liste = new ArrayList<String>();
		for (IBusinessObject bo : personen) {
			Personendaten p = (Personendaten) bo;
			liste.add(Stream.of(p.getVorname(), p.getNachname(), p.getGeburtsdatumLocal(), p.getGeburtszeitLocal(),
					p.getGeburtsdatumUtc(), p.getGeburtszeitUtc(), p.getTimezoneId(), "" + p.getGmtOffsetInMinutes(),
					"" + p.isGmtOffsetManuell(), p.getGeburtsort(), p.getLatitude(), p.getLongitude(), p.getGeburtsortKontinent(),
					p.getGeburtsortLkz(), p.getGeburtsortPlz(), p.getTelefon(), p.getHandy(), p.getInternet(), p.getEmail())
					.map(Util::NotNull).collect(Collectors.joining("|")));
		}
		return liste;
	}

	private List<String> nachnamen() throws Exception {
		return db.select(new Personendaten()).stream().map(bo -> ((Personendaten) bo).getNachname()).collect(Collectors.toList());
	}

	private String schreibe(String... zeilen) throws Exception {
		File datei = tmp.newFile();
		Files.write(datei.toPath(), Arrays.asList(zeilen), StandardCharsets.UTF_8);
		return datei.getPath();
	}

	private void leere() throws Exception {
		// db.delete is given a Personendaten, so each selected object is cast.
		for (IBusinessObject bo : db.select(new Personendaten()))
			db.delete((Personendaten) bo);
	}
}
