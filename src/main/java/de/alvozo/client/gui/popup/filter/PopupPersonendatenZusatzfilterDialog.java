/*
 * Shows PopupPersonendatenZusatzfilterTile inside a resizable JFace title-area dialog for editing
 * extra filter rows. OK reads the rows back from the tile and keeps the dialog open while any row
 * fails Analyse.isValid. Zurücksetzen replaces the filter with a new
 * PersonendatenZusatzfilter(true). Abbrechen closes the dialog with the filter set to null.
 * getValue and setValue strip empty rows from the list in place.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Analyse;
import de.alvozo.common.datamodel.admin.PersonendatenZusatzfilter;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PopupPersonendatenZusatzfilterDialog extends TitleAreaDialog {

	private static Log log = LogFactory.getLog(PopupPersonendatenZusatzfilterDialog.class);

	/**
	 * These button ids also serve as return codes through setReturnCode, so callers compare
	 * getReturnCode against them.
	 */
	public static final int OK_ID = 0, ABORT_ID = 1, EMPTY_ID = 2;

	private PopupPersonendatenZusatzfilterTile tile = null;

	/**
	 * Set to false in the constructor and not changed afterwards. When true, only OK would be
	 * shown and no title set.
	 */
	private boolean onlyInfoPopup;

	PersonendatenZusatzfilter personendatenZusatzfilter;
	boolean core;

	public PopupPersonendatenZusatzfilterDialog(Shell parentShell,
			PersonendatenZusatzfilter personendatenZusatzfilter, boolean core) {
		super(parentShell);
		// The tile shares this filter object. If the argument is null, the tile creates its own
		// filter, and this field stays null until a button sets it.
		this.tile = new PopupPersonendatenZusatzfilterTile(personendatenZusatzfilter, core);
		this.onlyInfoPopup = false;
		this.personendatenZusatzfilter = personendatenZusatzfilter;
		this.core = core;
	}

	/**
	 * Erzeugt einen Dialog der in der Groesse veraenderbar auftritt
	 * 
	 * @param newShellStyle
	 */
	protected void setShellStyle(int newShellStyle) {
		// Adds SWT.RESIZE to whatever style the base dialog asks for.
		super.setShellStyle(newShellStyle | SWT.RESIZE);
	}

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		if (!onlyInfoPopup) {
			setTitle("Zusätzliche Filterkriterien auswählen");
			setMessage("Zusätzliche Filterkriterien auswählen.", IMessageProvider.INFORMATION);
		}
		return contents;
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		Composite composite = (Composite) super.createDialogArea(parent);

		// If building the tile fails, the error is shown as a popup and the dialog area is
		// returned anyway.
		try {
			tile.createContent(composite);
			tile.enable(!onlyInfoPopup);
		} catch (Exception e) {
			MainApplicationWindow.getInstance().popupError("technischer Fehler. " + e.getMessage());
		}
		return composite;

	}

	@Override
	protected void buttonPressed(int buttonId) {
		try {

			// Cleared first, so every button other than OK and Zurücksetzen leaves the result
			// null.
			personendatenZusatzfilter = null;

			// The return code is set before validation, so it matches the pressed id even when the
			// dialog stays open.
			setReturnCode(buttonId);

			if (!onlyInfoPopup && buttonId == OK_ID) {
				personendatenZusatzfilter = (PersonendatenZusatzfilter) tile.getData();
				// On an invalid row the dialog stays open for correction, and the field already
				// holds the tile's edited rows.
				if (!isValid())
					return;
				close();
			} else if (!onlyInfoPopup && buttonId == EMPTY_ID) {
				// The reset filter is built with true as its flag, whatever this.core is.
				personendatenZusatzfilter = new PersonendatenZusatzfilter(true);
				close();
			} else {
				close();
			}
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}

	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {

		// der OK Button wird als Standard gesetzt
		createButton(parent, OK_ID, "OK", true);
		if (onlyInfoPopup)
			return;
		createButton(parent, EMPTY_ID, "Zurücksetzen", false);
		createButton(parent, ABORT_ID, "Abbrechen", false);

	}

	/**
	 * Collects one message per invalid row, numbered from 1. For example, invalid rows 1 and 3
	 * produce "Zeile 1 ist ungültig.\nZeile 3 ist ungültig.\n", which is shown together with
	 * Analyse.hint().
	 */
	private boolean isValid() {

		String fehler = "";
		List<Analyse> list = personendatenZusatzfilter.getAnalyse();
		for (int i = 0; i < list.size(); i++) {
			Analyse a = (Analyse) list.get(i);
			// Prüfe Zeile und verbinde den Fehlertext
			if (!a.isValid()) {
				fehler += "Zeile " + (i + 1) + " ist ungültig.\n";
			}
		}
		if (!Util.isEmpty(fehler)) {
			Popup.infoCourier("Die Eingabe ist nicht gültig\n\n" + fehler + "\n" + Analyse.hint());
			return false;
		}

		return true;

	}

	public PersonendatenZusatzfilter getValue() {

		// entferne alle leeren Zeilen
		List<Analyse> list = personendatenZusatzfilter.getAnalyse();
		// The i-- after a removal keeps the index on the element that shifted into place. For
		// example, with rows [empty, empty, X], both empty rows are removed.
		for (int i = 0; i < list.size(); i++) {
			Analyse a = (Analyse) list.get(i);
			if (a.isEmpty())
				list.remove(i--);
		}
		return personendatenZusatzfilter;
	}

	public void setValue(PersonendatenZusatzfilter personendatenZusatzfilter) {

		// entferne alle leeren Zeilen
		List<Analyse> list = personendatenZusatzfilter.getAnalyse();
		for (int i = 0; i < list.size(); i++) {
			Analyse a = (Analyse) list.get(i);
			if (a.isEmpty())
				list.remove(i--);
		}
		// The tile keeps the object it got in the constructor; only this field is replaced.
		this.personendatenZusatzfilter = personendatenZusatzfilter;
	}
}
