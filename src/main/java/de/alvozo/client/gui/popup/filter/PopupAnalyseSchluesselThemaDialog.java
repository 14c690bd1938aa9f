/*
 * Resizable dialog that displays an AnalyseSchluesselThemaList through a
 * PopupAnalyseSchluesselThemaTile built in the constructor. onlyInfoPopup chooses between a
 * read-only view with no title and just OK, and an editable view titled "Analyse: " plus the given
 * title, with the tile enabled and an abort button. On an editable OK the list is read back from
 * the tile and returned by getBusinessObject; any other button leaves that null.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.common.calculation.AnalyseSchluesselThemaList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PopupAnalyseSchluesselThemaDialog extends TitleAreaDialog {
    private static Log log = LogFactory.getLog(PopupAnalyseSchluesselThemaDialog.class);

    public static final int OK_ID = 0;
    public static final int ABORT_ID = 1;
    public static final int EMPTY_ID = 2;

    PopupAnalyseSchluesselThemaTile tile = null;
    String title;
    AnalyseSchluesselThemaList analyseSchluesselThemaList;
    boolean onlyInfoPopup;

    public PopupAnalyseSchluesselThemaDialog(Shell parentShell) {
        // Info-only dialog with an empty title and a null list handed to the tile.
        this(parentShell, "", null, true);
    }

    public PopupAnalyseSchluesselThemaDialog(Shell parentShell, String title,
            AnalyseSchluesselThemaList analyseSchluesselThemaList, boolean onlyInfoPopup) {
        super(parentShell);
        this.analyseSchluesselThemaList = analyseSchluesselThemaList;
        this.onlyInfoPopup = onlyInfoPopup;
        this.title = title;
        // Created here with the list, so the tile exists before createDialogArea calls
        // createContent on it.
        tile = new PopupAnalyseSchluesselThemaTile(analyseSchluesselThemaList);
    }
    
    @Override
    protected void setShellStyle(int newShellStyle) {
        // SWT.RESIZE is OR-ed into the passed style so the user can enlarge the dialog.
        super.setShellStyle(newShellStyle | SWT.RESIZE);
    }

    @Override
    protected Control createContents(Composite parent) {
        Control contents = super.createContents(parent);
        if (!onlyInfoPopup) {
            setTitle("Analyse: " + title);
        }
        return contents;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        try {
            tile.createContent(composite);
            // Enabled only when editing is allowed.
            tile.enable(!onlyInfoPopup);
        } catch (Exception e) {
            // A failure while building the tile is shown to the user, and the dialog still opens
            // with whatever the composite holds.
            MainApplicationWindow.getInstance().popupError("technischer Fehler. " + e.getMessage());
        }
        return composite;
    }

    @Override
    protected void buttonPressed(int buttonId) {
        try {
            // Reset first; only an editable OK assigns it again.
            analyseSchluesselThemaList = null;
            setReturnCode(buttonId);

            if (!onlyInfoPopup && buttonId == OK_ID) {
                analyseSchluesselThemaList = tile.getData();
                // validation accepts any list, so this branch never keeps the dialog open.
                if (!validation(analyseSchluesselThemaList)) {
                    return;
                }
                close(); // Ok
            } else {
                close(); // Abort
            }
        } catch (Exception e) {
            ErrorHandler.handleUnknownError(log, e);
        }

    }

    public AnalyseSchluesselThemaList getBusinessObject() {
        return analyseSchluesselThemaList;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, OK_ID, "OK", true);
        // Abort is offered only in the editable view.
        if (!onlyInfoPopup) {
            createButton(parent, ABORT_ID, "Abbrechen", false);
        }
    }

    private boolean validation(AnalyseSchluesselThemaList analyseSchluesselThemaList) {
        return true;
    }

}
