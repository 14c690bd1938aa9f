/*
 * Drives the person page's toolbar actions against a real SWT main window and database. start()
 * imports analysis rows and their texts, opens the person page and selects its first person. All
 * tests share that static state. Each test then looks up an action by its toolbar id and runs it,
 * while an Antworten instance answers the dialogs the action opens and records their content for
 * the assertions. Tests that must click into the horoscope window poll on the display timer until
 * horoskopbild() finds it, then send synthetic mouse or key events.
 */
package de.alvozo.client.gui.pages.personendaten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.alvozo.client.gui.action.toolbar.AnalyseHerrscherAction;
import de.alvozo.client.gui.action.toolbar.AnalyseKonstellationAction;
import de.alvozo.client.gui.action.toolbar.HoroskopAction;
import de.alvozo.client.gui.action.toolbar.KompositDropDownAction;
import de.alvozo.client.gui.action.toolbar.RechnungAction;
import de.alvozo.client.gui.pageflow.Page;
import de.alvozo.client.gui.pageflow.PageFlowController;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.pages.personendaten.PersonendatenControllerTest.Antworten;
import de.alvozo.common.calculation.HoroskopCalculator;
import de.alvozo.common.calculation.HoroskopCalculatorTest;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.HinterLizenz;
import de.alvozo.common.core.LicenseHandler.LicenseType;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Gruppe;
import de.alvozo.common.datamodel.admin.PersonGruppe;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.datamodel.admin.Settings;
import de.alvozo.common.io.FileProcessor;
import de.alvozo.common.io.ImportAnalyse;
import de.alvozo.common.io.ImportTexte;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/**
 * Aktionen der Werkzeugleiste der Personenseite für Maxima Mustermann (Sonne im Steinbock): Analyse der Konstellationen
 * und Herrscher, Rechnung, Komposit-Varianten, Analyse, Texte und Tasten im Horoskopfenster sowie der Aspekt im Analysedialog,
 * mit eingelesenen Analysezeilen.
 */
public class PersonendatenAktionenTest {

	/**
	 * Created before start() runs, it holds the import files and serves as the invoice working
	 * directory; it is removed after the last test.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static SqLiteDatabase db;

	@BeforeClass
	public static void start() throws Exception {
		HinterLizenz.leereDatenbank();
		// Kept static so that tests can read and change settings and persons in the same database
		// that start() filled.
		db = HinterLizenz.startMitLizenz(LicenseType.ADMIN);
		// Analysezeilen und Texte wie über Administration › Einlesen, je Standard und Eigene Texte
		File analyse = schreibe("HOROSKOP;SORT1;SORT2;STUFE1;STUFE2;PLANET1;PLANET2;TKZ1;TKZ2;ASPEKT;HAUS;TEXT1;TEXT2;TEXTKEY",
				"Radix;0;0;0;0;Sonne;;;;;;;;SONNE", "Radix;1;1;0;0;Sonne;;Steinbock;;;;Sonne im Steinbock;;SONNE_STEINBOCK",
				"Radix;2;1;0;0;Mars;Sonne;;;Trigon;;;;SONNE_TRIGON_MARS");
		// Each KEY matches the last column (TEXTKEY) of an analysis row, which links a
		// constellation to its text.
		File texte = schreibe("KEY;KLASSE;STUFE;URL;TEXT", "SONNE;;1;;Die Sonne steht für das Selbst.", "SONNE_STEINBOCK;;1;;Sonne im Steinbock: ehrgeizig und ausdauernd.",
				"SONNE_TRIGON_MARS;;1;;Sonne Trigon Mars: Tatkraft fließt leicht.");
		// Each file is imported twice, once with core true and once with false; the expected 3
		// means the header line is not counted (four lines, three data rows).
		for (boolean core : new boolean[] { true, false }) {
			FileProcessor fp = FileProcessor.newTextFileProcessor("UTF-8");
			assertEquals(3, fp.processImport(new ImportAnalyse(fp, false, core), analyse.getPath()));
			fp = FileProcessor.newTextFileProcessor("UTF-8");
			assertEquals(3, fp.processImport(new ImportTexte(fp, false, core), texte.getPath()));
		}

		// Page controllers are initialised before the window exists or a page is opened.
		PageFlowController.getInstance().initAllPageControllers();
		// The window is created only if no earlier test class in the same run has created it.
		if (MainApplicationWindow.getInstance().getShell() == null) {
			MainApplicationWindow.getInstance().create();
		}
		PageFlowController.getInstance().gotoNewPage(Page.personendaten);
		PersonendatenController controller = (PersonendatenController) PageFlowController.getInstance().getCurrentPageController();
		// Actions work on the selected person; the expected texts below assume this first entry
		// has the sun in Capricorn.
		controller.setSelection(controller.getBusinessObjectList().get(0));
	}

	@Test
	public void analyseZeigtDieKonstellationenDerPerson() {
		// Antworten is built before run() so that its timer is already pending while the action's
		// dialog is open; null means no input, and the dialog is closed by the button whose label
		// starts with "OK".
		Antworten antworten = new Antworten(null, "OK");
		aktion(AnalyseKonstellationAction.id).run();
		antworten.pruefeErledigt();
		// gelesen.get(0) is the content of the first answered dialog; it is also the failure
		// message, so a mismatch shows the whole text.
		assertTrue(antworten.gelesen.get(0), antworten.gelesen.get(0).contains("Sonne im Tierkreiszeichen Steinbock"));
	}

	@Test
	public void herrscherAnalyseZeigtDieHerrscherketten() {
		Antworten antworten = new Antworten(null, "OK");
		aktion(AnalyseHerrscherAction.id).run();
		antworten.pruefeErledigt();
		assertTrue(antworten.gelesen.get(0), antworten.gelesen.get(0).contains("Haus 1, Tierkreiszeichen Widder, Herrscher ist Mars"));
	}

	@Test
	public void rechnungWirdGespeichertUndDieNummerErhoeht() throws Exception {
		// Einstellungen, wie sie nach der Lizenz (Name, E-Mail) und dem Speichern der Einstellungsseite stehen
		Settings settings = (Settings) db.select(new Settings()).get(0);
		settings.setName("Testpraxis");
		settings.setEmail("praxis@example.org");
		settings.setKopfzeile(settings.generateKopfzeile());
		settings.setKopfzeileKurz(settings.generateKopfzeile());
		settings.generateFusszeile();
		settings.setAdresse1("");
		settings.setAdresse2("");
		settings.setAdresse3("");
		settings.setAdresse4("");
		// The invoice PDF is written into the temporary folder, which is why the folder is
		// searched for .pdf files below.
		settings.setWorkingDir(tmp.getRoot().getPath());
		settings.setSteuersatz(19);
		// The check at the end expects this number to be raised to R-042 once an invoice has been
		// saved.
		settings.setRechnungsnummer("R-041");
		settings.setRechnungsdaten("Rechnung %%Rechnungsnummer%%");
		// The margin placeholders put net, tax and gross into the PDF: 100.00 net at 19 % gives
		// 19.00 tax and 119.00 gross.
		settings.setRand1("%%Netto%%");
		settings.setRand2("%%Steuer%%");
		settings.setRand3("%%Brutto%%");
		db.save(settings);

		// Abbrechen im Dialog der variablen Textstellen schreibt nichts
		Antworten antworten = new Antworten(null, "Abbrechen");
		aktion(RechnungAction.id).run();
		antworten.pruefeErledigt();
		// Only files ending in .pdf are counted, so other files in the folder, such as the import
		// files, do not affect the count.
		assertEquals(0, tmp.getRoot().listFiles((d, name) -> name.endsWith(".pdf")).length);

		// Netto eingeben, speichern und die Rechnungsnummer erhöhen
		antworten = new Antworten("100,00", "Speichern", null, "Ja");
		// First dialog: type "100,00" and press "Speichern"; second dialog: no input, press "Ja".
		aktion(RechnungAction.id).run();
		antworten.pruefeErledigt();
		File pdf = new File(tmp.getRoot(), "Rechnung_Maxima_Mustermann_R-041_" + Converter.dateToSqlString(new Date()) + ".pdf");
		String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
		// The amount is entered with a decimal comma, but the PDF text is checked with a decimal
		// point.
		for (String teil : new String[] { "Maxima Mustermann", "Rechnung R-041", "100.00", "19.00", "119.00" }) {
			assertTrue(text, text.contains(teil));
		}
		// The settings are read again from the database, so the raised number must have been
		// saved, not only changed in memory.
		assertEquals("R-042", ((Settings) db.select(new Settings()).get(0)).getRechnungsnummer());
	}

	@Test
	public void kompositVariantenOeffnenIhrHoroskop() throws Exception {
		Personendaten bernd = HoroskopCalculatorTest.person("Bernd", "Berger", "03.12.1970", "08:15", "Wien", "48.20849", "16.37208");
		Gruppe gruppe = new Gruppe();
		gruppe.setName("Freunde");
		// save returns the stored group, and its id is what the PersonGruppe rows below refer to.
		gruppe = (Gruppe) db.save(gruppe);
		// The group holds the first stored person and the newly saved one; the id comes from the
		// object that save returns.
		for (IBusinessObject person : Arrays.asList(db.select(new Personendaten()).get(0), db.save(bernd))) {
			PersonGruppe pg = new PersonGruppe();
			pg.setPersonId(((Personendaten) person).getId());
			pg.setGruppeId(gruppe.getId());
			db.save(pg);
		}

		KompositDropDownAction komposit = (KompositDropDownAction) aktion(KompositDropDownAction.id);
		Menu menu = komposit.getMenu(MainApplicationWindow.getInstance().getToolBarManager().getControl());
		// The items are read only after a Show event has been sent to the menu.
		menu.notifyListeners(SWT.Show, new Event());
		List<String> varianten = new ArrayList<String>();
		for (MenuItem item : menu.getItems()) {
			varianten.add(item.getText());
		}
		assertEquals(Arrays.asList("Komposit", "KompositSeptar", "KompositTransit", "MultiKomposit"), varianten);

		// MultiKomposit fragt nach der Gruppe und zeigt das Horoskop der Gruppe
		Antworten antworten = new Antworten("Freunde", "OK", null, "Beenden");
		// Index 3 is "MultiKomposit" in the order asserted above; "Freunde" goes into the group
		// dialog, and the horoscope dialog that follows is read as gelesen.get(1) and closed with
		// "Beenden".
		menu.getItem(3).notifyListeners(SWT.Selection, new Event());
		antworten.pruefeErledigt();
		assertTrue(antworten.gelesen.get(1), antworten.gelesen.get(1).contains("MultiKomposit, Berechnung für die Gruppe Freunde"));
	}

	@Test
	public void horoskopfensterZeigtAnalyseUndTexte() {
		Antworten antworten = new Antworten(null, "Analyse", null, "OK", null, "Texte", null, "OK", null, "Beenden");
		aktion(HoroskopAction.id).run();	// die erste Horoskop-Aktion ist Radix
		antworten.pruefeErledigt();
		// The answers alternate between the horoscope window (0, 2, 4) and the dialogs it opens:
		// analysis at 1 and texts at 3.
		assertTrue(antworten.gelesen.get(1), antworten.gelesen.get(1).contains("Sonne im Tierkreiszeichen Steinbock"));
		assertTrue(antworten.gelesen.get(3), antworten.gelesen.get(3).contains("Sonne im Steinbock: ehrgeizig und ausdauernd."));
	}

	@Test
	public void aspektImAnalysedialogZeigtSeinenText() throws Exception {
		HoroskopCalculator radix = new HoroskopCalculator();
		radix.calculateRadix((Personendaten) db.select(new Personendaten()).get(0));
		// Planet 0 is the sun; its absolute position in degrees becomes an angle in radians for
		// finding it on the drawn chart.
		double sonne = Math.toRadians(radix.getAstrodaten1().getPlanetAbs(0));
		// Doppelklick auf die Sonne (Planetenring), sobald das Horoskop gezeichnet ist; dann der Aspekt zum Mars
		Display.getDefault().timerExec(100, new Runnable() {
			@Override
			public void run() {
				Control bild = horoskopbild();
				if (bild == null || bild.getSize().x == 0) {
					Display.getDefault().timerExec(100, this);
					return;
				}
				// update() handles pending paint events first, so the chart is drawn before it is
				// clicked.
				bild.update();
				// das Horoskop ist in der Mitte des Bildes gezeichnet, der Planetenring reicht von 0,41 bis 0,68 des Radius
				double radius = Math.min(bild.getSize().x, bild.getSize().y) / 2;
				Event klick = new Event();
				klick.button = 1;
				klick.x = (int) Math.round(bild.getSize().x / 2 + 0.55 * radius * Math.cos(sonne));
				klick.y = (int) Math.round(bild.getSize().y / 2 - 0.55 * radius * Math.sin(sonne));
				bild.notifyListeners(SWT.MouseDoubleClick, klick);
			}
		});
		// In the analysis dialog the aspect button from the sun to Mars is pressed; its text
		// dialog is read as gelesen.get(1) before "Beenden" closes the horoscope window.
		Antworten antworten = new Antworten(null, "Trigon: Sonne --> Mars", null, "OK", null, "Beenden");
		aktion(HoroskopAction.id).run();
		antworten.pruefeErledigt();
		assertTrue(antworten.gelesen.get(1), antworten.gelesen.get(1).contains("Sonne Trigon Mars: Tatkraft fließt leicht."));
	}

	@Test
	public void tastenVerschiebenNurDasEigeneHoroskop() {
		// 'z' (ein Tag weiter) im Hauptfenster lässt das offene Horoskop stehen, im Horoskopfenster schiebt es das Datum
		final Antworten[] antworten = new Antworten[1];
		Display.getDefault().timerExec(100, new Runnable() {
			@Override
			public void run() {
				Control bild = horoskopbild();
				if (bild == null) {
					Display.getDefault().timerExec(100, this);
					return;
				}
				// 'z' is sent first to the main shell and then to the horoscope image; the checked
				// header expects the date to have moved only once.
				for (Control fenster : new Control[] { MainApplicationWindow.getInstance().getShell(), bild }) {
					Event taste = new Event();
					taste.character = 'z';
					fenster.notifyListeners(SWT.KeyDown, taste);
				}
				antworten[0] = new Antworten(null, "Beenden");
			}
		});
		aktion(HoroskopAction.id).run();
		antworten[0].pruefeErledigt();
		assertTrue(antworten[0].gelesen.get(0), antworten[0].gelesen.get(0).contains("Radix, Berechnung für 02.01.1980 12:00"));
	}

	/** das Horoskopbild des offenen Horoskopfensters oder null */
	private static Control horoskopbild() {
		// Shells are checked in order, and each visible shell overwrites the result, even with
		// null; hidden shells leave it unchanged.
		Control bild = null;
		for (Shell shell : Display.getDefault().getShells()) {
			bild = shell.isVisible() ? doppelklickbar(shell) : bild;
		}
		return bild;
	}

	/** das Horoskopbild: das Element, das auf Doppelklicks hört */
	private static Control doppelklickbar(Control control) {
		// Depth-first search: the first control with a double-click listener is returned, or null
		// if there is none below.
		if (control.isListening(SWT.MouseDoubleClick)) {
			return control;
		}
		if (control instanceof Composite) {
			for (Control kind : ((Composite) control).getChildren()) {
				Control gefunden = doppelklickbar(kind);
				if (gefunden != null) {
					return gefunden;
				}
			}
		}
		return null;
	}

	/** Aktion des Knopfs der Werkzeugleiste, wie der Benutzer ihn sieht */
	private static Action aktion(String id) {
		// The toolbar item is assumed to be an ActionContributionItem; find returns the item
		// registered under that id.
		return (Action) ((ActionContributionItem) MainApplicationWindow.getInstance().getToolBarManager().find(id)).getAction();
	}

	private static File schreibe(String... zeilen) throws Exception {
		// newFile gives each call a file with its own name; the lines are written as UTF-8 to
		// match the import processor.
		File datei = tmp.newFile();
		Files.write(datei.toPath(), Arrays.asList(zeilen), StandardCharsets.UTF_8);
		return datei;
	}
}
