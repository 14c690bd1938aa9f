/*
 * Toolbar button that runs analyseHerrscher on an IAnalyse controller while a busy cursor is
 * shown.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.BusyIndicator;

public class AnalyseHerrscherAction extends Action implements ILongRunningAction {
	private static Log log = LogFactory.getLog(AnalyseHerrscherAction.class);

	public static String id = AnalyseHerrscherAction.class.getSimpleName();
	IAnalyse object;
	public AnalyseHerrscherAction(IAnalyse object){
		super("Analyse-Herrscher");
		super.setId(id);
    // setText replaces the constructor label, so the button shows Herrscher.
    super.setText("Herrscher");
    super.setToolTipText("Herrscher-Analyse");
    super.setImageDescriptor(Resources.getInstance().getImageDescriptor(Resources.ICON.ANALYSE_HERRSCHER));
		this.object = object;
	}
	
  @Override
	public void run() {
    // BusyIndicator.showWhile calls ActionThread.run on the current thread while the busy cursor
    // shows, so doRun runs synchronously and the filter header is refocused afterwards; the thread
    // itself is never started.
    BusyIndicator.showWhile(null, new ActionThread(this));
	}

	@Override
	public void doRun() {
		log.debug("CalculatorAction - Start");
		object.analyseHerrscher();
		log.debug("CalculatorAction - Ende");
		
	}

}
