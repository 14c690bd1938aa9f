/*
 * Fills the three text cells of a Parameter row, which are name, value and remark, each passed
 * through Util.NotNull.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.LabelProvider;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Parameter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ParameterLabelProvider extends LabelProvider {

    private static Log log = LogFactory.getLog(ParameterLabelProvider.class);

    public String getColumnText(Object object, int columnIndex) {
        String result = "";

        try {
            Parameter parameter = (Parameter) object;


            // The indices come from ParameterTableController, so renumbering there changes which
            // field lands in which cell. An unknown index or an exception leaves the empty string,
            // and the exception message is logged.
            if (columnIndex == ParameterTableController.COLIDX_NAME) {
                result = Util.NotNull(parameter.getName());
            } else if (columnIndex == ParameterTableController.COLIDX_VALUE) {
                result = Util.NotNull(parameter.getValue());
            } else if (columnIndex == ParameterTableController.COLIDX_BEMERKUNG) {
                result = Util.NotNull(parameter.getBemerkung());
            }
        }
		catch(Exception e) {
			log.error(e.getMessage());
		}
        return result;
    }
}
