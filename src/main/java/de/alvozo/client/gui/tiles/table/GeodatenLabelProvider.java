/*
 * Provides cell text for Geodaten rows. Columns 1 to 7 map to getKontinent, getLkz, getPlz,
 * getOrt, getName1, getLatitude and getLongitude, in the order of GeodatenTableController's COLIDX
 * constants.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.LabelProvider;
import de.alvozo.common.datamodel.admin.Geodaten;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GeodatenLabelProvider extends LabelProvider
{
	private static Log log = LogFactory.getLog(GeodatenLabelProvider.class);
	
	@Override
	public String getColumnText(Object element, int columnIndex)
	{
		// A cast failure is logged and yields the empty string, the same result as an index
		// outside 1 to 7.
		try
		{
			Geodaten object = (Geodaten) element;
			if (columnIndex == 1)
			{
				return object.getKontinent();
			}
			
			if (columnIndex == 2)
			{
				return object.getLkz();
			}
			
			if (columnIndex == 3)
			{
				return object.getPlz();
			}
			
			if (columnIndex == 4)
			{
				return object.getOrt();
			}

			if (columnIndex == 5)
			{
				return object.getName1();
			}
			
			if (columnIndex == 6)
			{
				return object.getLatitude();
			}
			
			if (columnIndex == 7)
			{
				return object.getLongitude();
			}
		}
		catch (Exception e)
		{
			log.error(e.getMessage());
		}
		return "";
	}
}
