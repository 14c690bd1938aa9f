/*
 * Toolbar action that calls rechnung on an IRechnung target from doRun, which runs through an
 * ActionThread under a busy cursor. It calls neither GuiContainer.finalizeChanges nor any
 * discard-changes check, unlike most of the sibling actions.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.BusyIndicator;

public class RechnungAction extends Action implements ILongRunningAction {
	
	private static Log log = LogFactory.getLog(RechnungAction.class);
	public static String id = RechnungAction.class.getSimpleName();
	IRechnung object;
	
	public RechnungAction(IRechnung object) {
		super("Rechnung");
		super.setId(id);
		setToolTipText("Rechnung erstellen");
		setId(id);
		setText("Rechnung");
		setImageDescriptor(Resources.getInstance().getImageDescriptor(Resources.ICON.RECHNUNG));
		this.object = object;
	}
	
	/**
	 * Overrides Action.run even without the annotation, so a click lands here.
	 */
	public void run() {
		BusyIndicator.showWhile(null, new ActionThread(this));
	}

	public void doRun() {
		log.debug("CalculatorAction - Start");
		object.rechnung();
		log.debug("CalculatorAction - Ende");
	}


}
