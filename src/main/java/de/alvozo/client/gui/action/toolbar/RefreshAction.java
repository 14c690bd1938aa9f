/*
 * Toolbar action that reloads data through an IRefreshable target. doRun runs under a busy cursor
 * via ActionThread and first calls GuiContainer.finalizeChanges, then asks isDiscardChanges. Only
 * a true answer leads to refresh; a false one ends the action with nothing reloaded.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.BusyIndicator;

public class RefreshAction extends Action implements ILongRunningAction {
	
	private static Log log = LogFactory.getLog(RefreshAction.class);
	public static String id = RefreshAction.class.getSimpleName();
	IRefreshable object;
	
	public RefreshAction(IRefreshable object) {
		super("Datensatz aktualisieren");
		super.setId(id);
		setText("Refresh");
		setToolTipText("Datensatz aktualisieren");
		setImageDescriptor(Resources.getInstance().getImageDescriptor(Resources.ICON.BIG_REFRESH));
		this.object = object;
	}

	@Override
	public void run() {
		BusyIndicator.showWhile(null, new ActionThread(this));
	}

	@Override
	public void doRun() {
		log.debug("RefreshAction - Start");
		GuiContainer.finalizeChanges();
		// The check comes after finalizeChanges, so the target judges the state that step leaves.
		if (object.isDiscardChanges()) {
			object.refresh();
		}
		log.debug("RefreshAction - Ende");
	}

}
