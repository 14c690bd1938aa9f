/*
 * Builds the application's JFace menu bar with three submenus for person data, administration and
 * help. The overloaded addMenuItem helpers gate each entry on a license level through
 * LicenseHandler, and some overloads also gate on a brand through GlobalData. They skip null menus
 * or items without error, so a submenu that was never created can still be passed through.
 * getMenuBar creates each submenu, fills it and only then attaches it to the bar. Entries
 * therefore appear in call order, and the license state is read once, while the bar is built.
 */
package de.alvozo.client.gui.pages.main;

import de.alvozo.client.gui.action.AboutAction;
import de.alvozo.client.gui.action.PageAction;
import de.alvozo.client.gui.action.ShowFileAction;
import de.alvozo.client.gui.pageflow.Page;
import de.alvozo.common.core.Brand;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.LicenseHandler;
import de.alvozo.common.core.LicenseHandler.LicenseType;
import de.alvozo.common.core.Messages;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;

public class MainMenuBar {

  /**
   * Returns null when the brand is not active, and the null-tolerant addMenuItem overloads then
   * drop this menu and everything added to it.
   */
  private static MenuManager newMenuManager(String name, Brand brand) {
    if (GlobalData.getInstance().hasBrand(brand)) {
      return new MenuManager(name);
    }
    return null;
  }

  private static MenuManager newMenuManager(String name) {
    return new MenuManager(name);
  }

  /**
   * Adds the action only when the brand is active and the license level is allowed; a null menu is
   * skipped before the license is consulted.
   */
  private static void addMenuItem(LicenseType minLicenseType, MenuManager menu, Action action, Brand brand) {
    if (GlobalData.getInstance().hasBrand(brand) && menu != null) {
      if (LicenseHandler.getInstance().isAllowed(minLicenseType)) {
        menu.add(action);
      }
    }
  }

  /**
   * The license check comes first, then the null checks of the two-argument overload.
   */
  private static void addMenuItem(LicenseType minLicenseType, MenuManager menu, Action action) {
    if (LicenseHandler.getInstance().isAllowed(minLicenseType)) {
      addMenuItem(menu, action);
    }
  }

  private static void addMenuItem(MenuManager menu, Action action) {
    if (menu != null && action != null) {
      menu.add(action);
    }
  }

  /**
   * Same order for submenus: license check first, then the null checks when attaching.
   */
  private static void addMenuItem(LicenseType minLicenseType, MenuManager menuBar, MenuManager item) {
    if (LicenseHandler.getInstance().isAllowed(minLicenseType)) {
      addMenuItem(menuBar, item);
    }
  }

  private static void addMenuItem(MenuManager menuBar, MenuManager item) {
    if (menuBar != null && item != null) {
      menuBar.add(item);
    }
  }

  /**
   * Combines both gates: the license is checked first, then the brand, then the null checks.
   */
  private static void addMenuItem(LicenseType minLicenseType, MenuManager menuBar, MenuManager item, Brand brand) {
    if (LicenseHandler.getInstance().isAllowed(minLicenseType)) {
      addMenuItem(menuBar, item, brand);
    }
  }

  private static void addMenuItem(MenuManager menuBar, MenuManager item, Brand brand) {
    if (GlobalData.getInstance().hasBrand(brand)) {
      if (menuBar != null && item != null) {
        menuBar.add(item);
      }
    }
  }

  public static MenuManager getMenuBar() {
    MenuManager menuBar = new MenuManager();
    // Only this title goes through Messages. Personendaten is added without a license check,
    // Gruppe needs STANDARD, and export and import need PROFESSIONAL.
    MenuManager partnerMenu = new MenuManager(Messages.get("Personen-Daten"));
    addMenuItem(partnerMenu, new PageAction(Page.personendaten));
    addMenuItem(LicenseType.STANDARD, partnerMenu, new PageAction(Page.gruppe));
    addMenuItem(LicenseType.PROFESSIONAL, partnerMenu, new PageAction(Page.exportPersonendaten));
    addMenuItem(LicenseType.PROFESSIONAL, partnerMenu, new PageAction(Page.importPersonendaten));
    MenuManager adminMenu = newMenuManager("Administration");
    addMenuItem(LicenseType.BASIC, adminMenu, new PageAction(Page.settings));
    addMenuItem(LicenseType.BASIC, adminMenu, new PageAction(Page.geodaten));
    addMenuItem(LicenseType.BASIC, adminMenu, new PageAction(Page.customAnalyse));
    addMenuItem(LicenseType.BASIC, adminMenu, new PageAction(Page.customAnalyseHerrscher));
    addMenuItem(LicenseType.BASIC, adminMenu, new PageAction(Page.customAnalyseSchluesselThema));
    addMenuItem(LicenseType.BASIC, adminMenu, new PageAction(Page.customTexte));
    // The four core entries need ADMIN, while the custom entries and the database export and
    // import need only BASIC. The menu's content therefore varies with the license, but the order
    // of the entries that remain stays fixed.
    addMenuItem(LicenseType.ADMIN, adminMenu, new PageAction(Page.coreAnalyse));
    addMenuItem(LicenseType.ADMIN, adminMenu, new PageAction(Page.coreAnalyseHerrscher));
    addMenuItem(LicenseType.ADMIN, adminMenu, new PageAction(Page.coreAnalyseSchluesselThema));
    addMenuItem(LicenseType.ADMIN, adminMenu, new PageAction(Page.coreTexte));
    addMenuItem(LicenseType.BASIC, adminMenu, new PageAction(Page.exportDb));
    addMenuItem(LicenseType.BASIC, adminMenu, new PageAction(Page.importDb));

    MenuManager hilfeMenu = newMenuManager("Hilfe");
    // Help entries carry no license gate and are built on a non-null menu, so all three are always
    // present; the manual entry is built from the handbuch page, a label and a PDF file name.
    addMenuItem(hilfeMenu, new ShowFileAction(Page.handbuch, "Handbuch", "Handbuch.pdf"));
    addMenuItem(hilfeMenu, new PageAction(Page.exchangeLicense));
    addMenuItem(hilfeMenu, new AboutAction());

    // Submenus are attached only after they are filled; an empty submenu is still added, because
    // these overloads check for null, not for content.
    addMenuItem(menuBar, partnerMenu);
    addMenuItem(menuBar, adminMenu);
    addMenuItem(menuBar, hilfeMenu);

    menuBar.setVisible(true);
    return menuBar;
  }

}
