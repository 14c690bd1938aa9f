/*
 * Gives cell text for Gruppe rows: column 1 shows getName and column 2 shows getBeschreibung. Any
 * other index, or an element that is not a Gruppe, yields the empty string.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.LabelProvider;
import de.alvozo.common.datamodel.admin.Gruppe;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GruppeLabelProvider extends LabelProvider
{
	private static Log log = LogFactory.getLog(GruppeLabelProvider.class);
	
	@Override
	public String getColumnText(Object element, int columnIndex)
	{
		try
		{
			Gruppe object = (Gruppe) element;
			if (columnIndex == 1)
			{
				return object.getName();
			}
			
			if (columnIndex == 2)
			{
				return object.getBeschreibung();
			}
		}
		catch (Exception e)
		{
			// Only the exception message is logged, without the stack trace.
			log.error(e.getMessage());
		}
		return "";
	}
}
