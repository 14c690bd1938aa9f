/*
 * Produces cell text for AnalyseSchluesselThema rows across columns 1 to 12, in the order of the
 * COLIDX constants in AnalyseSchluesselThemaTableController. Integer fields pass through
 * Converter.intToString and the two flags through Converter.booleanToGuiString, while string
 * fields are returned unchanged.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.LabelProvider;
import de.alvozo.common.core.Converter;
import de.alvozo.common.datamodel.admin.AnalyseSchluesselThema;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AnalyseSchluesselThemaLabelProvider extends LabelProvider
{
	private static Log log = LogFactory.getLog(AnalyseSchluesselThemaLabelProvider.class);

	@Override
	public String getColumnText(Object element, int columnIndex)
	{
		// An element of another type is caught, logged and shown as the empty string, as is any
		// index without a branch.
		try
		{
			AnalyseSchluesselThema object = (AnalyseSchluesselThema) element;
			if (columnIndex == 1)
			{
				return object.getHaus();
			}

			if (columnIndex == 2)
			{
				return Converter.intToString(object.getSort());
			}

			// This is tested before columns 3 and 4, but each branch checks a different index, so
			// the order of the tests changes no result. Index 5 is Überschrift, 3 is Anzeigen and
			// 4 is DZ.
			if (columnIndex == 5)
			{
				return Converter.booleanToGuiString(object.isUeberschrift());
			}

			if (columnIndex == 3)
			{
				return Converter.booleanToGuiString(object.isAnzeigen());
			}

			if (columnIndex == 4)
			{
				return Converter.intToString(object.getDoppelzeichen());
			}

			if (columnIndex == 6)
			{
				return object.getFrage();
			}

			if (columnIndex == 7)
			{
				return object.getAntwort();
			}

			if (columnIndex == 8)
			{
				return object.getPlaneten();
			}

			if (columnIndex == 9)
			{
				return object.getHaeuser();
			}

			if (columnIndex == 10)
			{
				return object.getTkzs();
			}

			if (columnIndex == 11)
			{
				return object.getAspekte();
			}

			if (columnIndex == 12)
			{
				return object.getHerrscher();
			}
		}
		catch (Exception e)
		{
			log.error(e.getMessage());
		}
		return "";
	}
}
