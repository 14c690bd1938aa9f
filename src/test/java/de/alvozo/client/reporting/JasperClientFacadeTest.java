/*
 * Runs JasperClientFacade end to end on an emptied database started under a professional license.
 * reportSpec turns a document type id, preset parameters and a target filename into a ReportSpec.
 * The single test fills type 3 with raw-data texts, saves that report as a PDF, and then fills
 * type 2 with a rendered chart image. text and hatBild reduce a filled page to its text elements
 * and to whether it has an image, so the assertions check content without rendering anything. The
 * order of steps matters: the radix is calculated before any document parameters are built, and
 * the main window shell exists before createDocument is called.
 */
package de.alvozo.client.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.alvozo.client.gui.pageflow.PageFlowController;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.pages.personendaten.ReportjobController;
import de.alvozo.client.paint.Controlpanel;
import de.alvozo.client.paint.DocumentCreator;
import de.alvozo.common.calculation.AspektariumCalculator;
import de.alvozo.common.calculation.HoroskopCalculator;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.HinterLizenz;
import de.alvozo.common.core.LicenseHandler.LicenseType;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.datamodel.DocumentParameter;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.datamodel.batch.ReportSpec;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

/**
 * Fuellt die Vorlagen reports/rohdaten.jrxml und reports/master.jrxml ueber die JasperClientFacade,
 * mit der ReportSpec, wie ReportjobController.startBatch sie baut.
 */
public class JasperClientFacadeTest {

	/** ReportSpec wie ReportjobController.startBatch. */
	private static ReportSpec reportSpec(int dokumenttypId, Map<String, Object> presetParameters, String filename) throws Exception {
		// The controller only supplies the Reportinfo for the type id. Presets are copied in
		// before REPORTNAME is put, so REPORTNAME always replaces a preset with the same key.
		ReportjobController reportjobController = new ReportjobController();
		ReportSpec reportSpec = new ReportSpec();
		reportSpec.setFilename(filename);
		reportSpec.getParameters().putAll(presetParameters);
		reportSpec.setReportinfo(reportjobController.getReportinfo(dokumenttypId));
		// The document name and REPORTNAME both come from the report description, so generated
		// output is labelled like a batch job.
		reportSpec.setDokumentname(reportSpec.getReportinfo().getBeschreibung());
		reportSpec.getParameters().put("REPORTNAME", reportSpec.getReportinfo().getBeschreibung());
		return reportSpec;
	}

	/**
	 * Joins the full text of each text element in page order, one per line; other element kinds
	 * are skipped, and a page without text gives "".
	 */
	private static String text(JRPrintPage page) {
		StringBuilder sb = new StringBuilder();
		for (JRPrintElement element : page.getElements()) {
			if (element instanceof JRPrintText) {
				sb.append(((JRPrintText) element).getFullText()).append("\n");
			}
		}
		return sb.toString();
	}

	/**
	 * Stops at the first image element; a page with none gives false.
	 */
	private static boolean hatBild(JRPrintPage page) {
		for (JRPrintElement element : page.getElements()) {
			if (element instanceof JRPrintImage) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void rohdatenUndHoroskopDokument() throws Exception {
		// The database is emptied before the licensed start, so get(0) below reads the person
		// stored by that start and throws if there is none.
		HinterLizenz.leereDatenbank();
		SqLiteDatabase db = HinterLizenz.startMitLizenz(LicenseType.PROFESSIONAL);
		Personendaten pd = (Personendaten) db.select(new Personendaten()).get(0);
		HoroskopCalculator hc = new HoroskopCalculator();
		// The radix has to be calculated before getAstrodaten1, AspektariumCalculator and
		// DocumentCreator read from hc.
		hc.calculateRadix(pd);
		Controlpanel controlpanel = new Controlpanel(GlobalData.getInstance().getSettings());
		// The header mixes styled markup with a CRLF line break; the type 2 assertion later looks
		// for its first line in the page text.
		controlpanel.setKopfzeile("<b><style size='14'>Praxis Sternenweg</style></b>\r\nHauptstr. 1");
		JasperClientFacade facade = new JasperClientFacade();

		// Rohdaten: Parameter wie PopupTextColumnDialog.generateParameters, Texte wie PopupRohdaten
		String astrodaten = hc.getAstrodaten1().toString();
		// Keeps the text up to and including the first "''"; if that marker is at index 20, the
		// result is substring(0, 22).
		String sonne = astrodaten.substring(0, astrodaten.indexOf("''") + 2);
		String aspekte = new AspektariumCalculator(hc.getHoroskop(), controlpanel).berechneAspekte(hc.getAstrodaten1()).asString(false, false);
		Map<String, Object> rohdaten = new HashMap<>();
		rohdaten.put("DOCUMENT_PARAMETER", new DocumentCreator(hc, controlpanel).getDocumentParameter());
		// The five headings pair with the five texts, and only the first two texts are non-empty;
		// the assertion below expects "Horoskop 2" to be missing, so headings whose text is empty
		// must not be printed.
		rohdaten.put("UEBERSCHRIFT_ARRAY", new String[] { "Horoskop 1", "Aspektarium 1", "Horoskop 2", "Aspektarium 2", "Inter-Aspektarium" });
		rohdaten.put("TEXT_ARRAY", new String[] { astrodaten, aspekte, "", "", "" });

		// An empty filename is enough here because generateJasperPrint only fills the report in
		// memory.
		JasperPrint print = facade.generateJasperPrint(reportSpec(3, rohdaten, ""));
		assertEquals(1, print.getPages().size());
		String text = text(print.getPages().get(0));
		assertTrue(text, text.contains("Aspektarium 1") && text.contains(sonne) && !text.contains("Horoskop 2"));

		// "Speichern" schreibt das PDF
		File pdf = new File("io/rohdaten-test.pdf");
		// Any leftover file is deleted first, so the read below proves saveReport wrote this file;
		// the relative io directory must already exist.
		pdf.delete();
		facade.saveReport(reportSpec(3, rohdaten, pdf.getPath()));
		// ISO-8859-1 maps each byte to one char, so the header bytes compare exactly against
		// "%PDF".
		assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
		pdf.delete();

		// Horoskop-Dokument: Bild und Tabellen wie DocumentCreator.createDocument/popupJasperViewer(2) (Kurzbericht)
		// createDocument malt auf ein Bild zur Shell des Hauptfensters
		PageFlowController.getInstance().initAllPageControllers();
		if (MainApplicationWindow.getInstance().getShell() == null) {
			MainApplicationWindow.getInstance().create();
		}
		DocumentCreator dc = new DocumentCreator(hc, controlpanel).createDocument();
		// The image is saved and read back so that filename and image in the parameters point to
		// the same PNG.
		dc.saveImage("io/image.png");
		DocumentParameter documentParameter = dc.getDocumentParameter();
		// Of the three layout flags, only the small radix chart is selected.
		documentParameter.printRadixKlein = true;
		documentParameter.printRadixGross = false;
		documentParameter.printGrundstruktur = false;
		documentParameter.filename = "io/image.png";
		documentParameter.image = ImageIO.read(new File("io/image.png"));
		Map<String, Object> master = new HashMap<>();
		master.put("DOCUMENT_PARAMETER", documentParameter);

		print = facade.generateJasperPrint(reportSpec(2, master, ""));
		assertEquals(1, print.getPages().size());
		text = text(print.getPages().get(0));
		// One page has to carry the header, the person's name, the aspect table heading and the
		// elements section.
		assertTrue(text, text.contains("Praxis Sternenweg") && text.contains(pd.getName()) && text.contains("Aspektarium 1") && text.contains("Vier Elemente"));
		assertTrue(hatBild(print.getPages().get(0)));
		// Removes the image so repeated runs start clean.
		new File("io/image.png").delete();
	}
}
