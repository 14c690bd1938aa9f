/*
 * Resizable dialog that shows one AnalyseResult, plus an optional Herrscher result list, through a
 * PopupAnalyseTile. The onlyInfoPopup flag chooses between a read-only view with no title and a
 * single OK button, and an editable view with a title, an enabled tile and an abort button. In the
 * editable view OK reads the result back from the tile, and getBusinessObject returns it after
 * closing; every other way of closing leaves it null.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.common.calculation.AnalyseResult;
import de.alvozo.common.calculation.HerrscherResultList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PopupAnalyseDialog extends TitleAreaDialog {
    private static Log log = LogFactory.getLog(PopupAnalyseDialog.class);

    public static final int OK_ID = 0;
    public static final int ABORT_ID = 1;
    public static final int EMPTY_ID = 2;

    PopupAnalyseTile tile = null;
    AnalyseResult analyseResult;
    HerrscherResultList herrscherResultList;
    boolean onlyInfoPopup;

    public PopupAnalyseDialog(Shell parentShell) {
        // Info-only dialog without data; the tile is still built, with null inputs.
        this(parentShell, null, null, true);
    }

    public PopupAnalyseDialog(Shell parentShell, AnalyseResult analyseResult, HerrscherResultList herrscherResultList,
            boolean onlyInfoPopup) {
        super(parentShell);
        log.debug("PopupAnalyseDialog initialisiert - Start");
        
        this.analyseResult = analyseResult;
        this.onlyInfoPopup = onlyInfoPopup;
        this.herrscherResultList = herrscherResultList;
        tile = new PopupAnalyseTile();
        
        log.debug("PopupAnalyseDialog initialisiert - Ende");
    }
    
    @Override
    protected void setShellStyle(int newShellStyle) {
        // Adds SWT.RESIZE to the style JFace passes in and keeps its other bits.
        super.setShellStyle(newShellStyle | SWT.RESIZE);
    }

    @Override
    protected Control createContents(Composite parent) {
        Control contents = super.createContents(parent);
        if (!onlyInfoPopup) {
            setTitle("Analyse");
        }
        return contents;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        try {
            tile.createContent(composite, analyseResult, herrscherResultList);
            // Disabled in info mode, so the content can be viewed but not edited.
            tile.enable(!onlyInfoPopup);
            // Gives the dialog area a size of 700 by 300 pixels after the tile has filled it.
            composite.setSize(700,300);
        } catch (Exception e) {
            MainApplicationWindow.getInstance().popupError("technischer Fehler. " + e.getMessage());
        }
        return composite;
    }

    @Override
    protected void buttonPressed(int buttonId) {
        try {
            // Cleared first, so an abort, an info-only OK or a failure in tile.getData all leave
            // getBusinessObject returning null.
            analyseResult = null;
            setReturnCode(buttonId);

            if (!onlyInfoPopup && buttonId == OK_ID) {
                analyseResult = tile.getData();
                // validation returns true for any input, so this branch never keeps the dialog
                // open.
                if (!validation(analyseResult)) {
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

    public AnalyseResult getBusinessObject() {
        return analyseResult;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, OK_ID, "OK", true);
        // In info mode only OK is offered, and it only closes.
        if (!onlyInfoPopup) {
            createButton(parent, ABORT_ID, "Abbrechen", false);
        }
    }

    private boolean validation(AnalyseResult analyseResult) {
        return true;
    }

}
