/*
 * Shows PopupPlanetenzyklusTile in a resizable JFace title-area dialog that collects the
 * parameters for a planet cycle calculation. A value given to setValue before open is written into
 * the tile when the dialog area is built. On OK the tile's ExchangeParameter is stored and
 * accepted only if both planet values are non-negative; otherwise a warning keeps the dialog open.
 * Abbrechen closes the dialog with the value null.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PopupPlanetenzyklusDialog extends TitleAreaDialog {

	private static Log log = LogFactory.getLog(PopupPlanetenzyklusDialog.class);

	/**
	 * OK_ID and ABORT_ID are also used as return codes through setReturnCode.
	 */
	public static final int OK_ID = 0, ABORT_ID = 1, EMPTY_ID = 2;

	private PopupPlanetenzyklusTile tile = null;

	private boolean onlyInfoPopup;

	/**
	 * Serves as input before open and as the result after close, and is reset to null on every
	 * button press.
	 */
	ExchangeParameter exchangeParameter;

	public PopupPlanetenzyklusDialog(Shell parentShell) {
		super(parentShell);
		this.tile = new PopupPlanetenzyklusTile();
		this.onlyInfoPopup = false;
	}

	/**
	 * Erzeugt einen Dialog der in der Groesse veraenderbar auftritt
	 * 
	 * @param newShellStyle
	 */
	protected void setShellStyle(int newShellStyle) {
		super.setShellStyle(newShellStyle | SWT.RESIZE);
	}

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		if (!onlyInfoPopup) {
			setTitle("Planeten-Zyklus");
			setMessage("Bitte wählen Sie die Parameter für die Berechnung aus.", IMessageProvider.INFORMATION);
		}
		return contents;
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		Composite composite = (Composite) super.createDialogArea(parent);

		try {
			tile.createContent(composite);
			// Passes whatever setValue stored, which is null if setValue was not called.
			tile.setData(exchangeParameter);
			tile.enable(!onlyInfoPopup);
			tile.setData(exchangeParameter);
		} catch (Exception e) {
			MainApplicationWindow.getInstance().popupError("technischer Fehler. " + e.getMessage());
		}
		return composite;

	}

	@Override
	protected void buttonPressed(int buttonId) {
		try {

			// Cleared first, so Abbrechen yields null from getValue.
			exchangeParameter = null;

			setReturnCode(buttonId);

			if (!onlyInfoPopup && buttonId == OK_ID) {
				exchangeParameter = (ExchangeParameter) tile.getData();

				// The return code is already OK_ID, but the dialog stays open so the user can
				// adjust the input.
				if (!isValid()) {
					Popup.warning("Sie müssen einen Aspekt und mindestens einen Planeten auswählen!");
					return;
				}
				close();
			} else {
				close();
			}
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}

	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {

		// der OK Button wird als Standard gesetzt
		createButton(parent, OK_ID, "OK", true);
		if (onlyInfoPopup)
			return;
		createButton(parent, ABORT_ID, "Abbrechen", false);

	}

	private boolean isValid() {
		// Rejects null and any negative planet value. For example, planet1 = 2 with planet2 = -1
		// fails.
		if (exchangeParameter == null || exchangeParameter.planet1 < 0 || exchangeParameter.planet2 < 0)
			return false;
		return true;
	}

	public ExchangeParameter getValue() {
		return exchangeParameter;
	}

	public void setValue(ExchangeParameter exchangeParameter) {
		this.exchangeParameter = exchangeParameter;
	}

}
