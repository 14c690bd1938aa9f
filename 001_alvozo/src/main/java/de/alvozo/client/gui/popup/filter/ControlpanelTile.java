/*
 * Builds an SWT control tile whose checkboxes, combos and buttons edit the drawing options held in
 * a Controlpanel object and ask an IPictureDrawer to redraw after most changes. The constructor
 * reads the horoscope type from the calculator, and createContent builds the widgets, adding the
 * second-horoscope widgets only when the type has more than one planet set. setData must run after
 * createContent: it stores the Controlpanel and copies its values into the widgets. getData writes
 * the widget states back into that same object. Several button handlers write to the stored
 * Controlpanel directly and so depend on setData having run first.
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
import de.alvozo.common.core.Brand;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.Domain;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.LicenseHandler;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;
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

public class ControlpanelTile {

  /**
   * Logger passed to ErrorHandler by the template combo handlers, the angle dialog handler and the
   * planet-cycle button.
   */
  private static Log log = LogFactory.getLog(ControlpanelTile.class);

  /**
   * Target of every redraw request: the widget listeners call recreatePicture, and the
   * planet-cycle search calls repaintHoroskop.
   */
  private IPictureDrawer pictureDrawer;
  /**
   * One factory builds every widget of the tile; createContent changes its default span and its
   * brand, so later widgets inherit those settings until they are reset.
   */
  private WidgetFactory guiUtil = new WidgetFactory(3);

  /**
   * Planet indices that stay checked when a planet switch button reaches the Halb state.
   */
  private int[] transformerIDs = new int[] {4, 5, 6, 7, 8, 9};

  /**
   * Planet indices that are checked when a planet switch button reaches the Ein state; index 10 is
   * not in the list.
   */
  private int[] allImportantPlanetIDs = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11};


  /**
   * Null until setData runs; the aspect, planet-switch, rotate and combo handlers dereference it,
   * so setData must come before any user interaction.
   */
  private Controlpanel controlpanel;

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
   * One checkbox per planet; index i matches Constants.planeten[i] and
   * controlpanel.getPlaneten1()[i].
   */
  private ButtonWrapper[] planeten1 = new ButtonWrapper[Controlpanel.anzPlaneten];
  /**
   * Filled only by createPlanetenEinAusGroup2, so its elements stay null when the horoscope has a
   * single planet set.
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
   * Value the aspect Ein/Aus button writes next; because it starts false, the first click turns
   * all six aspects off, and the handler flips it after each click.
   */
  boolean aspekteAnAus = false;

  /**
   * Three-step cycle for the planet switch buttons: getNext moves Ein to Aus, Aus to Halb, and
   * Halb back to Ein.
   */
  enum TripleAnAus {
    Ein, Halb, Aus;
    TripleAnAus getNext() {
      if (this == Ein) {
        return Aus;
      }
      if (this == Aus) {
        return Halb;
      }
      return Ein;
    }
  }
  /**
   * The handler calls getNext before it applies the state, so the first click from Ein goes to Aus
   * and clears every checkbox.
   */
  TripleAnAus planetenAnAus1 = TripleAnAus.Ein;
  /**
   * For a transit this starts at Halb, so the first click on the second switch button moves it to
   * Ein.
   */
  TripleAnAus planetenAnAus2 = TripleAnAus.Ein;


  /**
   * Combo entries with a blank first item, so combo index k means planet k-1 and the blank item
   * yields -1.
   */
  private String[] planeten1Array = new String[Constants.planeten.length + 1];
  /**
   * Four entries shorter than planeten1Array: with n planet names it holds the blank item plus the
   * first n-4 names, n-3 entries in all.
   */
  private String[] planeten2Array = new String[Constants.planeten.length + 1 - 4];
  private HoroskopCalculator horoskopCalculator;

  public ControlpanelTile(IPictureDrawer pictureDrawer, HoroskopCalculator horoskopCalculator) {
    this.pictureDrawer = pictureDrawer;
    this.horoskopCalculator = horoskopCalculator;
    horoskop = horoskopCalculator.getHoroskop();
    // Transit horoscopes start the second planet switch in the Halb state.
    if (horoskop == Horoskop.Transit) {
      planetenAnAus2 = TripleAnAus.Halb;
    }

    planeten1Array[0] = "";
    // Shifts every planet name one slot to the right, behind the blank entry at index 0.
    for (int i = 0; i < Constants.planeten.length; i++) {
      planeten1Array[i + 1] = Constants.planeten[i];
    }

    planeten2Array[0] = "";
    // Copies only the first n-4 names, so the second combo offers fewer reference planets than the
    // first.
    for (int i = 0; i < Constants.planeten.length - 4; i++) {
      planeten2Array[i + 1] = Constants.planeten[i];
    }

  }


  /**
   * Lays out two columns: the left column holds the display, scale, aspect and help groups, and
   * the right column holds the planet groups, the template group and, with a license, the
   * planet-cycle group. Fields for the second horoscope stay null unless planetenSaetze > 1, and
   * setData and getData check the same condition before touching them.
   */
  public void createContent(Composite composite) throws MappingException {
    Composite master = GuiContainer.newComposite(composite, 2);
    Composite c1 = GuiContainer.newFillComposite(master, 1);
    Composite c2 = GuiContainer.newFillComposite(master, 1);

    // These five checkboxes only make sense when there is a second planet set to show or compare.
    if (horoskop.planetenSaetze > 1) {
      Composite g1 = GuiContainer.newGroup(c1, "Anzeige", 1, 1);

      horoskop1 = guiUtil.createCheckbox(g1, "Horoskop 1", null);
      addListener(horoskop1);

      horoskop2 = guiUtil.createCheckbox(g1, "Horoskop 2", null);
      // Red marks every widget that belongs to the second horoscope.
      horoskop2.getWidget().setForeground(ColorFactory.getInstance().colorRed);
      addListener(horoskop2);

      aspekte1 = guiUtil.createCheckbox(g1, "Aspekte 1", null);
      addListener(aspekte1);

      aspekte2 = guiUtil.createCheckbox(g1, "Aspekte 2", null);
      aspekte2.getWidget().setForeground(ColorFactory.getInstance().colorRed);
      addListener(aspekte2);

      interAspekte = guiUtil.createCheckbox(g1, "Inter-Aspekte", null);
      addListener(interAspekte);
    }

    if (horoskop == Horoskop.Transit) {
      planetenAnAus2 = TripleAnAus.Halb;
    }

    Composite g2 = GuiContainer.newGroup(c1, "Darstellung", 1, 1);

    // The combos and the line-width row that follow take a single column each.
    guiUtil.setDefaultSpan(1);
    iconType = guiUtil.createCombo(g2, Domain.IconType, "Darstellungsart der grafischen Symbole", 0, 0);
    addComboListener(iconType);

    iconSize = guiUtil.createCombo(g2, Domain.IconSize, "Größe der grafischen Symbole", 0, 0);
    addComboListener(iconSize);

    reporttyp = guiUtil.createCombo(g2, Domain.Reporttyp, "Typ des gedruckten Dokuments", 0, 0);
    addComboListener(reporttyp);

    // These two checkboxes get no listener, so toggling them does not redraw the picture; their
    // values reach the Controlpanel only through getData.
    anonym = guiUtil.createCheckbox(g2, "Person anonym", null);
    invisible = guiUtil.createCheckbox(g2, "Person unsichtbar", null);

    eigeneAnalysetexte = guiUtil.createCheckbox(g2, "Eigene Text", null);
    addListener(eigeneAnalysetexte);

    guiUtil.setDefaultSpan(1);
    Composite g2Line = GuiContainer.newComposite(g2, 3);
    guiUtil.createLabel(g2Line, "Stärke");
    lineWidth = guiUtil.createLeftNumberText(g2Line, "Strichstärke", 10, 1);
    // Redraws on traversal keys such as Tab or Return, not on each keystroke typed into the field.
    addListener(lineWidth);

    Composite g3 = GuiContainer.newGroup(c1, "Skalen", 1, 1);

    gradzahlen = guiUtil.createCheckbox(g3, "Skala-TKZ", null);
    addListener(gradzahlen);

    // The OPEN brand applies only to the Gradzahlen checkbox; resetBrand restores the factory's
    // normal brand for the widgets after it.
    guiUtil.setBrand(Brand.OPEN);
    gradzahlenMitZahl = guiUtil.createCheckbox(g3, "Gradzahlen", null);
    addListener(gradzahlenMitZahl);
    guiUtil.resetBrand();

    zwischenskala = guiUtil.createCheckbox(g3, "Skala-AC", null);
    addListener(zwischenskala);

    jahresring = guiUtil.createCheckbox(g3, "Jahresring", null);
    addListener(jahresring);

    hauslinien = guiUtil.createCheckbox(g3, "Häuser-Segmente", null);
    addListener(hauslinien);

    zeiger = guiUtil.createCheckbox(g3, "Zeiger", null);
    addListener(zeiger);

    Composite g4 = GuiContainer.newGroup(c1, "Aspekte", 1, 1);
    konjunktion = guiUtil.createCheckbox(g4, "Konjunktion", null);
    addListener(konjunktion);

    sextil = guiUtil.createCheckbox(g4, "Sextil", null);
    addListener(sextil);

    quadrat = guiUtil.createCheckbox(g4, "Quadrat", null);
    addListener(quadrat);

    trigon = guiUtil.createCheckbox(g4, "Trigon", null);
    addListener(trigon);

    opposition = guiUtil.createCheckbox(g4, "Opposition", null);
    addListener(opposition);

    quinkunx = guiUtil.createCheckbox(g4, "Quinkunx", null);
    addListener(quinkunx);

    switchAspekteButton = guiUtil.createPushButton(g4, "Ein/Aus", "Alle Aspekte Ein/Aus schalten", null);
    switchAspekteButton.addSelectionListener(new SelectionAdapter() {
      // Writes the same flag to all six aspects, reads them back into the checkboxes, and then
      // flips the flag. Example: first click, the flag is false, so all six go off and the flag
      // becomes true; the second click turns all six on.
      public void widgetSelected(SelectionEvent e) {
        controlpanel.setKonjunktion(aspekteAnAus);
        controlpanel.setSextil(aspekteAnAus);
        controlpanel.setQuadrat(aspekteAnAus);
        controlpanel.setTrigon(aspekteAnAus);
        controlpanel.setOpposition(aspekteAnAus);
        controlpanel.setQuinkunx(aspekteAnAus);

        konjunktion.setValue(controlpanel.isKonjunktion());
        sextil.setValue(controlpanel.isSextil());
        quadrat.setValue(controlpanel.isQuadrat());
        trigon.setValue(controlpanel.isTrigon());
        opposition.setValue(controlpanel.isOpposition());
        quinkunx.setValue(controlpanel.isQuinkunx());
        // Flipped only after the values are applied, so the next click does the opposite.
        aspekteAnAus = !aspekteAnAus;
        pictureDrawer.recreatePicture();
      }
    });

    Composite g5 = GuiContainer.newGroup(c1, "Hilfe", 1, 1);
    hilfeButton = guiUtil.createPushButton(g5, "Hilfe", "Hilfe", null);
    hilfeButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        // Text that only lists keyboard bindings; this tile installs no key handler for them.
        String hilfeString = "Q = - Minute\n" +
                             "W = + Minute\n" +
                             "E = - Stunde\n" +
                             "R = + Stunde\n" +
                             "T = - Tag\n" +
                             "Z = + Tag\n" +
                             "U = - Monat\n" +
                             "I = + Monat\n" +
                             "O = - Jahr\n" +
                             "P = + Jahr";
        HilfePopup.getInstance().open(MainApplicationWindow.getInstance().getShell(), "Hilfe", hilfeString);
      }
    });


    // A single planet set gets one plain "Planeten" group, while two sets get side-by-side groups,
    // the second one tinted red.
    if (horoskop.planetenSaetze <= 1) {
      createPlanetenEinAusGroup1(c2, "Planeten");
    }
    else {
      Composite c2r = guiUtil.createRowComposite(c2, 2);
      createPlanetenEinAusGroup1(c2r, "Planeten 1");

      Composite g = createPlanetenEinAusGroup2(c2r, "Planeten 2");
      g.setForeground(ColorFactory.getInstance().colorRed);
    }


    Composite g6 = GuiContainer.newGroup(c2, "Schablone", 1, 1);

    Composite g6a = guiUtil.createRowComposite(g6, 2);
    schablone = guiUtil.createCheckbox(g6a, "anzeigen", null);
    schabloneWinkelButton = guiUtil.createPushButton(g6a, "Winkel", null);

    addListener(schablone);
    // Disabled, so it only displays the angle that setData fills from getSchabloneWinkelAsString.
    schabloneWinkel = guiUtil.createText(g6, "Winkel", 0, 0);
    guiUtil.disableOneWidget(schabloneWinkel);

    // Always created; only the second reference combo depends on the number of planet sets.
    schablonePlanet1 = guiUtil.createCombo(g6, planeten1Array, "Bezugs-Planet", 0);
    if (horoskop.getPlanetenSaetze() > 1) {
      schablonePlanet2 = guiUtil.createCombo(g6, planeten2Array, "Bezugs-Planet", 0);
      schablonePlanet2.getWidget().setForeground(ColorFactory.getInstance().colorRed);
    }

    Composite g6b = guiUtil.createRowComposite(g6, 2);
    schabloneLinksDrehen = guiUtil.createPushButton(g6b, "links drehen", Resources.ICON.ROTATE_LEFT);
    schabloneRechtsDrehen = guiUtil.createPushButton(g6b, "rechts drehen", Resources.ICON.ROTATE_RIGHT);


    // Rotating switches the template on and clears both reference planets to -1, so the template
    // follows its own angle instead of a planet. The angle then moves by one unit per click.
    schabloneLinksDrehen.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        schablone.setValue(true);
        if (schablonePlanet1 != null) {
          schablonePlanet1.setStringValue("");
        }
        if (schablonePlanet2 != null) {
          schablonePlanet2.setStringValue("");
        }
        controlpanel.setSchablonePlanetIdSatz1(-1);
        controlpanel.setSchablonePlanetIdSatz2(-1);
        // The current angle plus 1.0 is passed through Trigo.grad before it is stored; the
        // right-rotate handler does the same with minus 1.0.
        controlpanel.setSchabloneAlpha(Trigo.grad(controlpanel.getSchabloneAlpha() + 1.0));
        pictureDrawer.recreatePicture();
      }
    });

    schabloneRechtsDrehen.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        schablone.setValue(true);
        if (schablonePlanet1 != null) {
          schablonePlanet1.setStringValue("");
        }
        if (schablonePlanet2 != null) {
          schablonePlanet2.setStringValue("");
        }
        controlpanel.setSchablonePlanetIdSatz1(-1);
        controlpanel.setSchablonePlanetIdSatz2(-1);
        controlpanel.setSchabloneAlpha(Trigo.grad(controlpanel.getSchabloneAlpha() - 1.0));
        pictureDrawer.recreatePicture();
      }
    });


    if (schablonePlanet1 != null) {
      // Picking a reference planet for set 1 switches the template on and clears the set-2
      // reference, so at most one reference planet is active at a time.
      schablonePlanet1.getWidget().addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          // Declared outside the try block so the catch block can name the rejected index in its
          // message.
          int idx = 0;
          try {
            schablone.setValue(true);
            // Minus one because entry 0 is the blank item; choosing the blank item therefore
            // stores -1.
            idx = schablonePlanet1.getSelectionIndex() - 1;
            controlpanel.setSchablonePlanetIdSatz1(idx);
            if (schablonePlanet2 != null) {
              schablonePlanet2.setStringValue("");
              controlpanel.setSchablonePlanetIdSatz2(-1);
            }
            pictureDrawer.recreatePicture();
          }
          catch (Exception ex) {
            ErrorHandler.handleError(log, "Es gibt keinen Planeten mit dem Index " + idx);
          }
        }
      });
    }

    if (schablonePlanet2 != null) {
      // Mirror of the set-1 handler: stores the set-2 planet index and clears the set-1 reference
      // and combo.
      schablonePlanet2.getWidget().addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          int idx = 0;
          try {
            schablone.setValue(true);
            idx = schablonePlanet2.getSelectionIndex() - 1;
            controlpanel.setSchablonePlanetIdSatz2(idx);
            if (schablonePlanet1 != null) {
              schablonePlanet1.setStringValue("");
              controlpanel.setSchablonePlanetIdSatz1(-1);
            }
            pictureDrawer.recreatePicture();
          }
          catch (Exception ex) {
            ErrorHandler.handleError(log, "Es gibt keinen Planeten mit dem Index " + idx);
          }
        }
      });
    }




    schabloneWinkelButton.addSelectionListener(new SelectionAdapter() {
      // Opens a dialog on a fresh TkzGms and treats return codes 1 and 2 as a cancel. For any
      // other code it clears both reference planets and sets the template angle from the entered
      // object, measured against the ascendant of the first astro data. Any exception thrown along
      // the way is reported with one generic message.
      public void widgetSelected(SelectionEvent e) {
        try {
          // The template is switched on before the dialog opens, so it stays on even when the
          // dialog is cancelled.
          schablone.setValue(true);
          PopupTkzGmsDialog dialog = new PopupTkzGmsDialog(MainApplicationWindow.getInstance().getShell(), new TkzGms(), false);
          dialog.open();
          if (dialog.getReturnCode() != 1 && dialog.getReturnCode() != 2) {
            schablone.setValue(true);
            TkzGms gms = dialog.getBusinessObject();
            if (schablonePlanet1 != null) {
              controlpanel.setSchablonePlanetIdSatz1(-1);
              schablonePlanet1.setStringValue("");
            }
            if (schablonePlanet2 != null) {
              controlpanel.setSchablonePlanetIdSatz2(-1);
              schablonePlanet2.setStringValue("");
            }
            controlpanel.setSchabloneAlpha(gms.getWinkel(horoskopCalculator.getAstrodaten1().housesInfo.getAc()));
            pictureDrawer.recreatePicture();
          }
        }
        catch (Exception ex) {
          ErrorHandler.handleError(log, "Dieser Winkel kann nicht eingestellt werden");
        }
      }
    });


    // The planet-cycle button exists only with a BASIC license and exactly two planet sets.
    if (LicenseHandler.getInstance().isAllowed(LicenseHandler.LicenseType.BASIC) && horoskop.planetenSaetze == 2) {
      Composite g7 = GuiContainer.newGroup(c2, "Planetzyklus", 1, 1);
      popupPlanetzyklus = guiUtil.createPushButton(g7, "Planetenzyklus", "Planetenzyklus", null);
      popupPlanetzyklus.getWidget().addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          try {
            popupPlanetenzyklus();
          }
          catch (Exception ex) {
            ErrorHandler.handleError(log, ex);
          }
        }
      });
    }
  }


  /**
   * Prefills the dialog from the planet pair and aspect type kept in GlobalData and from the
   * calculator's relevant date. After a confirmed dialog it moves the start date forward, asks
   * NextPlanetMatch for the next matching position, and shows the result or a failure message.
   */
  private void popupPlanetenzyklus() throws MappingException, TechnicalException, DatabaseException {
    ExchangeParameter exchangeParameter = new ExchangeParameter();
    exchangeParameter.planet1 = GlobalData.getInstance().getPlanetenzyklus_planet1();
    exchangeParameter.planet2 = GlobalData.getInstance().getPlanetenzyklus_planet2();
    exchangeParameter.aspektTyp = GlobalData.getInstance().getPlanetenzyklus_aspektTyp();
    exchangeParameter.date = horoskopCalculator.getRelevantDate();
    PopupPlanetenzyklusDialog dialog = new PopupPlanetenzyklusDialog(MainApplicationWindow.getInstance().getShell());
    dialog.setValue(exchangeParameter);
    dialog.open();
    // Taken together, these tests pass only for return code 0.
    if (dialog.getReturnCode() != 1 && dialog.getReturnCode() != 2 && dialog.getReturnCode() == 0) {
      exchangeParameter = dialog.getValue();
      // Redraws before the search, using the values returned by the dialog.
      pictureDrawer.repaintHoroskop();
      NextPlanetMatch npm = new NextPlanetMatch(horoskopCalculator);

      // start the search a bit after the current date, depending on the planet's speed
      switch (exchangeParameter.planet2) {
        // Example: planet2 = 7 starts the search two years later, and planet2 = 1 only ten hours
        // later; an index outside 0 to 12 starts at the date itself.
        case 0: exchangeParameter.date = DateUtil.dateAddDays(exchangeParameter.date, 10); break;
        case 1: exchangeParameter.date = DateUtil.dateAddHours(exchangeParameter.date, 10); break;
        case 2: exchangeParameter.date = DateUtil.dateAddDays(exchangeParameter.date, 10); break;
        case 3: exchangeParameter.date = DateUtil.dateAddDays(exchangeParameter.date, 10); break;
        case 4: exchangeParameter.date = DateUtil.dateAddDays(exchangeParameter.date, 10); break;
        case 5: exchangeParameter.date = DateUtil.dateAddDays(exchangeParameter.date, 60); break;
        case 6: exchangeParameter.date = DateUtil.dateAddYears(exchangeParameter.date, 1); break;
        case 7: exchangeParameter.date = DateUtil.dateAddYears(exchangeParameter.date, 2); break;
        case 8: exchangeParameter.date = DateUtil.dateAddYears(exchangeParameter.date, 3); break;
        case 9: exchangeParameter.date = DateUtil.dateAddYears(exchangeParameter.date, 5); break;
        case 10: exchangeParameter.date = DateUtil.dateAddDays(exchangeParameter.date, 1); break;
        case 11: exchangeParameter.date = DateUtil.dateAddDays(exchangeParameter.date, 1); break;
        case 12: exchangeParameter.date = DateUtil.dateAddDays(exchangeParameter.date, 1); break;
        default: break;
      }

      // On success the calculator now reflects the found position, so the picture is repainted
      // before the message is shown.
      if (npm.gotoNextPosition(exchangeParameter)) {
        pictureDrawer.repaintHoroskop();
        // The message names both planets through Constants.planeten and adds the aspect's long
        // name and the date of the match as reported by npm.
        Popup.info(Constants.planeten[exchangeParameter.planet1] + " - " + Constants.planeten[exchangeParameter.planet2] + " " + npm.getLastAspekt().langname + " am " + Converter.timeToString(npm.getLastDate()));
      }
      else {
        Popup.info("Es konnte kein Ergebnis ermitteln werden. Versuchen Sie eine anderen Start-Zeitpunkt.");
      }
    }
  }


  /**
   * Fills planeten1 and retrograde1 and adds a switch button that sets all planet checkboxes in
   * this group at once.
   */
  private void createPlanetenEinAusGroup1(Composite c, String ueberschrift) {
    Composite g5 = GuiContainer.newGroup(c, ueberschrift, 1, 1);
    for (int i = 0; i < Controlpanel.anzPlaneten; i++) {
      planeten1[i] = guiUtil.createCheckbox(g5, Constants.planeten[i], null);
      addListener(planeten1[i]);
    }
    retrograde1 = guiUtil.createCheckbox(g5, "R", null);
    addListener(retrograde1);


    switchPlanetenButton1 = guiUtil.createPushButton(g5, "Ein/Aus", "Alle Planeten Ein/Aus schalten", null);
    switchPlanetenButton1.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        // Advances first, then applies the new state: Aus clears every box, Halb checks only the
        // transformerIDs entries, and Ein checks the allImportantPlanetIDs entries. Each index i
        // is tested against the list with Util.equals.
        planetenAnAus1 = planetenAnAus1.getNext();
        for (int i = 0; i < Controlpanel.anzPlaneten; i++) {
          if (planetenAnAus1 == TripleAnAus.Ein) {
            planeten1[i].setValue(Util.equals(i, allImportantPlanetIDs));
          }
          else if (planetenAnAus1 == TripleAnAus.Halb) {
            planeten1[i].setValue(Util.equals(i, transformerIDs));
          }
          else if (planetenAnAus1 == TripleAnAus.Aus) {
            planeten1[i].setValue(false);
          }
        }
        // The checkboxes are set programmatically, so a redraw is requested explicitly.
        pictureDrawer.recreatePicture();
      }
    });
  }

  /**
   * Same as group 1 but for planet set 2, with red widgets; it returns the group so the caller can
   * tint the group itself.
   */
  private Composite createPlanetenEinAusGroup2(Composite c, String ueberschrift) {
    Composite g5 = GuiContainer.newGroup(c, ueberschrift, 1, 1);
    for (int i = 0; i < Controlpanel.anzPlaneten; i++) {
      planeten2[i] = guiUtil.createCheckbox(g5, Constants.planeten[i], null);
      planeten2[i].getWidget().setForeground(ColorFactory.getInstance().colorRed);
      addListener(planeten2[i]);
    }
    retrograde2 = guiUtil.createCheckbox(g5, "R", null);
    retrograde2.getWidget().setForeground(ColorFactory.getInstance().colorRed);
    addListener(retrograde2);

    switchPlanetenButton2 = guiUtil.createPushButton(g5, "Ein/Aus", "Alle Planeten Ein/Aus schalten", null);
    switchPlanetenButton2.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        // Uses its own state, planetenAnAus2, which starts at Halb for transits.
        planetenAnAus2 = planetenAnAus2.getNext();
        for (int i = 0; i < Controlpanel.anzPlaneten; i++) {
          if (planetenAnAus2 == TripleAnAus.Ein) {
            planeten2[i].setValue(Util.equals(i, allImportantPlanetIDs));
          }
          else if (planetenAnAus2 == TripleAnAus.Halb) {
            planeten2[i].setValue(Util.equals(i, transformerIDs));
          }
          else if (planetenAnAus2 == TripleAnAus.Aus) {
            planeten2[i].setValue(false);
          }
        }
        pictureDrawer.recreatePicture();
      }
    });
    return g5;
  }



  /**
   * Binds the Controlpanel that later handlers and getData write to, then copies its values into
   * the widgets. It must be called after createContent, because every widget field it writes is
   * created there.
   */
  public void setData(Controlpanel controlpanel) throws MappingException {
    this.controlpanel = controlpanel;

    if (horoskop.planetenSaetze > 1) {
      horoskop1.setValue(controlpanel.isHoroskop1());
      horoskop2.setValue(controlpanel.isHoroskop2());
      aspekte1.setValue(controlpanel.isAspekte1());
      aspekte2.setValue(controlpanel.isAspekte2());
      interAspekte.setValue(controlpanel.isInterAspekte());
    }

    iconType.setValue(controlpanel.getIconTypeId());
    iconSize.setValue(controlpanel.getIconSizeId());
    reporttyp.setValue(controlpanel.getReporttypId());
    lineWidth.setValue(controlpanel.getLineWidth());
    eigeneAnalysetexte.setValue(controlpanel.isEigeneAnalysetexte());
    anonym.setValue(controlpanel.isAnonym());
    invisible.setValue(controlpanel.isInvisible());


    gradzahlen.setValue(controlpanel.isGradzahlen());
    gradzahlenMitZahl.setValue(controlpanel.isGradzahlenMitZahl());
    zwischenskala.setValue(controlpanel.isZwischenskala());
    jahresring.setValue(controlpanel.isJahresring());
    hauslinien.setValue(controlpanel.isHauslinien());
    zeiger.setValue(controlpanel.isZeiger());

    konjunktion.setValue(controlpanel.isKonjunktion());
    sextil.setValue(controlpanel.isSextil());
    quadrat.setValue(controlpanel.isQuadrat());
    trigon.setValue(controlpanel.isTrigon());
    opposition.setValue(controlpanel.isOpposition());
    quinkunx.setValue(controlpanel.isQuinkunx());

    schablone.setValue(controlpanel.isSchablone());
    // With the template on, only the angle text is shown; the reference combos are not restored
    // from the stored planet ids. With it off, the angle text and both combos are cleared.
    if (controlpanel.isSchablone()) {
      schabloneWinkel.setValue(controlpanel.getSchabloneWinkelAsString());
    }
    else {
      schabloneWinkel.setValue("");
      schablonePlanet1.setValueByText("");
      if (schablonePlanet2 != null) {
        schablonePlanet2.setValueByText("");
      }
    }

    for (int i = 0; i < Controlpanel.anzPlaneten; i++) {
      // Assumes getPlaneten1() has at least Controlpanel.anzPlaneten entries, because both loops
      // run to that bound.
      planeten1[i].setValue(controlpanel.getPlaneten1()[i]);
    }
    retrograde1.setValue(controlpanel.isRetrograde1());

    if (horoskop.planetenSaetze > 1) {
      for (int i = 0; i < Controlpanel.anzPlaneten; i++) {
        planeten2[i].setValue(controlpanel.getPlaneten2()[i]);
      }
      retrograde2.setValue(controlpanel.isRetrograde2());
    }
  }

  /**
   * Copies the widget states into the bound Controlpanel and returns that same object. With a
   * single planet set it forces the second horoscope, aspects 2 and inter-aspects off, and leaves
   * horoskop1 and aspekte1 as they were. The template angle and reference planets are not written
   * here, because the rotate, combo and angle handlers already store them directly.
   */
  public Controlpanel getData() throws MappingException {
    if (horoskop.planetenSaetze > 1) {
      controlpanel.setHoroskop1(horoskop1.getValue());
      controlpanel.setHoroskop2(horoskop2.getValue());
      controlpanel.setAspekte1(aspekte1.getValue());
      controlpanel.setAspekte2(aspekte2.getValue());
      controlpanel.setInterAspekte(interAspekte.getValue());
    }
    else {
      controlpanel.setHoroskop2(false);
      controlpanel.setAspekte2(false);
      controlpanel.setInterAspekte(false);
    }
    controlpanel.setIconTypeId(iconType.getValue());
    controlpanel.setIconSizeId(iconSize.getValue());
    controlpanel.setReporttypId(reporttyp.getValue());
    // Reads the line-width text as an integer, so what the field holds must parse as a number.
    controlpanel.setLineWidth(lineWidth.getIntValue());
    controlpanel.setEigeneAnalysetexte(eigeneAnalysetexte.getValue());

    controlpanel.setGradzahlen(gradzahlen.getValue());
    controlpanel.setGradzahlenMitZahl(gradzahlenMitZahl.getValue());
    controlpanel.setJahresring(jahresring.getValue());
    controlpanel.setHauslinien(hauslinien.getValue());
    controlpanel.setZeiger(zeiger.getValue());
    controlpanel.setZwischenskala(zwischenskala.getValue());

    controlpanel.setAnonym(anonym.getValue());
    controlpanel.setInvisible(invisible.getValue());
    controlpanel.setKonjunktion(konjunktion.getValue());
    controlpanel.setSextil(sextil.getValue());
    controlpanel.setQuadrat(quadrat.getValue());
    controlpanel.setTrigon(trigon.getValue());
    controlpanel.setOpposition(opposition.getValue());
    controlpanel.setQuinkunx(quinkunx.getValue());

    controlpanel.setSchablone(schablone.getValue());

    for (int i = 0; i < Controlpanel.anzPlaneten; i++) {
      // Writes into the array that getPlaneten1 returns rather than calling a setter.
      controlpanel.getPlaneten1()[i] = planeten1[i].getValue();
      controlpanel.setRetrograde1(retrograde1.getValue());

      if (horoskop.planetenSaetze > 1) {
        controlpanel.getPlaneten2()[i] = planeten2[i].getValue();
        controlpanel.setRetrograde2(retrograde2.getValue());
      }
    }
    if (horoskop == Horoskop.Transit) {
    }
    return controlpanel;
  }


  /**
   * Every checkbox or push button wired this way triggers a full recreatePicture on selection.
   */
  private void addListener(ButtonWrapper button) {
    button.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        pictureDrawer.recreatePicture();
      }
    });
  }

  private void addComboListener(ComboWrapper combo) {
    // Listens on the underlying combo widget, because the wrapper is not given the listener
    // directly.
    combo.getWidget().addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        pictureDrawer.recreatePicture();
      }
    });
  }


  private void addListener(TextWrapper text) {
    // A traverse listener fires on traversal keys such as Tab or Return, so only those keys, not
    // edits alone, trigger the redraw.
    text.getWidget().addTraverseListener(new TraverseListener() {
      public void keyTraversed(TraverseEvent e) {
        pictureDrawer.recreatePicture();
      }
    });
  }
}
