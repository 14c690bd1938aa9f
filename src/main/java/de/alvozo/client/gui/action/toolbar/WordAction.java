/*
 * Toolbar action that asks an IWord target to open a Word document. run passes this
 * ILongRunningAction to an ActionThread under a busy cursor. doRun calls
 * GuiContainer.finalizeChanges and then openWordDocument.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.BusyIndicator;

public class WordAction extends Action implements ILongRunningAction {
	
	private static Log log = LogFactory.getLog(WordAction.class);
	public static String id = WordAction.class.getSimpleName();
	IWord object;
	public final static String name = "Word-Dokument erzeugen";
	
	public WordAction(IWord object) {
		super(name);
		super.setId(id);
		// Reuses the name constant as the tooltip, so the text and the tooltip are identical.
		setToolTipText(name);
		setImageDescriptor(Resources.getInstance().getImageDescriptor(Resources.ICON.WORD));
		this.object = object;
	}

	@Override
	public void run() {
		BusyIndicator.showWhile(null, new ActionThread(this));
	}

	@Override
	public void doRun() {
		log.debug("WordAction - Start");
		GuiContainer.finalizeChanges();
		object.openWordDocument();
		log.debug("WordAction - Ende");
	}

}
