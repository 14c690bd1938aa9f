/*
 * Runs a one-shot action picked by the Page it was built with, instead of showing a page of its
 * own. The actions are manual database backup or restore, import or export of person data as JSON
 * or CSV, and replacing the license file. openPage dispatches to the action and then, in a finally
 * block, moves to the person data page whether the action succeeded, failed or was cancelled. The
 * IPageController methods mostly return fixed values: no business object, not saveable, no changed
 * data and discarding always allowed. Because of these values the page flow never asks this
 * controller to save. Each action reports its own exceptions through ErrorHandler.
 */
package de.alvozo.client.gui.pages.popuppage;

import de.alvozo.client.gui.pageflow.IPageController;
import de.alvozo.client.gui.pageflow.Page;
import de.alvozo.client.gui.pageflow.PageFlowController;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.popup.filter.PopupFileDialog;
import de.alvozo.client.gui.popup.filter.PopupRadiobuttonDialog;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.Datensicherung;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.LicenseHandler;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;
import de.alvozo.common.exceptions.SaveUserException;
import de.alvozo.common.io.ExportPersonendaten;
import de.alvozo.common.io.ImportPersonendaten;
import de.alvozo.common.io.JsonModule;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;

public class PopupPageController implements IPageController {
  private static Log log = LogFactory.getLog(PopupPageController.class);
  /**
   * Set only when initializeValue receives a String; any other init value leaves it unchanged.
   */
  String initValue;
  Page  page;

  /**
   * The page decides what openPage does; a page other than the five handled ones runs no action
   * but still navigates to the person data page.
   */
  public PopupPageController(Page page) {
    this.page = page;
  }

  @Override
  public void closePage() {
    // not used
  }

  @Override
  public Page getPage() {
    return this.page;
  }

  /**
   * There is no business object behind this page, so null is returned here and for the edit
   * status.
   */
  @Override
  public IBusinessObject getCurrentBusinessObject() {
    return null;
  }

  @Override
  public IPageController.PageEditStatus getPageEditStatus() {
    return null;
  }

  @Override
  public String getTitle() {
    return getPage().getTitle();
  }

  @Override
  public void initializeValue(Object initValue) {
    if (initValue instanceof String) {
      this.initValue = (String) initValue;
    }
  }

  @Override
  public boolean isDataChanged() {
    // Always false, so the page flow never sees unsaved changes when leaving this page.
    return false;
  }

  public int discardChangesPopup() {
    // Returns the fixed value 1 without showing any popup.
    return 1;
  }

  @Override
  public boolean isDiscardChanges() {
    // Discarding is always allowed because nothing on this page is edited.
    return true;
  }

  public boolean isDiscardChanges(boolean closeApplication) {
    return true;
  }

  @Override
  public boolean isPopupMode() {
    return false;
  }

  @Override
  public void openPage(Composite parent) {

    try {
      // Each check is a separate if, but page holds one value, so at most one action runs.
      if (page == Page.importDb) {
        datenruecksicherung();
      }
      if (page == Page.exportDb) {
        datensicherung();
      }
      if (page == Page.importPersonendaten) {
        importPersonendaten();
      }
      if (page == Page.exportPersonendaten) {
        exportPersonendaten();
      }
      if (page == Page.exchangeLicense) {
        exchangeLicense();
      }
    } catch (Exception e) {
      ErrorHandler.handleError(log, e);
    } finally {
      // Navigation has its own try so that a failure here is reported too rather than escaping the
      // finally block.
      try {
        PageFlowController.getInstance().gotoNewPage(Page.personendaten);
      } catch (Exception e) {
        ErrorHandler.handleError(log, e);
      }
    }
  }

  private void datensicherung() {
    Datensicherung.manuelleSicherung();
  }

  private void datenruecksicherung() {
    Datensicherung.manuelleRuecksicherung();
  }

  private void exchangeLicense() {
    try {
      // Answering no ends the method before any license change.
      boolean ret = Popup.question("Möchten Sie wirklich eine neue Lizenz-Datei einspielen?");
      if (!ret)
        return;

      // When newLicense returns false, the license type in GlobalData and the confirmation popup
      // are skipped.
      if (!LicenseHandler.getInstance().newLicense()) {
        return;
      }
      // Copies the type of the newly loaded license into GlobalData so the rest of the client uses
      // it.
      GlobalData.getInstance().setLizenzart(LicenseHandler.getInstance().getLicensWrapper().getArt());
      Popup.info("Die neue Lizenz wurde eingespielt");
    } catch (Exception e) {
      ErrorHandler.handleError(log, e);
    }
  }
  
  @Override
  public void setPopupMode() {
    // not used
  }

  @Override
  public void terminate() {
    // not used
  }

  @Override
  public String getSaveableValidationError() {
    return null;
  }

  @Override
  public boolean isSaveable() {
    // Always false, so the page never offers saving; save and preSave do nothing.
    return false;
  }

  @Override
  public boolean preSave() {
    return false;
  }

  @Override
  public void save() throws DatabaseException, MappingException, SaveUserException, CalculationException {
    // nicht implementiert
  }

  @Override
  public void setFocusOnFilterHeader() {
    // nicht implementiert
  }

  private void importPersonendaten()  {
    try {
      int index = 0;
      // The list has two entries, so the format dialog is always shown and the else branch is not
      // taken.
      String[] dateiformate = new String[] { "COSMIC Compass-Format", "CSV-Format" }; 
     if (dateiformate.length > 1) {
        PopupRadiobuttonDialog dialog = new PopupRadiobuttonDialog(
            MainApplicationWindow.getInstance().getShell(), "Dateityp", new String[] { "COSMIC Compass-Format",
                "CSV-Format" });
        dialog.open();
        // Cancelling the format dialog ends the import without opening a file dialog.
        if (dialog.getReturnCode() != Window.OK)
          return;
        // The index follows the option order: 0 is the JSON format, 1 is CSV.
        index = dialog.getIndex();
      } else {
        index = 0;
      }
      if (index == 0) {
        String ext = "json";
        String extName = "COSMIC Compass-Format";
        
        // The file dialog proposes a default name ending in .json and filters to *.json files.
        String filename = PopupFileDialog.openFileDialog("Bitte wählen Sie die Datei aus.", "COSMIC Compass_Personen." + ext, new String[] { "*." + ext }, new String[] { extName });
        if (Util.isEmpty(filename))
          return;
        // Adds the extension if it is missing, so a chosen name "personen" becomes
        // "personen.json".
        if (!filename.endsWith("." + ext))
          filename += "." + ext;
        JsonModule module = new JsonModule();
        // The importer returns the number of imported records, which is formatted for the
        // confirmation message.
        int n = module.importPersonendaten(filename);
        Popup.info("Es wurden " + Formatter.reportNumber(n) + " Datensätze importiert.");
        return;
      } else if (index == 1) {
        String ext = "csv";
        String extName = "COSMIC Compass-Format";
        
        String filename = PopupFileDialog.openFileDialog("Bitte wählen Sie die Datei aus.", "COSMIC Compass_Personen." + ext, new String[] { "*." + ext }, new String[] { extName });
        if (Util.isEmpty(filename))
          return;
        if (!filename.endsWith("."+ ext))
          filename+="."+ ext;
         // The CSV import is done by ImportPersonendaten with the flag false; no record count is
         // shown here.
         ImportPersonendaten.doImport(filename, false);
         return;
      } else {
        // Reached only for a dialog index other than 0 or 1.
        Popup.error("Die ausgewählte Datei hat die falsche Dateiendung.");
        return;
      }
    } catch (Exception e) {
      ErrorHandler.handleError(log, e);
    }
  }
  
  private void exportPersonendaten() {
    try {
      int index = 0;
      String[] dateiformate = new String[] { "COSMIC Compass-Format", "CSV-Format" }; 
      if (dateiformate.length > 1) {
        PopupRadiobuttonDialog dialog = new PopupRadiobuttonDialog(
            MainApplicationWindow.getInstance().getShell(), "Dateityp", new String[] { "COSMIC Compass-Format",
                "CSV-Format" });
        dialog.open();
        // Cancelling the format dialog ends the export before any file is chosen.
        if (dialog.getReturnCode() != Window.OK)
          return;
        index = dialog.getIndex();
      } else {
        index = 0;
     }
      String filename = "";
      if (index == 0) {
        String ext = "json";
        String extName = "COSMIC Compass-Format";
        filename = PopupFileDialog.openSaveFileDialog("COSMIC Compass_Personen", new String[] { "*." + ext },
            new String[] { extName });
        // The extension is appended only to a non-empty name, so an empty result stays empty and
        // ends the export below.
        if (!Util.isEmpty(filename) && !filename.endsWith("." + ext))
          filename += "." + ext;  
      } else if (index == 1) {
        String ext = "csv";
        String extName = "CSV-Format";
        filename = PopupFileDialog.openSaveFileDialog("COSMIC Compass_Personen", new String[] { "*." + ext },
            new String[] { extName });
        if (!Util.isEmpty(filename) && !filename.endsWith("."+ ext))
          filename+="."+ ext;
      }
      // An empty file name ends the export without writing anything.
      if (Util.isEmpty(filename))
        return;
      String result = "";
      
      // The exporter is picked by the final file extension, not by the index; since the extension
      // was appended above, index 1 leads here and index 0 to the JSON branch.
      if (filename.endsWith(".csv")) {
        ExportPersonendaten exporter = new ExportPersonendaten();
        int n= exporter.export(filename);
       Popup.info("Der Export von "+ n + " Datensätzen war erfolgreich");
        return;
      } else if (filename.endsWith(".json")) {
         JsonModule exporter = new JsonModule();
        int n= exporter.exportPersonendaten(filename);
        Popup.info("Der Export von "+ n + " Datensätzen war erfolgreich");
        return;
      } else {
        // Reached only if the name ends in neither .csv nor .json.
        Popup.error("Die ausgewählte Datei hat die falsche Endung.");
        return;
      }
    } catch (Exception e) {
      ErrorHandler.handleError(log, e);
    }

  }

  @Override
  public boolean isLoadAllDataDuringInitialization() {
    return false;
  }

}
