/*
 * Supplies the cell text for a table of DokumentVorlage rows, choosing the field by comparing the
 * column index with the column constants of DokumentVorlageTableController.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.LabelProvider;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.DokumentVorlage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DokumentVorlageLabelProvider extends LabelProvider
{
	private static Log log = LogFactory.getLog(DokumentVorlageLabelProvider.class);

	@Override
	public String getColumnText(Object element, int columnIndex)
	{
		try
		{
			// A row of any other type fails this cast; the catch below logs it and the cell shows
			// an empty string.
			DokumentVorlage dokumentVorlage = (DokumentVorlage) element;

			if (columnIndex == DokumentVorlageTableController.COLIDX_BEREICH)
			{
				return Converter.intToNotNullString(dokumentVorlage.getBereich());
			}

			if (columnIndex == DokumentVorlageTableController.COLIDX_NAME)
			{
				return Util.NotNull(dokumentVorlage.getName());
			}

			if (columnIndex == DokumentVorlageTableController.COLIDX_TEMPLATE)
			{
				return Util.NotNull(dokumentVorlage.getTemplate());
			}
		}
		catch (Exception e)
		{
			// Only the message is logged, not the stack trace.
			log.error(e.getMessage());
		}
		// Reached for unmatched column indexes and after any exception.
		return "";
	}
}
