/*
 * For every pair of chart points that has an aspect set in the aspect matrix, finds the time
 * window around a start date in which the angle between the two points stays within the orb, and
 * returns the windows as TransitRange objects. calculate takes the date, AC and coordinates of
 * chart one or chart two (or of both in inter mode) and picks an orb cache from the control panel.
 * It then searches backwards and forwards for each pair. Each search steps outward until isInRange
 * fails, steps back one step and halves the step, so the boundary is narrowed pass by pass. The
 * fields horoskop, myOrbisCache and counter are set inside calculate and read by the helpers, so
 * the helpers depend on calculate having set them first.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.paint.Controlpanel;
import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.astrologie.AspektariumPlanet;
import de.alvozo.common.astrologie.HousesInfo;
import de.alvozo.common.astrologie.PlanetInfo;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Kompositentransite
 */
public class KompoTransitCalculator 
{
	/**
	 * Computes planet and house positions for any date when getWinkel evaluates a point.
	 */
	BaseCalculator 			baseCalculator = new BaseCalculator();
	HoroskopCalculator		horoskopCalculator;
	Controlpanel			controlpanel;
	Horoskop				horoskop;
	
	// Planeten
	AspektariumPlanet 		planetListe[];
	/**
	 * Square matrix of aspect types indexed by two point indices. An entry of null or
	 * AspektTyp.empty means the pair is not tracked, and calculate reads it up to size by size.
	 */
	private  AspektTyp 		aspektArray[][];
	// Orbis
	OrbisCache 				myOrbisCache;
	
	// Konstanten
	public static final int anzPlaneten		= PlanetInfo.REAL_PLANET_MAX;
	/**
	 * Real planets plus four axis slots, whose indices are ID_AC to ID_IC.
	 */
	public static final int size			= anzPlaneten + 4;
	public static       int ID_AC			= anzPlaneten + 0;
	public static       int ID_DC			= anzPlaneten + 1;
	public static       int ID_MC			= anzPlaneten + 2;
	public static       int ID_IC			= anzPlaneten + 3;

	// Statistik
	public int				counter			= 0;
	
	/**
	 * Only stores the references; horoskop and the orb cache are set later, in calculate.
	 */
	public KompoTransitCalculator(HoroskopCalculator horoskopCalculator, Controlpanel controlpanel, AspektariumPlanet planetListe[], AspektTyp aspektArray[][])
	{
		this.horoskopCalculator = horoskopCalculator;
		this.controlpanel = controlpanel;
		this.planetListe = planetListe;
		this.aspektArray = aspektArray;
	}
	
	/**
	 * Ermittelt alle Bereiche fuer die zum gewaehlten Datum ein Aspekt besteht.
	 */
	public List<TransitRange> calculate(int satz, boolean interAspekte)
	{
		Date			date1	= horoskopCalculator.getDate1();
		double 			ac1		= horoskopCalculator.getAstrodaten1().housesInfo.getAc();  
		double			acAbs1	= horoskopCalculator.getAstrodaten1().housesInfo.getAcAbs();
		double 			lat1	= Converter.stringToDouble(horoskopCalculator.getLat1());
		double 			long1	= Converter.stringToDouble(horoskopCalculator.getLong1());

		// In single mode, satz 2 switches the base data to chart two. In inter mode the chart-one
		// values stay and chart two fills the second set below.
		if (satz==2 && !interAspekte)
		{
			date1	= horoskopCalculator.getDate2();
			ac1		= horoskopCalculator.getAstrodaten2().housesInfo.getAc();
			acAbs1	= horoskopCalculator.getAstrodaten2().housesInfo.getAcAbs();
			lat1	= Converter.stringToDouble(horoskopCalculator.getLat2());
			long1	= Converter.stringToDouble(horoskopCalculator.getLong2());	
		}
		
		// The second data set is filled only in inter mode and otherwise stays null or zero.
		Date			date2	= null;
		double			ac2		= 0.;
		double			acAbs2 	= 0.;
		double			lat2	= 0.;
		double			long2	= 0.;
		
		if (interAspekte)
		{
			date2	= horoskopCalculator.getDate2();
			ac2		= horoskopCalculator.getAstrodaten2().housesInfo.getAc();
			acAbs2	= horoskopCalculator.getAstrodaten2().housesInfo.getAcAbs();
			lat2	= Converter.stringToDouble(horoskopCalculator.getLat2());
			long2	= Converter.stringToDouble(horoskopCalculator.getLong2());	
		}

		// horoskop becomes the first key of every orb lookup in isInRange.
		horoskop    = horoskopCalculator.getHoroskop();
		if (!interAspekte)
			myOrbisCache 	= controlpanel.getOrbisCache();
		else
			myOrbisCache = controlpanel.getInterOrbisCache();

		Date			von, bis;
		
		List<TransitRange> transitRangeList = new ArrayList<TransitRange>();
		
		// In single mode j<i keeps only the lower triangle, so each unordered pair is searched
		// once. In inter mode both orders count, because the first point is fixed at the birth
		// dates while the second moves with the date.
		for (int i = 0; i < size ; i++)
		{
			for (int j = 0; j < size ; j++)
			{
				if (aspektArray[i][j]!=null && aspektArray[i][j] != AspektTyp.empty && (interAspekte || j<i))
					{
						if (!Util.equals(planetListe[i].nr, new int[] {13, 15, 16, 14}) || 
							!Util.equals(planetListe[j].nr, new int[] {13, 15, 16, 14})) // Paare aus zwei Achsen auslassen
						{
							double 	w1 = 0.;
							double 	w2 = 0.;
							if (!interAspekte)
							{
								w1 	= getWinkel(date1, ac1, acAbs1, lat1, long1, i);
								w2 	= getWinkel(date1, ac1, acAbs1, lat1, long1, j);
							}
							else
							{
								w1 	= getWinkelInterKomposite(null	, ac1, horoskopCalculator.getPd1(), horoskopCalculator.getPd2(), i);
								w2 	= getWinkelInterKomposite(date2	, ac1, horoskopCalculator.getPd1(), horoskopCalculator.getPd2(), j);
							}
							Trigo.alphaDiff(w1, w2);
							// Reset for each pair, so setCalculations records the angle
							// evaluations of that pair alone.
							counter = 0;
							
							// With halving, a start of 20160 minutes runs passes of 20160, 10080,
							// 5040, 2520, 1260, 630, 315, 157, 78, 39, 19, 9, 4 and 2 minutes, 14
							// in all.
							int stepSizeDefault = 1440*14;	// 2 Wochen
							
							if (!interAspekte)
							{
								// Feinere Schrittweite fuer die Achsen
								if (i >= 13 || j >= 13)
									stepSizeDefault = 5;
								// The negative step searches backwards for the start of the
								// window; the positive step searches forwards for its end.
								von = findLimitDate(aspektArray[i][j], i, j, date1, -stepSizeDefault, ac1, acAbs1, lat1, long1);
								bis = findLimitDate(aspektArray[i][j], i, j, date1, stepSizeDefault, ac1, acAbs1, lat1, long1);
							}
							else
							{
								// Only the second point moves in inter mode, so only j decides the
								// fine step. A start of 5 runs passes of 5, 2 and 1 minute.
								if (j >= 13)
									stepSizeDefault = 5;
								von = findInterKompositLimitDate(aspektArray[i][j], i, j, -stepSizeDefault, ac1, date2);
								bis = findInterKompositLimitDate(aspektArray[i][j], i, j, stepSizeDefault, ac1, date2);
							}
						
						
						// A range is added for each qualifying pair. If the aspect is out of orb
						// at every first probe, each pass steps back to the start, and von and bis
						// both end at the start date.
						TransitRange transitRange = new TransitRange();
						transitRange.setPlanetnr1(i);
						transitRange.setPlanetnr2(j);
						transitRange.setAspekttyp(aspektArray[i][j]);
						transitRange.setTransitVon(von);
						transitRange.setTransitBis(bis);
						transitRange.setCalculations(counter);
						transitRangeList.add(transitRange);
						}
					}
			}
		}
		
		return transitRangeList;
	}

	/**
	 * Sucht ausgehend von date die Grenze, an der der Aspekt nicht mehr im Orbis liegt.
	 * Die Schrittweite wird nach jeder gefundenen Grenze halbiert.
	 */
	private Date findLimitDate(AspektTyp aspektTyp, int planet1, int planet2, Date date, int schrittgroesse, double ac, double acAbs, double lat, double lon)
	{
		// Returns the last date found inside the orb. The loop stops once the step reaches 1 or
		// -1, so the last pass with a 20160-minute start runs at 2 minutes, and with a 5-minute
		// start also at 2.
		Date lastDate = date;
		while (schrittgroesse<-1 || schrittgroesse>1)
		{
			Date gefundenerGrenzDate = findRangeLimit(aspektArray[planet1][planet2], planet1, planet2, schrittgroesse, lastDate, ac, acAbs, lat, lon);

			// einen Schritt zurueck
			lastDate =  DateUtil.dateAddMinutes(gefundenerGrenzDate, -schrittgroesse);
			schrittgroesse /= 2;
		}
		
		return lastDate;
	}

	
	
	/**
	 * Sucht ausgehend von date die Grenze, an der der Aspekt nicht mehr im Orbis liegt.
	 */
	private Date findInterKompositLimitDate(AspektTyp aspektTyp, int planet1, int planet2, int schrittgroesse, double ac, Date date)
	{
		Date lastDate = date;

		// Unlike findLimitDate, a pass with step 1 still runs here, so the boundary is found to
		// the minute.
		while (schrittgroesse<=-1 || schrittgroesse>=1)
		{
			Date gefundenerGrenzDate = findInterKompositeRangeLimit(aspektArray[planet1][planet2], planet1, planet2, schrittgroesse, ac, lastDate);

			// einen Schritt zurueck
			lastDate =  DateUtil.dateAddMinutes(gefundenerGrenzDate, -schrittgroesse);
			schrittgroesse /= 2;
		}
		
		return lastDate;
	}

	
	
	
	
	
	
	
	/**
	 * Loop until aspect is no longer in range.
	 * @return erstes Datum ausserhalb des Bereichs
	 */
	private Date findRangeLimit(AspektTyp aspektTyp, int planet1, int planet2, int dateSchrittgroesse, Date date, double ac, double acAbs, double lat, double lon)
	{
		Date neuesDate = null;	
		
		double 	w1 	= 0.;
		double 	w2 	= 0.;
		
		Date lastDate = date;
		double aW = 0;
		
		// The do-while always takes one step before it tests. The returned date therefore lies at
		// least one step past the start, even when the start itself was out of orb.
		do
		{
			// The first iteration starts from the given date because neuesDate is still null.
			lastDate = neuesDate==null ? date : neuesDate;
			neuesDate = DateUtil.dateAddMinutes(lastDate, dateSchrittgroesse);

			w1 	= getWinkel(neuesDate, ac, acAbs, lat, lon, planet1);
			w2 	= getWinkel(neuesDate, ac, acAbs, lat, lon, planet2);
			aW 	= Trigo.alphaDiff(w1, w2);
			counter++;
		}
		while (isInRange(planet1, planet2, aW, aspektTyp, myOrbisCache));

		return neuesDate;
	}

	/**
	 * Loop until aspect is no longer in range.
	 * @return erstes Datum ausserhalb des Bereichs
	 */
	private Date findInterKompositeRangeLimit(AspektTyp aspektTyp, int planet1, int planet2, int dateSchrittgroesse, double acOriginal, Date date)
	{
		Date neuesDate = null;	
		
		double 	w1 	= 0.;
		double 	w2 	= 0.;
		
		Date lastDate = date;
		double aW = 0;
		
		// The first point is computed once from the birth dates (null date) and stays fixed; only
		// the second point is moved each iteration.
		w1 	= getWinkelInterKomposite(null, acOriginal, horoskopCalculator.getPd1(), horoskopCalculator.getPd2(), planet1);

		do
		{
			lastDate = neuesDate==null ? date : neuesDate;
			neuesDate = DateUtil.dateAddMinutes(lastDate, dateSchrittgroesse);

			w2 	= getWinkelInterKomposite(neuesDate, acOriginal, horoskopCalculator.getPd1(), horoskopCalculator.getPd2(), planet2);
			aW 	= Trigo.alphaDiff(w1, w2);
			counter++;
		}
		while (isInRange(planet1, planet2, aW, aspektTyp, myOrbisCache));

		return neuesDate;
	}
	
	/**
	 * Ermittelt den absoluten Winkel des Planeten zum angegebenen Datum.
	 * 
	 * @param date
	 * @param ac
	 * @param acAbs
	 * @param lat
	 * @param lon
	 * @param planet
	 * @return Winkel
	 */
	private double getWinkel(Date date, double ac, double acAbs, double lat, double lon, int planet) 
	{
		double winkel 		= 0.0;
		
		// The AC always yields the constant 180, whatever the date. Every index other than 13 and
		// 15, including 14 and 16, goes through the planet branch with planetListe[planet].nr.
		if (planet == 13)
		{	// Spezialbehandlung fuer den AC
			winkel = 180.0;
		}
		else if (planet == 15)
		{	// Spezialbehandlung fuer den MC
			HousesInfo houses = baseCalculator.calculateAllHouses(date, lat, lon, BaseCalculator.HOUSSYSTEM_PLACIDUS_KUERZEL);
			winkel = houses.getMcAbs();
		}
		else
		{
			PlanetInfo pi = baseCalculator.calculatePlanet(date, planetListe[planet].nr, ac);
			HousesInfo houses = baseCalculator.calculateAllHouses(date, lat, lon, BaseCalculator.HOUSSYSTEM_PLACIDUS_KUERZEL);
			// The angle is taken relative to the AC of houses computed for this date, not to the
			// ac parameter.
			winkel = pi.getWinkelAbs(houses.getAc());
		}
		return winkel;
		
	}
	
	/**
	 * With a null date each person's birth date is used; otherwise both charts are mixed at the
	 * same date.
	 */
	private double getWinkelInterKomposite(Date date, double acOriginal, Personendaten pd1, Personendaten pd2, int planet) 
	{
		double 			winkel 		= 0.0;
		double 			offset		= 0.0;
		
		Date			date1		= date!=null ? date : pd1.getGeburtsdatum();
		Date			date2		= date!=null ? date : pd2.getGeburtsdatum();
		AstrodatenMixer astroMix	= new AstrodatenMixer(pd1, pd2, date1, date2);
		Astrodaten ad 				= astroMix.getMixedAstrodaten();
		HousesInfo houses 			= ad.housesInfo;

		// Rotates the result by the gap between the mixed AC and acOriginal: for acOriginal 100
		// and a mixed AC of 130 the argument is 360-100+130 = 390 before Trigo.grad.
		offset = Trigo.grad(360-acOriginal+houses.getAc());
		if (planet == 13)
		{	// Spezialbehandlung fuer den AC
			winkel = 180.0;
		}
		else if (planet == 15)
		{	// Spezialbehandlung fuer den MC
			winkel = houses.getMcAbs();
		}
		else
		{
			PlanetInfo pi = ad.getPlanetInfo()[planet];
			winkel = pi.getWinkelAbs(houses.getAc());
		}
		return Trigo.grad(winkel + offset);
	}
	
	

	String getPlanetname(int planet)
	{
		// Index 13 gives " AC" with a leading space, 16 gives "IC", and every other index the name
		// from planetListe.
		return planet == 13 ? " AC" : planet == 16 ? "IC" : planetListe[planet].name;
	}
	
	/**
	 * Prueft ob im Bereich liegend?
	 * 
	 * @param planet1
	 * @param planet2
	 * @param aW
	 * @param aspektTyp
	 * @param orbisCache
	 * @return true/false
	 */
	private boolean isInRange(int planet1, int planet2, double aW, AspektTyp aspektTyp, OrbisCache orbisCache)
	{
		// Each point's orb comes from the cache keyed by chart type, aspect and point, and the two
		// are combined with Util.average.
		int toleranz1 = orbisCache.getValue(horoskop.ordinal(), aspektTyp.ordinal(), planet1);
		int toleranz2 = orbisCache.getValue(horoskop.ordinal(), aspektTyp.ordinal(), planet2);
		
		int toleranz = Util.average(toleranz1, toleranz2);
		
		if (isInRange(aW, aspektTyp.winkelbeziehung, toleranz))
			return true;
		return false;
	}

	/**
	 * Prueft ob im Bereich liegend?
	 * 
	 * @param aW
	 * @param winkelbeziehung
	 * @param toleranz
	 * @return true/false 
	 */
	private boolean isInRange(double aW, double winkelbeziehung, int toleranz)
	{
		// Inclusive window around the aspect angle: for 120 and tolerance 7, aW must lie in
		// 113..127.
		if ((aW <= winkelbeziehung + toleranz) && (aW >= winkelbeziehung - toleranz))
			return true;
		return false;
	}

	/**
	 * Exchange results with GUI
	 * @param transitRangeList
	 * @param von
	 * @param bis
	 */
	public void copyToAspektArray(List<TransitRange> transitRangeList, Date[][] von, Date[][] bis)
	{
		// Returns without change when either is null. Later entries for the same pair overwrite
		// earlier ones, and von and bis must cover every planet index in the list.
		if (transitRangeList==null || aspektArray==null)
			return;
		
		for (TransitRange element : transitRangeList)
		{
			von[element.getPlanetnr1()][element.getPlanetnr2()] = element.getTransitVon();
			bis[element.getPlanetnr1()][element.getPlanetnr2()] = element.getTransitBis();
		}
	}
	
	/**
	 * Delegates to horoskop.isDayChangeAllowed.
	 */
	public static boolean isCalculationAllowed(Horoskop horoskop)
	{
		return horoskop.isDayChangeAllowed();
	}
}
