/*
 * Imports one analysis row and one text row from temporary UTF-8 files, then asks TexteHandler for
 * the text of the Sun in a computed radix. The analysis row carries the text key SONNE, and the
 * text file maps that key to a sentence. The final assertion therefore checks the whole chain from
 * both imports to the lookup, with an analysis header that has no TKZ2 column.
 */
package de.alvozo.common.io;

import static org.junit.Assert.assertEquals;

import de.alvozo.common.calculation.AnalyseResult;
import de.alvozo.common.calculation.HoroskopCalculator;
import de.alvozo.common.calculation.HoroskopCalculatorTest;
import de.alvozo.common.core.HinterLizenz;
import de.alvozo.common.core.LicenseHandler.LicenseType;
import de.alvozo.common.core.TexteHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Analysen und Texte einlesen (Administration › Analyse-Daten / Texte (Standard) › Einlesen) und die Beschreibung
 * eines Planeten im Radix über den TexteHandler finden, wie der Doppelklick im Horoskop sie zeigt.
 */
public class AnalyseImportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void analyseOhneSpalteTkz2LiefertDieBeschreibungDesPlaneten() throws Exception {
		// startMitLizenz sets the license type STANDARD and loads the stored settings before
		// either import runs.
		HinterLizenz.startMitLizenz(LicenseType.STANDARD);
		File analyse = schreibe("HOROSKOP;SORT1;SORT2;STUFE1;STUFE2;PLANET1;PLANET2;TKZ1;ASPEKT;HAUS;TEXT1;TEXTKEY",
				"Radix;0;0;0;0;Sonne;;;;;;SONNE");
		File texte = schreibe("KEY;KLASSE;STUFE;URL;TEXT", "SONNE;;1;;Die Sonne steht für das Selbst.");
		FileProcessor fp = FileProcessor.newTextFileProcessor("UTF-8");
		assertEquals(1, fp.processImport(new ImportAnalyse(fp, false, true), analyse.getPath()));
		// Each import gets its own newly created processor instead of reusing the first one.
		fp = FileProcessor.newTextFileProcessor("UTF-8");
		assertEquals(1, fp.processImport(new ImportTexte(fp, false, true), texte.getPath()));

		HoroskopCalculator radix = new HoroskopCalculator();
		radix.calculateRadix(HoroskopCalculatorTest.person("Maxima", "Mustermann", "01.01.1980", "12:00", "Frankfurt am Main", "50.11552", "8.68417"));
		AnalyseResult sonne = new AnalyseResult();
		sonne.setHoroskopCalculator(radix);
		sonne.setPlanet("Sonne");

		assertEquals("Die Sonne steht für das Selbst.", new TexteHandler(true, "", 0).getText(sonne));
	}

	/**
	 * Each call creates a new file in the rule's temporary folder and writes the given lines to it
	 * in UTF-8, one line each.
	 */
	private File schreibe(String... zeilen) throws Exception {
		File datei = tmp.newFile();
		Files.write(datei.toPath(), Arrays.asList(zeilen), StandardCharsets.UTF_8);
		return datei;
	}
}
