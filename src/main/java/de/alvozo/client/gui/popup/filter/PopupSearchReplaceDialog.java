/*
 * Asks for a search value and a replacement value in a titled dialog and returns both to the
 * caller. The constructor stores the start values and builds the tile, and createDialogArea fills
 * the tile's text fields. On Ersetzen, buttonPressed reads both fields and closes only when they
 * pass the tile's check. The caller then reads getValue1 and getValue2.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.common.core.Util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog zum Suchen und Ersetzen eines Wertes.
 */
public class PopupSearchReplaceDialog extends TitleAreaDialog {

	private static Log log = LogFactory.getLog(PopupSearchReplaceDialog.class);
	/**
	 * These ids match the Ersetzen and Abbrechen buttons created below and become the return code.
	 */
	public static final int OK_ID = 0;
	public static final int ABORT_ID = 1;


	PopupSearchReplaceTile tile = null;
	
	String value1;
	String value2;


	/**
	 * Konstruktor
	 */
	public PopupSearchReplaceDialog(Shell parentShell, String value1, String value2, boolean isInteger) {

		super(parentShell);
		this.value1 = value1;
		this.value2 = value2;
		
		tile = new PopupSearchReplaceTile("Suchen und Ersetzen", isInteger);
				
	}


	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);

		
		setTitle("Suchen und Ersetzen");
		setMessage("Bitte ergänzen Sie die Daten.", IMessageProvider.INFORMATION);
	
		return contents;
	}


	protected Control createDialogArea(Composite parent) {

		Composite composite = (Composite) super.createDialogArea(parent);

		try {
			// Tile erzeugen und leere Controls füllen
			tile.createContent(parent);
			tile.setData1(this.value1);
			tile.setData2(this.value2);
					
		} catch (Exception e) {
			MainApplicationWindow.getInstance().popupError(  "technischer Fehler. "+ e.getMessage());
		}

		return composite;
	}


	protected void buttonPressed(int buttonId) {

		try {
			// Cleared first so that Abbrechen leaves both null. On Ersetzen both hold the field
			// text, even when validation keeps the dialog open.
			value1 = null;
			value2 = null;
	
			setReturnCode(buttonId);

			if (buttonId == OK_ID) {

				value1 = tile.getData1();
				value2 = tile.getData2();
				
				// An empty search value skips the check, while the replacement is checked whenever
				// this point passes. In integer mode, an empty search with replacement 5 closes
				// the dialog; replacement 12 shows an error popup and the dialog stays open.
				if ( Util.isEmpty(value1) || tile.isValid(value1) ) {
					if ( tile.isValid(value2) ) {
		
						close(); // Popup schließen
					}
					
				}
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

		// Knöpfe für Editmodus anzeigen
		this.createButton(parent, 0, "Ersetzen", true);

		this.createButton(parent, 1, "Abbrechen", false);

	}


}
