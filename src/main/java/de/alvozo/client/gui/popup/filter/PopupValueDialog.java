package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog.
 * 
 * 
 */
public class PopupValueDialog extends TitleAreaDialog {

	/**
	 * Logging
	 */
	private static Log log = LogFactory.getLog(PopupValueDialog.class);

	/**
	 * These ids have the same values as Window.OK (0) and Window.CANCEL (1), so open() returns one
	 * of these constants.
	 */
	public static final int OK_ID = 0;

	public static final int ABORT_ID = 1;

	// tile
	PopupValueTile tile = null;

	// Objekt
	String value;
	
	int limit = 0;
	
	String title = "Daten erfassen";
	
	String message = "Bitte erg\u00e4nzen Sie die Daten.";

	/**
	 * Konstruktor.
	 * 
	 * @param parentShell
	 *            Shell
	 * @param name
	 *            Bezeichnung des Feldes
	 * @param value
	 *            Wert
	 * @param isInteger
	 *            nur Zahlen erlaubt
	 */
	public PopupValueDialog(Shell parentShell, String name, String value, boolean isInteger) {
		super(parentShell);
		this.value = value;
		this.tile = new PopupValueTile(name, isInteger);
	}
	/**
	 * Konstruktor.
	 * 
	 * @param parentShell
	 *            Shell
	 * @param title
	 *            Titel
	 * @param message
	 *            Meldung
	 * @param name
	 *            Bezeichnung des Feldes
	 * @param value
	 *            Wert
	 * @param isInteger
	 *            nur Zahlen erlaubt
	 * @param limit
	 *            limit
	 */
	public PopupValueDialog(Shell parentShell, String title, String message, String name, String value, boolean isInteger, int limit) {
		super(parentShell);
		this.value = value;
		this.limit = limit;
		this.title = title;
		this.message = message;
		this.tile = new PopupValueTile(name, isInteger);
	}


	/**
	 * Inhalt.
	 * 
	 * @param parent
	 *            Parent
	 * 
	 * @return Control Control
	 * 
	 * @see org.eclipse.jface.dialogs.TitleAreaDialog#createContents(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createContents(Composite parent) {
		// super must run first, since setTitle and setMessage need the title area it builds.
		Control contents = super.createContents(parent);
		setTitle(title);
		setMessage(message, IMessageProvider.INFORMATION);
		return contents;
	}

	/**
	 * Dialog Fenster.
	 * 
	 * @param parent
	 *            Parent Composite
	 * 
	 * @return Control Control
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		try {
			// Errors are shown in a popup and the dialog still opens, possibly without the field.
			tile.createContent(parent);
			tile.setData(value);
		} catch (Exception e) {
			MainApplicationWindow.getInstance().popupError("technischer Fehler. " + e.getMessage());
		}
		return composite;
	}

	/**
	 * Button pressed.
	 * 
	 * @param buttonId
	 *            buttonId
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
	 */
	@Override
	protected void buttonPressed(int buttonId) {
		try {
			// Reset on every press, so a cancel leaves getBusinessObject() returning null.
			value = null;
			setReturnCode(buttonId);
			if ( buttonId == OK_ID)
			{			
				value = tile.getData();
				// On invalid input the dialog stays open for correction even though the return
				// code is already OK_ID.
				if ( tile.isValid(value) == false)
					return;
					
				close();
			}
			else
				close();
			
		} catch (Exception e) {
			// An exception from getData is reported and the dialog stays open.
			ErrorHandler.handleUnknownError(log, e);
		}

	}

	/**
	 * erfasster Wert.
	 * 
	 * @return value value
	 */
	public String getBusinessObject() {
		// Null after cancel. After a successful OK it is the text exactly as entered.
		return value;
	}

	/**
	 * Buttons.
	 * 
	 * @param parent
	 *            Parent
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, OK_ID, "Speichern", true);
		createButton(parent, ABORT_ID, "Abbrechen", false);
	}

}
