/*
 * Wraps PopupMultipleTextfieldTile in a resizable dialog with two labelled multi-line text fields,
 * which are editable or, in info mode, read-only. createDialogArea hands the initial values to the
 * tile, and in edit mode OK reads both texts back before closing. The return code tells the caller
 * which button closed the dialog. getValue1 and getValue2 hold texts only after an edit-mode OK.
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

public class PopupMultipleTextfieldDialog extends TitleAreaDialog {

	private static Log log = LogFactory.getLog(PopupMultipleTextfieldDialog.class);

	/**
	 * OK and Abbrechen use the JFace ids 0 and 1, and EMPTY_ID marks the Leer button.
	 */
	public static final int OK_ID = 0;
	public static final int ABORT_ID = 1;
	public static final int EMPTY_ID = 2;
	PopupMultipleTextfieldTile tile = null;
	String value1;
	String value2;
	boolean onlyInfoPopup;
	/**
	 * Maximum number of characters per field, passed on to the tile; 0 or less sets no limit.
	 */
	int limit = 0;

	/**
	 * Behaves like the other constructor with editing enabled.
	 */
	public PopupMultipleTextfieldDialog(Shell parentShell, int limit, String name1, String name2, String value1, String value2) {
		super(parentShell);
		this.value1 = value1;
		this.value2 = value2;
		tile = new PopupMultipleTextfieldTile(name1, name2);
		this.onlyInfoPopup = false;
		this.limit = limit;
	}

	
	public PopupMultipleTextfieldDialog(Shell parentShell, int limit, String name1, String name2, String value1, String value2, boolean onlyInfoPopup) {
		super(parentShell);
		this.value1 = value1;
		this.value2 = value2;
		tile = new PopupMultipleTextfieldTile(name1, name2);
		this.onlyInfoPopup = onlyInfoPopup;
		this.limit = limit;
	}

	protected void setShellStyle(int newShellStyle){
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
			// The widgets must exist before enable and setData run. Any failure is shown as an
			// error popup, and the dialog area is still returned.
			tile.createContent(composite, limit);
			tile.enable(!onlyInfoPopup);
			tile.setData(value1, value2);
		} catch (Exception e) {
			MainApplicationWindow.getInstance().popupError("technischer Fehler. " + e.getMessage());
		}
		return composite;
	}

	protected void buttonPressed(int buttonId) {

		try {
			// Cleared first, so Leer, Abbrechen and OK in info mode all leave both values null; a
			// caller tells Leer from Abbrechen by the return code.
			value1 = null;
			value2 = null;
			setReturnCode(buttonId);
			if (!onlyInfoPopup && (buttonId == OK_ID)) {
				value1 = tile.getValue1();
				value2 = tile.getValue2();
				close();
			} else {
				close();
			}
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}
	}

	// Getter
	public String getValue1() {
		return value1;
	}
	public String getValue2() {
		return value2;
	}

	protected void createButtonsForButtonBar(Composite parent){

		createButton(parent, OK_ID, "OK", true);
		
		if (!onlyInfoPopup) {
			// Leer has no branch of its own in buttonPressed: it closes with null values and
			// return code EMPTY_ID.
			createButton(parent, EMPTY_ID, "Leer", false);
			createButton(parent, ABORT_ID, "Abbrechen", false);
		}
	}

}
