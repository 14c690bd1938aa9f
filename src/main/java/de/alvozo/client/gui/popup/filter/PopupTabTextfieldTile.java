/*
 * Lays out four scrollable text blocks on two tabs, the first two on the first tab and the last
 * two on the second, each labelled with the name given to the constructor. createContent must run
 * before setData, the getters and enable, because it creates text1 to text4. setData fills all
 * four fields in order, and each getter returns one field's current text.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;

/**
 * Vier Textfelder, verteilt auf zwei Reiter
 */
public class PopupTabTextfieldTile {

	@SuppressWarnings("unused")
	private static Log log = LogFactory.getLog(PopupTabTextfieldTile.class);

	final int layoutNumColumns = 3;

	int numberOfTExtfields = 4;
	
	TextWrapper text1;
	TextWrapper text2;
	TextWrapper text3;
	TextWrapper text4;
	
	IBusinessObjectVerwaltung<IBusinessObject> bean = null;

	WidgetFactory guiUtil = new WidgetFactory(2);

	String name1;
	String name2;
	String name3;
	String name4;
	

	/**
	 * Konstruktor
	 */
	protected PopupTabTextfieldTile(String name1, String name2, String name3, String name4) {
		bean = ServerConnection.getInstance().getObjectVerwaltung();
		
		this.name1 = name1;
		this.name2 = name2;
		this.name3 = name3;
		this.name4 = name4;
	}

	/**
	 * Widgets erzeugen
	 */
	protected void createContent(Composite parent, int limit) throws MappingException {

		// A fill composite with 4 columns wraps the tab folder.
		Composite spacer = GuiContainer.newFillComposite(parent, 4);
		
		CTabFolder tabFolder = GuiContainer.newCTabFolder(spacer);
		
		CTabItem tabItem1 = new CTabItem(tabFolder, SWT.NONE);
		CTabItem tabItem2 = new CTabItem(tabFolder, SWT.NONE);

		tabItem1.setText("Folgeschritt nach R. M.  Schäfer");
		tabItem2.setText("Herrscher in den Hausebenen");

		Composite tab1 = GuiContainer
				.newCTabItemComposite(tabFolder, tabItem1, this.layoutNumColumns);

		Composite tab2 = GuiContainer
				.newCTabItemComposite(tabFolder, tabItem2, this.layoutNumColumns);

		// Each text block sits in its own single-column composite: c1 and c2 go on the first tab,
		// c3 and c4 on the second.
		Composite c1 = GuiContainer.newFillComposite(tab1, 1);

		Composite c2 = GuiContainer.newFillComposite(tab1, 1);
		Composite c3 = GuiContainer.newFillComposite(tab2, 1);
		Composite c4 = GuiContainer.newFillComposite(tab2, 1);


		// Bezeichnungsfeld 
		guiUtil.createLabel(c1, "");
		guiUtil.createLabel(c2, "");
		guiUtil.createLabel(c3, "");
		guiUtil.createLabel(c4, "");
		
		// drei Viertel der Fensterhöhe
		int hight = MainApplicationWindow.getInstance().getShell().getSize().y * 3  / 4;
		
		// ScrollTextfelder erzeugen		
		text1 = guiUtil
				.createScrollTextBlock(c1, this.name1, hight, 1);
		text2 = guiUtil
				.createScrollTextBlock(c2, this.name2, hight, 1);
		
		text3 = guiUtil .createScrollTextBlock(c3, this.name3, hight, 1);
		
		text4 = guiUtil .createScrollTextBlock(c4, this.name4, hight, 1);
		
		
		// The SWT text limit caps how many characters can be typed into each field. With limit 0
		// or less, the widgets keep their default.
		if ( limit > 0) {
			text1.getWidget().setTextLimit(limit);
			text2.getWidget().setTextLimit(limit);
			text3.getWidget().setTextLimit(limit);
			text4.getWidget().setTextLimit(limit);
		}

		
	}

	protected void setData(String value1, String value2, String value3, String value4) 
			throws MappingException, DatabaseException {
		
		
		text1.setValue(value1);
		text2.setValue(value2);
		text3.setValue(value3);
		text4.setValue(value4);
	}

	protected String getValue1() {

		return text1.getValue();
	} 

	protected String getValue2() {

		return text2.getValue();
	} 

	protected String getValue3() {

		return text3.getValue();
	}
	protected String getValue4() {

		return text4.getValue();
	}
	

	/**
	 * Uses setEditable rather than setEnabled, so read-only text can still be selected and
	 * scrolled in the info popup.
	 */
	public void enable(boolean flag) {

		
		text1.getWidget().setEditable(flag);
		text2.getWidget().setEditable(flag);
		text3.getWidget().setEditable(flag);
		text4.getWidget().setEditable(flag);
		
	}
	
}
