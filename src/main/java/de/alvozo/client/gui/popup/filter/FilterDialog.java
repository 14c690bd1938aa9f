/*
 * Modal search dialog whose body is a tile supplied by PopupFilterController; the dialog area asks
 * the controller for the tile, builds it and preloads the initial filter object. On OK the tile's
 * edited filter is checked and passed to the controller's single-record database lookup, and a
 * found record is handed back through controller.setData before closing. Failed checks or an empty
 * lookup keep the dialog open, and closing the window frame clears the controller data, so callers
 * learn the outcome through the controller.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.common.datamodel.IBusinessObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class FilterDialog extends TitleAreaDialog {
    private static Log log = LogFactory.getLog(FilterDialog.class);

    /**
     * Button ids are also the return codes, because buttonPressed stores the pressed id via
     * setReturnCode: OK gives 1, abort gives 0.
     */
    public static final int ABORT_ID = 0;
    public static final int SELECTED_ID = 1;

    public static final int TRASH_ID = 1;
    public static final int SEARCH_ID = 1;

    public final String ABORT_LABEL = "Abbrechen";
    public final String SELECTED_LABEL = "Ok";

    Image ABORT_IMAGE = Resources.getInstance().getImage(Resources.ICON.SMALL_TERMINATE);
    Image TRASH_IMAGE = Resources.getInstance().getImage(Resources.ICON.BIG_TRASH);
    Image SEARCH_IMAGE = Resources.getInstance().getImage(Resources.ICON.SMALL_SEARCH);
    Image SELECT_IMAGE = Resources.getInstance().getImage(Resources.ICON.SMALL_SELECT_ITEM);

    public PopupFilterController controller;
    private PopupFilterTile filterTile;

    /**
     * Initial filter written into the tile on opening; replaced by the tile's current data when OK
     * is pressed.
     */
    private IBusinessObject filterObject;

    public FilterDialog(PopupFilterController controller, Shell parentShell, IBusinessObject filterObject) {
        super(parentShell);
        this.controller = controller;
        this.filterObject = filterObject;
    }

    @Override
    public void handleShellCloseEvent() {
        // Clearing first means a window-close leaves no earlier record behind for whoever reads
        // the controller afterwards.
        controller.setData(null);
        super.handleShellCloseEvent();
    }

    @Override
    protected void buttonPressed(int buttonId) {
        try {
            // Set before any check, so the return code reflects the last button even when the
            // dialog stays open.
            setReturnCode(buttonId);

            if (buttonId == SELECTED_ID) {
                // compile SearchObject
                filterObject = filterTile.getData();
                // Returning without close keeps the dialog open so the criteria can be corrected.
                if (!filterTile.checkFilterCriteria(filterObject)) {
                    return;
                }

                IBusinessObject result = controller.selectOneRecordFromDB(filterObject);

                if (result == null) {
                    return;
                }
                controller.setData(result);
                close(); // Ok
            } else {
                // Abort closes without touching the controller data, unlike a window-close.
                close(); // Abort
            }
        } catch (Exception e) {
            // Any failure is reported, and the dialog stays open because close is skipped.
            ErrorHandler.handleUnknownError(log, e);
        }
    }

    @Override
    protected Control createContents(Composite parent) {
        Control contents = super.createContents(parent);
        // Set after super.createContents, since the title area widgets exist only from then on.
        setTitle("Suchkriterium");
        setMessage("Bitte geben Sie ein Suchkriterium ein.", IMessageProvider.INFORMATION);
        return contents;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        try {
            filterTile = controller.createPopupFilterTile();
            filterTile.createContent(composite);
            // Must follow createContent, because the tile's widgets have to exist before data is
            // written into them.
            filterTile.setData(filterObject);
        } catch (Exception e) {
            MainApplicationWindow.getInstance().popupError("technischer Fehler. " + e.getMessage());
        }
        return composite;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, SELECTED_ID, SELECTED_LABEL, true);
        createButton(parent, ABORT_ID, ABORT_LABEL, false);
    }

    public IBusinessObject getData() {
        // filterTile is null until createDialogArea has run, so an earlier call ends in the error
        // popup and null.
        try {
            return filterTile.getData();
        }
        catch (Exception e) {
            MainApplicationWindow.getInstance().popupError("technischer Fehler. " + e.getMessage());
            return null;
        }
    }

    public void setData(IBusinessObject filterObject) {
        try {
            filterTile.setData(filterObject);
        }
        catch (Exception e) {
            MainApplicationWindow.getInstance().popupError("technischer Fehler. " + e.getMessage());
        }
    }

}
