/*
 * Builds a two-row form where the user picks up to two persons. Each row has a read-only name
 * field and a button, and either one opens a person selection dialog. The chosen records are kept
 * in personendaten1 and personendaten2 and shown by first and last name. setData fills both slots
 * from the first two list entries, and getData hands them back as a two-element list.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.pages.personendaten.PersonendatenController;
import de.alvozo.client.gui.popup.page.PopupPageDialog;
import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.MappingException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

public class PopupPersonendatenTile {

	private static Log log = LogFactory.getLog(PopupPersonendatenTile.class);

	/**
	 * One grid column per widget in a row: label, name field and button.
	 */
	final int layoutNumColumns = 3;

	/**
	 * Holds the list last given to setData, and is replaced by the new list each time getData
	 * runs.
	 */
	List<Personendaten> pList = null;

	/**
	 * The current selections. They start as empty objects, become null when a selection is
	 * cancelled or has id 0, and are passed to the dialog as its starting object.
	 */
	Personendaten personendaten1 = new Personendaten(), personendaten2 = new Personendaten();

	TextWrapper person1, person2;
	ButtonWrapper person1Button, person2Button;

	IBusinessObjectVerwaltung<IBusinessObject> bean = null;
	WidgetFactory guiUtil = new WidgetFactory(1);

	protected PopupPersonendatenTile() {
	}

	/**
	 * Displays the empty input form
	 * 
	 * @param parent
	 * @throws MappingException
	 */
	protected void createContent(Composite parent) throws MappingException {

		Composite spacer = GuiContainer.newSpacer(parent);

		Composite c = GuiContainer.newComposite(spacer, layoutNumColumns);

		guiUtil.createLabel(c, "Person 1");
		person1 = guiUtil.createText(c, "", 180, 0);
		person1Button = guiUtil.createPushButton(c, "Person auswählen", null);
		// disableOneWidget is applied to the name field so the name is only filled through
		// setPersonendaten1, not typed.
		guiUtil.disableOneWidget(person1);

		guiUtil.createLabel(c, "Person 2");
		person2 = guiUtil.createText(c, "", 180, 0);
		person2Button = guiUtil.createPushButton(c, "Person auswählen", null);
		guiUtil.disableOneWidget(person2);

		// Releasing the mouse on the name field opens the same dialog as the button, so both paths
		// end in setPersonendaten1.
		person1.getWidget().addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent arg0) {
				setPersonendaten1(getPersonendaten(personendaten1));
			}
		});

		person1Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setPersonendaten1(getPersonendaten(personendaten1));
			}
		});
		

		person2.getWidget().addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent arg0) {
				setPersonendaten2(getPersonendaten(personendaten2));
			}
		});

		person2Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setPersonendaten2(getPersonendaten(personendaten2));
			}
		});

	}

	/**
	 * After open returns, only a press of the dialog's select button yields its business object.
	 * Every other outcome returns null, which the setters turn into clearing the row.
	 */
	private Personendaten getPersonendaten(Personendaten personendaten) {

		PopupPageDialog ppd = new PopupPageDialog(new PersonendatenController(), personendaten, MainApplicationWindow
				.getInstance().getShell(), PopupPageDialog.Mode.SELECT, null);
		ppd.open();
		if (ppd.getButtonPressedId() == PopupPageDialog.SELECT_ID) {
			personendaten = (Personendaten) ppd.getBusinessObject();
		} else {
			personendaten = null;
		}
		return personendaten;
	}

	private void setPersonendaten1(Personendaten p) {
		// An id of 0 counts as no person, just like null. Both clear the display and the stored
		// value, so getData then returns null in that slot.
		if (p == null || p.getId() == 0) {
			person1.setValue("");
			personendaten1 = null;
		} else {
			// The display is built from first and last name, with a space passed as the separator
			// argument.
			person1.setValue(Formatter.append(p.getVorname(), p.getNachname(), " "));
			personendaten1 = p;
		}
	}

	private void setPersonendaten2(Personendaten p) {
		if (p == null || p.getId() == 0) {
			person2.setValue("");
			personendaten2 = null;
		} else {
			person2.setValue(Formatter.append(p.getVorname(), p.getNachname(), " "));
			personendaten2 = p;
		}

	}

	/**
	 * Only entries 0 and 1 are used and any further ones are ignored. A slot with no matching
	 * entry keeps its previous value. This needs createContent to have run first, since the
	 * setters write into person1 and person2.
	 */
	protected void setData(List<Personendaten> pList) {
		this.pList = pList;

		if (pList != null) {
			if (pList.size() > 0) {
				setPersonendaten1((Personendaten) pList.get(0));
			}
			if (pList.size() > 1) {
				setPersonendaten2((Personendaten) pList.get(1));
			}
		}

	}

	/**
	 * Builds a new list on every call, ordered person 1 then person 2. Either entry may be null.
	 */
	protected List<Personendaten> getData() {

		pList = new ArrayList<Personendaten>();
		pList.add(personendaten1);
		pList.add(personendaten2);
		return pList;
	}

	/**
	 * Only the buttons are switched here; the name fields keep the state set in createContent.
	 */
	public void enable(boolean flag) {
		if (flag) {
			guiUtil.enableOneWidget(person1Button);
			guiUtil.enableOneWidget(person2Button);
		} else {
			guiUtil.disableOneWidget(person1Button);
			guiUtil.disableOneWidget(person2Button);
		}
	}

}
