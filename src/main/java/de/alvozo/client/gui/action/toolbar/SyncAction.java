/*
 * Toolbar action that synchronises data through an ISyncable target. The click goes through an
 * ActionThread under a busy cursor. doRun calls GuiContainer.finalizeChanges, then calls sync only
 * when isDiscardChanges returns true.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.BusyIndicator;

public class SyncAction extends Action implements ILongRunningAction {
	
	private static Log log = LogFactory.getLog(SyncAction.class);
	public static String id = SyncAction.class.getSimpleName();
	ISyncable object;
	boolean core;
	
	public SyncAction(ISyncable object) {
		super("Daten Synchronisieren");
		super.setId(id);
		setToolTipText("Daten synchronisieren");
		// Overrides the constructor text, so the toolbar label differs from the longer tooltip.
		setText("Einlesen");
		setImageDescriptor(Resources.getInstance().getImageDescriptor(
				Resources.ICON.BIG_SYNC));
		this.object = object;
		this.core = core;
	}

	public void run() {
		BusyIndicator.showWhile(null, new ActionThread(this));
	}

	public void doRun() {
		log.debug("SyncAction - Start");
		GuiContainer.finalizeChanges();
		// When the target declines, doRun logs its end and does nothing else.
		if (object.isDiscardChanges()) {
			object.sync();
		}
		log.debug("SyncAction - Ende");
	}

}
