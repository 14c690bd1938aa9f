/*
 * Holds one controller per registered Page and switches the application's main area between them
 * through a single shared instance. initAllPageControllers has to run first; until then every
 * navigation request only logs an error. gotoNewPage checks permission and lets the current
 * controller settle unsaved data. It then clears the main composite, records the new controller
 * and page, updates the window title, and finally feeds the value in and opens the page.
 * gotoInvisiblePage makes the same checks but leaves the composite, currentPage and the title as
 * they are.
 */
package de.alvozo.client.gui.pageflow;

import de.alvozo.client.gui.pages.analyse.AnalyseController;
import de.alvozo.client.gui.pages.analyseHerrscher.AnalyseHerrscherController;
import de.alvozo.client.gui.pages.analyseSchluesselThema.AnalyseSchluesselThemaController;
import de.alvozo.client.gui.pages.geodaten.GeodatenController;
import de.alvozo.client.gui.pages.gruppe.GruppeController;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.pages.pdffile.PdfFileController;
import de.alvozo.client.gui.pages.personendaten.PersonendatenController;
import de.alvozo.client.gui.pages.popuppage.PopupPageController;
import de.alvozo.client.gui.pages.settings.SettingsController;
import de.alvozo.client.gui.pages.texte.TexteController;
import de.alvozo.client.gui.util.PermissionHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.LicenseHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Composite;

public class PageFlowController {

    private static Log log = LogFactory.getLog(PageFlowController.class);

    /**
     * Hashtable rejects null keys, so calling gotoNewPage or gotoInvisiblePage with a null page
     * throws a NullPointerException at containsKey rather than logging.
     */
    private Hashtable<Page, IPageController> allPages = new Hashtable<Page, IPageController>();
    private List<IPageController> controllerList = new ArrayList<IPageController>();

    /**
     * After gotoInvisiblePage this can point at a different controller than the one currentPage
     * names, since only the controller is replaced there.
     */
    private IPageController currentPageController;

    private Page currentPage;

    public static PageFlowController instance = new PageFlowController();

    private PageFlowController() {

    }

    /**
     * template für jede seite
     */
    public void initAllPageControllers() throws NamingException {

        long start = System.currentTimeMillis();

        // Pages without an entry here, such as login, user or historie, cannot be opened;
        // navigation to them ends in the error log.
        allPages.put(Page.main, new MainController());
        allPages.put(Page.settings, new SettingsController());
        allPages.put(Page.geodaten, new GeodatenController());
        allPages.put(Page.personendaten, new PersonendatenController());
        allPages.put(Page.gruppe, new GruppeController());

        // The same controller class serves the core and the custom variant. true is passed for the
        // core page and false for the custom one.
        allPages.put(Page.coreAnalyse, new AnalyseController(true));
        allPages.put(Page.customAnalyse, new AnalyseController(false));

        allPages.put(Page.coreAnalyseHerrscher, new AnalyseHerrscherController(true));
        allPages.put(Page.customAnalyseHerrscher, new AnalyseHerrscherController(false));

        allPages.put(Page.coreAnalyseSchluesselThema, new AnalyseSchluesselThemaController(true));
        allPages.put(Page.customAnalyseSchluesselThema, new AnalyseSchluesselThemaController(false));

        allPages.put(Page.coreTexte, new TexteController(true));
        allPages.put(Page.customTexte, new TexteController(false));

        allPages.put(Page.handbuch, new PdfFileController());

        allPages.put(Page.exchangeLicense, new PopupPageController(Page.exchangeLicense));
        allPages.put(Page.exportDb, new PopupPageController(Page.exportDb));
        allPages.put(Page.importDb, new PopupPageController(Page.importDb));
        allPages.put(Page.exportPersonendaten, new PopupPageController(Page.exportPersonendaten));
        allPages.put(Page.importPersonendaten, new PopupPageController(Page.importPersonendaten));

        log.debug("Alle Page Controller instanziiert in  " + (System.currentTimeMillis() - start) + "ms");

    }

    public Collection<IPageController> getAllPageControllers() {
        return allPages.values();
    }

    public IPageController getPage(Page page) {

        return allPages.get(page);

    }

    public void nextPage() {

    }

    public void prevPage() {

    }

    public void gotoNewPage(Page page, Object object) {

        if (allPages.containsKey(page)) {

            // Checked before asking about unsaved data, so a denied page never triggers the save
            // question.
            if (!PermissionHandler.getInstance().isPageAllowd(page)) {
                Popup.warning("Sie haben keine Berechtigung diese Seite aufzuschalten.");
                return;
            }

            // isDiscardChanges may show a three-way question and then save or discard. Only ABORT
            // stops navigation here, and ABORT is also returned when that step throws. The visible
            // page is still untouched at this point.
            if ((currentPageController != null) && !currentPageController.isDiscardChanges()) {
                return;
            }

            log.debug("ClearMainComposite");
            MainApplicationWindow mainPage = MainApplicationWindow.getInstance();
            mainPage.clearMainComposite();

            Composite parent = null;

            if (MainApplicationWindow.getInstance() != null) {

                parent = MainApplicationWindow.getInstance().getMainComposite();
            }

            // page.name is the display string field, e.g. Phoenix for main, not the identifier.
            log.debug("Open New Page: " + page.name);
            // Both fields must be set before setTitle, which reads the controller's title and the
            // page constant.
            currentPageController = allPages.get(page);
            currentPage = page;

            setTitle();

            // initializeValue comes before openPage because controllers such as MainController use
            // the stored value while building their content.
            currentPageController.initializeValue(object);
            currentPageController.openPage(parent);

            // parent is null when no main window exists. In that case the page was opened with a
            // null parent and nothing is laid out.
            if (parent != null) {

                log.debug("Layout");
                parent.layout();
            }
        } else {
            log.error("Seite nicht gefunden: " + page);
        }
    }

    public void gotoInvisiblePage(Page page, Object object) {
        if (allPages.containsKey(page)) {

            if (!PermissionHandler.getInstance().isPageAllowd(page)) {
                Popup.warning("Sie haben keine Berechtigung, die Aktion durchzuführen.");
                return;
            }

            // Same discard step as in gotoNewPage, but the main composite is not cleared
            // afterwards, so content already in it stays in place.
            if ((currentPageController != null) && !currentPageController.isDiscardChanges()) {
                return;
            }

            Composite parent = null;

            if (MainApplicationWindow.getInstance() != null) {

                parent = MainApplicationWindow.getInstance().getMainComposite();
            }

            log.debug("Open New invisible Page");
            currentPageController = allPages.get(page);
            currentPageController.initializeValue(object);
            // There is no setTitle or layout call here, so the window title still describes the
            // previous page.
            currentPageController.openPage(parent);
        } else {
            log.error("Seite nicht gefunden: " + page);
        }

    }

    public void gotoNewPage(Page page) {

        gotoNewPage(page, null);
    }

    public static PageFlowController getInstance() {
        return instance;
    }

    public IPageController getCurrentPageController() {
        return currentPageController;
    }

    public void setTitle() {

        if (MainApplicationWindow.getInstance() != null) {

            // Example: with application.name A and licence name L, on the main page with tech
            // names on, the text becomes "A (Lizenz für L) - Einstiegsseite -  (main)".
            StringBuffer sb = new StringBuffer(ApplicationProperties.getInstance().getProperty("application.name"));
            sb.append(" (");
            sb.append("Lizenz für " + LicenseHandler.getInstance().getLicensWrapper().getName());
            sb.append(")");

            sb.append(" - ");
            sb.append(currentPageController.getTitle());

            // Technischen Seitennamen anhängen, falls in den Benutzereinstellungen aktiviert
            if (GlobalData.getInstance().getUserSetting() != null
                    && GlobalData.getInstance().getUserSetting().isTechNames()) {
                sb.append(" - ");
                sb.append(" (");
                // Page does not override toString, so this appends the constant identifier, not
                // the display string.
                sb.append(currentPage.toString());
                sb.append(")");
            }
            MainApplicationWindow.getInstance().getShell().setText(sb.toString());
        }
    }

    public Page getCurrentPage() {
        return currentPage;
    }

}
