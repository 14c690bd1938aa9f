/*
 * Produces cell text for PersonBefund findings: the date formatted by Converter.dateToString, the
 * heading, and the body text.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.LabelProvider;
import de.alvozo.common.core.Converter;
import de.alvozo.common.datamodel.admin.PersonBefund;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PersonBefundLabelProvider extends LabelProvider {

    private static Log log = LogFactory.getLog(PersonBefundLabelProvider.class);

    public String getColumnText(Object object, int columnIndex) {
        String result = "";

        try {
            PersonBefund pendaten = (PersonBefund) object;

            // The index named COLIDX_GRUPPE selects the date cell, which matches the first header,
            // "Datum", in PersonBefundTableController.
            if (columnIndex == PersonBefundTableController.COLIDX_GRUPPE) {
                result = Converter.dateToString(pendaten.getDatum());
            } else if (columnIndex == PersonBefundTableController.COLIDX_UEBERSCHRIFT) {
                // Heading and text are returned exactly as the getters give them, so a null field
                // is returned as null rather than the empty string.
                result = pendaten.getUeberschrift();
            } else if (columnIndex == PersonBefundTableController.COLIDX_TEXT) {
                result = pendaten.getText();
            }
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        return result;
    }
}
