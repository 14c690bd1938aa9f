/*
 * Decides whether a selection dialog is needed, then runs it and returns the chosen row. An empty
 * or null list shows a notice, and a single row is returned directly, unless empty selection is
 * allowed. Otherwise the dialog opens and the row is returned only if the user pressed accept or
 * delete. While the dialog is open, the table reports selection counts through selectionChanged,
 * which updates the status and calls back into the dialog. selectionChanged and refreshTable need
 * the dialog created by getSelectedObject, and title and notFoundMessage must be set before that
 * call.
 */
package de.alvozo.client.gui.popup.tableselection;

import de.alvozo.client.gui.action.toolbar.ExecuteMethodeAction;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;

public class SelectionDialogController {
	public enum PageSelectionStatus {
		noSelection,
		oneLineSelected,
		multiLinesSelected
	};
	/**
	 * Stays null until the table reports its first selection event.
	 */
	PageSelectionStatus pageSelectionStatus;

	SelectionDialog dialog;
	Object object;
	List<TableRowElement> objectList;
	private String[] columnNameArray;
	
	int buttonPressed;

	boolean emptySelectionAllowed = false;
	boolean withDeleteButton = false;
	ExecuteMethodeAction action;
	String actionLabel;
	String title = "";
	String notFoundMessage = "Zu diesem Filterkriterium gibt es keine Daten." ;
	/**
	 * 
	 * @param action
	 *            optionale Aktion; null = keine Schaltflaeche fuer eine Aktion
	 *
	 */
	public SelectionDialogController(List<TableRowElement> ObjectList, String[] columnNameArray,
			ExecuteMethodeAction action, boolean emptySelectionAllowed, boolean withDeleteButton) {
		this.objectList = ObjectList;
		this.columnNameArray = columnNameArray;
		this.emptySelectionAllowed = emptySelectionAllowed; 
		this.withDeleteButton = withDeleteButton;
		this.action = action;
		// Without an action, actionLabel stays unset, so the dialog receives null as its action
		// label.
		if (null != action) 
			this.actionLabel = action.getName();
		
	}

	
	/**
	 * direkte Verwendung als Rueckgabewert
	 */
	public Object getSelectedObject() {
		Object Object = null;
		// Worked cases: a null list with empty selection not allowed shows the message and returns
		// null. A one-row list with empty selection allowed still opens the dialog, so the user
		// can choose "Keinen".
		if ( (this.objectList == null || this.objectList.size() == 0)  &&
			 !this.emptySelectionAllowed ) {
			MessageDialog.openInformation(MainApplicationWindow.getInstance().getShell(), "Warnung", notFoundMessage);
		}
		else if ( (this.objectList != null && this.objectList.size() == 1)  &&
				 !this.emptySelectionAllowed ) {
			return this.objectList.get(0);
		}
		else {
			// emptySelectionAllowed is passed as the dialog's withEmptyButton flag, so the
			// "Keinen" button appears only when an empty result is allowed.
			dialog  = new SelectionDialog(this, MainApplicationWindow.getInstance().getShell(), columnNameArray, actionLabel, withDeleteButton, emptySelectionAllowed, title );
			buttonPressed = dialog.open();
			// The no-record button (+3), the abort button and closing the window all leave the
			// result null.
			if (buttonPressed == IDialogConstants.OK_ID+1 || buttonPressed == IDialogConstants.OK_ID+2 )
				Object = dialog.getObject();
		}
		return Object;
	}

	/**
	 * verwendet nur bei nachtraeglicher Aenderung der ObjektListe, die verwedet 
	 * wird, um die angezeigte Auswahlliste zu fuellen 
	 * (Uebergabe im Konstruktor noetig)
	 *  
	 * @param objectList
	 */
	public void setObjectList(List<TableRowElement> objectList) {
		this.objectList = objectList;
	}

	/**
	 * With several rows selected, object keeps its earlier value and only the status changes.
	 */
	public void selectionChanged(Object firstObject, int cnt) {
		if (cnt == 0) {
			pageSelectionStatus =  PageSelectionStatus.noSelection;
		}
		else if (cnt==1) {
			object = firstObject;
			pageSelectionStatus=PageSelectionStatus.oneLineSelected; 
		}
		else {
			pageSelectionStatus=PageSelectionStatus.multiLinesSelected;
		}
		// Throws if no dialog has been created yet, because dialog is assigned only inside
		// getSelectedObject.
		dialog.handleSelectionChanged();
	}

	public void abortSelection() {
		object = null;
	}

	public PageSelectionStatus getPageSelectionStatus() {
		return this.pageSelectionStatus;
	}


	public List<TableRowElement> getObjectList() {
		return this.objectList;
	}

	/**
	 * 	Ergebnis von open(): die ID der gedrueckten Schaltflaeche
	 * 	@return buttonId
	 */ 
	public int getButtonPressed() {
		return buttonPressed;
	}
	/**
	 * 	Fuehrt die optionale Aktion aus, falls vorhanden
	 */ 
	public void actionButtonPressed() {
		if (action == null)
			return;
		action.run();
	}

	public void refreshTable() {
		// Uses the list set through setObjectList and needs the dialog to be open.
		this.dialog.refreshTable();
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public void            setNotFoundMessage(String notFoundMessage) {
		this.notFoundMessage = notFoundMessage;
	}
	


}
