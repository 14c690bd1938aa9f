/*
 * Shows a resizable titled dialog with one radio button per item and hands the chosen item text
 * and its position back to the caller. The constructor builds the tile. JFace then calls
 * createContents, createDialogArea and createButtonsForButtonBar. After that, buttonPressed copies
 * the selection into value and valueIndex before closing. The caller reads getBusinessObject and
 * getIndex once the dialog has closed; the return code tells whether OK_ID, ABORT_ID or EMPTY_ID
 * was pressed.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PopupRadiobuttonDialog extends TitleAreaDialog {

	private static Log log = LogFactory.getLog(PopupRadiobuttonDialog.class);
	/**
	 * These ids are the ones given to createButton below and become the dialog's return code.
	 */
	public static final int OK_ID = 0;
	public static final int ABORT_ID = 1;
	public static final int EMPTY_ID = 2;
	private String name;

	private PopupRadiobuttonTile tile = null;
	
	private String value;
	private int valueIndex;

	/**
	 * Set false in the constructor and changed by no method of this class. When true, only OK is
	 * shown and the radio buttons are disabled.
	 */
	private boolean onlyInfoPopup;

	/**
	 * Read while the button bar is built, so setEmptyAllowed must be called before the dialog is
	 * opened.
	 */
	private boolean emptyAllowed = false;
	
	private String[] items;
	
	/**
	 * Konstruktor 
	 * 	
	 * @param parentShell
	 * @param name
	 * @param items
	 */
	public PopupRadiobuttonDialog(Shell parentShell, String name, String[] items) {
		super(parentShell);
		this.name = name;
		this.items = items;
		tile = new PopupRadiobuttonTile(name, items);		// Konstruktor aufrufen
		this.onlyInfoPopup = false;
	}


	protected void setShellStyle(int newShellStyle) {
		super.setShellStyle(newShellStyle | SWT.RESIZE);
	}

	
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);

		if (!onlyInfoPopup) {
			setTitle(name);
			setMessage("Bitte wählen Sie einen Eintrag aus.", IMessageProvider.INFORMATION);
		}
		return contents;
	}


	protected Control createDialogArea(Composite parent) {

		Composite composite = (Composite) super.createDialogArea(parent);
		
		try {
			// Creates the radio buttons that enable and setData work on, so it has to come first.
			tile.createContent(composite);
			tile.enable(!this.onlyInfoPopup); // disabled Objekte darf nicht angeschaltet werden
			tile.setData(value);
			
		} catch (Exception e) {
			// Errors are shown in an error popup and the composite is still returned, so the
			// dialog opens anyway.
			MainApplicationWindow.getInstance().popupError(  "technischer Fehler. "+ e.getMessage());
		}
		return composite;
	}


	protected void buttonPressed(int buttonId) {

		try {
			// Cleared first so that after Abbrechen or Leer getBusinessObject returns null.
			// valueIndex is only updated on OK and otherwise keeps its last value.
			value = null;
				
			setReturnCode(buttonId);

			if ( !this.onlyInfoPopup && buttonId == OK_ID ) {

				value = tile.getData();
				valueIndex = tile.getIndex();
				
				close(); // Popup schließen

		} else {
				close();
			}
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}
	}

	/**
	 * wird vom Popup-Source aufgerufen
	 * @return
	 */
	public String getBusinessObject() {
		return value;
	}

	/**
	 * wird vom Popup-Source aufgerufen
	 * @return
	 */
	public int getIndex() {
		return valueIndex;
	}

	protected void createButtonsForButtonBar(Composite parent) {

		// create OK and Cancel buttons by default
		this.createButton(parent, 0, "OK", true);
		
		if (! this.onlyInfoPopup) {
	
			if ( this.emptyAllowed ) {
				this.createButton(parent, 2, "Leer", false);
			}			
				this.createButton(parent, 1, "Abbrechen", false);
			
			
		}
	}

	
	/**
	 * true wenn der Eintrag leer sein darf
	 */
	public boolean isEmptyAllowed() {
		return emptyAllowed;
	}


	/**
	 * Leere zulassen
	 */
	public void setEmptyAllowed(boolean emptyAllowed) {
		this.emptyAllowed = emptyAllowed;
	}


}
