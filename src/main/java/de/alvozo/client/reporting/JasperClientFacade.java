/*
 * Turns a ReportSpec into a filled JasperPrint, then shows it in a viewer, exports it as PDF, or
 * hands it to JasperPrinterFacade. generateJasperPrint is the common first step of all three
 * interface methods. It adds Mappings and the template directory to the spec's parameters, loads
 * the precompiled .jasper template or compiles the .jrxml when loading fails, and fills it.
 * Display and save catch every exception, report it through ErrorHandler and return false, while
 * print lets exceptions reach its caller.
 */
package de.alvozo.client.reporting;

import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.JasperPrinterFacade;
import de.alvozo.common.core.Mappings;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.batch.ReportSpec;
import de.alvozo.common.datamodel.enumtypes.ReportParameter;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JasperClientFacade implements IReportClientFacade {

	private static Log log = LogFactory.getLog(JasperClientFacade.class);
	
    ApplicationProperties props;
    
    /**
     * Closed and set back to null in generateJasperPrint's finally block whenever it is non-null.
     */
    Connection conn = null;

    public JasperClientFacade() {
        props = ApplicationProperties.getInstance();
    }

    /**
     * Adds MAPPINGS and REPORT_DIR to the passed spec before filling, so the caller's spec carries
     * them afterwards.
     */
    public JasperPrint generateJasperPrint(ReportSpec reportSpec) throws SQLException, JRException {
        try {
			long start = System.currentTimeMillis();
			props.getProperty("jdbc.url");
			props.getProperty("jdbc.user");
			props.getProperty("jdbc.pwd");
			String templatesDir = props.getProperty("report.dir.client");
			reportSpec.addParameter(ReportParameter.MAPPINGS, Mappings.getInstance());
			// The trailing separator lets a value appended to REPORT_DIR form a path inside the
			// template directory.
			reportSpec.addParameter(ReportParameter.REPORT_DIR, templatesDir + File.separator);
	        
			JasperReport jasperReport = null;
			
			// Report aus Jasper-File laden ...
			try {
				// Example: report.dir.client "reports" and Vorlage "rechnung" load
				// "reports/rechnung.jasper". If that throws, "reports/rechnung.jrxml" is compiled
				// instead, and a compile error propagates.
				File sourceFile = new File(templatesDir + "/" + reportSpec.getReportinfo().getVorlage() + ".jasper");
				jasperReport = (JasperReport) JRLoader.loadObject(sourceFile);
		        log.debug("Jasper-Report laden - Dauer= " + (System.currentTimeMillis() - start) + "ms");
			} catch (Exception ex) {
				log.error(ex);
		        jasperReport = JasperCompileManager.compileReport(templatesDir + "/" + reportSpec.getReportinfo().getVorlage() + ".jrxml");
		        log.debug("Jasper-Report Template erzeugen - Dauer= " + (System.currentTimeMillis() - start) + "ms");
			}
	        // A data source with exactly one empty record makes the detail band print once, so all
	        // content comes from the parameters.
	        JREmptyDataSource emptyDatasource = new JREmptyDataSource(1);
	        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, reportSpec.getParameters(), emptyDatasource);
	        log.debug("Jasper-Report Erzeugung - Dauer= " + (System.currentTimeMillis() - start) + "ms");
	        return jasperPrint;
		} finally {
	        if (conn != null) {
	            try {
	                conn.close();
	            } catch (Exception ex) {
	            	log.error(ex);
	            }
	            conn = null;
	        }
		}
    }

    /**
     * Zeigt den Report am Bildschirm an &#252;ber den Jasper-Viewer.
     *
     * @return true bei Erfolg.
     */
	@Override
    public boolean runOnlineJdbcReport(ReportSpec reportSpec) {
        try {
        	log.debug("runOnlineJdbcReport - Beginn");
			long start = System.currentTimeMillis();
			JasperPrint jasperPrint = generateJasperPrint(reportSpec);
			log.debug("jasperPrint-Objekt wurde erfolgreich erstellt");

        	// A null print or one without pages is reported as an error instead of opening an
        	// empty viewer.
        	if (jasperPrint == null || jasperPrint.getPages() == null || jasperPrint.getPages().size() == 0) {
        		ErrorHandler.handleError(log, "Das Dokument hat keine Seiten.");
        		return false;
        	}  else {
        		if (GlobalData.getInstance().isWindows()) {
        			log.debug("Customized JasperViewer für Windows öffnen ...");
                	// The instance exists for its constructor, which sets the system look and
                	// feel. The report is shown by the inherited static viewReport, whose false
                	// argument keeps the application running when the viewer closes, and the
                	// instance is disposed afterwards.
                	MyJasperViewer jasperViewer = new MyJasperViewer(jasperPrint);
        			MyJasperViewer.viewReport(jasperPrint, false);
        			log.debug("Customized JasperViewer für MAC fertig");
                	jasperViewer.dispose();
        		} else {
        			log.debug("Original JasperViewer für MAC öffnen ...");
        			JasperViewer.viewReport(jasperPrint, false);
        			log.debug("Original JasperViewer für MAC fertig");
        		}
                log.debug("Jasper-Report Viewer aufschalten - Dauer= " + (System.currentTimeMillis() - start) + "ms");
            	log.debug("runOnlineJdbcReport - Ende");
            	return true;                		
            }
        } catch (Exception ex) {
			ex.printStackTrace();
            log.error(ex);
            String message = ex.getMessage();
            // For a JRException, the cause's message is appended so the user also sees the
            // underlying error.
            if (ex instanceof JRException) {
            	if (ex.getCause() != null) {
            		message = message + ". " + Util.NotNull(ex.getCause().getMessage());
            	}
            }
    		ErrorHandler.handleError(log, "Technischer Fehler beim Anzeigen des Dokuments.\n" + message);
    		return false;
        }
    }

    /**
     * Speichert den Report ab 
     *
     * @return immer false.
     */
	@Override
    public boolean saveReport(ReportSpec reportSpec) {
        try {
        	log.debug("saveReport - Beginn");
			JasperPrint jasperPrint = generateJasperPrint(reportSpec);

			// An explicit filename in the spec takes precedence; otherwise the report's archive
			// name becomes the PDF path.
			String filename = reportSpec.getFilename();
			if (Util.isEmpty(filename)) {
				filename = reportSpec.getReportinfo().getArchivname();
			}
			save(jasperPrint, filename);
        	log.debug("saveReport - Ende");
        	return false;                		
        } catch (Exception ex) {
			ex.printStackTrace();
            log.error(ex);
            String message = ex.getMessage();
            if (ex instanceof JRException) {
            	if (ex.getCause() != null) {
            		message = message + ". " + Util.NotNull(ex.getCause().getMessage());
            	}
            }
    		ErrorHandler.handleError(log, "Technischer Fehler beim Anzeigen des Dokuments.\n" + message);
    		return false;
        }
    }

	/**
	 * Speichert den Report als PDF-Datei ab.
	 * @param jasperPrint
	 * @param filename
	 * @throws JRException
	 */
	public void save(JasperPrint jasperPrint, String filename) throws JRException 
	  {
		log.debug("Report als PDF speichern unter '"+filename+"'");
	    JRPdfExporter exporter = new JRPdfExporter();
	    exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
	    exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, filename);
	    exporter.exportReport();
	  } 

	@Override
	public void print(ReportSpec reportSpec) throws Exception {
        log.debug("print - Beginn");
		JasperPrinterFacade jasperPrinterFacade = new JasperPrinterFacade();
        JasperPrint jasperPrint = generateJasperPrint(reportSpec);
		// The DRUCKER-AKTIVIERT flag from the parameter store is passed through to
		// JasperPrinterFacade together with the filled print.
		jasperPrinterFacade.print(jasperPrint, reportSpec, GlobalData.getInstance().getParameterStore().getBooleanValue("DRUCKER-AKTIVIERT"));
        log.debug("print - Ende");		
	}
	
}
