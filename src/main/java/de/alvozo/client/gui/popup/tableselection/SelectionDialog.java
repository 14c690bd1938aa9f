/*
 * Shows a resizable dialog with a table of records and a button bar whose buttons are identified
 * by offsets from OK_ID: +1 accepts the row, +2 deletes it, +3 returns no record, +4 runs the
 * extra action, and OK_ID itself aborts. The controller creates the dialog, opens it and reads
 * getObject afterwards. The table composite reports selection changes to the controller, which
 * calls handleSelectionChanged back here to enable or disable the accept and delete buttons.
 */
package de.alvozo.client.gui.popup.tableselection;

import de.alvozo.common.core.Util;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog zur Auswahl eines Datensatzes aus einer Tabelle
 *
 */
public class SelectionDialog extends TitleAreaDialog {

	// @formatter:off
	// Titel im Dialog
	String title = "Auswahlliste";  
	
	/**
	 * This label is not final because the longer constructor replaces it with the caller's action
	 * label.
	 */
	public String ACTION_LABEL = "Aktion";
	public     final String CANCEL_LABEL  = "Keinen";
	public final String DELETE_LABEL  = "Löschen";
	public final String ABORT_LABEL  = "Abbrechen";
	public final String SELECTED_LABEL  = "Übernehmen";

	// @formatter:on
	public SelectionDialogController controller;

	private 	TableComposite tableComposite;
	private String[] columnNameArray;
	private Object object;
	boolean withActionButton = false;
	boolean withDeleteButton = false;
	/**
	 * The short constructor keeps these defaults: no action button, no delete button, the
	 * no-record button shown, and the default title.
	 */
	boolean withEmptyButton = true;
	
	public SelectionDialog(SelectionDialogController controller, Shell parentShell, String[] columnNameArray) {
		super(parentShell);
		this.controller = controller;
		this.columnNameArray = columnNameArray;
	}
	/**
	 * Konstruktor
	 * @param controller
	 * @param parentShell
	 * @param columnNameArray Spaltenuebeschriften
	 * @param actionLabel Label der Aktion, die mit der Schaltflaeche "Aktion ausfuehren" ermoeglicht wird; leer=keine Schaltflaeche fuer die Aktion
	 */
	public SelectionDialog(SelectionDialogController controller, Shell parentShell, String[] columnNameArray, String actionLabel, 
							boolean withDeleteButton, boolean withEmptyButton, String title) {
		super(parentShell);
		this.controller = controller;
		this.columnNameArray = columnNameArray;
		this.withDeleteButton = withDeleteButton;
		this.withEmptyButton = withEmptyButton;
		// An empty title keeps the default "Auswahlliste".
		if (!Util.isEmpty(title))
			this.title = title;
		// A non-empty action label both turns on the action button and becomes its text. An empty
		// one leaves the button out.
		if (!Util.isEmpty(actionLabel)) {
			this.withActionButton = true;
			this.ACTION_LABEL = actionLabel;
		}
	}
	/**
	 * The incoming style is kept and only RESIZE and MAX are ORed in, so all other shell styles
	 * still apply.
	 */
	@Override
	protected void setShellStyle(int newShellStyle) {
		// RESIZE: Shell-Style aendern, damit das Fenster vergroessert werden kann
		super.setShellStyle(newShellStyle | SWT.RESIZE | SWT.MAX);
	}
	protected void setNotFoundMessage(String notFoundMessage) {
		this.controller.setNotFoundMessage(notFoundMessage); 
	}
	@Override
	protected void buttonPressed(int buttonId) {
		// The action runs while the dialog stays open, because the early return skips setting a
		// return code and closing.
		if (buttonId == IDialogConstants.OK_ID+4) { // Aktion wird ausgeführt
			controller.actionButtonPressed();
			return;
		}
		// Both accept and delete record the first selected row. With nothing selected, object is
		// reset to null, so getObject returns null rather than an earlier choice.
		if (buttonId == IDialogConstants.OK_ID+1 || buttonId == IDialogConstants.OK_ID+2  ) { // "Übernehmen" oder "Löschen": ausgewählten Eintrag merken
			List<Object> list = tableComposite.getSelectedObjects();
			if (list.size() > 0) 
				object = list.get(0); 
			else
				object = null;
			
		}
		
		// Every remaining id, including +3 (no record) and OK_ID (abort), closes the dialog. The
		// id becomes the value returned by open().
		setReturnCode(buttonId);
		close();
	}

	@Override
	protected Control createContents(Composite parent) {

		Control contents = super.createContents(parent);

		setTitle(title);
		setMessage("Bitte einen Datensatz auswählen" ,IMessageProvider.INFORMATION);
		return contents;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		// The table is created only here, so tableComposite is null until the dialog area exists.
		// buttonPressed depends on it.
		tableComposite = new TableComposite(this.controller, this, columnNameArray);
		tableComposite.createContent(composite);
		return composite;
	}
	
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		if (withActionButton) {
			createButton(parent, IDialogConstants.OK_ID + 4, ACTION_LABEL, true);
		}
		createButton(parent, IDialogConstants.OK_ID + 1, SELECTED_LABEL, true);
		if (withDeleteButton) {
			Button b = createButton(parent, IDialogConstants.OK_ID + 2, DELETE_LABEL, true);
			b.setToolTipText("Der ausgewählte Datensatz wird gelöscht (deaktiviert)\n"+
					"und es wird stattdessen ein leerer Eintrag ausgewählt" );
		}
		if (withEmptyButton ) {
			createButton(parent, IDialogConstants.OK_ID + 3, CANCEL_LABEL, true); 
		}
		createButton(parent, IDialogConstants.OK_ID, ABORT_LABEL, false);
		
		// This must come after the buttons are created because it looks them up with getButton. At
		// this point the controller's status is usually still null, so the else branch runs:
		// accept is disabled and focus goes to abort.
		handleSelectionChanged();
	}

	
	public void handleSelectionChanged() {
		// Only an exact single selection enables accept and delete. No selection or several rows
		// disable them.
		if (this.controller.getPageSelectionStatus() == SelectionDialogController.PageSelectionStatus.oneLineSelected) {
			// Wählen aktivieren
			getButton(IDialogConstants.OK_ID+1).setEnabled(true);
			getButton(IDialogConstants.OK_ID+1).setFocus();			// das zu "Auswahl" passende Ergebnis
			// Delete aktivieren
			if (withDeleteButton) {
					getButton(IDialogConstants.OK_ID+2).setEnabled(true);
				}
		} else {
			// Wählen deaktivieren
			getButton(IDialogConstants.OK_ID+1).setEnabled(false);
			// OK_ID+0 is the abort button, which is always created, so setting focus on it cannot
			// hit a missing button.
			getButton(IDialogConstants.OK_ID+0).setFocus(); 	// das zu "Abbrechen" passende Ergebnis
			// Delete deaktivieren
			if (withDeleteButton) {
					getButton(IDialogConstants.OK_ID+2).setEnabled(false);
				}
		}
		
	}
	
	/**
	 * Der beim Schliessen des Dialogs ausgewaehlte Datensatz
	 */
	public Object getObject() {
		return object;
	}
	public void refreshTable() {
		// Hoehe merken
		Point oldShellSize = getShell().getSize();
			
		// Reloads the rows and packs to fit them, then restores the old height. For example, a
		// 400x300 shell that packs to 520x180 ends up 520x300.
		tableComposite.refresh();
		dialogArea.pack();
		getShell().pack();
		
		// Hoehe wieder setzen
		Point newShellSize = getShell().getSize();
		newShellSize.y = oldShellSize.y;
		getShell().setSize(newShellSize);
	}
	
}
