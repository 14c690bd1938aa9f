/*
 * Provides the SWT detail form for one Personendaten record. createContent builds five tabs,
 * setData copies a record into the widgets, and getData writes the widget values back into that
 * same record. The birth place, residence and current place can each be filled from a geodata
 * selection dialog or given hand-entered coordinates. For the birth place, a selection also sets
 * the time zone and GMT offset and derives the UTC birth date and time from the local ones. A
 * second Personendaten, `backing`, holds the place names last accepted, and the noAutomatism flags
 * record typing in the place fields so that checkNoAutomatism can later show one combined warning.
 * createContent must run before setData because it creates the widgets, and setData must run
 * before any handler that reads `object`.
 */
package de.alvozo.client.gui.pages.personendaten;

import de.alvozo.client.gui.pages.geodaten.GeodatenController;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.popup.filter.PopupLatLonDialog;
import de.alvozo.client.gui.popup.page.PopupPageDialog;
import de.alvozo.client.gui.templates.tableAndDetail.AbstractDetailTile;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.tiles.table.PersonGruppeTableController;
import de.alvozo.client.gui.util.AdvancedGroup;
import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.LaunchProgram;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.client.paint.ColorFactory;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.GmsKoordinate;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Geodaten;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.MappingException;
import de.alvozo.common.validation.PersonendatenValidator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.joda.time.DateTime;

/**
 * Implements the tile to enter a person
 *
 */
public class PersonendatenTile extends AbstractDetailTile {

    /**
     * Logger passed to ErrorHandler when applying a selected birth place's time zone throws.
     */
    private static Log log = LogFactory.getLog(PersonendatenTile.class);

    /**
     * Selects which of the three place fields a warning, backing update or flag refers to; every
     * switch over it has one case per constant, so a new constant needs a case in each switch.
     */
    public static enum Ortstyp {
        geburtsort, wohnort, aktuellort;
    }

    /**
     * The record last passed to setData; getData fills this same instance instead of creating one,
     * and the three manual-coordinate flags live on it, so it is null until setData has run.
     */
    private Personendaten object;

    /**
     * Tooltip shared by the continent fields of all three place blocks.
     */
    private static String tipKontinent = "Kontinent\n"
            + "\n" //
            + "EU = Europa\n" //
            + "NA = Nord Amerika\n" //
            + "SA = Süd Amerika\n" //
            + "AS = Asien\n" //
            + "AF = Afrika\n" //
            + "OC=Australien/Ozeanien";

    /**
     * Tooltip shared by the country-code fields of all three place blocks.
     */
    private static String tipLkz = "Ländercode\n" //
            + "\n" //
            + "DE = Deutschland\n" //
            + "CH = Schweiz\n" //
            + "AT = Österreich\n" //
            + "\n" //
            + "siehe: https://laendercode.net/de/countries.html";

    /*
     * Control, wann Warn-Popup angezeigt wird, ob der Ort manuell geändert wurde
     */
    boolean noAutomatismGeburtsort = false;
    /**
     * Each flag is set by every Enter or focus-out in its place field, whether or not the text
     * changed, and is cleared by a dialog selection for that place or after checkNoAutomatism has
     * shown its warning.
     */
    boolean noAutomatismWohnort = false;
    boolean noAutomatismAktuellOrt = false;
    /**
     * When true, popupNoAutomatismWarning warns as soon as a changed place name is confirmed; when
     * false, only the backing is updated, and the user hears about the change later through
     * checkNoAutomatism.
     */
    boolean noAutomatismWarningImediate = false;

    Group group;

    TextWrapper vorname;
    TextWrapper nachname;
    TextWrapper geburtsdatumLocal;
    TextWrapper geburtszeitLocal;
    /**
     * The UTC date and time fields are disabled for input and only written by
     * setTimezoneAndUtcTime or setUtcTime, which compute them from the local fields and the
     * offset.
     */
    TextWrapper geburtsdatumUtc;
    TextWrapper geburtszeitUtc;
    /**
     * Read-only display of the age, filled from the record in setData and never written back by
     * getData.
     */
    TextWrapper alter;

    TextWrapper geburtsortKontinent;
    TextWrapper geburtsortLkz;
    TextWrapper geburtsortPlz;
    TextWrapper geburtsort;
    /**
     * Decimal birth-place coordinates, with degree/minute/second renderings in the matching *Text
     * fields. All four are disabled, so only the place dialog, the coordinate dialog or setData
     * change them.
     */
    TextWrapper longitude;
    TextWrapper latitude;
    TextWrapper longitudeText;
    TextWrapper latitudeText;

    TextWrapper wohnortKontinent;
    TextWrapper wohnortLkz;
    TextWrapper wohnortPlz;
    TextWrapper wohnort;
    TextWrapper wohnortLongitude;
    TextWrapper wohnortLatitude;
    TextWrapper wohnortLongitudeText;
    TextWrapper wohnortLatitudeText;

    TextWrapper aktuellKontinent;
    TextWrapper aktuellLkz;
    TextWrapper aktuellPlz;
    TextWrapper aktuellOrt;
    TextWrapper aktuellLongitude;
    TextWrapper aktuellLatitude;
    TextWrapper aktuellLongitudeText;
    TextWrapper aktuellLatitudeText;

    /**
     * One search button and one manual-coordinate button for each of the three places; the
     * coordinate buttons are tinted with manuellColor while that place's manual flag is set.
     */
    ButtonWrapper geburtsortButton;
    ButtonWrapper geburtsortGmsButton;
    ButtonWrapper wohnortButton;
    ButtonWrapper wohnortGmsButton;
    ButtonWrapper aktuellButton;
    ButtonWrapper aktuellGmsButton;

    TextWrapper notiz;
    TextWrapper anschrift;
    TextWrapper anrede;
    TextWrapper telefon;
    TextWrapper handy;
    TextWrapper internet;
    TextWrapper email;
    /**
     * gmtOffset is editable only while gmtOffsetManuell is checked; timezoneId is always disabled
     * and is set only from a selected place or from the record.
     */
    TextWrapper gmtOffset;
    TextWrapper timezoneId;
    TextWrapper url1;
    TextWrapper url2;
    TextWrapper url3;
    TextWrapper kontaktDurch;
    TextWrapper anonymeBezeichnung;
    TextWrapper personBefundText;

    ButtonWrapper gmtOffsetManuell;
    ButtonWrapper internetButton;
    ButtonWrapper emailButton;
    ButtonWrapper url1Button;
    ButtonWrapper url2Button;
    ButtonWrapper url3Button;

    /**
     * Holds only the three place names as last accepted; backingDiffers compares the text fields
     * against it to tell typing apart from a dialog selection.
     */
    Personendaten backing = new Personendaten();

    /**
     * Background used to mark the GMT offset and coordinates that were entered by hand.
     */
    Color manuellColor = ColorFactory.getInstance().manuellGuiFlag;

    /**
     * Created in createContentGruppen; setData loads the person's group list into it.
     */
    PersonGruppeTableController personGruppeTableController;

    private CTabFolder tabFolder;
    private CTabItem tabItemStamm;
    private CTabItem tabItemKontakt;
    private CTabItem tabItemInfo;
    private CTabItem tabItemAktuellerOrt;
    private CTabItem tabItemGruppen;

    public PersonendatenTile(ITableDetailPageController controller) {
        super(controller);
    }

    @Override
    public Composite createContent(Composite parent) {
        // The tabs are framed in an AdvancedGroup titled "Details" that is tied to the page
        // controller.
        AdvancedGroup ag = GuiContainer.newFillAdvancedGroup(parent, "Details", 1, 1, controller);
        Composite master = ag.getContentComposite();

        tabFolder = GuiContainer.newCTabFolder(master);

        // The tabs appear in the order they are created here, which differs from the order in
        // which their contents are built below.
        tabItemStamm = new CTabItem(tabFolder, SWT.NONE);
        tabItemStamm.setText("Stammdaten");
        Composite tabStamm = GuiContainer.newCTabItemComposite(tabFolder, tabItemStamm, 3);

        tabItemKontakt = new CTabItem(tabFolder, SWT.NONE);
        tabItemKontakt.setText("Kontakt-Daten");
        Composite tabKontakt = GuiContainer.newCTabItemComposite(tabFolder, tabItemKontakt, 3);

        tabItemAktuellerOrt = new CTabItem(tabFolder, SWT.NONE);
        tabItemAktuellerOrt.setText("aktueller Ort");
        Composite tabAktuellerOrt = GuiContainer.newCTabItemComposite(tabFolder, tabItemAktuellerOrt, 3);

        tabItemGruppen = new CTabItem(tabFolder, SWT.NONE);
        tabItemGruppen.setText("Gruppen");
        Composite tabGruppen = GuiContainer.newCTabItemComposite(tabFolder, tabItemGruppen, 3);

        tabItemInfo = new CTabItem(tabFolder, SWT.NONE);
        tabItemInfo.setText("Notizen");
        Composite tabInfo = GuiContainer.newCTabItemComposite(tabFolder, tabItemInfo, 3);

        ScrolledComposite sc;
        Composite main;

        // Each tab gets the same nesting of scrolled composite, spacer and filling composite.
        // configureScrolledComposite is called only after the content builder has filled it, with
        // the spacer as the scrolled content.
        sc = GuiContainer.newScrolledComposite(tabStamm);
        Composite spacer = GuiContainer.newSpacer(sc, false, 10);
        main = GuiContainer.newComposite(spacer, 1, 1, true, GridData.FILL_BOTH);
        createContentStammdaten(main);
        GuiContainer.configureScrolledComposite(sc, spacer);

        sc = GuiContainer.newScrolledComposite(tabKontakt);
        Composite spacer1 = GuiContainer.newSpacer(sc, false, 10);
        main = GuiContainer.newComposite(spacer1, 1, 1, true, GridData.FILL_BOTH);
        createContentKontaktdaten(main);
        GuiContainer.configureScrolledComposite(sc, spacer1);

        sc = GuiContainer.newScrolledComposite(tabInfo);
        Composite spacer2 = GuiContainer.newSpacer(sc, false, 10);
        main = GuiContainer.newComposite(spacer2, 1, 1, true, GridData.FILL_BOTH);
        createContentInfodaten(main);
        GuiContainer.configureScrolledComposite(sc, spacer2);

        sc = GuiContainer.newScrolledComposite(tabAktuellerOrt);
        Composite spacer3 = GuiContainer.newSpacer(sc, false, 10);
        main = GuiContainer.newComposite(spacer3, 1, 1, true, GridData.FILL_BOTH);
        createContentAktuellerOrt(main);
        GuiContainer.configureScrolledComposite(sc, spacer3);

        sc = GuiContainer.newScrolledComposite(tabGruppen);
        Composite spacer4 = GuiContainer.newSpacer(sc, false, 10);
        main = GuiContainer.newComposite(spacer4, 1, 1, true, GridData.FILL_BOTH);
        createContentGruppen(main);
        GuiContainer.configureScrolledComposite(sc, spacer4);

        tabFolder.setFocus();

        // Returns the caller's parent, not the group created above.
        return parent;
    }

    /**
     * Lays out the birth-data and place rows in a three-column grid: a label, a row composite or
     * field, then a button or a createDummy filler. The default span is set to 1 before widgets go
     * into a row composite and back to 2 afterwards, and new rows must keep this toggle. After the
     * widgets exist, it wires the place search, coordinate and offset handlers.
     */
    public Composite createContentStammdaten(Composite parent) {
        String tip;
        Composite rc;

        Composite left1 = GuiContainer.newComposite(parent, 3, 1);
        guiUtil.createLabel(left1, "Vor-/Nachname");
        rc = guiUtil.createRowComposite(left1, 2);
        guiUtil.setDefaultSpan(1);
        vorname = guiUtil.createText(rc, "", 90, 40);
        nachname = guiUtil.createText(rc, "", 0, 40);
        guiUtil.createDummy(left1);
        guiUtil.setDefaultSpan(2);
        /*
         * Geburtsdatum Local
         */
        tip = "UTC = Coordinated Universal Time (Weltzeit)";
        guiUtil.createLabel(left1, "Geburtsdatum/-Zeit (Ortszeit)", tip);
        rc = guiUtil.createRowComposite(left1, 2);
        guiUtil.setDefaultSpan(1);
        geburtsdatumLocal = guiUtil.createText(rc, "Geburtsdatum (mm.tt.yyyy)\n" + "lokale Ortszeit", 90, 10);
        geburtszeitLocal = guiUtil.createText(rc, "Geburtszeit (hh:mm)\n" + "lokale Ortszeit", 90, 5);
        guiUtil.createDummy(left1);
        /*
         * Geburtsdatum UTC (Weltzeit)
         */
        guiUtil.setDefaultSpan(2);
        guiUtil.createLabel(left1, "Geburtsdatum/-Zeit (UTC)", tip);
        rc = guiUtil.createRowComposite(left1, 2);
        guiUtil.setDefaultSpan(1);
        geburtsdatumUtc = guiUtil.createText(rc, "Geburtsdatum (mm.tt.yyyy)\n" + tip, 90, 10);
        geburtszeitUtc = guiUtil.createText(rc, "Geburtszeit (hh:mm)\n" + tip, 90, 5);
        // The UTC fields can't be typed into; their values come only from the time zone and offset
        // logic.
        guiUtil.disableOneWidget(geburtsdatumUtc);
        guiUtil.disableOneWidget(geburtszeitUtc);
        guiUtil.createDummy(left1);
        /*
         * TimezoneId/GmtOffset
         */
        guiUtil.setDefaultSpan(2);
        guiUtil.createLabel(left1, "Zeitzone/GMT");
        rc = guiUtil.createRowComposite(left1, 3);
        guiUtil.setDefaultSpan(1);
        timezoneId = guiUtil.createText(rc, "Zeitzone", 90, 40);
        // Signed numeric field for the offset relative to UTC, stored as minutes via Converter in
        // getData.
        gmtOffset = guiUtil.createSignedRightNumberTextSpan(rc, "Zeitverschiebung, relativ zur Weltzeit", 30, 5, 1);
        gmtOffsetManuell = guiUtil.createCheckbox(rc, "Zeitverschiebung manuell einstellen");
        // The offset starts disabled; refreshColorAndEnableFromGui and the checkbox listener
        // enable it only in manual mode.
        guiUtil.disableOneWidget(timezoneId);
        guiUtil.disableOneWidget(gmtOffset);

        guiUtil.createDummy(left1);
        guiUtil.setDefaultSpan(2);

        /*
         * Alter
         */
        guiUtil.createLabel(left1, "Alter");
        alter = guiUtil.createText(left1, "", 30, 0);
        guiUtil.disableOneWidget(alter);

        // Horizontal separator between the birth date block and the birth place block.
        rc = GuiContainer.newComposite(left1, 1, 4);
        Label separator = new Label(rc, SWT.SEPARATOR | SWT.HORIZONTAL | SWT.SHADOW_OUT);
        GridData gdSep = new GridData(SWT.FILL, SWT.CENTER, true, false);
        separator.setLayoutData(gdSep);

        /*
         * Geburtsort
         */
        guiUtil.createLabel(left1, "Kontinent / LKZ / PLZ");
        rc = guiUtil.createRowComposite(left1, 3);
        guiUtil.setDefaultSpan(1);
        geburtsortKontinent = guiUtil.createTextSpan(rc, tipKontinent, 20, 10, 1, 0);
        geburtsortLkz = guiUtil.createTextSpan(rc, tipLkz, 20, 2, 1, 0);
        geburtsortPlz = guiUtil.createTextSpan(rc, "Postleitzahl", 60, 20, 1, 0);
        guiUtil.createDummy(left1);
        guiUtil.setDefaultSpan(2);

        guiUtil.createLabel(left1, "Geburtsort");
        geburtsort = guiUtil.createTextSpan(left1, "", 0, 40, 1, 0);
        // Opens the geodata selection for the birth place; the handler below also derives the time
        // zone and UTC birth time.
        geburtsortButton = guiUtil.createPushButton(left1, "Ort", null);

        /*
         * Latitude/Longitude
         */
        guiUtil.createLabel(left1, "Breitengrad (Lat.)");

        rc = guiUtil.createRowComposite(left1, 2);
        guiUtil.setDefaultSpan(1);
        latitude = guiUtil.createText(rc, "Format: (-)###.####", 90, 11);
        latitudeText = guiUtil.createText(rc, "", 0, 0);
        guiUtil.disableOneWidget(latitude);
        guiUtil.disableOneWidget(latitudeText);
        // Lets the user type birth-place coordinates by hand, which sets the birth place's manual
        // flag.
        geburtsortGmsButton = guiUtil.createPushButton(left1, "Orts-Koordinaten", null);
        guiUtil.setDefaultSpan(2);

        guiUtil.createLabel(left1, "Längengrad (Long.)");

        rc = guiUtil.createRowComposite(left1, 2);
        guiUtil.setDefaultSpan(1);
        longitude = guiUtil.createText(rc, "Format: (-)###.####", 90, 11);
        longitudeText = guiUtil.createText(rc, "", 0, 0);
        guiUtil.disableOneWidget(longitude);
        guiUtil.disableOneWidget(longitudeText);

        guiUtil.createDummy(left1);
        guiUtil.setDefaultSpan(2);

        // Separator before the residence block, which repeats the birth place layout without any
        // time zone handling.
        rc = GuiContainer.newComposite(left1, 1, 4);
        Label separator1 = new Label(rc, SWT.SEPARATOR | SWT.HORIZONTAL | SWT.SHADOW_OUT);
        GridData gdSep1 = new GridData(SWT.FILL, SWT.CENTER, true, false);
        separator1.setLayoutData(gdSep1);

        guiUtil.createLabel(left1, "Kontinent / LKZ / PLZ");
        rc = guiUtil.createRowComposite(left1, 3);
        guiUtil.setDefaultSpan(1);
        wohnortKontinent = guiUtil.createTextSpan(rc, tipKontinent, 20, 10, 1, 0);
        wohnortLkz = guiUtil.createTextSpan(rc, tipLkz, 20, 2, 1, 0);
        wohnortPlz = guiUtil.createTextSpan(rc, "Postleitzahl", 60, 20, 1, 0);
        guiUtil.createDummy(left1);

        guiUtil.setDefaultSpan(2);

        /*
         * Wohnort
         */
        guiUtil.createLabel(left1, "Wohnort");
        wohnort = guiUtil.createTextSpan(left1, "", 0, 40, 1, 0);
        wohnortButton = guiUtil.createPushButton(left1, "Wohnort", null);

        /*
         * Latitude/Longitude
         */
        guiUtil.createLabel(left1, "Breitengrad (Lat.)");

        rc = guiUtil.createRowComposite(left1, 2);
        guiUtil.setDefaultSpan(1);
        wohnortLatitude = guiUtil.createText(rc, "Format: (-)###.####", 90, 11);
        wohnortLatitudeText = guiUtil.createText(rc, "", 0, 0);
        guiUtil.disableOneWidget(wohnortLatitude);
        guiUtil.disableOneWidget(wohnortLatitudeText);

        wohnortGmsButton = guiUtil.createPushButton(left1, "Orts-Koordinaten", null);
        guiUtil.setDefaultSpan(2);

        guiUtil.createLabel(left1, "Längengrad (Long.)");

        rc = guiUtil.createRowComposite(left1, 2);
        guiUtil.setDefaultSpan(1);
        wohnortLongitude = guiUtil.createText(rc, "Format: (-)###.####", 90, 11);
        wohnortLongitudeText = guiUtil.createText(rc, "", 0, 0);
        guiUtil.disableOneWidget(wohnortLongitude);
        guiUtil.disableOneWidget(wohnortLongitudeText);
        guiUtil.createDummy(left1);
        guiUtil.setDefaultSpan(2);

        // Only the place-name fields get the warning listeners; typing in continent, country code
        // or postal code does not set any noAutomatism flag.
        registerNoAutomatismWarning(geburtsort, Ortstyp.geburtsort);
        registerNoAutomatismWarning(wohnort, Ortstyp.wohnort);

        /**
         * Sucht nach Ort
         */
        geburtsortButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {

                // hole Zeitdatum  
                String localDate = DateUtil.fixDate(geburtsdatumLocal.getValue());
                String localTime = DateUtil.fixTime(geburtszeitLocal.getValue());

                // A place selection immediately computes UTC from the local date and time, so both
                // must be present before the dialog opens.
                if (Util.isEmpty(localDate) || Util.isEmpty(localTime)) {
                    Popup.info("Bitte geben Sie zuerst das Geburtsdatum und die Geburtszeit ein.");
                    return;
                }
                
                // The checks run in order (date format, date plausibility, time format), and the
                // first failure shows its message and returns without opening the dialog.
                String error = DateUtil.checkDateString(localDate, "Geburtsdatum");

                if (error != null) {
                    Popup.error("Das Geburtsdatum muss zuerst richtig gefüllt werden. " + error);
                    return;
                }

                error = DateUtil.checkGeburtsdatum(localDate);

                if (error != null) {
                    Popup.error("Das Geburtsdatum muss zuerst richtig gefüllt werden. " + error);
                    return;
                }

                error = DateUtil.checkTimeString(localTime, "Geburtszeit");

                if (error != null) {
                    Popup.error("Die Geburtszeit muss zuerst richtig gefüllt werden. " + error);
                    return;
                }

                // Builds the search filter from the typed fields; getGeodatenFilter falls back to
                // the settings only when all three are empty.
                Geodaten filter = getGeodatenFilter(geburtsortKontinent.getValue(), geburtsortLkz.getValue(), geburtsort.getValue());

                // When only some fields were typed, an empty continent or country code is still
                // taken from the settings; for example, typing only a place name searches that
                // name within the default continent and country.
                if (Util.isEmpty(filter.getKontinent())) {
                    filter.setKontinent(GlobalData.getInstance().getSettings().getKontinent());
                }
                if (Util.isEmpty(filter.getLkz())) {
                    filter.setLkz(GlobalData.getInstance().getSettings().getLkz());
                }
                // Whether the dialog may query the web service comes from the settings, not from
                // the form.
                filter.setWebservice(GlobalData.getInstance().getSettings().isWebservice());

                PopupPageDialog ppd = new PopupPageDialog(new GeodatenController(), filter, MainApplicationWindow.getInstance()
                        .getShell(), PopupPageDialog.Mode.SELECT, null);

                ppd.open();
                // The result is read as soon as open returns; on abort nothing changes, not even
                // the backing.
                if (ppd.getButtonPressedId() == PopupPageDialog.ABORT_ID) {
                    return;
                }

                // "Keine Ortsdaten" clears every birth-place field, and
                // setTimezoneAndUtcTime(null) clears the UTC date and time and the time zone, plus
                // the offset unless it is in manual mode.
                if (ppd.getButtonPressedId() == PopupPageDialog.EMPTY_ID) {
                    // Keine Ortsdaten
                    geburtsortKontinent.setValue("");
                    geburtsortLkz.setValue("");
                    geburtsortPlz.setValue("");
                    geburtsort.setValue("");
                    setGeburtsortLatLong("", "");
                    // timezone und und utc werden Automatisch gesetzt
                    setTimezoneAndUtcTime(null);
                    setGeburtsortManuell(false);
                    // Es wird nach einem Klick auf "Keine Ortsdaten" keine Warnung ausgegeben, wenn Feld verlassen wird
                    noAutomatismGeburtsort = false;
                } else {
                    // A null selection leaves the fields as they were, but the backing is still
                    // refreshed below.
                    Geodaten geodaten = (Geodaten) ppd.getBusinessObject();
                    if (geodaten != null) {
                        geburtsortKontinent.setValue(geodaten.getKontinent());
                        geburtsortLkz.setValue(geodaten.getLkz());
                        geburtsortPlz.setValue(geodaten.getPlz());
                        geburtsort.setValue(geodaten.getOrt());
                        // An unknown zone id or unparsable local time makes setTimezoneAndUtcTime
                        // throw. The error is reported, and the coordinates and manual flag after
                        // the try are still applied.
                        try {
                            // timezone und und utc werden Automatisch gesetzt
                            setTimezoneAndUtcTime(geodaten.getTimezoneId());
                        } catch (Exception ex) {
                            ErrorHandler.handleError(log, "Unbekannte Zeitzone: " + geodaten.getTimezoneId());
                        }
                        setGeburtsortLatLong(geodaten.getLatitude(), geodaten.getLongitude());
                        // A dialog selection marks the coordinates as automatic again, which
                        // removes the manual tint.
                        setGeburtsortManuell(false);
                        // Es wird nach einer Suche keine Warnung ausgegeben, wenn Feld verlassen wird
                        noAutomatismGeburtsort = false;
                    }
                }
                // Copying the new name into the backing means a later focus-out finds no
                // difference, so popupNoAutomatismWarning neither warns nor copies again.
                refreshBackingFromGui(Ortstyp.geburtsort);
            }
        });

        /**
         * Sucht nach Ort
         */
        wohnortButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Unlike the birth-place search, the residence search needs no date and time and
                // changes no time zone or UTC value.
                Geodaten filter = getGeodatenFilter(wohnortKontinent.getValue(), wohnortLkz.getValue(), wohnort.getValue());
                if (Util.isEmpty(filter.getKontinent())) {
                    filter.setKontinent(GlobalData.getInstance().getSettings().getKontinent());
                }
                if (Util.isEmpty(filter.getLkz())) {
                    filter.setLkz(GlobalData.getInstance().getSettings().getLkz());
                }
                filter.setWebservice(GlobalData.getInstance().getSettings().isWebservice());

                PopupPageDialog ppd = new PopupPageDialog(new GeodatenController(), filter, MainApplicationWindow.getInstance()
                        .getShell(), PopupPageDialog.Mode.SELECT, null);
                ppd.open();

                if (ppd.getButtonPressedId() == PopupPageDialog.ABORT_ID) {
                    return;
                }

                if (ppd.getButtonPressedId() == PopupPageDialog.EMPTY_ID) {
                    // Keine Ortsdaten
                    wohnortKontinent.setValue("");
                    wohnortLkz.setValue("");
                    wohnortPlz.setValue("");
                    wohnort.setValue("");
                    // Empty strings make setWohnortLatLong clear both the decimal and the rendered
                    // coordinate fields.
                    setWohnortLatLong("", "");
                    setWohnortManuell(false);
                    // Es wird nach einem Klick auf "Keine Ortsdaten" keine Warnung ausgegeben, wenn Feld verlassen wird
                    noAutomatismWohnort = false;
                } else {
                    Geodaten geodaten = (Geodaten) ppd.getBusinessObject();
                    if (geodaten != null) {
                        wohnortKontinent.setValue(geodaten.getKontinent());
                        wohnortLkz.setValue(geodaten.getLkz());
                        wohnortPlz.setValue(geodaten.getPlz());
                        wohnort.setValue(geodaten.getOrt());
                        setWohnortLatLong(geodaten.getLatitude(), geodaten.getLongitude());
                        setWohnortManuell(false);
                        // Es wird nach einer Suche keine Warnung ausgegeben, wenn Feld verlassen wird
                        noAutomatismWohnort = false;
                    }
                }
                refreshBackingFromGui(Ortstyp.wohnort);
            }
        });

        /**
         * Manuelle Eingabe der Ortskoordinaten 
         */
        geburtsortGmsButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {

                // The dialog starts from an empty GmsKoordinate, so earlier coordinates are not
                // prefilled.
                PopupLatLonDialog dialog = new PopupLatLonDialog(MainApplicationWindow.getInstance().getShell(), new GmsKoordinate(), false);

                dialog.open();
                // Nur wenn nicht abgebrochen wurde
                if (dialog.getReturnCode() != 1 && dialog.getReturnCode() != 2) {
                    GmsKoordinate gms = dialog.getBusinessObject();
                    setGeburtsortLatLong(gms.getLatitude(), gms.getLongitude());
                    setGeburtsortManuell(true);

                    // Hand-entered coordinates leave the time zone and offset unchanged, so the
                    // user is told to set the offset manually too.
                    Popup.info("Achtung: Bei der manuellen Eingabe der Ortskoordinaten müssen Sie auch die Zeitverschiebung manuell einstellen!");
                }
                // Runs after either outcome so the tint matches the record's flags, even after a
                // cancel.
                refreshColorAndEnableFromGui();
            }
        });

        /**
         * Manuelle Eingabe der Ortskoordinaten 
         */
        wohnortGmsButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {

                // Same coordinate entry for the residence; here a cancel refreshes and returns
                // early, while success refreshes through setWohnortManuell.
                PopupLatLonDialog dialog = new PopupLatLonDialog(MainApplicationWindow.getInstance().getShell(), new GmsKoordinate(), false);

                dialog.open();
                if (dialog.getReturnCode() == 1 || dialog.getReturnCode() == 2) {
                    // Cancel drücken
                    refreshColorAndEnableFromGui();
                    return;
                }

                GmsKoordinate gms = dialog.getBusinessObject();
                setWohnortLatLong(gms.getLatitude(), gms.getLongitude());
                setWohnortManuell(true);
            }
        });

        /**
         * Userflag, ob  manuell
         */
        gmtOffsetManuell.addSelectionListener(new SelectionAdapter() {
            // Checking the box unlocks the offset for typing. Unchecking locks it and recomputes
            // the offset and UTC values from the current time zone, and an empty time zone clears
            // UTC, the time zone and the offset.
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (gmtOffsetManuell.getValue()) {
                    // manuell eingegeben
                    guiUtil.enableOneWidget(gmtOffset);
                } else {
                    guiUtil.disableOneWidget(gmtOffset);
                    // Offset wird erneut gesetzt
                    setTimezoneAndUtcTime(timezoneId.getValue());
                }
                refreshColorAndEnableFromGui();
            }
        });

        /*
         * GMT Offset
         */
        gmtOffset.getWidget().addListener(SWT.FocusOut, new Listener() {
            @Override
            public void handleEvent(Event e) {
                setUtcTime(gmtOffset.getValue());
            }
        });
        gmtOffset.getWidget().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                if (event.keyCode == SWT.KEYPAD_CR || event.keyCode == SWT.CR) {
                    setUtcTime(gmtOffset.getValue());
                }
            }
        });

        // Clears guiUtil's changed state once this tab is built; setData does the same after
        // filling the widgets.
        guiUtil.setChanged(false);

        return group;
    }

    /**
     * Both Enter and focus-out run popupNoAutomatismWarning and then set the place's flag
     * unconditionally. Enter followed by leaving the field runs the pair twice, but the second
     * time the backing already matches, so nothing more is copied.
     */
    private void registerNoAutomatismWarning(TextWrapper t, final Ortstyp ortstyp) {
        t.getWidget().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                if (event.keyCode == SWT.KEYPAD_CR || event.keyCode == SWT.CR) {
                    // Warnung ausgeben
                    popupNoAutomatismWarning(ortstyp);
                    switch (ortstyp) {
                    case geburtsort:
                        noAutomatismGeburtsort = true;
                        break;
                    case wohnort:
                        noAutomatismWohnort = true;
                        break;
                    case aktuellort:
                        noAutomatismAktuellOrt = true;
                        break;
                    }
                }
            }
        });

        t.getWidget().addListener(SWT.FocusOut, new Listener() {
            @Override
            public void handleEvent(Event event) {
                // Warnung ausgeben
                popupNoAutomatismWarning(ortstyp);
                switch (ortstyp) {
                case geburtsort:
                    noAutomatismGeburtsort = true;
                    break;
                case wohnort:
                    noAutomatismWohnort = true;
                    break;
                case aktuellort:
                    noAutomatismAktuellOrt = true;
                    break;
                }
            }
        });

    }

    /**
     * Acts only when the field text differs from the backing. It shows the warning only in
     * immediate mode, then copies the text into the backing so later events for the same text do
     * nothing.
     */
    private void popupNoAutomatismWarning(Ortstyp ortstyp) {
        if (backingDiffers(ortstyp)) {
            String text = "Durch manuelle Eingabe werden die Ortskoordinaten\n" + " nicht automatisch angepasst.\n"
                    + "\nVerwenden Sie besser die Auswahlfunktion mit den drei Pünktchen";
            if (noAutomatismWarningImediate) {
                Popup.warning(text);
            }

            // Übernehme Backing 
            refreshBackingFromGui(ortstyp);
        }
    }

    /**
     * Compares one place-name field with its backing value using Util.equals; for example, a
     * backing of "Köln" and a field of "Koeln" count as different. The trailing return false is
     * required by Java because the switch has no default branch.
     */
    private boolean backingDiffers(Ortstyp ortstyp) {
        switch (ortstyp) {
        case geburtsort:
            return !Util.equals(geburtsort.getValue(), backing.getGeburtsort());
        case wohnort:
            return !Util.equals(wohnort.getValue(), backing.getWohnort());
        case aktuellort:
            return !Util.equals(aktuellOrt.getValue(), backing.getAktuellOrt());
        }
        return false;
    }

    /**
     * A null type copies all three place names, which setData and checkNoAutomatism use to accept
     * the current state; a specific type copies only that one field.
     */
    private void refreshBackingFromGui(Ortstyp ortstyp) {
        if (ortstyp == null) {
            backing.setGeburtsort(geburtsort.getValue());
            backing.setWohnort(wohnort.getValue());
            backing.setAktuellOrt(aktuellOrt.getValue());
            return;
        }
        switch (ortstyp) {
        case geburtsort:
            backing.setGeburtsort(geburtsort.getValue());
            break;
        case wohnort:
            backing.setWohnort(wohnort.getValue());
            break;
        case aktuellort:
            backing.setAktuellOrt(aktuellOrt.getValue());
            break;
        }
    }

    /**
     * Builds the current-place tab with the same grid, toggling of the default span, dialog
     * handling and manual-coordinate flow as the residence block.
     */
    public Composite createContentAktuellerOrt(Composite parent) {
        Composite left1 = GuiContainer.newComposite(parent, 3, 1);

        /*
         * aktueller Ort
         */
        guiUtil.createLabel(left1, "Kontinent / LKZ / PLZ");
        Composite rc = guiUtil.createRowComposite(left1, 3);
        guiUtil.setDefaultSpan(1);
        aktuellKontinent = guiUtil.createTextSpan(rc, tipKontinent, 20, 10, 1, 0);
        aktuellLkz = guiUtil.createTextSpan(rc, tipLkz, 20, 2, 1, 0);
        aktuellPlz = guiUtil.createTextSpan(rc, "Postleitzahl", 60, 20, 1, 0);

        guiUtil.createDummy(left1);
        guiUtil.setDefaultSpan(2);
        guiUtil.createLabel(left1, "aktueller Ort");
        aktuellOrt = guiUtil.createTextSpan(left1, "", 0, 40, 1, 0);
        aktuellButton = guiUtil.createPushButton(left1, "Wohnort", null);

        // The current-place name gets the same Enter and focus-out warning listeners as the other
        // two place names.
        registerNoAutomatismWarning(aktuellOrt, Ortstyp.aktuellort);

        /*
         * Latitude/Longitude
         */
        guiUtil.createLabel(left1, "Breitengrad (Lat.)");

        rc = guiUtil.createRowComposite(left1, 2);
        guiUtil.setDefaultSpan(1);
        aktuellLatitude = guiUtil.createText(rc, "Format: (-)###.####", 90, 11);
        aktuellLatitudeText = guiUtil.createText(rc, "", 0, 0);
        guiUtil.disableOneWidget(aktuellLatitude);
        guiUtil.disableOneWidget(aktuellLatitudeText);
        aktuellGmsButton = guiUtil.createPushButton(left1, "Orts-Koordinaten", null);
        guiUtil.setDefaultSpan(2);

        guiUtil.createLabel(left1, "Längengrad (Long.)");

        rc = guiUtil.createRowComposite(left1, 2);
        guiUtil.setDefaultSpan(1);
        aktuellLongitude = guiUtil.createText(rc, "Format: (-)###.####", 90, 11);
        aktuellLongitudeText = guiUtil.createText(rc, "", 0, 0);
        guiUtil.disableOneWidget(aktuellLongitude);
        guiUtil.disableOneWidget(aktuellLongitudeText);

        guiUtil.createDummy(left1);
        guiUtil.setDefaultSpan(2);

        /**
         * Sucht nach Ort
         */
        aktuellButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Here only an empty continent is filled from the settings; the country code and
                // the web-service flag stay as getGeodatenFilter set them.
                Geodaten filter = getGeodatenFilter(aktuellKontinent.getValue(), aktuellLkz.getValue(), aktuellOrt.getValue());
                if (Util.isEmpty(filter.getKontinent())) {
                    filter.setKontinent(GlobalData.getInstance().getSettings().getKontinent());
                }

                PopupPageDialog ppd = new PopupPageDialog(new GeodatenController(), filter, MainApplicationWindow.getInstance()
                        .getShell(), PopupPageDialog.Mode.SELECT, null);
                ppd.open();

                if (ppd.getButtonPressedId() == PopupPageDialog.ABORT_ID) {
                    return;
                }

                // "Keine Ortsdaten" clears all current-place fields and their manual flag without
                // touching the time zone.
                if (ppd.getButtonPressedId() == PopupPageDialog.EMPTY_ID) {
                    // Keine Ortsdaten
                    aktuellKontinent.setValue("");
                    aktuellLkz.setValue("");
                    aktuellPlz.setValue("");
                    aktuellOrt.setValue("");
                    setAktuellLatLong("", "");
                    setAktuellManuell(false);
                    // Es wird nach einem Klick auf "Keine Ortsdaten" keine Warnung ausgegeben, wenn Feld verlassen wird
                    noAutomatismAktuellOrt = false;
                } else {
                    Geodaten geodaten = (Geodaten) ppd.getBusinessObject();
                    if (geodaten != null) {
                        aktuellKontinent.setValue(geodaten.getKontinent());
                        aktuellLkz.setValue(geodaten.getLkz());
                        aktuellPlz.setValue(geodaten.getPlz());
                        aktuellOrt.setValue(geodaten.getOrt());
                        setAktuellLatLong(geodaten.getLatitude(), geodaten.getLongitude());
                        setAktuellManuell(false);
                        // Es wird nach einer Suche keine Warnung ausgegeben, wenn Feld verlassen wird
                        noAutomatismAktuellOrt = false;
                    }
                }
                // Copies the resulting name into the backing so that leaving the field afterwards
                // finds no difference.
                refreshBackingFromGui(Ortstyp.aktuellort);
            }
        });

        /**
         * Manuelle Eingabe der Ortskoordinaten 
         */
        aktuellGmsButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {

                PopupLatLonDialog dialog = new PopupLatLonDialog(MainApplicationWindow.getInstance().getShell(), new GmsKoordinate(), false);

                dialog.open();
                // Return codes 1 and 2 are treated as cancellation: the tint is refreshed and no
                // coordinates change.
                if (dialog.getReturnCode() == 1 || dialog.getReturnCode() == 2) {
                    // Cancel drücken
                    refreshColorAndEnableFromGui();
                    return;
                }

                GmsKoordinate gms = dialog.getBusinessObject();
                setAktuellLatLong(gms.getLatitude(), gms.getLongitude());
                setAktuellManuell(true);
            }
        });

        // Returns its own grid composite, unlike the other builders, which return the parent.
        return left1;
    }

    public Composite createContentKontaktdaten(Composite parent) {
        // Each contact row is a label and a field, and the web, mail and URL rows also get a
        // launch button.
        Composite left1 = GuiContainer.newComposite(parent, 3);

        guiUtil.createLabel(left1, "Anschrift");
        anschrift = guiUtil.createScrollTextBlock(left1, "", 80, 2);
        guiUtil.createLabel(left1, "Anrede");
        anrede = guiUtil.createText(left1, "Anrede im Brief. z.B. Sehr geehrte Frau Mustermann", 0, 40);
        guiUtil.createLabel(left1, "Anonyme-Bezeichnung");
        anonymeBezeichnung = guiUtil.createText(left1, "", 0, 40);
        guiUtil.createLabel(left1, "Telefon");
        telefon = guiUtil.createText(left1, "", 0, 30);
        guiUtil.createLabel(left1, "Handy");
        handy = guiUtil.createText(left1, "", 0, 30);
        guiUtil.createLabel(left1, "Internet");
        internet = guiUtil.createTextSpan(left1, "", 0, 512, 1, 0);
        internetButton = guiUtil.createPushButton(left1, "Browser öffnen", null);
        guiUtil.createLabel(left1, "E-Mail");
        email = guiUtil.createTextSpan(left1, "", 0, 512, 1, 0);
        emailButton = guiUtil.createPushButton(left1, "E-Mail öffnen", null);
        guiUtil.createLabel(left1, "URL1");
        url1 = guiUtil.createTextSpan(left1, "", 0, 512, 1, 0);
        url1Button = guiUtil.createPushButton(left1, "URL öffnen", null);
        guiUtil.createLabel(left1, "URL2");
        url2 = guiUtil.createTextSpan(left1, "", 0, 512, 1, 0);
        url2Button = guiUtil.createPushButton(left1, "URL öffnen", null);
        guiUtil.createLabel(left1, "URL3");
        url3 = guiUtil.createTextSpan(left1, "", 0, 512, 1, 0);
        url3Button = guiUtil.createPushButton(left1, "URL öffnen", null);
        guiUtil.createLabel(left1, "Kontakt durch");
        kontaktDurch = guiUtil.createText(left1, "", 0, 40);

        internetButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // SWT's Program.launch hands the raw field text to the operating system's
                // associated program; the boolean it returns is ignored, so a failed launch shows
                // nothing.
                Program.launch(internet.getValue());
            }
        });

        emailButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Opens a mail window for the typed address with a fixed subject line through
                // LaunchProgram.
                LaunchProgram.openMailWindows(email.getValue(), "Nachricht von COSMIC Compass", "", null);
            }
        });

        url1Button.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                Program.launch(url1.getValue());
            }
        });

        url2Button.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                Program.launch(url2.getValue());
            }
        });

        url3Button.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                Program.launch(url3.getValue());
            }
        });

        return parent;
    }

    /**
     * Create the Gruppen table and form
     * @param parent the parent composite
     * @return the new composite
     */
    public Composite createContentGruppen(Composite parent) {
        // The listener gets both the table controller and this tile, and it is registered before
        // the table content is built.
        personGruppeTableController = new PersonGruppeTableController();

        PersonGruppeTableListener listener = new PersonGruppeTableListener(personGruppeTableController, this);
        personGruppeTableController.registerListener(listener);

        personGruppeTableController.createContent(parent);

        return parent;
    }

    /**
     * set the text of the person search result
     * @param text the text
     */
    public void setPersonBefundText(String text) {
        personBefundText.setValue(text);
    }

    /**
     * create the info page
     * @return the new composite
     */
    public Composite createContentInfodaten(Composite parent) {
        // The notes tab holds a single scrolling text block placed directly in the given parent.
        notiz = guiUtil.createScrollTextBlock(parent, "persönliche Notizen", 30, 1);
        return parent;
    }

    /**
     * Builds a geodata search filter. If all three inputs are empty, it uses the continent and
     * country code from the settings and no place name; otherwise it copies all three as given,
     * empty ones included. For example, ("", "", "") gives the settings defaults, while ("", "DE",
     * "") gives an empty continent, "DE" and an empty place name.
     */
    private Geodaten getGeodatenFilter(String kontinent, String lkz, String ort) {
        Geodaten d = new Geodaten();
        if (Util.isEmpty(kontinent) && Util.isEmpty(lkz) && Util.isEmpty(ort)) {
            // Keine Ortsdaten- nimm Default aus Settings
            d.setKontinent(GlobalData.getInstance().getSettings().getKontinent());
            d.setLkz(GlobalData.getInstance().getSettings().getLkz());
        } else {
            // Einzelne Felder manuell gefüllt 
            d.setKontinent(kontinent);
            d.setLkz(lkz);
            d.setOrt(ort);
        }
        return d;
    }

    @Override
    public Personendaten getData() throws MappingException, CalculationException {
        object.setVorname(vorname.getValue());
        object.setNachname(nachname.getValue());
        object.setGeburtsort(geburtsort.getValue());
        object.setGeburtsortKontinent(geburtsortKontinent.getValue());
        object.setGeburtsortLkz(geburtsortLkz.getValue());
        object.setGeburtsortPlz(geburtsortPlz.getValue());
        // Dates and times pass through the same fixDate/fixTime normalisation used before the
        // birth-place search.
        object.setGeburtsdatumLocal(DateUtil.fixDate(geburtsdatumLocal.getValue()));
        object.setGeburtsdatumUtc(DateUtil.fixDate(geburtsdatumUtc.getValue()));
        object.setGeburtszeitLocal(DateUtil.fixTime(geburtszeitLocal.getValue()));
        object.setGeburtszeitUtc(DateUtil.fixTime(geburtszeitUtc.getValue()));
        object.setTimezoneId(timezoneId.getValue());
        // The offset text is converted to whole minutes; setData does the reverse conversion when
        // loading.
        object.setGmtOffsetInMinutes(Converter.gmtStringToGmtOffsetInMinutes(gmtOffset.getValue()));
        object.setGmtOffsetManuell(gmtOffsetManuell.getValue());
        object.setLongitude(longitude.getValue());
        object.setLatitude(latitude.getValue());

        object.setWohnort(wohnort.getValue());
        object.setWohnortKontinent(wohnortKontinent.getValue());
        object.setWohnortLkz(wohnortLkz.getValue());
        object.setWohnortPlz(wohnortPlz.getValue());
        object.setWohnortLongitude(wohnortLongitude.getValue());
        object.setWohnortLatitude(wohnortLatitude.getValue());

        object.setAktuellOrt(aktuellOrt.getValue());
        object.setAktuellKontinent(aktuellKontinent.getValue());
        object.setAktuellLkz(aktuellLkz.getValue());
        object.setAktuellPlz(aktuellPlz.getValue());
        object.setAktuellLongitude(aktuellLongitude.getValue());
        object.setAktuellLatitude(aktuellLatitude.getValue());

        object.setNotiz(notiz.getValue());
        object.setAnschrift(anschrift.getValue());
        object.setAnrede(anrede.getValue());
        object.setTelefon(telefon.getValue());
        object.setHandy(handy.getValue());
        object.setInternet(internet.getValue());
        object.setEmail(email.getValue());
        object.setUrl1(url1.getValue());
        object.setUrl2(url2.getValue());
        object.setUrl3(url3.getValue());
        object.setKontaktDurch(kontaktDurch.getValue());
        object.setAnonymeBezeichnung(anonymeBezeichnung.getValue());

        return object;
    }

    @Override
    public void setData(IBusinessObject businessObject) throws MappingException {

        // Keeps the given record, which the manual-flag handlers and getData then modify in place.
        Personendaten object = (Personendaten) businessObject;
        this.object = object;

        vorname.setValue(object.getVorname());
        nachname.setValue(object.getNachname());

        geburtsort.setValue(object.getGeburtsort());
        geburtsortKontinent.setValue(object.getGeburtsortKontinent());
        geburtsortLkz.setValue(object.getGeburtsortLkz());
        geburtsortPlz.setValue(object.getGeburtsortPlz());
        geburtsdatumLocal.setValue(object.getGeburtsdatumLocal());
        geburtszeitLocal.setValue(object.getGeburtszeitLocal());
        geburtsdatumUtc.setValue(object.getGeburtsdatumUtc());
        geburtszeitUtc.setValue(object.getGeburtszeitUtc());

        timezoneId.setValue(object.getTimezoneId());
        // The stored offset in minutes is shown as an offset string, the inverse of the conversion
        // in getData.
        gmtOffset.setValue(Converter.gmtOffsetInMinutesToOffsetString(object.getGmtOffsetInMinutes()));
        gmtOffsetManuell.setValue(object.isGmtOffsetManuell());

        // Birth coordinates go through setGeburtsortLatLong, which formats them without the empty
        // checks that the residence and current-place setters make.
        setGeburtsortLatLong(object.getLatitude(), object.getLongitude());

        setAlter(object.getAlter());

        aktuellKontinent.setValue(object.getAktuellKontinent());
        aktuellLkz.setValue(object.getAktuellLkz());
        aktuellPlz.setValue(object.getAktuellPlz());
        aktuellOrt.setValue(object.getAktuellOrt());
        setAktuellLatLong(object.getAktuellLatitude(), object.getAktuellLongitude());

        wohnortKontinent.setValue(object.getWohnortKontinent());
        wohnortLkz.setValue(object.getWohnortLkz());
        wohnortPlz.setValue(object.getWohnortPlz());
        wohnort.setValue(object.getWohnort());
        setWohnortLatLong(object.getWohnortLatitude(), object.getWohnortLongitude());

        notiz.setValue(object.getNotiz());
        anschrift.setValue(object.getAnschrift());
        anrede.setValue(object.getAnrede());
        telefon.setValue(object.getTelefon());
        handy.setValue(object.getHandy());
        internet.setValue(object.getInternet());
        email.setValue(object.getEmail());
        url1.setValue(object.getUrl1());
        url2.setValue(object.getUrl2());
        url3.setValue(object.getUrl3());
        kontaktDurch.setValue(object.getKontaktDurch());
        anonymeBezeichnung.setValue(object.getAnonymeBezeichnung());

        // The table is loaded with the person's groups, and the first one is selected when the
        // list has at least one entry.
        personGruppeTableController.setObjectList(object.getPersonGruppeList());
        if (object.getPersonGruppeList() != null && object.getPersonGruppeList().size() > 0) {
            personGruppeTableController.setSelection(object.getPersonGruppeList().get(0));
        } else {
            personGruppeTableController.setSelection(null);
        }

        vorname.setFocus();

        // Übernehme eingegebene Orte
        refreshBackingFromGui(null);
        // Needs `object` to be assigned, since it reads the three manual flags from it.
        refreshColorAndEnableFromGui();

        guiUtil.setChanged(false);
    }

    /**
     * Syncs the offset field and coordinate tints with the current state. The offset is tinted and
     * enabled only while its checkbox is on, and each place's coordinate button and rendered
     * coordinates are tinted when the record's manual flag for that place is set. Passing null as
     * the background restores SWT's default colour.
     */
    private void refreshColorAndEnableFromGui() {
        if (gmtOffsetManuell.getValue()) {
            gmtOffset.getWidget().setBackground(manuellColor);
            guiUtil.enableOneWidget(gmtOffset);
        } else {
            gmtOffset.getWidget().setBackground(null);
            guiUtil.disableOneWidget(gmtOffset);
        }

        if (object.isGeburtsortManuell()) {
            geburtsortGmsButton.getWidget().setBackground(manuellColor);
            latitudeText.getWidget().setBackground(manuellColor);
            longitudeText.getWidget().setBackground(manuellColor);
        } else {
            geburtsortGmsButton.getWidget().setBackground(null);
            latitudeText.getWidget().setBackground(null);
            longitudeText.getWidget().setBackground(null);
        }

        if (object.isWohnortManuell()) {
            wohnortGmsButton.getWidget().setBackground(manuellColor);
            wohnortLatitudeText.getWidget().setBackground(manuellColor);
            wohnortLongitudeText.getWidget().setBackground(manuellColor);
        } else {
            wohnortGmsButton.getWidget().setBackground(null);
            wohnortLatitudeText.getWidget().setBackground(null);
            wohnortLongitudeText.getWidget().setBackground(null);
        }

        if (object.isAktuellManuell()) {
            aktuellGmsButton.getWidget().setBackground(manuellColor);
            aktuellLatitudeText.getWidget().setBackground(manuellColor);
            aktuellLongitudeText.getWidget().setBackground(manuellColor);
        } else {
            aktuellGmsButton.getWidget().setBackground(null);
            aktuellLatitudeText.getWidget().setBackground(null);
            aktuellLongitudeText.getWidget().setBackground(null);
        }
    }

    /**
     * A null age shows an empty field rather than a number.
     */
    private void setAlter(Integer jahre) {
        if (jahre != null) {
            alter.setValue(Converter.intToString(jahre));
        } else {
            alter.setValue("");
        }
    }

    /**
     * Setzt nach Auswahl eines Orts aus der Datenbank den timezone und den UTC wert
     */
    private void setTimezoneAndUtcTime(String timezoneId) {

        if (!Util.isEmpty(timezoneId)) {
            this.timezoneId.setValue(timezoneId);

            String localDate = DateUtil.fixDate(geburtsdatumLocal.getValue());
            String localTime = DateUtil.fixTime(geburtszeitLocal.getValue());
            DateTime dt = null;

            if (gmtOffsetManuell.getValue()) {
                int offsetInMinutes = Converter.gmtStringToGmtOffsetInMinutes(gmtOffset.getValue());
                dt = DateUtil.localString2jodaDateTime(localDate, localTime);
                dt = dt.minusMinutes(offsetInMinutes);
            } else {
                dt = DateUtil.localString2jodaDateTime(localDate, localTime, timezoneId);
                double offset = DateUtil.getTimeZoneOffsetInHours(dt, timezoneId);
                this.gmtOffset.setValue(Converter.gmtOffsetInHoursToOffsetString(offset));
            }

            new PersonendatenValidator(GlobalData.getInstance().getBrand());

            String utcDateString = DateUtil.joda2UtcDateString(dt);
            String utcTimeString = DateUtil.joda2UtcHHmmTimeString(dt);
            this.geburtsdatumUtc.setValue(utcDateString);
            this.geburtszeitUtc.setValue(utcTimeString);
        } else {
            // Without a zone id, UTC and the time zone are cleared, but a hand-entered offset is
            // kept while manual mode is on.
            geburtsdatumUtc.setValue("");
            geburtszeitUtc.setValue("");
            this.timezoneId.setValue("");
            if (!gmtOffsetManuell.getValue()) {
                this.gmtOffset.setValue("");
            }
        }
    }

    /**
     * Recomputes UTC from the local date and time and the offset field, but only in manual mode;
     * in automatic mode the offset and UTC come from setTimezoneAndUtcTime.
     */
    private void setUtcTime(String offsetString) {
        if (gmtOffsetManuell.getValue()) {
            String localDate = DateUtil.fixDate(geburtsdatumLocal.getValue());
            String localTime = DateUtil.fixTime(geburtszeitLocal.getValue());
            DateTime dt = null;
            int offsetInMinutes = Converter.gmtStringToGmtOffsetInMinutes(gmtOffset.getValue());
            dt = DateUtil.localString2jodaDateTime(localDate, localTime);
            dt = dt.minusMinutes(offsetInMinutes);

            String utcDateString = DateUtil.joda2UtcDateString(dt);
            String utcTimeString = DateUtil.joda2UtcHHmmTimeString(dt);

            this.geburtsdatumUtc.setValue(utcDateString);
            this.geburtszeitUtc.setValue(utcTimeString);
        }
    }

    /**
     * Sets the decimal birth coordinates and their degree/minute/second renderings, passing the
     * values on without checking for empty input.
     */
    private void setGeburtsortLatLong(String lat, String lon) {
        latitude.setValue(lat);
        longitude.setValue(lon);
        latitudeText.setValue(Util.lat2dms(lat));
        longitudeText.setValue(Util.lon2dms(lon));
    }

    /**
     * Treats latitude and longitude separately, so one can be cleared while the other is set, and
     * an empty value clears the rendered text without calling the converter.
     */
    private void setWohnortLatLong(String lat, String lon) {
        if (Util.isEmpty(lat)) {
            wohnortLatitude.setValue("");
            wohnortLatitudeText.setValue("");
        } else {
            wohnortLatitude.setValue(lat);
            wohnortLatitudeText.setValue(Util.lat2dms(lat));
        }

        if (Util.isEmpty(lon)) {
            wohnortLongitude.setValue("");
            wohnortLongitudeText.setValue("");
        } else {
            wohnortLongitude.setValue(lon);
            wohnortLongitudeText.setValue(Util.lon2dms(lon));
        }

    }

    /**
     * Same empty handling as the residence setter, applied to the current-place fields.
     */
    private void setAktuellLatLong(String lat, String lon) {
        if (Util.isEmpty(lat)) {
            aktuellLatitude.setValue("");
            aktuellLatitudeText.setValue("");
        } else {
            aktuellLatitude.setValue(lat);
            aktuellLatitudeText.setValue(Util.lat2dms(lat));
        }

        if (Util.isEmpty(lon)) {
            aktuellLongitude.setValue("");
            aktuellLongitudeText.setValue("");
        } else {
            aktuellLongitude.setValue(lon);
            aktuellLongitudeText.setValue(Util.lon2dms(lon));
        }
    }

    /**
     * Records the flag on the held record and refreshes the tint; this requires setData to have
     * assigned `object`.
     */
    private void setGeburtsortManuell(boolean flag) {
        object.setGeburtsortManuell(flag);
        refreshColorAndEnableFromGui();
    }

    private void setWohnortManuell(boolean flag) {
        object.setWohnortManuell(flag);
        refreshColorAndEnableFromGui();
    }

    private void setAktuellManuell(boolean flag) {
        object.setAktuellManuell(flag);
        refreshColorAndEnableFromGui();
    }

    @Override
    public void setFocus() {
        // Focus goes to the tab folder rather than to a field, matching createContent.
        tabFolder.setFocus();
    }

    /**
     * Check, ob manuell Ortsdaten eingegeben wurden
     */
    public void checkNoAutomatism() {
        String ort = null;
        if (noAutomatismGeburtsort) {
            ort = "Geburtsort";
        }
        if (noAutomatismWohnort) {
            ort = Formatter.append(ort, "Wohnort", " und ");
        }
        if (noAutomatismAktuellOrt) {
            ort = Formatter.append(ort, "aktueller Ort", " und ");
        }
        if (ort != null) {
            String text = "Durch manuelle Eingabe werden die Ortskoordinaten\n" + " nicht automatisch angepasst.\n"
                    + "\nVerwenden Sie besser die Auswahlfunktion mit den drei Pünktchen";
            Popup.warning(ort + " wurden manuelle geändert.\n\n" + text);

            // Übernehme Backing bei Popup-Quittierung
            refreshBackingFromGui(null);
            noAutomatismGeburtsort = false;
            noAutomatismWohnort = false;
            noAutomatismAktuellOrt = false;
        }
    }
}
