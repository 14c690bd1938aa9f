/*
 * Abstract controller that ties a tree of business objects and a detail form to toolbar actions,
 * with subclasses supplying blank objects, the page, the server bean and setCurrentBusinessObject.
 * The constructor registers the toolbar actions, initializeValue sets the starting object, and
 * openPage builds the page, installs the toolbar and can run a first search. Searches and
 * refreshes go through select, which fetches from the server bean and reselects the current
 * object, while save and the delete methods write to the server and patch the local tree through
 * TreeManipulator. businessObjectList, currentBusinessObject, pageSelectionStatus and
 * pageEditStatus are shared state, and the page re-reads the two statuses on every
 * handleSelectionChanged and handleEditChanged call. openPage must run before search, save or
 * selection handling, because treeDetailPage is only created there.
 */
package de.alvozo.client.gui.templates.treeAndDetail;

import de.alvozo.client.calculation.CalculatorFactoryClient;
import de.alvozo.client.gui.action.toolbar.DropDownAction;
import de.alvozo.client.gui.action.toolbar.EditAction;
import de.alvozo.client.gui.action.toolbar.IDropDownNewable;
import de.alvozo.client.gui.action.toolbar.IEditable;
import de.alvozo.client.gui.action.toolbar.IHistory;
import de.alvozo.client.gui.action.toolbar.IRefreshable;
import de.alvozo.client.gui.action.toolbar.ISaveable;
import de.alvozo.client.gui.action.toolbar.ISearchable;
import de.alvozo.client.gui.action.toolbar.RefreshAction;
import de.alvozo.client.gui.action.toolbar.SaveAction;
import de.alvozo.client.gui.action.toolbar.SearchAction;
import de.alvozo.client.gui.pageflow.IPageController;
import de.alvozo.client.gui.pageflow.PageController;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.popup.page.IDoubleClickHandler;
import de.alvozo.client.gui.templates.filter.IFilterController;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.Brand;
import de.alvozo.common.core.ClassUtils;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.IBusinessTreeObject;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.validation.IValidator;
import de.alvozo.common.validation.ValidatorFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.widgets.Composite;

/**
 * Controller for the Tree-Detail-page. The status of the selection and of the edit mode is used
 * to enable or disable buttons as required by the context.
 */
public abstract class TreeDetailPageController extends
		PageController implements ITreeDetailPageController, IPageController,
		IFilterController, IDropDownNewable, ISaveable, IEditable,
		IRefreshable, ISearchable, IHistory {

	private static Log log = LogFactory.getLog(TreeDetailPageController.class);
	/**
	 * Captured once when the controller is built; setSelection tests isCanceled against this
	 * moment, not against the current time.
	 */
	protected Date now = new Date();
	/**
	 * Named values for the constructor argument.
	 */
	protected static boolean LOAD_ALL_DATA_DURING_INITIALIZATION = true;
	protected static boolean DO_NOT_LOAD_ALL_DATA_DURING_INITIALIZATION = false;
	protected ITreeDetailPage treeDetailPage;
	protected InitialContext context;
	/**
	 * Holds only the tree roots; deeper nodes are reached through getChildren, and TreeManipulator
	 * searches and edits this list in place.
	 */
	protected List<IBusinessTreeObject> businessObjectList;
	/**
	 * Set by search and reused by refresh; it stays null until the first search, so refresh does
	 * nothing before then.
	 */
	protected IBusinessObject currentFilter;
	protected IBusinessTreeObject currentBusinessObject;
	protected PageSelectionStatus pageSelectionStatus;
	protected PageEditStatus pageEditStatus;
	protected List<IContributionItem> toolbarItems;
	boolean loadAllDataDuringInitialization;
	/**
	 * Guard for selectionChanged: while it is set, any further call returns at once, and every
	 * exit after it is raised clears it again.
	 */
	boolean processIsActive = false;
	protected IDoubleClickHandler doubleClickHandler;

	/**
	 * Written by isSaveable and read by getSaveableValidationError, so the error text always
	 * belongs to the last isSaveable call.
	 */
	IValidator validator = null;
	
	/**
	 * The list is created on first use, and items keep the order in which they were added, so
	 * items a subclass adds come after the four standard actions.
	 */
	protected void addToolbarItem(ActionContributionItem item) {
		if (toolbarItems == null)
			toolbarItems = new ArrayList<IContributionItem>();
		toolbarItems.add(item);
	}

	/**
	 * Adds the item only when the running brand is the same reference as the given one; otherwise
	 * the call does nothing.
	 */
	protected void addToolbarItem(Brand brand,ActionContributionItem item) {
		if (GlobalData.getInstance().getBrand() == brand)
			addToolbarItem(item);
	}
	
	public TreeDetailPageController(boolean loadAllDataDuringInitialization) {
		// A failure here is only logged, so the controller can be left with some toolbar items or
		// statuses unset.
		try {
			this.loadAllDataDuringInitialization = loadAllDataDuringInitialization;
			this.addToolbarItem(new ActionContributionItem(
					new DropDownAction(this)));
			this.addToolbarItem(new ActionContributionItem(
					new SaveAction(this)));
			this.addToolbarItem(new ActionContributionItem(
					new EditAction(this)));
			this.addToolbarItem(new ActionContributionItem(
					new RefreshAction(this)));
			this.pageSelectionStatus = PageSelectionStatus.noSelection;
			this.pageEditStatus = PageEditStatus.disabled;
			log.debug("TreeDetailPageController initialisiert.");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("technischer Fehler. " + e.getMessage());
		}
	}
	
	public IPageController getPageController() {
		return this;
	}

	/**
	 * A non-null value must be an IBusinessTreeObject or the cast throws; null makes the subclass
	 * build a blank object instead.
	 */
	public void initializeValue(Object initValue) {
		this.businessObjectList = new ArrayList<IBusinessTreeObject>();
		if (initValue != null)
			this.currentBusinessObject = (IBusinessTreeObject) initValue;
		else
			this.currentBusinessObject = createNewBusinessObject();
		log.debug("Initiale Werte gesetzt");
	}

	public void openPage(Composite parent) {
		// Statuses are reset before the page exists, so its first handleSelectionChanged and
		// handleEditChanged calls show no selection and no editing.
		this.pageSelectionStatus = PageSelectionStatus.noSelection;
		this.pageEditStatus = PageEditStatus.disabled;
		this.treeDetailPage = createNewTreeDetailPage(this);
		treeDetailPage.createContent(parent);
		this.getToolbarWrapper().initialize(
				MainApplicationWindow.getInstance().getToolBarManager());
		this.getToolbarWrapper().setToolbar(toolbarItems);
		this.treeDetailPage.handleSelectionChanged();
		this.treeDetailPage.handleEditChanged();
		parent.layout();

		// The page gets a fresh empty list, so it shows an empty tree until a search fills it.
		this.businessObjectList = new ArrayList<IBusinessTreeObject>();
		treeDetailPage.setData(businessObjectList);
		this.clearFilter();
		// With the flag set, a SearchAction bound to this controller runs once, so the page opens
		// with data.
		if (loadAllDataDuringInitialization) {
			SearchAction a=new SearchAction(this);
			a.run();
		}
	}

	public void refresh() {
		try {
			if (currentFilter != null) {
				select(currentFilter);
			}
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}
	}

	public void search() {
		try {
			IBusinessObject filter=treeDetailPage.getFilter();
			// The raw filter is stored before selecting, so refresh repeats it even when
			// checkFilter rejects it or the query fails.
			currentFilter=filter;
			select(filter);
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}
	}

	/**
	 * Pipeline: enhanceFilter, then checkFilter (false stops quietly), then the server query, then
	 * postSelectAction on the raw result, then isSelectionValid. Only a valid result replaces the
	 * list, ends editing and goes to the page, where the current object is found again by
	 * setSelection.
	 */
	private void select(IBusinessObject filter) {
		try {
			filter = enhanceFilter(filter);
			if (!checkFilter(filter))
				return;
			List<IBusinessTreeObject> selectedList = getServerBean().select(
					filter);
			postSelectAction(selectedList);

			if (!isSelectionValid(selectedList))
				return;
			businessObjectList = selectedList;
			pageEditStatus = PageEditStatus.disabled;

			treeDetailPage.setData(businessObjectList);
			setSelection(currentBusinessObject);
			treeDetailPage.handleSelectionChanged();
			treeDetailPage.handleEditChanged();

		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
			e.printStackTrace();
			// After a failure the list and current object are reset to a fresh, empty state
			// through initializeValue(null).
			this.initializeValue(null);
		}
	}

	/**
	 * Called when selection in table is changed
	 */
	public void selectionChanged(Object object, int cnt) {
		try {
			if (processIsActive)
				return;
			processIsActive = true;
			IBusinessTreeObject firstBusinessObject = (IBusinessTreeObject) object;
			// No selection, or one line that is already the current object (for example an event
			// raised by this controller's own setSelection), needs no work.
			if (cnt == 0 || (cnt == 1 && firstBusinessObject == currentBusinessObject)) {
				// ist ja gar keiner da oder sein count ist der aktuelle based
				// aufruf vom selber setze
				processIsActive = false;
				return;
			}
			// Multi-selection is refused by putting the page back on the current object.
			if (cnt > 1) {
				// revert selection
				treeDetailPage.setSelection(currentBusinessObject);
				processIsActive = false;
				return;
			}

			// abfrage auf auswahl eines neuen Objekts hier nur, wenn es anders
			// als das aktuelle ist !
			if (firstBusinessObject!=currentBusinessObject) {
				// An answer of 2 cancels and restores the old selection. An answer of 0 also
				// pushes the new object to the page's selection, and any other answer goes on
				// without doing that.
				int answer = discardChangesPopup();
				if (answer==2) {
					// revert selection
					treeDetailPage.setSelection(currentBusinessObject);
					processIsActive = false;
					return;
				}
				else if (answer==0) {
					treeDetailPage.setSelection(firstBusinessObject);
				}
			}
			// Editing ends and the form is disabled before another object is loaded into it.
			pageEditStatus = PageEditStatus.disabled;
			treeDetailPage.setEnabled(false);


			// Only a count of 1 loads the chosen object; any other count that gets this far shows
			// a blank object from createNewBusinessObject.
			if (cnt == 1)
			{
				this.setCurrentBusinessObject(firstBusinessObject);
				log.debug("selected id: " + firstBusinessObject.getId());
				treeDetailPage.setBusinessObject(currentBusinessObject);
			}
	
			else
			    treeDetailPage.setBusinessObject(createNewBusinessObject());
			
			if (cnt == 0) {
				pageSelectionStatus = PageSelectionStatus.noSelection;
				pageEditStatus = PageEditStatus.disabled;
			} else if (cnt == 1) {
				pageSelectionStatus = PageSelectionStatus.oneLineSelected;
			} else {
				pageSelectionStatus = PageSelectionStatus.multiLinesSelected;
				pageEditStatus = PageEditStatus.disabled;
			}
			// The page re-reads the statuses just set to enable or disable its controls.
			treeDetailPage.handleSelectionChanged();
			treeDetailPage.handleEditChanged();
			processIsActive = false;
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
			processIsActive = false;
		}
	}

	/**
	 * Without a handler, double clicks are ignored.
	 */
	public void doubleClick(Object object) {
		if (doubleClickHandler != null)
			doubleClickHandler.onDoubleClick(object);
	}

	/**
	 * Failures are thrown to the caller rather than handled here. Example: a child with id 7 under
	 * root id 3 is saved, and the returned child's parent chain leads to a root.
	 * createOrReplaceInTree then finds the top-level entry of the same class with id 3 and swaps
	 * in that root. A new root with id 0 matches nothing and is appended if the last list entry
	 * has the same class.
	 */
	public void save() throws DatabaseException, CalculationException {

		IBusinessTreeObject bo = treeDetailPage.getBusinessObject();

		if (bo == null)
			return;

		currentBusinessObject = bo;

		// The calculator for this object prepares it before it is sent to the server.
		CalculatorFactoryClient.createCalculator(currentBusinessObject).prepareSave(
				currentBusinessObject);

		IBusinessTreeObject objectBeforeSave = currentBusinessObject;
		long start = System.currentTimeMillis();
		IBusinessTreeObject savedBusinessObject = null;

		savedBusinessObject = (IBusinessTreeObject) getServerBean().save(
				currentBusinessObject, IBusinessObjectVerwaltung.Caller.MASK);

		// Follow parent links to the top, because the list holds whole trees and only roots can be
		// replaced there.
		IBusinessTreeObject root = savedBusinessObject;
		while (root.getParent()!=null) root=root.getParent();
		
		IBusinessTreeObject rootBeforeSave = objectBeforeSave;
		while (rootBeforeSave.getParent()!=null) rootBeforeSave=rootBeforeSave.getParent();
		
		// replace the old root in the tree with the saved one
		TreeManipulator.createOrReplaceInTree(rootBeforeSave.getId(), businessObjectList, root);
		// Subclass post-processing runs again on the merged list.
		postSelectAction(businessObjectList);
		long stop = System.currentTimeMillis();
		long diff = stop - start;
		log.debug("Zum Speichern benötigte Zeit (ms): " + diff);
		treeDetailPage.setBusinessObject(savedBusinessObject);
		treeDetailPage.setSelection(savedBusinessObject);
		pageEditStatus = PageEditStatus.disabled;
		pageSelectionStatus = PageSelectionStatus.oneLineSelected;
		treeDetailPage.handleSelectionChanged();
		treeDetailPage.handleEditChanged();
		currentBusinessObject = savedBusinessObject;
		treeDetailPage.setChanged(false);
		// postSaveAction gets the object as it was before saving, not the server's copy.
		postSaveAction(objectBeforeSave);
	}

	/**
	 * Inserts or replaces the object by its own id, then shows it selected with editing off, just
	 * as after a save; a null object fails at getId.
	 */
	public void setBusinessObject(IBusinessTreeObject object) {
		TreeManipulator.createOrReplaceInTree(object.getId(), businessObjectList, object);
		treeDetailPage.setBusinessObject(object);
		treeDetailPage.setSelection(object);
		pageEditStatus = PageEditStatus.disabled;
		pageSelectionStatus = PageSelectionStatus.oneLineSelected;
		treeDetailPage.handleSelectionChanged();
		treeDetailPage.handleEditChanged();
		currentBusinessObject = object;
		treeDetailPage.setChanged(false);
	}

	public void undo() {
		try {
			// Puts the form back on currentBusinessObject, so any unsaved edits in the form are
			// lost.
			treeDetailPage.setBusinessObject(currentBusinessObject);
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}
	}

	/**
	 * Selected row will be deleted.
	 */
	@SuppressWarnings("unchecked")

	public boolean deleteLine() {
		try {
			IBusinessTreeObject parent = null;

			// Nothing changes unless the user confirms.
			if (!MainApplicationWindow
					.getInstance()
					.popupQuestion("Möchten Sie den Datensatz wirklich löschen?"))
				return false;
			pageEditStatus = PageEditStatus.disabled;
			for (Object object : treeDetailPage.getSelectedBusinessObject()) {
				IBusinessTreeObject businessObject = (IBusinessTreeObject) object;
				parent = (IBusinessTreeObject) businessObject.getParent();
				log.info("Löschen von Business-Objekt id="
						+ businessObject.getId());
				// Objects with id 0 were never stored, so they only leave the local tree; each
				// object is removed from its parent's children, or from the root list when it has
				// no parent.
				if (businessObject.getId()>0)
					getServerBean().delete(businessObject);
				TreeManipulator.removeFromTree(businessObjectList, businessObject);
			}
			// Selection moves to the parent of the last deleted object, which is null for a root.
			treeDetailPage.setSelection(parent);
			treeDetailPage.handleSelectionChanged();
			treeDetailPage.clear();
			treeDetailPage.handleEditChanged();
			treeDetailPage.refresh();
			return true;
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
			return false;
		}
	}

	public void edit() {
		log.debug("edit aufgerufen");
		// Toggles edit mode: any enabled mode turns off; otherwise id 0 gives enabledforNew and
		// any other id enabledforUpdate, so currentBusinessObject must not be null.
		if (pageEditStatus != PageEditStatus.disabled)
			pageEditStatus = PageEditStatus.disabled;
		else if (currentBusinessObject.getId() == 0)
			pageEditStatus = PageEditStatus.enabledforNew;
		else
			pageEditStatus = PageEditStatus.enabledforUpdate;
		treeDetailPage.handleEditChanged();
	}

	public IBusinessTreeObject getCurrentBusinessObject() {
		return currentBusinessObject;
	}

	public List<IBusinessTreeObject> getBusinessObjectList() {
		return businessObjectList;
	}

	public void setBusinessObjectList(List<IBusinessTreeObject> businessObjectList) {
		// Only the reference changes; the page is not given the new list.
		this.businessObjectList = businessObjectList;
	}

	public PageSelectionStatus getPageSelectionStatus() {
		return pageSelectionStatus;
	}

	public PageEditStatus getPageEditStatus() {
		return pageEditStatus;
	}

	public void setPageSelectionStatus(PageSelectionStatus pageSelectionStatus) {
		this.pageSelectionStatus = pageSelectionStatus;
	}

	public void setPageEditStatus(PageEditStatus pageEditStatus) {
		this.pageEditStatus = pageEditStatus;
	}

	/**
	 * @return true, if the data in the mask is changed
	 */
	public boolean isDataChanged() {
		return treeDetailPage.isDataChanged();
	}

	public void setSelection(IBusinessTreeObject businessObject) {
		try {
			boolean found = false;
			// The object is looked up in the tree by exact class and isIdentical, so an older
			// instance (for example one held from before a search) resolves to the node now in the
			// list.
			businessObject = TreeManipulator.findInTree(businessObjectList, businessObject);
			// If it is missing and the list is not empty, the first root is looked up the same
			// way, made current and shown.
			if (businessObject == null && businessObjectList != null && businessObjectList.size() > 0) {
				businessObject = TreeManipulator.findInTree(businessObjectList, businessObjectList.get(0));
				if (businessObject!=null) {
					setCurrentBusinessObject(businessObject);
					setBusinessObject(businessObject);
				}
					
			}
			setCurrentBusinessObject(businessObject);
			if (businessObject != null)
				found = true;
			if (found) {
				// This reads the field, not the local, so it depends on setCurrentBusinessObject
				// storing there. Cancelled objects are shown only when the page allows it;
				// otherwise, or when nothing was found, the form is cleared.
				if (!currentBusinessObject.isCanceled(now)
						|| treeDetailPage.showCanceled()) {
					treeDetailPage.setBusinessObject(currentBusinessObject);
					treeDetailPage.setSelection(currentBusinessObject);
					treeDetailPage.handleSelectionChanged();
					treeDetailPage.handleEditChanged();
				} else {
					treeDetailPage.clear();
				}
			} else {
				treeDetailPage.clear();
			}
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}
	}
	
	/**
	 * Überlagern um den Filter zu erweitern, z. B. um zusätzliche Suchvorgaben.
	 * 
	 * @param filter
	 * @return
	 */
	public de.alvozo.common.datamodel.IBusinessObject enhanceFilter(de.alvozo.common.datamodel.IBusinessObject filter) {
		// Default leaves the filter as it is; an override's additions apply only to this query,
		// because search stores the raw filter.
		return filter;
	}
	
	/**
	 * Überlagern, um den Filter vor der Suche bzgl. bestimmter Eigenschaften zu überprüfen.
	 * 
	 * @param filter
	 * @return true, wenn der Filter OK ist
	 */
	public boolean checkFilter(de.alvozo.common.datamodel.IBusinessObject filter) {
		// Returning false makes select stop without touching the list or the page; no message is
		// shown from here.
		return true;
	}
	
	protected void doDiscardChanges() {
		// An unsaved object (id 0) is taken out of the tree, and the page data is reset only if
		// that removal worked. A saved one is reloaded by id and class from the server and swapped
		// into the tree; if that fails, the old object stays current and the user is asked to
		// refresh.
		if (currentBusinessObject.getId() == 0) {
			// noch nicht gespeichertes Objekt aus dem Baum entfernen
			if (TreeManipulator.removeFromTree(businessObjectList, currentBusinessObject))
				treeDetailPage.setData(businessObjectList);
		} else {
			// gespeicherten Stand vom Server neu laden
			try {
				currentBusinessObject = (IBusinessTreeObject) getServerBean().select(currentBusinessObject.getId(),
								currentBusinessObject.getClass());
				TreeManipulator.createOrReplaceInTree(currentBusinessObject.getId(), businessObjectList, currentBusinessObject);
				setCurrentBusinessObject(currentBusinessObject);
				treeDetailPage.setData(businessObjectList);
			} catch (Exception e) {
				ErrorHandler.handleError(log, e.getMessage() + "\nBitte führen Sie einen Refresh durch");
			}
		}
	}
	

	/**
	 * Zum Überprüfen der Konsistenz der Suchergebnisse.
	 * 
	 * @param selectedList
	 *            Liste mit Geschäftsobjekten vom Typ IBusinessTreeObject
	 * @return boolean den Zustand ob die Suche konsistent ist
	 */

	protected boolean isSelectionValid(List<IBusinessTreeObject> selectedList) {
		// Returning false keeps the old list and page, though postSelectAction has already seen
		// the new result.
		return true;
	}


	public boolean isSaveable()
	{
		boolean ret = true;
		IBusinessTreeObject bo = treeDetailPage.getBusinessObject();
		// The validator is chosen for the form's object and the running brand; when none exists
		// the object counts as saveable.
		validator = de.alvozo.common.validation.ValidatorFactory.createValidator(bo, GlobalData.getInstance().getBrand());
		if (validator!=null)
		{
			ret = validator.isValid(bo);
		}
		return ret;
		
	}
	
	public String getSaveableValidationError()
	{
		// Gives an empty string when there is no validator or it reports no text.
		if (validator != null && !Util.isEmpty(validator.getErrorText()))
		{
			return validator.getErrorText();
		}
		
		return "";
	}


	/**
	 * Actions for Controller after save
	 * 
	 * @param object
	 */

	protected void postSaveAction(IBusinessTreeObject object) {
	}

	/**
	 * Actions for Controller after select
	 * 
	 * @param businessObjectList
	 */
	protected void postSelectAction(List<IBusinessTreeObject> businessObjectList) {
	}

	/**
	 * Factory-Method to create new business leere Maske
	 * @return
	 */
	public abstract IBusinessTreeObject createNewBusinessObject();

	public abstract ITreeDetailPage createNewTreeDetailPage(ITreeDetailPageController treeDetailPageController);

	/**
	 * Every server call in this controller (select, save, delete and reload) goes through the bean
	 * returned here.
	 */
	protected abstract IBusinessObjectVerwaltung<IBusinessTreeObject> getServerBean();
	
	public abstract void setCurrentBusinessObject(IBusinessTreeObject businessObject);
	
	/**
	 * @return the doubleClickHandler
	 */
	public IDoubleClickHandler getDoubleClickHandler() {
		return doubleClickHandler;
	}

	/**
	 * @param doubleClickHandler
	 *            the doubleClickHandler to set
	 */
	public void setDoubleClickHandler(IDoubleClickHandler doubleClickHandler) {
		this.doubleClickHandler = doubleClickHandler;
	}
	
	/**
	 * Null is ignored. When a root is deleted, selection falls back to the first root. After
	 * confirmation the server delete runs whatever the id, the object leaves the tree, and the
	 * page gets the list and the new selection.
	 */
	@Override
	public void deleteObject(Object object) {
		try {		
			IBusinessTreeObject parent = null;
			if (object == null)
				return;
			IBusinessTreeObject bo = (IBusinessTreeObject) object;
			parent = bo.getParent();
			if (parent==null && businessObjectList!=null && businessObjectList.size()>0) {
				parent = businessObjectList.get(0);
			}
			
			log.debug("Löschen des Objects " + ClassUtils.getClassName(bo.getClass()) + " id=" + bo.getId() );
			if (Popup.question("Soll dieser Datensatz zusammen mit allen Unterobjekten wirklich gelöscht werden?"))
			{
				@SuppressWarnings("unchecked")
				IBusinessObjectVerwaltung bean = getServerBean();
				bean.delete(bo);		
				TreeManipulator.removeFromTree(businessObjectList,bo);
				treeDetailPage.setData(businessObjectList);
				treeDetailPage.setSelection(parent);
			}
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
		}		
	}
	
	/**
	 * Only when isDiscardChanges returns true is the current object looked up again and shown;
	 * otherwise nothing changes and false is returned.
	 */
	@Override
	public boolean refreshTree() {
		if (isDiscardChanges())
		{
			setSelection(currentBusinessObject);
			return true;
		}
		return false;
	}

	public String getTitle() {
		return this.getPage().getTitle();
	}
	
	public void setFocusOnFilterHeader() {
		// Requires openPage to have created the page first.
		this.treeDetailPage.getFilterHeaderTile().setFocus();
	}

}
