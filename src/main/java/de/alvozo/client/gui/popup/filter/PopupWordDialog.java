/*
 * Lets the user pick a document template from a given list and hands the chosen template string to
 * the caller through getTemplatename. The tile is built in the constructor from that list, and its
 * content is created and reset when the dialog area is built. The button handler decides whether
 * the dialog may close. The button id becomes the return code, so callers tell the two outcomes
 * apart by comparing the result of open with CREATE_ID and CLOSE_ID.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;

import java.util.List;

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
public class PopupWordDialog extends TitleAreaDialog {

	private static Log log = LogFactory.getLog(PopupWordDialog.class);

	/**
	 * CLOSE_ID has the value 0, which JFace uses for Window.OK, and CREATE_ID has 1, which is
	 * Window.CANCEL; compare results against these constants, not against the Window ones.
	 */
	public static final int CLOSE_ID = 0;

	public static final String CLOSE_LABEL = "Abbrechen";

	public static final int CREATE_ID = 1;

	public static final String CREATE_LABEL = "OK";

	// tile
	PopupWordTile tile = null;

	// Objekt
	Object dataObject;

	IBusinessObject businessObject;

	List<IBusinessObject> dokumentvorlageList;

	String templatename = null;

	/**
	 * Konstruktor.
	 * 
	 * @param parentShell
	 *            Shell
	 * @param dokumentvorlageList
	 *            dokumentvorlageList
	 * @param dataObject
	 *            dataObject
	 */
	public PopupWordDialog(Shell parentShell, List<IBusinessObject> dokumentvorlageList, Object dataObject) {
		super(parentShell);
		// Building the tile can throw DatabaseException; any exception is reported through
		// ErrorHandler instead of leaving the constructor.
		try {
			this.dataObject = dataObject;
			this.dokumentvorlageList = dokumentvorlageList;
			this.tile = new PopupWordTile(dokumentvorlageList);
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
		}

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
		// Adds resizable and maximizable to whatever style the base class asks for.
		super.setShellStyle(newShellStyle | SWT.RESIZE | SWT.MAX);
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
		// Neither button is marked as the default one.
		createButton(parent, CREATE_ID, CREATE_LABEL, false);
		createButton(parent, CLOSE_ID, CLOSE_LABEL, false);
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
		setTitle("Word Dokument erstellen");
		setMessage("Bitte w\u00e4hlen Sie eine Vorlage aus", IMessageProvider.INFORMATION);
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
		// Creating the content and resetting the selection share one try block, so a failure shows
		// a technical error popup and the dialog area is still returned.
		try {
			tile.createContent(parent);
			tile.setData(dataObject);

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
			businessObject = null;
			setReturnCode(buttonId);
			// Both checks run on every press; an id other than these two sets the return code but
			// leaves the dialog open.
			if (buttonId == CLOSE_ID)
				close();

			if (buttonId == CREATE_ID) {
				// getTemplateName shows its own error and returns null when no template is
				// selected; an empty or null name keeps the dialog open so the user can choose
				// again.
				templatename = tile.getTemplateName();
				if (!Util.isEmpty(templatename)) {
					close();
				}
			}
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}

	}

	/**
	 * zugeordnetes Objekt.
	 * 
	 * @return IBusinesObject IBusinesObject
	 */
	public IBusinessObject getBusinessObject() {
		return businessObject;
	}

	/**
	 * Holds the value from the last OK press; read it after open has returned CREATE_ID.
	 */
	public String getTemplatename() {
		return templatename;
	}
}
