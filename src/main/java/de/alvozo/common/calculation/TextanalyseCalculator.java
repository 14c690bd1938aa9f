/*
 * Matches the analysis text records of the current horoscope type against a computed chart and
 * turns the hits into a list of text elements. The constructors set up an AstroHelper for each
 * chart, compute the aspect table (inter-aspects for a partner pair) and load the records for the
 * control panel's level from the SQLite database unless a list is passed in.
 * calculateKonstellation and doesAnalyseListMatch then run each record through
 * doesAnalyseRecordMatch, which resets the record and stores its found flags on it;
 * getAnalyseRecordMatchText reads those flags afterwards. The filter, the shared foundSet and
 * herrscherText hold state between calls, so the ruler iterations see every name any earlier
 * iteration on this instance has visited.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.paint.Controlpanel;
import de.alvozo.common.astrologie.HousesInfo;
import de.alvozo.common.astrologie.HousesPaintInfo;
import de.alvozo.common.astrologie.Tkz;
import de.alvozo.common.calculation.AnalyseUrsacheElement.Ursache;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.FormattedStringBuffer;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Analyse;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Analysetextbezogene Berechnung von Kosntellationen
 */
public class TextanalyseCalculator {

	private static Log log = LogFactory.getLog(TextanalyseCalculator.class);

	/**
	 * Chosen in the constructors: the calculator's horoscope when the control panel has one,
	 * otherwise Radix; it fixes which records are loaded and whether single-chart or partner
	 * checks run.
	 */
	Horoskop horoskop = null;
	/**
	 * Helper for the first chart; every single-chart check, ruler iteration and house lookup goes
	 * through it.
	 */
	AstroHelper ah1;
	/**
	 * Helper for the partner chart; only the partner constructor sets it, so the P2 house checks
	 * need that constructor.
	 */
	AstroHelper ah2;
	Astrodaten astrodaten;
	Aspektarium aspektarium;
	List<IBusinessObject> analyseList;

	VierElemente vierElemente = new VierElemente();

	FormattedStringBuffer herrscherText = null;
	/**
	 * Names already visited by the ruler iterations; it is never cleared, so a second iteration on
	 * the same instance stops at any planet or house seen in the first.
	 */
	Set<String> foundSet = new HashSet<String>();
	Controlpanel controlpanel;
	
	/**
	 * Optional record filter; when null every record is examined.
	 */
	AnalyseFilter filter;
	
	/**
	 * True selects the built-in texts and false the user's own; the constructors derive it from
	 * the control panel before loading records.
	 */
	boolean core = true;

	public TextanalyseCalculator(Controlpanel controlpanel,
			Astrodaten astrodaten) {
		// Delegating with a null list makes the three-argument constructor load the records; the
		// list is then selected once more with the same level and horoscope.
		this(controlpanel, astrodaten, null);
		try {
			analyseList = selectAnalyse(controlpanel.getStufe1(), horoskop);
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
		}
	}

	public TextanalyseCalculator(Controlpanel controlpanel,
			Astrodaten astrodaten, List<IBusinessObject> analyseList) {
		// Any failure, including a failed database select, goes to ErrorHandler, leaving the
		// remaining fields unset or at their defaults.
		try {
			this.controlpanel = controlpanel;
			this.astrodaten = astrodaten;
			if (controlpanel.getHoroskopCalculator() != null) {
				horoskop = controlpanel.getHoroskopCalculator().getHoroskop();
			} else {
				horoskop = Horoskop.Radix;
			}
			ah1 = new AstroHelper(astrodaten);
			// Must be set before selectAnalyse runs below, because selectAnalyse reads this field.
			core = !controlpanel.isEigeneAnalysetexte();

			AspektariumCalculator aspektariumCalculator = new AspektariumCalculator(
					horoskop, controlpanel);
			aspektarium = aspektariumCalculator.berechneAspekte(astrodaten);

			if (analyseList == null) {
				analyseList = selectAnalyse(controlpanel.getStufe1(), horoskop);
			}
			this.analyseList = analyseList;
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
		}
	}

	public TextanalyseCalculator(Controlpanel controlpanel,
			Astrodaten astrodaten1, Astrodaten astrodaten2,
			List<IBusinessObject> analyseList) {
		// analog der Konstruktor for Horoskope, aber f√ºr
		// Partnerhoroskope erweitert
		try {
			this.controlpanel = controlpanel;
			astrodaten = astrodaten1;
			// Unlike the single-chart constructor this assumes the control panel has a horoscope
			// calculator.
			horoskop = controlpanel.getHoroskopCalculator().getHoroskop();

			ah1 = new AstroHelper(astrodaten1);
			ah2 = new AstroHelper(astrodaten2);
			core = !controlpanel.isEigeneAnalysetexte();
			
			AspektariumCalculator aspektariumCalculator = new AspektariumCalculator(
					horoskop, controlpanel);
			// The second chart's offset is passed so the inter-aspects use the shifted partner
			// positions.
			aspektarium = aspektariumCalculator.berechneInterAspekte(
					astrodaten1, astrodaten2, astrodaten2.getOffset());

			if (analyseList == null) {
				analyseList = selectAnalyse(controlpanel.getStufe1(), horoskop);
			}
			this.analyseList = analyseList;
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
		}

	}

	/**
	 * Builds an Analyse query object for the given level and horoscope name and returns the
	 * matching rows; the core flag picks which text set is queried.
	 */
	private List<IBusinessObject> selectAnalyse(int stufe, Horoskop horoskop)
			throws Exception {
		SqLiteDatabase db = new SqLiteDatabase();
		Analyse filter = Analyse.newInstance(core);
		filter.setStufe1(stufe);
		filter.setHoroskop(horoskop.getName());
		List<IBusinessObject> list = db.select(filter);
		return list;
	}

	public boolean doesAnalyseListMatch() {
		int n = 0;
		int lastProcessedLineNumber = 0;
		int lastFoundLineNumber = 0;
		for (IBusinessObject obj : analyseList) {
			Analyse analyse = (Analyse) obj;
			// Taken before the filter test, so a trailing record the filter rejects still counts
			// as the last processed line and makes the end check fail.
			lastProcessedLineNumber = analyse.getLineNumber();
			if (filter != null) {
				if (!filter.matches((Analyse) obj)) {
					continue;
				}
			}
			n++;
			// Uses a fixed offset of 3 degrees for the house checks, whatever offset other callers
			// use.
			doesAnalyseRecordMatch(analyse, 3);
			log.debug("Untersuche Zeile " + n + " :"
					+ analyse.toString());
			if (analyse.hasFound()) {
				// A found record may repeat the last found line number or follow it directly; any
				// jump ends the check.
				if (analyse.getLineNumber() - 1 != lastFoundLineNumber
						&& analyse.getLineNumber() != lastFoundLineNumber) {
					return false;
				}
				lastFoundLineNumber = analyse.getLineNumber();
			}
		}
		if (lastProcessedLineNumber != lastFoundLineNumber) {
			return false;
		}
		return true;
	}

	/**
	 * Untersucht Zeile auf Merkmale
	 * 
	 * @param obj
	 * @param dreiGradRegelOffset
	 */
	private boolean doesAnalyseRecordMatch(Analyse obj,
			int dreiGradRegelOffset) {

		Analyse analyse = obj;
		// Clears earlier results so flags from a previous run cannot leak into hasFound.
		analyse.reset();

		if (filter != null) {
			if (!filter.matches(obj)) {
				return false;
			}
		}

		// The aspect check runs for every horoscope type, before the branch on planet sets.
		if (analyse.isRelevantAspekt()) {
			analyse.setFoundAspekt(hasAspekt(analyse));
		}

		// With one planet set every check uses the first chart; with more sets only records that
		// name planet 2 but not planet 1 are checked, and only for partner houses.
		if (horoskop.getPlanetenSaetze() == 1) {
			/**
			 * einsteziges Horoskop
			 */

			if (analyse.isRelevantTkz()) {
				analyse.setFoundTkz(hasTkz(analyse));
			}

			if (analyse.isRelevantDoubleTkz()) {
				analyse.setFoundDoubleTkz(hasDoubleTkz(analyse));
			}

			if (analyse.isRelevantHaus()) {
				analyse.setFoundHaus(hasHaus(analyse));
			}

			// The 3-degree check shares the house relevance flag with the exact house check.
			if (analyse.isRelevantHaus()) {
				analyse
						.setFound3GradHaus(has3GradHaus(analyse,
								dreiGradRegelOffset));
			}

			if (analyse.isRelevantTkzHaus()) {
				analyse.setFoundTkzHaus(hasTkzHaus(analyse));
			}
		} else if (Util.isEmpty(analyse.getPlanet1()) && !Util
				.isEmpty(analyse.getPlanet2())) {
			/**
			 * Nur Planet 2 gesetzt: Position des Partnerplaneten im Haus
			 * pruefen
			 */

			if (analyse.isRelevantP2Haus()) {
				analyse.setFoundP2Haus(hasP2Haus(analyse));
			}
			if (analyse.isRelevantP2Haus()) {
				analyse.setFound3GradP2Haus(has3GradP2Haus(analyse,
						dreiGradRegelOffset));
			}
		}

		return analyse.hasFound();

	}

	/**
	 * Reads only the found flags and texts the last doesAnalyseRecordMatch left on the record, so
	 * call it afterwards; it computes no positions itself.
	 */
	public AnalyseElement getAnalyseRecordMatchText(Analyse analyse,
			int dreiGradRegelOffset) {

		AnalyseElement element = new AnalyseElement();

		element.setWithHeader(true);
		element.setAnalyse(analyse);

		// Text 1 : immer
		element.setText1(analyse.getText1());

		// Text2 : ggfs
		element.setText2(analyse.getText2());

		if (analyse.isRelevantAspekt()) {
			element.addUrsache(Ursache.Aspekt, analyse);
		}

		if (analyse.isRelevantHaus()) {
			// The three branches pick one cause: both checks hit, only the exact house, or only
			// the 3-degree shift; with neither no house cause is added.
			if (analyse.isFoundHaus() && analyse.isFound3GradHaus()) {
				element.addUrsache(Ursache.Haus0und3Grad, analyse);
			} else if (analyse.isFoundHaus() && !analyse.isFound3GradHaus()) {
				element.addUrsache(Ursache.Haus0Grad, analyse);
			} else if (analyse.isFound3GradHaus()) {
				element.addUrsache(Ursache.Haus3Grad, analyse);
			}
		}

		if (analyse.isRelevantP2Haus()) {
			if (analyse.isFoundP2Haus() && analyse.isFound3GradP2Haus()) {
				// Partner house causes switch the header off for this element whichever branch
				// applies.
				element.setWithHeader(false);
				element.addUrsache(Ursache.P2Haus0und3Grad, analyse);
			} else if (analyse.isFoundP2Haus() && !analyse.isFound3GradP2Haus()) {
				element.setWithHeader(false);
				element.addUrsache(Ursache.P2Haus0Grad, analyse);
			} else if (analyse.isFound3GradP2Haus()) {
				element.setWithHeader(false);
				element.addUrsache(Ursache.P2Haus3Grad, analyse);
			}
		}

		if (analyse.isRelevantTkz()) {
			element.addUrsache(Ursache.Tkz, analyse);
		}

		if (analyse.isRelevantDoubleTkz()) {
			element.addUrsache(Ursache.DoubleTkz, analyse);
		}

		if (analyse.isRelevantTkzHaus()) {
			element.addUrsache(Ursache.TkzHaus, analyse);
		}

		return element;
	}

	/**
	 * Berechnet Konstellationen
	 * 
	 * @param dreiGradRegelOffset
	 * @return
	 */
	public AnalyseElementList calculateKonstellation(int dreiGradRegelOffset) {
		// Only found records become elements; the header is kept only when the element asks for
		// one and its text differs from the last appended element's header. Example: headers A, A,
		// B give a header on the first and third element.
		AnalyseElementList analyseElementList = new AnalyseElementList();
		int n=0;
		String lastHeader = "";
		boolean withHeader = true;
		for (IBusinessObject obj : analyseList) {
			Analyse analyse = (Analyse) obj;
			if (filter != null) {
				if (!filter.matches((Analyse) obj)) {
					continue;
				}
			}

			n++;
			if(analyse.getId()==67054) {
				System.out.println("break");
			}
			doesAnalyseRecordMatch(analyse, dreiGradRegelOffset);
			log.debug("Untersuche Zeile " + n + " :"
					+ analyse.toString());
			if (analyse.hasFound()) {
				AnalyseElement element = getAnalyseRecordMatchText(analyse,
						dreiGradRegelOffset);
				String newHeader = element.getHeader();

				// Header nur, wenn das Element einen will und er sich vom vorigen unterscheidet
				withHeader = element.withHeader && !Util.equals(lastHeader, newHeader);
				element.setWithHeader(withHeader);

				analyseElementList.addElement(element);
				// Updated for every appended element, even one whose header was suppressed.
				lastHeader = newHeader;
			}
		}
		return analyseElementList;
	}

	/**
	 * Returns an empty string for an id at or past the end of the planet table instead of failing.
	 */
	private String getAnalysePlanetName(Integer id) {
		if (id >= Constants.planeten.length) {
			return "";
		}
		return Constants.planeten[id];
	}

	private boolean hasAspekt(Analyse analyse) {
		// Both ids come from the first chart's helper.
		int id1 = ah1.getPlanetId(analyse.getPlanet1());
		int id2 = ah1.getPlanetId(analyse.getPlanet2());

		// ausser bei Transiten die Planetenreihenfolge am Filter ausrichten
		if (!Util.equals(analyse.getHoroskop(), Horoskop.Transit.getName())) {
			if (filter != null) {
				if (!Util.isEmpty(filter.getPlanet1())) {
					if (!Util.equals(filter.getPlanet1(), analyse.getPlanet1())) {
						/** swap */
						id2 = ah1.getPlanetId(analyse.getPlanet1());
						id1 = ah1.getPlanetId(analyse.getPlanet2());
					}
				}
				if (!Util.isEmpty(filter.getPlanet2())) {
					if (!Util.equals(filter.getPlanet2(), analyse.getPlanet2())) {
						/** swap */
						id2 = ah1.getPlanetId(analyse.getPlanet1());
						id1 = ah1.getPlanetId(analyse.getPlanet2());
					}
				}
			}
		}

		// The aspect enum's ordinal indexes Constants.aspekt, whose entry must equal the record's
		// aspect name.
		int aspektId = aspektarium.getAspekt(id1, id2).ordinal();
		String aspektName = analyse.getAspekt();

		return Util.equals(aspektName, Constants.aspekt[aspektId]);
	}

	/**
	 * Tests whether planet 1 of the first chart lies between the start and end degrees of the
	 * house the record names; an empty house field gives false.
	 */
	private boolean hasHaus(Analyse analyse) {
		if (Util.isEmpty(analyse.getHaus())) {
			return false;
		}

		int myHouseId = Converter.stringToInt(analyse.getHaus());

		double gradPlanet = ah1.getGradPlanet(analyse.getPlanet1());

		double von = Trigo.grad(astrodaten.getHausVonGrad(myHouseId));
		double bis = Trigo.grad(astrodaten.getHausBisGrad(myHouseId));

		return Trigo.isBetween(gradPlanet, von, bis);
	}

	private boolean has3GradHaus(Analyse analyse, int offset) {
		if (Util.isEmpty(analyse.getHaus())) {
			return false;
		}

		int myHouseId = Converter.stringToInt(analyse.getHaus());

		double gradPlanet = ah1.getGradPlanet(analyse.getPlanet1());

		double von = Trigo.grad(astrodaten.getHausVonGrad(myHouseId));
		double bis = Trigo.grad(astrodaten.getHausBisGrad(myHouseId));

		// The planet position is moved forward by the offset before the test. Example: a planet at
		// 27 degrees with offset 3 is tested at 30, so a planet just before a cusp can count for
		// the next house.
		return Trigo.isBetween(Trigo.grad(gradPlanet + offset), von, bis);
	}

	private boolean hasP2Haus(Analyse analyse) {
		if (Util.isEmpty(analyse.getHaus())) {
			return false;
		}

		int myHouseId = Converter.stringToInt(analyse.getHaus());

		// The partner planet is taken from the second chart and shifted by that chart's offset,
		// but the house bounds come from the first chart, placing the partner planet in the first
		// person's houses.
		double gradPlanet = ah2.getGradPlanet(analyse.getPlanet2());
		gradPlanet = Trigo.grad(gradPlanet + ah2.astrodaten.getOffset());

		double von = Trigo.grad(astrodaten.getHausVonGrad(myHouseId));
		double bis = Trigo.grad(astrodaten.getHausBisGrad(myHouseId));

		return Trigo.isBetween(gradPlanet, von, bis);
	}

	private boolean has3GradP2Haus(Analyse analyse, int offset) {
		if (Util.isEmpty(analyse.getHaus())) {
			return false;
		}

		int myHouseId = Converter.stringToInt(analyse.getHaus());

		double gradPlanet = ah2.getGradPlanet(analyse.getPlanet2());
		// Same shift as hasP2Haus, then the 3-degree offset is added on top.
		gradPlanet = Trigo.grad(gradPlanet + ah2.astrodaten.getOffset());

		double von = Trigo.grad(astrodaten.getHausVonGrad(myHouseId));
		double bis = Trigo.grad(astrodaten.getHausBisGrad(myHouseId));

		return Trigo.isBetween(Trigo.grad(gradPlanet + offset), von, bis);
	}

	private boolean hasTkzHaus(Analyse analyse) {
		if (!analyse.isRelevantTkzHaus()) {
			return false;
		}

		// Each helper call returns a two-element array of start and end degrees.
		double[] d = ah1.getGradHaus(analyse.getHaus());
		double vonHaus = d[0];
		double bisHaus = d[1];
		d = ah1.getGradTkz(analyse.getTkz1());
		double vonTkz = d[0];
		double bisTkz = d[1];

		// Intended as an overlap test of the sign's range and the house's range.
		return Trigo.isBetween(vonTkz, vonHaus, bisHaus)
				|| Trigo.isBetween(bisTkz, vonHaus, bisHaus)
				|| Trigo.isBetween(vonHaus, vonTkz, bisTkz)
				|| Trigo.isBetween(bisHaus, bisTkz, bisTkz);
	}

	private boolean hasTkz(Analyse analyse) {
		if (!analyse.isRelevantTkz()) {
			return false;
		}
		// Checks whether planet 1 stands in the record's first sign.
		return ah1.hasTkz(analyse.getPlanet1(), analyse.getTkz1());
	}

	private boolean hasDoubleTkz(Analyse analyse) {
		if (!analyse.isRelevantDoubleTkz()) {
			return false;
		}
		// Both planets must stand in their own signs for a hit.
		return ah1.hasTkz(analyse.getPlanet1(), analyse.getTkz1())
				&& ah1.hasTkz(analyse.getPlanet2(), analyse.getTkz2());
	}

	public Astrodaten getAstrodaten() {
		return astrodaten;
	}

	public List<IBusinessObject> getAnalyseList() {
		return analyseList;
	}

	public VierElemente getVierElemente() {
		return vierElemente;
	}

	/**
	 * Follows the chain planet, its house, the sign on that house's cusp, that sign's ruler, and
	 * recurses on the ruler until a name repeats or n reaches max. Requires herrscherText to be
	 * assigned first, since the field starts as null.
	 */
	public void herrscherIterationPlanetClassic(String planetName, int n,
			int max, int dreiGradRegelOffset) throws IOException {

		// Indents before the repeat check, so a repeated planet still writes indentation but no
		// text.
		herrscherText.blank(n * 5);

		if (foundSet.contains(planetName)) {
			return;
		}
		foundSet.add(planetName);

		String haus = ah1.getHausByPlanet(planetName, dreiGradRegelOffset);
		// The first entry of the house's sign list is used as the cusp sign.
		String tkz = ((Tupel) ah1.getTkzByHaus(haus).get(0)).name;

		String herrscher = Herrscher.getHerrscherPlanet(tkz);
		
		if (n >= 0) {
			herrscherText.print(" --> ");
		}
		herrscherText.print("Planet " + planetName);
		herrscherText.print(", Haus " + haus);
		herrscherText.print(", Tierkreiszeichen " + tkz);
		herrscherText.print(", Herrscher = " + herrscher);
		herrscherText.newLine();

		if (n < max) {
			herrscherIterationPlanetClassic(herrscher, n + 1, max,
					dreiGradRegelOffset);
		}

	}

	/**
	 * Variant that takes the ruler of the sign the planet itself stands in and prints the ruler's
	 * house, instead of going through the planet's house.
	 */
	public void herrscherIterationPlanetNachRandolf(String planetName, int n,
			int max, int dreiGradRegelOffset) throws IOException {

		herrscherText.blank(n * 5);

		if (foundSet.contains(planetName)) {
			return;
		}
		foundSet.add(planetName);

		String tkz = ah1.getTkzByPlanet(planetName);
		String herrscher = Herrscher.getHerrscherPlanet(tkz);
		String hausDesHerrschers = ah1.getHausByPlanet(herrscher,dreiGradRegelOffset);
		
		if (n >= 0) {
			herrscherText.print(" --> ");
		}
		herrscherText.print("Planet " + planetName);
		herrscherText.print(", Tierkreiszeichen " + tkz);
		herrscherText.print(", Herrscher = " + herrscher);
		herrscherText.print(" (Haus " + hausDesHerrschers + ")");
		herrscherText.newLine();

		if (n < max) {
			herrscherIterationPlanetNachRandolf(herrscher, n + 1, max,
					dreiGradRegelOffset);
		}

	}

	/**
	 * Follows house, cusp sign, ruler, then the ruler's house, recursing up to max. A repeated
	 * house is printed once more before the chain stops, because the print comes before the check.
	 */
	public void herrscherIterationHaus(String hausId, int n, int max,
			int dreiGradRegelOffset) throws IOException {

		String tkz = ((Tupel) ah1.getTkzByHaus(hausId).get(0)).name;
		String herrscherPlanet = Herrscher.getHerrscherPlanet(tkz);
		String neuesHaus = ah1.getHausByPlanet(herrscherPlanet,dreiGradRegelOffset);
		

		herrscherText.blank(n * 5);
		// The arrow is left out only at n = 0 here, while the planet variants print it for every n
		// of 0 or more.
		if (n > 0) {
			herrscherText.print(" --> ");
		}
		herrscherText.print("Haus " + hausId);
		herrscherText.print(", Tierkreiszeichen " + tkz);
		herrscherText.print(", Herrscher = " + herrscherPlanet);
		herrscherText.newLine();

		if (foundSet.contains(hausId)) {
			return;
		}
		foundSet.add(hausId);

		if (n < max) {
			herrscherIterationHaus(neuesHaus, n + 1, max, dreiGradRegelOffset);
		}

	}

	/**
	 * Adds the sign of every table entry except DC and IC to the four-elements tally; repeated
	 * calls add again to the same object.
	 */
	public void calculateVierElemente() {
		for (int planetId = 0; planetId < Constants.planeten.length; planetId++) {

			String tkz = ah1.getTkzByPlanet(Constants.planeten[planetId]);

			if ((planetId != AspektariumCalculator.ID_DC)
					&& (planetId != AspektariumCalculator.ID_IC)) {
				vierElemente.add(planetId, tkz);
			}
		}
	}

	/**
	 * Gathers the signs of AC and MC, the rulers of houses 1 and 10 with their houses and signs,
	 * the real planets in houses 1 and 10 and the position of aspect-table entry 0, which is
	 * stored as the sun.
	 */
	public Grundstruktur getGrundstruktur(int dreiGradRegelOffset) {

		Grundstruktur grundstruktur = new Grundstruktur(dreiGradRegelOffset);
		grundstruktur.setTkzZuAc(ah1.getTkzByPlanet(
				aspektarium.getPlanet(AspektariumCalculator.ID_AC).name));
		grundstruktur.setTkzZuMc(ah1.getTkzByPlanet(
				aspektarium.getPlanet(AspektariumCalculator.ID_MC).name));

		String herrscherVonHaus1 = Herrscher.getHerrscherPlanet(((Tupel) ah1
				.getTkzByHaus(1).get(0)).name);
		String herrscherVonHaus10 = Herrscher.getHerrscherPlanet(((Tupel) ah1
				.getTkzByHaus(10).get(0)).name);
		String hausVonherrscherVonHaus1 = ah1.getHausByPlanet(herrscherVonHaus1,dreiGradRegelOffset);
		String hausVonherrscherVonHaus10 = ah1.getHausByPlanet(
				herrscherVonHaus10,dreiGradRegelOffset);
		grundstruktur.setHerrscherVonHaus1(herrscherVonHaus1);
		grundstruktur.setHerrscherVonHaus10(herrscherVonHaus10);
		grundstruktur.setHausVonHerrscherVonHaus1(hausVonherrscherVonHaus1);
		grundstruktur.setHausVonHerrscherVonHaus10(hausVonherrscherVonHaus10);
		grundstruktur.setTkzZuHerrscherVonHaus1(ah1.getTkzByPlanet(
				herrscherVonHaus1));
		grundstruktur.setTkzZuHerrscherVonHaus10(ah1.getTkzByPlanet(
				herrscherVonHaus10));
		grundstruktur.setPlanetenInHaus1(ah1.getEchtePlanetenByHaus("1",dreiGradRegelOffset));
		grundstruktur.setPlanetenInHaus10(ah1.getEchtePlanetenByHaus("10",dreiGradRegelOffset));
		grundstruktur.setSonneInHaus(ah1.getHausByPlanet(
				aspektarium.getPlanet(0).name,dreiGradRegelOffset));
		grundstruktur.setSonneInTkz(ah1.getTkzByPlanet(
				aspektarium.getPlanet(0).name));
		return grundstruktur;
	}
	
	/**
	 * Fills one entry per house index from 0 up to HousesPaintInfo.anz, taking absolute bounds
	 * from the chart's house data and the cusp sign from the first chart's helper.
	 */
	public HousesPaintInfo getHousesPaintInfo() {
		HousesInfo hi = astrodaten.housesInfo;
		hi = astrodaten.housesInfo;
		
		HousesPaintInfo hpi = new HousesPaintInfo();
		for (int i=0;i < HousesPaintInfo.anz; i++) {
			
			hpi.gradVonAbs[i] = hi.getHouseVonGrad(i);
			hpi.gradBisAbs[i] = hi.getHouseBisAbs(i);
			
			List<Tupel> t = ah1.getTkzByHaus(i);
			String tkz = t.get(0).name;
			hpi.tkz[i] = tkz;
			
			
			// The sign's position in Tkz selects its icon, so the sign name must be one Tkz knows.
			hpi.icon[i] = Tkz.icon[Tkz.getPosition(tkz)];
			
			double von = hi.getHouse(i);
			// Keeps the degree within the sign. Example: a cusp at 95 degrees gives 5.
			hpi.gradVon[i] = Trigo.grad(von) % 30.;
			hpi.gradBis[i] = 0.;
		}
		
		return hpi;
	}

	public AnalyseFilter getFilter() {
		return filter;
	}

	public void setFilter(AnalyseFilter filter) {
		this.filter = filter;
	}

	/**
	 * Only affects later record loads; the constructors have already used the value taken from the
	 * control panel.
	 */
	public void setCore(boolean core) {
		this.core = core;
	}

}
