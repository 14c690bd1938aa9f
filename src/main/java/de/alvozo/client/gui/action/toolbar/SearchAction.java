/*
 * Toolbar action that starts a search on an ISearchable target. doRun runs via ActionThread under
 * a busy cursor and calls GuiContainer.finalizeChanges. It then calls search only if
 * isDiscardChanges returns true, so no search starts while the target declines to give up its
 * changes.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.BusyIndicator;

public class SearchAction extends Action implements ILongRunningAction {
	
	private static Log log = LogFactory.getLog(SearchAction.class);
	public static String id = SearchAction.class.getSimpleName();
	ISearchable controller;

	public SearchAction(ISearchable controller) {
		super("Datensatz suchen");
		super.setId(id);
		setToolTipText("Datensatz suchen");
		setText("Suchen");
		setImageDescriptor(Resources.getInstance().getImageDescriptor(Resources.ICON.SMALL_SEARCH));
		this.controller = controller;
	}

	@Override
	public void run() {
		BusyIndicator.showWhile(null, new ActionThread(this));
	}

	@Override
	public void doRun() {
		log.debug("SearchAction - Start");
		GuiContainer.finalizeChanges();
		// A false answer ends doRun without searching.
		if (controller.isDiscardChanges()) {
			controller.search();
		}
		log.debug("SearchAction - Ende");
	}

}
