package de.alvozo.client.reporting;

import de.alvozo.common.core.Util;

import java.io.FileInputStream;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.DocAttributeSet;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FilePrinter  {

	private static Log log = LogFactory.getLog(FilePrinter.class);
	
	public FilePrinter() {
	}
	
	/**
	 * Prints the file with a flavor determined by running the file
	 * through the service's file-sniffing logic.
	 * @param filename Pfad und Name der zu druckenden Datei
	 * @param portrait Hochformat (true) oder Querformat (false)
	 * @param printername Name des Druckers, leer fuer den Standarddrucker
	 * @throws Exception
	 */
	public void printFile(String filename, boolean portrait, String printername) throws Exception {

	    // request 2 copies
	    PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
	    // AUTOSENSE leaves it to the print service to detect the file's format.
	    DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
		// The file is opened before any printer lookup, so a missing file throws even when no
		// printer would match.
		FileInputStream fis = new FileInputStream(filename);
		DocAttributeSet das = new HashDocAttributeSet();
		das.add(MediaSizeName.ISO_A4);
	    pras.add(new Copies(2));
		if (portrait) {
		    pras.add(OrientationRequested.PORTRAIT);
		    das.add(OrientationRequested.PORTRAIT);
		} else {
		    pras.add(OrientationRequested.LANDSCAPE);
		    das.add(OrientationRequested.LANDSCAPE);
		}
		
		// The same attribute set used for the job also filters the named lookup. Only printers
		// that accept 2 copies and the chosen orientation can be picked.
		PrintService service = getPrintService(printername, pras);
        // If no printer is found, nothing is printed and the method returns without an error.
        if (service != null) {
            DocPrintJob job = service.createPrintJob();
    		Doc doc = new SimpleDoc(fis, flavor, das);
            job.print(doc, pras);    		
        }
	}
	
	/**
	 * Liefert den Standarddrucker, wenn kein Druckername angegeben ist, sonst
	 * den ersten Drucker, dessen Name den Druckernamen enthaelt, oder null.
	 * @param printerName 
	 * @param aset 
	 * @return
	 */
	private PrintService getPrintService(String printerName, PrintRequestAttributeSet aset ){
		// An empty name returns the default printer without checking the attributes. That printer
		// may be null if none is configured.
		if (Util.isEmpty(printerName)) {
            return PrintServiceLookup.lookupDefaultPrintService();
		} else {
			PrintService[] services = PrintServiceLookup.lookupPrintServices(null, aset);
			if (services.length == 0) {
				return null;
			}
			int selectedService = -1;
			for (int i = 0; i < services.length; i++) {
				log.debug("Service:"+services[i].getName());
				// The match is a case-sensitive substring test and the first hit wins. For
				// example, "Drucker" matches "Drucker-2 Etage".
				if (services[i].getName().contains(printerName)) {
					selectedService = i;
					log.debug("Drucker gefunden"+printerName);
					break;
				}
			}
			if (selectedService == -1) {
				log.debug("Drucker nicht gefunden"+printerName);
				return null;
			}
			return services[selectedService];
		}
	}

}
