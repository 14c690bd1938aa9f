/*
 * Answers whether the logged-in user may open a page or see a GUI element, using permission rules
 * loaded once from the server when the shared instance is created. Each rule is stored under
 * "page.element.role" in a whitelist (Erlaubnis) or a blacklist (Sperre). Element checks go
 * through the page check first. The user's role names are read from GlobalData on first use and
 * kept.
 */
package de.alvozo.client.gui.util;

import de.alvozo.client.gui.pageflow.Page;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Berechtigung;
import de.alvozo.common.datamodel.admin.Rolle;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PermissionHandler {

    private static Log log = LogFactory.getLog(PermissionHandler.class);
    private List<String> rolesList = null;

    /**
     * While this is true, every public check returns true at once without looking at the rule
     * maps.
     */
    private boolean handlerDisabled = true;

    private static PermissionHandler instance = new PermissionHandler();

    /**
     * These four maps hold "page.element" and "page.role" keys; the checks below read only
     * whitelist and blacklist.
     */
    private HashMap<String, Boolean> elementHasWhitelistEntry = new HashMap<String, Boolean>();
    private HashMap<String, Boolean> pageHasWhitelistEntry = new HashMap<String, Boolean>();
    private HashMap<String, Boolean> whitelist = new HashMap<String, Boolean>();
    private HashMap<String, Boolean> elementHasBlacklistEntry = new HashMap<String, Boolean>();
    private HashMap<String, Boolean> pageHasBlacklistEntry = new HashMap<String, Boolean>();
    private HashMap<String, Boolean> blacklist = new HashMap<String, Boolean>();

    private PermissionHandler() {

	try {
	    // An empty Berechtigung acts as a filter that matches every rule, so all rules are loaded
	    // in one select.
	    Berechtigung filter = new Berechtigung(); // alle
	    IBusinessObjectVerwaltung bean = ServerConnection.getInstance().getObjectVerwaltung();
	    // Without a server bean the maps stay empty, so every page and element check ends at its
	    // default result.
	    if (bean == null)
		return;

	    List<Berechtigung> berechtigungList = bean.select(filter);

	    for (Berechtigung berechtigung : berechtigungList) {
		if (berechtigung.getGrandtype().equals(Berechtigung.Grandtype.Erlaubnis.name())) {
		    String key = berechtigung.getPage() + "." + berechtigung.getElement() + "." + berechtigung.getRole();
		    whitelist.put(key, true);

		    if (!isPageRule(berechtigung)) {

			key = berechtigung.getPage() + "." + berechtigung.getElement();
			elementHasWhitelistEntry.put(key, true);
		    } else {
			key = berechtigung.getPage() + "." + berechtigung.getRole();
			pageHasWhitelistEntry.put(key, true);

		    }
		}
		if (berechtigung.getGrandtype().equals(Berechtigung.Grandtype.Sperre.name())) {
		    String key = berechtigung.getPage() + "." + berechtigung.getElement() + "." + berechtigung.getRole();
		    blacklist.put(key, true);

		    if (!isPageRule(berechtigung)) {

			key = berechtigung.getPage() + "." + berechtigung.getElement();
			elementHasBlacklistEntry.put(key, true);
		    } else {
			key = berechtigung.getPage() + "." + berechtigung.getRole();
			pageHasBlacklistEntry.put(key, true);
		    }
		}
	    }
	} catch (Exception e) {
	    // A failed load is reported; any rules read before the failure stay in the maps.
	    ErrorHandler.handleError(log, "Die Berechtigungsinformationen können nicht gelesen werden.", e);

	}
    }

    public boolean isPageAllowd(Page page) {

	try {
	    if (handlerDisabled)
		return true;

	    // Login and logout stay reachable even for a user with no roles.
	    if (page == Page.login || page == Page.logout)
		return true;

	    for (String role : getRolesList()) {
		if (isPageAllowed(page, role))
		    return true;
	    }
	    // This is also the result when the user has no roles at all.
	    return false;
	} catch (Exception e) {
	    ErrorHandler.handleError(log, e);

	}
	return false;
    }

    public boolean isPageAllowed(Page page, String role) {
	try {
	    if (handlerDisabled)
		return true;

	    if (page == Page.login || page == Page.logout)
		return true;

	    // A whole-page whitelist entry for the role wins over any blacklist entry, including a
	    // blacklist entry for the page "<Alle>".
	    if (whitelist.containsKey(page + "." + GuiElements.GANZE_SEITE + "." + role)) {
		return true;
	    }

	    if (blacklist.containsKey(page + "." + GuiElements.GANZE_SEITE + "." + role) || blacklist.containsKey("<Alle>." + GuiElements.GANZE_SEITE + "." + role)) {
		return false;
	    }

	    // A page with no rule for the role is allowed.
	    return true;
	} catch (Exception e) {
	    ErrorHandler.handleError(log, e);
	}
	return false;

    }

    public boolean isElementAllowd(Page page, String element) {
	try {
	    if (handlerDisabled)
		return true;

	    boolean ret = true;
	    if (Util.isEmpty(element))
		return true;

	    // Example: with roles A and B, a blacklist entry for A and no entry for B, A sets ret to
	    // false, and B then returns true. A role that may not open the page is skipped, so if
	    // every role is skipped, ret keeps its initial value of true.
	    for (String role : getRolesList()) {
		if (!isPageAllowed(page, role))
		    continue;

		if (whitelist.containsKey(page + "." + element + "." + role) || whitelist.containsKey("<Alle>." + element + "." + role)) {

		    return true;

		}

		if (blacklist.containsKey(page + "." + element + "." + role) || blacklist.containsKey("<Alle>." + element + "." + role)) {
		    ret = false;
		    continue;
		}

		return true;

	    }
	    return ret;
	} catch (Exception e) {
	    e.printStackTrace();
	    ErrorHandler.handleError(log, e);
	}
	return false;

    }

    private List<String> getRolesList() {
	// The list is built once from the user in GlobalData and reused afterwards.
	if (rolesList == null) {
	    rolesList = new ArrayList<String>();

	    for (Rolle rolle : GlobalData.getInstance().getUser().getRolleList()) {

		rolesList.add(rolle.getRolle());
	    }
	}
	return rolesList;
    }

    private boolean isPageRule(Berechtigung berechtigung) {

	// An empty element name or GANZE_SEITE marks a rule for the whole page rather than for one
	// element.
	return (Util.isEmpty(berechtigung.getElement()) || berechtigung.getElement().equals(GuiElements.GANZE_SEITE));

    }

    public static PermissionHandler getInstance() {
	return instance;
    }

    /**
     * Replaces the shared instance returned by getInstance for all later callers.
     */
    public static void setInstance(PermissionHandler instance) {
	PermissionHandler.instance = instance;
    }

}
