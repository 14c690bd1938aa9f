/*
 * Key listener that, on Enter or keypad Enter, calls save on an IPageController, then edit() if
 * the controller is an IEditable and newObject() if it is an INewable.
 */
package de.alvozo.client.gui.util;

import de.alvozo.client.gui.action.toolbar.IEditable;
import de.alvozo.client.gui.action.toolbar.INewable;
import de.alvozo.client.gui.pageflow.IPageController;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Jedes Mal wenn die Return-Taste gedrückt wird, wird auf dem kontrollierten Objekt die Methode
 * "save" angewendet.
 * 
 *
 */
public class SaveKeyAdapter extends KeyAdapter {
	private static Log log = LogFactory.getLog(SaveKeyAdapter.class);

	IPageController controller;
	
	public SaveKeyAdapter(IPageController controller) {
		this.controller = controller;
	}

	public void keyPressed(KeyEvent e) {
		try {
			// The order is save, edit, newObject, and a controller implementing both interfaces
			// gets both calls. Any exception skips the remaining calls and is passed to
			// ErrorHandler instead of leaving the listener.
			if((e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) && controller != null) {
				controller.save();
				if(controller instanceof IEditable) 
					((IEditable) controller).edit();
				
				if (controller instanceof INewable) 
					((INewable) controller).newObject();
			}
		} catch (Exception ex) {
			ErrorHandler.handleError(log, ex);
		}
	}

}
