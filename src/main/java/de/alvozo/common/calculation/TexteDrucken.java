/*
 * Builds analysis rows and an HTML text report for a horoscope. getAnalyseSchluesselThemaResult
 * splits the colon-separated house, sign (TKZ), planet and ruler lists of an
 * AnalyseSchluesselThema and turns each token into AnalyseResult rows through RadixHelper lookups
 * on one Astrodaten. drucken runs a TextanalyseCalculator and maps each element's text key to a
 * text through TexteHandler. It groups the keys by that text, orders the groups by count and
 * appends each group's content, resolved by getUrlText, to one HTML string. The control panel's
 * own-analysis-texts flag is forced on for the run and put back on normal return.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.paint.Controlpanel;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.LicenseHandler;
import de.alvozo.common.core.MapUtils;
import de.alvozo.common.core.TexteHandler;
import de.alvozo.common.core.Util;
import de.alvozo.common.core.Verschluesselung;
import de.alvozo.common.datamodel.admin.AnalyseSchluesselThema;
import de.alvozo.common.exceptions.TechnicalException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TexteDrucken
{
	private static Log log = LogFactory.getLog(TexteDrucken.class);
	/**
	 * Used only by getUrlText to read HTML files into a string.
	 */
	Verschluesselung verschuesselung = new Verschluesselung();

	/**
	 * Rows are appended section by section (houses, signs, planets, rulers), and each trimmed
	 * token adds its rows in token order. A field that Util.isEmpty rejects adds nothing.
	 */
	List<AnalyseResult> getAnalyseSchluesselThemaResult(AnalyseSchluesselThema object, Astrodaten ad){
		List<AnalyseResult> resultList = new ArrayList<AnalyseResult>();
		RadixHelper radixHelper = new RadixHelper(ad);

		// The same offset goes to every angle-to-house and house/planet lookup, so all sections
		// place planets in houses the same way.
		int dreiGradRegelOffset = 3;

		//Urliste
		if (!Util.isEmpty(object.getHaeuser())){
			String[] array = object.getHaeuser().split(":");
			for (String h : array){
				h = h.trim();
				//Wenn Haus = AKTUELL dann hole das aktuelle Lebensalter und korrespondiere mit dem Geburtshoroskop
				if (Util.equalsIgnoreCase("AKTUELL", h)){
					// The angle runs from the birth date ad.date to now. The house it falls in
					// replaces the token, so "AKTUELL" then flows through both house lookups below
					// like a typed house number.
					double winkel = radixHelper.getPersonenalterWinkel(ad.date, new Date());
					h = Converter.intToString(radixHelper.getIntFirstHausByWinkel(winkel, dreiGradRegelOffset));
				}
				//1) Haus/TKZ Beziehung
				List<Tupel> tkzList = radixHelper.getTkzByHaus(h);

				// One row per sign linked to the house, with no planet set.
				for (Tupel t : tkzList){
					AnalyseResult result = new AnalyseResult();
					result.setHausFlag(true);
					result.setHaus(h);
					result.setTkz(t.name);
					resultList.add(result);
				}

				//2) Haus/Planeten Beziehung
				List<String> pArray = radixHelper.getPlanetenByHaus(h, dreiGradRegelOffset);

				for (String planet : pArray){
					AnalyseResult result = new AnalyseResult();
					result.setHausFlag(true);
					result.setHaus(h);
					result.setPlanet(planet);
					// The sign here is the planet's own sign, not the house's sign.
					result.setTkz(radixHelper.getTkzByPlanet(planet));
					resultList.add(result);
				}

			}
		}

		//TKZ
		if (!Util.isEmpty(object.getTkzs())){
			String[] array = object.getTkzs().split(":");
			for (String tkz : array){
				tkz = tkz.trim();
				// For each sign, rows for its houses come first, then one row per planet carrying
				// that planet's house.
				List<String> pArray = radixHelper.getPlanetenByTkz(tkz);

				List<Tupel> hausList = radixHelper.getHausByTkz(tkz);

				for (Tupel t : hausList){
					AnalyseResult result = new AnalyseResult();
					result.setTkzFlag(true);
					result.setTkz(tkz);
					result.setHaus(t.name);
					resultList.add(result);
				}

				for (String planet : pArray){
					AnalyseResult result = new AnalyseResult();
					result.setTkzFlag(true);
					result.setTkz(tkz);
					String h = radixHelper.getHausByPlanet(planet, dreiGradRegelOffset);

					result.setHaus(h);
					result.setPlanet(planet);
					resultList.add(result);
				}
			}
		}

		//PLANETEN
		if (!Util.isEmpty(object.getPlaneten())){
			String[] array = object.getPlaneten().split(":");
			// Each planet token gives exactly one row, with both house and sign looked up from the
			// planet.
			for (String planet : array){
				planet = planet.trim();
				AnalyseResult result = new AnalyseResult();
				result.setPlanetFlag(true);
				result.setPlanet(planet);
				String h = radixHelper.getHausByPlanet(planet, dreiGradRegelOffset);

				result.setHaus(h);
				result.setPlanet(planet);
				result.setTkz(radixHelper.getTkzByPlanet(planet));
				resultList.add(result);
			}

		}

		//Herrscher
		if (!Util.isEmpty(object.getHerrscher())){
			String[] array = object.getHerrscher().split(":");
			for (String herrscher : array){
				herrscher = herrscher.trim();
				//Herrscher als Planet
				List<String> tkzList = new ArrayList<String>();
				//Wenn Herrscher eine Zahl ist, dann hole alle Tierkreiszeichen
				if (Util.isInt(herrscher)){
					List<Tupel> tupelList = radixHelper.getTkzByHaus(Converter.stringToInt(herrscher));
					for (Tupel tupel : tupelList){
						tkzList.add(tupel.name);
					}
				} else {
					String tkz = radixHelper.getTkzByPlanet(herrscher);
					tkzList.add(tkz);
				}


				for (String tkz : tkzList){
					// Each sign is replaced by its ruling planet, and the row describes that
					// planet. These rows get no house, sign or planet flag.
					String planet = Herrscher.getHerrscherPlanet(tkz);
					AnalyseResult result = new AnalyseResult();
					result.setPlanet(planet);
					String h = radixHelper.getHausByPlanet(planet, dreiGradRegelOffset);

					result.setHaus(h);
					result.setPlanet(planet);
					result.setTkz(radixHelper.getTkzByPlanet(planet));
					resultList.add(result);
				}
			}
		}

		return resultList;
	}

	/**
	 * These three values are handed to the TexteHandler constructor in drucken.
	 */
	boolean core = false;
	int stufe = 0;
	String klasse = "";
	
	public String drucken(HoroskopCalculator horoskopCalculator, Controlpanel controlpanel) throws TechnicalException {
		TexteHandler textHandler = new TexteHandler(core, klasse, stufe);
		boolean eigeneAnalysetexte = controlpanel.isEigeneAnalysetexte();
		// The old value is saved here and written back just before returning. An exception thrown
		// in between leaves the flag on true.
		controlpanel.setEigeneAnalysetexte(true);
		
		// When a second Astrodaten exists, the calculator is built for both charts; otherwise it
		// is built for the first one only.
		TextanalyseCalculator ac = horoskopCalculator.getAstrodaten2()!=null?new TextanalyseCalculator(controlpanel, horoskopCalculator.getAstrodaten1(), horoskopCalculator.getAstrodaten2(), null):new TextanalyseCalculator(controlpanel, horoskopCalculator.getAstrodaten1());
		AnalyseElementList list = ac.calculateKonstellation(3);
		//Liste
		Map<String, Integer> urlCntMap = new HashMap<String, Integer>();
		Map<String, String> urlKeyMap = new HashMap<String, String>();
		String total = "";
		total += "<h1>" + horoskopCalculator.getTitle() + "</h1>";
		total += "<br><br>";
		for (AnalyseElement a : list.getListAnalyseElement()) {
			String textkey = a.getAnalyse().getTextkey();
			// The text at index 0 of the key is the grouping key, so several text keys may share
			// one entry.
			String url = textHandler.getText(textkey, new int[]{0});

			// For example, keys A and B that both map to text T give a count of 2 and a key list
			// of "A, B" for T.
			if (!urlCntMap.containsKey(url)){
				urlCntMap.put(url, 1);
			} else {
				urlCntMap.put(url, urlCntMap.get(url)+1);
			}
			if (!urlKeyMap.containsKey(url)){
				urlKeyMap.put(url, textkey);
			} else {
				urlKeyMap.put(url, urlKeyMap.get(url)+ ", " + textkey);
			}
		}
		//Urlhäufigkeit
		urlCntMap = MapUtils.sortByComparator(urlCntMap, false);


		//Zuerst die einzelnen Regeln ausgeben.
		for (String url : urlCntMap.keySet()){
			// ADMIN is tested first, so such a license sees the key list with its count.
			// PROFESSIONAL sees only the count. Both also see the raw value, while other licenses
			// get only the resolved text.
			if (LicenseHandler.getInstance().isAllowed(LicenseHandler.LicenseType.ADMIN)){
				int cnt = urlCntMap.get(url);
				total += urlKeyMap.get(url) + " (" + cnt + ")";
				total += "<br><br>";

				if (!Util.isEmpty(url)){
					total += url;
					total += "<br><br>";
				}
			} else if (LicenseHandler.getInstance().isAllowed(LicenseHandler.LicenseType.PROFESSIONAL)){
				int cnt = urlCntMap.get(url);
				total += "Häufigkeit: " + cnt;
				total += "<br><br>";

				if (!Util.isEmpty(url)){
					total += url;
					total += "<br><br>";
				}
			}
			// The prefix is stripped before resolving, so "URL:x.html" is looked up as "x.html".
			if (url.startsWith("URL:")){
				url = url.substring(4);
			}
			String text = getUrlText(url);
			if (!Util.isEmpty(text)) {
				total += text;
				total += "<br><br>";
			}

		}
		controlpanel.setEigeneAnalysetexte(eigeneAnalysetexte);
		return total;
	}
	

	/**
	 * Values ending in "html" are read as file paths. A missing path or a non-file gives "", and a
	 * read failure gives an error message. Any other value is returned unchanged, so plain text
	 * passes straight into the report.
	 */
	private String getUrlText(String url){
		//wenn es sich um eine HTML-url handelt, dann selbst fetchen
		if (url.endsWith("html")) {
			try {
				File f = new File(url);
				if (!f.exists() || !f.isFile()){
					return "";
				}
				String currentDir = System.getProperty("user.dir");
				//Basis fuer relative Pfade (z.B. Bilder im CSS)
				String baseTag = "<base href='file://" + currentDir + "/texte/' >";

				String s = verschuesselung.fileToString(url);
				s = s.replace("<head>", "<head>" + baseTag);
				return s; 
			} catch (Exception e){
				return "URL nicht gefunden: " + url;
			}
		}
		return url;

	}	
}
