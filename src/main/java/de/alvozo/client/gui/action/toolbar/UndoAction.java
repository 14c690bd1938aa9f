/*
 * Toolbar action that reverts changes on an IUndoable target. doRun runs via ActionThread under a
 * busy cursor and calls undo only when isDiscardChanges returns true. Unlike most actions here, it
 * does not call GuiContainer.finalizeChanges beforehand.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.common.core.Util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.BusyIndicator;

public class UndoAction extends Action implements ILongRunningAction {

	private static Log log = LogFactory.getLog(UndoAction.class);
	public static String id = UndoAction.class.getSimpleName();
	IUndoable object;

	public UndoAction(IUndoable object, String tooltip) {
		super("\u00c4nderungen zur\u00fccknehmen");
		super.setId(id);
		// A tooltip that Util.isEmpty rejects falls back to the action's own label, so the button
		// gets a tooltip on both branches.
		if (!Util.isEmpty(tooltip)) {
			setToolTipText(tooltip);
		} else {
			setToolTipText("\u00c4nderungen zur\u00fccknehmen");
		}
		setImageDescriptor(Resources.getInstance().getImageDescriptor(
				Resources.ICON.SMALL_UNDO));
		this.object = object;
	}

	public void run() {
		BusyIndicator.showWhile(null, new ActionThread(this));
	}

	public void doRun() {
		log.debug("UndoAction - Start");
		if (object.isDiscardChanges()) {
			object.undo();
		}
		log.debug("UndoAction - Ende");
	}

}
