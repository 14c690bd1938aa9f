/*
 * Draws a horoscope chart onto an SWT image and collects the calculated analysis data that the
 * reports need. The caller builds the instance from a HoroskopCalculator and a Controlpanel, may
 * set a size, and then must call createDocument. That call fills the image, the aspect tables, the
 * four elements, the two Grundstruktur values and the house paint info. The save, popup and report
 * methods read those fields afterwards. getDocumentParameter packs them into a DocumentParameter
 * together with copied and possibly anonymised person data. fillPersonenbeschreibung then fills
 * the name and description blocks according to the horoscope type, and ReportjobController
 * receives the result under the key "DOCUMENT_PARAMETER".
 */
package de.alvozo.client.paint;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.pages.personendaten.ReportjobController;
import de.alvozo.client.gui.popup.filter.PopupFileDialog;
import de.alvozo.client.gui.popup.filter.PopupHoroskopPictureDialog;
import de.alvozo.client.gui.util.AWTBufferedImageSWTImage;
import de.alvozo.common.astrologie.HousesPaintInfo;
import de.alvozo.common.calculation.Aspektarium;
import de.alvozo.common.calculation.AspektariumCalculator;
import de.alvozo.common.calculation.Astrodaten;
import de.alvozo.common.calculation.Grundstruktur;
import de.alvozo.common.calculation.HoroskopCalculator;
import de.alvozo.common.calculation.TextanalyseCalculator;
import de.alvozo.common.calculation.VierElemente;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.ObjectCopier;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.DocumentParameter;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.exceptions.TechnicalException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Display;

public class DocumentCreator {

	private static Log log = LogFactory.getLog(DocumentCreator.class);

	Personendaten personendaten1;
	Personendaten personendaten2;
	Astrodaten astrodaten1;
	Astrodaten astrodaten2;

	/**
	 * Owned by this object: each createDocument call disposes the previous image before it creates
	 * the next one.
	 */
	Image image;

	int x = 1000;
	int y = 1000;

	/**
	 * A relative path, so the PNG is written relative to the process's working directory.
	 */
	String IMAGE_FILE = "io/image.png";

	Aspektarium aspektarium1;

	Aspektarium aspektarium2;

	Aspektarium interaspektarium;

	VierElemente vierElemente;

	Grundstruktur grundstruktur1;

	Grundstruktur grundstruktur2;

	HousesPaintInfo housesPaintInfo;

	Date date;

	Controlpanel controlpanel;

	HoroskopCalculator horoskopCalculator;

	public DocumentCreator(HoroskopCalculator hc, Controlpanel controlpanel) {
		this.controlpanel = controlpanel;
		this.horoskopCalculator = hc;
		this.astrodaten1 = hc.getAstrodaten1();
		this.astrodaten2 = hc.getAstrodaten2();
	}

	/**
	 * The width limit leaves 250 pixels of the display's client area free, and the height limit
	 * uses the full height. If both sizes are 0, or either one is over its limit, both become the
	 * smaller limit, which gives a square. Example with a 1920x1080 client area: maxX is 1670 and
	 * maxY is 1080. A request of 1200x1200 exceeds maxY, so it becomes 1080x1080, and 0x0 also
	 * becomes 1080x1080. A request of 800x600 is kept, and so is 0x500, because only the case
	 * where both are zero gets replaced.
	 */
	public DocumentCreator setSize(int x, int y) {
		int maxX = Display.getDefault().getClientArea().width - 250;
		int maxY = Display.getDefault().getClientArea().height - 0;
		if ((x == 0 && y == 0) || x > maxX || y > maxY) {
			int size = Math.min(maxX, maxY);
			x = size;
			y = size;
		}

		this.x = x;
		this.y = y;
		return this;
	}

	public DocumentCreator createDocument() throws TechnicalException {
		GC gc = null;
		try {

			// Astrodaten2 is not checked here. It is only used further down when the horoscope has
			// more than one planet set.
			if (this.astrodaten1 == null)
				throw new TechnicalException("Es wurden keine Planetendaten übergeben");

			date = astrodaten1.date;
			// Applies the clamp again to the current size, so the default 1000x1000, or a size set
			// earlier, still fits the display.
			setSize(this.x, this.y);

			// The raw data is named after the calculator's title plus a sortable timestamp of the
			// moment of drawing.
			PaintRawData paintRawData = new PaintRawData(this.x, this.y, horoskopCalculator.getTitle() + "_"
					+ Converter.dateToSortableString(new Date()));
			paintRawData.getObjectList().add(controlpanel);
			paintRawData.getObjectList().add(horoskopCalculator);
			paintRawData.setSizeX(this.x);
			paintRawData.setSizeY(this.y);

			AstroLeinwand leinwand = new AstroLeinwand(paintRawData);
			leinwand.setPaperVersion(true);

			// Neues Image, auf dem gemalt werden soll.
			Disposer.dispose(image);
			image = new Image(MainApplicationWindow.getInstance().getShell().getDisplay(), this.x, this.y);
			gc = new GC(image);

			leinwand.initialize(gc);
			leinwand.writeCopyright();

			leinwand.paint();
			// The chart is painted before setHoroskopCalculator runs further down, so the painting
			// uses the controlpanel's planet selection as it was when this method was entered.
			leinwand.finalize();

			// Aspektarium berechnen
			AspektariumCalculator aspektariumCalculator = new AspektariumCalculator(horoskopCalculator.getHoroskop(), controlpanel);

			aspektarium1 = aspektariumCalculator.berechneAspekte(astrodaten1);
			// The second aspect table and the inter-aspect table are computed only when the
			// controlpanel asks for them and the horoscope has more than one planet set. If not,
			// those fields are left unchanged, which means null on the first call.
			if (controlpanel.isAspekte2() && this.horoskopCalculator.getHoroskop().getPlanetenSaetze() > 1) {
				aspektarium2 = aspektariumCalculator.berechneAspekte(astrodaten2);
			}
			if (controlpanel.isInterAspekte() && this.horoskopCalculator.getHoroskop().getPlanetenSaetze() > 1) {
				interaspektarium = aspektariumCalculator.berechneInterAspekte(astrodaten1, astrodaten2, astrodaten2.offset);
			}

			// This rebuilds the controlpanel's planet selections from the horoscope before
			// TextanalyseCalculator reads the controlpanel.
			controlpanel.setHoroskopCalculator(horoskopCalculator);
			TextanalyseCalculator cal = new TextanalyseCalculator(controlpanel, this.astrodaten1);

			cal.calculateVierElemente();
			this.vierElemente = cal.getVierElemente();
			grundstruktur1 = cal.getGrundstruktur(0);
			// The two Grundstruktur values are taken for indices 0 and 3 of the text analysis.
			grundstruktur2 = cal.getGrundstruktur(3);
			this.housesPaintInfo = cal.getHousesPaintInfo();

			return this;
		} finally {
			// The GC is always disposed, including when an exception is thrown. The image is kept,
			// because the later save and report methods read it.
			Disposer.dispose(gc);
		}
	}

	/**
	 * The PNG is always written to IMAGE_FILE and the filename argument is not read. The method
	 * needs createDocument to have run first, because image is null until then.
	 */
	public void saveImage(final String filename) {
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] { this.image.getImageData() };
		loader.save(this.IMAGE_FILE, SWT.IMAGE_PNG);
	}

	public void popupHoroskop() {
		PopupHoroskopPictureDialog ppd = new PopupHoroskopPictureDialog(horoskopCalculator, MainApplicationWindow.getInstance()
				.getShell(), this.x, this.y);
		ppd.open();
	}

	/**
	 * Writes the PNG first, because the report gets IMAGE_FILE as its file name. ReportNr 1
	 * selects the large radix with Grundstruktur, and any other number selects the small radix
	 * only. The method needs createDocument to have run first.
	 */
	public void popupJasperViewer(final int reportNr) {
		saveImage(this.IMAGE_FILE);
		DocumentParameter documentParameter = new DocumentParameter();
		documentParameter = getDocumentParameter();

		if (reportNr == 1) {
			documentParameter.printRadixKlein = false;
			documentParameter.printRadixGross = true;
			documentParameter.printGrundstruktur = true;
		} else {
			documentParameter.printRadixKlein = true;
			documentParameter.printRadixGross = false;
			documentParameter.printGrundstruktur = false;
		}

		final BufferedImage awtImage = AWTBufferedImageSWTImage.convertToAWT(image.getImageData());

		documentParameter.filename = IMAGE_FILE;
		documentParameter.image = awtImage;
		// The print date is set only when the calculator has a relevant date, and is formatted
		// with that date's GMT offset in minutes.
		if (this.horoskopCalculator.getRelevantDate() != null) {
			documentParameter.datum = DateUtil.getPrintableTimeString(this.horoskopCalculator.getRelevantDate(),
					this.horoskopCalculator.getRelevantGmtOffsetInMinutes());
		}

		final Map<String, Object> presetParameters = new HashMap<String, Object>();
		presetParameters.put("DOCUMENT_PARAMETER", documentParameter);

		ReportjobController reportjobController = new ReportjobController();
		// This differs from saveJasperDokument only in the fourth flag and the empty file name.
		reportjobController.startBatch(reportNr, true, presetParameters, true, "");
	}
	/**
	 * Builds the same parameters as popupJasperViewer, then asks for a PDF target file and starts
	 * the batch with that file name.
	 */
	public void saveJasperDokument(final int reportNr) {
		saveImage(this.IMAGE_FILE);
		DocumentParameter documentParameter = new DocumentParameter();
		documentParameter = getDocumentParameter();

		if (reportNr == 1) {
			documentParameter.printRadixKlein = false;
			documentParameter.printRadixGross = true;
			documentParameter.printGrundstruktur = true;
		} else {
			documentParameter.printRadixKlein = true;
			documentParameter.printRadixGross = false;
			documentParameter.printGrundstruktur = false;
		}

		final BufferedImage awtImage = AWTBufferedImageSWTImage.convertToAWT(image.getImageData());

		documentParameter.filename = IMAGE_FILE;
		documentParameter.image = awtImage;
		if (this.horoskopCalculator.getRelevantDate() != null) {
			documentParameter.datum = DateUtil.getPrintableTimeString(this.horoskopCalculator.getRelevantDate(),
					this.horoskopCalculator.getRelevantGmtOffsetInMinutes());
		}

		final Map<String, Object> presetParameters = new HashMap<String, Object>();
		presetParameters.put("DOCUMENT_PARAMETER", documentParameter);

		ReportjobController reportjobController = new ReportjobController();

		// Each getDocumentParameter call rebuilds the whole parameter object, so this suggested
		// name costs two full rebuilds.
		String vorgabe = getDocumentParameter().getHoroskopName() + "_" + getDocumentParameter().getPersonName();
		String filename = PopupFileDialog.openPdfFileDialog(vorgabe);
		// A null result from the dialog ends the method without starting a report. The image has
		// already been written to IMAGE_FILE at this point.
		if (filename == null) {
			return;
		}
		
		reportjobController.startBatch(reportNr, true, presetParameters, false, filename);
	}

	/**
	 * The persons are copied into new Personendaten objects, so anonymising them here does not
	 * change the calculator's own person data. Invisible takes precedence over anonym. Invisible
	 * always uses the stored anonymous name, even when it is empty. Anonym falls back to "Person
	 * A" or "Person B" when that name is empty. The aspect, element and structure fields stay null
	 * unless createDocument has run.
	 */
	public DocumentParameter getDocumentParameter() {

		DocumentParameter documentParameter = new DocumentParameter();
		Personendaten pd1 = null;
		Personendaten pd2 = null;
		if (horoskopCalculator.getPd1() != null) {
			pd1 = new Personendaten();
			ObjectCopier.getInstance().copyBusinessObject(pd1, horoskopCalculator.getPd1());
			if (controlpanel.isInvisible()) {
				pd1.setVorname("");
				pd1.setNachname(pd1.getAnonymeBezeichnung());
			} else if (controlpanel.isAnonym()) {
				pd1.setVorname("");
				if (Util.isEmpty(pd1.getAnonymeBezeichnung())) {
					pd1.setNachname("Person A");
				} else {
					pd1.setNachname(pd1.getAnonymeBezeichnung());
				}
			}
		}

		if (horoskopCalculator.getPd2() != null) {
			pd2 = new Personendaten();
			ObjectCopier.getInstance().copyBusinessObject(pd2, horoskopCalculator.getPd2());
			if (controlpanel.isInvisible()) {
				pd2.setVorname("");
				pd2.setNachname(pd2.getAnonymeBezeichnung());
			} else if (controlpanel.isAnonym()) {
				pd2.setVorname("");
				if (Util.isEmpty(pd2.getAnonymeBezeichnung())) {
					pd2.setNachname("Person B");
				} else {
					pd2.setNachname(pd2.getAnonymeBezeichnung());
				}
			}
		}

		documentParameter.horoskop = horoskopCalculator.getHoroskop();
		documentParameter.title = horoskopCalculator.getTitle();
		documentParameter.pd1 = pd1;
		documentParameter.pd2 = pd2;
		// The controlpanel is preferred, and the global settings are used only when the
		// controlpanel is null.
		documentParameter.settings = (controlpanel != null) ? controlpanel : GlobalData.getInstance().getSettings();

		documentParameter.iconDirAspekte = "icons/standard/standard/Aspekte/";
		documentParameter.iconDirPlaneten = "icons/standard/standard/Planeten/";
		documentParameter.iconDirPlaneten2 = "icons/standard/red/Planeten/";
		documentParameter.iconDirTkz = "icons/standard/standard/Tkz/";
		
		// This uses the same condition that decided whether createDocument computed the
		// inter-aspect table.
		documentParameter.inter = controlpanel.isInterAspekte() && this.horoskopCalculator.getHoroskop().getPlanetenSaetze() > 1;
		documentParameter.aspektarium1 = aspektarium1;
		documentParameter.aspektarium2 = aspektarium2;
		documentParameter.interaspektarium = interaspektarium;
		documentParameter.vierElemente = vierElemente;
		documentParameter.grundstruktur1 = grundstruktur1;
		documentParameter.grundstruktur2 = grundstruktur2;
		documentParameter.housesPaintInfo = housesPaintInfo;
		documentParameter.logo = getLogo();
		fillPersonenbeschreibung(documentParameter);
		return documentParameter;
	}
	/**
	 * Returns the configured logo path only when it names an existing regular file; otherwise it
	 * returns the default report logo path.
	 */
	public String getLogo() {
		final String logo = GlobalData.getInstance().getSettings().getLogoFile();
		final File f = FileUtils.getFile(logo);
		if (f.isFile()) {
			return logo;
		}
		return "./reports/logo.png";
	}

	/**
	 * Person 1's name and birth block are set only when pd1 is present. The horoscope type then
	 * decides the second block. Septar, Solar, KompositTransit, Septosit, Transit and Aktualitaet
	 * read pd1. Komposit, KompositTransit, KompositSeptar, Synastrie and Combine read pd2. Those
	 * persons must therefore be present for those types. Types without a case leave the person-2
	 * fields as they are.
	 */
	private void fillPersonenbeschreibung(DocumentParameter d) {
		d.horoskopName = horoskopCalculator.getHoroskop().getName();
		d.planetenSaetze = horoskopCalculator.getHoroskop().getPlanetenSaetze();

		Personendaten pd1 = d.getPd1();
		Personendaten pd2 = d.getPd2();

		if (pd1 != null) {
			d.person1Name = pd1.getName();
			d.person1Block = pd1.geburtToBlock();
		}
		switch (horoskopCalculator.getHoroskop()) {
		case Radix:
			d.paintPerson2Red = false;
			d.person2Name = "";
			d.person2Block = "Berechnung für\n" + Converter.datetimeToGmtString(this.horoskopCalculator.getRelevantDate(),
					this.horoskopCalculator.getRelevantGmtOffsetInMinutes());
			break;
		case Septar:
			d.paintPerson2Red = false;
			d.person2Name = "";
			d.person2Block = "Berechnung für\n" + Converter.datetimeToGmtString(this.horoskopCalculator.getRelevantDate(),
					this.horoskopCalculator.getRelevantGmtOffsetInMinutes());
			d.person2Block += "\n" + horoskopCalculator.getAdditionalSeptarTitle(pd1.getGeburtsdatum(), this.horoskopCalculator.getRelevantDate(),
					false);
			break;
		case Solar:
			d.paintPerson2Red = false;
			d.person2Block = "Berechnung für\n" + Converter.datetimeToGmtString(this.horoskopCalculator.getRelevantDate(),
					this.horoskopCalculator.getRelevantGmtOffsetInMinutes());
			d.person2Block = pd1.wohnortToBlock(this.horoskopCalculator.getRelevantDate());
			break;
		case Komposit:
			d.paintPerson2Red = false;
			d.person2Name = pd2.getName();
			d.person2Block = pd2.geburtToBlock();
			break;
		case KompositTransit:
			d.person1Block += "\n" + pd1.wohnortToBlock(this.horoskopCalculator.getRelevantDate());
			d.paintPerson2Red = false;
			d.person2Name = pd2.getName();
			d.person2Block = pd2.geburtToBlock();
			d.person2Block += "\n" + pd2.wohnortToBlock(this.horoskopCalculator.getRelevantDate());
			break;
		case KompositSeptar:
			d.paintPerson2Red = false;
			d.person2Name = pd2.getName();
			d.person2Block = pd2.geburtToBlock();
			d.person1Block += "\n" + horoskopCalculator.getAdditionalKompositSeptarTitle(false, 1);
			d.person2Block += "\n" + horoskopCalculator.getAdditionalKompositSeptarTitle(false, 2);
			break;
		// MultiKomposit replaces person 1's birth block completely with the group line, and leaves
		// the second block empty.
		case MultiKomposit:
			d.paintPerson2Red = false;
			d.person2Name = "";
			d.person2Block = "";
			d.person1Block = "\nGruppe: " + this.horoskopCalculator.getGruppe();
			break;
		case Temposit:
			d.paintPerson2Red = false;
			d.person2Name = "";
			d.person2Block = "Berechnung für\n" + Converter.datetimeToGmtString(this.horoskopCalculator.getRelevantDate(),
					this.horoskopCalculator.getRelevantGmtOffsetInMinutes());
			break;
		case Septosit:
			d.paintPerson2Red = false;
			d.person2Name = "";
			d.person2Block = "Berechnung für\n" + Converter.datetimeToGmtString(this.horoskopCalculator.getRelevantDate(),
					this.horoskopCalculator.getRelevantGmtOffsetInMinutes());
			d.person2Block += "\n" + horoskopCalculator.getAdditionalSeptarTitle(pd1.getGeburtsdatum(), this.horoskopCalculator.getRelevantDate(),
					false);
			break;
		case Synastrie:
			// Synastrie, Transit and Aktualitaet are the only cases that set paintPerson2Red to
			// true.
			d.paintPerson2Red = true;
			d.person2Name = pd2.getName();
			d.person2Block = pd2.geburtToBlock();

			// The bold "Berechnung für" line is added only when the relevant date differs from
			// person 2's birth date.
			if (!Util.equals(pd2.getGeburtsdatum(), this.horoskopCalculator.getRelevantDate())) {
				d.person2Block += "\n<b>Berechnung für\n"
						+ Converter.datetimeToGmtString(this.horoskopCalculator.getRelevantDate(),
								this.horoskopCalculator.getRelevantGmtOffsetInMinutes()) + "</b>";
			}
			break;

		case Transit:
			d.paintPerson2Red = true;
			d.person2Name = "";
			d.person2Block = pd1.wohnortToBlock(this.horoskopCalculator.getRelevantDate());
			break;
		case Aktualitaet:
			d.paintPerson2Red = true;
			d.person2Name = "";
			d.person2Block = pd1.aktuellToBlock(this.horoskopCalculator.getRelevantDate());
			break;
		case Combine:
			d.paintPerson2Red = false;
			d.person2Name = pd2.getName();
			d.person2Block = pd2.geburtToBlock();
			break;
		case Progression:
			d.paintPerson2Red = false;
			d.person2Name = "";
			d.person2Block = "<b>" + getBerechnungFuer(this.horoskopCalculator, true, true) + "</b>";
			break;
		case Direktion:
			d.paintPerson2Red = false;
			d.person2Name = "";
			d.person2Block = "<b>" + getBerechnungFuer(this.horoskopCalculator, true, false) + "</b>";
			break;
		}
		// The display name joins the two person names with " / ". For types that clear person2Name
		// it is built from person 1's name and an empty string.
		d.personName = Formatter.append(d.getPerson1Name(), d.getPerson2Name(), " / ");

	}

	/**
	 * The date line always comes from this.horoskopCalculator, and the age comes from hc; at the
	 * calls shown both are the same object. Progression passes true for both flags, so the text is
	 * "Berechnung für", the date, an "Alter:" line and an "am:" line with the current time.
	 * Direktion leaves out the "am:" line.
	 */
	private String getBerechnungFuer(HoroskopCalculator hc, boolean withAlter, boolean withCurrentDate) {
		String ret = "Berechnung für\n" + Converter.datetimeToGmtString(this.horoskopCalculator.getRelevantDate(),
				this.horoskopCalculator.getRelevantGmtOffsetInMinutes());
		if (withAlter) {
			ret += "\nAlter: " + hc.getAlterFuerProgression();
		}
		if (withCurrentDate) {
			ret += "\nam: " + Converter.timeToString(new Date());
		}
		return ret;
	}

}
