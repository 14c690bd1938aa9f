/*
 * Toolbar button for one Horoskop: label, icon and tooltip come from that object, and running the
 * button passes it to IAnalyse.horoskop.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.common.calculation.Horoskop;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;

public class HoroskopAction extends Action implements ILongRunningAction {
	private static Log log = LogFactory.getLog(HoroskopAction.class);

	public static String id = HoroskopAction.class.getSimpleName();
	IAnalyse object;
	Horoskop horoskop;
	public HoroskopAction(IAnalyse object, Horoskop horoskop){
		// horoskop is dereferenced here, so it must not be null.
		super(horoskop.name);
		super.setId(id);
		super.setId(id);
    super.setText(horoskop.name);
		super.setImageDescriptor(Resources.getInstance().getImageDescriptor(horoskop.icon));
		super.setToolTipText(horoskop.name);
		// This second call replaces the name set just above, so the tooltip is horoskop.toolTip.
		super.setToolTipText(horoskop.toolTip);
		this.object = object;
		this.horoskop = horoskop;
	}
	
	// Runs synchronously, without a busy indicator
  @Override
	public void run() {
    // Unlike the other ILongRunningAction buttons, ActionThread is not used, so the filter header
    // is not refocused afterwards.
    doRun();
	}

	@Override
	public void doRun() {
		log.debug("CalculatorAction - Start");
		object.horoskop(horoskop);
		log.debug("CalculatorAction - Ende");
	}

}
