/*
 * Handles the actions of the table that lists a person's findings inside PersonendatenTile.
 * Selecting a row copies its text into the tile. Both newLine and doubleClick go through editLine,
 * which opens PopupPersonBefundDialog, saves the confirmed result to SqLiteDatabase and refreshes
 * the tile's text. deleteLine removes the selected rows from the database. Creating and editing
 * both require that the person already has a non-zero id.
 */
package de.alvozo.client.gui.pages.personendaten;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.popup.filter.PopupPersonBefundDialog;
import de.alvozo.client.gui.tiles.table.PersonBefundTableController;
import de.alvozo.client.gui.tiles.table.templates.ITableListener;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.datamodel.admin.PersonBefund;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stellt die Aktionen in der Tabelle mit den Befunden einer Person bereit.
 * 
 */
public class PersonBefundTableListener implements ITableListener {
	private static Log log = LogFactory.getLog(PersonBefundTableListener.class);

	// Der Controller dieser Tabelle.
	PersonBefundTableController personBefundTableController;
	// Der Tile innerhalb dessen diese Tabelle sich befindet.
	private PersonendatenTile personendatenTile;

	/**
	 * Erzeugt den PersonBefundTableListener und setzt den TableController und
	 * den Tile. 
	 * 
	 * @param personBefundTableController
	 *            TableController
	 * @param personendatenTile
	 *            personendatenTile
	 */
	public PersonBefundTableListener(PersonBefundTableController personBefundTableController, PersonendatenTile personendatenTile) {
		this.personBefundTableController = personBefundTableController;
		this.personendatenTile = personendatenTile;
	}

	/**
	 * Setzt je nach selektiertem Objekt die Werte eines anderen Tiles.
	 * 
	 * @see de.alvozo.client.gui.tiles.table.templates.ITableListener#selectionChanged(java.lang.Object,
	 *      int)
	 */
	
	@Override
	public void selectionChanged(Object firstObject, int cnt) {
		// The cast assumes the table holds PersonBefund rows. A null first object means nothing is
		// selected, so the text field is cleared.
		PersonBefund pb = (PersonBefund) firstObject;
		if (pb != null) {
			personendatenTile.setPersonBefundText(pb.getText());
		} else {
			personendatenTile.setPersonBefundText("");
		}
	}
	
	/**
	 * Löscht die selektierten Befunde.
	 * 
	 * @see de.alvozo.client.gui.tiles.table.templates.ITableListener#deleteLine()
	 */
	@Override
	public boolean deleteLine() {
		try {
			SqLiteDatabase db = new SqLiteDatabase();
			List<Object> l = personBefundTableController.getSelectedObjects();
			// With no selection nothing is deleted, but the method still reports success.
			if (l != null && l.size() > 0) { 	
				for (Object obj : l) {
					// Rows are deleted one by one, so if one delete throws, the earlier deletes
					// stay done and the method returns false.
					db.delete((PersonBefund) obj);	
				}
			}			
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
			// An id of 0 marks a person not yet stored; the new finding takes this id as its
			// person id below.
			if (personendaten.getId() == 0) {
				Popup.warning("Sie müssen eine neue Person zunächst einmal speichern, bevor Sie einen Befund erfassen können.");
				return false;
			}
			PersonBefund personBefund = new PersonBefund();
			personBefund.setPersonId(personendaten.getId());
			// A new finding is dated at the current time before the dialog lets the user change
			// it.
			personBefund.setDatum(new Date());
			personBefund = editLine(personBefund);
			if (personBefund != null) {
				// The saved finding is inserted at index 0 so it heads the list. The list is then
				// passed to the controller again and the new row is selected.
				personendaten.getPersonBefundList().add(0,personBefund);
				personBefundTableController.setObjectList(personendaten.getPersonBefundList());
				personBefundTableController.setSelection(personBefund);
			}
			// Also true when the dialog was cancelled; false only after the warning or an
			// exception.
			return true;
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
			return false;
		}
	}

	/**
	 * Veranlasst das Editieren des gewählten Befundes.
	 * 
	 * @param personBefund das zu editierende Element.
	 * @return den gespeicherten Befund oder null bei Abbruch oder Fehler
	 */
	public PersonBefund editLine(PersonBefund personBefund) {
		try {
			PopupPersonBefundDialog dialog = new PopupPersonBefundDialog(MainApplicationWindow.getInstance().getShell(), personBefund);
			dialog.open();
			// Only return code 0 continues; any other code ends the edit without saving and
			// returns null.
			if (dialog.getReturnCode() != 0) {
				return null;
			}
			personBefund = dialog.getValue();
			SqLiteDatabase db = new SqLiteDatabase();
			// The object returned by save, not the dialog's value, is what the tile shows and what
			// callers receive.
			personBefund = (PersonBefund) db.save(personBefund);
			personendatenTile.setPersonBefundText(personBefund.getText());
			return personBefund;
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
			return null;
		}
	}

	@Override
	public void doubleClick(Object object) {
		try {
			Personendaten personendaten = personendatenTile.getData();
			// Same guard as in newLine, so findings of an unsaved person cannot be edited either.
			if (personendaten.getId() == 0) {
				Popup.warning("Sie müssen eine neue Person zunächst einmal speichern, bevor Sie einen Befund erfassen können.");
				return;
			}
			PersonBefund personBefund = (PersonBefund) object;
			personBefund = editLine(personBefund);
			if (personBefund != null) {
				// The table's list is not reset here; only the edited row is selected again.
				personBefundTableController.setSelection(personBefund);
			}
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
		}
	}

}
