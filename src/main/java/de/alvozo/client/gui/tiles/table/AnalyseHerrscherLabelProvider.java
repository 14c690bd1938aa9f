/*
 * Supplies the cell text for table rows holding AnalyseHerrscher objects. Column indices 1 to 5
 * map to getHoroskop, getHerrscher, getTkz, getHaus and getTextkey, in the order of the COLIDX
 * constants in AnalyseHerrscherTableController.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.LabelProvider;
import de.alvozo.common.datamodel.admin.AnalyseHerrscher;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AnalyseHerrscherLabelProvider extends LabelProvider
{
	private static Log log = LogFactory.getLog(AnalyseHerrscherLabelProvider.class);

	@Override
	public String getColumnText(Object element, int columnIndex)
	{
		// A row that is not an AnalyseHerrscher fails the cast, is logged and falls through to the
		// empty string. Column 0 and any index above 5 also get the empty string.
		try
		{
			AnalyseHerrscher object = (AnalyseHerrscher) element;
			if (columnIndex == 1)
			{
				return object.getHoroskop();
			}

			if (columnIndex == 2)
			{
				return object.getHerrscher();
			}

			if (columnIndex == 3)
			{
				return object.getTkz();
			}

			if (columnIndex == 4)
			{
				return object.getHaus();
			}

			if (columnIndex == 5)
			{
				return object.getTextkey();
			}
		}
		catch (Exception e)
		{
			log.error(e.getMessage());
		}
		return "";
	}
}
