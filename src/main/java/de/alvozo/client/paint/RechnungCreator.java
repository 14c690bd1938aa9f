/*
 * Builds a Rechnung document for one person. It fills the %%-delimited tokens in the text blocks
 * of the shared Settings through a dialog, then passes logo, date, person and settings to
 * ReportjobController to show, save, or save and mail the result. The constructor reloads Settings
 * from SQLite into GlobalData first, because replaceTokens writes the filled texts back into that
 * same Settings object. Without the reload, a second run would start from texts whose tokens are
 * already replaced. After every outcome except abort, the user may increment the Rechnungsnummer.
 */
package de.alvozo.client.paint;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.pages.personendaten.ReportjobController;
import de.alvozo.client.gui.popup.filter.PopupTokenReplacerDialog;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.LaunchProgram;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.core.TokenReplacer;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.DocumentParameter;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.datamodel.admin.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RechnungCreator  {

	private static Log log = LogFactory.getLog(RechnungCreator.class);
	
	/**
	 * Captured once at construction and passed as DATUM, while the Rechnungsdatum token and the
	 * file name use the time of each call instead.
	 */
	Date date;
	Personendaten personendaten;
	Settings settings;

	public RechnungCreator(Personendaten personendaten) {
		// Must run before the settings field is read, because refreshSettings may replace the
		// Settings object in GlobalData and the field has to point at the reloaded one.
		refreshSettings();
		this.personendaten = personendaten;
        settings = GlobalData.getInstance().getSettings();
		date = new Date();
	}
	
	public void popupJasperViewer() {
		new DocumentParameter();
		Map<String, Object> presetParameters = new HashMap<String, Object>();
		
		presetParameters.put("LOGO", getLogo());
		presetParameters.put("DATUM", date);
		presetParameters.put("PERSONENDATEN", personendaten);
		presetParameters.put("SETTINGS", settings);
		
		// Rueckgabecode des Dialogs: 4 = Abbruch, 1 = anzeigen, 2 = speichern, 3 = speichern und mailen
		int ret = replaceTokens();
		if (ret == 4) {
			return;
		}
			
		// Display only: the fourth startBatch argument is true and the file name is empty, whereas
		// both saving paths pass false together with a target path.
		if (ret == 1) {
			ReportjobController reportjobController = new ReportjobController();
			reportjobController.startBatch(4, true, presetParameters, true, "");	
		}
		if (ret == 2) {
			ReportjobController reportjobController = new ReportjobController();
			// Example: working dir "/w", Vorname "A", Nachname "B" and Rechnungsnummer "17" give
			// "/w/Rechnung_A_B_17_<date>.pdf", where the date part is Converter.dateToSqlString of
			// the current time.
			String filename = settings.getWorkingDir() + "/Rechnung_"+personendaten.getVorname()+"_"+personendaten.getNachname()+"_"+settings.getRechnungsnummer()+"_"+Converter.dateToSqlString(new Date())+".pdf";
			reportjobController.startBatch(4, true, presetParameters, false, filename);	
		}
		if (ret == 3) {
			ReportjobController reportjobController = new ReportjobController();
			String filename = settings.getWorkingDir() + "/Rechnung_"+personendaten.getVorname()+"_"+personendaten.getNachname()+"_"+settings.getRechnungsnummer()+"_"+Converter.dateToSqlString(new Date())+".pdf";
			reportjobController.startBatch(4, true, presetParameters, false, filename);
			
			// The mail reuses the same filename string, so the attachment is the path the batch
			// was just given.
			String to = personendaten.getEmail();
			String body = personendaten.getAnrede() + "\n\n" +
			"beigefügt erhalten Sie Ihrer Rechnung." +  "\n\n" +
			"Freundliche Grüße" +  "\n" + settings.getName();
			
			File file = new File(filename);
			ArrayList<File> files = new ArrayList<File>();
			files.add(file);
			LaunchProgram.openMailWindows(to, "Rechnung " + settings.getRechnungsnummer(), body, files);
		}
		// Asked after every path that did not return early on abort, including plain display.
		if (Popup.question("Rechnungsnummer für die nächste Rechnung erhöhen?")) {
			SqLiteDatabase db = new SqLiteDatabase();
			try {
				String rechnungsnummer = db.incrementRechnungsnummer(settings.getRechnungsnummer());
				// Updates the in-memory Settings in GlobalData so the new number is used without a
				// reload; on an exception the old number stays.
				GlobalData.getInstance().getSettings().setRechnungsnummer(rechnungsnummer);
			} catch (Exception e) {
				ErrorHandler.handleError(log, "Es ist ein Fehler beim Erhöhen der Rechnungsnummer aufgetreten. Bitte passen Sie die Nummer manuell an.", e);			
			}
		}
	}
	
	/**
	 * Returns the dialog's return code. Settings fields are only overwritten when that code is not
	 * ABORT_ID, so an abort leaves them unchanged.
	 */
	private int replaceTokens() {
		Map<String, String> tokenmap = new HashMap<String, String>();
		// Gathers the %%-delimited tokens of all fifteen text blocks into one map, so a token used
		// in several blocks appears only once in the dialog.
		tokenmap = TokenReplacer.addToTokenMap(tokenmap, settings.getHeader1(), "%%");
		tokenmap = TokenReplacer.addToTokenMap(tokenmap, settings.getHeader2(), "%%");
		tokenmap = TokenReplacer.addToTokenMap(tokenmap, settings.getHeader3(), "%%");
		tokenmap = TokenReplacer.addToTokenMap(tokenmap, settings.getAbsender(), "%%");
		tokenmap = TokenReplacer.addToTokenMap(tokenmap, settings.getRechnungsdaten(), "%%");
		tokenmap = TokenReplacer.addToTokenMap(tokenmap, settings.getBetreff(), "%%");
		tokenmap = TokenReplacer.addToTokenMap(tokenmap, settings.getText1(), "%%");
		tokenmap = TokenReplacer.addToTokenMap(tokenmap, settings.getText2(), "%%");
		tokenmap = TokenReplacer.addToTokenMap(tokenmap, settings.getText3(), "%%");
		tokenmap = TokenReplacer.addToTokenMap(tokenmap, settings.getFooter1(), "%%");
		tokenmap = TokenReplacer.addToTokenMap(tokenmap, settings.getFooter2(), "%%");
		tokenmap = TokenReplacer.addToTokenMap(tokenmap, settings.getFooter3(), "%%");
		tokenmap = TokenReplacer.addToTokenMap(tokenmap, settings.getRand1(), "%%");
		tokenmap = TokenReplacer.addToTokenMap(tokenmap, settings.getRand2(), "%%");
		tokenmap = TokenReplacer.addToTokenMap(tokenmap, settings.getRand3(), "%%");
		
		// These tokens are filled from Settings after the dialog, so they are removed here and the
		// user is not asked for them.
		tokenmap.remove("Name");
		tokenmap.remove("Adresse1");
		tokenmap.remove("Adresse2");
		tokenmap.remove("Adresse3");
		tokenmap.remove("Adresse4");
		tokenmap.remove("E-Mail");
		tokenmap.remove("Kopfzeile");
		
		// Wenn "Netto" vorhanden sind, sind die anderen Tokens zu löschen:
		if (tokenmap.containsKey("Netto")) {
			// When Netto is present, these three amounts are computed from it after the dialog, so
			// they are not offered for input.
			tokenmap.remove("Brutto");
			tokenmap.remove("Steuer");
			tokenmap.remove("Steuersatz");
		}
		
		// Tokens mit bereits (automatisch) bekannten Inhalten befüllen
		tokenmap.put("Rechnungsdatum", Converter.dateToString(new Date()));
		
		tokenmap.put("Rechnungsnummer", settings.getRechnungsnummer());
		tokenmap.put("Kundennummer", Converter.intToLeading0String(personendaten.getId(), 4));
		
		PopupTokenReplacerDialog dialog = new PopupTokenReplacerDialog(MainApplicationWindow.getInstance().getShell(), tokenmap, null);
		dialog.open();
		
		// Returns before any Settings field is touched.
		if (dialog.getReturnCode() == PopupTokenReplacerDialog.ABORT_ID) {
			return dialog.getReturnCode();
		}
		
		tokenmap = dialog.getTokenmap();
		
		String nettoString = tokenmap.get("Netto");
		// Example: Netto "100,00" with Steuersatz 19 gives steuer = Util.euro(100.0 * 19 / 100),
		// from 19.0, and brutto from 119.0. Because netto is a double, the product is not cut by
		// integer division.
		if (!Util.isEmpty(nettoString)) {
			int steuersatz = settings.getSteuersatz();
			tokenmap.put("Steuersatz", Converter.intToString(steuersatz));
			
			double netto = Converter.germanStringToDouble(nettoString);
			double steuer = Util.euro(netto * steuersatz / 100);
			double brutto = Util.euro(netto + steuer);
			
			tokenmap.put("Netto", Formatter.pReportNumber(netto));
			tokenmap.put("Brutto", Formatter.pReportNumber(brutto));
			tokenmap.put("Steuer", Formatter.pReportNumber(steuer));
			tokenmap.put("Steuersatz", Formatter.pReportNumber(steuersatz));
		}
		
		// Put back only now, after the dialog, so these values always come from Settings and not
		// from dialog input.
		tokenmap.put("Name", settings.getName());
		tokenmap.put("Adresse1", settings.getAdresse1());
		tokenmap.put("Adresse2", settings.getAdresse2());
		tokenmap.put("Adresse3", settings.getAdresse3());
		tokenmap.put("Adresse4", settings.getAdresse4());
		tokenmap.put("E-Mail", settings.getEmail());
		tokenmap.put("Kopfzeile", settings.getKopfzeile());
		
		// Werte aus Tokenmap in settings schreiben
		settings.setHeader1(TokenReplacer.replaceTokens(settings.getHeader1(), tokenmap, "%%"));
		// Each template is overwritten in place, and the SETTINGS preset parameter is this same
		// object, so the report receives the filled texts.
		settings.setHeader2(TokenReplacer.replaceTokens(settings.getHeader2(), tokenmap, "%%"));
		settings.setHeader3(TokenReplacer.replaceTokens(settings.getHeader3(), tokenmap, "%%"));
		settings.setAbsender(TokenReplacer.replaceTokens(settings.getAbsender(), tokenmap, "%%"));
		settings.setRechnungsdaten(TokenReplacer.replaceTokens(settings.getRechnungsdaten(), tokenmap, "%%"));
		settings.setBetreff(TokenReplacer.replaceTokens(settings.getBetreff(), tokenmap, "%%"));
		settings.setText1(TokenReplacer.replaceTokens(settings.getText1(), tokenmap, "%%"));
		settings.setText2(TokenReplacer.replaceTokens(settings.getText2(), tokenmap, "%%"));
		settings.setText3(TokenReplacer.replaceTokens(settings.getText3(), tokenmap, "%%"));
		settings.setFooter1(TokenReplacer.replaceTokens(settings.getFooter1(), tokenmap, "%%"));
		settings.setFooter2(TokenReplacer.replaceTokens(settings.getFooter2(), tokenmap, "%%"));
		settings.setFooter3(TokenReplacer.replaceTokens(settings.getFooter3(), tokenmap, "%%"));
		settings.setRand1(TokenReplacer.replaceTokens(settings.getRand1(), tokenmap, "%%"));
		settings.setRand2(TokenReplacer.replaceTokens(settings.getRand2(), tokenmap, "%%"));
		settings.setRand3(TokenReplacer.replaceTokens(settings.getRand3(), tokenmap, "%%"));
		
		return dialog.getReturnCode();
	}

	/**
	 * Returns the configured logo path when it names an existing regular file; a missing file or a
	 * directory both lead to the fixed fallback path.
	 */
	public String getLogo() {
		String logo = GlobalData.getInstance().getSettings().getLogoFile();
		File f = FileUtils.getFile(logo);
		if (f.isFile()) {
			return logo;
		} else {
			return "./reports/logo.png";
		}
	}
	
    // holt sich die Settings
    public void refreshSettings() {
		// Takes the first Settings row and leaves GlobalData as it was when the select yields null
		// or no rows. On any exception it installs an empty Settings so later getters still have
		// an object.
		try {
			SqLiteDatabase db = new SqLiteDatabase();
    		List<IBusinessObject> boList = db.select(new Settings());   
    		if (boList != null && boList.size() > 0) {
            	Settings settings = (Settings) boList.get(0);
        		GlobalData.getInstance().setSettings(settings);
    		}
		} catch (Exception e) {
			GlobalData.getInstance().setSettings(new Settings());
		}
    }

}
