package de.alvozo.common.core;

import de.alvozo.common.datamodel.admin.AllUserRoles;

import java.util.ArrayList;
import java.util.List;

/**
 * Klasse zur Verwaltung der Rollen einer Anwendung
 *
 */
public class Roles {

	List<String> roleNames = new ArrayList<String>();
	String[] names;
	String[] allNames;
	
	public static final String Rolle_Administrator = "Administrator";
	public static final String Rolle_Benutzer = "Benutzer";
	public static final String Rolle_Gast = "Gast";

	/**
	 * Methode initialisiert die Rollen einer Anwendung aus der Liste der "AllUserRoles"
	 */
	public void setAllRoles(List<AllUserRoles> allRoles) { 
        // names keeps the list order. allNames holds the same names shifted by one behind an empty
        // entry for input fields, so allNames[i + 1] equals names[i]. Both arrays are null until
        // this method runs.
        names = new String[allRoles.size()];
		int i = 0;
		for (AllUserRoles object : allRoles) {
			names[i++] = object.getName();
		}
		allNames = new String[allRoles.size() + 1];
		allNames[0] = "";
		i = 1;
		for (AllUserRoles object : allRoles) {
			allNames[i++] = object.getName();
		}
	}

	/**
	 * Liefert den String mit den Namen, wobei am Anfang ein bei Eingabefeldern genutzter Leerwert steht 
	 * @return String[]
	 */
	public String[] getAllNames() { 
		return allNames;
	}
	
	/**
	 * Liefert den String mit den Namen 
	 * @return String[]
	 */
	public String[] getNames() { 
		return names;
	}
	
}
