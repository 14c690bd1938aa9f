/*
 * Shows a single labelled text field for one value, fills it through setData and reads it back
 * through getData; createContent must run first because it creates the field. When the tile was
 * built for integers, isValid checks the text with Util.isInt and shows an error popup if the
 * check fails, and PopupValueDialog then keeps the dialog open.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.client.gui.util.WidgetFactory;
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

/**
 * Dialog.
 * 
 * 
 */
public class PopupValueTile {

	/**
	 * Logging
	 */
	private static Log log = LogFactory.getLog(PopupValueTile.class);

	final int layoutNumColumns = 3;

	IBusinessObjectVerwaltung<IBusinessObject> bean = null;

	WidgetFactory guiUtil = new WidgetFactory(2);

	String name;
	
	boolean isInteger;

	TextWrapper value;

	/**
	 * Konstruktor.
	 * 
	 * @param name
	 *            Bezeichnung des Feldes
	 * @param isInteger
	 *            nur Zahlen erlaubt
	 */
	protected PopupValueTile(String name, boolean isInteger) {

		// The connection's object service is fetched as soon as the tile is built, before any
		// widget exists.
		this.bean = ServerConnection.getInstance().getObjectVerwaltung();
		this.name = name;
		this.isInteger = isInteger;
	}

	/**
	 * Inhalt fuellen.
	 * 
	 * @param parent
	 *            parent
	 * 
	 * @throws MappingException
	 *             MappingException
	 */
	protected void createContent(Composite parent) throws MappingException {

		Composite spacer = GuiContainer.newSpacer(parent);

		Composite c = GuiContainer.newComposite(spacer, 3);
		
		guiUtil.createLabel(c, name);
		value = guiUtil.createText(c, name, SWT.NONE, 0);

	}

	protected void setData(String value) throws MappingException, DatabaseException {
		this.value.setValue(value);
	}

	protected String getData() throws MappingException, DatabaseException {
		return value.getValue();
	}

	public boolean isValid(String bo) {

		// When numbers are not required, any text passes, including an empty one.
		if (isInteger == false)
			return true;

		// This result is also the return value, so the error popup appears exactly when false is
		// returned.
		boolean isValid = Util.isInt(bo);
		if (isValid == false)
			Popup.error("Der eingegebene Wert ist keine Zahl.");
		
		return isValid;

	}

}
