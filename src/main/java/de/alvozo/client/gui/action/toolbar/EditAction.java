/*
 * Toolbar button labelled Ändern that calls the IEditable controller's edit method to switch
 * editing of the record on or off.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;

public class EditAction extends Action {
	private static Log log = LogFactory.getLog(EditAction.class);

  public static String id = EditAction.class.getSimpleName();	
	IEditable object;
	public EditAction(IEditable object){
		super("Datensatz für Bearbeitung aktivieren/deaktivieren");	
		super.setId(id);
    super.setToolTipText("Datensatz für Bearbeitung aktivieren/deaktivieren");
    // setText replaces the long constructor label with Ändern, while the long text stays as
    // tooltip.
    super.setText("Ändern");
		super.setImageDescriptor(Resources.getInstance().getImageDescriptor(Resources.ICON.BIG_EDIT));
		this.object = object;
	}
	@Override
	public void run() {
		log.debug("EditAction - Start");
    // Calls GuiContainer.finalizeChanges before edit; both run directly on the calling thread,
    // without busy cursor or ActionThread.
    GuiContainer.finalizeChanges();
		object.edit();
		log.debug("EditAction - Ende");
	}

}
