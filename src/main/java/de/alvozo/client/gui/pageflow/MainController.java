/*
 * Entry-page controller: initializeValue only stores a value, and openPage later hands it to a new
 * MainComposite before that composite builds its content inside the given parent. Since
 * isDataChanged is false and save does nothing, leaving this page raises no save question.
 */
package de.alvozo.client.gui.pageflow;

import de.alvozo.client.gui.pages.main.MainComposite;
import de.alvozo.common.core.ApplicationProperties;

import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Composite;

public class MainController extends PageController implements IPageController {
    private static Log log = LogFactory.getLog(MainController.class);

    /**
     * Stays null when the page is reached through gotoNewPage(Page), which passes null.
     */
    Object initValue = null;

    public MainController() throws NamingException {
        log.debug("MainController initialisiert.");
    }

    @Override
    public Page getPage() {
        return Page.main;
    }

    @Override
    public void initializeValue(Object initValue) {
        this.initValue = initValue;
    }

    @Override
    public void openPage(Composite parent) {
        MainComposite composite = new MainComposite(this);
        composite.initializeValues(initValue);
        composite.createContent(parent);
        parent.layout();

        // Wenn Splash-Screen ausgeschaltet ist, gleich auf Personendatensuche-Seite wechseln
        boolean splashScreen = ApplicationProperties.getInstance().getBooleanProperty("application.splash.enabled");
        // This nested switch runs while the entry page is still the current one. Its
        // isDiscardChanges yields true because isDataChanged is false, so the jump goes through.
        if (!splashScreen) {
            PageFlowController.getInstance().gotoNewPage(Page.personendaten);
        }
    }

    @Override
    public void closePage() {
        log.debug("closePage");
    }

    @Override
    public void save() {
    }

    @Override
    public String getTitle() {
        return "Einstiegsseite";
    }

    @Override
    public boolean isDataChanged() {
        return false;
    }

    @Override
    public void setFocusOnFilterHeader() {
        // Es gibt keinen Filter
    }

    @Override
    public boolean isLoadAllDataDuringInitialization() {
        return false;
    }

}
