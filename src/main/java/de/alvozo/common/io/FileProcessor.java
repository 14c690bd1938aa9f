package de.alvozo.common.io;

import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.InternalErrorException;
import de.alvozo.common.exceptions.TechnicalException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class FileProcessor
{
    private static Log log = LogFactory.getLog(FileProcessor.class);

    protected String filePrefix = "";
    protected int logIntervall = 2000; // 0 oder negativ bedeutet kein Loggen
    protected int LIMIT = 0; // 0 bedeutet kein Limit auf die Anzahl der maximal zu verarbeitenden Sätze
    protected int bulkSize = 20;  // Anzahl Sätze, die in einem Bulk zusammengefasst werden
    protected String FileExtension = ".txt";
    protected Writer writer = null;
    protected boolean newFileWasCreated = false; // Es wurde eine vorhandene Datei in die Historie verschoben oder eine neue Exportdatei angelegt. Dient dem Aufräumen im Fehlerfall
    protected File exportFile = null; // Exportdatei
    protected ResultFile resultFile = null; // Ergebnisdatei
    protected AbstractFileImporter importer = null;
    protected AbstractFileExporter exporter = null;
    /**
     * Empty means processExport writes with the platform default encoding.
     */
    protected String encoding = "";
    protected boolean multipleFiles; // Es darf mehr als eine Datei bearbeitet werden
    
    
    protected String currentFile; // die gerade bearbeitete Datei
    
    protected abstract void openImportFile(String absoluteFilename) throws IOException, InternalErrorException; // Über eine konkrete Ableitung FileReader oder InputReader
    protected abstract void closeImportFile() throws IOException;
    protected abstract String getNextLine() throws IOException;
    

    
    
    protected FileProcessor()
    {
        
    }
    
    protected FileProcessor(String encoding, boolean multipleFiles)
    {
        this.encoding = encoding;
        this.multipleFiles = multipleFiles;
    }

    public static FileProcessor newTextFileProcessor(String encoding)
    {
        return new FileProcessorText(encoding, false);
    }
    
    
    public static FileProcessor newTextFileProcessor()
    {
        return new FileProcessorText(null, false);
    }
    
    public static FileProcessor newMultipleTextFileProcessor()
    {
        return new FileProcessorText(null, true);
    }    


    
    
    public int processImport(AbstractFileImporter importer) throws TechnicalException
    {
        return processImport(importer, null);
    }
    
    
    /**
     * Die Import-Datei wird eingelesen. Jede Zeile wird vom übergebenen Importer verarbeitet.
     * Als Result wird die Anzahl der verarbeiteten Sätze zurückgegeben.
     * @param filename ist er gesetzt, wird genau diese Datei bearbeitet, ansonsten ergibt sich die Datei aus dem Importer
     *
     */
    public int processImport(AbstractFileImporter importer, String filename) throws TechnicalException
    {
        try
        {
            this.importer = importer;

            // Three modes: an explicit file, the single file named by the importer, or every
            // matching file in the import directory.
            if (!Util.isEmpty(filename))
            {
                // Eine spezielle Datei wurde übergeben
                this.currentFile = filename; 
                String basename = FilenameUtils.getBaseName(filename);
                // The result file goes next to the import file and is named after its base name.
                int ret = doProcessImportFile(this.currentFile, basename, basename);
                return ret;
            }
            else if (!multipleFiles)
            {
                this.currentFile = null;
                String basename = null;
                
                String importFilename = importer.getImportFilename();
                
                // Handelt es sich um eine einzelne ganz bestimmte Datei?
                try
                {
                    this.currentFile = getAbsoluteImportFilename(
                            importer.getImportFilename() + Formatter.dependingOnSecondString(".", importer.getExtension()));
                    basename = FilenameUtils.getBaseName(importer.getImportFilename());
                }
                catch (Exception e)
                {
                    throw new TechnicalException("Der absolute Pfad für die Import Datei " + importer.getImportFilename() + " kann nicht ermittelt werden.");
                }
                // A null result name makes doProcessImportFile take the importer's result path and
                // name.
                int ret = doProcessImportFile(this.currentFile, basename, null);
                return ret;
            }
            else
            {
                // alle Dateien in dem Verzeichnis bearbeiten
                this.currentFile = null;
                String basename = null;
                
                
                String[] allFiles = new String[0];
                
                // wir suchen alle Dateien in einem Verzeichnis
                
                try
                {
                    File dir = new File(importer.getImportDir());
                    allFiles = dir.list( new FilenameFilter() 
                    {
                        @Override
                        public boolean accept(File dir, String name) 
                        {
                            // String.matches treats the importer's file name as a regular
                            // expression that must match the whole name; a '.' in it matches any
                            // character.
                            return name.matches(importer.getImportFilename() + Formatter.dependingOnSecondString(".", importer.getExtension()));
                        }
                    });
                }
                catch (Exception e)
                {
                    throw new TechnicalException("Der absolute Pfad für die Import Datei " + importer.getImportFilename() + " kann nicht ermittelt werden.");
                }
                
                int ret = 0;
                for (String importFilename: allFiles)
                {

                    try
                    {
                        this.currentFile = getAbsoluteImportFilename(importFilename);
                        basename = FilenameUtils.getBaseName(importFilename);
                    }
                    catch (Exception e)
                    {
                        throw new TechnicalException("Der absolute Pfad für die Import Datei " + importer.getImportFilename() + " kann nicht ermittelt werden.");
                    }
                    // Files are processed one after another, and the counts are summed.
                    ret += doProcessImportFile(this.currentFile, basename, null);
                }
                return ret;
            }
        }
        catch (TechnicalException e)
        {
            // A TechnicalException passes unchanged; anything else is wrapped.
            throw e;
        }
        catch (Exception e)
        {
            throw new TechnicalException("Es ist ein unerwarteter technischer Fehler aufgetreten.", e);
        }
    }
    
    


    /**
     * Die Import Datei wird eingelesen.
     * @param absoluteImportFilename der vollqualifizierte Dateiname
     * @param importFilename der Dateiname ohne Pfad
     * @param resultFilename
     *          - null => der Resultfilename ergibt sich aus dem importer
     *          - notNull => erzeugt eine Resultfile, die sich in dem gleichen Verzeichnis befindet wie die Datei aus dem ersten Parameter. Der Dateiname(ohne Pfad) ergibt sich aus diesem Parameter
     * @return Anzahl der verarbeiteten Sätze laut Importer
     * @throws TechnicalException bei technischen Fehlern, beim Löschen oder Verschieben der Import-Datei
     */
    public int doProcessImportFile(String absoluteImportFilename, String importFilename, String resultFilename)
        throws TechnicalException
    {
        int lastLogged = 0;
        long startTime = 0;
        long endTime = 0;
        int cnt = 0;
        String line = "";
        try
        {
            log.info("Import von " + absoluteImportFilename);
            
            startTime = System.currentTimeMillis();
            log.debug("Start: " + Converter.timeToString(new Date()));
            Thread.sleep(1000);

            // öffne Result-Datei
            String extension = importer.getResultfileExtension();
            if (Util.isEmpty(resultFilename))
            {
                // Resultfilename wird durch den Importer determiniert.
                String resultPath = importer.getResultfilePath();
                resultFilename = importer.getResultfileName();
                resultFile = new ResultFile(resultPath, resultFilename, extension, new Date());
            }
            else
            {
                // Resultfilename ergibt sich aus dem Pfad des bearbeiteten Files und dem übergebenen Dateinamen
                resultFile = new ResultFile(FilenameUtils.getFullPath(absoluteImportFilename), resultFilename, extension, new Date());
            }
            // The result file is opened first. The counters are reset before preImport, and both
            // happen before the import file is opened.
            importer.prepareNewFile();
            importer.preImport();

            // öffne Import-Datei
            openImportFile(absoluteImportFilename);
            
            // alle zu importierenden Zeilen verarbeiten
            while (((line = getNextLine()) != null))
            {
                cnt = importer.processLine(line);
                
                // lastLogged stops the same count from being logged again while lines are read but
                // not saved.
                if (logIntervall > 0 && cnt % logIntervall == 0 && cnt != lastLogged)
                {
                    log.debug("  " + cnt + " Datensätze migriert");
                    lastLogged = cnt;
                }
                // LIMIT counts saved records, not lines read.
                if (LIMIT != 0 && cnt >= LIMIT)
                    break;
            }
            importer.postImport();
            
            // The returned count is the importer's, read after postImport.
            cnt = importer.getNumProcessed();

            endTime = System.currentTimeMillis();
            log.info(cnt + " Datensätze migriert");
            log.info("Ende: " + Converter.timeToString(new Date()));
            log.info("Dauer:" + DateUtil.getTimeDiff(startTime, endTime));
            resultFile.println("Es wurden " + Formatter.pReportNumber(cnt) + " Datensätze eingelesen");
        }
        catch (TechnicalException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // handleError always throws, so deleting or moving the file below happens only after a
            // successful import.
            importer.handleError(importFilename, e);
        }
        finally
        {
            try
            {
                // Runs on success and on failure.
                closeImportFile();
                if (resultFile != null)
                    resultFile.close();
            }
            catch (Exception e)
            {
                log.error(e);
            }
        }

        if (importer.isRemoveFile())
        {
            try
            {
                File file = new File(absoluteImportFilename);
                
                // A failed delete aborts with an exception, although the import itself succeeded.
                if (!file.delete())
                    throw new TechnicalException("Die Import-Datei kann nicht gelöscht werden. Datei:" + absoluteImportFilename);
            }
            catch (TechnicalException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TechnicalException("Technischer Fehler.", e);
            }
        }

        if (importer.isMoveFileToHistorie())
        {
            try
            {
                // importFilename is the base name without extension; moveFileToHistorie adds the
                // extension again.
                moveFileToHistorie(importer.getImportDir(), importFilename, importer.getExtension());
            }
            catch (Exception e)
            {
                throw new TechnicalException("Technischer Fehler.", e);
            }
        }

        return cnt;
    }

    /**
     * Die Objekte des Exporters werden in die Export-Datei geschrieben.
     * Zu Beginn der Verarbeitung erfolgt ein Aufruf von preExport(),
     * sind alle Objekte bearbeitet, wird final postExport() aufgerufen.
     * Als Result wird die Anzahl der exportierten Sätze zurückgegeben.
     *
     */
    public int processExport(AbstractFileExporter exporter) throws TechnicalException
    {
        this.exporter = exporter;
        int lastLogged = 0;
        long startTime = 0;
        long endTime = 0;
        int cnt = 0;
        String line = "";
        
        try
        {
            log.info("Export von " + exporter.getFilename());
            
            startTime = System.currentTimeMillis();
            log.debug("Start: " + Converter.timeToString(new Date()));

            // An existing export file is moved to historie before the new one is created and
            // before preExport runs.
            File exportFile = createExportFile(exporter);
            
            exporter.preExport();
            
            List<IBusinessObject> objectList = exporter.getObjectList();
            
            OutputStream outputStream = new FileOutputStream(exportFile);
            if (!Util.isEmpty(encoding))
            {
                // wir bekommen einen Stream mit der entsprechenden Kodierung
                writer = new OutputStreamWriter(outputStream, encoding);
            }
            else 
            {
                // wir nehmen default Kodierung
                writer = new OutputStreamWriter(outputStream);                
            }
            
            exporter.writeHeaderLine();
            // The header is written only when writeHeaderLine produced a non-empty line.
            if (!Util.isEmpty(exporter.getLine()))
                writer.append(exporter.getLine()); // Schreibe den Header
            
            for (IBusinessObject object: objectList)
            {
                cnt = exporter.processObject(object);
                // cnt is the value returned by the last processObject call, and stays 0 for an
                // empty list.
                writer.append(exporter.getLine());
            }
            
            exporter.postExport();
            
            endTime = System.currentTimeMillis();
            log.info("  " + cnt + " Datensätze exportiert");
            log.info("Ende: " + Converter.timeToString(new Date()));
            log.info("Dauer:" + DateUtil.getTimeDiff(startTime, endTime));
        }
        catch (TechnicalException e)
        {
            // A partly written file created in this run is removed.
            removeExportFile();
            throw e;
        }
        catch (Exception e)
        {
            removeExportFile();
            exporter.handleError(null, e);               
        }

        finally
        {
            try
            {
                if (writer != null)
                    writer.close();
            }
            catch (Exception e)
            {
                log.error(e);
            }
        }

        return cnt;
    }

    
    
    private File createExportFile(AbstractFileExporter exporter) throws TechnicalException
    {
        try
        {
            String baseFilename = exporter.getBaseFilename();
            String baseDir = exporter.getBaseDir();
            
            this.exportFile = new File(exporter.getFilename()); 
            
            if (exportFile.exists())
            {
                // An existing file is moved aside first, so that createNewFile can create it
                // again.
                moveFileToHistorie(baseDir, baseFilename, exporter.getExtension());   
                this.exportFile = new File(exporter.getFilename());
            }

            // createNewFile returns false if the file already exists; the flag then keeps its
            // earlier value.
            if (exportFile.createNewFile())
                newFileWasCreated = true;
        } 
        catch (Exception e) 
        {
            throw new TechnicalException("Fehler beim Erzeugen der Export Datei. ", e);
        }
        return this.exportFile;
    }
    
    public void removeExportFile()
    {
        try
        {
            // Closed first because the file is still open for writing.
            if (writer != null)
                writer.close();

            // Deletes only when this run created or moved a file, which newFileWasCreated records.
            if (newFileWasCreated && exportFile != null)
                exportFile.delete();
        } catch (Exception e) {
            log.error("Fehler beim Löschen der Datei " + exportFile.getAbsolutePath() + ". " + e.getMessage());
        }
    }
    
    
    public void moveFileToHistorie(String baseDir, String baseFilename, String extension) throws IOException
    {
        log.debug("moveFileToHistorie - Start");
        String filename = baseFilename + "." + extension;
        
        File baseFile = new File(baseDir + File.separator + filename);
        
       
        // die zu exportierende Datei wird vorher umbenannt. 
        // Damit wird Datei als Dateiname mit Datum ergänzt in ein evtl bereits vorhandenes
        // Verzeichnis Historie verschoben.
        // Das Verzeichnis Historie wird nicht automatisch angelegt.
        String historyDir = baseDir + File.separator + "historie";
        
        // For example, "export" and "txt" give historie/export_<timestamp>.txt.
        String historieFilename = baseFilename + "_" + Converter.timeToExactSortableString(new Date()) + "." + extension;
        File historyFile = new File(historyDir + File.separator + historieFilename);

        // Nothing is moved when the file is absent. renameTo fails, and an IOException follows, if
        // the historie directory does not exist.
        if (baseFile.exists())
        {
            log.debug("vorhandene Datei umbenennen in " + historyFile.getAbsolutePath());
            if (!baseFile.renameTo(historyFile))
                throw new IOException("Die Datei kann nicht in das Archiv verschoben werden. Dateinamen:" + historyFile.getAbsolutePath());
            log.debug("Historien-Datei:" + historyFile.getAbsoluteFile());
            log.debug("Historien-Datei isFile=:" + historyFile.isFile());
            // Also set here, so removeExportFile may delete the newly created export file after an
            // error.
            newFileWasCreated = true;
        }

        log.debug("moveFileToHistorie - Ende");
    }

    
    public ResultFile getResultFile()
    {
        return resultFile;
    }


    public String getAbsoluteImportFilename(String importFilename) throws InternalErrorException
    {
        return Formatter.append(this.importer.getImportDir(), importFilename, File.separator);
    }
    
    public String getAbsoluteImportFilename() throws InternalErrorException
    {
        return getAbsoluteImportFilename(
                importer.getImportFilename() + Formatter.dependingOnSecondString(".", importer.getExtension()));
    }
    
    

    /**
     * gibt die aktuell zu bearbeitende Datei zurück.
     *
     * @return currentFile
     */
    public String getCurrentFile()
    {
        return currentFile;
    }

}
