/*
 * Supplies cell text for history rows: the history timestamp through Converter.timeToString and,
 * for the extra column, the additional info looked up with the Mappings singleton.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.LabelProvider;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Mappings;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IHistorie;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HistorieLabelProvider extends LabelProvider {

    private static Log log = LogFactory.getLog(HistorieLabelProvider.class);

    /**
     * Any column other than the two history indices yields the empty string. So does any exception
     * from the cast or the getters, which is only logged with its message.
     */
    public String getColumnText(Object object, int columnIndex) {
        String result = "";

        try {
            IHistorie historie = (IHistorie) object;

            if (columnIndex == HistorieTableController.COLIDX_HIST) {
                result = Converter.timeToString(historie.getHistDate());
            } else if (columnIndex == HistorieTableController.COLIDX_STRING1) {
                result = Util.NotNull(historie.getHistZusatzinfo(Mappings.getInstance()));
            }
        }
		catch(Exception e) {
			log.error(e.getMessage());
		}
        return result;
    }
}
