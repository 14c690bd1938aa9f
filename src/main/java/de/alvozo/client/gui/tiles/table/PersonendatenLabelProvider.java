/*
 * Produces the five text cells of a Personendaten row. These are the id converted by
 * Converter.intToString, first name, last name, birth date converted by Converter.dateToString,
 * and birthplace.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.LabelProvider;
import de.alvozo.common.core.Converter;
import de.alvozo.common.datamodel.admin.Personendaten;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PersonendatenLabelProvider extends LabelProvider {

    private static Log log = LogFactory.getLog(PersonendatenLabelProvider.class);

    public String getColumnText(Object object, int columnIndex) {
        String result = "";

        try {
            Personendaten pendaten = (Personendaten) object;

            // The branches are tested against PersonendatenTableController's indices 1 to 5. Any
            // other index, or an exception such as a failed cast, leaves the empty string, and the
            // exception message is logged.
            if (columnIndex == PersonendatenTableController.COLIDX_ID) {
                result = Converter.intToString(pendaten.getId());
            } else if (columnIndex == PersonendatenTableController.COLIDX_VORNAME) {
            	// Names and birthplace are passed on unwrapped, so a null field is returned as
            	// null rather than the empty string.
            	result = pendaten.getVorname();
            } else if (columnIndex == PersonendatenTableController.COLIDX_NACHNAME) {
                result = pendaten.getNachname();
            } else if (columnIndex == PersonendatenTableController.COLIDX_GEBURTSDATUM) {
                result = Converter.dateToString(pendaten.getGeburtsdatum());
            } else if (columnIndex == PersonendatenTableController.COLIDX_GEBURTSORT) {
                result = pendaten.getGeburtsort();
            } 
            
        }
		catch(Exception e) {
			log.error(e.getMessage());
		}
        return result;
    }
}
