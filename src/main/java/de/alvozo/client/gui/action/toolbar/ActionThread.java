/*
 * Runnable wrapper for long-running actions: runs doRun, then, except for a NewAction, focuses the
 * current page controller's filter header.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;
import de.alvozo.client.gui.pageflow.IPageController;
import de.alvozo.client.gui.pageflow.PageFlowController;

public class ActionThread extends Thread {
	private ILongRunningAction action;

	public ActionThread(ILongRunningAction action) {
		this.action = action;
	}

	@Override
	public void run() {
		action.doRun();
		if(action instanceof NewAction) {
			return;
		}
		else {
			try {
				IPageController c = PageFlowController.getInstance().getCurrentPageController();
				if (c != null)
					c.setFocusOnFilterHeader();
			}
			catch(Exception e) {
				// Refocusing errors are only printed, so they never abort the already finished
				// action.
				e.printStackTrace();
			}
		}
	}
}
