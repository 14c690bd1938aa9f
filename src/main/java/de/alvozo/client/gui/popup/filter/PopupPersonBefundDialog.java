/*
 * Shows a PersonBefund in a resizable JFace title-area dialog, either as an editable entry form or
 * as a read-only info popup. The constructor hands the object to a PopupPersonBefundTile.
 * createDialogArea builds the tile's widgets and fills them from that object. When OK is pressed
 * in edit mode, buttonPressed copies the edited values back through the tile. Callers compare the
 * result of open() with the button ids and then read getValue.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.common.datamodel.admin.PersonBefund;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Popup, um einen PersonBefund in einem Dialog anzuzeigen bzw. anzulegen oder den Anlegen-Prozess abzubrechen
 */

public class PopupPersonBefundDialog extends TitleAreaDialog {
    private static Log log = LogFactory.getLog(PopupPersonBefundDialog.class);
    /**
     * Used as button ids by createButtonsForButtonBar. buttonPressed stores the pressed id as the
     * return code, so open() returns one of these.
     */
    public static final int OK_ID = 0;
    public static final int ABORT_ID = 1;
    public static final int EMPTY_ID = 2;

    PopupPersonBefundTile tile = null;
    PersonBefund personBefund;
    /**
     * When true, the dialog is read-only: there is no title hint, the fields are not editable, and
     * only the OK button is shown.
     */
    boolean onlyInfoPopup;
    /**
     * Maximum length for the Text block. The tile applies it only when it is above 0, so the
     * default of 0 means no limit.
     */
    int limit = 0;

    /**
     * Konstruktur
     * @param parentShell
     * @param  personBefund
     */

    public PopupPersonBefundDialog(Shell parentShell, PersonBefund personBefund) {
        // Editable dialog without a text limit.
        this(parentShell, 0, personBefund, false);
    }

    public PopupPersonBefundDialog(Shell parentShell, int limit, PersonBefund personBefund, boolean onlyInfoPopup) {
        super(parentShell);
        this.personBefund = personBefund;
        this.onlyInfoPopup = onlyInfoPopup;
        this.limit = limit;
        tile = new PopupPersonBefundTile(personBefund);
    }

    @Override
    protected void setShellStyle(int newShellStyle) {
        // Adds SWT.RESIZE to the style the base dialog requests, so the user can enlarge the
        // window to read long texts.
        super.setShellStyle(newShellStyle | SWT.RESIZE);
    }

    /**
     * Erzeugt den Content
     * @param  parent
     * @return {@link Control}
     */

    @Override
    protected Control createContents(Composite parent) {
        Control contents = super.createContents(parent);

        // The title and input hint are set only in edit mode.
        if (!onlyInfoPopup) {
            setTitle("Daten erfassen");
            setMessage("Bitte ergänzen Sie die Daten.", IMessageProvider.INFORMATION);
        }

        return contents;
    }

    /**
     * Erzeugt Die Controlls
     * @param  parent
     * @return {@link Control}
     */

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        // Any failure while building or filling the tile is shown as an error popup instead of
        // aborting the dialog. The dialog still opens with whatever part of the area was built.
        try {
            tile.createContent(composite, limit);
            // enable must follow createContent, because the widgets it switches only exist after
            // that call.
            tile.enable(!onlyInfoPopup);
            tile.setData(personBefund);
        } catch (Exception e) {
            MainApplicationWindow.getInstance().popupError("technischer Fehler. " + e.getMessage());
        }
        return composite;
    }

    /**
     * Button pressed
     * @param buttonId
     */

    @Override
    protected void buttonPressed(final int buttonId) {
        try {
            // The return code is set before close, so open() returns the pressed id. In info mode,
            // OK only closes, and personBefund keeps the object passed in.
            setReturnCode(buttonId);
            if (!onlyInfoPopup && buttonId == OK_ID) {
                // getData writes the widget values into the PersonBefund the tile last received
                // and returns it. The caller's object is therefore changed in place, and only on
                // OK.
                personBefund = tile.getData();
                close();
            }
            else {
                close();
            }
        }
        catch (Exception e) {
            // If getData throws, close is skipped and the dialog stays open after the error is
            // handled.
            ErrorHandler.handleUnknownError(log, e);
        }
    }

    /**
     * After Abbrechen, this is still the constructor's object, unchanged by the tile.
     */
    public PersonBefund getValue() {
        return personBefund;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // create OK and Cancel buttons by default
        createButton(parent, OK_ID, "OK", true);
        // Info popups get only the OK button.
        if (!onlyInfoPopup) {
           createButton(parent, ABORT_ID, "Abbrechen", false);
        }
     }
}
