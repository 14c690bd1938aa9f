/*
 * Toolbar button that runs an IBatch controller's batch job, described by its tooltip as building
 * the transit table, under a busy cursor.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.BusyIndicator;

public class BatchAction extends Action implements ILongRunningAction {
	private static Log log = LogFactory.getLog(BatchAction.class);

	/**
	 * The action id equals the simple class name, BatchAction.
	 */
	public static String id = BatchAction.class.getSimpleName();
	IBatch object;
	public BatchAction(IBatch object){
		super("Batchjob");
		super.setId(id);
    super.setToolTipText("Batchjob zum Erzeugen der Transit-Tabelle ausführen");
    super.setId(id);
    super.setText("Batchjob");
		super.setImageDescriptor(Resources.getInstance().getImageDescriptor(Resources.ICON.BATCH));
		this.object = object;
	}
	
  @Override
	public void run() {
    // showWhile invokes ActionThread.run synchronously, so batch() blocks until done; afterwards
    // the current page's filter header gets focus.
    BusyIndicator.showWhile(null, new ActionThread(this));
	}

	@Override
	public void doRun() {
		log.debug("CalculatorAction - Start");
		object.batch();
		log.debug("CalculatorAction - Ende");
	}

}
