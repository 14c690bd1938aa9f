/*
 * Drives the texts admin page for either core or custom texts, chosen by the constructor flag that
 * the other methods read. The flag picks the page id, the kind of new business object and the
 * toolbar: sync for both kinds, factory reset only for custom texts. TextePage, TexteTile and
 * TexteFilterTile read the same flag through isCore(), so their controller must be this class. The
 * factory reset can also write one skeleton HTML file for each stored text that has both a URL and
 * a key, into the configured texts directory.
 */
package de.alvozo.client.gui.pages.texte;

import de.alvozo.client.gui.action.toolbar.ISyncable;
import de.alvozo.client.gui.action.toolbar.IWerkseinstellungen;
import de.alvozo.client.gui.action.toolbar.SyncAction;
import de.alvozo.client.gui.action.toolbar.WerkseinstellungenAction;
import de.alvozo.client.gui.pageflow.Page;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPage;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.templates.tableAndDetail.TableDetailPageController;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.CoreTexte;
import de.alvozo.common.datamodel.admin.CustomTexte;
import de.alvozo.common.datamodel.admin.Texte;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.io.ImportTexte;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.ActionContributionItem;

/** Controller f&uuml;r die Seite zur Verwaltung der Texte (Core- oder Custom-Texte).
 * 
 */
public class TexteController extends TableDetailPageController implements ISyncable, IWerkseinstellungen {
  // constants
  private static Log log = LogFactory.getLog(TexteController.class);


  // member variables
  private boolean core = true;


  /** Kontruktor.
   * 
   * @param core
   */
  public TexteController(boolean core) {
    super(DO_LOAD_ALL_DATA_DURING_INITIALIZATION);

    log.debug("TexteController - M1");
    this.core = core;
    // The sync button is added for both kinds of texts; the factory-reset button below is added
    // only when core is false.
    addToolbarItem(new ActionContributionItem(new SyncAction(this)), withText);

    log.debug("TexteController - M2");
    if (!core) {
      // werkseinstellungen nur für Custom-Texte
      addToolbarItem(new ActionContributionItem(new WerkseinstellungenAction(this)), withText);
    }
    log.debug("TexteController - M3");
  }


  @Override
  public Page getPage() {
    // true gives Page.coreTexte and false gives Page.customTexte, so one controller class serves
    // two separate pages.
    return (core ? Page.coreTexte : Page.customTexte);
  }


  @Override
  protected IBusinessObject createNewBusinessObject() {
    log.debug("TexteController - M4");
    // A new record is a CoreTexte or a CustomTexte depending on the flag, which matches the type
    // that TextePage and TexteFilterTile build.
    Texte object = core ? new CoreTexte() : new CustomTexte();
    log.debug("TexteController - M5");
    return object;
  }


  @Override
  protected ITableDetailPage createNewTableDetailPage(ITableDetailPageController controller) {
    log.debug("TexteController - M6");
    return new TextePage(controller);
  }


  @Override
  protected IBusinessObjectVerwaltung getServerBean() {
    log.debug("TexteController - M7");
    // The server bean is fetched from the ServerConnection singleton on each call rather than kept
    // in a field.
    ServerConnection serverConnection = ServerConnection.getInstance();
    IBusinessObjectVerwaltung gv = serverConnection.getObjectVerwaltung();
    log.debug("TexteController - M8");
    return gv;
  }


  @Override
  public void sync() {
    try {
      // The question warns that the existing texts are deleted; declining returns before anything
      // is imported.
      String frage = "Möchten Sie neue Texte-Daten einlesen?\nAchtung: der vorhandene Bestand an Text-Daten wird dabei gelöscht.";
      if (!Popup.question(frage)) {
        return;
      }
      // Imports the kind of texts given by the flag, then reloads the page so the table shows the
      // new data; any failure, including one from the dialog, goes to ErrorHandler with this
      // class's log.
      ImportTexte.doImport(core);
      refresh();
    }
    catch (Exception e) {
      ErrorHandler.handleError(log, e);
    }
  }


  /** Zeigt an, ob der Controller f&uuml;r die Core-Texte zuständig ist oder nicht.
   * @return true für Core-Texte
   */
  public boolean isCore() {
    log.debug("TexteController - M9");
    return core;
  }


  @Override
  public void werkseinstellungen() {
    try {
      SqLiteDatabase db = new SqLiteDatabase();
      // The reset runs through texteCore2Custom on a fresh database handle, and the page is
      // reloaded before success is reported; the steps after this are optional extras.
      db.texteCore2Custom();
      refresh();
      Popup.info("Die Analyse-Texte wurden erfolgreich auf Werkseinstellungen zurückgesetzt.");

      // HTML skeletons are offered only when a texts directory is set; an empty setting ends with
      // a warning and a declined question ends silently, and in both cases the reset above stays
      // done.
      String texteDir = GlobalData.getInstance().getSettings().getTexteDir();
      if (Util.isEmpty(texteDir)) {
        Popup.warning(
            "Sie habe keine Pfad für Ihre 'eigenen Texte' definiert.\n Unter 'Administration-->Einstellungen, Reiter 'administrative Daten' können Sie ein Verzeichnis festlegen, in dem Sie ihre Texte ablegen.");
        return;
      }
      boolean doCopy = Popup.question("Sollen auch leere die Html-Dateihüllen erzeugt werden?");
      if (!doCopy) {
        return;
      }

      // generateHtmlFiles reports its own errors and returns how many files it wrote before
      // stopping, so this message still appears after a partial run.
      int n = generateHtmlFiles(texteDir);
      Popup.info("Es wurde " + Formatter.pReportNumber(n) + " Dateien im Verzeichnis " + texteDir + " erzeugt");
    }
    catch (Exception e) {
      // Failures here show an error popup with the exception message instead of going through
      // ErrorHandler as sync does.
      Popup.error("Fehler beim Zurücksetzen auf Werkseinstellungen. " + e.getMessage());
    }
  }


  /** Erzeugt die zum aktuellen DB-Bestand an Texten passenden leeren HTML-Dateihüllen. 
   * Die Dateien enthalten nur den Text als Überschrift
   * @param path das Pfad für die Dateien
   * @return Anzahl der generierten Dateien
   */
  private int generateHtmlFiles(String path) {
    // Counts only files actually written.
    int n = 0;
    try {
      SqLiteDatabase db = new SqLiteDatabase();
      Texte filter = Texte.newInstance(false);
      List<IBusinessObject> texteList = db.select(filter, false);
      for (IBusinessObject obj : texteList) {
        Texte t = (Texte) obj;
        String url = t.getUrl();
        String key = t.getKey();
        String text = t.getText();
        // Texts lacking a URL or a key are skipped and not counted; for directory C:/texte and URL
        // de/intro.html the target is C:/texte/de/intro.html.
        if (!Util.isEmpty(url) && !Util.isEmpty(key)) {
          generateFile(path + "/" + url, key, text);
          n++;
        }
      }
    }
    catch (Exception e) {
      // The first failing write ends the loop, and the count of files written up to then is still
      // returned.
      Popup.error("Fehler beim Erzeugen der leeren Html-Dateihüllen. " + e.getMessage());
    }
    return n;
  }




  /** Erzeugt eine einfache HTML-Datei mit einer Überschrift.
   * 
   * @param filename
   * @param key
   * @param ueberschrift
   * @throws IOException
   */
  private void generateFile(String filename, String key, String ueberschrift) throws IOException {
    try {
      // For the heading Intro the file content is <Body><u1>Intro</u1></Body>, with no other
      // markup.
      String s = "<Body>";
      s += "<u1>" + ueberschrift + "</u1>";
      s += "</Body>";
      // This commons-io call writes with the platform default charset and replaces any existing
      // file of that name.
      FileUtils.writeStringToFile(new File(filename), s);
    }
    catch (Exception e) {
      // Any failure is rewrapped as an IOException whose message names the file, the key and the
      // original exception's class and message, since the caller shows only the message text.
      throw new IOException(
          "Dateiname: " + filename + " ( key=" + key + ")" + " , Fehler: " + e.getClass() + " / " + e.getMessage());
    }
  }
}
