/*
 * Turns an Analyse row into cell text for columns 1 to 14, matching the COLIDX constants of
 * AnalyseTableController. getSort1, getSort2, getStufe1 and getStufe2 are ints rendered through
 * Converter.intToString. Every other column returns a string getter unchanged.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.LabelProvider;
import de.alvozo.common.core.Converter;
import de.alvozo.common.datamodel.admin.Analyse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AnalyseLabelProvider extends LabelProvider
{
	private static Log log = LogFactory.getLog(AnalyseLabelProvider.class);

	@Override
	public String getColumnText(Object element, int columnIndex)
	{
		// Index 0, any index above 14 and a failed cast on a non-Analyse element all end by
		// returning the empty string, with the cast failure logged first.
		try
		{
			Analyse object = (Analyse) element;
			if (columnIndex == 1)
			{
				return object.getHoroskop();
			}

			// Columns 2 to 5 hold int values and are converted here. AnalyseTableController
			// compares these same four columns by their getter values when sorting.
			if (columnIndex == 2)
			{
				return Converter.intToString(object.getSort1());
			}

			if (columnIndex == 3)
			{
				return Converter.intToString(object.getSort2());
			}

			if (columnIndex == 4)
			{
				return Converter.intToString(object.getStufe1());
			}

			if (columnIndex == 5)
			{
				return Converter.intToString(object.getStufe2());
			}

			if (columnIndex == 6)
			{
				return object.getPlanet1();
			}

			if (columnIndex == 7)
			{
				return object.getPlanet2();
			}

			if (columnIndex == 8)
			{
				return object.getTkz1();
			}

			if (columnIndex == 9)
			{
				return object.getTkz2();
			}

			if (columnIndex == 10)
			{
				return object.getAspekt();
			}

			if (columnIndex == 11)
			{
				return object.getHaus();
			}

			if (columnIndex == 12)
			{
				return object.getText1();
			}

			if (columnIndex == 13)
			{
				return object.getText2();
			}

			if (columnIndex == 14)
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
