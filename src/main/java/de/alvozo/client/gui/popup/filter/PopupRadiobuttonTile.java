/*
 * Builds one radio button per item in a single column and maps between an item string and the
 * selected position. createContent must run before setData, getData, getIndex and enable, because
 * it creates radiobuttonArray sized to items. Each button's array index equals the index of its
 * item.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Composite;

public class PopupRadiobuttonTile {

	@SuppressWarnings("unused")
	private static Log log = LogFactory.getLog(PopupRadiobuttonTile.class);

	final int layoutNumColumns = 3;

	ButtonWrapper[] radiobuttonArray;
	
	IBusinessObjectVerwaltung<IBusinessObject> bean = null;

	WidgetFactory guiUtil = new WidgetFactory(2);

	String name;
	String[] items;

	/**
	 * Konstruktor
	 */
	protected PopupRadiobuttonTile(String name, String[] items) {
		bean = ServerConnection.getInstance().getObjectVerwaltung();
		this.name = name;
		this.items = items;
	}

	/**
	 * Widgets erzeugen
	 */
	protected void createContent(Composite parent) throws MappingException {

		radiobuttonArray = new ButtonWrapper[items.length];
 
		Composite spacer = GuiContainer.newSpacer(parent);
		Composite c = GuiContainer.newFillComposite(spacer, 1);

		// je Eintrag einen Radiobutton erzeugen
		
		for (int i = 0; i < items.length ; i++) {
			radiobuttonArray[i] = guiUtil.createRadiobox(c, items[i], null);
		}
		

	}

	protected void setData(String value)
			throws MappingException, DatabaseException {
			
		for (int i = 0; i < items.length; i++) {
			// Every item equal to value gets its button checked. If none matches, no button is set
			// and getIndex falls back to 0.
			if (Util.equals(items[i], value)) {
				radiobuttonArray[i].setValue(true);
			}	
		}		
	}

	protected String getData() throws MappingException, DatabaseException {

		// With no button selected this returns items[0], so at least one item is required.
		return items[getIndex()];
	} // getData

	
	protected int getIndex() {
		for ( int i = 0; i < items.length; i++) {
			if (radiobuttonArray[i].getValue()) {
				return i;
			}
		}
		return 0;
	}

	
	
	public void enable(boolean flag) {

		for (int i = 0; i < items.length; i++) {
			radiobuttonArray[i].getWidget().setEnabled(flag);
		}
	}

}
