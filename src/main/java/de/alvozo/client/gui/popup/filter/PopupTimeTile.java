package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Composite;

/**
 * This class is the core element of the popup! It holds the date and time fields.
 * 
 */
public class PopupTimeTile
{
	private static Log log = LogFactory.getLog(PopupTimeTile.class);

	/**
	 * Number of columns of the layout
	 * 
	 */
	final int layoutNumColumns = 3;

	TextWrapper geburtsdatum;

	TextWrapper geburtszeit;

	ButtonWrapper cetButton;

	IBusinessObjectVerwaltung<IBusinessObject> bean = null;

	WidgetFactory guiUtil = new WidgetFactory(2);

	String name;

	/**
	 * Creates the tile for the given field name.
	 * 
	 * @param name
	 */
	protected PopupTimeTile(String name)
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
	protected void createContent(Composite parent) throws MappingException
	{
		/**
		 * Create the layout
		 */

		// Erzeugt nen vertikalen Spacer
		Composite spacer = GuiContainer.newSpacer(parent);

		Composite left1 = GuiContainer.newFillComposite(spacer, 3);

		String tip = "CET = Central European Time\nUTC = Coordinated Universal Time (Weltzeit)";

		// -----------------------------------------------------
		// Geburtsdatum und Zeit
		// -----------------------------------------------------
		Composite rc = guiUtil.createRowComposite(left1, 3);
		// Each widget of this row gets span 1. Afterwards the span is set back to 2, the value
		// guiUtil was constructed with, for any later widgets.
		guiUtil.setDefaultSpan(1);
		guiUtil.createLabel(rc, "Datum/-Zeit", tip);
		geburtsdatum = guiUtil.createText(rc, "Datum (mm.tt.yyyy)\n\n" + tip, 90, 10);
		geburtszeit = guiUtil.createText(rc, "Zeit (hh:mm)\n\n" + tip, 90, 5);
		guiUtil.createLabel(rc, "CET");
		cetButton = guiUtil.createCheckbox(rc, "Ortszeit");

		guiUtil.setDefaultSpan(2);

		// Checked by default, so typed times are read as CET unless the user unchecks it.
		cetButton.setValue(true);
	}

	protected void setData(Date value) throws MappingException, DatabaseException
	{
		cetButton.getValue();
		// Always shown in CET, and the checkbox is re-checked to match. Reading unchanged fields
		// back with getData therefore gives the same instant.
		geburtsdatum.setValue(Converter.dateToString(value, "CET"));
		geburtszeit.setValue(Converter.timeToHHmmString(value, "CET"));

		cetButton.setValue(true);
	}

	protected Date getData() throws MappingException, DatabaseException
	{
		String datum = DateUtil.fixDate(geburtsdatum.getValue());
		String time = DateUtil.fixTime(geburtszeit.getValue());
		// Unchecked means the entered date and time are taken as UTC. Both are parsed in this one
		// zone: the date first, then the time is applied to it.
		String timezone = cetButton.getValue() ? "CET" : "UTC";

		Date date = Converter.stringToDate(datum, timezone);
		date = DateUtil.setTime(date, time, timezone);

		return date;
	}

	/**
	 * Enables / Disables the edit-fields of the popup
	 * 
	 * @param flag
	 */
	public void enable(boolean flag)
	{
		geburtsdatum.getWidget().setEditable(flag);
		geburtszeit.getWidget().setEditable(flag);
		// The checkbox is disabled because a button has no read-only state like the text fields.
		cetButton.setEnabled(flag);
	}
}
