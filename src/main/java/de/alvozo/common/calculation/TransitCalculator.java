/*
 * Finds, for each pair of chart bodies that has an aspect type assigned, the time window in which
 * that aspect stays within its orb. calculate fixes the start chart (chart one, chart two, or
 * chart one against chart two for inter-aspects) and the orb cache. For each pair it runs a limit
 * finder once backwards and once forwards. Each limit finder calls a range-limit method that walks
 * the date until the aspect leaves its orb, steps back once, halves the step and repeats. Angles
 * come from getWinkel, getWinkelInter or getWinkelInterKomposite, and isInRange compares their
 * difference with an averaged orb. calculate must run before any search because it sets horoskop
 * and myOrbisCache, which isInRange reads.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.paint.Controlpanel;
import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.astrologie.AspektariumPlanet;
import de.alvozo.common.astrologie.HousesInfo;
import de.alvozo.common.astrologie.PlanetInfo;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransitCalculator  { 
	BaseCalculator baseCalculator = new BaseCalculator();
	HoroskopCalculator horoskopCalculator;
	Controlpanel controlpanel;
	Horoskop horoskop;

	/**
	 * Uses the same row and column index as aspektArray; the angle methods read its nr only for
	 * indices other than 13 to 16.
	 */
	AspektariumPlanet[] planetListe;
	/**
	 * Holds the aspect type for each body pair, where null or AspektTyp.empty means no search; it
	 * must be at least size by size because calculate scans every cell.
	 */
	private AspektTyp[][] aspektArray;
	
	/**
	 * Set anew by each calculate call to the normal or the inter orb cache, then read by isInRange
	 * during the limit searches.
	 */
	OrbisCache myOrbisCache;
	
	public final static int anzPlaneten = PlanetInfo.REAL_PLANET_MAX;
	/**
	 * Holds the real planets plus four slots for AC, DC, MC and IC, numbered by the ID_ constants
	 * below.
	 */
	public final static int size = anzPlaneten + 4; // aspektArray size
	
	public static int ID_AC = anzPlaneten + 0, ID_DC = anzPlaneten + 1, ID_MC = anzPlaneten + 2, ID_IC = anzPlaneten + 3;
	
	/**
	 * Counts the angle evaluations for the current pair; it is reset before each pair, raised in
	 * every range-limit loop and stored in the TransitRange.
	 */
	public int counter = 0;

	/**
	 * When true, calculate keeps only pairs whose second body j is selected in the control panel's
	 * getPlaneten2 array.
	 */
	private boolean usePanel = false;
	
	private RadixHelper radixHelper;
	private RadixHelper radixHelper2;
	
	public TransitCalculator(HoroskopCalculator horoskopCalculator, Controlpanel controlpanel, AspektariumPlanet[] planetListe, AspektTyp[][] aspektArray) {
		this.horoskopCalculator = horoskopCalculator;
		this.controlpanel = controlpanel;
		this.planetListe = planetListe;
		this.aspektArray = aspektArray;
		
		// Holds the house helper for chart one; calculate reuses it unless it works on chart two
		// alone.
		radixHelper = new RadixHelper(horoskopCalculator.getAstrodaten1());
	}
		
	/**
	 * For every aspect to calculate a range is created whose limits are found
	 * by moving the date backwards and forwards until the aspect leaves its orb.
	 * @return the list of transit ranges
	 */
	public List<TransitRange> calculate(int satz, boolean interAspekte) {
		// Start values default to chart one, and the block below swaps in chart two when satz is 2
		// and inter-aspects are off.
		Date date1 = horoskopCalculator.getDate1();
		double ac1 = horoskopCalculator.getAstrodaten1().housesInfo.getAc();
		double ac1Abs = horoskopCalculator.getAstrodaten1().housesInfo.getAcAbs();
		double lat1 = Converter.stringToDouble(horoskopCalculator.getLat1());
		double long1 = Converter.stringToDouble(horoskopCalculator.getLong1());
		
		double w1 = 0.0, w2 = 0.0;
		double minW2 = 0.0, maxW2 = 0.0;
		
		if (satz == 2 && !interAspekte){
    		date1 = horoskopCalculator.getDate2();
    		ac1 = horoskopCalculator.getAstrodaten2().housesInfo.getAc();
    		ac1Abs = horoskopCalculator.getAstrodaten2().housesInfo.getAcAbs();
    		lat1 = Converter.stringToDouble(horoskopCalculator.getLat2());
    		long1 = Converter.stringToDouble(horoskopCalculator.getLong2());
    	}
		
		
		Date 
		date2 = null;
		double ac2 = 0, ac2Abs = 0, lat2 = 0, long2 = 0;
		// For inter-aspects, body i stays in chart one and body j is taken from chart two's date
		// and location.
		if (interAspekte){
			date2 = horoskopCalculator.getDate2();
			
    		ac2 = horoskopCalculator.getAstrodaten2().housesInfo.getAc();
    		ac2Abs = horoskopCalculator.getAstrodaten2().housesInfo.getAcAbs();
    		lat2 = Converter.stringToDouble(horoskopCalculator.getLat2());
    		long2 = Converter.stringToDouble(horoskopCalculator.getLong2());
    	}
		
		horoskop = horoskopCalculator.getHoroskop();
		RadixHelper helper = (satz == 2 && !interAspekte) ? new RadixHelper(horoskopCalculator.getAstrodaten2()) : radixHelper;

		if (!interAspekte) {
			myOrbisCache = controlpanel.getOrbisCache();
		} else {
			myOrbisCache = controlpanel.getInterOrbisCache();
		}
		
		List<TransitRange> transitRangeList = new ArrayList<TransitRange>();
		for (int i=0; i<size; i++) {
			for (int j=0; j<size; j++) {
				boolean filterFine = true;
				if (usePanel) {
					filterFine = controlpanel.getPlaneten2()[j];
				}

				// The cell must hold a real aspect. Without inter-aspects only j < i is searched,
				// so each pair within one chart is handled once; inter-aspects need both orders
				// because i and j belong to different charts. Pairs whose planetListe nr values
				// both match the list 13, 15, 16, 14 under Util.equals are skipped.
				if (filterFine && aspektArray[i][j] != null && 
					aspektArray[i][j] != AspektTyp.empty && (interAspekte || j < i) &&
						
					// filter
					!( Util.equals(planetListe[i].nr, new int[] {13, 15, 16, 14}) &&  
					   Util.equals(planetListe[j].nr, new int[] {13, 15, 16, 14}  ) 
					) &&
					
					(aspektArray[i][j] != null && aspektArray[i][j] != AspektTyp.empty) 
				 )
						
				{
		    		if (!interAspekte) {
		    			w1 = getWinkel(date1, ac1, ac1Abs, lat1, long1, i );
		    			w2 = getWinkel(date1, ac1, ac1Abs, lat1, long1, j );
		    		} else {
		    			w1 = getWinkel(date1, ac1, ac1Abs, lat1, long1, i );
		    			w2 = getWinkelInter(date2, ac1, ac2, ac2Abs, lat2, long2, j );
		    		}
		    		
		    		Trigo.alphaDiff(w1, w2);
		    		
		    		counter = 0;
		    		// The start step is 20160 minutes. The limit finders halve it each round
		    		// (20160, 10080, 5040 and so on), so the last rounds reach a scale of minutes.
		    		int step = 20160; // minutes (= 2 weeks)
		    		Date minDate;
		    		Date maxDate;

		    		if (!interAspekte) {
		    			
		    			// Any pair that involves an index of 13 or more starts with 5 minutes, so
		    			// the search stays at minute scale from the first round.
		    			if (i >= 13 || j >= 13) {
			    			step = 5; // special (fast) handling for asc/mc
			    		}
		    			
		    			// minDate walks backwards with -step and maxDate walks forwards with
		    			// +step, both from the chart's own date.
		    			minDate = findLimitDate(aspektArray[i][j], i, j, date1, -step, ac1, ac1Abs, lat1, long1);
		    			maxDate = findLimitDate(aspektArray[i][j], i, j, date1, +step, ac1, ac1Abs, lat1, long1);
		    		} else { 
		    			
		    			if (j >= 13) {
			    			step = 5; // special (fast) handling for asc/mc
			    		}
		    			
		    			// Composite transits take their own path, where w1 comes from the mixed
		    			// birth charts instead of from date1.
		    			if (horoskop == Horoskop.KompositTransit) {
		    				minDate = findInterKompositLimitDate(aspektArray[i][j], i, j, -step, ac1, date2);
			    			maxDate = findInterKompositLimitDate(aspektArray[i][j], i, j, +step, ac1, date2);
		    			} else {
			    			minDate = findInterLimitDate(aspektArray[i][j], i, j, -step, date1, ac1, ac1Abs, lat1, long1, date2, ac2, ac2Abs, lat2, long2);
			    			maxDate = findInterLimitDate(aspektArray[i][j], i, j, +step, date1, ac1, ac1Abs, lat1, long1, date2, ac2, ac2Abs, lat2, long2);
		    			}
		    		}
		    		
		    		TransitRange transitRange = new TransitRange();
		    		transitRange.setPlanetnr1(i);
		    		transitRange.setPlanetnr2(j);
		    		transitRange.setAspekttyp(aspektArray[i][j]);
		    		transitRange.setTransitVon(minDate);
		    		transitRange.setTransitBis(maxDate);
		    		transitRange.setCalculations(counter);
		    		
		    		// now add house information
		    		String h1 = helper.getHausByPlanet(Constants.planeten[i], 3);
		    		transitRange.setPlanetNr1Haus(h1);
		    		
		    		String t1 = helper.getTkzByPlanet(Constants.planeten[i]);
		    		transitRange.setPlanetNr1Tkz(t1);
		    		
		    		String h2 = helper.getHausByWinkel(w2, 3);
		    		transitRange.setPlanetNr2Haus(h2);

		    		String tkz2 = helper.getTkzByWinkel(w2);
		    		transitRange.setPlanetNr2Tkz(tkz2);
		    		
		    		transitRangeList.add(transitRange);
				}
			}
		}
		
		return transitRangeList;
	}

	/**
	 * Narrows one edge of the orb window. Each round walks from date until the aspect leaves its
	 * orb, steps back once to the last in-orb date, and halves step with integer division toward
	 * zero. Because the loop stops once step reaches 1, the last round searches in 2-minute steps.
	 * If the first step already leaves the orb, date stays where it was for that round.
	 */
	private Date findLimitDate(AspektTyp aspektTyp, int i, int j, Date date1, int step, double ac1, double ac1Abs, double lat1, double long1) {
		Date date = date1;
		Date vorherigesDate;
		
		while (step < -1 || step > 1) {
			vorherigesDate = findRangeLimit(aspektArray[i][j], i, j,  step, date, ac1, ac1Abs, lat1, long1);
			date = DateUtil.dateAddMinutes(vorherigesDate, -step); // remove one step
			step = step / 2; // for next travel through universe with smaller steps
		}
		return date;
	}
	
	/**
	 * Uses the same narrowing as findLimitDate, but it moves date2 while chart one stays at date1,
	 * and its loop also runs with step ±1, so it ends at one-minute resolution.
	 */
	private Date findInterLimitDate(AspektTyp aspektTyp, int i, int j, int step, Date date1, double ac1, double ac1Abs, double lat1, double long1, Date date2, double ac2, double ac2Abs, double lat2, double long2) {
		Date date = date2;
		Date vorherigesDate;
		
		while (step <= -1 || step >= 1) {
			vorherigesDate = findInterRangeLimit(aspektArray[i][j], i, j,  step, date1, ac1, ac1Abs, lat1, long1, date, ac2, ac2Abs, lat2, long2);
			date = DateUtil.dateAddMinutes(vorherigesDate, -step); // remove one step
			step = step / 2; // for next travel through universe with smaller steps
		}
		return date;
	}
	
	/**
	 * 
	 * @param step time in minutes
	 * @return the first date, moving from the given date by step, where the aspect is no longer in its orb
	 */
	private Date findRangeLimit(AspektTyp aspektTyp, int i, int j, int step, Date date, double ac, double acAbs, double lat, double lon) {
		double alphaDiff2 = 0.0;
		double w1;
		double w2;
		
		Date newDate = date;
		
		// Both bodies are recomputed at each new date. The do-while always takes at least one
		// step, so the returned date is never the start date.
		do {
			newDate = DateUtil.dateAddMinutes(newDate, step);
			w1 = getWinkel(newDate, ac, acAbs, lat, lon, i );
			w2 = getWinkel(newDate, ac, acAbs, lat, lon, j );
			
			alphaDiff2 = Trigo.alphaDiff(w1, w2);
			
			counter++;
		} while (isInRange(i, j, alphaDiff2, aspektTyp, myOrbisCache));

		return newDate;
	}
	
	private Date findInterRangeLimit(AspektTyp aspektTyp, int i, int j, int step, Date date1, double ac1, double ac1Abs, double lat1, double long1, Date date2, double ac2, double ac2Abs, double lat2, double long2) {
		double alphaDiff2 = 0.0;
		double w1;
		double w2;
		
		Date newDate = date2;
		
		// w1 is computed once from chart one's fixed date, and only w2 follows newDate.
		w1 = getWinkel(date1, ac1, ac1Abs, lat1, long1, i );
		
		do {
			newDate = DateUtil.dateAddMinutes(newDate, step);
			w2 = getWinkelInter(newDate, ac1, ac2, ac2Abs, lat2, long2, j );
			
			alphaDiff2 = Trigo.alphaDiff(w1, w2);
			counter++;
		} while (isInRange(i, j, alphaDiff2, aspektTyp, myOrbisCache));
	
		return newDate;
	}
	
	/**
	 * 
	 * @param date
	 * @param ac
	 * @param acAbs
	 * @param lat
	 * @param lon
	 * @param planetNr
	 * @return the winkel of a planet (or astro point) based to the given current date and location
	 */
	private double getWinkel(Date date, double ac, double acAbs, double lat, double lon, int planetNr) {
		double winkel;
		
		// Index 13 is fixed at 180 and index 14 at 0. Index 15 takes the MC of Placidus houses
		// recalculated for the date and location, and index 16 takes the point opposite it, so an
		// MC of 95 gives 275.
		if (planetNr == 13) {
			winkel = 180;
		} else if (planetNr == 14) {
			winkel = 0;
		} else if (planetNr == 15) {
			HousesInfo housesInfo = baseCalculator.calculateAllHouses(date, lat, lon, BaseCalculator.HOUSSYSTEM_PLACIDUS_KUERZEL);
			winkel = housesInfo.getMcAbs();
		} else if (planetNr == 16) {
			HousesInfo housesInfo = baseCalculator.calculateAllHouses(date, lat, lon, BaseCalculator.HOUSSYSTEM_PLACIDUS_KUERZEL);
			winkel = Trigo.grad(180 + housesInfo.getMcAbs());
		} else {
			PlanetInfo pi = baseCalculator.calculatePlanet(date, planetListe[planetNr].nr, ac);
			winkel = pi.getWinkelAbs(ac);
			
			// das sollt nun gleich sein	
			HousesInfo housesInfo = baseCalculator.calculateAllHouses(date, lat, lon, BaseCalculator.HOUSSYSTEM_PLACIDUS_KUERZEL);
			winkel = pi.getWinkelAbs(housesInfo.getAc());
		}
		
		return winkel;
	}

	/**
	 * Gives the angle of body planetNr in chart two at date, shifted by how far chart two's
	 * current AC lies from acOriginal. offset2Current is 360 − acOriginal + the current AC, passed
	 * through Trigo.grad, so acOriginal 100 and a current AC of 130 give 390 before Trigo.grad.
	 * Each branch recalculates Placidus houses for lat and lon at date, and ac feeds only
	 * calculatePlanet.
	 */
	private double getWinkelInter(Date date, double acOriginal, double ac, double acAbs, double lat, double lon, int planetNr) {
		double winkel;
		double offset2Current;
		
	
		if (planetNr == 13) {
			HousesInfo housesInfo = baseCalculator.calculateAllHouses(date, lat, lon, BaseCalculator.HOUSSYSTEM_PLACIDUS_KUERZEL);
			offset2Current = Trigo.grad(360-acOriginal + housesInfo.getAc());
			winkel = 180;
		} else if (planetNr == 14) {
			HousesInfo housesInfo = baseCalculator.calculateAllHouses(date, lat, lon, BaseCalculator.HOUSSYSTEM_PLACIDUS_KUERZEL);
			offset2Current = Trigo.grad(360-acOriginal + housesInfo.getAc());
			winkel = 0;
		} else if (planetNr == 15) {
			HousesInfo housesInfo = baseCalculator.calculateAllHouses(date, lat, lon, BaseCalculator.HOUSSYSTEM_PLACIDUS_KUERZEL);
			offset2Current = Trigo.grad(360-acOriginal + housesInfo.getAc());
			winkel = housesInfo.getMcAbs();
		} else if (planetNr == 16) {
			HousesInfo housesInfo = baseCalculator.calculateAllHouses(date, lat, lon, BaseCalculator.HOUSSYSTEM_PLACIDUS_KUERZEL);
			offset2Current = Trigo.grad(360-acOriginal + housesInfo.getAc());
			winkel = Trigo.grad(180 + housesInfo.getMcAbs());
		} else {
			HousesInfo housesInfo = baseCalculator.calculateAllHouses(date, lat, lon, BaseCalculator.HOUSSYSTEM_PLACIDUS_KUERZEL);
			offset2Current = Trigo.grad(360-acOriginal + housesInfo.getAc());
			
			PlanetInfo pi = baseCalculator.calculatePlanet(date, planetListe[planetNr].nr, ac);
			winkel = pi.getWinkelAbs(housesInfo.getAc());
		}

		// Fixed points, such as the AC at 180, are shifted by the same offset as the planets.
		return Trigo.grad(winkel + offset2Current);
	}
	
	
	

	String getPlanetname(int planetNr) {
		// Index 13 gives " AC" with a leading space, 16 gives "IC", and any other index gives the
		// planetListe name.
		return planetNr == 13 ? " AC" : planetNr == 16 ? "IC" : planetListe[planetNr].name;
	}
	
	/**
	 * The orb for a pair is the average of each body's orb in the cache, looked up by chart type,
	 * aspect type and body index. For example, orbs of 6 and 8 give 7, so an aspect with
	 * winkelbeziehung 120 holds for differences from 113 to 127 inclusive. horoskop must already
	 * be set by calculate.
	 */
	private boolean isInRange(int i, int j, double alphaDiff, AspektTyp aspektTyp, OrbisCache orbisCache) {
		 int toleranz1 = orbisCache.getValue(horoskop.ordinal(), aspektTyp.ordinal(), i);
		 int toleranz2 = orbisCache.getValue(horoskop.ordinal(), aspektTyp.ordinal(), j);
		 int toleranz = Util.average(toleranz1, toleranz2);
		 
		 if (isInRange(alphaDiff, aspektTyp.winkelbeziehung, toleranz)) {
			 return true;
		 }
		 
		 return false;
	}
	
	private boolean isInRange(double alphaDiff, double alpha, int toleranz) {
		return alphaDiff <= alpha + toleranz && alphaDiff >= alpha - toleranz;
	}

	/**
	 * Writes each range's start and end into von and bis at [planetnr1][planetnr2]. Both arrays
	 * must cover every index in the list, and a null list or null aspektArray leaves them
	 * unchanged.
	 */
	public void copyToAspektArray(List<TransitRange> transitRangeList, Date[][] von, Date[][] bis) {
		if (transitRangeList == null || aspektArray == null) return;
		
		for (TransitRange element:transitRangeList) {
			von[element.getPlanetnr1()][element.getPlanetnr2()] = element.getTransitVon();
			bis[element.getPlanetnr1()][element.getPlanetnr2()] = element.getTransitBis();
		}
	}

	public static boolean isCalculationAllowed(Horoskop horoskop) {
		return horoskop.isDayChangeAllowed();
	}

	
	
	/**
	 * Uses the same narrowing as findInterLimitDate, starting from date2, for composite transits.
	 */
	private Date findInterKompositLimitDate(AspektTyp aspektTyp, int i, int j, int step, double ac1, Date date2) {
		Date date = date2;
		Date vorherigesDate;
		
		while (step <= -1 || step >= 1) {
			vorherigesDate = findInterKompositeRangeLimit(aspektArray[i][j], i, j,  step, ac1, date);
			date = DateUtil.dateAddMinutes(vorherigesDate, -step);
			step = step / 2; // for next travel through universe with smaller steps
		}
		return date;
	}
	
	
	/*
	 * w1 is calculated from the birth dates and stays constant, only w2 follows the date
	 * */
	private Date findInterKompositeRangeLimit(AspektTyp aspektTyp, int i, int j, int step, double ac1, Date newDate) {
		double alphaDiff2 = 0.0;
		double w1;
		double w2;
		
		w1 = getWinkelInterKomposite(null, ac1, horoskopCalculator.getPd1(), horoskopCalculator.getPd2(), i);
		
		do {
			newDate = DateUtil.dateAddMinutes(newDate, step);
			
			// Each step builds a fresh mixed chart for newDate, so every evaluation costs one
			// AstrodatenMixer.
			w2 = getWinkelInterKomposite(newDate, ac1, horoskopCalculator.getPd1(), horoskopCalculator.getPd2(), j );
			
			alphaDiff2 = Trigo.alphaDiff(w1, w2);
			counter++;
		} while (isInRange(i, j, alphaDiff2, aspektTyp, myOrbisCache));
	
		return newDate;
	}

	/**
	 * A null date gives the natal composite, mixing each person's birth date; any other date mixes
	 * both persons at that same date. Planets are read from the mixed PlanetInfo array by planetNr
	 * directly, not through planetListe. The result is shifted by the same AC offset as in
	 * getWinkelInter.
	 */
	private double getWinkelInterKomposite(Date date, double acOriginal, Personendaten pd1, Personendaten pd2, int planetNr) {
		
		Date date1 =  date != null ? date : pd1.getGeburtsdatum();
		Date date2 = date != null ? date : pd2.getGeburtsdatum(); 
		AstrodatenMixer astrodatenMixer = new AstrodatenMixer(pd1, pd2, date1, date2);
    	Astrodaten ad2 = astrodatenMixer.getMixedAstrodaten();
    	double winkel;
		
    	HousesInfo housesInfo = ad2.housesInfo;
    	double offset2Current;
		
		if (planetNr == 13) {
			offset2Current = Trigo.grad(360-acOriginal + housesInfo.getAc());
			winkel = 180;
		} else if (planetNr == 14) {
			offset2Current = Trigo.grad(360-acOriginal + housesInfo.getAc());
			winkel = 0;
		} else if (planetNr == 15) {
			offset2Current = Trigo.grad(360-acOriginal + housesInfo.getAc());
			winkel = housesInfo.getMcAbs();
		} else if (planetNr == 16) {
			offset2Current = Trigo.grad(360-acOriginal + housesInfo.getAc());
			winkel = Trigo.grad(180 + housesInfo.getMcAbs());
		} else {
			offset2Current = Trigo.grad(360-acOriginal + housesInfo.getAc());
			
			PlanetInfo pi = ad2.getPlanetInfo()[planetNr];
			winkel = pi.getWinkelAbs(housesInfo.getAc());
		}

		return Trigo.grad(winkel + offset2Current);
	}


	public boolean isUsePanel() {
		return usePanel;
	}


	public void setUsePanel(boolean usePanel) {
		this.usePanel = usePanel;
	}
	
	
}
