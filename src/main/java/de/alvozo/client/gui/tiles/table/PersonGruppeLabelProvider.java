/*
 * Returns the group name and the description of a PersonGruppe for the two columns of
 * PersonGruppeTableController. Other indices give the empty string, and exceptions are logged by
 * message.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.LabelProvider;
import de.alvozo.common.datamodel.admin.PersonGruppe;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PersonGruppeLabelProvider extends LabelProvider {

    private static Log log = LogFactory.getLog(PersonGruppeLabelProvider.class);

    public String getColumnText(Object object, int columnIndex) {
        String result = "";

        try {
            PersonGruppe personGruppe = (PersonGruppe) object;

            if (columnIndex == PersonGruppeTableController.COLIDX_GRUPPE) {
                // Values are returned exactly as the getters give them, so a null field is
                // returned as null rather than the empty string.
                result = personGruppe.getGruppe();
            } else if (columnIndex == PersonGruppeTableController.COLIDX_BESCHREIBUNG) {
                result = personGruppe.getBeschreibung();
            }
        }
		catch(Exception e) {
			log.error(e.getMessage());
		}
        return result;
    }
}
