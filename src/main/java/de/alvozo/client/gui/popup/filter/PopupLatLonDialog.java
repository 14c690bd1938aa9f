/*
 * Shows a resizable JFace title-area dialog for viewing or entering one degree/minute/second
 * coordinate through a PopupLatLonTile. createDialogArea builds the tile, makes it read-only in
 * info-only mode and fills it. buttonPressed reads the tile back, validates it and closes.
 * getBusinessObject then yields the tile's edited copy after a valid OK in edit mode, and null
 * after any other button.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.datamodel.GmsKoordinate;
import de.alvozo.common.validation.IValidator;
import de.alvozo.common.validation.ValidatorFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PopupLatLonDialog extends TitleAreaDialog {

	private static Log log = LogFactory.getLog(PopupLatLonDialog.class);

	/**
	 * These ids are passed to createButton and stored as the return code; 0 and 1 match JFace's
	 * Window.OK and Window.CANCEL.
	 */
	public static final int OK_ID = 0;
	public static final int ABORT_ID = 1;
	public static final int EMPTY_ID = 2;
	PopupLatLonTile tile = null;
	GmsKoordinate gms;
	boolean onlyInfoPopup;

	public PopupLatLonDialog(Shell parentShell) {
		this( parentShell, new GmsKoordinate(), false) ;
	}

	public PopupLatLonDialog(Shell parentShell, GmsKoordinate gms, boolean onlyInfoPopup) {
		super(parentShell);
		this.gms = gms;
		this.onlyInfoPopup = onlyInfoPopup;
		tile = new PopupLatLonTile();
	}

	protected void setShellStyle(int newShellStyle){
		// Adds SWT.RESIZE to whatever style JFace requests.
		super.setShellStyle(newShellStyle | SWT.RESIZE);
	}

	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);

		// The title area exists only after super.createContents, so title and message must follow
		// it; info-only popups leave it blank.
		if (!onlyInfoPopup) {
			setTitle("Daten erfassen");
			setMessage("Bitte ergänzen Sie die Daten.", IMessageProvider.INFORMATION);
		}

		return contents;
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		try {
			// Order matters: enable and setData use widgets that createContent creates.
			tile.createContent(composite);
			tile.enable(!onlyInfoPopup);
			tile.setData(gms);
		} catch (Exception e) {
			// The failure is shown to the user, but the area is still returned so the dialog
			// opens.
			MainApplicationWindow.getInstance().popupError("technischer Fehler. " + e.getMessage());
		}
		return composite;
	}

	protected void buttonPressed(int buttonId) {

		try {
			// Cleared first, so Abbrechen and the info-only OK leave getBusinessObject returning
			// null.
			gms = null;
			setReturnCode(buttonId);
			if (!onlyInfoPopup && (buttonId == OK_ID)) {
				gms = tile.getData();
				// On invalid input the dialog stays open, and gms already holds the tile's copy.
				if (!validation(gms))
					return;
				close();
			} else {
				close();
			}
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}
	}

	// Getter
	public GmsKoordinate getBusinessObject() {
		return gms;
	}

	protected void createButtonsForButtonBar(Composite parent){

		createButton(parent, OK_ID, "OK", true);
		
		if (!onlyInfoPopup) {
			createButton(parent, ABORT_ID, "Abbrechen", false);
		}
	}

	
	/**
	 * Führt die Daten Validierung aus
	 * 
	 * @return boolean , wenn true fehlerfrei, wenn false Daten fehlerhaft
	 */
	private boolean validation(GmsKoordinate gms) {
		
		// The validator is chosen for this object and the current brand, and its error text
		// becomes the warning.
		IValidator v = ValidatorFactory.createValidator(gms, GlobalData.getInstance().getBrand());
		if (!v.isValid(gms)) {
			Popup.warning(v.getErrorText());
			return false;
		}

		return true;
	}

}
