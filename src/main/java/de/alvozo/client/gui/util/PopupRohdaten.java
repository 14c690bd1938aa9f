/*
 * Shows raw astrological data in popups: the birth data of a person, or the chart and aspect
 * listings of a calculated horoscope. popupRadixdaten calculates a radix chart and passes it to
 * popupHoroskopdaten, which builds text for up to two charts and their inter-aspects and opens
 * them in one column dialog. Each method catches its own exceptions and reports them through
 * ErrorHandler.
 */
package de.alvozo.client.gui.util;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.popup.filter.PopupTextColumnDialog;
import de.alvozo.client.paint.Controlpanel;
import de.alvozo.common.calculation.Aspektarium;
import de.alvozo.common.calculation.AspektariumCalculator;
import de.alvozo.common.calculation.Astrodaten;
import de.alvozo.common.calculation.Horoskop;
import de.alvozo.common.calculation.HoroskopCalculator;
import de.alvozo.common.calculation.TransitCalculator;
import de.alvozo.common.calculation.TransitRange;
import de.alvozo.common.core.FormattedStringBuffer;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PopupRohdaten {

    private static Log log = LogFactory.getLog(PopupRohdaten.class);

    public static void popupRadixdaten(Personendaten pd) {
        try {
            // The calculator holds the chart state that popupHoroskopdaten later reads through
            // getAstrodaten1, getAstrodaten2 and getHoroskop.
            HoroskopCalculator hk = new HoroskopCalculator();
            hk.calculateRadix(pd);

            // The aspect settings come from the global user settings rather than from any open
            // chart view.
            Controlpanel controlpanel = new Controlpanel(GlobalData.getInstance().getSettings());
            popupHoroskopdaten(hk, controlpanel);
        } catch (Exception e) {
            ErrorHandler.handleError(log, e);
        }
    }

    public static void popupGeburtsdaten(Personendaten pd) {
        try {

            FormattedStringBuffer sb = new FormattedStringBuffer();
            // For a null person the info popup still opens, but it is empty.
            if (pd != null) {
                if (!Util.isEmpty(pd.getGeburtsdatumString())) {
                    sb.println("Geburt:\t" + pd.getGeburtsdatumString());
                }
                // Latitude and longitude are shown as degree/minute/second text; the birth line is
                // added only when a date string is present.
                sb.println("Breite:\t" + Util.lat2dms(pd.getLatitude()));
                sb.println("Länge:\t" + Util.lon2dms(pd.getLongitude()));
            }
            Popup.info(sb.toString());
        } catch (Exception e) {
            ErrorHandler.handleError(log, e);
        }
    }

    public static void popupHoroskopdaten(HoroskopCalculator horoskopCalculator, Controlpanel controlpanel) {
        try {

            // Tab layout is on and symbols are off, both for the aspect text and for the dialog.
            boolean withTabs = true;
            boolean withSymbols = false;

            Astrodaten a1 = horoskopCalculator.getAstrodaten1();
            Astrodaten a2 = horoskopCalculator.getAstrodaten2();

            // A missing chart gives an empty string, so the dialog always receives five strings.
            String s1 = a1 != null ? a1.toString() : "";
            String s2 = a2 != null ? a2.toString() : "";

            AspektariumCalculator cal = new AspektariumCalculator(horoskopCalculator.getHoroskop(), controlpanel);
            Horoskop horoskop = horoskopCalculator.getHoroskop();

            String sa1 = "";
            String sa2 = "";
            String sa3 = "";

            if (a1 != null) {
                boolean inter = false;
                Aspektarium aspektarium1 = cal.berechneAspekte(a1);
                // Transit periods are computed only for horoscope types that TransitCalculator
                // allows; otherwise the aspect text is built without them.
                if (TransitCalculator.isCalculationAllowed(horoskop)) {
                    TransitCalculator transitCalculator = new TransitCalculator(horoskopCalculator, controlpanel, aspektarium1.getPlanetListe(), aspektarium1.getAspektArray());
                    // The first argument selects the chart: 1 here, 2 for the second chart and 0
                    // for inter-aspects; the boolean marks inter-aspect mode.
                    List<TransitRange> transitRangeList = transitCalculator.calculate(1, inter);
                    // The calculated ranges are written into the aspektarium's transit start and
                    // end arrays, so asString can include them.
                    transitCalculator.copyToAspektArray(transitRangeList, aspektarium1.getTransitVonArray(), aspektarium1.getTransitBisArray());
                }
                sa1 = aspektarium1.asString(inter, withSymbols);
            }

            // The second chart and the inter-aspects are built only when the calculator produced
            // second chart data.
            if (a2 != null) {
                boolean inter = false;
                Aspektarium aspektarium2 = cal.berechneAspekte(a2);
                if (TransitCalculator.isCalculationAllowed(horoskop)) {
                    TransitCalculator transitCalculator = new TransitCalculator(horoskopCalculator, controlpanel, aspektarium2.getPlanetListe(), aspektarium2.getAspektArray());
                    List<TransitRange> transitRangeList = transitCalculator.calculate(2, inter);
                    transitCalculator.copyToAspektArray(transitRangeList, aspektarium2.getTransitVonArray(), aspektarium2.getTransitBisArray());
                }
                sa2 = aspektarium2.asString(inter, withSymbols);
            }

            if (a2 != null) {

                boolean inter = true;
                // The inter-aspects compare the first chart with the second, which is shifted by
                // the offset of the second chart's data.
                Aspektarium interaspektarium = cal.berechneInterAspekte(a1, a2, a2.offset);

                // The KompositTransit branch runs the same steps as the other branch, so both lead
                // to the same sa3 text.
                if (horoskop != Horoskop.KompositTransit) {
                    if (TransitCalculator.isCalculationAllowed(horoskop)) {
                        TransitCalculator transitCalculator = new TransitCalculator(horoskopCalculator, controlpanel, interaspektarium.getPlanetListe(), interaspektarium.getAspektArray());
                        List<TransitRange> transitRangeList = transitCalculator.calculate(0, inter);
                        transitCalculator.copyToAspektArray(transitRangeList, interaspektarium.getTransitVonArray(), interaspektarium.getTransitBisArray());
                    }
                    sa3 = interaspektarium.asString(inter, withSymbols);

                } else {
                    // bei KompositTransit derzeit dieselbe Berechnung
                    if (TransitCalculator.isCalculationAllowed(horoskop)) {
                        // Chart selector 0 with inter set to true makes the transit calculation
                        // work on the inter-aspect planets and aspects.
                        TransitCalculator transitCalculator = new TransitCalculator(horoskopCalculator, controlpanel, interaspektarium.getPlanetListe(), interaspektarium.getAspektArray());
                        List<TransitRange> transitRangeList = transitCalculator.calculate(0, inter);
                        transitCalculator.copyToAspektArray(transitRangeList, interaspektarium.getTransitVonArray(), interaspektarium.getTransitBisArray());
                    }
                    sa3 = interaspektarium.asString(inter, withSymbols);
                }
            }

            // The order of the strings is chart 1, aspects 1, chart 2, aspects 2, inter-aspects; a
            // part that was not built is passed as an empty string.
            new PopupTextColumnDialog(MainApplicationWindow.getInstance().getShell(), horoskopCalculator, controlpanel, withTabs, withSymbols, s1, sa1, s2, sa2, sa3).open();

        } catch (Exception e) {
            ErrorHandler.handleError(log, e);
        }
    }
}
