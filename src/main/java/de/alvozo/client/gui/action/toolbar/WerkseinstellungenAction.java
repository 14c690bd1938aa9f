/*
 * Toolbar action that runs werkseinstellungen on an IWerkseinstellungen target behind two gates.
 * run first asks the user via Popup.question and stops when it returns false; only after that does
 * doRun start under a busy cursor. doRun calls GuiContainer.finalizeChanges, and then the target's
 * isDiscardChanges decides whether werkseinstellungen runs.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.BusyIndicator;

public class WerkseinstellungenAction extends Action implements ILongRunningAction {
	
	private static Log log = LogFactory.getLog(WerkseinstellungenAction.class);
	public static String id = WerkseinstellungenAction.class.getSimpleName();
	private IWerkseinstellungen object;

	public WerkseinstellungenAction(IWerkseinstellungen object) {
		super("Auf Werkseinstellungen zur\u00fccksetzen");
		super.setId(id);
		setToolTipText("Auf Werkseinstellungen zur\u00fccksetzen");
		setText("Werkseinstellungen");
		// Reuses the small undo icon.
		setImageDescriptor(Resources.getInstance().getImageDescriptor(Resources.ICON.SMALL_UNDO));
		this.object = object;
	}
	
	@Override
	public void run() {
		// The question is asked on the calling thread before any busy cursor appears; declining
		// returns before finalizeChanges is called.
		if (!Popup.question("M\u00f6chten Sie die Daten wieder auf Werkseinstellungen zur\u00fccksetzen?\n\nAchtung: Alle manuell erfassten oder ge\u00e4nderten Daten gehen dabei verloren!"))
			return;
		BusyIndicator.showWhile(null, new ActionThread(this));
	}

	@Override
	public void doRun() {
		log.debug("SyncAction - Start");
		GuiContainer.finalizeChanges();
		if (object.isDiscardChanges()) {
			object.werkseinstellungen();
		}
		log.debug("SyncAction - Ende");
	}

}
