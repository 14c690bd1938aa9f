/*
 * Builds and runs the settings page as a tabbed SWT form and moves values between its widgets and
 * one Settings object. createContent must run first: it builds the personal and admin tabs, adds
 * the invoice tab only under an ADMIN licence, and adds one orb tab for each Horoskop value.
 * setData then fills the widgets from a Settings object and keeps that object, and getData writes
 * the widget values back into the same instance. Both orb mediators are shared by every orb tab.
 * The copy and paste buttons pass a source horoskop and mediator between tabs through instance
 * fields.
 */
package de.alvozo.client.gui.pages.settings;

import static de.alvozo.client.gui.util.GuiContainer.*;

import de.alvozo.client.gui.action.toolbar.SaveAction;
import de.alvozo.client.gui.pageflow.IPageController;
import de.alvozo.client.gui.popup.filter.PopupFileDialog;
import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.ComboWrapper;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.OrbisMediator;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.calculation.Horoskop;
import de.alvozo.common.calculation.OrbisPresettings;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Domain;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.LicenseHandler;
import de.alvozo.common.core.Mappings;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Settings;
import de.alvozo.common.exceptions.MappingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class SettingsTile {

    /**
     * Shared logger, passed to ErrorHandler when an orb button action throws.
     */
    private static Log log = LogFactory.getLog(SettingsTile.class);
    /**
     * The Settings instance last passed to setData. getData writes into it and returns it, so
     * setData must run before getData, or this is still null.
     */
    private Settings object;
    protected final int layoutNumColumns = 3;
    /**
     * Kept as the general page controller. handleEditChanged casts it to SettingsController unless
     * the page is in popup mode, so outside popup mode it must be that type.
     */
    protected IPageController controller;
    /**
     * One factory creates every widget on the page. It also holds the page-wide change flag, the
     * enable/disable state and the default span that later create calls use, so the order of
     * setDefaultSpan calls affects the widgets that follow.
     */
    protected WidgetFactory guiUtil = new WidgetFactory(2);
    protected Mappings mapping = Mappings.getInstance();
    CTabFolder tabFolder;

    private TextWrapper name;
    private TextWrapper adresse1;
    private TextWrapper adresse2;
    private TextWrapper adresse3;
    private TextWrapper adresse4;
    private TextWrapper email;
    private TextWrapper kopfzeile;
    private TextWrapper kopfzeileKurz;
    private TextWrapper fusszeile;
    
    private ComboWrapper haussystem;
    
    private ComboWrapper iconType;
    private ComboWrapper iconSize;
    private ComboWrapper reporttyp;
    private TextWrapper lineWidth;
    private TextWrapper stufe1;
    private TextWrapper stufe2;
    
    private ComboWrapper sprache;
    private TextWrapper kontinent;
    private TextWrapper lkz;
    
    private ButtonWrapper webservice;
    private ButtonWrapper datenbank;
    
    private TextWrapper backupDir;
    private TextWrapper userDir;
    private TextWrapper texteDir;
    private TextWrapper logoFile;
    private ButtonWrapper automatischeSicherung;
    private TextWrapper sicherungTage;
    private TextWrapper letzteSicherung;
    private ButtonWrapper gradzahlen;
    private ButtonWrapper zwischenskala;
    private ButtonWrapper jahresring;
    private ButtonWrapper hauslinien;
    private ButtonWrapper zeiger;
    private ButtonWrapper horoskop1;
    private ButtonWrapper horoskop2;
    private ButtonWrapper aspekte1;
    private ButtonWrapper aspekte2;
    private ButtonWrapper interAspekte;
    private ButtonWrapper eigeneAnalysetexte;
    private ButtonWrapper konjunktion;
    private ButtonWrapper sextil;
    private ButtonWrapper quadrat;
    private ButtonWrapper trigon;
    private ButtonWrapper opposition;
    private ButtonWrapper quinkunx;
    private ButtonWrapper backupDirButton;
    private ButtonWrapper userDirButton;
    private ButtonWrapper texteDirButton;
    private ButtonWrapper logoFileButton;
    /**
     * Collects the orb text fields of all horoskop tabs, keyed by the horoskop ordinal, the aspect
     * index and the planet index. Its string value is stored as the orbis array string.
     */
    private OrbisMediator orbisMediator = new OrbisMediator();
    /**
     * Same as orbisMediator but for the inter-aspect groups, which exist only for horoskops with
     * more than one planet set.
     */
    private OrbisMediator interOrbisMediator = new OrbisMediator();
    // für Copy/Paste
    private OrbisMediator copySourceMediator;
    /**
     * Set on paste, but the paste copies into the mediator of the tab whose button was pressed.
     */
    private OrbisMediator copyDestMediator;
    /**
     * Remains null until a Kopieren button is pressed. Until then, Einfügen does nothing.
     */
    private Horoskop copySourceHoroskop = null;
    private Horoskop copyDestHoroskop = null;

    // Rechnung
    private TextWrapper steuersatz;
    private TextWrapper header1;
    private TextWrapper header2;
    private TextWrapper header3;
    private TextWrapper absender;
    private TextWrapper rechnungsdaten;
    private TextWrapper rechnungsnummer;
    private TextWrapper betreff;
    private TextWrapper text1;
    private TextWrapper text2;
    private TextWrapper text3;
    private TextWrapper footer1;
    private TextWrapper footer2;
    private TextWrapper footer3;
    private TextWrapper rand1;
    private TextWrapper rand2;
    private TextWrapper rand3;

    /**
     * Only stores the controller. No widgets exist until createContent runs, so setData, getData
     * and setFocus depend on that call.
     */
    public SettingsTile(IPageController controller) {
        this.controller = controller;
    }

    /**
     * Builds each tab the same way: tab item, item composite, scrolled composite, spacer and
     * content composite. configureScrolledComposite runs after the content is built, so the
     * scrolled area is set up with its children already in place. The invoice tab depends on the
     * licence check, and getData and setData repeat that check before they touch its widgets.
     */
    public Composite createContent(Composite parent) throws MappingException {
        Composite master = newFillGroup(parent, "Einstellungen", 1, 1);

        tabFolder = newCTabFolder(master);

        // Tab 1
        CTabItem tabItemStamm = new CTabItem(tabFolder, SWT.NONE);
        tabItemStamm.setText("persönliche Daten");
        Composite tabStamm = GuiContainer.newCTabItemComposite(tabFolder, tabItemStamm, 3);

        ScrolledComposite sc = newScrolledComposite(tabStamm);
        Composite spacer = newSpacer(sc, false, 10);
        Composite main = newComposite(spacer, 2, 1, false, GridData.FILL_BOTH);
        createContentEinstellungen(main);
        configureScrolledComposite(sc, spacer);

        // Tab 2
        CTabItem tabItemAdmin = new CTabItem(tabFolder, SWT.NONE);
        tabItemAdmin.setText("administrative Daten");
        Composite tabAdmin = GuiContainer.newCTabItemComposite(tabFolder, tabItemAdmin, 3);

        ScrolledComposite sc1 = newScrolledComposite(tabAdmin);
        Composite spacer1 = newSpacer(sc1, false, 10);
        Composite main1 = newComposite(spacer1, 2, 1, false, GridData.FILL_BOTH);
        createContentAdmin(main1);
        configureScrolledComposite(sc1, spacer1);

        // Tab 3
        if (LicenseHandler.getInstance().isAllowed(LicenseHandler.LicenseType.ADMIN)) {
            CTabItem tabItemRechnung = new CTabItem(tabFolder, SWT.NONE);
            tabItemRechnung.setText("Rechnung");
            Composite tabRechnung = GuiContainer.newCTabItemComposite(tabFolder, tabItemRechnung, 3);

            ScrolledComposite sc2 = newScrolledComposite(tabRechnung);
            Composite spacer2 = newSpacer(sc2, false, 10);
            Composite main2 = newComposite(spacer2, 2, 1, false, GridData.FILL_BOTH);
            createContentRechnung(main2);
            configureScrolledComposite(sc2, spacer2);
        }

        // Tab 4-x
        for (Horoskop h : Horoskop.values()) {
            CTabItem tabItemOrben = new CTabItem(tabFolder, SWT.NONE);
            tabItemOrben.setText(h.getName() + " Orben");
            Composite tabOrben = GuiContainer.newCTabItemComposite(tabFolder, tabItemOrben, 3);

            ScrolledComposite sc2 = newScrolledComposite(tabOrben);
            Composite spacer2 = newSpacer(sc2, false, 10);
            Composite main2 = newComposite(spacer2, 1, 1, false, GridData.FILL_BOTH);
            createContentOrben(main2, h);
            configureScrolledComposite(sc2, spacer2);
        }

        tabFolder.setFocus();

        return master;
    }

    /**
     * Splits the first tab into two equal columns. The personal data group goes on the left. The
     * right column stacks presets, view, aspects and region in that order.
     */
    private Composite createContentEinstellungen(Composite parent) throws MappingException {

        Composite main = newCompositeEqualWidth(parent, 2, 1);

        createContentPersoenlicheEinstellungen(main);
        Composite right = newFillComposite(main, 2);
        createContentVoreinstellungen(right);
        createContentAnsicht(right);
        createAspekte(right);
        // Runs after createAspekte. createAspekte ends by setting the default span back to 2, and
        // createRegion sets it to 2 again before creating its widgets.
        createRegion(right);

        return main;
    }

    /**
     * Lays out the admin tab in three columns: label, path text and chooser button. It then adds
     * the backup-interval row, the last-backup row and the accounting fields. The value returned
     * is the first group, not the two-column composite.
     */
    private Composite createContentAdmin(Composite parent) throws MappingException {

        Composite main = newCompositeEqualWidth(parent, 2, 1);

        Composite c = newFillGroup(main, "administrative Daten", 3, 2);

        guiUtil.createLabel(c, "Ablageort für die Datensicherungen");
        backupDir = guiUtil.createTextSpan(c, "Ablageort für die Datensicherungen", 0, 1024, 1, 0);
        backupDirButton = guiUtil.createPushButton(c, "Ablageort auswählen", null);
        guiUtil.createLabel(c, "Ablageort für eigene Text");
        texteDir = guiUtil.createTextSpan(c, "Ablageort für eigene Text", 0, 1024, 1, 0);
        texteDirButton = guiUtil.createPushButton(c, "Ablageort auswählen", null);
        guiUtil.createLabel(c, "Ablageort für PDF Ausdrucke");
        userDir = guiUtil.createTextSpan(c, "Ablageort für PDF Ausdrucke", 0, 1024, 1, 0);
        userDirButton = guiUtil.createPushButton(c, "Ablageort auswählen", null);
        guiUtil.createLabel(c, "eigenes Logo");
        logoFile = guiUtil.createTextSpan(c, "eigenes Logo", 0, 1024, 1, 0);
        logoFileButton = guiUtil.createPushButton(c, "eigenes Logo auswählen", null);

        Composite c2 = newFillGroup(main, "automatische Datensicherung", 1, 2);

        Composite row1 = guiUtil.createRowComposite(c2, 4);
        automatischeSicherung = guiUtil.createCheckbox(row1, "immer beim Beenden des Programms, alle", null);
        sicherungTage = guiUtil.createLeftNumberTextSpan(row1, "Sicherung alle", 20, 3, 1);
        guiUtil.createLeftAllignedLabel(row1, "Tage");
        Composite row2 = guiUtil.createRowComposite(c2, 4);
        letzteSicherung = guiUtil.createLabelAndText(row2, "die letzte automatische Sicherung war am ", 90, 19);
        // Only displays the stored time of the last backup. getData never reads it back.
        guiUtil.disableOneWidget(letzteSicherung);

        // Buchhaltung
        Composite c3 = newFillGroup(main, "Buchhaltung", 3, 2);
        // These two fields are created on every licence, but getData and setData read and write
        // them only under ADMIN.
        steuersatz = guiUtil.createLabelAndLeftNumberText(c3, "Steuersatz (%)", 20, 2);
        rechnungsnummer = guiUtil.createLabelAndText(c3, "letzte Rechnungsnummer", 90, 20);

        // Buttons
        texteDirButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                String s = texteDir.getValue();
                s = getDir(s);
                if (!Util.isEmpty(s)) {
                    texteDir.setValue(s);
                }
            }
        });

        userDirButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                String s = userDir.getValue();
                s = getDir(s);
                if (!Util.isEmpty(s)) {
                    userDir.setValue(s);
                }
            }
        });

        backupDirButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                String s = backupDir.getValue();
                s = getDir(s);
                if (!Util.isEmpty(s)) {
                    backupDir.setValue(s);
                }
            }
        });

        logoFileButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                // Unlike the directory buttons, the logo chooser always starts from an empty
                // default, not from the current logoFile text.
                String s = getLogoFile("");
                if (!Util.isEmpty(s)) {
                    logoFile.setValue(s);
                }
            }
        });

        return c;
    }

    /**
     * Builds the invoice layout on a six-column grid. Headers and footers use the plain text-block
     * call. On the explicit calls, the numbers 4 and 2 on each Text/Rand pair add up to six, and
     * Absender and Betreff use 6. The four empty labels after Absender fill cells before the next
     * block.
     */
    private Composite createContentRechnung(Composite parent) throws MappingException {

        Composite main = newComposite(parent, 6, 1);

        header1 = guiUtil.createTextBlock(main, "Kopfzeile (links)");
        header2 = guiUtil.createTextBlock(main, "Kopfzeile (mitte)");
        header3 = guiUtil.createTextBlock(main, "Kopfzeile (rechts)");
        absender = guiUtil.createTextBlock(main, "Absender", WidgetFactory.TEXTBLOCKHIGHT / 3, 6, 0);
        guiUtil.createLabel(main, "");
        guiUtil.createLabel(main, "");
        guiUtil.createLabel(main, "");
        guiUtil.createLabel(main, "");

        rechnungsdaten = guiUtil.createTextBlock(main, "Rechnungsdaten", WidgetFactory.TEXTBLOCKHIGHT, 2, 0);
        betreff = guiUtil.createTextBlock(main, "Betreff", WidgetFactory.TEXTBLOCKHIGHT / 2, 6, 0);
        text1 = guiUtil.createTextBlock(main, "Text 1", WidgetFactory.TEXTBLOCKHIGHT, 4, 0);
        rand1 = guiUtil.createTextBlock(main, "Rand 1", WidgetFactory.TEXTBLOCKHIGHT, 2, 0);
        text2 = guiUtil.createTextBlock(main, "Text 2", WidgetFactory.TEXTBLOCKHIGHT, 4, 0);
        rand2 = guiUtil.createTextBlock(main, "Rand 2", WidgetFactory.TEXTBLOCKHIGHT, 2, 0);
        text3 = guiUtil.createTextBlock(main, "Text 3", WidgetFactory.TEXTBLOCKHIGHT, 4, 0);
        rand3 = guiUtil.createTextBlock(main, "Rand 3", WidgetFactory.TEXTBLOCKHIGHT, 2, 0);
        footer1 = guiUtil.createTextBlock(main, "Fußzeile  (links)");
        footer2 = guiUtil.createTextBlock(main, "Fußzeile  (mitte)");
        footer3 = guiUtil.createTextBlock(main, "Fußzeile  (rechts)");

        return main;
    }

    /**
     * Returns whatever the directory dialog returns. The callers treat an empty value as no
     * selection.
     */
    private String getDir(String vorgabe) {
        vorgabe = PopupFileDialog.openDirectoryDialog(vorgabe);
        return vorgabe;
    }

    private String getLogoFile(String vorgabe) {
        // The filter patterns and the descriptions are parallel arrays: entry 0 allows both png
        // and jpg, and entries 1 and 2 allow one type each.
        vorgabe = PopupFileDialog.openFileDialog("Wählen Sie Ihr Logo aus", vorgabe, new String[] { "*.png;*.jpg", "*.png", "*.jpg" }, new String[] {
                "png oder jpg", "png", "jpg" });
        return vorgabe;
    }

    /**
     * Three-column group for the owner's address data. Name and Fußzeile are shown but disabled.
     * getData still copies both back into the Settings object.
     */
    private Composite createContentPersoenlicheEinstellungen(Composite parent) throws MappingException {

        Composite c = newFillGroup(parent, "persönliche Daten", 3, 1);

        guiUtil.createLabel(c, "Name");
        name = guiUtil.createText(c, "Name", 0, 60);
        guiUtil.disableOneWidget(name);
        guiUtil.createLabel(c, "Adresse Zeile 1");
        adresse1 = guiUtil.createText(c, "Adresse Zeile 1", 0, 60);
        guiUtil.createLabel(c, "Adresse Zeile 2");
        adresse2 = guiUtil.createText(c, "Adresse Zeile 2", 0, 60);
        guiUtil.createLabel(c, "Adresse Zeile 3");
        adresse3 = guiUtil.createText(c, "Adresse Zeile 3", 0, 60);
        guiUtil.createLabel(c, "Adresse Zeile 4");
        adresse4 = guiUtil.createText(c, "Adresse Zeile 4", 0, 60);
        guiUtil.createLabel(c, "E-Mail");
        email = guiUtil.createText(c, "E-Mail", 0, 200);
        guiUtil.createLabel(c, "Kopfzeile");
        // Each multi-line header block is followed by an empty label, which fills the rest of its
        // grid row before the next labelled field.
        kopfzeile = guiUtil.createTextBlock(c, "", 80, 0, 0);
        guiUtil.createLabel(c, "");
        guiUtil.createLabel(c, "Kopfzeile\n(Kurzbericht)");
        kopfzeileKurz = guiUtil.createTextBlock(c, "", 60, 0, 0);
        guiUtil.createLabel(c, "");
        guiUtil.createLabel(c, "Fußzeile");
        fusszeile = guiUtil.createText(c, "Fusszeile", 0, 200);
        guiUtil.disableOneWidget(fusszeile);
        
        return c;
    }

    /**
     * Label/checkbox pairs for the parts shown in the analysis. The three empty labels at the end
     * pad the group's last row.
     */
    public Composite createContentAnsicht(Composite parent) throws MappingException {

        Composite c = newFillGroup(parent, "Ansicht", 3, 1);

        guiUtil.createLabel(c, "Horoskop 1");
        horoskop1 = guiUtil.createCheckbox(c, "Horoskop1");
        guiUtil.createLabel(c, "Horoskop 2");
        horoskop2 = guiUtil.createCheckbox(c, "Horoskop2");
        guiUtil.createLabel(c, "Aspekte 1");
        aspekte1 = guiUtil.createCheckbox(c, "Aspekte1");
        guiUtil.createLabel(c, "Aspekte 2");
        aspekte2 = guiUtil.createCheckbox(c, "Aspekte2");
        guiUtil.createLabel(c, "Inter-Aspekte");
        interAspekte = guiUtil.createCheckbox(c, "Inter-Aspekte");
        guiUtil.createLabel(c, "Eigene Texte");
        eigeneAnalysetexte = guiUtil.createCheckbox(c, "Eigene Analyse-Text");
        guiUtil.createLabel(c, "");
        guiUtil.createLabel(c, "");
        guiUtil.createLabel(c, "");

        return c;
    }

    /**
     * Sets the defaults for symbols, document type, line width, scale and ring options, and the
     * two Stufe numbers. getData reads lineWidth, stufe1 and stufe2 with getIntValue.
     */
    public Composite createContentVoreinstellungen(Composite parent) throws MappingException {

        Composite c = newFillGroup(parent, "Voreinstellungen", 3, 1);

        guiUtil.createLabel(c, "Symbol-Typ");
        iconType = guiUtil.createCombo(c, Domain.IconType, "Darstellungsart der grafischen Symbole", 0, 0);
        guiUtil.createLabel(c, "Symbol-Größe");
        iconSize = guiUtil.createCombo(c, Domain.IconSize, "Größe der grafischen Symbole", 0, 0);
        guiUtil.createLabel(c, "Dokument-Typ");
        reporttyp = guiUtil.createCombo(c, Domain.Reporttyp, "Typ des gedruckten Dokuments", 0, 0);
        guiUtil.createLabel(c, "Strichstärke");
        lineWidth = guiUtil.createLeftNumberText(c, "Strichstärke", 10, 1);
        guiUtil.createLabel(c, "Skala-TKZ");
        gradzahlen = guiUtil.createCheckbox(c, "Skala-TKZ");
        guiUtil.createLabel(c, "Skala-AC");
        zwischenskala = guiUtil.createCheckbox(c, "Skala-AC");
        guiUtil.createLabel(c, "Jahresring");
        jahresring = guiUtil.createCheckbox(c, "Jahresring");
        guiUtil.createLabel(c, "Häuser-Segmente");
        hauslinien = guiUtil.createCheckbox(c, "Häuser-Segmente");
        guiUtil.createLabel(c, "Zeiger");
        zeiger = guiUtil.createCheckbox(c, "Zeiger");
        guiUtil.createLabel(c, "Stufe1");
        stufe1 = guiUtil.createLeftNumberText(c, "Stufe", 10, 1);
        guiUtil.createLabel(c, "Stufe2");
        stufe2 = guiUtil.createLeftNumberText(c, "Stufe", 10, 1);

        guiUtil.createLabel(c, "");
        guiUtil.createLabel(c, "");
        guiUtil.createLabel(c, "");

        return c;
    }

    public Composite createRegion(Composite parent) throws MappingException {

        // Sets the default span to 2 before this method creates its widgets.
        guiUtil.setDefaultSpan(2);
        // Hintergrund für 2 Composites
        Composite c = newFillComposite(parent, 1);
        Composite c1 = newFillGroup(c, "bevorzugte Region", 3, 1);

        guiUtil.createLabel(c1, "Sprache");
        sprache = guiUtil.createCombo(c1, Domain.Sprache, "Sprache", 0, 0);
        guiUtil.createLabel(c1, "Kontinent");
        kontinent = guiUtil.createText(c1, "Kontinent-Kennzeichen (2stellig)", 20, 10);
        guiUtil.createLabel(c1, "LKZ");
        lkz = guiUtil.createText(c1, "LKZ", 20, 2);

        Composite c2 = newFillGroup(c, "bevorzugte Suche", 3, 1);

        guiUtil.createLabel(c2, "Web-Service");
        // Webservice and Datenbank form a radio pair. setData sets Datenbank to the opposite of
        // the web-service flag, and getData stores only the web-service button's state.
        webservice = guiUtil.createRadiobox(c2, "Suche über eine Wewb-Service (Internet-Verbindung erforderlich)");
        guiUtil.createLabel(c2, "Datenbank");
        datenbank = guiUtil.createRadiobox(c2, "Suche in der Datenbank");

        return parent;
    }

    public Composite createAspekte(Composite parent) throws MappingException {

        Composite c = newFillGroup(parent, "Aspekte", 2, 1);
        // Span 1 lets the aspect name and its checkbox sit side by side in the two-column group.
        // The span goes back to 2 at the end so later create calls keep span 2.
        guiUtil.setDefaultSpan(1);
        guiUtil.createLabel(c, "Aspekt");
        guiUtil.createLabel(c, "Anzeigen");

        guiUtil.createLabel(c, "Konjunktion");
        konjunktion = guiUtil.createCheckbox(c, "Konjunktion anzeigen");
        guiUtil.createLabel(c, "Sextil");
        sextil = guiUtil.createCheckbox(c, "Sextil anzeigen");
        guiUtil.createLabel(c, "Quadrat");
        quadrat = guiUtil.createCheckbox(c, "Quadrat anzeigen");
        guiUtil.createLabel(c, "Trigon");
        trigon = guiUtil.createCheckbox(c, "Trigon anzeigen");
        guiUtil.createLabel(c, "Opposition");
        opposition = guiUtil.createCheckbox(c, "Opposition anzeigen");
        guiUtil.createLabel(c, "Quinkunx");
        quinkunx = guiUtil.createCheckbox(c, "Quinkunx anzeigen");

        guiUtil.setDefaultSpan(2);

        return c;
    }

    // Getter/ Setter

    /**
     * werden die Daten ermittelt
     * 
     * @throws MappingException
     */
    public Settings getData() throws MappingException {

        // Reads the widgets back into the object kept by setData, with no validation. Numeric
        // fields use getIntValue.
        object.setBackupDir(backupDir.getValue());
        object.setTexteDir(texteDir.getValue());
        object.setWorkingDir(userDir.getValue());
        object.setLogoFile(logoFile.getValue());

        object.setAutomatischeSicherung(automatischeSicherung.getValue());
        object.setSicherungTage(sicherungTage.getIntValue());
        // Writes the interval field's own value back into it, after the integer has been stored in
        // the object.
        sicherungTage.setValue(sicherungTage.getValue());

        object.setName(name.getValue());
        object.setAdresse1(adresse1.getValue());
        object.setAdresse2(adresse2.getValue());
        object.setAdresse3(adresse3.getValue());
        object.setAdresse4(adresse4.getValue());
        object.setEmail(email.getValue());
        object.setKopfzeile(kopfzeile.getValue());
        object.setKopfzeileKurz(kopfzeileKurz.getValue());
        object.setFusszeile(fusszeile.getValue());

        object.setSprache(sprache.getStringValue());
        object.setKontinent(kontinent.getValue());
        object.setLkz(lkz.getValue());

        object.setWebservice(webservice.getValue());

        object.setKonjunktion(konjunktion.getValue());
        object.setSextil(sextil.getValue());
        object.setQuadrat(quadrat.getValue());
        object.setTrigon(trigon.getValue());
        object.setOpposition(opposition.getValue());
        object.setQuinkunx(quinkunx.getValue());
        object.setGradzahlen(gradzahlen.getValue());
        object.setZwischenskala(zwischenskala.getValue());
        object.setJahresring(jahresring.getValue());
        object.setHauslinien(hauslinien.getValue());
        object.setZeiger(zeiger.getValue());
        object.setHoroskop1(horoskop1.getValue());
        object.setHoroskop2(horoskop2.getValue());
        object.setAspekte1(aspekte1.getValue());
        object.setAspekte2(aspekte2.getValue());
        object.setInterAspekte(interAspekte.getValue());
        object.setEigeneAnalysetexte(eigeneAnalysetexte.getValue());
        object.setIconTypeId(iconType.getValue());
        object.setIconSizeId(iconSize.getValue());
        object.setReporttypId(reporttyp.getValue());
        object.setLineWidth(lineWidth.getIntValue());
        object.setStufe1(stufe1.getIntValue());
        object.setStufe2(stufe2.getIntValue());

        // Rechnungsdaten
        if (LicenseHandler.getInstance().isAllowed(LicenseHandler.LicenseType.ADMIN)) {
            object.setSteuersatz(steuersatz.getIntValue());
            object.setRechnungsnummer(rechnungsnummer.getValue());
            object.setHeader1(header1.getValue());
            object.setHeader2(header2.getValue());
            object.setHeader3(header3.getValue());
            object.setAbsender(absender.getValue());
            object.setRechnungsdaten(rechnungsdaten.getValue());
            object.setBetreff(betreff.getValue());
            object.setText1(text1.getValue());
            object.setText2(text2.getValue());
            object.setText3(text3.getValue());
            object.setFooter1(footer1.getValue());
            object.setFooter2(footer2.getValue());
            object.setFooter3(footer3.getValue());
            object.setRand1(rand1.getValue());
            object.setRand2(rand2.getValue());
            object.setRand3(rand3.getValue());

            // Fills an empty short header from generateKopfzeile, but only when a name exists. The
            // long header below follows the same rule and uses the same generated text.
            if (Util.isEmpty(object.getKopfzeileKurz()) && !Util.isEmpty(object.getName())) {
                object.setKopfzeileKurz(object.generateKopfzeile());
            }
            if (Util.isEmpty(object.getKopfzeile()) && !Util.isEmpty(object.getName())) {
                object.setKopfzeile(object.generateKopfzeile());
            }
            // Calls generateFusszeile when the footer is empty, even without a name.
            if (Util.isEmpty(object.getFusszeile())) {
                object.generateFusszeile();
            }
        }

        // Orb values are stored last, as the string form of each shared mediator. This covers
        // every horoskop tab at once.
        object.setOrbisArrayString(orbisMediator.getValue());
        object.setInterOrbisArrayString(interOrbisMediator.getValue());

        return object;
    }

    /**
     * werden die Daten gesetzt
     * 
     * @throws MappingException
     */
    public void setData(IBusinessObject businessObject) throws MappingException {

        // Settings
        if (businessObject == null) {
            businessObject = new Settings();
        }

        Settings object = (Settings) businessObject;
        // Kept for getData. The caller's instance is the one getData will change and return.
        this.object = object;

        backupDir.setValue(object.getBackupDir());
        texteDir.setValue(object.getTexteDir());
        userDir.setValue(object.getWorkingDir());
        logoFile.setValue(object.getLogoFile());

        automatischeSicherung.setValue(object.isAutomatischeSicherung());
        sicherungTage.setValue(object.getSicherungTage());
        // The last-backup time is converted to display text, with null as the fallback argument.
        letzteSicherung.setValue(Converter.datetimeToHHmmString(object.getLetzteSicherung(), null));

        name.setValue(object.getName());
        adresse1.setValue(object.getAdresse1());
        adresse2.setValue(object.getAdresse2());
        adresse3.setValue(object.getAdresse3());
        adresse4.setValue(object.getAdresse4());
        email.setValue(object.getEmail());

        kopfzeile.setValue(object.getKopfzeile());
        kopfzeileKurz.setValue(object.getKopfzeileKurz());
        fusszeile.setValue(object.getFusszeile());

        sprache.setStringValue(object.getSprache());
        kontinent.setValue(object.getKontinent());
        lkz.setValue(object.getLkz());

        webservice.setValue(object.isWebservice());
        datenbank.setValue(!object.isWebservice());

        konjunktion.setValue(object.isKonjunktion());
        sextil.setValue(object.isSextil());
        quadrat.setValue(object.isQuadrat());
        trigon.setValue(object.isTrigon());
        opposition.setValue(object.isOpposition());
        quinkunx.setValue(object.isQuinkunx());
        gradzahlen.setValue(object.isGradzahlen());
        zwischenskala.setValue(object.isZwischenskala());
        jahresring.setValue(object.isJahresring());
        hauslinien.setValue(object.isHauslinien());
        zeiger.setValue(object.isZeiger());
        horoskop1.setValue(object.isHoroskop1());
        horoskop2.setValue(object.isHoroskop2());
        aspekte1.setValue(object.isAspekte1());
        aspekte2.setValue(object.isAspekte2());
        interAspekte.setValue(object.isInterAspekte());
        eigeneAnalysetexte.setValue(object.isEigeneAnalysetexte());
        iconType.setValue(object.getIconTypeId());
        iconSize.setValue(object.getIconSizeId());
        reporttyp.setValue(object.getReporttypId());
        lineWidth.setValue(object.getLineWidth());
        stufe1.setValue(object.getStufe1());
        stufe2.setValue(object.getStufe2());
        // Loads the orb strings into the shared mediators, which spread them over every horoskop
        // tab's text fields.
        orbisMediator.setValue(object.getOrbisArrayString());
        interOrbisMediator.setValue(object.getInterOrbisArrayString());
        // Same licence check as in createContent. Without ADMIN these widgets were never built.
        if (LicenseHandler.getInstance().isAllowed(LicenseHandler.LicenseType.ADMIN)) {

            // Rechnung
            steuersatz.setValue(object.getSteuersatz());
            rechnungsnummer.setValue(object.getRechnungsnummer());
            header1.setValue(object.getHeader1());
            header2.setValue(object.getHeader2());
            header3.setValue(object.getHeader3());
            absender.setValue(object.getAbsender());
            betreff.setValue(object.getBetreff());
            rechnungsdaten.setValue(object.getRechnungsdaten());
            text1.setValue(object.getText1());
            text2.setValue(object.getText2());
            text3.setValue(object.getText3());
            footer1.setValue(object.getFooter1());
            footer2.setValue(object.getFooter2());
            footer3.setValue(object.getFooter3());
            rand1.setValue(object.getRand1());
            rand2.setValue(object.getRand2());
            rand3.setValue(object.getRand3());

        }
        // Clears the change flag once all widgets are filled, so isDataChanged counts only edits
        // made after loading. The copy and paste buttons check this flag.
        guiUtil.setChanged(false);
    }

    /**
     * setzen des Fokus
     */
    public void setFocus() {
        // Both calls run. The tab folder is asked for focus last.
        name.setFocus();
        tabFolder.setFocus();
    }

    /**
     * Reflects the factory's shared change flag. setData clears it at its end.
     */
    public boolean isDataChanged() {
        return guiUtil.isChanged();
    }

    public void enableButtons(boolean enable) {

    }

    /**
     * Enables or disables every widget created through the factory in one call.
     */
    public void setEnabled(boolean enable) {

        if (enable) {
            guiUtil.enableAllWidgets();
        }
        else {
            guiUtil.disableAllWidgets();
        }
    }

    /**
     * Popup mode always locks the form. Otherwise the edit status decides. When disabled, the form
     * and the save action follow GlobalData's always-enabled flag. In either enabled state, both
     * are switched on. Any other status leaves the widgets unchanged.
     */
    public void handleEditChanged() {

        if (controller.isPopupMode()) {
            setEnabled(false);
            return;
        }

        SettingsController controller = (SettingsController) this.controller;

        if (controller.getPageEditStatus() == IPageController.PageEditStatus.disabled) {
            setEnabled(GlobalData.getInstance().isAlwaysEnabled());
            controller.getToolbarWrapper().setEnabled(SaveAction.id, GlobalData.getInstance().isAlwaysEnabled());
        }
        else if (controller.getPageEditStatus() == IPageController.PageEditStatus.enabledforNew
                || controller.getPageEditStatus() == IPageController.PageEditStatus.enabledforUpdate) {
            setEnabled(true);
            controller.getToolbarWrapper().setEnabled(SaveAction.id, true);
            enableButtons(true);
        }
    }

    /**
     * Always builds the normal aspect grid. A second grid, backed by the inter-aspect mediator, is
     * added only when the horoskop has more than one planet set. For example, a value of 1 gives
     * one grid and 2 gives two.
     */
    private Composite createContentOrben(Composite parent, final Horoskop h) {

        createContentOrben(parent, h, orbisMediator, false);
        if (h.getPlanetenSaetze() > 1) {
            createContentOrben(parent, h, interOrbisMediator, true);
        }

        return parent;
    }

    /**
     * Builds a grid with one label column plus one column per planet. With three planet names that
     * would be four columns: the blank corner cell, then the three names. Each aspect row after
     * index 0 gets one numeric field per planet, registered in the mediator at (h.ordinal(),
     * aspect, planet). The row of action buttons follows.
     */
    private Composite createContentOrben(Composite parent, final Horoskop h, final OrbisMediator om, final boolean interAspekte) {

        String name = interAspekte ? "Inter-Aspekte" : "Aspekte";
        guiUtil.setDefaultSpan(1);

        int spalten = Constants.planeten.length;
        Composite c = GuiContainer.newGroup(parent, name, spalten + 1, 1);

        // Planeten
        guiUtil.createLabel(c, "");
        for (int i = 0; i < spalten; i++) {
            guiUtil.createLeftAllignedLabel(c, Constants.planeten[i]);
        }

        // Aspekte
        for (int i = 1; i < Constants.aspekt.length; i++) {
            guiUtil.createLabel(c, Constants.aspekt[i]);

            for (int j = 0; j < spalten; j++) {
                TextWrapper t = guiUtil.createRightNumberText(c, "", 20, 1);
                om.setOrbisTextWrapper(h.ordinal(), i, j, t);
            }
        }

        // Sets the default span back to 2 after the span-1 grid.
        guiUtil.setDefaultSpan(2);

        // Buttons
        Composite buttonRow = guiUtil.createRowComposite(parent, 6);

        // reset to defaults
        ButtonWrapper resetButton = guiUtil.createPushButton(buttonRow, "Zurücksetzen auf Werkseinstellungen", "Zurücksetzen auf Werkseinstellungen", Resources.ICON.SMALL_UNDO);
        resetButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                // Nothing changes unless the user confirms. On yes, the presets for this horoskop
                // are written into the orb cache, inter or normal depending on the grid, and the
                // fields are then redrawn from the cache.
                boolean ret = Popup.question("Achtung: Ihre persönlichen Einstellungen gehen dabei verloren.\n\nMöchten Sie die Orben wieder auf die Werkseinstellungen zurücksetzen?");
                if (ret) {
                    if (interAspekte) {
                        OrbisPresettings.setInterOrben(om.getOrbisCache(), h);
                    }
                    else {
                        OrbisPresettings.setOrben(om.getOrbisCache(), h);
                    }
                    om.refreshGui();
                }
            }
        });

        // Copy
        ButtonWrapper copyButton = guiUtil.createUnregisteredPushButton(buttonRow, "Kopieren", "Kopieren", Resources.ICON.COPY);
        copyButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {

                // Refused while there are unsaved changes. Otherwise it only remembers this tab's
                // horoskop and mediator, and the next paste uses them.
                if (guiUtil.isChanged()) {
                    Popup.info("Sie müssen Ihre Änderungen zunächst speichern");
                    return;
                }

                copySourceHoroskop = h;
                copySourceMediator = om;
            }
        });

        // Paste
        ButtonWrapper pasteButton = guiUtil.createUnregisteredPushButton(buttonRow, "Einfügen", "Einfügen", Resources.ICON.PASTE);
        pasteButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {

                // Also refused while there are unsaved changes. The paste is skipped until some
                // copy has set a source. It then copies the source horoskop's orbs from the source
                // cache into this tab's cache and redraws.
                if (guiUtil.isChanged()) {
                    Popup.info("Sie müssen Ihre Änderungen zunächst speichern");
                    return;
                }

                copyDestHoroskop = h;
                copyDestMediator = om;
                if (copySourceHoroskop == null || copyDestHoroskop == null || copySourceMediator == null) {
                    return;
                }

                om.getOrbisCache().copyOrben(copySourceHoroskop, copySourceMediator.getOrbisCache(), copyDestHoroskop);
                om.refreshGui();
            }
        });

        // Replace
        ButtonWrapper replaceButton = guiUtil.createUnregisteredPushButton(buttonRow, "Suchen/Ersetzen", "Suchen/Ersetzen", Resources.ICON.EXCHANGE);
        replaceButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                try {
                    // Rebuilds the cache from the mediator's current string value before changing
                    // anything, so the edit starts from what the fields hold now. The same step
                    // comes first in the minus and plus buttons.
                    om.getOrbisCache().string2object(om.getValue());

                    String[] s = Popup.searchReplacePopup("", "", true);
                    // A null result or any array not of length two is treated as a cancel.
                    if (s == null || s.length != 2) {
                        return;
                    }

                    int von;
                    // An empty search value becomes -1 before it is passed to replace, along with
                    // the parsed replacement value for this horoskop.
                    if (Util.isEmpty(s[0])) {
                        von = -1;
                    }
                    else {
                        von = Converter.stringToInt(s[0]);
                    }
                    int nach = Converter.stringToInt(s[1]);
                    om.getOrbisCache().replace(h, von, nach);
                    om.refreshGui();

                }
                catch (Exception ex) {
                    ErrorHandler.handleError(log, ex);
                }
            }
        });

        // -
        ButtonWrapper minusButton = guiUtil.createUnregisteredPushButton(buttonRow, "-", "-", Resources.ICON.MINUS);
        minusButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                try {
                    om.getOrbisCache().string2object(om.getValue());

                    // Shifts this horoskop's orbs in the cache by -1 after the re-sync, then
                    // redraws the fields. The plus button does the same with +1.
                    om.getOrbisCache().add(h, -1);
                    om.refreshGui();
                }
                catch (Exception ex) {
                    ErrorHandler.handleError(log, ex);
                }
            }
        });

        // +
        ButtonWrapper plusButton = guiUtil.createUnregisteredPushButton(buttonRow, "+", "+", Resources.ICON.PLUS);
        plusButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                try {
                    om.getOrbisCache().string2object(om.getValue());

                    // The plus counterpart of the minus button: +1 on this horoskop's orbs, then a
                    // redraw. Errors are reported the same way.
                    om.getOrbisCache().add(h, 1);
                    om.refreshGui();
                }
                catch (Exception ex) {
                    ErrorHandler.handleError(log, ex);
                }
            }
        });

        return parent;
    }
}
