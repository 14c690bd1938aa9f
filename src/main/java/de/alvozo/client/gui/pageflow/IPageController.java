package de.alvozo.client.gui.pageflow;

import de.alvozo.client.gui.action.toolbar.ISaveable;
import de.alvozo.common.datamodel.IBusinessObject;

import org.eclipse.swt.widgets.Composite;

/**
 * All Pages have to implements this interface.
 * 
 */
public interface IPageController extends ISaveable {

    /**
     * Describes how many table rows are selected: none, exactly one, or more than one.
     */
    public enum PageSelectionStatus {
        /** Es wurde keine Zeile selektiert */
        noSelection,

        /** Es wurde eine Zeile selektiert */
        oneLineSelected,

        /** Es wurden mehrere Zeilen selektiert */
        multiLinesSelected
    }

    /** Mögliche Modus für das Popup */
    public enum SelectMode {
        /** Der Detail-Button wird angezeigt */
        withPopup,

        /** Der Detail-Button wird nicht angezeigt */
        withoutPopup
    }

    /**
     * Defines how the user is allowed to change current page.
     */
    public enum PageEditStatus {
        /**
         * PageController returns disabled unless a subclass overrides getPageEditStatus. The two
         * enabled values tell creating a new object apart from updating an existing one.
         */
        disabled,
        enabledforNew,
        enabledforUpdate
    }

    /**
     * in popupmode wird die Toolbar ausgeschaltet
     */
    public void setPopupMode();

    /**
     * in popupmode wird die Toolbar ausgeschaltet
     */
    public boolean isPopupMode();

    /**
     * 
     * @param parent
     *            is the parent composite for the page, for the most pages it is the mainComposite.
     */
    public void openPage(Composite parent);

    public boolean isLoadAllDataDuringInitialization();

    public void closePage();

    /**
     * Wenn eine Seite durch anwenden des Filters eine Liste aus vorhergehenden Daten ausfiltert
     * so muss diese methode auf die entsprechende page angewandt werden.
     */
    public void initializeValue(Object initValue);

    /**
     * Es wird angefragt, ob Daten geändert wurden
     */
    public boolean isDataChanged();

    /**
     * Es wird angefragt, ob Änderungen verworfen werden sollen
     */
    public boolean isDiscardChanges();

    /**
     * PageFlowController.setTitle appends this text to the shell title each time the page is
     * opened with gotoNewPage.
     */
    public String getTitle();

    /**
     * Es wird das Business Object der aktuellen Seite zurückgegeben, sonst null.
     */
    public IBusinessObject getCurrentBusinessObject();

    public void terminate();

    /**
     * The page controller must know his property
     */
    public PageEditStatus getPageEditStatus();

    /**
     * The default getTitle in PageController reads the title of this constant, so implementations
     * that rely on it must not return null.
     */
    public Page getPage();

    /** Wenn es einen Filter gibt, soll dort der Cursor gesetzt werden. */
    public void setFocusOnFilterHeader();

}
