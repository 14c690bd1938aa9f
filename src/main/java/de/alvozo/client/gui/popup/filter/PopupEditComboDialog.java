/*
 * Follows the same flow as PopupComboDialog, but uses a PopupEditComboTile, whose combo comes from
 * createWritableCombo. Construction creates the tile, createDialogArea builds and fills it, and
 * buttonPressed takes its string on OK and closes. open() returns the pressed button id, and
 * getBusinessObject returns the string or null.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dieser Dialog wird angezeigt, wenn aus einer Liste Auswahl ein Eintrag
 * gewählt werden soll.
 * 
 */

public class PopupEditComboDialog extends TitleAreaDialog {
	private static Log log = LogFactory.getLog(PopupEditComboDialog.class);

	/**
	 * Button ids that double as dialog return codes; only OK_ID (0) copies the combo value into
	 * value.
	 */
	public static final int OK_ID = 0;
	public static final int ABORT_ID = 1;
	public static final int EMPTY_ID = 2;

	private String name;
	private PopupEditComboTile tile = null;
	private String value;
	private boolean onlyInfoPopup;
	/**
	 * Consulted only in createButtonsForButtonBar, so changing it once the dialog is open has no
	 * effect on the button bar.
	 */
	private boolean emptyAllowed = true; // Standardmäßig leere Werte
											// zugelassen
	private String[] items;

	public PopupEditComboDialog(Shell parentShell, String name, String[] items) {
		super(parentShell);
		this.name = name;
		this.items = items;
		tile = new PopupEditComboTile(name, items);
		onlyInfoPopup = false;
	}

	protected void setShellStyle(int newShellStyle) {
		// Adds SWT.RESIZE to whatever style the caller requested.
		super.setShellStyle(newShellStyle | SWT.RESIZE);
	}

	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		if (!onlyInfoPopup) {
			setTitle(name);
			setMessage("Bitte w\u00e4hlen Sie einen Eintrag aus.", 1);

		}

		return contents;
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		try {
			tile.createContent(composite);
			// Runs after createContent, so it overrides the explicit enabling done inside the
			// tile.
			tile.enable(!onlyInfoPopup);
			tile.setData(value);

		} catch (Exception e) {
			MainApplicationWindow.getInstance().popupError(
					"technischer Fehler. " + e.getMessage());
		}
		return composite;
	}

	protected void buttonPressed(int buttonId) {
		try {
			// Reset on every press so a previous OK result does not survive "Leer" or "Abbrechen".
			value = null;
			setReturnCode(buttonId);
			if ((!onlyInfoPopup) && (buttonId == OK_ID)) {
				value = tile.getData();
				close();
			} else {
				close();
			}

		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}
	}

	public String getBusinessObject() {
		return value;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// OK is created as the default button of the bar.
		createButton(parent, OK_ID, "OK", true);
		if (!onlyInfoPopup) {
			if (emptyAllowed) {
				createButton(parent, EMPTY_ID, "Leer", false);
			}
			createButton(parent, ABORT_ID, "Abbrechen", false);
		}
	}

	public boolean isEmptyAllowed() {
		return emptyAllowed;
	}

	public void setEmptyAllowed(boolean emptyAllowed) {
		this.emptyAllowed = emptyAllowed;
	}
}
