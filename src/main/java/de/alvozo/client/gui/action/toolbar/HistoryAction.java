/*
 * Toolbar button that shows the history through the IHistory controller, after calling
 * GuiContainer.finalizeChanges.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;

public class HistoryAction extends Action {
	private static Log log = LogFactory.getLog(HistoryAction.class);

	public static String id = HistoryAction.class.getSimpleName();
	IHistory object;
	/**
	 * Public constant used here as both label and tooltip.
	 */
	public static final String name = "Historie anzeigen";
	public HistoryAction(IHistory object){
		super(name);
		super.setId(id);
    super.setToolTipText(name);
		super.setImageDescriptor(Resources.getInstance().getImageDescriptor(Resources.ICON.HISTORY));
		this.object = object;
	}
	
  @Override
	public void run() {
		// Runs directly on the calling thread, without busy cursor or filter-header refocus.
		log.debug("HistoryAction - Start");
    GuiContainer.finalizeChanges();
		object.history();
		log.debug("HistoryAction - Ende");
	}

}
