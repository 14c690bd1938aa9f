/*
 * Builds a grid editor for at most four filter rows. Each row has combos for two planets, their
 * Tkz values, aspect, house and theme, plus a delete button, and the last row also has a "neue
 * Zeile" button. The Analyse list inside the shared PersonendatenZusatzfilter is the model. Adding
 * or removing a row first copies the combo values into it with getData, then changes the list,
 * then refreshLayout disposes all widgets and rebuilds them with createContent, which refills the
 * combos through setData.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.util.AstroCombo;
import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.ComboWrapper;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Analyse;
import de.alvozo.common.datamodel.admin.CoreAnalyse;
import de.alvozo.common.datamodel.admin.CustomAnalyse;
import de.alvozo.common.datamodel.admin.PersonendatenZusatzfilter;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.MappingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class PopupPersonendatenZusatzfilterTile {

	private static Log log = LogFactory.getLog(PopupPersonendatenZusatzfilterTile.class);

	/**
	 * COLUMNS must equal the widgets per row: seven combos, the delete button, and the add button
	 * or a blank label, which makes nine. createHeader adds nine labels to match.
	 */
	private static int COLUMNS = 9, MAXLINES = 4;

	PersonendatenZusatzfilter personendatenZusatzfilter = null;

	IBusinessObjectVerwaltung<IBusinessObject> bean = null;
	WidgetFactory guiUtil = new WidgetFactory(1);

	AstroCombo astroCombo;

	ButtonWrapper addButton;
	/**
	 * All row arrays are sized to MAXLINES, and createLine writes at index i, so the row count
	 * must stay within MAXLINES.
	 */
	ButtonWrapper removeButton[] = new ButtonWrapper[MAXLINES];
	Composite parent;
	Composite group;

	boolean core = true;

	ComboWrapper planet1[] = new ComboWrapper[MAXLINES];
	ComboWrapper planet2[] = new ComboWrapper[MAXLINES];
	ComboWrapper tkz1[] = new ComboWrapper[MAXLINES];
	ComboWrapper tkz2[] = new ComboWrapper[MAXLINES];
	ComboWrapper aspekt[] = new ComboWrapper[MAXLINES];
	ComboWrapper haus[] = new ComboWrapper[MAXLINES];
	ComboWrapper text[] = new ComboWrapper[MAXLINES];

	/**
	 * A null filter is replaced by a new one, and an empty row list gets one Analyse of the kind
	 * matching core, so the editor starts with at least one row.
	 */
	protected PopupPersonendatenZusatzfilterTile(PersonendatenZusatzfilter personendatenZusatzfilter, boolean core) {
		if (personendatenZusatzfilter == null)
			personendatenZusatzfilter = new PersonendatenZusatzfilter(core);
		if (personendatenZusatzfilter.getAnalyse().size() == 0)
			personendatenZusatzfilter.getAnalyse().add(
					core == true ? (Analyse) new CoreAnalyse() : (Analyse) new CustomAnalyse());
		this.personendatenZusatzfilter = personendatenZusatzfilter;
		this.core = core;
		// The same core flag decides the combo contents, and astroCombo is used both to create and
		// to read every combo.
		this.astroCombo = new AstroCombo(core);
	}

	/**
	 * Displays the input form
	 * 
	 * @param parent
	 * @throws MappingException
	 */

	protected void createContent(Composite parent) throws MappingException {

		// Kept so refreshLayout can dispose everything under it and rebuild.
		this.parent = parent;

		Composite spacer = GuiContainer.newSpacer(parent);
		// Reassigned on each rebuild, so refreshLayout relayouts the newly created group.
		this.group = GuiContainer.newFillComposite(spacer);
		Composite c = GuiContainer.newComposite(group, COLUMNS);

		createHeader(c);
		for (int i = 0; i < personendatenZusatzfilter.getAnalyse().size(); i++) {
			createLine(c, i);
		}
		// hoechstens 4 Zeilen erlaubt
		if (getNumOfLines() > 0) {
			// addButton exists at this point because the last row created it. Only the first row's
			// delete button is switched: with a single row it is disabled, so the last remaining
			// row cannot be deleted.
			if (getNumOfLines() < MAXLINES)
				guiUtil.enableOneWidget(addButton);
			else
				guiUtil.disableOneWidget(addButton);

			// muessen mindestens 2 Zeilen im Editor vorhanden sein, darf man
			// loeschen
			if (getNumOfLines() > 1)
				guiUtil.enableOneWidget(removeButton[0]);
			else
				guiUtil.disableOneWidget(removeButton[0]);

		}
		// Refills the freshly created combos from the model, which is how typed values survive a
		// rebuild.
		setData(personendatenZusatzfilter);
	}

	private int getNumOfLines() {
		if (personendatenZusatzfilter == null || personendatenZusatzfilter.getAnalyse() == null)
			return 0;
		else
			return personendatenZusatzfilter.getAnalyse().size();
	}

	private void createHeader(Composite c) {
		guiUtil.createLeftAllignedLabel(c, "Planet 1");
		guiUtil.createLeftAllignedLabel(c, "Tkz 1");
		guiUtil.createLeftAllignedLabel(c, "Planet 2");
		guiUtil.createLeftAllignedLabel(c, "Tkz 2");
		guiUtil.createLeftAllignedLabel(c, "Aspekt");
		guiUtil.createLeftAllignedLabel(c, "Haus");
		guiUtil.createLeftAllignedLabel(c, "Thematik");
		guiUtil.createLeftAllignedLabel(c, "");
		guiUtil.createLeftAllignedLabel(c, "");
	}

	/**
	 * i is final, so each delete listener removes the row it was built for. Every add or remove
	 * rebuilds the grid, so these indices match the list again afterwards.
	 */
	private void createLine(Composite c, final int i) {

		planet1[i] = astroCombo.createPlanetenCombo(guiUtil, c);
		tkz1[i] = astroCombo.createTkzCombo(guiUtil, c);
		planet2[i] = astroCombo.createPlanetenCombo(guiUtil, c);
		tkz2[i] = astroCombo.createTkzCombo(guiUtil, c);
		aspekt[i] = astroCombo.createAspektCombo(guiUtil, c);
		haus[i] = astroCombo.createHausCombo(guiUtil, c);
		text[i] = astroCombo.createTextCombo(guiUtil, c);

		// Button "Zeile löschen"
		removeButton[i] = guiUtil.createPushButton(c, "Zeile löschen", Resources.ICON.SMALL_REMOVE);
		removeButton[i].addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				removeLine(i);
			}
		});

		// Rows other than the last get a blank label instead, so each row still fills nine cells.
		if (i == (getNumOfLines() - 1)) {
			// Button "neue Zeile" nur auf der letzten Zeile
			addButton = guiUtil.createPushButton(c, "neue Zeile", Resources.ICON.SMALL_ADD);
			addButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					addLine();
				}
			});
		} else
			guiUtil.createLeftAllignedLabel(c, "");

	}

	private void addLine() {

		if (getNumOfLines() < MAXLINES) {
			// Without this step, values typed into existing rows would be lost when refreshLayout
			// disposes the combos.
			getData(); // Merke aktuelle Zeilen
			personendatenZusatzfilter.getAnalyse().add(Analyse.newInstance(core));
			refreshLayout();
		} else
			Popup.info("Es sind max. " + MAXLINES + "Zeilen möglich.");

	}

	/**
	 * For example, with rows 0 to 2 and delete pressed on row 1, the list keeps the former rows 0
	 * and 2, which are rebuilt as rows 0 and 1.
	 */
	private void removeLine(int lineNumber) {
		try {
			if (personendatenZusatzfilter == null || personendatenZusatzfilter.getAnalyse() == null
					|| personendatenZusatzfilter.getAnalyse().size() < lineNumber)
				return;

			getData(); // Merke aktuelle Zeilen

			// entferne die Zeile lineNumber
			personendatenZusatzfilter.getAnalyse().remove(lineNumber);
			refreshLayout();
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
		}
	}

	private void refreshLayout() {

		try {
			// Disposes the spacer made by the previous createContent, so the rebuild does not
			// stack a second grid under the first.
			for (Control c : parent.getChildren())
				c.dispose();
			createContent(parent);
			parent.layout();
			parent.getParent().redraw();
			group.layout();
			group.getParent().layout();
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
		}
	}

	/**
	 * Writes each combo's string value into the Analyse at the same index and returns the same
	 * filter object, changed in place. The combos must exist for every row.
	 */
	protected PersonendatenZusatzfilter getData() {
		for (int i = 0; i < getNumOfLines(); i++) {
			Analyse a = (Analyse) personendatenZusatzfilter.getAnalyse().get(i);

			a.setPlanet1(astroCombo.getValueAsString(planet1[i]));
			a.setPlanet2(astroCombo.getValueAsString(planet2[i]));
			a.setTkz1(astroCombo.getValueAsString(tkz1[i]));
			a.setTkz2(astroCombo.getValueAsString(tkz2[i]));
			a.setAspekt(astroCombo.getValueAsString(aspekt[i]));
			a.setHaus(astroCombo.getValueAsString(haus[i]));
			a.setText1(astroCombo.getValueAsString(text[i]));

		}
		return personendatenZusatzfilter;
	}

	/**
	 * Replaces the model and writes each row's values into the combos at the same index, so the
	 * arrays must already hold widgets for every row.
	 */
	protected void setData(PersonendatenZusatzfilter personendatenZusatzfilter) {

		this.personendatenZusatzfilter = personendatenZusatzfilter;

		for (int i = 0; i < getNumOfLines(); i++) {
			Analyse a = (Analyse) personendatenZusatzfilter.getAnalyse().get(i);

			astroCombo.setValueAsString(planet1[i], a.getPlanet1());
			astroCombo.setValueAsString(planet2[i], a.getPlanet2());
			astroCombo.setValueAsString(tkz1[i], a.getTkz1());
			astroCombo.setValueAsString(tkz2[i], a.getTkz2());
			astroCombo.setValueAsString(aspekt[i], a.getAspekt());
			astroCombo.setValueAsString(haus[i], a.getHaus());
			astroCombo.setValueAsString(text[i], a.getText1());
		}
	}

	/**
	 * Empty, so the dialog's call to enable changes nothing.
	 */
	public void enable(boolean flag) {
	}

}
