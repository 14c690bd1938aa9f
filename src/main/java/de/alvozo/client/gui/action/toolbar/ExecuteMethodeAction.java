/*
 * Generic action that runs an IExecuteMethode controller's executeMethode under a busy cursor,
 * using one name as label and tooltip.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.action.ILongRunningAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.BusyIndicator;

public class ExecuteMethodeAction extends Action implements ILongRunningAction {
	private static Log log = LogFactory.getLog(ExecuteMethodeAction.class);

	public static String id = ExecuteMethodeAction.class.getSimpleName();
	IExecuteMethode controller;
	/**
	 * Kept for getName; setName changes only this field, not the shown label or tooltip.
	 */
	String name;

	public ExecuteMethodeAction(String name, IExecuteMethode controller) {
		super(name);
		super.setId(id);
		super.setToolTipText(name);
		this.controller = controller;
		this.name = name;
	}

	@Override
	public void run() {
	  // BusyIndicator calls ActionThread.run synchronously, so executeMethode finishes first, then
	  // the filter header is refocused.
	  BusyIndicator.showWhile(null, new ActionThread(this));		
	}

	@Override
	public void doRun() {
		log.debug("doRun - Start");
		controller.executeMethode();
		log.debug("doRun - Ende");
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}	

}
