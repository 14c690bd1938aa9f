/*
 * Renders JobParameter rows as text cells and as true/false icons for the three flag columns
 * Bereich, Filter and Sort. The text cells are number, type name, the various names, button,
 * default value, description and fix value. Both text and image lookups are keyed on the column
 * constants of JobParameterTableController, so the two classes have to change together when
 * columns move.
 */
package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.LabelProvider;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.client.gui.util.Resources.ICON;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.JobParameter;
import de.alvozo.common.datamodel.enumtypes.JobParameterTyp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.graphics.Image;

public class JobParameterLabelProvider extends LabelProvider {

    private static Log log = LogFactory.getLog(JobParameterLabelProvider.class);

    /**
     * Each text column is matched in turn. The sort id is printed as a plain integer, the type id
     * is turned into its display name by JobParameterTyp.getNameById, and string fields pass
     * through Util.NotNull. The flag columns match no branch and get the empty string, because
     * getColumnImage draws them.
     */
    public String getColumnText(Object object, int columnIndex) {
        String result = "";

        try {
            JobParameter jobParameter = (JobParameter) object;


            if (columnIndex == JobParameterTableController.COLIDX_NR) {
                result = Integer.toString(jobParameter.getSortId());
            } else if (columnIndex == JobParameterTableController.COLIDX_TYP) {
                result = JobParameterTyp.getNameById(jobParameter.getTyp());
            } else if (columnIndex == JobParameterTableController.COLIDX_PARAMETERNAME) {
                result = Util.NotNull(jobParameter.getParameterName());
            } else if (columnIndex == JobParameterTableController.COLIDX_GUINAME) {
                result = Util.NotNull(jobParameter.getGuiName());
            } else if (columnIndex == JobParameterTableController.COLIDX_VARNAME) {
                result = Util.NotNull(jobParameter.getVarName());
            } else if (columnIndex == JobParameterTableController.COLIDX_BUTTON) {
                result = Util.NotNull(jobParameter.getButtonName());
            } else if (columnIndex == JobParameterTableController.COLIDX_VORGABE) {
                result = Util.NotNull(jobParameter.getVorgabe());
            } else if (columnIndex == JobParameterTableController.COLIDX_BESCHREIBUNG) {
                result = Util.NotNull(jobParameter.getBeschreibung());
            } else if (columnIndex == JobParameterTableController.COLIDX_FIX) {
                result = Util.NotNull(jobParameter.getFix());
            }
        } catch (Exception e) {
            // A failed cast or getter throws before result is reassigned, so the cell stays empty
            // and only the exception message is logged.
            log.error(e.getMessage());
        }
        return result;
    }

    /**
     * For the Bereich, Filter and Sort columns this returns the BOOLEAN_TRUE or BOOLEAN_FALSE icon
     * from Resources, according to the flag. Every other column, and any exception, yields null,
     * so JFace draws no image in that cell.
     */
    @Override
    public Image getColumnImage(Object object, int columnIndex) {
        try {
            JobParameter jobParameter = (JobParameter) object;

            if (columnIndex == JobParameterTableController.COLIDX_BEREICH) {
                if (jobParameter.isBereich()) return Resources.getInstance().getImage(ICON.BOOLEAN_TRUE);
                else return Resources.getInstance().getImage(ICON.BOOLEAN_FALSE);
            }
            if (columnIndex == JobParameterTableController.COLIDX_FILTER) {
                if (jobParameter.isFilter()) return Resources.getInstance().getImage(ICON.BOOLEAN_TRUE);
                else return Resources.getInstance().getImage(ICON.BOOLEAN_FALSE);
            }
            if (columnIndex == JobParameterTableController.COLIDX_SORT) {
                if (jobParameter.isSort()) return Resources.getInstance().getImage(ICON.BOOLEAN_TRUE);
                else return Resources.getInstance().getImage(ICON.BOOLEAN_FALSE);
            }
        } catch (Exception e) {
            log.error(e.getMessage());
        }

        return null;
    }
}
