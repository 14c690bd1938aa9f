package de.alvozo.client.gui.pageflow;

import de.alvozo.client.gui.action.toolbar.SaveAction;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.ToolbarWrapper;
import de.alvozo.common.datamodel.IBusinessObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Composite;

/**
 * All Pages have to implements this interface.
 * 
 */
public abstract class PageController implements IPageController {

    private static Log log = LogFactory.getLog(PageController.class);

    /** Mögliche Rückgabwerte für PopupQuestion */
    public static final int SAVE_AND_LEAVE = 0;
    /**
     * discardChangesPopup reads the answer of popupTripleQuestion as one of these three values.
     * Only ABORT stops navigation in isDiscardChanges.
     */
    public static final int DONT_SAVE_BUT_LEAVE = 1;
    public static final int ABORT = 2;

    boolean isPopup = false;
    ToolbarWrapper toolbarWrapper = new ToolbarWrapper();

    /**
     * in popupmode wird die Toolbar ausgeschaltet
     */
    @Override
    public void setPopupMode() {
        isPopup = true;
        // The flag and the toolbar are switched together. A wrapper set later through
        // setToolbarWrapper is not deactivated here.
        toolbarWrapper.setActive(false);
    }

    /**
     * in popupmode wird die Toolbar ausgeschaltet
     */
    @Override
    public boolean isPopupMode() {
        return isPopup;
    }

    /**
     * 
     * @param parent
     *            is the parent composite for the page, for the most pages it is the mainComposite.
     */
    @Override
    public void openPage(Composite parent) {
        // Override this
    }

    @Override
    public void closePage() {
        // Override this
    }

    /**
     * Wenn eine Seite durch anwenden des Filters eine Liste aus vorhergehenden Daten ausfiltert
     * so muss diese methode auf die entsprechende page angewandt werden.
     */
    @Override
    public void initializeValue(Object initValue) {
        // Override this
    }

    /**
     * Es wird angefragt, ob Daten geändert wurden
     */
    @Override
    public boolean isDataChanged() {
        // Override this
        return false;
    }

    /**
     * Es wird angefragt, ob Änderungen verworfen werden sollen
     */
    @Override
    public boolean isDiscardChanges() {
        // Returns true for SAVE_AND_LEAVE and for DONT_SAVE_BUT_LEAVE, so the page is left after
        // saving or after discarding.
        int answer = discardChangesPopup();
        return (answer != ABORT);
    }

    /**
     * Popup zum abspeichern oder nicht speichern von geänderten Daten wird angezeigt und evt.
     * ausgeführt
     * 
     * @return user audwahl
     */
    public int discardChangesPopup() {

        // Without changes no popup is shown and this default is returned, so the caller may leave
        // the page.
        int answer = DONT_SAVE_BUT_LEAVE;

        try {

            if (isDataChanged()) {
                answer = MainApplicationWindow.getInstance().popupTripleQuestion(
                        "Daten wurden geändert. Möchten Sie die Änderungen speichern?");
                if (answer == SAVE_AND_LEAVE) {

                    SaveAction sa = new SaveAction(this);
                    sa.save();
                }
                // On ABORT neither saving nor discarding runs.
                if (answer == DONT_SAVE_BUT_LEAVE) {

                    doDiscardChanges();
                }
            }

            return answer;
        } catch (Exception e) {
            // Any exception, including one from saving or discarding, is reported and turned into
            // ABORT, so the caller stays on the current page.
            ErrorHandler.handleUnknownError(log, e);
            return ABORT;
        }
    }

    /**
     * Speichern. Wenn false wird abgebrochen
     */
    @Override
    public boolean preSave() {

        return true;
    }

    /**
     * Speichervorbereitung, diese soll überschrieben bzw implementiert werden. Erforderliche
     * Einträge für Person sollten von hier überprüft werden.
     */
    @Override
    public boolean isSaveable() {

        return true;
    }

    @Override
    public String getSaveableValidationError() {
        return "";
    }

    /**
     * Called from discardChangesPopup only when the user chose DONT_SAVE_BUT_LEAVE. It does
     * nothing by default.
     */
    protected void doDiscardChanges() {

        // bei bedarf in der überschriebenen controlklasse zu implementieren...
    }

    /**
     * Es wird das Business Object der aktuellen Seite zurückgegeben, sonst null.
     */
    @Override
    public IBusinessObject getCurrentBusinessObject() {
        // Override this
        return null;
    }

    public ToolbarWrapper getToolbarWrapper() {
        return toolbarWrapper;
    }

    public void setToolbarWrapper(ToolbarWrapper toolbarWrapper) {
        this.toolbarWrapper = toolbarWrapper;
    }

    @Override
    public void terminate() {
        // Override this
    }

    /**
     * The page controller must know his property
     */
    @Override
    public PageEditStatus getPageEditStatus() {
        // Override this
        return PageEditStatus.disabled;
    }

    @Override
    public String getTitle() {
        // Depends on getPage returning a non-null Page. The text follows Page.getTitle, including
        // changes made through Page.setTitle.
        return this.getPage().getTitle();
    }

}
