/*
 * Builds and drives the input widgets for one coordinate in degrees, minutes and seconds, plus a
 * north/south and an east/west radio pair. createContent must run first, because setData, getData
 * and enable all use the widgets it creates. setData copies the caller's coordinate into the
 * tile's own object and fills the widgets. getData writes the widget values back into that copy
 * and returns it, so the caller's object stays untouched. enable switches the whole form between
 * editable and read-only.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.ObjectCopier;
import de.alvozo.common.datamodel.GmsKoordinate;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Composite;

public class PopupLatLonTile {

	private static Log log = LogFactory.getLog(PopupLatLonTile.class);

	final int layoutNumColumns = 3;	
	
	IBusinessObjectVerwaltung<IBusinessObject> bean = null; 
	
	WidgetFactory guiUtil = new WidgetFactory(2);
	
	/**
	 * Working copy created by setData and filled by getData; it is null until setData runs, so
	 * getData before setData fails.
	 */
	GmsKoordinate gms;
	
	
	 TextWrapper latitudeGrad;
	 TextWrapper latitudeMinuten;
	 TextWrapper latitudeSekunden;
	 TextWrapper latitudeVorzeichen;
	 ButtonWrapper latitudePositiv;
	 ButtonWrapper latitudeNegativ;
	 
	 TextWrapper longitudeGrad;
	 TextWrapper longitudeMinuten;
	 TextWrapper longitudeSekunden;
	 TextWrapper longitudeVorzeichen;
	 ButtonWrapper longitudePositiv;
	 ButtonWrapper longitudeNegativ;
	
	protected PopupLatLonTile() {
	}

	protected void createContent(Composite parent) throws MappingException {
		
		Composite spacer = GuiContainer.newSpacer(parent);
		// Five columns per row: the label, three number fields and the nested radio composite.
		// Each axis fills exactly one row, so latitude and longitude sit on separate lines.
		Composite c1 = GuiContainer.newComposite(spacer, layoutNumColumns + 2);
		
		guiUtil.setDefaultSpan(1);
		
		
		guiUtil.createLabel(c1, "Breitengrad (Lat.), G/M/S");
		latitudeGrad = guiUtil.createLeftNumberText(c1, "Grad", 30, 3);
		latitudeMinuten = guiUtil.createLeftNumberText(c1, "Minuten", 30, 3);
		latitudeSekunden = guiUtil.createLeftNumberText(c1, "Sekunden", 30, 3);
		// A two-column composite lets both radio buttons share the fifth cell.
		Composite c1a = GuiContainer.newComposite(c1, 2);
		latitudePositiv = guiUtil.createRadiobox(c1a, "N", "nördliche Breite"); 
		latitudeNegativ = guiUtil.createRadiobox(c1a, "S", "südliche Breite");
		
		guiUtil.createLabel(c1, "Längengrad (Long.), G/M/S");
		longitudeGrad = guiUtil.createLeftNumberText(c1, "Grad", 30, 3);
		longitudeMinuten = guiUtil.createLeftNumberText(c1, "Minuten", 30, 3);
		longitudeSekunden = guiUtil.createLeftNumberText(c1, "Sekunden", 30, 3);
		Composite c1b = GuiContainer.newComposite(c1, 2);
		longitudePositiv = guiUtil.createRadiobox(c1b, "O", "östliche Länge"); 
		longitudeNegativ = guiUtil.createRadiobox(c1b, "W", "westliche Länge");
		
	}

	protected void setData(GmsKoordinate gms) throws MappingException, DatabaseException {

		// eine Kopie bearbeiten, damit das Objekt des Aufrufers bei Abbrechen unverändert bleibt
		this.gms = new GmsKoordinate();
		ObjectCopier.getInstance().copyBusinessObject(this.gms, gms);
		
		//Daten setzen
		latitudeGrad.setValue(gms.getLatitudeGrad());
		latitudeMinuten.setValue(gms.getLatitudeMinuten());
		latitudeSekunden.setValue(gms.getLatitudeSekunden());
		// The two radios are set to opposite values, so exactly one of them is selected.
		latitudePositiv.setValue(! gms.isLatitudeNegativ());
		latitudeNegativ.setValue(gms.isLatitudeNegativ());
		
		longitudeGrad.setValue(gms.getLongitudeGrad());
		longitudeMinuten.setValue(gms.getLongitudeMinuten());
		longitudeSekunden.setValue(gms.getLongitudeSekunden());
		longitudePositiv.setValue(! gms.isLongitudeNegativ());
		longitudeNegativ.setValue(gms.isLongitudeNegativ());

	}

	/**
	 * Returns the same copy object on every call, with its fields overwritten from the current
	 * widget contents.
	 */
	protected GmsKoordinate getData() throws MappingException, DatabaseException {

		gms.setLatitudeGrad(latitudeGrad.getIntValue());
		gms.setLatitudeMinuten(latitudeMinuten.getIntValue());
		gms.setLatitudeSekunden(latitudeSekunden.getIntValue());
		// Only the negative button is read; the positive one is its complement within the radio
		// pair.
		gms.setLatitudeNegativ(latitudeNegativ.getValue());
	
		gms.setLongitudeGrad(longitudeGrad.getIntValue());
		gms.setLongitudeMinuten(longitudeMinuten.getIntValue());
		gms.setLongitudeSekunden(longitudeSekunden.getIntValue());
		gms.setLongitudeNegativ(longitudeNegativ.getValue());
		
		return gms;
	}
	
	
	public void enable(boolean flag) {
		// Text fields become read-only through setEditable, so their text stays selectable, while
		// the radio buttons are disabled with setEnabled.
		latitudeGrad.getWidget().setEditable(flag);
		latitudeMinuten.getWidget().setEditable(flag);
		latitudeSekunden.getWidget().setEditable(flag);
		latitudePositiv.getWidget().setEnabled(flag);
		latitudeNegativ.getWidget().setEnabled(flag);
		
		longitudeGrad.getWidget().setEditable(flag);
		longitudeMinuten.getWidget().setEditable(flag);
		longitudeSekunden.getWidget().setEditable(flag);
		longitudePositiv.getWidget().setEnabled(flag);
		longitudeNegativ.getWidget().setEnabled(flag);
	}

}
