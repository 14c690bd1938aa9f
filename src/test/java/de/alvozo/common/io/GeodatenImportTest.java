/*
 * Writes a GeoNames place file and a postcode file into the io directory relative to the working
 * directory, imports both, and compares the resulting Geodaten rows as pipe-joined strings. The
 * cleanup after the test empties the geodata table and removes the written files, so a later run
 * starts from the same state.
 */
package de.alvozo.common.io;

import static org.junit.Assert.assertEquals;

import de.alvozo.common.core.HinterLizenz;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Geodaten;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;

/**
 * Orte (io/geodaten.txt) und Postleitzahlen (io/plzdaten.txt) im Tab-getrennten GeoNames-Format einlesen (Datenbank db/core.db).
 */
public class GeodatenImportTest {

	private SqLiteDatabase db;

	@Test
	public void orteUndPostleitzahlenLandenInDerKerndatenbank() throws Exception {
		// No database files are deleted first here. Cleanup is left to aufraeumen instead.
		db = HinterLizenz.start();
		schreibe("io/geodaten.txt",
				"geonameid\tname\tasciiname\talternatenames\tlatitude\tlongitude\tfeature class\tfeature code\tcountry code\tcc2\tadmin1 code\tadmin2 code\tadmin3 code\tadmin4 code\tpopulation\televation\tdem\ttimezone\tmodification date",
				"2925533\tFrankfurt am Main\tFrankfurt am Main\tFrancfort\t50.11552\t8.68417\tP\tPPLA2\tDE\t\t05\t064\t06412\t06412000\t650000\t\t100\tEurope/Berlin\t2023-01-01",
				"2761369\tWien\tVienna\tVienna\t48.20849\t16.37208\tP\tPPLC\tAT\t\t09\t900\t90001\t\t1691468\t\t193\tEurope/Vienna\t2023-01-01");
		schreibe("io/plzdaten.txt",
				"DE\t80331\tMünchen\tBayern\tBY\tOberbayern\t091\tKreisfreie Stadt München\t09162\t48.1374\t11.5755\t4",
				"XX\t99999\tNirgendwo\t\t\t\t\t\t\t0.0\t0.0\t1");

		FileProcessor fp = FileProcessor.newTextFileProcessor("UTF-8");
		// Three lines are written but 2 are reported, so the header line is not counted as a
		// place.
		assertEquals(2, fp.processImport(new ImportGeodaten(fp, false)));
		fp = FileProcessor.newTextFileProcessor("UTF-8");
		// ohne bekannte Zeitzone des Landes wird die Zeile übergangen
		assertEquals(1, fp.processImport(new ImportPlzdaten(fp, false)));

		// Each row becomes id, country, postcode, place, three codes, latitude, longitude and time
		// zone. Places from the GeoNames file have an empty postcode, and the postcode row has
		// empty codes.
		List<String> orte = db.select(new Geodaten()).stream().map(GeodatenImportTest::beschreibe).collect(Collectors.toList());
		assertEquals(Arrays.asList(
				"2|DE||Frankfurt am Main|05|064|06412|50.11552|8.68417|Europe/Berlin",
				"3|AT||Wien|09|900|90001|48.20849|16.37208|Europe/Vienna",
				"4|DE|80331|München||||48.1374|11.5755|Europe/Berlin"), orte);
	}

	@After
	public void aufraeumen() throws Exception {
		// db stays null if start() threw, and truncation is then skipped.
		if (db != null)
			db.truncateGeodaten();
		// Only names matching geodaten or plzdaten followed by .txt are removed, so other files in
		// io stay.
		for (File f : new File("io").listFiles())
			if (f.getName().matches("(geodaten|plzdaten).*\\.txt"))
				f.delete();
	}

	private static String beschreibe(IBusinessObject bo) {
		Geodaten g = (Geodaten) bo;
		// Null postcodes and codes become empty strings so the expected text can use empty fields.
		return String.join("|", "" + g.getId(), g.getLkz(), g.getPlz() == null ? "" : g.getPlz(), g.getOrt(),
				g.getCode1() == null ? "" : g.getCode1(), g.getCode2() == null ? "" : g.getCode2(), g.getCode3() == null ? "" : g.getCode3(),
				g.getLatitude(), g.getLongitude(), g.getTimezoneId());
	}

	/**
	 * Files.write replaces an existing file of the same name.
	 */
	private static void schreibe(String datei, String... zeilen) throws Exception {
		Files.write(new File(datei).toPath(), Arrays.asList(zeilen), StandardCharsets.UTF_8);
	}
}
