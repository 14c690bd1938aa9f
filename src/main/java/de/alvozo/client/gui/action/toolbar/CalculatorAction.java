/*
 * Toolbar button labelled Rohdaten that calls an ICalculator's calculate method while a busy
 * cursor is shown.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.BusyIndicator;

public class CalculatorAction extends Action implements ILongRunningAction {
	private static Log log = LogFactory.getLog(CalculatorAction.class);

	/**
	 * The action id equals the simple class name, CalculatorAction.
	 */
	public static String id = CalculatorAction.class.getSimpleName();
	ICalculator object;
	public CalculatorAction(ICalculator object){
		super("Rohdaten");
		super.setId(id);
    super.setToolTipText("Rohdaten anzeigen");
    super.setId(id);
    super.setText("Rohdaten");
		super.setImageDescriptor(Resources.getInstance().getImageDescriptor(Resources.ICON.CALCULATE));
		this.object = object;
	}
	
  @Override
	public void run() {
    // Runs ActionThread.run on the calling thread via BusyIndicator, so calculate() completes
    // before the filter header is refocused and before this method returns.
    BusyIndicator.showWhile(null, new ActionThread(this));
	}

	@Override
	public void doRun() {
		log.debug("CalculatorAction - Start");
		object.calculate();
		log.debug("CalculatorAction - Ende");
	}

}
