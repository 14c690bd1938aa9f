/*
 * Toolbar action that forwards a click to an IInfo target. run calls GuiContainer.finalizeChanges
 * first and then the target's info method, both directly on the calling thread without a busy
 * cursor.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;

public class InfoAction extends Action {
	
	private static Log log = LogFactory.getLog(InfoAction.class);
	/**
	 * Simple class name, also used as the JFace action id.
	 */
	public static String id = InfoAction.class.getSimpleName();
	IInfo object;
	public final static String name = "Info anzeigen";
	
	public InfoAction(IInfo object) {
		super(name);
		super.setId(id);
		setToolTipText("Info anzeigen");
		setImageDescriptor(Resources.getInstance().getImageDescriptor(Resources.ICON.INFO));
		this.object = object;
	}

	@Override
	public void run() {
		log.debug("InfoAction - Start");
		GuiContainer.finalizeChanges();
		object.info();
		log.debug("InfoAction - Ende");
	}

}
