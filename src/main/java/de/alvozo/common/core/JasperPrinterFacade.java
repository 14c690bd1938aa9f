package de.alvozo.common.core;

import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.common.datamodel.batch.ReportSpec;
import de.alvozo.common.exceptions.ReportException;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaTray;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.engine.export.JRPrintServiceExporterParameter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * FACADE für die Druckschnittstelle von JasperReports
 */
public class JasperPrinterFacade {
	private static Log log = LogFactory.getLog(JasperPrinterFacade.class);

	public JasperPrinterFacade() {
	}

	/**
	 * Gemäß der ReportSchnittstelle wird so gedruckt:
	 *
	 * Das Einzugsfach wird als "Einzugsfach1;Einzugsfach2" angegeben und an den
	 * Druckernamen angehängt.
	 *
	 * Sind beide Fächer gleich oder hat das Dokument nur eine Seite, werden alle
	 * Seiten aus Einzugsfach1 gedruckt. Ansonsten wird die erste Seite aus
	 * Einzugsfach1 und die restlichen Seiten aus Einzugsfach2 gedruckt.
	 *
	 * Beispiel: Seite 1 aus 2. Fach; Seite 2 bis n aus 3. Fach: 2;3
	 *
	 * @param jasperPrint JasperPrint
	 * @param printerEnabled - darf überhaupt gedruckt werden?
	 * @param reportSpec ReportSpec
	 * @throws ReportException
	 * @throws JRException
	 *
	 */
	public void print(JasperPrint jasperPrint, ReportSpec reportSpec, boolean printerEnabled)
			throws ReportException, JRException {

		// Prüfen, ob Druckerausgabe generell aktiviert wurde
		try {
			if (!printerEnabled) {
				log.debug("Drucken ist deaktiviert");
				return;
			}
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
			return;
		}

		// Drucken für diesen Report disabled? dann raus...
		if (reportSpec.getReportinfo().isDisabled()) {
			log.debug("Drucker ist für diesen Dokumenttypen deaktiviert.");
			return;
		}

		// Anzahl der Seiten ermitteln
		int anzSeiten = jasperPrint.getPages().size();
		if (anzSeiten == 0) {
			log.debug("Das Dokument hat keine Seiten.");
			return;
		}

		// Namen aus ReportSpec holen
		String printerName = reportSpec.getPrinterName();
		// Kept so that every copy starts from the configured name and the finally block can
		// restore it. The tray is selected by appending it to this name.
		String originalPrinterName = printerName;

		// Wenn Name eines Druckers nicht gesetzt wurde, diesen bestimmen
		if (Util.isEmpty(printerName)) {
			log.debug("Default-Printer suchen:");
			PrintService service = PrintServiceLookup.lookupDefaultPrintService();
			printerName = service != null ? service.getName() : null;
		}

		// Einzugsfächer ermitteln
		String einzugsfachErsteSeite = getEinzugsfachErsteSeite(reportSpec.getEinzugsfach());
		String einzugsfachFolgeSeite = getEinzugsfachFolgeSeite(reportSpec.getEinzugsfach());

		// Wurde mehr als eine Druckerkopie angefordert, dann schleifen
		try {
		for (int anz = 0; anz < reportSpec.getAnzahl(); anz++) {
			// Reset for each copy so the tray suffix is never appended to a name that already
			// carries one.
			reportSpec.setPrinterName(originalPrinterName);

			// Drucken einer Druckseite oder Alle Seiten aus gleichem Einzugsfach?
			if (anzSeiten == 1 || Util.equals(einzugsfachErsteSeite, einzugsfachFolgeSeite)) {
				log.debug("Alle Seiten aus Einzugsfach " + einzugsfachErsteSeite + " drucken");
				if (!Util.isEmpty(einzugsfachErsteSeite)) {
					// The tray is chosen through the printer name: printer "P" with tray "2" looks
					// up the service named "P 2".
					reportSpec.setPrinterName(printerName + " " + einzugsfachErsteSeite);
				}
				log.debug("Drucker Name .........: " + reportSpec.getPrinterName());
				printAusschnitt(jasperPrint, reportSpec, -1, -1);

			} else
			// Zwei Bereiche der Seiten mit unterschiedlichem Einzugsfach
			{
	
				// Erste Seite aus Fach X
				log.debug("Erste Seite aus Einzugsfach '" + einzugsfachErsteSeite + "' drucken");
				if (!Util.isEmpty(einzugsfachErsteSeite)) {
					reportSpec.setPrinterName(printerName + " " + einzugsfachErsteSeite);
				}
				log.debug("Drucker Name .........: " + reportSpec.getPrinterName());
				// Page indices are zero-based and inclusive: the first page alone, then pages 2 to
				// n.
				printAusschnitt(jasperPrint, reportSpec, 0, 0);

				// Folgeseiten aus Fach Y
				log.debug("Zweite Seite aus Einzugsfach '" + einzugsfachFolgeSeite + "' drucken");
				if (!Util.isEmpty(einzugsfachFolgeSeite)) {
					reportSpec.setPrinterName(printerName + " " + einzugsfachFolgeSeite);
				}
				log.debug("Drucker Name .........: " + reportSpec.getPrinterName());
				printAusschnitt(jasperPrint, reportSpec, 1, anzSeiten - 1);

			}
		}
		} finally {
			// Restores the caller's ReportSpec even when printing throws.
			reportSpec.setPrinterName(originalPrinterName);
		}
	}
	/**
	 * Druckt einen Seitenbereich über den JRPrintServiceExporter.
	 * @param jasperPrint
	 * @param reportSpec
	 * @param von
	 * @param bis
	 * @throws JRException
	 * @throws ReportException 
	 */
	private void printAusschnitt(JasperPrint jasperPrint, ReportSpec reportSpec, int von, int bis) throws JRException, ReportException {
		// Drucker finden
		PrintService printService = getPrintService(reportSpec.getPrinterName());
		// A name that matches no installed service, including a printer plus tray suffix with no
		// matching service, aborts with a ReportException.
		if (printService==null) {
			// Drucker nicht terminierbar
			throw new ReportException(ReportException.ErrorType.TechnicalError, reportSpec.getDokumentname(), 
					"Der konfigurierte Drucker '"+reportSpec.getPrinterName()+"' kann nicht gefunden werden. ");
		}
		
		// Aufbereitung der Druckerattribute
		log.debug("Druck-Attribute setzen");
		PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
		// Always one copy. Further copies are separate loop iterations in print, so each copy gets
		// its own tray split.
		printRequestAttributeSet.add(new Copies(1)); // Immer 1! Neue Prints kommen extra

		log.debug("Print-Exporter anlegen");
		JRPrintServiceExporter printExporter = new JRPrintServiceExporter();
		printExporter.setExporterInput(new SimpleExporterInput(jasperPrint));
		
		// Vorbereitung der Druckparameter
		SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
		configuration.setPrintService(printService);
		
		// Es sind zwei Methoden
		// entweder setPrintServiceAttributeSet(AttributeSet) und setPrintRequestAttributeSet(AttributeSet) 
		// oder setPrintServiceAttributeSet(PrintServiceAttributeSet) und setPrintRequestAttributeSet(PrintRequestAttributeSet)
		configuration.setPrintServiceAttributeSet(printService.getAttributes());
		
		configuration.setPrintRequestAttributeSet(printRequestAttributeSet);
		
		// Kein Dialog beim Drucken
		configuration.setDisplayPageDialog(false); 
		
		configuration.setDisplayPrintDialog(false);
		
		// Wenn sowohl von und bis nicht übergeben, dann alles drucken - ansonsten Teildruck
		if (von >= 0){
			printExporter.setParameter(JRPrintServiceExporterParameter.START_PAGE_INDEX, von);
		}
		if (bis >= 0){
			printExporter.setParameter(JRPrintServiceExporterParameter.END_PAGE_INDEX, bis);
		}
		printExporter.setConfiguration(configuration);
	
		log.debug("Drucken...");
		long start = System.currentTimeMillis();
		printExporter.exportReport();
		log.debug("Report Drucken. Dauer= " + (System.currentTimeMillis() - start));
	}

	/**
	 * Den Drucker zum Namen suchen, bei leerem Namen den Default-Drucker.
	 * 
	 * @param printerName
	 * @return PrintService oder null
	 */
	private PrintService getPrintService(String printerName) {
		try {

			PrinterJob job = PrinterJob.getPrinterJob();
			
			// An empty name falls back to the system default printer. That lookup may return null
			// when no default is configured.
			if (Util.isEmpty(printerName)) {
				log.debug("Default-Printer suchen:");
				PrintService service = PrintServiceLookup.lookupDefaultPrintService();
				if (service!=null){
					log.debug("Default-Printer:" + service.getName());
				}
				else {
					log.debug("Es gibt keinen Default-Printer");
				}
				
				return service;
			} else {
				// Alle Drucker suchen
				PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
				if (services.length == 0) {
					return null;
				}

				// Den Drucker mit gesuchtem Namen suchen
				int selectedService = -1;

				for (int i = 0; i < services.length; i++) {
					log.debug("Service:" + services[i].getName());
					// Names are compared case-insensitively, and the first match wins.
					if (Util.equals(services[i].getName().toUpperCase(), printerName.toUpperCase())) {
						selectedService = i;
						log.debug("Drucker gefunden " + services[i].getName());
						break;
					}
				}

				// Wenn Drucker nicht gefunden
				if (selectedService == -1) {
					log.debug("Drucker nicht gefunden: " + printerName);
					return null;
				}

				// setPrintService can throw a PrinterException, which is logged and turned into a
				// null result.
				job.setPrintService(services[selectedService]);
				
				return services[selectedService];
			}
		} catch (PrinterException e) {
			log.error(e);
			return null;
		}
	}

	/**
	 * Das erste Einzugsfach herausschneiden
	 *
	 * @param fachString String
	 * @return String
	 */
	public String getEinzugsfachErsteSeite(String fachString) {
		if (Util.isEmpty(fachString)) {
			return "";
		}

		// String explodieren
		String[] stringArray = fachString.split(";");

		// split returns no elements only when the string consists of semicolons alone. The input
		// is then returned unchanged.
		if (stringArray.length < 1) {
			return fachString;
		}

		return stringArray[0];
	}

	/**
	 * Das zweite Einzugsfach herausschneiden
	 *
	 * @param fachString String
	 * @return String
	 */
	public String getEinzugsfachFolgeSeite(String fachString) {
		if (Util.isEmpty(fachString)) {
			return "";
		}

		// String explodieren
		String[] stringArray = fachString.split(";");

		// With a single tray given, the first page's tray is used for all pages.
		if (stringArray.length < 2) {
			return stringArray[0];
		}

		return stringArray[1];
	}

	/**
	 * Zum Einzugsfach den Schlüssel aus dem MediaTray liefern
	 *
	 * @param einzugsschacht String
	 * @return Object
	 */
	private Object getTray(String einzugsschacht) {
		Object tray = null;

		if (Util.equals(einzugsschacht, "1")) {
			tray = MediaTray.BOTTOM;
		} else if (Util.equals(einzugsschacht, "2")) {
			tray = MediaTray.MIDDLE;
		} else if (Util.equals(einzugsschacht, "3")) {
			tray = MediaTray.TOP;
		} else if (Util.equals(einzugsschacht, "4")) {
			tray = MediaTray.ENVELOPE;
		} else if (Util.equals(einzugsschacht, "5")) {
			tray = MediaTray.LARGE_CAPACITY;
		} else if (Util.equals(einzugsschacht, "6")) {
			tray = MediaTray.SIDE;
		}

		return tray;
	}

}
