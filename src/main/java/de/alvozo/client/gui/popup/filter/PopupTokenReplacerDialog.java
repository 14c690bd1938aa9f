package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog.
 * 
 * 
 */
public class PopupTokenReplacerDialog extends TitleAreaDialog {

	/**
	 * Logging
	 */
	private static Log log = LogFactory.getLog(PopupTokenReplacerDialog.class);

	/**
	 * Button ids double as the dialog's return code, because buttonPressed hands the pressed id to
	 * setReturnCode; callers compare getReturnCode with these constants.
	 */
	public static final int DRUCKEN_ID = 1;

	public static final int SPEICHERN_ID = 2;
	
	public static final int EMAIL_ID = 3;
	
	public static final int ABORT_ID = 4;


	// tile
	private PopupTokenReplacerTile tile = null;
	
	// Template mit vom User ergänzten Variable
	private String text;
	
	// Variable und deren Wert
	private Map<String, String> tokenmap;

	/**
	 * Konstruktor.
	 * 
	 * @param parentShell
	 *            Shell
	 * @param tokenmap
	 *            Variable und deren Wert
	 * @param text
	 *            text
	 */
	public PopupTokenReplacerDialog(Shell parentShell, Map<String, String> tokenmap, String text) {
		super(parentShell);
		this.text = text;
		this.tokenmap = tokenmap;
		this.tile = new PopupTokenReplacerTile(text, tokenmap);
	}

	/**
	 * Shell Stil.
	 * 
	 * @param newShellStyle
	 *            newShellStyle
	 * 
	 * @see org.eclipse.jface.window.Window#setShellStyle(int)
	 */
	@Override
	protected void setShellStyle(int newShellStyle) {
		// Resize and maximize are added to whatever style the base dialog requests, so the window
		// can be enlarged for long templates.
		super.setShellStyle(newShellStyle | SWT.RESIZE | SWT.MAX);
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
		Control contents = super.createContents(parent);
		setTitle("Variable Textstellen ausf\u00fcllen");
		setMessage("Bitte geben Sie die Werte f\u00fcr die variablen Textstellen ein.", IMessageProvider.INFORMATION);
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
			tile.createContent(composite);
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
			text = null;
			// The return code is set before validation, so a dialog kept open by invalid input
			// already carries the pressed id.
			setReturnCode(buttonId);
			switch (buttonId) {
			case DRUCKEN_ID:
			case SPEICHERN_ID:
			case EMAIL_ID:
				// Only the output buttons read and check the tile; when isValid fails the method
				// returns and the dialog stays open for correction.
				tokenmap = tile.getData();
				if (tile.isValid(tokenmap) == false)
					return;
				close();
				break;

			// Any other id, including ABORT_ID, closes without reading the tile, so getTokenmap
			// keeps the map given to the constructor.
			default:
				close();
				break;
			}
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}

	}
	


	/**
	 * Variablen und deren Werte.
	 * 
	 * @return tokenmap tokenmap
	 */
	public Map<String, String> getTokenmap() {
		return tokenmap;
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
		createButton(parent, DRUCKEN_ID, "Drucken", true);
		createButton(parent, SPEICHERN_ID, "Speichern", false);
		createButton(parent, ABORT_ID, "Abbrechen", false);

	}

	/**
	 * Schliessen ueber Escape oder Fensterknopf gilt als Abbruch.
	 * 
	 * @see org.eclipse.jface.window.Window#handleShellCloseEvent()
	 */
	@Override
	protected void handleShellCloseEvent() {
		// Escape and the window close button report ABORT_ID instead of the JFace cancel code, so
		// callers need to test only one abort value.
		setReturnCode(ABORT_ID);
		close();
	}

}
