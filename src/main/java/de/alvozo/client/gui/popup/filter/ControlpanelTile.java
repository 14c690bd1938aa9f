/*
 * Builds the SWT control panel that decides what the horoscope picture shows, and mirrors one
 * Controlpanel object into checkboxes, combos and text fields. The constructor takes the horoscope
 * from the HoroskopCalculator and prepares the planet name lists, createContent builds the
 * widgets, and setData then binds the Controlpanel and copies its values into them, so handlers
 * and getData must not run before setData. Most widget changes only trigger
 * pictureDrawer.recreatePicture; getData later copies the widget values back into the same object.
 * The aspect switch, the template rotation, the reference-planet combos and the angle dialog write
 * into the Controlpanel directly. How many groups exist depends on horoskop.planetenSaetze, and
 * the planet cycle popup searches the next aspect date with NextPlanetMatch.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.ComboWrapper;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.HilfePopup;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.client.paint.ColorFactory;
import de.alvozo.client.paint.Controlpanel;
import de.alvozo.common.calculation.Horoskop;
import de.alvozo.common.calculation.HoroskopCalculator;
import de.alvozo.common.calculation.NextPlanetMatch;
import de.alvozo.common.calculation.PlanetenAnzeige;
import de.alvozo.common.core.Brand;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.Domain;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.LicenseHandler;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.datamodel.TkzGms;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;
import de.alvozo.common.exceptions.TechnicalException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.widgets.Composite;

/**
 * Einstellen, was in Paint gezeichnet werden soll.
 */
public class ControlpanelTile
{
    /**
     * Shared logger handed to ErrorHandler by the selection handlers below.
     */
    private static Log log = LogFactory.getLog(ControlpanelTile.class);
    /**
     * Receives every redraw request: recreatePicture after a widget change, repaintHoroskop around
     * the planet cycle search.
     */
    private IPictureDrawer pictureDrawer;
    /**
     * One factory creates all widgets; setDefaultSpan and setBrand/resetBrand change its state for
     * the widgets created afterwards, so the order of creation in createContent matters.
     */
    private WidgetFactory guiUtil = new WidgetFactory(3);
    
    /**
     * Set by setData and null before it; getData and the aspect, template and angle handlers all
     * write into this same instance.
     */
    private Controlpanel obj;
    private ButtonWrapper horoskop1;
    private ButtonWrapper horoskop2;
    private ButtonWrapper aspekte1;
    private ButtonWrapper aspekte2;
    private ButtonWrapper interAspekte;
    private ButtonWrapper gradzahlen;
    private ButtonWrapper gradzahlenMitZahl;
    private ButtonWrapper zwischenskala;
    private ButtonWrapper jahresring;
    private ButtonWrapper hauslinien;
    private ButtonWrapper zeiger;
    private ButtonWrapper zweiterAcMc;
    private ButtonWrapper invisible;
    private ButtonWrapper anonym;
    private ButtonWrapper konjunktion;
    private ButtonWrapper sextil;
    private ButtonWrapper quadrat;
    private ButtonWrapper trigon;
    private ButtonWrapper opposition;
    private ButtonWrapper quinkunx;
    private ComboWrapper iconType;
    private ComboWrapper iconSize;
    private ComboWrapper reporttyp;
    private TextWrapper lineWidth;
    private ButtonWrapper eigeneAnalysetexte;
    private ButtonWrapper schablone;
    private ButtonWrapper schabloneWinkelButton;
    private ButtonWrapper schabloneLinksDrehen;
    private ButtonWrapper schabloneRechtsDrehen;
    private ComboWrapper schablonePlanet1;
    private ComboWrapper schablonePlanet2;
    private Horoskop horoskop;
    /**
     * Checkboxes indexed like Constants.planeten, filled in createPlanetenEinAusGroup1 for the
     * first planet set.
     */
    private ButtonWrapper[] planeten1 = new ButtonWrapper[Controlpanel.anzPlaneten];
    /**
     * Filled only when the horoscope has more than one planet set; otherwise every entry stays
     * null and is never touched.
     */
    private ButtonWrapper[] planeten2 = new ButtonWrapper[Controlpanel.anzPlaneten];
    private ButtonWrapper retrograde1;
    private ButtonWrapper retrograde2;
    private ButtonWrapper switchPlanetenButton1;
    private ButtonWrapper switchPlanetenButton2;
    private ButtonWrapper switchAspekteButton;
    private TextWrapper schabloneWinkel;
    private ButtonWrapper popupPlanetzyklus;
    private ButtonWrapper hilfeButton;
    /**
     * Value the aspect Ein/Aus button writes into all six aspects on its next click; starting at
     * false, the first click turns them all off and each click then flips it.
     */
    private boolean aspekteAnAus = false;
    /**
     * Current step of the Alle / Langsamläufer / Schnellläufer / Aus cycle for set 1; the
     * constructor replaces the default with the horoscope's standard.
     */
    private PlanetenAnzeige planetenAnzeige1 = PlanetenAnzeige.Alle;
    private PlanetenAnzeige planetenAnzeige2 = PlanetenAnzeige.Alle;
    /**
     * Combo entries for the reference planet of set 1: entry 0 is empty for no planet, followed by
     * every planet name, so a combo index minus one is the planet id.
     */
    private String[] planeten1Array = new String[Constants.planeten.length + 1];
    /**
     * Same layout for set 2 but without the last four names: the size is length + 1 - 4, so with
     * 14 planet names it holds the empty entry plus the first 10 names.
     */
    private String[] planeten2Array = new String[Constants.planeten.length + 1 - 4];
    private HoroskopCalculator horoskopCalculator;

    /**
     * Reads the horoscope once; every later planetenSaetze test in this class uses this instance.
     */
    public ControlpanelTile(IPictureDrawer pictureDrawer, HoroskopCalculator horoskopCalculator)
    {
        super();
        this.pictureDrawer = pictureDrawer;
        this.horoskopCalculator = horoskopCalculator;
        this.horoskop = horoskopCalculator.getHoroskop();
        // Takes the horoscope's standard selections as the starting point of both switch-button
        // cycles.
        planetenAnzeige1 = horoskop.getStandardPlaneten1();
        planetenAnzeige2 = horoskop.getStandardPlaneten2();
        
        // The empty first entry lets the combos show no reference planet; the handlers map it to
        // id -1.
        planeten1Array[0] = "";
        for (int i = 0; i < Constants.planeten.length; i++)
        {
            planeten1Array[i + 1] = Constants.planeten[i];
        }
        planeten2Array[0] = "";
        // The bound of length - 4 matches the size of planeten2Array, so the loop fills every slot
        // after the empty one.
        for (int i = 0; i < Constants.planeten.length - 4; i++)
        {
            planeten2Array[i + 1] = Constants.planeten[i];
        }
    }

    /**
     * Erzeugt den Inhalt.
     */
    public void createContent(Composite composite) throws MappingException
    {
        // Two columns: c1 gets display, scale, aspect and help groups, c2 gets planet, template
        // and cycle groups.
        Composite master = GuiContainer.newComposite(composite, 2);
        
        Composite c1 = GuiContainer.newFillComposite(master, 1);
        Composite c2 = GuiContainer.newFillComposite(master, 1);

        // The second-set widgets are created only with more than one planet set; setData and
        // getData test the same condition, so they never touch these null fields.
        if (horoskop.planetenSaetze > 1)
        {
            Composite g1 = GuiContainer.newGroup(c1, "Anzeige", 1, 1);
            horoskop1 = guiUtil.createCheckbox(g1, "Horoskop 1", null); // $NON-NLS-1$
            addListener(horoskop1);
            horoskop2 = guiUtil.createCheckbox(g1, "Horoskop 2", null); // $NON-NLS-1$
            // Red marks every widget that belongs to the second planet set.
            horoskop2.getWidget().setForeground(ColorFactory.getInstance().colorRed);
            addListener(horoskop2);
            aspekte1 = guiUtil.createCheckbox(g1, "Aspekte 1", null); // $NON-NLS-1$
            addListener(aspekte1);
            aspekte2 = guiUtil.createCheckbox(g1, "Aspekte 2", null); // $NON-NLS-1$
            aspekte2.getWidget().setForeground(ColorFactory.getInstance().colorRed);
            addListener(aspekte2);
            interAspekte = guiUtil.createCheckbox(g1, "Inter-Aspekte", null); // $NON-NLS-1$
            addListener(interAspekte);
        }

        Composite g2 = GuiContainer.newGroup(c1, "Darstellung", 1, 1);
        guiUtil.setDefaultSpan(1);
        iconType = guiUtil.createCombo(g2, Domain.IconType, "Darstellungsart der grafischen Symbole", 0, 0); // $NON-NLS-1$
        addComboListener(iconType);
        iconSize = guiUtil.createCombo(g2, Domain.IconSize, "Größe der grafischen Symbole", 0, 0); // $NON-NLS-1$
        addComboListener(iconSize);
        reporttyp = guiUtil.createCombo(g2, Domain.Reporttyp, "Typ des gedruckten Dokuments", 0, 0); // $NON-NLS-1$
        addComboListener(reporttyp);
        // Anonym and invisible get no listener, so changing them does not redraw; their values
        // only reach obj through getData.
        anonym = guiUtil.createCheckbox(g2, "Person anonym", null); // $NON-NLS-1$
        invisible = guiUtil.createCheckbox(g2, "Person unsichtbar", null); // $NON-NLS-1$
        eigeneAnalysetexte = guiUtil.createCheckbox(g2, "Eigene Texte", null); // $NON-NLS-1$
        addListener(eigeneAnalysetexte);
        guiUtil.setDefaultSpan(1);
        // lineWidth
        Composite g2Line = GuiContainer.newComposite(g2, 3);
        guiUtil.createLabel(g2Line, "Stärke");
        // A text field redraws on traversal rather than on each keystroke, see
        // addListener(TextWrapper).
        lineWidth = guiUtil.createLeftNumberText(g2Line, "Strichstärke", 10, 1); // $NON-NLS-1$
        addListener(lineWidth);

        Composite g3 = GuiContainer.newGroup(c1, "Skalen", 1, 1);
        gradzahlen = guiUtil.createCheckbox(g3, "Skala-TKZ", null); // $NON-NLS-1$
        addListener(gradzahlen);
        // The brand applies only to the next checkbox; resetBrand restores the factory before the
        // following widgets are created.
        guiUtil.setBrand(Brand.OPEN);
        gradzahlenMitZahl = guiUtil.createCheckbox(g3, "Gradzahlen", null); // $NON-NLS-1$
        addListener(gradzahlenMitZahl);
        guiUtil.resetBrand();
        zwischenskala = guiUtil.createCheckbox(g3, "Skala-AC", null); // $NON-NLS-1$
        addListener(zwischenskala);
        jahresring = guiUtil.createCheckbox(g3, "Jahresring", null); // $NON-NLS-1$
        addListener(jahresring);
        hauslinien = guiUtil.createCheckbox(g3, "Häuser-Segmente", null); // $NON-NLS-1$
        addListener(hauslinien);
        zeiger = guiUtil.createCheckbox(g3, "Zeiger", null); // $NON-NLS-1$
        addListener(zeiger);
        zweiterAcMc = guiUtil.createCheckbox(g3, "Zweite Achse", null); // $NON-NLS-1$
        addListener(zweiterAcMc);
        
        Composite g4 = GuiContainer.newGroup(c1, "Aspekte", 1, 1);
        konjunktion = guiUtil.createCheckbox(g4, "Konjunktion", null); // $NON-NLS-1$
        addListener(konjunktion);
        sextil = guiUtil.createCheckbox(g4, "Sextil", null); // $NON-NLS-1$
        addListener(sextil);
        quadrat = guiUtil.createCheckbox(g4, "Quadrat", null); // $NON-NLS-1$
        addListener(quadrat);
        trigon = guiUtil.createCheckbox(g4, "Trigon", null); // $NON-NLS-1$
        addListener(trigon);
        opposition = guiUtil.createCheckbox(g4, "Opposition", null); // $NON-NLS-1$
        addListener(opposition);
        quinkunx = guiUtil.createCheckbox(g4, "Quinkunx", null); // $NON-NLS-1$
        addListener(quinkunx);
        switchAspekteButton = guiUtil.createPushButton(g4, "Ein/Aus", "Alle Aspekte Ein/Aus schalten", null); // $NON-NLS-1$
        // Writes the flag into all six aspects of obj, then copies them back into the checkboxes
        // so that a later getData reads the same values instead of the old ones, and finally flips
        // the flag for the next click.
        switchAspekteButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                obj.setKonjunktion(aspekteAnAus);
                obj.setSextil(aspekteAnAus);
                obj.setQuadrat(aspekteAnAus);
                obj.setTrigon(aspekteAnAus);
                obj.setOpposition(aspekteAnAus);
                obj.setQuinkunx(aspekteAnAus);
                konjunktion.setValue(obj.isKonjunktion());
                sextil.setValue(obj.isSextil());
                quadrat.setValue(obj.isQuadrat());
                trigon.setValue(obj.isTrigon());
                opposition.setValue(obj.isOpposition());
                quinkunx.setValue(obj.isQuinkunx());
                aspekteAnAus = !aspekteAnAus;
                pictureDrawer.recreatePicture();
            }
        });

        Composite g5 = GuiContainer.newGroup(c1, "Hilfe", 1, 1);
        hilfeButton = guiUtil.createPushButton(g5, "Hilfe", "Hilfe", null); // $NON-NLS-1$
        hilfeButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // The text only lists key bindings for stepping the time; this class does not
                // handle those keys itself.
                String hilfeString = "Q = - Minute\n" //$NON-NLS-1$
                    + "W = + Minute\n" //$NON-NLS-1$
                    + "E = - Stunde\n" //$NON-NLS-1$
                    + "R = + Stunde\n" //$NON-NLS-1$
                    + "T = - Tag\n" //$NON-NLS-1$
                    + "Z = + Tag\n" //$NON-NLS-1$
                    + "U = - Monat\n" //$NON-NLS-1$
                    + "I = + Monat\n" //$NON-NLS-1$
                    + "O = - Jahr\n" //$NON-NLS-1$
                    + "P = + Jahr"; //$NON-NLS-1$
                HilfePopup.getInstance().open(MainApplicationWindow.getInstance().getShell(), "Hilfe", hilfeString);
            }
        });

        // One planet set gives a single group titled Planeten; otherwise both groups sit side by
        // side in a two-column row.
        if (horoskop.planetenSaetze <= 1)
        {
            createPlanetenEinAusGroup1(c2, "Planeten");
        }
        else
        {
            Composite c2r = guiUtil.createRowComposite(c2, 2);
            createPlanetenEinAusGroup1(c2r, "Planeten 1");
            Composite g = createPlanetenEinAusGroup2(c2r, "Planeten 2");
            // Only the second group is coloured; the returned group lets the caller do that.
            g.setForeground(ColorFactory.getInstance().colorRed);
        }

        Composite g6 = GuiContainer.newGroup(c2, "Schablone", 1, 1);
        Composite g6a = guiUtil.createRowComposite(g6, 2);
        schablone = guiUtil.createCheckbox(g6a, "anzeigen", null); // $NON-NLS-1$
        // The Winkel button gets no redraw listener here; its own handler below opens the angle
        // dialog.
        schabloneWinkelButton = guiUtil.createPushButton(g6a, "Winkel", null); // $NON-NLS-1$
        addListener(schablone);
        
        // The angle field is display-only: it is disabled and filled by setData from obj's
        // template angle.
        schabloneWinkel = guiUtil.createText(g6, "Winkel", 0, 0); // $NON-NLS-1$
        guiUtil.disableOneWidget(schabloneWinkel);
        
        schablonePlanet1 = guiUtil.createCombo(g6, planeten1Array, "Bezugs-Planet", 0);
        // The second reference combo exists only with more than one planet set, which is why every
        // handler checks it for null.
        if (horoskop.getPlanetenSaetze() > 1)
        {
            schablonePlanet2 = guiUtil.createCombo(g6, planeten2Array, "Bezugs-Planet", 0);
            schablonePlanet2.getWidget().setForeground(ColorFactory.getInstance().colorRed);
        }
        
        Composite g6b = guiUtil.createRowComposite(g6, 2);
        schabloneLinksDrehen = guiUtil.createPushButton(g6b, "links drehen", Resources.ICON.ROTATE_LEFT); // $NON-NLS-1$
        schabloneRechtsDrehen = guiUtil.createPushButton(g6b, "rechts drehen", Resources.ICON.ROTATE_RIGHT); // $NON-NLS-1$
        // Rotating detaches the template from any reference planet: both combos are cleared and
        // both ids set to -1, then the angle moves by one degree, e.g. 45.0 becomes
        // Trigo.grad(46.0). The checkbox is switched on, but obj's template flag only follows at
        // getData.
        schabloneLinksDrehen.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                schablone.setValue(true);
                if (schablonePlanet1 != null)
                {
                    schablonePlanet1.setStringValue("");
                }
                if (schablonePlanet2 != null)
                {
                    schablonePlanet2.setStringValue("");
                }
                obj.setSchablonePlanetIdSatz1(-1);
                obj.setSchablonePlanetIdSatz2(-1);
                obj.setSchabloneAlpha(Trigo.grad(obj.getSchabloneAlpha() + 1.0));
                pictureDrawer.recreatePicture();            
            }
        });
        // Mirror of the left rotation with one degree subtracted, e.g. 45.0 becomes
        // Trigo.grad(44.0).
        schabloneRechtsDrehen.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                schablone.setValue(true);
                if (schablonePlanet1 != null)
                {
                    schablonePlanet1.setStringValue("");
                }
                if (schablonePlanet2 != null)
                {
                    schablonePlanet2.setStringValue("");
                }
                obj.setSchablonePlanetIdSatz1(-1);
                obj.setSchablonePlanetIdSatz2(-1);
                obj.setSchabloneAlpha(Trigo.grad(obj.getSchabloneAlpha() - 1.0));
                pictureDrawer.recreatePicture();
            }
        });
        if (schablonePlanet1 != null)
        {
            // Choosing a reference planet for set 1 clears the one for set 2, so at most one
            // reference planet is active.
            schablonePlanet1.getWidget().addSelectionListener(new SelectionAdapter()
            {
                public void widgetSelected(SelectionEvent e)
                {
                    int idx = 0;
                    try
                    {
                        schablone.setValue(true);
                        // Subtracting one maps the empty entry 0 to -1 and entry 1 to planet id 0.
                        idx = schablonePlanet1.getSelectionIndex() - 1;
                        obj.setSchablonePlanetIdSatz1(idx);
                        if (schablonePlanet2 != null)
                        {
                            schablonePlanet2.setStringValue("");
                            obj.setSchablonePlanetIdSatz2(-1);
                        }
                        pictureDrawer.recreatePicture();
                    }
                    catch (Exception ex)
                    {
                        // Any exception from the selection or the setter is reported with the
                        // computed index instead of being thrown into SWT.
                        ErrorHandler.handleError(log, "Es gibt keinen Planeten mit dem Index " + idx); //$NON-NLS-1$
                    }
                }
            });
        }
        if (schablonePlanet2 != null)
        {
            // Same as the set 1 handler with the roles swapped: choosing a set 2 planet clears the
            // set 1 reference.
            schablonePlanet2.getWidget().addSelectionListener(new SelectionAdapter()
            {
                public void widgetSelected(SelectionEvent e)
                {
                    int idx = 0;
                    try
                    {
                        schablone.setValue(true);
                        idx = schablonePlanet2.getSelectionIndex() - 1;
                        obj.setSchablonePlanetIdSatz2(idx);
                        if (schablonePlanet1 != null)
                        {
                            schablonePlanet1.setStringValue("");
                            obj.setSchablonePlanetIdSatz1(-1);
                        }
                        pictureDrawer.recreatePicture();
                    }
                    catch (Exception ex)
                    {
                        ErrorHandler.handleError(log, "Es gibt keinen Planeten mit dem Index " + idx); //$NON-NLS-1$
                    }
                }
            });
        }
        // Opens the angle dialog with a fresh TkzGms; return codes 1 and 2 leave everything
        // unchanged, any other code clears both reference planets and sets the template angle.
        schabloneWinkelButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                try
                {
                    schablone.setValue(true);
                    PopupTkzGmsDialog dialog =
                        new PopupTkzGmsDialog(MainApplicationWindow.getInstance().getShell(), new TkzGms(), false);
                    dialog.open();
                    if (dialog.getReturnCode() != 1 && dialog.getReturnCode() != 2)
                    {
                        schablone.setValue(true);
                        TkzGms gms = dialog.getBusinessObject();
                        if (schablonePlanet1 != null)
                        {
                            obj.setSchablonePlanetIdSatz1(-1);
                            schablonePlanet1.setStringValue("");
                        }
                        if (schablonePlanet2 != null)
                        {
                            obj.setSchablonePlanetIdSatz2(-1);
                            schablonePlanet2.setStringValue("");
                        }
                        // The angle is computed from the entered value together with the AC of the
                        // first horoscope's houses.
                        obj.setSchabloneAlpha(gms.getWinkel(horoskopCalculator.getAstrodaten1().housesInfo.getAc()));
                        pictureDrawer.recreatePicture();
                    }
                }
                catch (Exception ex)
                {
                    // Every failure, including one inside the dialog, ends in the same error
                    // message.
                    ErrorHandler.handleError(log, "Dieser Winkel kann nicht eingestellt werden"); //$NON-NLS-1$
                }
            }
        });
        // The cycle button is offered only with a BASIC license and exactly two planet sets.
        if (LicenseHandler.getInstance().isAllowed(LicenseHandler.LicenseType.BASIC) && horoskop.planetenSaetze == 2)
        {
            Composite g7 = GuiContainer.newGroup(c2, "Planetzyklus", 1, 1);
            popupPlanetzyklus = guiUtil.createPushButton(g7, "Planetenzyklus", "Planetenzyklus", null); // $NON-NLS-1$
            popupPlanetzyklus.getWidget().addSelectionListener(new SelectionAdapter()
            {
                public void widgetSelected(SelectionEvent e)
                {
                    try
                    {
                        popupPlanetenzyklus();
                    }
                    catch (Exception ex)
                    {
                        ErrorHandler.handleError(log, ex);
                    }
                }
            });            
        }
    }

    /**
     * Prefills the dialog with the planets and aspect type kept in GlobalData and the calculator's
     * relevant date. Return codes 1 and 2 are rejected and only code 0 goes on: the chosen values
     * are read back, the start date is moved forward depending on the second planet, and
     * NextPlanetMatch searches the next match and moves the horoscope to it.
     */
    private void popupPlanetenzyklus() throws MappingException, TechnicalException, DatabaseException
    {
        ExchangeParameter exchangeParameter = new ExchangeParameter();
        exchangeParameter.planet1 = GlobalData.getInstance().getPlanetenzyklus_planet1();
        exchangeParameter.planet2 = GlobalData.getInstance().getPlanetenzyklus_planet2();
        exchangeParameter.aspektTyp = GlobalData.getInstance().getPlanetenzyklus_aspektTyp();
        exchangeParameter.date = horoskopCalculator.getRelevantDate();
        PopupPlanetenzyklusDialog dialog =
            new PopupPlanetenzyklusDialog(MainApplicationWindow.getInstance().getShell());
        dialog.setValue(exchangeParameter);
        dialog.open();
        if (dialog.getReturnCode() != 1 && dialog.getReturnCode() != 2)
        {
            if (dialog.getReturnCode() == 0)
            {
                exchangeParameter = dialog.getValue();

                // The horoscope is repainted before the search and again after a successful one.
                pictureDrawer.repaintHoroskop();

                NextPlanetMatch npm =
                    new NextPlanetMatch(horoskopCalculator);
                // Startzeitpunkt je nach zweitem Planeten etwas vorverlegen
                switch (exchangeParameter.planet2)
                {
                    case 0:
                        exchangeParameter.date = DateUtil.dateAddDays(exchangeParameter.date, 10);
                        break;
                    case 1:
                        exchangeParameter.date = DateUtil.dateAddHours(exchangeParameter.date, 10);
                        break;
                    case 2:
                        exchangeParameter.date = DateUtil.dateAddDays(exchangeParameter.date, 10);
                        break;
                    case 3:                    
                        exchangeParameter.date = DateUtil.dateAddDays(exchangeParameter.date, 10);
                        break;
                    case 4:
                        exchangeParameter.date = DateUtil.dateAddDays(exchangeParameter.date, 10);
                        break;
                    case 5:
                        exchangeParameter.date = DateUtil.dateAddDays(exchangeParameter.date, 60);
                        break;
                    case 6:
                        exchangeParameter.date = DateUtil.dateAddYears(exchangeParameter.date, 1);
                        break;
                    case 7:
                        exchangeParameter.date = DateUtil.dateAddYears(exchangeParameter.date, 2);
                        break;
                    case 8:
                        exchangeParameter.date = DateUtil.dateAddYears(exchangeParameter.date, 3);
                        break;
                    case 9:
                        exchangeParameter.date = DateUtil.dateAddYears(exchangeParameter.date, 5);
                        break;
                    case 10:
                        exchangeParameter.date = DateUtil.dateAddDays(exchangeParameter.date, 1);
                        break;
                    case 11:
                        exchangeParameter.date = DateUtil.dateAddDays(exchangeParameter.date, 1);
                        break;
                    case 12:
                        exchangeParameter.date = DateUtil.dateAddDays(exchangeParameter.date, 1);
                        break;
                    default:
                        break;
                }
                
                // A false result means no match was found from this start point, and the user is
                // told to try another start time.
                if (npm.gotoNextPosition(exchangeParameter))
                {
                    pictureDrawer.repaintHoroskop();
                    // The message joins both planet names, the long name of the aspect found and
                    // the time of the last match.
                    Popup.info(Constants.planeten[exchangeParameter.planet1] + " - " + Constants.planeten[exchangeParameter
                        .planet2] + " " + npm.getLastAspekt().langname + " am "
                        + Converter.timeToString(npm.getLastDate()));
                }
                else
                {
                    Popup.info("Es konnte kein Ergebnis ermittelt werden. Versuchen Sie einen anderen Start-Zeitpunkt.");
                }
            }
        }
    }

    /**
     * Creates one checkbox per planet from Constants.planeten, so anzPlaneten must not exceed that
     * array's length, plus the R checkbox and the switch button that steps planetenAnzeige1 to its
     * next mode.
     */
    private void createPlanetenEinAusGroup1(Composite c, String ueberschrift)
    {
        Composite g5 = GuiContainer.newGroup(c, ueberschrift, 1, 1);
        for (int i = 0; i < Controlpanel.anzPlaneten; i++)
        {
            planeten1[i] = guiUtil.createCheckbox(g5, Constants.planeten[i], null); // $NON-NLS-1$
            addListener(planeten1[i]);
        }
        retrograde1 = guiUtil.createCheckbox(g5, "R", null); // $NON-NLS-1$
        addListener(retrograde1);

        switchPlanetenButton1 =
            guiUtil.createPushButton(g5,
                "Ein/Aus",
                "Alle / Langsamläufer / Schnellläufer / Aus",
                null);
        switchPlanetenButton1.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // The button changes only the checkboxes and redraws; obj's planet flags follow at
                // getData.
                planetenAnzeige1 = planetenAnzeige1.getNext();
                setPlanetenAnzeige(planeten1, planetenAnzeige1);
                pictureDrawer.recreatePicture();
            }
        });
    }

    /**
     * Same layout as group 1 for the second set, coloured red and returned so the caller can
     * colour the group too.
     */
    private Composite createPlanetenEinAusGroup2(Composite c, String ueberschrift)
    {
        Composite g5 = GuiContainer.newGroup(c, ueberschrift , 1, 1);
        for (int i = 0; i < Controlpanel.anzPlaneten; i++)
        {
            planeten2[i] = guiUtil.createCheckbox(g5, Constants.planeten[i], null);
            planeten2[i].getWidget().setForeground(ColorFactory.getInstance().colorRed);
            addListener(planeten2[i]);
        }
        retrograde2 = guiUtil.createCheckbox(g5, "R", null); // $NON-NLS-1$
        retrograde2.getWidget().setForeground(ColorFactory.getInstance().colorRed);
        addListener(retrograde2);

        switchPlanetenButton2 =
            guiUtil.createPushButton(g5,
                "Ein/Aus",
                "Alle / Langsamläufer / Schnellläufer / Aus",
                null);
        switchPlanetenButton2.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                planetenAnzeige2 = planetenAnzeige2.getNext();
                setPlanetenAnzeige(planeten2, planetenAnzeige2);
                pictureDrawer.recreatePicture();
            }
        });
        return g5;
    }

    private void setPlanetenAnzeige(ButtonWrapper[] planeten, PlanetenAnzeige anzeige)
    {
        // The selection from createAuswahl is indexed like the checkboxes and must hold at least
        // planeten.length entries.
        boolean[] auswahl = anzeige.createAuswahl(horoskop);
        for (int i = 0; i < planeten.length; i++)
        {
            planeten[i].setValue(auswahl[i]);
        }
    }
    /**
     * Setzt die Daten, die dargestellt werden sollen.
     */
    public void setData(Controlpanel obj) throws MappingException
    {
        // Stores the object that the handlers and getData write into; the second-set widgets are
        // filled only when they were created.
        this.obj = obj;
        if (horoskop.planetenSaetze > 1)
        {
            horoskop1.setValue(obj.isHoroskop1());
            horoskop2.setValue(obj.isHoroskop2());
            aspekte1.setValue(obj.isAspekte1());
            aspekte2.setValue(obj.isAspekte2());
            interAspekte.setValue(obj.isInterAspekte());
        }

        iconType.setValue(obj.getIconTypeId());
        iconSize.setValue(obj.getIconSizeId());
        reporttyp.setValue(obj.getReporttypId());
        lineWidth.setValue(obj.getLineWidth());
        eigeneAnalysetexte.setValue(obj.isEigeneAnalysetexte());
        anonym.setValue(obj.isAnonym());
        invisible.setValue(obj.isInvisible());
        gradzahlen.setValue(obj.isGradzahlen());
        gradzahlenMitZahl.setValue(obj.isGradzahlenMitZahl());
        zwischenskala.setValue(obj.isZwischenskala());
        jahresring.setValue(obj.isJahresring());
        hauslinien.setValue(obj.isHauslinien());
        zeiger.setValue(obj.isZeiger());
        zweiterAcMc.setValue(obj.isZweiterAcMc());
        konjunktion.setValue(obj.isKonjunktion());
        sextil.setValue(obj.isSextil());
        quadrat.setValue(obj.isQuadrat());
        trigon.setValue(obj.isTrigon());
        opposition.setValue(obj.isOpposition());
        quinkunx.setValue(obj.isQuinkunx());
        schablone.setValue(obj.isSchablone());
        // With the template on only the angle text is shown; with it off the angle text and both
        // reference combos are cleared. The combos are not restored from obj in either case.
        if (obj.isSchablone())
        {
            schabloneWinkel.setValue(obj.getSchabloneWinkelAsString());
        }
        else
        {
            schabloneWinkel.setValue(""); //$NON-NLS-1$
            schablonePlanet1.setValueByText(""); //$NON-NLS-1$
            if (schablonePlanet2 != null)
            {
                schablonePlanet2.setValueByText(""); //$NON-NLS-1$
            }
        }

        // Copies the per-planet flags in index order; set 2 only when it exists.
        for (int i = 0; i < Controlpanel.anzPlaneten; i++)
        {
            planeten1[i].setValue(obj.getPlaneten1()[i]);
        }
        retrograde1.setValue(obj.isRetrograde1());
        if (horoskop.planetenSaetze > 1)
        {
            for (int i = 0; i < Controlpanel.anzPlaneten; i++)
            {
                planeten2[i].setValue(obj.getPlaneten2()[i]);
            }
            retrograde2.setValue(obj.isRetrograde2());
        }
    }

    /**
     * Liest geänderte Daten zurück.
     * @return Controlpanel
     */

    public Controlpanel getData() throws MappingException
    {
        // With one planet set the second horoscope, its aspects and the inter-aspects are forced
        // off, while horoskop1 and aspekte1 keep their earlier values.
        if (horoskop.planetenSaetze > 1)
        {
            obj.setHoroskop1(horoskop1.getValue());
            obj.setHoroskop2(horoskop2.getValue());
            obj.setAspekte1(aspekte1.getValue());
            obj.setAspekte2(aspekte2.getValue());
            obj.setInterAspekte(interAspekte.getValue());
        }
        else
        {
            obj.setHoroskop2(false);
            obj.setAspekte2(false);
            obj.setInterAspekte(false);
        }

        obj.setIconTypeId(iconType.getValue());
        obj.setIconSizeId(iconSize.getValue());
        obj.setReporttypId(reporttyp.getValue());
        obj.setLineWidth(lineWidth.getIntValue());
        obj.setEigeneAnalysetexte(eigeneAnalysetexte.getValue());
        obj.setGradzahlen(gradzahlen.getValue());
        obj.setGradzahlenMitZahl(gradzahlenMitZahl.getValue());
        obj.setJahresring(jahresring.getValue());
        obj.setHauslinien(hauslinien.getValue());
        obj.setZeiger(zeiger.getValue());
        obj.setZweiterAcMc(zweiterAcMc.getValue());
        obj.setZwischenskala(zwischenskala.getValue());
        obj.setAnonym(anonym.getValue());
        obj.setInvisible(invisible.getValue());
        obj.setKonjunktion(konjunktion.getValue());
        obj.setSextil(sextil.getValue());
        obj.setQuadrat(quadrat.getValue());
        obj.setTrigon(trigon.getValue());
        obj.setOpposition(opposition.getValue());
        obj.setQuinkunx(quinkunx.getValue());
        // The template angle and reference planets are not read from widgets here; the handlers
        // above already wrote them into obj.
        obj.setSchablone(schablone.getValue());

        // obj's planet arrays are changed in place, so the returned object is the same instance
        // passed to setData.
        for (int i = 0; i < Controlpanel.anzPlaneten; i++)
        {
            obj.getPlaneten1()[i] = planeten1[i].getValue();
            if (horoskop.planetenSaetze > 1)
            {
                obj.getPlaneten2()[i] = planeten2[i].getValue();
            }
        }
        obj.setRetrograde1(retrograde1.getValue());
        if (horoskop.planetenSaetze > 1)
        {
            obj.setRetrograde2(retrograde2.getValue());
        }

        return obj;
    }

    /**
     * Any selection of the button, checked or not, redraws the picture.
     */
    private void addListener(ButtonWrapper button)
    {
        button.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                pictureDrawer.recreatePicture();
            }
        });
    }

    /**
     * Listens on the underlying SWT widget so that each new combo selection redraws.
     */
    private void addComboListener(ComboWrapper button)
    {
        button.getWidget().addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                pictureDrawer.recreatePicture();
            }
        });
    }

    /**
     * A traverse event such as Tab or Enter triggers the redraw, so typing alone does not redraw.
     */
    private void addListener(TextWrapper text)
    {
        text.getWidget().addTraverseListener(new TraverseListener()
        {
            public void keyTraversed(TraverseEvent e)
            {
                pictureDrawer.recreatePicture();
            }
        });
    }
}
