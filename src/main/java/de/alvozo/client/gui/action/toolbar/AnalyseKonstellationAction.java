/*
 * Toolbar button that runs analyseKonstellation on an IAnalyse controller while a busy cursor is
 * shown.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.BusyIndicator;

public class AnalyseKonstellationAction extends Action implements ILongRunningAction {
	private static Log log = LogFactory.getLog(AnalyseKonstellationAction.class);

	/**
	 * The action id is the simple class name, AnalyseKonstellationAction.
	 */
	public static String id = AnalyseKonstellationAction.class.getSimpleName();
	IAnalyse object;
	public AnalyseKonstellationAction(IAnalyse object){
		super("Analyse");
		super.setId(id);
    super.setToolTipText("Analyse-Konstellationen");
    super.setId(id);
    super.setText("Analyse");
		super.setImageDescriptor(Resources.getInstance().getImageDescriptor(Resources.ICON.ANALYSE_KONSTELLATION));
		
		this.object = object;
	}
	
  @Override
	public void run() {
    // ActionThread.run is called directly by BusyIndicator.showWhile, not started as a thread, so
    // the analysis blocks the calling thread until it finishes and the filter header is refocused.
    BusyIndicator.showWhile(null, new ActionThread(this));
	}

	@Override
	public void doRun() {
		log.debug("CalculatorAction - Start");
		object.analyseKonstellation();
		log.debug("CalculatorAction - Ende");
	}

}
