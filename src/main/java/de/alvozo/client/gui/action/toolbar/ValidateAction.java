/*
 * Toolbar action that triggers validation on an IValidateable target. run hands this action to an
 * ActionThread under a busy cursor. doRun calls GuiContainer.finalizeChanges and then validate,
 * with no gate between them.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.BusyIndicator;

public class ValidateAction extends Action implements ILongRunningAction {
	
	private static Log log = LogFactory.getLog(ValidateAction.class);
	public static String id = ValidateAction.class.getSimpleName();
	IValidateable object;
	
	public ValidateAction(IValidateable object) {
		super("Datensatz validieren");
		super.setId(id);
		setToolTipText("Datensatz Validieren");
		setImageDescriptor(Resources.getInstance().getImageDescriptor(Resources.ICON.VALIDATE));
		this.object = object;
	}

	@Override
	public void run() {
		BusyIndicator.showWhile(null, new ActionThread(this));
	}

	@Override
	public void doRun() {
		// Log lines use the class-name id, so they carry the same string as the action's id.
		log.debug(id + " - Start");
		GuiContainer.finalizeChanges();
		object.validate();
		log.debug(id + " - Ende");
	}

}
