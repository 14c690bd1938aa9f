/*
 * Modal dialog that collects the parameters for a transit table through a
 * PopupHoroskopUndZeitraumTile. A value passed to setValue before opening is loaded into the tile
 * when the dialog area is created. OK reads an ExchangeParameter back from the tile and closes
 * only if it passes isValid; Abbrechen closes and leaves the value null. Read the result with
 * getValue after open returns.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.calculation.Horoskop;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PopupHoroskopUndZeitraum extends TitleAreaDialog {
	
	/** Logger */
	private static Log				log	= LogFactory.getLog(PopupHoroskopUndZeitraum.class);

	/**
	 * Button ids; buttonPressed stores the pressed id as the return code, so open() returns 0 for
	 * OK and 1 for Abbrechen.
	 */
	public static final int			OK_ID	= 0;
	public static final int			ABORT_ID	= 1;
	public static final int			EMPTY_ID	= 2;	// z.Zt. unbenutzt


	private PopupHoroskopUndZeitraumTile		tile		= null;

	ExchangeParameter exchangeParameter;
	
	public PopupHoroskopUndZeitraum(Shell parentShell ) {
		super(parentShell);
		tile = new PopupHoroskopUndZeitraumTile();
		
	}



	/**
	 * Adds SWT.RESIZE to whatever style the dialog requests so the window can be resized.
	 */
	protected void setShellStyle(int newShellStyle) {
		super.setShellStyle(newShellStyle | SWT.RESIZE);
	}

	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		setTitle("Transite-Tabelle erstellen");
		setMessage("Bitte wählen Sie die Parameter für die Berechnung aus.", IMessageProvider.INFORMATION);
		return contents;
	}


	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		try {
			tile.createContent(composite);
			// Loads whatever setValue stored; without a setValue call this is null.
			tile.setData(this.exchangeParameter);
			tile.setData(this.exchangeParameter);
		
		}
		catch (Exception e) {
			MainApplicationWindow.getInstance().popupError("technischer Fehler. " + e.getMessage());
		}
		return composite;
	}


	protected void buttonPressed(int buttonId) {
		try  {
			// Cleared first so that any button other than OK leaves getValue returning null.
			this.exchangeParameter = null;
			setReturnCode(buttonId);

			if (buttonId == OK_ID) {

				exchangeParameter = tile.getData();
				if (!isValid()) {
					Popup.warning("Sie müssen die Pflichtfelder korrekt ausfüllen.");
					// An invalid entry keeps the dialog open so the user can correct it.
					return;
				}

				close();
			}
			else {
				// Dialog wurde mit Abbrechen verlassen
				close();
			}
		}
		catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}
	}


	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, OK_ID, "OK", true);
		createButton(parent, ABORT_ID, "Abbrechen", false);
	
	}
	
	/**
	 * Überprüft die Eingabemaske
	 */
	private boolean isValid() {
		if	(
				(this.exchangeParameter  == null) 				||
				(this.exchangeParameter.horoskop  == null) 	||	
				(this.exchangeParameter.von  == null) 			||
				(this.exchangeParameter.bis  == null) 			||
				(this.exchangeParameter.personendaten1 == null)
			)
		{
 			return false;
		}
		
		// KompositSeptar and Synastrie need a second person; this case shows its own info popup,
		// and the caller then adds its warning.
		if	(
				(this.exchangeParameter.horoskop != null) &&
				(
					(this.exchangeParameter.horoskop == Horoskop.KompositSeptar) ||
					(this.exchangeParameter.horoskop == Horoskop.Synastrie)
				) &&
				(this.exchangeParameter.personendaten2 == null)
			)
		{
			Popup.info("Sie müssen eine zweite Person auswählen");
 			return false;
		}
		
		return true;
	}

	public ExchangeParameter getValue() {
		return exchangeParameter;
	}
	public void setValue(ExchangeParameter exchangeParameter) {
		this.exchangeParameter = exchangeParameter;
	}
}
