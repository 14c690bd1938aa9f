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

public class PopupTextfieldDialog extends TitleAreaDialog
{
	private static Log log = LogFactory.getLog(PopupTextfieldDialog.class);

	/**
	 * Eindeutige ID der Optionsbutton: OK Einheitlich über das ganze Projekt hinweg, damit ein trennscharfer Rückgabewert ausgewertet
	 * werden kann.
	 */
	public static final int OK_ID = 0;

	/**
	 * Eindeutige ID der Optionsbutton: Abbrechen Einheitlich über das ganze Projekt hinweg, damit ein trennscharfer Rückgabewert
	 * ausgewertet werden kann.
	 */
	public static final int ABORT_ID = 1;

	/**
	 * Eindeutige ID der Optionsbutton: EMPTY Einheitlich über das ganze Projekt hinweg, damit ein trennscharfer Rückgabewert ausgewertet
	 * werden kann.
	 */
	public static final int EMPTY_ID = 2;

	/**
	 * Eindeutige ID der Optionsbutton: SAVE Einheitlich über das ganze Projekt hinweg, damit ein trennscharfer Rückgabewert ausgewertet
	 * werden kann.
	 */
	public static final int SAVE_ID = 3;

	PopupTextfieldTile tile = null;

	String value;

	boolean onlyInfoPopup;

	boolean withSaveButton;

	/**
	 * Passed to the tile when it is created.
	 */
	int limit = 0;

	/**
	 * @param parentShell Topstart shell of the application
	 */
	public PopupTextfieldDialog(Shell parentShell, int limit, String name, String value)
	{
		super(parentShell);
		this.value = value;
		tile = new PopupTextfieldTile(name);
		onlyInfoPopup = false;
		// withSaveButton stays false here, so no save button is shown.
		this.limit = limit;
	}

	/**
	 * @param parentShell Topstart shell of the application
	 */
	public PopupTextfieldDialog(Shell parentShell, int limit, String name, String value, boolean onlyInfoPopup)
	{
		super(parentShell);
		this.value = value;
		tile = new PopupTextfieldTile(name);
		this.onlyInfoPopup = onlyInfoPopup;
		this.limit = limit;
	}

	public PopupTextfieldDialog(Shell parentShell, int limit, String name, String value, boolean onlyInfoPopup, boolean withSaveButton)
	{
		super(parentShell);
		this.value = value;
		this.onlyInfoPopup = onlyInfoPopup;
		this.withSaveButton = withSaveButton;
		this.limit = limit;
		tile = new PopupTextfieldTile(name);
	}

	/**
	 * Makes the popup resizable.
	 */
	@Override
	protected void setShellStyle(int newShellStyle)
	{
	    // Keeps the default style and only adds resizing.
	    super.setShellStyle(newShellStyle | SWT.RESIZE); 
	}

	@Override
	protected Control createContents(Composite parent)
	{
		// The title area exists only after super.createContents, so title and message are set
		// afterwards.
		Control contents = super.createContents(parent);
		if (!onlyInfoPopup)
		{
			setTitle("Daten erfassen");
			setMessage("Bitte ergänzen Sie die Daten.", IMessageProvider.INFORMATION);
		}
		return contents;
	}

	/**
	 * Create the dialog control layout
	 */
	@Override
	protected Control createDialogArea(Composite parent)
	{
		Composite composite = (Composite) super.createDialogArea(parent);

		try
		{
			tile.createContent(composite, limit);
			tile.enable(!onlyInfoPopup);
			tile.setData(value);
		} catch (Exception e)
		{
			// Errors while building the tile are reported, but the dialog still opens.
			MainApplicationWindow.getInstance().popupError("technischer Fehler. " + e.getMessage());
		}
		return composite;
	}

	@Override
	protected void buttonPressed(int buttonId)
	{
		// Geänderte Daten wurden NICHT gespeichert (kein update). Das Popup verhält sich wie eine MODALE Dialog-Box.
		try
		{
			// Reset first, so every exit except OK on an editable popup returns null. Leer,
			// Abbrechen and Speichern all close with null, and the caller tells them apart by the
			// return code.
			value = null;
			setReturnCode(buttonId);

			if (onlyInfoPopup || buttonId != OK_ID)
			{
				close();
			} else
			{
				// Only OK on an editable popup reads back the entered text.
				value = tile.getData();
				close();
			}
		} catch (Exception e)
		{
			ErrorHandler.handleUnknownError(log, e);
		}
	}

	/**
	 * Returns the text entered in the popup.
	 * 
	 * @return the entered text. <br>
	 *         null if the popup was not confirmed with OK.
	 */
	public String getBusinessObject()
	{
		return value;
	}

	/**
	 * Erzeugt die Buttons der ButtonBar. Basiert auf den in den ID's definierten Konstanten.
	 * 
	 * @param parent der Composite der ButtonBar
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		createButton(parent, OK_ID, "OK", true);

		if (!onlyInfoPopup)
		{
			createButton(parent, EMPTY_ID, "Leer", false);
			createButton(parent, ABORT_ID, "Abbrechen", false);
		}

		if (withSaveButton)
			createButton(parent, SAVE_ID, "Speichern", false);
	}
}
