/*
 * Resizable dialog that lists several AnalyseResult entries through a PopupAnalyseResultListTile,
 * which receives the list in the constructor. With onlyInfoPopup set it has no title and only an
 * OK button. Otherwise the title is "Analyse: " plus the given title, the tile is enabled and an
 * abort button appears. getBusinessObject returns what tile.getData gave on an editable OK, and
 * null after any other button.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.common.calculation.AnalyseResult;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PopupAnalyseResultListDialog extends TitleAreaDialog {
    private static Log log = LogFactory.getLog(PopupAnalyseResultListDialog.class);

    public static final int OK_ID = 0;
    public static final int ABORT_ID = 1;
    public static final int EMPTY_ID = 2;

    PopupAnalyseResultListTile tile = null;
    String title;
    List<AnalyseResult> analyseResultList;
    boolean onlyInfoPopup;

    public PopupAnalyseResultListDialog(Shell parentShell) {
        // Passes a null list, so the tile's createContent throws when it iterates and
        // createDialogArea reports a technical error.
        this(parentShell, "", null, true);
    }

    public PopupAnalyseResultListDialog(Shell parentShell, String title, List<AnalyseResult> analyseResultList,
            boolean onlyInfoPopup) {
        super(parentShell);
        this.analyseResultList = analyseResultList;
        this.onlyInfoPopup = onlyInfoPopup;
        this.title = title;
        // The tile keeps this list reference and builds its buttons from it later, in
        // createDialogArea.
        tile = new PopupAnalyseResultListTile(analyseResultList);
    }
    
    @Override
    protected void setShellStyle(int newShellStyle) {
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
            tile.enable(!onlyInfoPopup);
        } catch (Exception e) {
            MainApplicationWindow.getInstance().popupError("technischer Fehler. " + e.getMessage());
        }
        return composite;
    }

    @Override
    protected void buttonPressed(int buttonId) {
        try {
            // Reset first, so every path except an editable OK leaves getBusinessObject returning
            // null.
            analyseResultList = null;
            setReturnCode(buttonId);

            if (!onlyInfoPopup && buttonId == OK_ID) {
                analyseResultList = tile.getData();
                // validation returns true for any list, so OK always closes here.
                if (!validation(analyseResultList)) {
                    return;
                }
                close(); // Ok
            } else {
                close(); // Abort
            }
        } catch (Exception e) {
            // Errors are reported and the dialog stays open.
            ErrorHandler.handleUnknownError(log, e);
        }

    }

    public List<AnalyseResult> getBusinessObject() {
        return analyseResultList;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, OK_ID, "OK", true);
        if (!onlyInfoPopup) {
            createButton(parent, ABORT_ID, "Abbrechen", false);
        }
    }

    private boolean validation(List<AnalyseResult> analyseResultList) {
        return true;
    }

}
