/*
 * Handles the actions of the table that lists a person's group assignments. newLine requires the
 * person to have a non-zero id, obtains a PersonGruppe from PopupGruppe, appends it to the
 * person's list and refreshes the table. deleteLine removes each selected assignment from
 * SqLiteDatabase. Selection changes and double clicks do nothing.
 */
package de.alvozo.client.gui.pages.personendaten;

import de.alvozo.client.gui.popup.filter.PopupGruppe;
import de.alvozo.client.gui.tiles.table.PersonGruppeTableController;
import de.alvozo.client.gui.tiles.table.templates.ITableListener;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.datamodel.admin.PersonGruppe;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stellt die Aktionen für die Gruppenverwaltung bereit.
 * 
 */
public class PersonGruppeTableListener implements ITableListener {
	private static Log log = LogFactory.getLog(PersonGruppeTableListener.class);

	// Der Controller dieser Tabelle.
	PersonGruppeTableController personGruppeTableController;
	// Der Tile innerhalb dessen diese Tabelle sich befindet.
	private PersonendatenTile personendatenTile;

	/**
	 * Erzeugt den PersonGruppeTableListener und setzt den TableController und
	 * den Tile. 
	 * 
	 * @param personGruppeTableController
	 *            TableController
	 * @param personendatenTile
	 *            personendatenTile
	 */
	public PersonGruppeTableListener(PersonGruppeTableController personGruppeTableController, PersonendatenTile personendatenTile) {
		this.personGruppeTableController = personGruppeTableController;
		this.personendatenTile = personendatenTile;
	}

	/**
	 * Selecting an assignment changes nothing else in the tile.
	 */
	@Override
	public void selectionChanged(Object firstObject, int cnt) {
	}
	
	@Override
	public boolean deleteLine() {
		try {
			SqLiteDatabase db = new SqLiteDatabase();
			List<Object> l = personGruppeTableController.getSelectedObjects();
			if (l != null && l.size() > 0) { 	
				for (Object obj : l) {
					// A selected object that is not a PersonGruppe throws here; the exception is
					// reported below and false is returned.
					db.delete((PersonGruppe) obj);
				}
			}			
			// Also true when nothing was selected.
			return true;
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
			return false;
		}
	}

	@Override
	public boolean newLine() {
		try {
			Personendaten personendaten = personendatenTile.getData();
			// An unsaved person (id 0) cannot be linked to a group, so the popup is never shown.
			if (personendaten.getId() == 0) {
				Popup.warning("Sie müssen eine neue Person zunächst einmal speichern, bevor Sie sie einer Gruppe zuordnen können.");
				return false;
			}
			PopupGruppe popup = new PopupGruppe();
			// A null result, from cancelling or choosing nothing, leaves the list unchanged while
			// still returning true.
			PersonGruppe pg = popup.getPersonGruppe(personendaten);			
			if (pg != null) {
				// Unlike findings, new assignments are appended at the end of the list.
				personendaten.getPersonGruppeList().add(pg);
				personGruppeTableController.setObjectList(personendaten.getPersonGruppeList());
			}
			return true;
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
			return false;
		}
	}

	/**
	 * Double clicks trigger no action in this table.
	 */
	@Override
	public void doubleClick(Object object) {
		
	}

}
