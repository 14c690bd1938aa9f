/*
 * Renders DropdownText rows for the table defined by DropdownTextTableController. getColumnText
 * supplies text for the domain, key, sort, short text and long text columns, while getColumnImage
 * supplies a true or false icon for the default column only. The two methods split that one column
 * between them, so it carries an image and no text.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.LabelProvider;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.DropdownText;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.graphics.Image;

public class DropdownTextLabelProvider extends LabelProvider
{
	private static Log log = LogFactory.getLog(DropdownTextLabelProvider.class);

	@Override
	public String getColumnText(Object element, int columnIndex)
	{
		try
		{
			DropdownText dropdownText = (DropdownText) element;

			if (columnIndex == DropdownTextTableController.COLIDX_DOMAIN)
			{
				return Util.NotNull(dropdownText.getDomain());
			}

			if (columnIndex == DropdownTextTableController.COLIDX_TEXTID)
			{
				// The domain key and sort id go through Converter.intToNotNullString, while the
				// string fields go through Util.NotNull.
				return Converter.intToNotNullString(dropdownText.getDomainkey());
			}
			
			if (columnIndex == DropdownTextTableController.COLIDX_DEFAULT)
			{
				// Returns null rather than the empty string, leaving the cell to the image from
				// getColumnImage.
				return null;
			}

			if (columnIndex == DropdownTextTableController.COLIDX_SORTID)
			{
				return Converter.intToNotNullString(dropdownText.getSortId());
			}

			if (columnIndex == DropdownTextTableController.COLIDX_KURZTEXT)
			{
				return Util.NotNull(dropdownText.getKurztext());
			}

			if (columnIndex == DropdownTextTableController.COLIDX_LANGTEXT)
			{
				return Util.NotNull(dropdownText.getLangtext());
			}
		}
		catch (Exception e)
		{
			log.error(e.getMessage());
		}
		return "";
	}

	@Override
	public Image getColumnImage(Object element, int columnIndex)
	{
		try
		{
			// An element that is not a DropdownText is caught and logged. The method then returns
			// null, as it does for every column other than COLIDX_DEFAULT.
			DropdownText dropdownText = (DropdownText) element;

			if (columnIndex == DropdownTextTableController.COLIDX_DEFAULT)
			{
				// The icon is chosen by isDefaultValue and fetched from the Resources singleton.
				if (dropdownText.isDefaultValue())
				{
					return Resources.getInstance().getImage(Resources.ICON.BOOLEAN_TRUE);
				}
				else
				{
					return Resources.getInstance().getImage(Resources.ICON.BOOLEAN_FALSE);
				}
			}
		}
		catch (Exception e)
		{
			log.error(e.getMessage());
		}
		return null;
	}
}
