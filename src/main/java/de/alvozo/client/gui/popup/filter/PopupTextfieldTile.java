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
import org.eclipse.swt.widgets.Composite;

/**
 * This class is the core element of the popup! It holds the text field.
 * 
 */
public class PopupTextfieldTile
{
	private static Log log = LogFactory.getLog(PopupTextfieldTile.class);

	/**
	 * Number of columns of the layout
	 * 
	 */
	final int layoutNumColumns = 3;

	TextWrapper text;

	IBusinessObjectVerwaltung<IBusinessObject> bean = null;

	WidgetFactory guiUtil = new WidgetFactory(2);

	String name;

	/**
	 * Creates the tile for the given field name.
	 * 
	 * @param name
	 */
	protected PopupTextfieldTile(String name)
	{
		super();

		// Handle to data
		bean = ServerConnection.getInstance().getObjectVerwaltung();

		this.name = name;
	}

	/**
	 * Creates the widgets of the tile.
	 * 
	 * @param parent the parent composite to bind the tile composite
	 * @throws MappingException
	 */
	protected void createContent(Composite parent, int limit) throws MappingException
	{
		/**
		 * Create the layout
		 */

		// Erzeugt nen vertikalen Spacer
		Composite spacer = GuiContainer.newSpacer(parent);

		Composite c = GuiContainer.newFillComposite(spacer, 1);
		// The height is half the main window's height at the moment the tile is built, so later
		// resizing of the window does not change it.
		int hight = MainApplicationWindow.getInstance().getShell().getSize().y / 2;

		text = guiUtil.createScrollTextBlock(c, name, hight, 1);
		// A limit of zero or less leaves the text length unbounded.
		if (limit > 0)
			text.getWidget().setTextLimit(limit);
	}

	/**
	 * Only valid after createContent, which creates the text field.
	 */
	protected void setData(String value) throws MappingException, DatabaseException
	{
		text.setValue(value);
	}

	protected String getData() throws MappingException, DatabaseException
	{

		return text.getValue();
	}

	/**
	 * Enables / Disables the edit-fields of the popup
	 * 
	 * @param flag
	 */
	public void enable(boolean flag)
	{
		// Read-only rather than disabled, so the text can still be selected and copied.
		text.getWidget().setEditable(flag);
	}
}
