/*
 * Abstract base controller for a page that shows business objects in a table beside a detail form,
 * and that routes the New, Save, Edit, Refresh, Search, Undo and Delete actions to that page. The
 * constructor builds the toolbar items and fetches the server bean. initializeValue stores the
 * starting object, and openPage then builds the page through the subclass factory, installs the
 * toolbar and can run a first search. Every search goes through select, which runs enhanceFilter,
 * checkFilter, doSelect (SQLite read plus postSelect) and isSelectionValid before it replaces
 * businessObjectList and picks a current object. All actions share businessObjectList,
 * currentBusinessObject and the two status fields, and they call
 * handleSelectionChanged/handleEditChanged so the page can redraw its enabled state.
 * tableDetailPage is only assigned in openPage, so the page-driven methods need openPage to have
 * run first.
 */
package de.alvozo.client.gui.templates.tableAndDetail;

import de.alvozo.client.calculation.CalculatorFactoryClient;
import de.alvozo.client.calculation.IBoCalculatorClient;
import de.alvozo.client.gui.action.toolbar.EditAction;
import de.alvozo.client.gui.action.toolbar.IEditable;
import de.alvozo.client.gui.action.toolbar.INewable;
import de.alvozo.client.gui.action.toolbar.IRefreshable;
import de.alvozo.client.gui.action.toolbar.ISaveable;
import de.alvozo.client.gui.action.toolbar.ISearchable;
import de.alvozo.client.gui.action.toolbar.IUndoable;
import de.alvozo.client.gui.action.toolbar.NewAction;
import de.alvozo.client.gui.action.toolbar.RefreshAction;
import de.alvozo.client.gui.action.toolbar.SaveAction;
import de.alvozo.client.gui.pageflow.IPageController;
import de.alvozo.client.gui.pageflow.PageController;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.popup.page.IDoubleClickHandler;
import de.alvozo.client.gui.templates.filter.IFilterController;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.common.core.Brand;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.LicenseHandler;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.validation.IValidator;
import de.alvozo.common.validation.ValidatorFactory;

import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.widgets.Composite;

public abstract class TableDetailPageController extends PageController implements ITableDetailPageController, IPageController, IFilterController, INewable, ISaveable, IEditable, IRefreshable, ISearchable, IUndoable  {
	private static Log log = LogFactory.getLog(TableDetailPageController.class);

	/* interne Daten */
	protected Object initObject = null;

	/**
	 * Named values for the loadAllDataDuringInitialization constructor argument.
	 */
	protected static boolean DO_LOAD_ALL_DATA_DURING_INITIALIZATION = true;
	protected static boolean DO_NOT_LOAD_ALL_DATA_DURING_INITIALIZATION = false;

	/**
	 * Named values for the writeAllowed constructor argument; READONLY_PAGE leaves only the
	 * Refresh action in the toolbar.
	 */
	protected static boolean READWRITE_PAGE = true;
	protected static boolean READONLY_PAGE = false;

	/**
	 * Created in openPage by createNewTableDetailPage; null until then.
	 */
	protected ITableDetailPage tableDetailPage;
	protected InitialContext context;

	protected List<IBusinessObject> businessObjectList ;  // Liste der Daten
	protected IBusinessObject currentFilter; // aktuelle Filter
	protected IBusinessObject currentBusinessObject; // gerade bearbeitetes Object
	protected IBusinessObjectVerwaltung<IBusinessObject> bean; // EJB-Schnittstelle

	protected IPageController.PageSelectionStatus pageSelectionStatus;
	protected IPageController.PageEditStatus pageEditStatus;

	protected List<IContributionItem> toolbarItems;
	protected boolean withText = true;

	/**
	 * When true, openPage runs a search even without an init object; otherwise the table starts
	 * empty unless an init object is given.
	 */
	boolean loadAllDataDuringInitialization;
	
	@Override
	public boolean isLoadAllDataDuringInitialization() {
		return loadAllDataDuringInitialization;
	}

	/* für selectionchanged */
	boolean processIsActive = false;

	protected IDoubleClickHandler doubleClickHandler;
	protected IValidator validator = null;
	
	/**
	 * Adds the item in the action's default display mode, without forcing its text.
	 */
	protected void addToolbarItem(ActionContributionItem item) {
		addToolbarItem(item, false);
	}		
	
	/**
	 * The item is added only if the current license allows at least minLicenseType; otherwise it
	 * is silently skipped.
	 */
	protected void addToolbarItem(LicenseHandler.LicenseType minLicenseType, ActionContributionItem item, boolean withText) {
		if (LicenseHandler.getInstance().isAllowed(minLicenseType)) {
			addToolbarItem(item, withText);
		}
	}	
	
	/**
	 * Creates the list on first use, so this works before the constructor has set it.
	 * MODE_FORCE_TEXT makes JFace show the label even when the action has an image.
	 */
	protected void addToolbarItem(ActionContributionItem item, boolean withText) {
		if (toolbarItems == null) {
			toolbarItems = new ArrayList<IContributionItem>();
		}
		if (withText) {
			item.setMode(ActionContributionItem.MODE_FORCE_TEXT);
		}
		toolbarItems.add(item);		
	}

	/**
	 * Adds the item only when the globally configured brand is the given brand.
	 */
	protected void addToolbarItem(Brand brand, ActionContributionItem item) {
		if (GlobalData.getInstance().getBrand() == brand) {
			addToolbarItem(item);
		}
	}	

	/**
	 * Tabelle für BusinessObjects
	 */
	public TableDetailPageController(boolean loadAllDataDuringInitialization) {
		this(loadAllDataDuringInitialization, READWRITE_PAGE);
	}

	
	/**
	 * Toolbar order is New, Save, Edit, Refresh; New, Save and Edit are added only for writable
	 * pages, and Edit is also left out when isAlwaysEnabled is true. Any exception is caught and
	 * logged, so construction never fails, but bean or the statuses may then stay unset.
	 */
	public TableDetailPageController(boolean loadAllDataDuringInitialization, boolean writeAllowed) {
		super();

		try {
			this.loadAllDataDuringInitialization = loadAllDataDuringInitialization;

			// initialisiere Toolbar
			toolbarItems = new ArrayList<IContributionItem>();
			if (writeAllowed) {
				addToolbarItem(new ActionContributionItem(new NewAction(this)), withText);
				addToolbarItem(new ActionContributionItem(new SaveAction(this)), withText);
				if (!GlobalData.getInstance().isAlwaysEnabled()) {
					addToolbarItem(new ActionContributionItem(new EditAction(this)), withText);
				}
			}
			addToolbarItem(new ActionContributionItem(new RefreshAction(this)), withText);

			pageSelectionStatus = IPageController.PageSelectionStatus.noSelection;
			pageEditStatus = IPageController.PageEditStatus.disabled;

			// Business Object Beans
			bean = getServerBean();

			// getPage() can still be null here, hence the fallback text in the log line.
			log.debug("TableDetailPageController initialisiert: " + (getPage() == null ? "unbekannt": getPage().getName()));

		} catch (Exception e) {
			e.printStackTrace();
			log.error("technischer Fehler. " + e.getMessage() );
		}
	}

	
	@Override
	public IPageController getPageController() {
		return this;
	}

	/**
	 * A non-null init object must be an IBusinessObject because of the cast; null yields a fresh
	 * object from createNewBusinessObject. The list is emptied and the toolbar is left untouched.
	 */
	@Override
	public void initializeValue(Object initObject) {
		// Initialisiere BO-Liste
		businessObjectList = new ArrayList<IBusinessObject>();

		// Initialisiere aktuelles Objekt
		if (initObject != null) {
			currentBusinessObject = (IBusinessObject) initObject;
		} else {
			currentBusinessObject = createNewBusinessObject();			
		}
		this.initObject = initObject;

		// Toolbar NICHT anlegen!

		log.debug("Initiale Werte gesetzt");
	}

	/**
	 * Order matters: the page must exist before createContent, and the toolbar and data come after
	 * the controls exist. Statuses are reset because the page may be opened more than once.
	 */
	@Override
	public void openPage(Composite parent) {
		
		// Initialisiere Selektionsstatus
		pageSelectionStatus = IPageController.PageSelectionStatus.noSelection;
		pageEditStatus = IPageController.PageEditStatus.disabled;

		// erzeuge Seite
		tableDetailPage = createNewTableDetailPage(this);

		// lege Controls an
		tableDetailPage.createContent(parent);

		// einrichten der Toolbar
		getToolbarWrapper().initialize(MainApplicationWindow.getInstance().getToolBarManager());
		getToolbarWrapper().setToolbar(toolbarItems);

		// populiere Seite
		businessObjectList = new ArrayList<IBusinessObject>();

		// The table first gets an empty list, so it is never shown without data if no search runs.
		tableDetailPage.setData(businessObjectList);
		if (initObject != null) {
			tableDetailPage.setFilter((IBusinessObject) initObject);
		}

		// With loadAllDataDuringInitialization and no init object, search(null) falls back to
		// search(), which uses whatever filter the page currently holds.
		if ((loadAllDataDuringInitialization) || (initObject != null)) {
			search((IBusinessObject) initObject);
		}

		// Lets the page recompute which actions and fields are enabled from the current statuses.
		tableDetailPage.handleSelectionChanged();
		tableDetailPage.handleEditChanged();

		// Synchronisiere
		parent.layout();
		GuiContainer.finalizeChanges();
	}

	/*
	 * Button New
	 */
	@Override
	public void newObject() {
		// Stops if the user declines to discard unsaved changes. A failure in setDefaultValues is
		// reported, but the new object is still shown.
		log.debug("newObject aufgerufen");
		if (!isDiscardChanges()) {
			return;
		}

		// erzeuge neues Objekt
		setPageEditStatus(IPageController.PageEditStatus.enabledforNew);
		currentBusinessObject = createNewBusinessObject();
		IBoCalculatorClient calculator = CalculatorFactoryClient.createCalculator(currentBusinessObject);
		try {
			calculator.setDefaultValues(currentBusinessObject);
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
		}

		// und zeige es gefiltert an
		tableDetailPage.setSelection(currentBusinessObject);
		tableDetailPage.setBusinessObject(currentBusinessObject);

		tableDetailPage.handleSelectionChanged();
		tableDetailPage.handleEditChanged();
	}

	/*
	 * Button Refresh
	 */
	@Override
	public void refresh() {
	
		// Repeats the last search. Before any search has set currentFilter, this does nothing.
		if (currentFilter != null) {
			select(currentFilter);
		}
	
	}	
	
	/*
	 * Button Search
	 */
	@Override
	public void search() {
		// Reads the filter from the page's filter area and remembers it for refresh.
		IBusinessObject filter = tableDetailPage.getFilter();
		currentFilter = filter;
		select(filter);
	}

	/**
	 * A non-null object is first written into the page's filter area, so the table and the filter
	 * shown stay in step; null delegates to search().
	 */
	public void search(IBusinessObject businessObject) {

		if (businessObject != null) {
			tableDetailPage.setFilter(businessObject);
			IBusinessObject filter = businessObject;
			currentFilter = filter;
			select(filter);
		}
		else {
			search();
		}
		}

	/**
	 * Select
	 */
	private void select(IBusinessObject filter) {

		// Pipeline order: subclass hooks may widen the filter, veto it, or reject the result. A
		// veto or a rejected result returns before the table data changes.
		try {
			filter = enhanceFilter(filter);
			if (!checkFilter(filter)) {
				return;
			}

			List<IBusinessObject> selectedList = doSelect(filter);
			if (!isSelectionValid(selectedList)) {
				return;
			}
	
			businessObjectList = selectedList;

			// New results always end edit mode.
			pageEditStatus = IPageController.PageEditStatus.disabled; 
			tableDetailPage.setData(businessObjectList);

			// A single hit becomes current. Otherwise setSelection tries to keep the previous
			// current object by id and falls back to the first row.
			if (businessObjectList.size() == 1) {
				setSelection(businessObjectList.get(0));
			}
			else {
				setSelection(currentBusinessObject);
			}
		}
		catch (Exception e) {
			// On failure the controller state is reset through initializeValue(null): the list is
			// emptied and a new blank object becomes current.
			ErrorHandler.handleUnknownError(log, e);
			initializeValue(null);
		}

		// Runs on every path that does not return early, including after an exception.
		tableDetailPage.handleSelectionChanged();
		tableDetailPage.handleEditChanged();
	}

	/*
	 * Lesen der Daten im regulären Select-Fall
	 */
	protected List<IBusinessObject> doSelect(IBusinessObject filter) {		
		// A read failure is reported and turned into an empty list, which still passes through
		// postSelect.
		List<IBusinessObject> selectedList = null;
		try {
			SqLiteDatabase db = new SqLiteDatabase();
			selectedList = db.select(filter);
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
			selectedList = new ArrayList<IBusinessObject>();
		}
		selectedList = postSelect(filter, selectedList);
		return selectedList;
	}

	//
	// Nachverarbeiten der gelesenen Daten im Bedarfsfall
	//
	protected List<IBusinessObject> postSelect(IBusinessObject filter, List<IBusinessObject> selectedList) {
		// Hook for subclasses; by default it returns the list unchanged.
		return selectedList;
	}
	
	/*
	 * Die Selektion hat sich geändert.
	 */
	@Override
	public void selectionChanged(Object object, int cnt) {

		// Returns at once when a call is already in progress, so selection changes made here
		// through the page do not rerun this logic. Each exit below resets the flag.
		if (processIsActive) return;
		processIsActive = true;

		// object is expected to be the first selected row, cast to IBusinessObject.
		IBusinessObject firstBusinessObject = (IBusinessObject) object;

		// nichts zu tun oder gleiches Objekt erneut selektiert
		if ((cnt == 0) || ((cnt==1) && (firstBusinessObject == currentBusinessObject))) {
			// No selection, or the same instance clicked again, needs no work.
			processIsActive = false;
			return;
		}

		// Mehrfachselektion
		if (cnt > 1) {
			// keine Aktion
			tableDetailPage.setSelection(currentBusinessObject);
			// Multi-selection is undone by putting the table back to the current object.
			processIsActive = false;
			return;
		}

		// Neuselektion
		if (firstBusinessObject != currentBusinessObject) {
			// Any answer other than 2 or 0 continues to the regular handling below without calling
			// setSelection on the page.
			int answer = discardChangesPopup();
			// 2 = Abbrechen, 0 = neue Selektion übernehmen
			if (answer == 2) {
				tableDetailPage.setSelection(currentBusinessObject);
				processIsActive = false;
				return;
			} else if (answer == 0) {
				tableDetailPage.setSelection(firstBusinessObject);
			}
		}

		// reguläre Behandlung
		pageEditStatus = IPageController.PageEditStatus.disabled;
		// The detail form is disabled on every new selection; editing needs the Edit action.
		tableDetailPage.setEnabled(false);

        if (cnt == 0) {
			// Fall 1: keine Zeile ausgewählt -> enabled() für new/refresh
            pageSelectionStatus = IPageController.PageSelectionStatus.noSelection;
            pageEditStatus = IPageController.PageEditStatus.disabled;
        } else if (cnt == 1) {
			// Fall 2: eine Zeile ausgewählt -> enabled() für edit/refresh
            pageSelectionStatus = IPageController.PageSelectionStatus.oneLineSelected;
        } else {
			// Fall 3: mehrere Zeilen ausgewählt -> reduzierte Verarbeitung
            pageSelectionStatus = IPageController.PageSelectionStatus.multiLinesSelected;
            pageEditStatus = IPageController.PageEditStatus.disabled;
        }

        tableDetailPage.handleSelectionChanged();
        tableDetailPage.handleEditChanged();

        // Darstellen
        if (cnt == 1) {
			// Fall 1: Darstellen des Comtainers
        	currentBusinessObject = firstBusinessObject;
        	// Only one row reaches this point, so the clicked object becomes current and fills the
        	// detail form.
        	log.debug("selected row: " + firstBusinessObject.getId());
			tableDetailPage.setBusinessObject(currentBusinessObject);
		} else {
			// Fall 2: leeres Business Object für ungültige Selektion
			tableDetailPage.setEnabled(false);
	    	tableDetailPage.setBusinessObject(createNewBusinessObject());
		}

        processIsActive = false;
	}

	/*
	 * Button Save: Speichern des Business Objekts
	 */
	@Override
	public void save() throws DatabaseException, CalculationException {

		// Ermittle Business Object aus dem Detailbereich
		currentBusinessObject = tableDetailPage.getBusinessObject();
		// Records the logged-in user as the last editor before the calculator runs.
		currentBusinessObject.setLetzterBearbeiter(GlobalData.getInstance().getUser().getBearbeiter());

		// implizite Berechnungen für das BOs
		CalculatorFactoryClient.createCalculator(currentBusinessObject).prepareSave(currentBusinessObject);

		// objectBeforeSave refers to the same instance that preSaveAction receives, so
		// postSaveAction sees the pre-save object including any changes preSaveAction made.
		IBusinessObject objectBeforeSave = currentBusinessObject;
		preSaveAction(currentBusinessObject);

		// speichere
		IBusinessObject savedBusinessObject = null;
		try {
			SqLiteDatabase db = new SqLiteDatabase();
			savedBusinessObject = db.save(currentBusinessObject);
		}
		catch (Exception e){
			// Every save failure is wrapped in a DatabaseException with custom text, which callers
			// of save must handle.
			throw new DatabaseException(DatabaseException.ErrorType.customText, "Fehler beim Speicher. " + e.getClass() + ", " + e.getMessage());
		}

		currentBusinessObject = savedBusinessObject;

		// setze im Liste
		boolean found = false;
		// Replaces the first list entry that isIdentical to the saved object; if none matches, as
		// for a newly created object, it is appended.
		for (int index=0; ((index < businessObjectList.size()) && (!found)); index++) {
			IBusinessObject businessObjectInList = businessObjectList.get(index);
			if (businessObjectInList.isIdentical(savedBusinessObject)) {
				businessObjectList.set(index, savedBusinessObject);
				found = true;
			}
		}
		if (!found) {
			businessObjectList.add(savedBusinessObject);
		}

		// erzeuge Container
		tableDetailPage.setBusinessObject(savedBusinessObject);

		// setze Selektion auf der Tabelle
		pageEditStatus = IPageController.PageEditStatus.disabled;
		// After a save exactly one row counts as selected and edit mode is off.
		pageSelectionStatus = IPageController.PageSelectionStatus.oneLineSelected;
		tableDetailPage.setSelection(savedBusinessObject);

		tableDetailPage.handleSelectionChanged();
		tableDetailPage.handleEditChanged();

		// Sichere aktuellen Stand
		currentBusinessObject = savedBusinessObject;

		//  Seite nicht geändert
		tableDetailPage.setChanged(false);

		// Runs only after a successful save and after the page has been updated.
		postSaveAction(objectBeforeSave);
	}

	// 
	// Bearbeiten von Daten vor Speichern mit DB
	// 
	protected void preSaveAction(IBusinessObject oldObject) {
	}

	// 
	// Bearbeiten von Daten nach Speichern mit DB
	// 
	protected void postSaveAction(IBusinessObject oldObject) {
	}

	@Override
	public void undo() {

		// Puts the detail form back to currentBusinessObject, which is the last selected or saved
		// state, and drops unsaved edits in the form.
		try {
			// reactivate current selectedObject
			tableDetailPage.setBusinessObject(currentBusinessObject);
		}
		catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}
	}

	/*
	 * Button Delete: Spalten löschen
	 */
	@Override
	public boolean deleteLine() {

		try {
			// Passage durch Benutzer
			if (!MainApplicationWindow.getInstance().popupQuestion("Möchten Sie den Datensatz wirklich löschen?")) {
				return false;
			}

			pageEditStatus = IPageController.PageEditStatus.disabled;
			// Every selected row is processed one by one; if one fails, rows deleted earlier stay
			// deleted and the method returns false.
			for (Object object : tableDetailPage.getSelectedBusinessObject()) {
				IBusinessObject businessObject = (IBusinessObject)object;
				log.info("Löschen von Business-Objekt id=" + businessObject.getId());

				// lösche Objekt in Datenbank
				if (businessObject.getId() > 0) {
					SqLiteDatabase db = new SqLiteDatabase();
					db.delete(businessObject);
				}

				// lösche im Liste
				businessObjectList.remove(businessObject);
			}

			// setze Selektion
			pageSelectionStatus = IPageController.PageSelectionStatus.noSelection;
			// After deletion nothing is selected and the detail form is cleared.
			tableDetailPage.handleSelectionChanged();
			tableDetailPage.clear();
			tableDetailPage.handleEditChanged();
			tableDetailPage.refresh();
			return true;
		}
		catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
			return false;
		}
	}

	/**
	 * News Button new record
	 */
	@Override
	public boolean newLine() {
		// Always false; this controller does not support adding rows inline.
		return false;   // ignorieren
	}

	/**
	 * edit - activate form for editing details
	 */
	@Override
	public void edit() {
		log.debug("edit aufgerufen");
		// Toggles edit mode: on when disabled, otherwise off. An id of 0 marks an unsaved object,
		// so it selects the new-object mode instead of update.
		if (pageEditStatus != IPageController.PageEditStatus.disabled) {
		  pageEditStatus = IPageController.PageEditStatus.disabled;
		} else {
			if (currentBusinessObject.getId() == 0) {
				pageEditStatus = IPageController.PageEditStatus.enabledforNew;
			} else {
				pageEditStatus = IPageController.PageEditStatus.enabledforUpdate;
			}
		}
		tableDetailPage.handleEditChanged();
	}

	/**
	 * Clear-Button
	 */
	@Override
	public void clearFilter() {
		// Resets the filter area to a blank object from the subclass.
		tableDetailPage.setFilter(createNewBusinessObject());
	}

	/*
	 * Reguläre Getter und Setter
	 */
	@Override
	public IBusinessObject getCurrentBusinessObject() {
		return currentBusinessObject;
	}

	@Override
	public void setCurrentBusinessObject(IBusinessObject currentBusinessObject) {
		this.currentBusinessObject = currentBusinessObject;

	}
	
	@Override
	public List<IBusinessObject> getBusinessObjectList() {
		return businessObjectList;
	}

	@Override
	public void setBusinessObjectList(List<IBusinessObject> businessObjectList) {
		this.businessObjectList = businessObjectList;		
	}

	@Override
	public IPageController.PageSelectionStatus getPageSelectionStatus() {
		return pageSelectionStatus;
	}

	@Override
	public IPageController.PageEditStatus getPageEditStatus() {
		return pageEditStatus;
	}

	@Override
	public void setPageSelectionStatus(IPageController.PageSelectionStatus pageSelectionStatus) {
		this.pageSelectionStatus = pageSelectionStatus;
	}

	@Override
	public void setPageEditStatus(IPageController.PageEditStatus pageEditStatus) {
		this.pageEditStatus = pageEditStatus;
	}

	/*
	 * Prüfung in der Seite
	 */
	@Override
	public boolean isDataChanged() {
		// Delegates to the page, which tracks changes to the detail form.
		return tableDetailPage.isDataChanged();
	}

	/*
	 * andere (nicht GUI) Funktionen
	 */

	//
	// Selektiere business Objekt
	//
	public void setSelection(IBusinessObject businessObject) {

		// Matches by id, not by identity. Example: list ids 5 and 7, argument id 7 selects the 7
		// entry; argument id 9 selects the first entry, 5; an empty list clears the page.
		// businessObject must not be null.
		boolean found  = false;
		for (IBusinessObject bo : businessObjectList) {
			if (bo.getId() == businessObject.getId()) {
				found = true;
				currentBusinessObject = bo;
				break;
			}
		}

		if (!found && (businessObjectList.size() > 0)) {
			found = true;
			currentBusinessObject = businessObjectList.get(0);
		}

		if (!found) {
			tableDetailPage.clear();
		}
		else {
			// The list entry, not the argument, becomes current, so later edits work on the object
			// the table shows.
			pageSelectionStatus = IPageController.PageSelectionStatus.oneLineSelected;
			tableDetailPage.setSelection(currentBusinessObject);
			tableDetailPage.setBusinessObject(currentBusinessObject);
			tableDetailPage.handleSelectionChanged();
			tableDetailPage.handleEditChanged();
		}
	}

	/*
	 * Erweitere Filter um Systembedingungen
	 */
	@Override
	public IBusinessObject enhanceFilter(IBusinessObject filter) {
		return filter;
	}

	/*
	 * Filterbedingungen wie Pflichtfelder
	 */
	@Override
	public boolean checkFilter(IBusinessObject filter) {
		return true;
	}

	/*
	 * Prüfe auf Eindeutigkeit der Selektion
	 */
	protected boolean isSelectionValid(List<IBusinessObject> selectedList) {
		return true;
	}

	/**
	 * Supplies blank objects for new records, the filter reset and the empty detail form.
	 */
	protected abstract IBusinessObject createNewBusinessObject();
	protected abstract ITableDetailPage createNewTableDetailPage(ITableDetailPageController superController);
	/**
	 * Called from the base constructor, before the subclass's own field initializers have run.
	 */
	protected abstract IBusinessObjectVerwaltung<IBusinessObject> getServerBean();

	/**
	 * Doppelklick
	 */

	public IDoubleClickHandler getDoubleClickHandler() {
		return doubleClickHandler;
	}

	public void setDoubleClickHandler(IDoubleClickHandler doubleClickHandler) {
		this.doubleClickHandler = doubleClickHandler;
	}

	@Override
	public void doubleClick(Object object) {
		// Double-clicks are ignored when no handler is set.
		if (doubleClickHandler != null) {
			doubleClickHandler.onDoubleClick(object);
		}
	}

	/**
	 * Speicherbarkeit der Seite
	 */

	@Override
	public boolean isSaveable() {
		// A page without a detail object cannot be saved. With no validator for this object and
		// brand, it counts as saveable.
		boolean ret = true;
		IBusinessObject bo = tableDetailPage.getBusinessObject();
		if (bo == null) {
			return false;
		}
		// The validator is kept in a field so getSaveableValidationError can report the text from
		// this last check.
		validator = ValidatorFactory.createValidator(bo, GlobalData.getInstance().getBrand());
		if (validator != null) {
			ret = validator.isValid(bo);
		}
		return ret;
	}
	
	@Override
	public String getSaveableValidationError() {
		// Returns an empty string when isSaveable has not run, found no validator, or the
		// validator gave no error text.
		if (validator != null) {
			if (!Util.isEmpty(validator.getErrorText())) {
				return validator.getErrorText();
			}
		}
		return "";
	}

	@Override
	protected void doDiscardChanges() {
		// Discarding only clears the page's changed flag; the form contents stay as they are.
		tableDetailPage.setChanged(false);
	}
	
	@Override
	public String getTitle() {
		return getPage().getTitle();
	}
	
	@Override
	public void setFocusOnFilterHeader() {
		tableDetailPage.getFilterHeaderTile().setFocus();
	}
	
	@Override
	public void tableDetailToogle(Object object) {
		
	}
}
