package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.LabelProvider;
import de.alvozo.common.datamodel.admin.User;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Die Klasse UserLabelProvider. Liefert den anzuzeigenden Spaltentext
 * f√ºr die Tabelle.
 * 
 */
public class UserLabelProvider extends LabelProvider {
	/**
	 * Logger des Moduls. 
	 */
	private static Log log = LogFactory.getLog(UserLabelProvider.class);
	
	/**
	 * Konstruktor. Initialisiert die Klasse UserLabelProvider.
	 * 
	 */
	public UserLabelProvider() {
    super();
	}

	/**
	 * Liefert den Text f√ºr eine Tabellenzelle.
	 * 
	 * @param element      das Nutzdatenobjekt der Tabelle
	 * @param columnIndex  der Spaltenindex
	 */
	@Override
	public String getColumnText(Object element, int columnIndex) {
	  // Any failure, for example an element that is not a User, is logged and shown as an empty
	  // cell.
	  try {
	    User object = (User)element;
			// Indices start at 1, as in UserTableController. Index 0 and unknown indices give an
			// empty string.
			if (columnIndex == UserTableController.COLIDX_USERNAME) {
				return object.getUsername();
			} else if (columnIndex == UserTableController.COLIDX_VORNAME) {
				return object.getVorname();
			} else if (columnIndex == UserTableController.COLIDX_NACHNAME) {
				return object.getNachname();
			} else {
				return "";
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			return "";
		}
	}
}
