/*
 * Collects transit periods over a date range for one or two people and exports them as
 * semicolon-separated text. runBatch steps through the range with a single HoroskopCalculator,
 * computing the chart and its inter-aspects at each step and merging the transit ranges it finds
 * into one sorted list. House transits for the whole range are then appended, and saveResultString
 * writes the text to a CSV file, either through a file dialog or straight into the working
 * directory. The control panel's planet flags are shared with the aspect and transit calculators,
 * so a planet chosen in the parameters narrows every later calculation.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.gui.popup.filter.ExchangeParameter;
import de.alvozo.client.gui.popup.filter.PopupFileDialog;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.client.paint.Controlpanel;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Util;
import de.alvozo.common.io.ResultFile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BatchjobTransitzeiten {
    private static Log     log          = LogFactory.getLog(BatchjobTransitzeiten.class);
	Controlpanel controlpanel = new Controlpanel(GlobalData.getInstance().getSettings()); // Kontrollleiste erstellen

	public BatchjobTransitzeiten() {
    	super();
    }

	/**
	 * Führe Berechnungen durch.
	 * @param exchangeParameter Übergabeparameter
	 * @throws Exception Allgemeine Exception 
	 */
	public void runBatch(ExchangeParameter exchangeParameter) throws Exception {
		String                         title           = null;
		Date                           berechnungsdatum= exchangeParameter.von;
		
		// Schrittgröße in Minuten. 2880 -> 2 Tage, 1440 -> Tage, 720 -> 12 h, 180 -> 3 h, etc.
		int                            stepInMinutes   = 2880;
		
		// Wenn ein Planet ausgewählt wurde, dann soll nur dieser berücksichtigt werden.
		if (exchangeParameter.planet1 >= 0) {
			// Clears the first 14 flags of both planet selections so that afterwards only the
			// chosen planet is set in each.
			for (int i = 0; i < 14; i++) {
				controlpanel.getPlaneten1()[i] = false;
				controlpanel.getPlaneten2()[i] = false;
			}
			controlpanel.getPlaneten1()[exchangeParameter.planet1] = true;
			controlpanel.getPlaneten2()[exchangeParameter.planet1] = true;
		}
		
		List<TransitRange>             totalList= new ArrayList<>();
		HoroskopCalculator             horoskopCalculator = new HoroskopCalculator(); 
		// A do-while loop, so at least one pass runs even when von is not before bis.
		do {
			System.out.println("#### Berechnung für " + Converter.timeToString(berechnungsdatum));
			// Berechnungen durchführen.
			{
				if (exchangeParameter.horoskop == Horoskop.Transit) {
					horoskopCalculator.calculateTransit(exchangeParameter.personendaten1, berechnungsdatum);
				} else if (exchangeParameter.horoskop == Horoskop.KompositTransit) {
					horoskopCalculator.calculateKompoTransit(exchangeParameter.personendaten1, exchangeParameter.personendaten2, berechnungsdatum);
				} else if (exchangeParameter.horoskop == Horoskop.Synastrie) {
					// The date is not passed for a synastry, so every pass yields the same chart,
					// and the contains check below keeps only its first set of ranges.
					horoskopCalculator.calculateSynastrie(exchangeParameter.personendaten1, exchangeParameter.personendaten2);
				} else {
				  Popup.error("Für ein " + exchangeParameter.horoskop.getName() + "-Horoskop können die Transite nicht bestimmt werden.");
				  return;
				}
			}

			// Titel nur beim ersten Durchlauf bestimmen
			if (title == null) {
				// Built only once, because horoskopCalculator is reused and title is non-null
				// after the first pass.
				title = horoskopCalculator.getTitle() + "\n";
				title += "Zeitraum: "+Converter.dateToString(exchangeParameter.von)+" bis "+Converter.dateToString(exchangeParameter.bis);
			}

			// Interaspekte berechnen und daraus die Transite bestimmen
			{
				AspektariumCalculator aspektariumCalculator = new AspektariumCalculator(horoskopCalculator.getHoroskop(), controlpanel);
				Aspektarium interaspektarium = aspektariumCalculator.berechneInterAspekte(
						horoskopCalculator.getAstrodaten1(), 
						horoskopCalculator.getAstrodaten2(), 
						horoskopCalculator.getAstrodaten2().getOffset());
				
				// Setting usePanel when a planet was chosen makes the transit calculation respect
				// the narrowed flags set above.
				TransitCalculator              transitCalculator=new TransitCalculator(horoskopCalculator, controlpanel, interaspektarium.getPlanetListe(), interaspektarium.getAspektArray()); 
				if (exchangeParameter.planet1 >= 0) {
					transitCalculator.setUsePanel(true);
				}
				List<TransitRange>             transitRangeList = transitCalculator.calculate(0, true);
				
				// Dann fügen wir diese der Gesamtliste hinzu. Falls es den Aspekt schon gibt, nehmen wir halt ersteres.
				for (TransitRange transitRange : transitRangeList) {
					if (!totalList.contains(transitRange)) {
						totalList.add(transitRange);
					}
				}				
			}
			// Stops once the advanced date, ignoring the time of day, is no longer before bis. For
			// example, from day 1 to day 7 with a two-day step, passes run on days 1, 3 and 5;
			// after day 5 the date becomes day 7, and 7 < 7 ends the loop.
			berechnungsdatum = DateUtil.dateAddMinutes(berechnungsdatum, stepInMinutes);
		} while (DateUtil.compareDateWithoutTime(berechnungsdatum, exchangeParameter.bis) < 0);
		
		// Gesamtliste mit Transiten sortieren.
		Collections.sort(totalList);
		
		String result = "----------------------------------------------------------------------------------\n";
		result += exchangeParameter.horoskop.getName() + "\n";
		result += title+"\n";
		result += "----------------------------------------------------------------------------------"+"\n";
		for (TransitRange transitRange : totalList) {
			// Ranges are written only when planetnr1 is neither 14 nor 16 and planetnr2 lies from
			// 6 to 12 inclusive; all others are left out of the text.
			if (transitRange.getPlanetnr1() == 14
				|| transitRange.getPlanetnr1() == 16
				|| transitRange.getPlanetnr2() >= 13
				|| transitRange.getPlanetnr2() < 6) {
				// nichts zu tun
			} else {
				if (!totalList.contains(transitRange)) {
					totalList.add(transitRange);
				}
	
				// Each line has the form von;bis;planet1;planet2;aspect;Haus n;sign;Haus n;sign;
				// with a trailing separator.
				result += Converter.timeToString(transitRange.getTransitVon()) +";"+Converter.timeToString(transitRange.getTransitBis()) +";"+
					Constants.planeten[transitRange.getPlanetnr1()]+";"+
					Constants.planeten[transitRange.getPlanetnr2()]+";"+
					transitRange.getAspekttyp().langname+";"+
					"Haus "+transitRange.getPlanetNr1Haus()+";"+
					transitRange.getPlanetNr1Tkz()+";"+
					"Haus "+transitRange.getPlanetNr2Haus()+";"+
					transitRange.getPlanetNr2Tkz()+";"+
			  "\n";
			}
		}
		
		// Transite der Planeten durch die Häuser
		{
			// Uses the chart left in horoskopCalculator by the last loop pass, and covers the
			// whole von to bis range in one call rather than per step.
			TransitHausCalculator          transitHausCalculator=new TransitHausCalculator<Astrodaten>(horoskopCalculator, controlpanel); 
			List<TransitHausRange>         listTransitHausRange = transitHausCalculator.calculate(exchangeParameter.von, exchangeParameter.bis, horoskopCalculator.getHoroskop().getPlanetenSaetze(), true);
			
			// Hausdurchgänge an das Ergebnis anhängen.
			for (TransitHausRange transitHausRange : listTransitHausRange) {
				result += Converter.timeToString(transitHausRange.getTransitVon()) +";"+Converter.timeToString(transitHausRange.getTransitBis()) +";"+
					Constants.planeten[transitHausRange.getPlanetnr()]+";"+
					"Haus"+transitHausRange.getHaus()+";"+
			    "\n";
			}
		}
		
		System.out.println(result);
		
		// Built from the chart name, the surname of one or both people and the sortable start and
		// end dates; saveResultString adds the extension.
		String filename = 
					horoskopCalculator.getHoroskop().getName() 
				+ "_" + horoskopCalculator.getPd1().getNachname()
				+ (horoskopCalculator.getPd2() == null ? "" : "_" + horoskopCalculator.getPd2().getNachname())
				+ "_" + Converter.dateToSortableString(exchangeParameter.von)
				+ "_" + Converter.dateToSortableString(exchangeParameter.bis)
				;
		
		boolean ret = true;
		// With automatic saving no text popup is shown and ret stays true, so the file is always
		// written.
		boolean withPopup = !exchangeParameter.automatischSpeichern;
		if (withPopup) {
			// Its return value decides whether the text is saved at all.
			ret = Popup.textfieldPopupWithSaveButton(filename, result);			
		}
		if (ret) {
			filename = saveResultString(filename, result, withPopup);
			if (filename != null) {
				Popup.info("Datei " + filename + " wurde gespeichert.");			
			}
		}
		
	}

	/**
	 * Speichert Resultat als CSV-Datei.
	 * @param filename vorgeschlagener Dateiname
	 * @param result Text der Datei
	 * @param withPopup ob ein Dateidialog angezeigt wird
	 * @return Name der gespeicherten Datei oder null
	 */
	private String saveResultString(String filename, String result, boolean withPopup) {
        try { 
        	String ext = "csv";
        	String extName = "CSV-Format";
        	
			if (withPopup) {
	    		// Schreibdialog aufriefen
	        	filename = PopupFileDialog.openSaveFileDialog(filename, new String[] {"*."+ext}, new String[] {extName});
	        	// An empty name means the dialog was cancelled, and the caller then shows no
	        	// confirmation.
	        	if (Util.isEmpty(filename)) {
	        		return null;
	        	} if (!filename.endsWith("."+ext)) {
	        		filename = filename + "."+ext;
	        	}
			} else {
					// Without a configured working directory the relative folder "io" is used.
					String workingDir = GlobalData.getInstance().getSettings().getWorkingDir();
					if (Util.isEmpty(workingDir)) {
						workingDir = "io";					
					}
					filename = workingDir + "/" + filename + "."+ext;
			}

        	// ich speichere erst mal nur CSV-Files
            if (filename.endsWith(".csv")) {
				ResultFile resultFile = null;
				try {
					// Written in ISO-8859-1; the finally block closes the file even if printing
					// fails.
					resultFile = new ResultFile(filename, StandardCharsets.ISO_8859_1);
	        		resultFile.print(result);
	        	} finally {
	        		if (resultFile != null) {
	        			resultFile.close();
	        		}
	        	}
			}
            return filename;
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
			return null;
		}
	}


}
