/*
 * Lets the user pick or create groups and link persons to them, using an SqLiteDatabase.
 * selectAllGroups loads every group once, caching the names in allGroups and the objects in
 * gruppeList; getPersonGruppe and getGruppe reuse that cache for their combo dialogs.
 * getPersonGruppe resolves the chosen name to an existing group, or creates a new one after asking
 * for a description, and then saves a PersonGruppe link for the given person. getPersonList
 * selects persons filtered by group name. Database errors go to ErrorHandler, and the method then
 * returns null.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Gruppe;
import de.alvozo.common.datamodel.admin.PersonGruppe;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.Dialog;

public class PopupGruppe {
	private static Log log = LogFactory.getLog(PopupGruppe.class);

	Gruppe gruppe = null;
	/**
	 * Filled on the first call to selectAllGroups and returned unchanged afterwards, so withEmpty
	 * only matters on that first call.
	 */
	String[] allGroups = null;
	SqLiteDatabase db = new SqLiteDatabase();
	List<IBusinessObject> gruppeList;
	
	public PopupGruppe() {
	}
	
	public String[] selectAllGroups(boolean withEmpty) {
		try {
			// A cached array is returned as is, without reloading groups or honouring a different
			// withEmpty.
			if (allGroups != null) return allGroups;
			
			// select all groups from the database
			Gruppe filter = new Gruppe();
			gruppeList = db.select(filter);
			int size = gruppeList.size();
			// With withEmpty, one extra slot holds an empty entry at index 0; for example, 3
			// groups give ["", a, b, c] with length 4.
			if (withEmpty) size++;
			allGroups = new String[size];
			
			int i=0;
			if (withEmpty) allGroups[i++] = "";
			for ( IBusinessObject obj : gruppeList ) {
				allGroups[i++] = ((Gruppe)obj).getName();
			}
			
			return allGroups;
			
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
		}
		
		return null;
	}


	
	public PersonGruppe getPersonGruppe(Personendaten pd) {
		try {
			// Called for its side effect of filling allGroups and gruppeList, which the dialog and
			// the loop below read.
			selectAllGroups(false);
			
			// popup the dialog with all groups
			PopupEditComboDialog dialog = new PopupEditComboDialog(MainApplicationWindow.getInstance().getShell(), "Gruppe", allGroups);
			// The dialog does not accept an empty value, so a name is always returned on OK.
			dialog.setEmptyAllowed(false);
			dialog.open();
			int buttonPressed = dialog.getReturnCode();
			// Any button other than OK cancels, and nothing is saved.
			if ( buttonPressed != Dialog.OK) return null;
			
			String value = (String) dialog.getBusinessObject();
			boolean found = false;
			// if the value is not in the list --> create a new group
			for ( IBusinessObject obj : gruppeList ) {
				Gruppe g = (Gruppe)obj;
				if (Util.equals(g.getName(), value)) {
					found = true;
					gruppe = g;
					break;
				}
			}
			if (!found) {
				// create an new group
				String title = "Neue Gruppe anlegen";
				String message = "Die Gruppe '" + value + "' gibt es noch nicht. Möchten Sie die Gruppe anlegen?" +
						"\n\nDann können Sie jetzt noch eine Beschreibung zur Gruppe erfassen.";
				String beschreibung = Popup.valuePopup(title, message, "Beschreibung der Gruppe", "", false, 10);
				// A null description means the user declined, so no group and no link are created;
				// an empty description still creates the group.
				if (beschreibung == null) return null;
				
				if (beschreibung != null) {
					gruppe = new Gruppe();
					gruppe.setName( value);
					gruppe.setBeschreibung(beschreibung);
					// gruppe is replaced by what save returns, and that object's id goes into the
					// link below.
					gruppe = (Gruppe) db.save(gruppe);
				}				
			}
			
			// The link stores both ids and also copies the group's name and description.
			PersonGruppe pg = new PersonGruppe();
			pg.setPersonId(pd.getId());
			pg.setGruppeId(gruppe.getId());
			pg.setGruppe(gruppe.getName());
			pg.setBeschreibung(gruppe.getBeschreibung());
			pg = (PersonGruppe) db.save(pg);
			return pg;
			
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
		}
		
		return null;
	}
	
	
	/**
	 * Returns only the chosen name, with no lookup or save; null if the dialog is not confirmed
	 * with OK.
	 */
	public String getGruppe() {
		selectAllGroups(false);
		
		// popup the dialog with all groups
		PopupComboDialog dialog = new PopupComboDialog(MainApplicationWindow.getInstance().getShell(), "Gruppe", allGroups);
		dialog.setEmptyAllowed(false);
		dialog.open();
		int buttonPressed = dialog.getReturnCode();
		if ( buttonPressed != Dialog.OK) return null;
		
		String value = (String) dialog.getBusinessObject();
		return value;
		
	}

	public List<IBusinessObject> getPersonList(String gruppe) {
		try {
			Personendaten filter = new Personendaten();			
			filter.setFilterGruppe(gruppe);
			List<IBusinessObject> list = db.select(filter);			
			return list;
			
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
		}
		// Null here signals a failed query, which is distinct from an empty result list.
		return null;
	}


}
