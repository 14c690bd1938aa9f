/*
 * Holds a single browser widget for PopupBrowserDialog: createContent places it inside a spacer
 * composite, setData loads a URL or value into it, getData reads its value back, and print
 * delegates to it. The widget exists only after createContent, so that call must come before
 * setData, getData or print.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.BrowserWrapper;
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

public class PopupBrowserTile {
	private static Log log = LogFactory.getLog(PopupBrowserTile.class);

	final int layoutNumColumns = 3;
  
	BrowserWrapper text;

	IBusinessObjectVerwaltung<IBusinessObject> bean 		= null;
	WidgetFactory guiUtil 							= new WidgetFactory(2);

	String name;
	
	protected PopupBrowserTile(String name) {
		// The bean is fetched from the server connection as soon as the tile is created, before
		// any content exists.
		bean = ServerConnection.getInstance().getObjectVerwaltung();
		this.name = name;
	}
	 
	protected void createContent(Composite parent) throws MappingException {
		Composite spacer = GuiContainer.newSpacer(parent);
			
		GuiContainer.newFillComposite(spacer, 1);
			
		int hight = MainApplicationWindow.getInstance().getShell().getSize().y/2;
		// The browser block has a fixed 500 by 500 size.
		text = guiUtil.createBrowserBlock(spacer, "Browser", 500,500, 1,SWT.NONE);
	}
	
	public void print() {
		text.print();
	}
	
	protected void setData(String value) throws MappingException, DatabaseException {
      text.setUrlOrValue(value);
  }
  
  protected String getData() throws MappingException, DatabaseException {
	  return text.getValue();
  }
  
}
