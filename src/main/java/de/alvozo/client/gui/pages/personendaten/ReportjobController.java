/*
 * Starts Jasper reports for a document type. startBatch builds a ReportSpec from optional preset
 * parameters and a Reportinfo from getReportinfo, then either shows the report online over JDBC or
 * saves it. getParameterMap turns job parameters into a name-to-value map with empty WHERE, HAVING
 * and ORDER BY entries. A private helper removes list entries whose names are already preset.
 * Every exception in startBatch is reported through ErrorHandler rather than thrown.
 */
package de.alvozo.client.gui.pages.personendaten;

import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.reporting.IReportClientFacade;
import de.alvozo.client.reporting.JasperClientFacade;
import de.alvozo.common.datamodel.admin.JobParameter;
import de.alvozo.common.datamodel.admin.Reportinfo;
import de.alvozo.common.datamodel.batch.ReportSpec;
import de.alvozo.common.datamodel.enumtypes.ReportParameter;
import de.alvozo.common.exceptions.DatabaseException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReportjobController {

    private static Log      log              = LogFactory.getLog(ReportjobController.class);

    /**
     * Report starten
     */
    public void startBatch(int dokumenttypId, boolean clientJob, Map<String, Object> presetParameters, boolean show, String filename) {
 
        try {
            log.debug("Start Client Batch - Beginn");    

            // Id 0 means no document type was chosen. It is reported through ErrorHandler and no
            // report runs.
            if (dokumenttypId == 0) {
                ErrorHandler.handleError(log, "Sie m\u00fcssen zun\u00e4chste einen Dokumenten-Typ ausw\u00e4hlen.");
                return;
            }
            
            ReportSpec reportSpec = new ReportSpec();
            reportSpec.setFilename(filename);

            // Report-Info
            Reportinfo reportinfo = getReportinfo(dokumenttypId);
            if (reportinfo == null) {
                ErrorHandler.handleError(log, "Zu diesem Dokumenten-Typ sind keine Details spezifiziert.");
                return;
            }
            // Presets are copied first, so the REPORTNAME put below replaces a preset under that
            // key.
            if (presetParameters != null) {
                reportSpec.getParameters().putAll(presetParameters);
            }
            
            reportSpec.setDokumentname(reportinfo.getBeschreibung());
            reportSpec.setReportinfo(reportinfo);
            
            // JobParameter
            reportSpec.getParameters().put("REPORTNAME", reportinfo.getBeschreibung());
            // Show and save are always opposite. True runs the report online over JDBC, and false
            // saves it through saveReport.
            reportSpec.setShow(show);
            reportSpec.setSave(! show);
            // A new facade is created for every call.
            IReportClientFacade reportClientFacade = new JasperClientFacade();
            
            if (show) {
                reportClientFacade.runOnlineJdbcReport(reportSpec); // mit JDBC Connection
            }
            
            if (! show) {
                reportClientFacade.saveReport(reportSpec);
            }
            log.debug("Start Client Batch - Ende");

        } catch (Exception e) {
            e.printStackTrace();
            ErrorHandler.handleError(log, e);
        }
    }
   
    /**
     * This never returns null. Ids 1 and 2 share the master template, 3 uses rohdaten and 4 uses
     * rechnung, each with matching description and archive name. Any other id gets only the
     * archive flag false and the id. For example, id 2 gives description CosmicCompass and
     * template master.
     */
    public Reportinfo getReportinfo(int dokumenttypId) throws DatabaseException {
        Reportinfo r = new Reportinfo();
        r.setArchiv(false);
        r.setDokumenttypId(dokumenttypId);
        
        if ((dokumenttypId == 1) || (dokumenttypId == 2)) {
            r.setArchivname("CosmicCompass");
            r.setBeschreibung("CosmicCompass");
            r.setVorlage("master");
        } else if (dokumenttypId == 3) {
            r.setArchivname("CosmicCompass_Rohdaten");
            r.setBeschreibung("CosmicCompass_Rohdaten");
            r.setVorlage("rohdaten");
        } else if (dokumenttypId == 4) {
            r.setArchivname("CosmicCompass_Rechnung");
            r.setBeschreibung("CosmicCompass_Rechnung");
            r.setVorlage("rechnung");
        }
        
        return r;
    }
    
    public Map<String, Object> getParameterMap(List<JobParameter> jobParameterList) {

        String where = "";        
        String having = "";
        String orderby = "";

        // Map bauen
        Map<String,Object> parameterMap = new HashMap<String, Object>();        
        // A duplicate parameter name keeps the last value, and a null list throws
        // NullPointerException here.
        for (JobParameter jobParameter: jobParameterList) {

            // Namen und Wert finden
            String key = jobParameter.getParameterName();
            Object value = jobParameter.getValue();
            parameterMap.put(key, value);

        }
        
        // where, having und orderby auf leer setzen
        parameterMap.put(ReportParameter.WHERE.getName(), where);
        parameterMap.put(ReportParameter.HAVING.getName(), having);
        parameterMap.put(ReportParameter.ORDERBY.getName(), orderby);

        return parameterMap;
    }

    
    /**
     * entfernt die voreingestellten Parameter aus der Parameterliste
     */
    private void removePresetParametersFromreportinfo(List<JobParameter> jobParameterList, Map<String, Object> presetParameters) {
        // If either argument is null, the list is left unchanged.
        if ((jobParameterList == null) || (presetParameters == null)) {
            return;
        }

        // Removing through the iterator allows deletion during the loop without
        // ConcurrentModificationException, but the list must support remove.
        Iterator<JobParameter> i = jobParameterList.iterator();
        while(i.hasNext()) {
            JobParameter jobParameter = i.next();
            if (presetParameters.containsKey(jobParameter.getParameterName())) {
                i.remove();
                log.debug("gel\u00f6scht:" + jobParameter.getParameterName());
            }
        }
    }
    
}
