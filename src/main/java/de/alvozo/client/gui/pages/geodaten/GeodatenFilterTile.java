/*
 * Builds the filter header for geodata. Four text fields (continent, country code, postal code,
 * place) each get the base's traverse listener. In popup mode it also adds two radio buttons that
 * choose database or web service. getPageFilterData copies the widgets into a new Geodaten filter,
 * and setPageFilterData writes a filter back into them. Every method checks popup mode again
 * because the radio buttons exist only in that mode. createGuiFilterElements must therefore run
 * before the getter and setter, whose fields are otherwise null.
 */
package de.alvozo.client.gui.pages.geodaten;

import de.alvozo.client.gui.templates.filter.AbstractFilterHeaderTile;
import de.alvozo.client.gui.templates.filter.IFilterController;
import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Geodaten;
import de.alvozo.common.exceptions.MappingException;

import javax.naming.NamingException;

import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class GeodatenFilterTile extends AbstractFilterHeaderTile {

	Group group;
	TextWrapper kontinent;
	TextWrapper lkz;
	TextWrapper plz;
	TextWrapper ort;
	/**
	 * Both radio-button fields stay null unless popup mode was active when the widgets were built.
	 */
	ButtonWrapper datenbankButton;
	ButtonWrapper webserviceButton;

	protected GeodatenFilterTile(IFilterController controller,
			int[] weights) throws NamingException {
		super(controller, weights, PAGE_FILTER);
	}

	/**
	 * Erstellt die Eingabezeile Filter
	 * @throws MappingException
	 *
	 */
	@Override
	public void createGuiFilterElements(Composite parent) throws MappingException {
		RowLayout filterRowLayout = new RowLayout();
		// With pack false, SWT's RowLayout gives every child the same size, so the label/field
		// groups line up.
		filterRowLayout.pack = false;
		Composite filterComposite = new Composite(parent, 0);
		filterComposite.setLayout(filterRowLayout);

		// The first composite holds continent and country code, the second postal code and place.
		Composite c = newComposite(filterComposite);
		guiUtil.createLabel(c, "Kontinent-Kennzeichen");
		kontinent = guiUtil.createText(c, "Kontinent-Kennzeichen (2stellig)", 90, 10);
		// Each text field shares filterTraverseListener from the base tile.
		kontinent.getWidget().addTraverseListener(filterTraverseListener);

		guiUtil.createLabel(c, "Länder-Kennzeichen");
		lkz = guiUtil.createText(c, "Länderkennzeichen (2stellig)", 90, 2);
		lkz.getWidget().addTraverseListener(filterTraverseListener);

		c = newComposite(filterComposite);
		guiUtil.createLabel(c, "PLZ");
		plz = guiUtil.createText(c, "PLZ", 90, 20);
		plz.getWidget().addTraverseListener(filterTraverseListener);

		guiUtil.createLabel(c, "Ort");
		ort = guiUtil.createText(c, "Ort", 90, 200);
		ort.getWidget().addTraverseListener(filterTraverseListener);

		// The radio buttons are created only in popup mode.
		if (pageFilterController.getPageController().isPopupMode()) {
			c = newComposite(filterComposite);
			guiUtil.createLabel(c, "Datenbank");
			datenbankButton = guiUtil.createRadiobox(c, "Datenbank");
			datenbankButton.getWidget().addTraverseListener(filterTraverseListener);

			guiUtil.createLabel(c, "Webservice");
			webserviceButton = guiUtil.createRadiobox(c, "Web-Service");
			// Only the web-service radio box reports selection changes, through the base's
			// filterSelectionListener.
			webserviceButton.getWidget().addSelectionListener(filterSelectionListener);
		}
	}

	@Override
	public IBusinessObject getPageFilterData() throws MappingException  {
		Geodaten object = new Geodaten();
		object.setKontinent(kontinent.getValue());
		object.setLkz(lkz.getValue());
		object.setPlz(plz.getValue());
		object.setOrt(ort.getValue());

		if (pageFilterController.getPageController().isPopupMode()) {
			// In popup mode the web-service button decides the flag. Otherwise it is forced to
			// false, so doSelect always queries SQLite.
			object.setWebservice(webserviceButton.getValue());
		}
		else
			object.setWebservice(false);

		return object;
	}

	@Override
	public void setPageFilterData(IBusinessObject filterObject) throws MappingException {
		Geodaten object = (Geodaten) filterObject;

		kontinent.setValue(object.getKontinent());
		lkz.setValue(object.getLkz());
		plz.setValue(object.getPlz());
		ort.setValue(object.getOrt());

		if (pageFilterController.getPageController().isPopupMode()) {
			// The radio buttons take their state from the global settings, not from the filter
			// object, and are always set to opposite values.
			webserviceButton.setValue(
					GlobalData.getInstance().getSettings().isWebservice());
			datenbankButton.setValue(
					!GlobalData.getInstance().getSettings().isWebservice());
		}
	}

	@Override
	protected boolean isSelectOnClear() {
		// Returns false for the base's select-on-clear hook.
		return false;
	}

	@Override
	public void setFocus() {
		// The place field gets the initial focus.
		ort.setFocus();
	}
}
