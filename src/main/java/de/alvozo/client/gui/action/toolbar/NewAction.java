/*
 * Toolbar action that creates a new object through an INewable target. Unlike most actions in this
 * package it neither calls GuiContainer.finalizeChanges nor asks isDiscardChanges. doRun, reached
 * through an ActionThread under a busy cursor, just calls newObject.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.BusyIndicator;

public class NewAction extends Action implements ILongRunningAction {
	
	private static Log log = LogFactory.getLog(NewAction.class);
	public static String id = NewAction.class.getSimpleName();
	INewable object;

	public NewAction(INewable object) {
		super("Neues Horoskop erstellen");
		super.setId(id);
		setToolTipText("Neues Horoskop erstellen");
		setId(id);
		// Replaces the text given to the super constructor, so the short label is shown and the
		// long text remains only as the tooltip.
		setText("Neu");
		setImageDescriptor(Resources.getInstance().getImageDescriptor(
				Resources.ICON.BIG_NEW));
		setDescription("Neu");
		this.object = object;
	}

	@Override
	public void run() {
		BusyIndicator.showWhile(null, new ActionThread(this));
	}

	@Override
	public void doRun() {
		log.debug("NewAction - Start");
		object.newObject();
		log.debug("NewAction - Ende");
	}

}
