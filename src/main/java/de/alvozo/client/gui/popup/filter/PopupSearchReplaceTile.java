/*
 * Provides two labelled text fields for the search and replacement values, each with its own
 * setter and getter. It also offers a check that, when isInteger is set, accepts only whole
 * numbers from 0 to 9 and reports anything else in an error popup. createContent must run before
 * the setters and getters, because it creates both text wrappers.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class PopupSearchReplaceTile {

	@SuppressWarnings("unused")
	private static Log log = LogFactory.getLog(PopupSearchReplaceTile.class);

	/**
	 * Number of grid columns of the composite holding the labels and text fields.
	 */
	final int layoutNumColumns = 3;

	TextWrapper value1;
	TextWrapper value2;
	
	IBusinessObjectVerwaltung<IBusinessObject> bean = null;

	
	WidgetFactory guiUtil = new WidgetFactory(2);

	// Bezeichnung der Eingabemaske
	String name;
	
	// true, wenn die Werte Zahlen sein müssen
	boolean isInteger;


	/**
	 * Konstruktor
	 */
	protected PopupSearchReplaceTile(String name, boolean isInteger) {
		bean = ServerConnection.getInstance().getObjectVerwaltung();
		
		this.name = name;
		
		this.isInteger = isInteger;
	}


	/**
	 * Widgets erzeugen
	 */
	protected void createContent(Composite parent) throws MappingException {

		Composite spacer = GuiContainer.newSpacer(parent);
		
		// Widgets anlegen
		Composite c = GuiContainer.newComposite(spacer, this.layoutNumColumns);

		// Textfelder für Such- und Ersatzwert
		guiUtil.createLabel(c, "Suchen nach");
		value1 = guiUtil
				.createText(c, "Suchen nach", 90, SWT.NONE);

		guiUtil.createLabel(c, "Ersetzen durch");
		value2 = guiUtil
				.createText(c, "Ersetzen durch", 90, SWT.NONE);

	}

	protected void setData1(String value) throws MappingException, DatabaseException {
		this.value1.setValue(value);
	}

	protected void setData2(String value) throws MappingException, DatabaseException {
		this.value2.setValue(value);
	}

	protected String getData1() throws MappingException, DatabaseException {

		return value1.getValue();
	}

	protected String getData2() throws MappingException, DatabaseException {

		return value2.getValue();
	}


	/**
	 * Prüft ob der eingegebene Wert als Zahlenobjekt gültig ist
	 * @param bo
	 * @return
	 */
	public boolean isValid(String bo) {
		
		// nur Zahlenwerte werden geprüft
		if ( ! this.isInteger) {
			// Input is not restricted in text mode, so any value passes, including null or empty.
			return true;
		}
		
		// Non-numeric input fails here and is reported in an error popup.
		boolean isValid = Util.isInt(bo);
		if (! isValid) {
			Popup.error("Der eingegebene Wert ist keine Zahl.");
		}
		else {
			int value = Converter.stringToInt(bo);
			// Only 0 to 9 inclusive pass: 7 is accepted, while 10 is rejected with an error popup.
			if (value < 0 || value > 9) {
				Popup.error("Der eingegebene Wert muss im Bereich 1 bis 9 liegen.");
				isValid = false;
			}
		}
		
		
		return isValid;
	}

	
}
