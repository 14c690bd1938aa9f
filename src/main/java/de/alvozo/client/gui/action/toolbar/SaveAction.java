/*
 * Toolbar action that saves an ISaveable target. run starts doRun under a busy cursor through
 * ActionThread. doRun calls save and hands any exception to ErrorHandler.handleUnknownError, so
 * failures go to error handling instead of escaping the click.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.common.exceptions.ValidationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.BusyIndicator;

public class SaveAction extends Action implements ILongRunningAction {
	
	private static Log log = LogFactory.getLog(SaveAction.class);
	public static String id = SaveAction.class.getSimpleName();
	ISaveable object;

	public SaveAction(ISaveable object) {
		super("Daten speichern");
		super.setId(id);
		setToolTipText("Daten speichern");
		setText("Speichern");
		setImageDescriptor(Resources.getInstance().getImageDescriptor(Resources.ICON.BIG_SAVE));
		this.object = object;
	}

	@Override
	public void run() {
		BusyIndicator.showWhile(null, new ActionThread(this));
	}

	@Override
	public void doRun() {
		log.debug("SaveAction - Start");
		try {
			save();
		}
		catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}
		log.debug("SaveAction - Ende");
	}
	
	/**
	 * Public and throwing, so a caller can save without the busy cursor and handle failures
	 * itself.
	 */
	public void save() throws Exception {
		GuiContainer.finalizeChanges();
		if (object.isSaveable()) {
			// A false preSave skips saving without raising anything.
			if (object.preSave()) {
				object.save();
			}
		}
		else {
			// When the target is not saveable, its own validation message becomes the
			// ValidationException text, which doRun passes on to the error handler.
			throw new ValidationException(object.getSaveableValidationError());
		}
	}

}
