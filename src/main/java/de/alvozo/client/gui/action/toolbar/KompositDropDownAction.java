/*
 * Toolbar action with a drop-down of Komposit variants for a PersonendatenController. A plain
 * click runs a HoroskopAction for Horoskop.Komposit. The arrow asks JFace for a menu, which
 * getMenu(Control) builds through the static fillContextMenu. That method checks page permission,
 * then adds one HoroskopAction item for each variant the current license allows. dispose releases
 * the last menu built.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.client.gui.pageflow.PageFlowController;
import de.alvozo.client.gui.pages.personendaten.PersonendatenController;
import de.alvozo.client.gui.util.PermissionHandler;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.common.calculation.Horoskop;
import de.alvozo.common.core.LicenseHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;

public class KompositDropDownAction extends Action implements IMenuCreator {
	private static Log log = LogFactory
			.getLog(KompositDropDownAction.class);
	public static String id = KompositDropDownAction.class.getSimpleName();
	PersonendatenController object;
	int nr = 0;

	/**
	 * Last menu returned by getMenu(Control); kept so dispose can release it.
	 */
	private Menu dropDownMenu;
	
	public KompositDropDownAction(PersonendatenController object) {
		super();
		this.object = object;
		super.setId(id);
		setToolTipText("Komposit Variante ausw\u00e4hlen");
		setMenuCreator(this);
		setText("Komposit");
		setImageDescriptor(Resources.getInstance().getImageDescriptor(
				Resources.ICON.KOMPOSIT));
	}

	@Override
	public void run() {
		log.debug("Run triggered");
		// Runs the default Komposit variant by calling the new action's doRun directly instead of
		// its run.
		new HoroskopAction(object, Horoskop.Komposit).doRun();
	}

	/**
	 * Disposes the drop-down menu.
	 */
	public void dispose() {
		if (dropDownMenu != null) {
			dropDownMenu.dispose();
			// Nulling the field makes a second dispose call a no-op.
			dropDownMenu = null;
		}
	}

	public Menu getMenu(Menu parent) {
		log.debug("getMenu called");
		// Requests with a Menu parent get no submenu.
		return null;
	}

	public Menu getMenu(Control parent) {
		MenuManager manager = new MenuManager();
		// Builds a fresh menu on every request and remembers it for dispose; a null result from a
		// denied permission is passed straight through.
		dropDownMenu = fillContextMenu(parent, manager, object);

		return dropDownMenu;
	}
	
	public static Menu fillContextMenu(Control control,IMenuManager manager, PersonendatenController controller) {

		// Permission is checked for the current page against this class's id; when it is denied
		// the method returns null before the control's menu is touched.
		if (!PermissionHandler.getInstance().isElementAllowd(
				PageFlowController.getInstance().getCurrentPage(), id))
			return null;

		// The cast requires a MenuManager; any other IMenuManager fails with a ClassCastException
		// here.
		Menu popupmenu = ((MenuManager) manager).createContextMenu(control);

		// Create menu
		control.setMenu(popupmenu);

		// Items go into the manager after the menu is created. Komposit and KompositSeptar need
		// STANDARD and the other two PROFESSIONAL; LicenseHandler decides which of these count as
		// allowed.
		addDropdownItem(
				controller,
				manager,
				LicenseHandler.LicenseType.STANDARD,
				Horoskop.Komposit);

		addDropdownItem(
				controller,
				manager,
				LicenseHandler.LicenseType.STANDARD,
				Horoskop.KompositSeptar);

		addDropdownItem(
				controller,
				manager,
				LicenseHandler.LicenseType.PROFESSIONAL,
				Horoskop.KompositTransit);

		addDropdownItem(
				controller,
				manager,
				LicenseHandler.LicenseType.PROFESSIONAL,
				Horoskop.MultiKomposit);
		log.debug("Contextmen\u00fc gef\u00fcllt");
		
		return popupmenu;
	}
	
	protected static void addDropdownItem(PersonendatenController controller,
			IMenuManager manager, LicenseHandler.LicenseType minLicenseType,
			Horoskop horoskop) {

		// A variant whose minimum license is not allowed is left out without notice; each allowed
		// one wraps a fresh HoroskopAction bound to the same controller.
		if (LicenseHandler.getInstance().isAllowed(minLicenseType)) {
			manager.add(new ActionContributionItem(new HoroskopAction(
					controller, horoskop)));
		}
	}
}
