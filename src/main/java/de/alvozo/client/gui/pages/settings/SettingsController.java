/*
 * Runs the settings page. It builds a toolbar with save, refresh and sometimes edit actions, shows
 * a SettingsTile, and loads the Settings record from a local SQLite database. search reads the
 * record, or makes a new one when none is stored, passes it to the tile and makes the page
 * read-only again. edit switches between read-only and an editable mode. save validates the tile's
 * data, prepares it, writes it to the database and publishes a copy to GlobalData. openPage must
 * run before search, edit, useSettings or save, because those methods use the tile that openPage
 * creates.
 */
package de.alvozo.client.gui.pages.settings;

import de.alvozo.client.calculation.CalculatorFactoryClient;
import de.alvozo.client.gui.action.toolbar.EditAction;
import de.alvozo.client.gui.action.toolbar.IEditable;
import de.alvozo.client.gui.action.toolbar.IRefreshable;
import de.alvozo.client.gui.action.toolbar.ISearchable;
import de.alvozo.client.gui.action.toolbar.RefreshAction;
import de.alvozo.client.gui.action.toolbar.SaveAction;
import de.alvozo.client.gui.pageflow.Page;
import de.alvozo.client.gui.pageflow.PageController;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.ObjectCopier;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Settings;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;
import de.alvozo.common.validation.IValidator;
import de.alvozo.common.validation.ValidatorFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.widgets.Composite;

public class SettingsController extends PageController implements ISearchable, IEditable, IRefreshable {
  private static Log              log                   = LogFactory.getLog(SettingsController.class);

  protected List<IContributionItem>  toolbarItems;

  /**
   * When true, openPage loads the stored record right after building the page.
   */
  boolean                loadDataDuringInitialization = true;
  protected PageEditStatus pageEditStatus;
  /**
   * Passed to addToolbarItem so that each toolbar button shows its text.
   */
  protected boolean        withText                     = true;
  IBusinessObject                       currentBusinessObject;
  /**
   * Fetched once in the constructor from the shared server connection.
   */
  IBusinessObjectVerwaltung<IBusinessObject>               bean;
  SettingsTile           tableDetailPage              = null;
 
  public SettingsController() {
    toolbarItems = new ArrayList<IContributionItem>();
    addToolbarItem(new ActionContributionItem(new SaveAction(this)), withText);
    // The edit button is only offered when GlobalData does not report always-enabled mode.
    if (!GlobalData.getInstance().isAlwaysEnabled()) {
      addToolbarItem(new ActionContributionItem(new EditAction(this)), withText);
    }
    addToolbarItem(new ActionContributionItem(new RefreshAction(this)), withText);
    bean = getServerBean();
 }

  @Override
  public Page getPage() {
    return Page.settings;
  }



  protected IBusinessObject createNewBusinessObject() {
    Settings object = new Settings();
    return object;
  }

  @SuppressWarnings("rawtypes")
  protected IBusinessObjectVerwaltung getServerBean() {
    ServerConnection serverConnection = ServerConnection.getInstance();
    IBusinessObjectVerwaltung bean =  serverConnection.getObjectVerwaltung();
    return bean;
  }

  
  
  @Override
  public void openPage(Composite parent) {
    try {
      // The page opens read-only. Any failure while building the page or loading data goes to
      // ErrorHandler instead of reaching the caller.
      pageEditStatus = PageEditStatus.disabled;
      tableDetailPage = new SettingsTile(this);
      tableDetailPage.createContent(parent);
      getToolbarWrapper().initialize(MainApplicationWindow.getInstance().getToolBarManager());
      getToolbarWrapper().setToolbar(toolbarItems);
      if (loadDataDuringInitialization) {
        search();
      }

    } catch (Exception e) {
      ErrorHandler.handleError(log, e);
    }
  }

  @Override
  public IBusinessObject getCurrentBusinessObject() {
    return this.currentBusinessObject;
  }

  @Override
  public void refresh() {
    search();
 }


  @Override
  public void search() {
    try {
      Settings object= null;;
      Settings filter = new Settings();
      
     SqLiteDatabase db = new SqLiteDatabase();
     List<IBusinessObject> boList = db.select(filter);
     IBusinessObject bo = null;
     // Zero rows gives a fresh Settings object. One row is used as is. With, for example, two
     // rows, the first is shown and the user is warned about the duplicates.
     if (boList.size() == 0) {
       bo = createNewBusinessObject();
       object = (Settings) bo;
     } else if (boList.size() == 1){
       bo= boList.get(0);
     } else if (boList.size() > 1) {
       bo = boList.get(0);
       Popup.warning("Es gibt mehrere Datensätze für die Einstellungen");
     }
     
      // Each load replaces the current object and turns edit mode off, so any unsaved edit state
      // is dropped.
      currentBusinessObject = bo;
      tableDetailPage.setData(bo);
      pageEditStatus = PageEditStatus.disabled;
      tableDetailPage.handleEditChanged();
    } catch (Exception e) {
      ErrorHandler.handleError(log, e);
    }
  }

  @Override
  public void edit() {
    log.debug("edit aufgerufen");
    // From any editable state, a call returns the page to read-only, so repeated calls toggle.
    if (pageEditStatus != PageEditStatus.disabled) {
      pageEditStatus = PageEditStatus.disabled;
    } else {
      // An id of zero is treated as a record that is not yet stored, which gives new-record mode.
      // Any other id gives update mode. This needs search to have set currentBusinessObject first.
      if (currentBusinessObject.getId() == 0) {
        pageEditStatus = PageEditStatus.enabledforNew;
      } else {
        pageEditStatus = PageEditStatus.enabledforUpdate;
      }
    }
    tableDetailPage.handleEditChanged();
  }

  @Override
  public boolean isDataChanged() {
    return tableDetailPage.isDataChanged();
  }

  @Override
  public PageEditStatus getPageEditStatus() {
	return pageEditStatus;
  }

  public void setPageEditStatus(PageEditStatus pageEditStatus) {
	this.pageEditStatus = pageEditStatus;
  }
    
  public void useSettings() {
    try {
      // Applies the values now shown in the tile to the global settings without writing them to
      // the database.
      currentBusinessObject = tableDetailPage.getData();
      setSettings();
      tableDetailPage.setData(currentBusinessObject);
     } catch (Exception e) {
      ErrorHandler.handleError(log, e);
    }
    
  }

  /**
   * Copies the matching fields into a new Settings instance, so that GlobalData is given a
   * separate object rather than the page's current one.
   */
  public void setSettings() {
    Settings userSettings = new Settings();
    ObjectCopier.getInstance().copyCorrespondingFields(userSettings, currentBusinessObject);
    GlobalData.getInstance().setSettings(userSettings);
  }

  @Override
  public void setFocusOnFilterHeader() {
    // nicht implementiert
  }


  /**
   * The null check lets items be added even if the list does not exist yet.
   */
  protected void addToolbarItem(ActionContributionItem item, boolean withText) {
    if (this.toolbarItems == null) {
      this.toolbarItems = new ArrayList<IContributionItem>();
    }
    if (withText) {
      item.setMode(ActionContributionItem.MODE_FORCE_TEXT);
    }
    this.toolbarItems.add(item);
  }

  /**
   * Kept as a field so that getSaveableValidationError can report the text from the most recent
   * isSaveable call.
   */
  protected  IValidator validator = null;

  public boolean isSaveable(IBusinessObject bo) {
    boolean ret = true;
    if (bo == null)
      return false;
    // The validator is chosen by object and brand. When no validator is returned, the object
    // counts as valid.
    validator=ValidatorFactory.createValidator(bo, GlobalData.getInstance().getBrand());
    if (validator != null) {
      ret = validator.isValid(bo);
    }
    return ret;
  }

  @Override
  public String getSaveableValidationError() {
    // Returns an empty string when no validation has run or the validator has no error text.
    if (validator != null && !Util.isEmpty(validator.getErrorText())) {
      return validator.getErrorText();
    }
    return "";
  }

  
  @Override
  public void save() throws DatabaseException, CalculationException, MappingException {
	  currentBusinessObject = tableDetailPage.getData();
			  
      // An invalid object only shows a warning and returns. Nothing is saved and the edit status
      // stays as it is.
      if (!isSaveable(currentBusinessObject)) {
        Popup.warning(getSaveableValidationError());
        return;
      }

      currentBusinessObject.setLetzterBearbeiter(GlobalData.getInstance().getUser().getBearbeiter());
      CalculatorFactoryClient.createCalculator(currentBusinessObject).prepareSave(currentBusinessObject);

      IBusinessObject savedBusinessObject = null;
      // Any database failure is wrapped in a DatabaseException that holds the exception class and
      // message. It is thrown to the caller, and the page state is not reset.
      try {
        SqLiteDatabase db = new SqLiteDatabase();
        savedBusinessObject=db.save(currentBusinessObject);
      } catch (Exception e) {
        throw new DatabaseException(DatabaseException.ErrorType.customText, "Fehler beim Speicher. "+ e.getClass() + ", "+ e.getMessage());
      }
      currentBusinessObject=savedBusinessObject;
 
    // ab hier sind die gespeicherten Daten aktuell
    currentBusinessObject = getCurrentBusinessObject();
    @SuppressWarnings("unused")
    IBusinessObject objectBeforeSave = currentBusinessObject;
    tableDetailPage.setData(currentBusinessObject);
    
    // After a successful save the page goes back to read-only, and the saved values become the
    // global settings.
    pageEditStatus = PageEditStatus.disabled;
    tableDetailPage.handleEditChanged();
    setSettings();
  }

  @Override
  public boolean isLoadAllDataDuringInitialization() {
    // Always reports false, whatever loadDataDuringInitialization is set to.
    return false;
  }



}
