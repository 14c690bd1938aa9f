/*
 * Toolbar action that shows an undo history through an IUndoHistory target. It is not an
 * ILongRunningAction: run itself calls GuiContainer.finalizeChanges and then undoHistory on the
 * calling thread, with no busy cursor.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;

public class UndoHistoryAction extends Action {
	
	private static Log log = LogFactory.getLog(UndoHistoryAction.class);
	public static String id = UndoHistoryAction.class.getSimpleName();
	/**
	 * Set once in the constructor; run uses it without a null check.
	 */
	IUndoHistory object;
	public final static String name = "Undo Historie anzeigen";
	
	public UndoHistoryAction(IUndoHistory object) {
		super(name);
		super.setId(id);
		setToolTipText("Undo Historie anzeigen");
		setImageDescriptor(Resources.getInstance().getImageDescriptor(Resources.ICON.UNDOHISTORY));
		this.object = object;
	}

	@Override
	public void run() {
		log.debug("UndoHistoryAction - Start");
		GuiContainer.finalizeChanges();
		object.undoHistory();
		log.debug("UndoHistoryAction - Ende");
	}

}
