/*
 * Lists the names of page elements in a fixed order: a whole-page marker, six toolbar action ids
 * and three button names.
 */
package de.alvozo.client.gui.util;

import de.alvozo.client.gui.action.toolbar.DropDownAction;
import de.alvozo.client.gui.action.toolbar.EditAction;
import de.alvozo.client.gui.action.toolbar.HistoryAction;
import de.alvozo.client.gui.action.toolbar.NewAction;
import de.alvozo.client.gui.action.toolbar.PrintAction;
import de.alvozo.client.gui.action.toolbar.SaveAction;

public class GuiElements {
	
	public static String GANZE_SEITE = "<Seite>";
	public static String BUTTON_DELETE = "Loeschen";
	public static String BUTTON_ARROW = "Pfeil";
	public static String BUTTON_EXECUTE = "Execute";
	
	
	/**
	 * Built once when the class loads, so later assignments to the public string fields do not
	 * change it. getAllNames returns this array itself.
	 */
	static final String[] names = new String[]{
			GANZE_SEITE
			,DropDownAction.id
			,EditAction.id
			,HistoryAction.id
			,NewAction.id
			,PrintAction.id
			,SaveAction.id
			,BUTTON_DELETE
			,BUTTON_ARROW
			,BUTTON_EXECUTE
	};
	
	public static String[] getAllNames() {
		return names;
	}

}
