package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.action.toolbar.ExecuteMethodeAction;
import de.alvozo.client.gui.action.toolbar.ISearchable;
import de.alvozo.client.gui.action.toolbar.SearchAction;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.popup.tableselection.SelectionDialogController;
import de.alvozo.client.gui.popup.tableselection.TableRowElement;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.DatabaseException;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Diese Klasse führt in Verbindung mit einem konkreten FilterPopup-Dialog eine
 * Datenbankauswahl durch (<b>selectOneRecordFromDB</b>).
 * <p>
 * Die Klasse zeigt ein Dialog an, in den ein "Filterobjekt" eingegeben werden
 * kann. Mit diesem Filterobjekt wird dann die Datenbank durchsucht. Wird nur
 * ein einziger Datensatz gefunden und ist autoselectWhenOnlyOneRecord gesetzt,
 * wird dieser automatisch zurückgegeben. Sonst wird ein Auswahldialog gezeigt,
 * in dem der Mitarbeiter einen Datensatz auswählen kann.
 * <p>
 * Um die Klasse zu verwenden muß sie abgeleitet werden.
 * <p>
 * Die Methode <b>objectList2tableRowElementList(List objectList)</b> bildet
 * eine Liste von geladenen Objekten auf eine Liste von TableRowElement ab. Dort
 * werden die Spalten der Tabelle definiert.
 * <p>
 * Bei der Methode <b>openFilterPopupAndGetValue(IBusinessObject
 * initialFilter)</b> wird zuerst mit dem initialen Filter ein Objekt gesucht.
 * Dann wird ein Filterpopup mit dem gefundenen Objekt geöffnet.
 * 
 */

public abstract class PopupFilterController implements ISearchable {
	/**
	 * Subclasses supply the search (findObject), the row mapping, fresh filter objects and the
	 * filter tile. This class runs the search and the selection dialog.
	 */
	private static Log log = LogFactory.getLog(PopupFilterController.class);
	/**
	 * Überschrift des Popups
	 */
	String popupName = null;
	/**
	 * Suchobjekt
	 */
	IBusinessObject filterObject = null;
	/**
	 * Spaltenanordnung der tableselection
	 */
	String[] selectionColumnNameArray = null;
	/**
	 * Set by openFilterPopupAndGetValue; clearFilter needs it to be non-null.
	 */
	FilterDialog dialog = null;

	/**
	 * Filled by search(), and null when the search failed. Row indices from the selection dialog
	 * index into this list.
	 */
	List<IBusinessObject> filterObjectList = null;
	/**
	 * defines if the selection dialog shall be called or automatically closed
	 * when only one element found
	 */
	boolean autoselectWhenOnlyOneRecord = false;

	public static final boolean DO_ALLOW_EMPTY_SELECTION = true;

	public static final boolean DO_NOT_ALLOW_EMPTY_SELECTION = false;

	public static final boolean DO_NOTHING_WHEN_EMPTY = true;

	public static final boolean DO_ALLOW_DELETE = true;

	public static final boolean DO_NOT_ALLOW_DELETE = false;

	/**
	 * Values of button_pressed. Note that ABORT_ID is 0 here, while in the combo dialogs 0 is
	 * OK_ID.
	 */
	public static final int ABORT_ID = 0;
	public static final int SELECTED_ID = 1;
	public static final int DELETE_ID = 2;
	public static final int EMPTY_ID = 3;
	public static final int ACTION_ID = 4;
	public static final int NOTHING_FOUND = 5;
	private int button_pressed;
	private boolean emptySelectionAllowed;
	private boolean deleteAllowed = false;
	private boolean doNothingWhenEmpty = false;
	SearchAction searchAction;
	protected SelectionDialogController selectionDialogController;
	
	/**
	 * message passed to the selection dialog when the search didn't find any records
	 */
	protected String notFoundMessage = "";

	/**
	 * @param popupName
	 *            name of popup
	 * @param columnNameArray
	 *            names of coulumns for the selectiondialog
	 */

	public PopupFilterController(
	// Popup-Name
			String popupName,
			// Spaltenanordnung der tableselection
			String[] columnNameArray) {
		this.popupName = popupName;
		selectionColumnNameArray = columnNameArray;
		emptySelectionAllowed = DO_NOT_ALLOW_EMPTY_SELECTION;
		deleteAllowed = false;
		searchAction = new SearchAction(this);
	}

	public PopupFilterController(
	// Popup-Name
			String popupName,
			// Spaltenanordnung der tableselection
			String[] columnNameArray, String actionLabel) {
		this.popupName = popupName;
		selectionColumnNameArray = columnNameArray;
		emptySelectionAllowed = DO_NOT_ALLOW_EMPTY_SELECTION;
		deleteAllowed = false;
		searchAction = new SearchAction(this);
	}

	/**
	 * 
	 * @param popupName
	 *            name of popup
	 * @param columnNameArray
	 *            names of coulumns for the selectiondialog
	 * @param emptySelectionAllowed
	 *            defines if an empty selection is allowed
	 */
	public PopupFilterController(String popupName, String[] columnNameArray,
			boolean emptySelectionAllowed) {
		this.popupName = popupName;
		selectionColumnNameArray = columnNameArray;
		this.emptySelectionAllowed = emptySelectionAllowed;
		deleteAllowed = false;
		searchAction = new SearchAction(this);
	}

	/**
	 * 
	 * @param popupName
	 *            name of popup
	 * @param columnNameArray
	 *            names of coulumns for the selectiondialog
	 * @param emptySelectionAllowed
	 *            defines if an empty selection is allowed
	 * @param doNothingWhenEmpty
	 *            defines if the selectiondialog should be opened when nothing
	 *            found or not
	 */

	public PopupFilterController(String popupName, String[] columnNameArray,
			boolean emptySelectionAllowed, boolean doNothingWhenEmpty) {
		// deleteAllowed keeps its field default of false in this constructor.
		this.popupName = popupName;
		selectionColumnNameArray = columnNameArray;
		this.emptySelectionAllowed = emptySelectionAllowed;
		searchAction = new SearchAction(this);
		this.doNothingWhenEmpty = doNothingWhenEmpty;
	}

	/**
	 * vorhandene objectList direkt in die selectiontile wandeln
	 * 
	 * @param objectList
	 */
	public IBusinessObject selectOneRecordFromDB(List<IBusinessObject> objectList) {
		// No search is run; the given list is shown as is, and filterObject becomes null.
		return selectOneRecordFromDB(null, objectList, false);
	}

	/**
	 * datenbank durch ein filterobjekt durchsuchen
	 * 
	 * @param filterObject
	 */
	public IBusinessObject selectOneRecordFromDB(
			IBusinessObject filterObject) {
		return selectOneRecordFromDB(filterObject, null, true);
	}

	/**
	 * Sucht die Datensätze bzw. übernimmt die übergebene Liste und lässt über
	 * einen Auswahl-Dialog einen Datensatz wählen. Das letzte Flag gibt an, ob
	 * ein Datenbankselect gemacht werden soll (true) oder objectList direkt
	 * verwendet werden kann (false).
	 * 
	 * @param filterObject
	 * @param objectList
	 * @param dbselect
	 * @return
	 */
	public IBusinessObject selectOneRecordFromDB(
			IBusinessObject filterObject, List<IBusinessObject> objectList,
			boolean dbselect) {

		IBusinessObject resultObject = null;

		List<TableRowElement> tableRowElementList = null;

		try {

			// The result is read from filterObjectList, which search() sets. A null value there
			// means the search failed, and nothing is shown.
			if (dbselect) {
				this.filterObject = filterObject;

				searchAction.run();
				if (filterObjectList == null)// no result from search
					return null;
			} else {
				// A null or empty list is handled like "no records found" below.
				this.filterObjectList = objectList;
			}

			// check whether there is only one record and if the selection shall
			// be automatically closed
			if (filterObjectList != null && filterObjectList.size() == 1
					&& autoselectWhenOnlyOneRecord) {
				resultObject = filterObjectList.get(0);

				resultObject = convertSlimToFat(resultObject);
				return resultObject;
			}

			// found some records
			if (filterObjectList != null && filterObjectList.size() > 0) {
				log.debug(filterObjectList.size() + " Eintr\u00e4ge gefunden.");
				tableRowElementList = objectList2tableRowElementList(filterObjectList);
			} else {
				// no records found
				if (doNothingWhenEmpty) {
					button_pressed = NOTHING_FOUND;
					return null;
				}
				// in all other cases continue without any rows.
			}

			selectionDialogController = new SelectionDialogController(tableRowElementList,
					selectionColumnNameArray, getExecuteMethodeAction(),
					emptySelectionAllowed, deleteAllowed);
			// A custom message is passed only when non-empty, otherwise the dialog keeps its own
			// default.
			if(!Util.isEmpty(notFoundMessage))
			{
				selectionDialogController.setNotFoundMessage(notFoundMessage);
			}
			TableRowElement tableRowElement = (TableRowElement) selectionDialogController.getSelectedObject();
			button_pressed = selectionDialogController.getButtonPressed();

			if (tableRowElement != null) {
				// The row index maps back into filterObjectList. objectList2tableRowElementList
				// must therefore set row to each object's list position.
				resultObject = filterObjectList.get(tableRowElement.row);
				log.debug("Popup Auswahl:" + resultObject.toString());
				resultObject = convertSlimToFat(resultObject);
				return resultObject;
			}
			log.debug("keine Auswahl getroffen");
		} catch (Exception e) {
			e.printStackTrace();
			ErrorHandler.handleUnknownError(log, e);
		}
		return null;

	}

	protected ExecuteMethodeAction getExecuteMethodeAction() {
		return null;

	}

	/**
	 * A non-null initial filter is first resolved through search and selection. If that yields
	 * null (no hit, no choice), a fresh filter object is used instead. Only SELECTED_ID returns
	 * the filter object; callers tell the null cases apart via getButton_pressed.
	 */
	public IBusinessObject openFilterPopupAndGetValue(
			IBusinessObject initialFilter) {

		filterObject = initialFilter;

		// Wenn Initialfilter, dann selektieren, das Gefundene soll vorhanden
		// sein
		if (filterObject != null) {
			filterObject = selectOneRecordFromDB(filterObject);
		}

		if (filterObject == null)
			filterObject = createNewFilterObject();
		// anzeigen
		dialog = new FilterDialog(this,
									   MainApplicationWindow.getInstance().getShell(),
									   filterObject);
		button_pressed = dialog.open();

		if (button_pressed == SELECTED_ID) {
			return filterObject;
		} else if (button_pressed == ACTION_ID) {
			return null;
		} else if (button_pressed == EMPTY_ID) {
			return null;
		} else {// cancel
			return null;
		}

	}

	/**
	 * Only valid after openFilterPopupAndGetValue has created the dialog; otherwise dialog is
	 * null.
	 */
	public void clearFilter() {
		filterObject = createNewFilterObject();
		dialog.setData(filterObject);
	}

	public void setData(IBusinessObject filterObject) {
		this.filterObject = filterObject;
	}

	public String getPopupName() {
		return popupName;
	}

	/**
	 * if a Object has an object Hierarchy we want in special cases only the
	 * slim values and need to convert our object
	 * 
	 * 
	 * @param slimObject
	 * @return
	 * @throws DatabaseException
	 */
	protected IBusinessObject convertSlimToFat(IBusinessObject slimObject)
			throws DatabaseException {
		return slimObject;
	}

	/**
	 * from the original object List create a list of rows and columns. A Row is
	 * a TableRowElement which contains one entry per column.
	 * 
	 * @param originalObjectList
	 *            list of objects as retrieved from the search
	 * @return converts the slim filterobjectlist to a Rowelement list
	 */

	protected abstract List<TableRowElement> objectList2tableRowElementList(
			List originalObjectList);

	/**
	 * Liefert eine neu angelegtes Objekt - keine Referenz !!
	 * @return
	 */
	protected abstract IBusinessObject createNewFilterObject();

	/**
	 * Liefert die Filter-Kachel des Popups
	 * 
	 * @return
	 */
	protected abstract PopupFilterTile createPopupFilterTile();

	/**
	 * 
	 * @param filterObject
	 * @return
	 * @throws DatabaseException
	 */
	protected abstract List findObject(IBusinessObject filterObject)
			throws DatabaseException;

	/**
	 * 
	 * @return Button id, der beim Schliessen des Popups gedrückt wurde
	 */
	public int getButton_pressed() {
		return button_pressed;
	}


	/**
	 * Änderungen beim Abbruch verwerfen; standardmäßig immer true.
	 */
	public boolean isDiscardChanges() {
		return true;
	}

	/**
	 * Failures are reported and leave filterObjectList null, which makes selectOneRecordFromDB
	 * return null.
	 */
	public void search() {
		try {
			filterObjectList = findObject(filterObject);
		} catch (Exception e) {
			filterObjectList = null;
			e.printStackTrace();
			ErrorHandler.handleUnknownError(log, e);
		}
	}

	public boolean isDeleteAllowed() {
		return deleteAllowed;
	}

	public void setDeleteAllowed(boolean deleteAllowed) {
		this.deleteAllowed = deleteAllowed;
	}

	public boolean isAutoselectWhenOnlyOneRecord() {
		return autoselectWhenOnlyOneRecord;
	}

	public void setAutoselectWhenOnlyOneRecord(
			boolean autoselectWhenOnlyOneRecord) {
		this.autoselectWhenOnlyOneRecord = autoselectWhenOnlyOneRecord;
	}

}
