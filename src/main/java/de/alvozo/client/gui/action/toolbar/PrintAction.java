/*
 * Toolbar action that prints through an IPrintable target. run hands this ILongRunningAction to an
 * ActionThread under a busy cursor, and doRun calls GuiContainer.finalizeChanges before print.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.BusyIndicator;

public class PrintAction extends Action implements ILongRunningAction {
	
	private static Log log = LogFactory.getLog(PrintAction.class);
	public static String id = PrintAction.class.getSimpleName();
	IPrintable object;
	public final static String name = "Drucken";
	
	public PrintAction(IPrintable object) {
		super(name);
		super.setId(id);
		setToolTipText("Horoskop drucken");
		setText(name);
		setImageDescriptor(Resources.getInstance().getImageDescriptor(Resources.ICON.BIG_PRINT));
		this.object = object;
	}

	@Override
	public void run() {
		BusyIndicator.showWhile(null, new ActionThread(this));
	}

	@Override
	public void doRun() {
		log.debug("EditAction - Start");
		// Runs before print, so whatever it completes is in place when the target prints.
		GuiContainer.finalizeChanges();
		object.print();
		log.debug("EditAction - Ende");
	}

}
