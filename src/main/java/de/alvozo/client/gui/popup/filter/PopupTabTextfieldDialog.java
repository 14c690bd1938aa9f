/*
 * Shows a resizable dialog with four text blocks on two tabs, prefilled with the given values, and
 * returns the first two edited texts to the caller. Either constructor builds the tile. JFace then
 * runs createContents, createDialogArea and createButtonsForButtonBar, and on OK buttonPressed
 * copies the fields into value1 and value2 before closing. As an info popup, the title and message
 * are left unset, the fields are read-only, only OK is offered, and no values are returned.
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

public class PopupTabTextfieldDialog extends TitleAreaDialog {

	private static Log log = LogFactory.getLog(PopupTabTextfieldDialog.class);
	public static final int OK_ID = 0;
	public static final int ABORT_ID = 1;
	/**
	 * Id of the Leer button. Pressing it closes the dialog with return code 2 and both returned
	 * values null.
	 */
	public static final int EMPTY_ID = 2;
	

	PopupTabTextfieldTile tile = null;
	
	String value1;
	String value2;
	String value3;
	String value4;

	boolean onlyInfoPopup;
	
	/**
	 * Maximum number of characters per text field; 0 or less means no limit is set. Only the first
	 * constructor assigns it, so the info-popup constructor leaves it at 0.
	 */
	int limit = 0;


	/**
	 * Konstruktor
	 */
	public PopupTabTextfieldDialog(Shell parentShell, int limit, String name1, String name2, String name3, 
			String name4, String value1, String value2, String value3, String value4) {

		super(parentShell);
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
		this.value4 = value4;
		
		tile = new PopupTabTextfieldTile(name1, name2, name3, name4);
		this.onlyInfoPopup = false;
		this.limit  = limit;
	}


	/**
	 * Konstruktor, wahlweise als reines Infopopup
	 */
	public PopupTabTextfieldDialog(Shell parentShell, int limit, String name1, String name2, String name3, 
			String name4, String value1, String value2, String value3, String value4, boolean onlyInfoPopup) {

		super(parentShell);
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
		this.value4 = value4;
		
		tile = new PopupTabTextfieldTile(name1, name2, name3, name4);
		this.onlyInfoPopup = onlyInfoPopup;
	}

	protected void setShellStyle(int newShellStyle) {
		super.setShellStyle(newShellStyle | SWT.RESIZE);
	}
	

	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);

		if (!onlyInfoPopup) {
			setTitle("Daten erfassen");
			setMessage("Bitte ergänzen Sie die Daten.", IMessageProvider.INFORMATION);
		}
		return contents;
	}


	protected Control createDialogArea(Composite parent) {

		Composite composite = (Composite) super.createDialogArea(parent);

		try {
			// Tile erzeugen und leere Controls füllen
			tile.createContent(composite, this.limit);
			
			tile.enable(!this.onlyInfoPopup); // disabled Objekte darf nicht angeschaltet werden
	
			tile.setData(this.value1, this.value2, this.value3, this.value4);
		
		} catch (Exception e) {
			MainApplicationWindow.getInstance().popupError(  "technischer Fehler. "+ e.getMessage());
		}
		return composite;
	}


	protected void buttonPressed(int buttonId) {

		try {
			// Cleared first, so Leer, Abbrechen and info mode return null. value3 and value4 are
			// not read back from the tile and keep their start values.
			value1 = null;
			value2 = null;
	
			setReturnCode(buttonId);

			if ( !this.onlyInfoPopup && buttonId == OK_ID ) {

				value1 = tile.getValue1();
				value2 = tile.getValue2();
				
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
	public String getValue1() {
		return value1;
	}


	/**
	 * wird vom Popup-Source aufgerufen
	 * @return
	 */
	public String getValue2() {
		return value2;
	}
		

	protected void createButtonsForButtonBar(Composite parent) {

		// create OK and Cancel buttons by default
		this.createButton(parent, 0, "OK", true);
		
		if (! this.onlyInfoPopup) {	
	
			this.createButton(parent, 2, "Leer", false);
			this.createButton(parent, 1, "Abbrechen", false);

		}
	}


}
