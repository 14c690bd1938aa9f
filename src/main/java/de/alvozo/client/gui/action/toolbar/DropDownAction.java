/*
 * Toolbar drop-down for creating new objects: the button itself only logs, while its arrow menu
 * holds one entry per text from the IDropDownNewable controller. getMenu(Control) builds that menu
 * through the static fillContextMenu and keeps it so dispose can release it.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.pageflow.PageFlowController;
import de.alvozo.client.gui.util.PermissionHandler;
import de.alvozo.client.gui.util.Resources;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;

public class DropDownAction extends Action implements IMenuCreator {
	private static Log log = LogFactory.getLog(DropDownAction.class);

  public static String id = DropDownAction.class.getSimpleName();	
	IDropDownNewable object;
	int nr = 0;
	
  /**
   * Last menu built by getMenu(Control); dispose releases and clears it.
   */
  private Menu dropDownMenu;

	public DropDownAction(IDropDownNewable object) {
		this.object = object;
		super.setId(id);
		super.setToolTipText("Neues Horoskop erstellen");
		setMenuCreator(this);
		super.setImageDescriptor(Resources.getInstance().getImageDescriptor(
				Resources.ICON.BIG_NEW));
	}

	@Override
	public void run() {
    log.debug("Run triggered");
	}

	@Override
	public void dispose() {
		if (dropDownMenu != null) {
			dropDownMenu.dispose();
			dropDownMenu = null;
		}
	}

	@Override
	public Menu getMenu(Menu parent) {
		log.debug("getMenu called");
		return null;
	}

	@Override
	public Menu getMenu(Control parent) {
		MenuManager manager = new MenuManager();
		dropDownMenu = fillContextMenu(parent, manager, object);
		return dropDownMenu;
	}
	
	public static Menu fillContextMenu(Control control, IMenuManager manager, IDropDownNewable controller) {
		// If the current page does not allow this action's id, null is returned and no menu is
		// built.
		if(!PermissionHandler.getInstance().isElementAllowd(PageFlowController.getInstance().getCurrentPage(), DropDownAction.id))
			return null;
	
		// The manager must be a MenuManager or this cast throws; the new menu also becomes the
		// control's context menu.
		Menu popupmenu = ((MenuManager)manager).createContextMenu(control);
		control.setMenu(popupmenu);
		int i = 0;
		for (final String text : controller.getDropDownNewableTextList()) {			
			// Each entry keeps its own zero-based index, e.g. texts A and B call newObject(0) and
			// newObject(1).
			final int nr = i++;
			final String menuetext = text;
			Action newAction = new Action(text) {
	      @Override
        public void run() {  
		      log.debug("newAction Nr. " + nr + " gerufen ("+menuetext+")");
		      controller.newObject(nr);
		    }
		  };
			manager.add(newAction);
		}
		log.debug("Contextmenü gefüllt");	  
		return popupmenu;
	}

	

}
