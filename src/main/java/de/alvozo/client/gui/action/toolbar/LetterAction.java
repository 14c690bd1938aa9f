/*
 * Toolbar action that makes an ILetter target write a letter. run wraps this action in an
 * ActionThread shown through SWT's BusyIndicator. doRun does the work:
 * GuiContainer.finalizeChanges first, then writeLetter.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.BusyIndicator;

public class LetterAction extends Action implements ILongRunningAction {
	
	private static Log log = LogFactory.getLog(LetterAction.class);
	public static String id = LetterAction.class.getSimpleName();
	ILetter object;
	public final static String name = "Brief erzeugen";
	
	public LetterAction(ILetter object) {
		super(name);
		super.setId(id);
		setToolTipText("Brief erzeugen");
		setImageDescriptor(Resources.getInstance().getImageDescriptor(Resources.ICON.LETTER));
		this.object = object;
	}

	@Override
	public void run() {
		// With a null display, BusyIndicator uses the current display; if there is none, the
		// runnable simply runs.
		BusyIndicator.showWhile(null, new ActionThread(this));
	}

	@Override
	public void doRun() {
		log.debug("LetterAction - Start");
		GuiContainer.finalizeChanges();
		object.writeLetter();
		log.debug("LetterAction - Ende");
	}

}
