/*
 * Holds the combo for PopupComboDialog. createContent places it inside a spacer and a fill
 * composite, and setData, getData and enable then work on that ComboWrapper. createContent must
 * run first, since combo stays null until then.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.util.ComboWrapper;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class PopupComboTile {
	private static Log log = LogFactory.getLog(PopupComboTile.class);

	final int layoutNumColumns = 3;

	ComboWrapper combo;

	IBusinessObjectVerwaltung<IBusinessObject> bean = null;

	WidgetFactory guiUtil = new WidgetFactory(2);

	String name;
	String[] items;

	protected PopupComboTile(String name, String[] items) {
		// Fetched from the server connection on every construction, before any widget exists.
		bean = ServerConnection.getInstance().getObjectVerwaltung();
		this.name = name;
		this.items = items;
	}

	protected void createContent(Composite parent) throws MappingException {
		Composite spacer = GuiContainer.newSpacer(parent);
		Composite c = GuiContainer.newFillComposite(spacer, 1);
		// Built from the items passed in, with an empty string as third argument and SWT.NULL,
		// which adds no style bits.
		combo = guiUtil.createCombo(c, items,"", SWT.NULL);
	}

	protected void setData(String value) throws MappingException, DatabaseException {
		combo.setStringValue(value);
	}

	protected String getData() throws MappingException, DatabaseException {
		// Returns the combo's string value as read by ComboWrapper; the dialog calls this only
		// when OK is pressed.
		return combo.getStringValue();
	}

	/**
	 * Felder de-/aktivieren
	 * 
	 * @param flag
	 */
	public void enable(boolean flag) {
		combo.getWidget().setEnabled(flag);
	}
}
