package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.datamodel.TkzGms;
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

/**
 * Modal dialog for entering or showing a TkzGms. The entry is validated before the dialog closes
 * with OK.
 */
public class PopupTkzGmsDialog extends TitleAreaDialog
{
	private static Log log = LogFactory.getLog(PopupTkzGmsDialog.class);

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

	PopupTkzGmsTile tile = null;

	TkzGms gms;

	boolean onlyInfoPopup;

	public PopupTkzGmsDialog(Shell parentShell)
	{
		// Without an object, the popup opens editable with an empty TkzGms.
		this(parentShell, new TkzGms(), false);
	}

	/**
	 * @param parentShell Topstart shell of the application
	 */
	public PopupTkzGmsDialog(Shell parentShell, TkzGms gms, boolean onlyInfoPopup)
	{
		super(parentShell);
		this.gms = gms;
		this.onlyInfoPopup = onlyInfoPopup;
		tile = new PopupTkzGmsTile();
	}

	@Override
	protected void setShellStyle(int newShellStyle)
	{
		super.setShellStyle(newShellStyle | SWT.RESIZE);
	}

	@Override
	protected Control createContents(Composite parent)
	{
		Control contents = super.createContents(parent);
		// The title area exists only after super.createContents, so title and message are set
		// afterwards.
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
			tile.createContent(composite);
			tile.enable(!onlyInfoPopup);
			// Fields are disabled before the data is filled in when the popup is only for
			// information.
			tile.setData(gms);
		} catch (Exception e)
		{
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
			// Reset first, so every close other than a valid OK leaves getBusinessObject returning
			// null.
			gms = null;
			setReturnCode(buttonId);

			if (onlyInfoPopup || buttonId != OK_ID)
			{
				close();
				return;
			}

			gms = tile.getData();

			// If the entry is invalid, the dialog stays open after the warning. A later Abbrechen
			// resets the value to null again.
			if (!validation(gms))
				return;

			close();
		} catch (Exception e)
		{
			ErrorHandler.handleUnknownError(log, e);
		}
	}

	/**
	 * Returns the business object entered in the popup.
	 * 
	 * @return the business object entered in the popup. <br>
	 *         null if the popup was not confirmed with OK.
	 */
	public TkzGms getBusinessObject()
	{
		return gms;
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
			createButton(parent, ABORT_ID, "Abbrechen", false);
	}

	/**
	 * Validiere erfasste Daten
	 * 
	 * @param gms
	 * @return true, wenn die Daten gültig sind
	 */
	private boolean validation(TkzGms gms)
	{
		// The validator is chosen for the object and the current brand.
		IValidator v = ValidatorFactory.createValidator(gms, GlobalData.getInstance().getBrand());
		if (!v.isValid(gms))
		{
			Popup.warning(v.getErrorText());
			return false;
		}
		return true;
	}
}
