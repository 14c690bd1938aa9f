/*
 * Writes every record from a Personendaten select on the SQLite database into a UTF-8 CSV file.
 * export opens the ResultFile into the shared resultFile field, writes a header row built from the
 * ImportPersonendaten.Spalte constant names, then one row per record through writeLine, and closes
 * the file in finally. Any failure is rethrown as a CalculationException.
 */
package de.alvozo.common.io;

import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.exceptions.CalculationException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExportPersonendaten
{
    private static Log log = LogFactory.getLog(ExportPersonendaten.class);
    Date now = null;
    ResultFile resultFile;
    StringBuffer message = new StringBuffer();
    
    public ExportPersonendaten() {
        now = new Date();
    }
    
    
    public int export(String filename)
        throws CalculationException
    {
        
        
        try 
        {
            log.debug("Calculate - Beginn");
            
            // Must be assigned before writeHeader and writeLine, which both write through this
            // field.
            resultFile = new ResultFile(filename, StandardCharsets.UTF_8);
            
            writeHeader();
            
            SqLiteDatabase db = new SqLiteDatabase();
            
            Personendaten filter = new Personendaten();
            
            List<IBusinessObject> list = db.select(filter);
            
            for (IBusinessObject object: list)
                writeLine((Personendaten)object);
            
            // The count equals the data rows written, so an empty result leaves a header-only file
            // and returns 0.
            return list.size();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            // Covers IO errors and a failed cast alike, and only the message text is carried over.
            throw new CalculationException("Fehler beim Export in eine Datei. " + Util.NotNull(e.getMessage()));
        } 
        finally 
        {
            if (resultFile != null)
                resultFile.close();
        }
    }
    
    /**
     * Columns follow the declaration order of Spalte, so adding or reordering a constant changes
     * the header but not writeLine.
     */
    private void writeHeader() throws IOException
    {
        for (ImportPersonendaten.Spalte s: ImportPersonendaten.Spalte.values())
            resultFile.printCsv(s.name());
        resultFile.newLine();
    }
    
    /**
     * Writes 17 fields in a fixed order that must stay aligned with the Spalte header columns.
     */
    private void writeLine(Personendaten p) throws IOException
    {
        resultFile.printCsv(p.getVorname());
        resultFile.printCsv(p.getNachname());
        resultFile.printCsv(p.getGeburtsdatumLocal());
        resultFile.printCsv(p.getGeburtszeitLocal());
        resultFile.printCsv(p.getTimezoneId());
        resultFile.printCsv(p.getGmtOffsetInMinutes());
        resultFile.printCsv(p.isGmtOffsetManuell());
        resultFile.printCsv(p.getGeburtsort());
        resultFile.printCsvEncased(p.getLatitude());
        resultFile.printCsvEncased(p.getLongitude());
        resultFile.printCsv(p.getGeburtsortKontinent());
        resultFile.printCsv(p.getGeburtsortLkz());
        resultFile.printCsv(p.getGeburtsortPlz());
        resultFile.printCsv(p.getTelefon());
        resultFile.printCsv(p.getHandy());
        resultFile.printCsv(p.getInternet());
        resultFile.printCsv(p.getEmail());
        resultFile.newLine();
    }
}
