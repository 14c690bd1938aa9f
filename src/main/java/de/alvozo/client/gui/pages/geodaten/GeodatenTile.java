/*
 * Detail form for one Geodaten record, with twelve labelled text fields in a "Details" group.
 * setData keeps a reference to the given record and fills the fields from it. getData writes the
 * field values back into that same record and returns it, so setData must be called first. Both
 * content creation and setData finish by resetting guiUtil's changed flag, so filling the fields
 * from code is not counted as an edit.
 */
package de.alvozo.client.gui.pages.geodaten;

import de.alvozo.client.gui.templates.tableAndDetail.AbstractDetailTile;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Geodaten;
import de.alvozo.common.exceptions.MappingException;

import org.eclipse.swt.widgets.Composite;

public class GeodatenTile extends AbstractDetailTile {

	Composite group;
	TextWrapper kontinent;
	TextWrapper lkz;
	TextWrapper plz;
	TextWrapper ort;
	TextWrapper name1;
	TextWrapper code1;
	TextWrapper name2;
	TextWrapper code2;
	TextWrapper name3;
	TextWrapper code3;
	TextWrapper elevation;
	TextWrapper population;
	TextWrapper latitude;
	TextWrapper longitude;
	TextWrapper timezoneId;

	/**
	 * The record from the last setData call; getData changes and returns this instance, not a new
	 * one.
	 */
	private Geodaten object;


	public GeodatenTile(ITableDetailPageController controller) {
		super(controller);
	}

	@Override
	public Composite createContent(Composite parent) throws MappingException {
		group = GuiContainer.newFillGroup(parent, "Details", 1, 1);

		Composite left1 = GuiContainer.newComposite(group, 3);
		guiUtil.createLabel(left1, "Kontinent");
		kontinent = guiUtil.createText(left1, "Kontinent-Kennzeichen (2stellig)", 90, 10);

		guiUtil.createLabel(left1, "LKZ");
		lkz = guiUtil.createText(left1, "LKZ", 0, 2);

		guiUtil.createLabel(left1, "PLZ");
		plz = guiUtil.createText(left1, "PLZ", 0, 20);

		guiUtil.createLabel(left1, "Ort");
		ort = guiUtil.createText(left1, "ort", 0, 200);

		guiUtil.createLabel(left1, "Land");
		// name1 is shown as "Land", name2 as "Bezirk" and name3 as "Kreis".
		name1 = guiUtil.createText(left1, "Name 1", 0, 100);

		guiUtil.createLabel(left1, "Bezirk");
		name2 = guiUtil.createText(left1, "Name 2", 0, 100);

		guiUtil.createLabel(left1, "Kreis");
		name3 = guiUtil.createText(left1, "Name 3", 0, 100);

		guiUtil.createLabel(left1, "Einwohner");
		population = guiUtil.createText(left1, "Einwohner", 0, 100);

		guiUtil.createLabel(left1, "geo. Höhe");
		elevation = guiUtil.createText(left1, "geo. Höhe", 0, 100);

		guiUtil.createLabel(left1, "Zeitzone");
		timezoneId = guiUtil.createText(left1, "Zeitzone", 0, 100);

		guiUtil.createLabel(left1, "Breite (Lat.)");
		latitude = guiUtil.createText(left1, "Breite (Latitude)", 0, 8);

		guiUtil.createLabel(left1, "Länge (Long.)");
		longitude = guiUtil.createText(left1, "Länge (Longitude)", 0, 8);

		// Newly built, still empty fields start out unchanged.
		guiUtil.setChanged(false);

		return group;
	}

	@Override
	public Geodaten getData() throws MappingException {
		// This throws NullPointerException if setData has not stored a record yet.
		object.setKontinent(kontinent.getValue());
		object.setLkz(lkz.getValue());
		object.setPlz(plz.getValue());
		object.setOrt(ort.getValue());
		object.setName1(name1.getValue());
		object.setName2(name2.getValue());
		object.setName3(name3.getValue());
		object.setLatitude(latitude.getValue());
		object.setLongitude(longitude.getValue());
		object.setElevation(elevation.getValue());
		object.setPopulation(population.getValue());
		object.setTimezoneId(timezoneId.getValue());
		return object;
	}

	@Override
	public void setData(IBusinessObject businessObject)
			throws MappingException {
		// Any type other than Geodaten throws ClassCastException here.
		Geodaten object = (Geodaten) businessObject;
		// The reference is stored before the fields are filled, so a later getData updates this
		// same record.
		this.object = object;

		kontinent.setValue(object.getKontinent());
		lkz.setValue(object.getLkz());
		plz.setValue(object.getPlz());
		ort.setValue(object.getOrt());
		name1.setValue(object.getName1());
		name2.setValue(object.getName2());
		name3.setValue(object.getName3());
		latitude.setValue(object.getLatitude());
		longitude.setValue(object.getLongitude());
		elevation.setValue(object.getElevation());
		population.setValue(object.getPopulation());
		timezoneId.setValue(object.getTimezoneId());
		// Values loaded from the record are not treated as user edits.
		guiUtil.setChanged(false);
	}

	@Override
	public void setFocus() {
		// Focus goes to the postal-code field, while the filter tile focuses the place field.
		plz.setFocus();
	}

}
