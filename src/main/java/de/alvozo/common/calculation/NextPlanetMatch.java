/*
 * Searches forward from a start date for the next time two bodies stand within delta degrees of an
 * aspect angle. calculateNextMatch sets tuning fields from the second body's index, then runs
 * calculateNextMatchWorker for one aspect, or for each aspect type when none is given. The worker
 * moves the shared horoskopCalculator date in hour steps over a window scaled to the body's
 * period, keeps the closest date, narrows around it with a smaller step, and after a failed round
 * jumps ahead and retries. gotoNextPosition keeps the last successful search in GlobalData, so
 * repeating a request starts later, and sets the calculator to the date found.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.gui.popup.filter.ExchangeParameter;
import de.alvozo.client.paint.Controlpanel;
import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.astrologie.PlanetInfo;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;

import java.util.Date;

/**
 * Naechste Planetensituation suchen.
 */
public class NextPlanetMatch 
{
	BaseCalculator 			baseCalculator = new BaseCalculator();
	HoroskopCalculator		horoskopCalculator;
	Controlpanel			controlpanel;
	Horoskop				horoskop;
	
	// Orbis
	OrbisCache 				myOrbisCache;
	
	// Konstanten
	public static final int anzPlaneten		= PlanetInfo.REAL_PLANET_MAX;
	public static final int size			= anzPlaneten + 4;
	public static       int ID_AC			= anzPlaneten + 0;
	public static       int ID_DC			= anzPlaneten + 1;
	public static       int ID_MC			= anzPlaneten + 2;
	public static       int ID_IC			= anzPlaneten + 3;

	// Statistik
	public int				counter			= 0;
	
	/**
	 * Result of the last gotoNextPosition, read through the getters.
	 */
	Date lastDate = null;
	AspektTyp lastAspekt = null;
	int lastPlanet1 = -1;
	int lastPlanet2 = -1;
	/**
	 * Working state of the worker, reset at the start of each round.
	 */
	Date minDate = null;
	Date maxDate = null;
	double minDiff = 360;
	/**
	 * A match needs the separation within 0.1 degrees of the aspect angle.
	 */
	double delta = .1;	// Toleranz in Grad
	/**
	 * Defaults for the tuning fields: the period in hours is divided by the first value to get the
	 * first step, each refinement divides the step by the second, the third sets the restart
	 * distance in steps, and the fourth sets the jump after a failed round in degrees of the
	 * period.
	 */
	int schrittgroesseInitial = 1000;
	int schrittgroessenRedukionsfaktor = 10;
	int relativeIntervallbreite = 5;
	int offsetNachFehlversuch = 10;
	
	
	public NextPlanetMatch(HoroskopCalculator horoskopCalculator)
	{
		this.horoskopCalculator = horoskopCalculator;
	}

	// Ergebnis der Suche
	public class RetVal
	{
		public Date date;
		public AspektTyp aspektTyp;
	}
	
	public RetVal calculateNextMatch(Date ausgangsdatum, AspektTyp aspektTyp, int planet1, int planet2)
	{
		RetVal nextRetVal = new RetVal();

		// Indices 0 to 3 use separate ifs and 5 to 12 an else-if chain. Index 4 and unlisted
		// indices keep the values the fields already hold, which may come from an earlier call on
		// this instance.
		if (planet2 == 0)
		{	// Sonne
			schrittgroesseInitial = 1000;
			schrittgroessenRedukionsfaktor = 2;
			relativeIntervallbreite = 5;
			offsetNachFehlversuch = 10;
		}	
		if (planet2 == 1)
		{	// Mond
			schrittgroesseInitial = 100;
			schrittgroessenRedukionsfaktor = 2;
			relativeIntervallbreite = 5;
			offsetNachFehlversuch = 10;
		}	
		if (planet2 == 2)
		{	// Merkur
			schrittgroesseInitial = 1000;
			schrittgroessenRedukionsfaktor = 2;
			relativeIntervallbreite = 5;
			offsetNachFehlversuch = 10;
		}	
		if (planet2 == 3)
		{	// Venus
			schrittgroesseInitial = 1000;
			schrittgroessenRedukionsfaktor = 2;
			relativeIntervallbreite = 5;
			offsetNachFehlversuch = 10;
		}	
		
		if (planet2 == 5)
		{	// Jupiter
			schrittgroesseInitial = 2000;
			schrittgroessenRedukionsfaktor = 2;
			relativeIntervallbreite = 5;
			offsetNachFehlversuch = 10;
		}
		else if (planet2==6)
		{	// Saturn
			schrittgroesseInitial = 2000;
			schrittgroessenRedukionsfaktor = 100;
			relativeIntervallbreite = 10;
			offsetNachFehlversuch = 5;
		}
		else if (planet2==7)
		{	// Uranus
			schrittgroesseInitial = 2000;
			schrittgroessenRedukionsfaktor = 100;
			relativeIntervallbreite = 10;
			offsetNachFehlversuch = 5;
		}
		else if (planet2==8)
		{	// Neptun
			schrittgroesseInitial = 2000;
			schrittgroessenRedukionsfaktor = 100;
			relativeIntervallbreite = 10;
			offsetNachFehlversuch = 5;
		}
		else if (planet2==9)
		{	// Pluto
			schrittgroesseInitial = 1000;
			schrittgroessenRedukionsfaktor = 10;
			relativeIntervallbreite = 5;
			offsetNachFehlversuch = 10;
		}
		else if (planet2==10)
		{	// Chiron
			schrittgroesseInitial = 1000;
			schrittgroessenRedukionsfaktor = 10;
			relativeIntervallbreite = 5;
			offsetNachFehlversuch = 10;
		}
		else if (planet2==11)
		{	// Nord-Knoten
			schrittgroesseInitial = 1000;
			schrittgroessenRedukionsfaktor = 10;
			relativeIntervallbreite = 5;
			offsetNachFehlversuch = 10;
		}
		else if (planet2==12)
		{	// Lilith
			schrittgroesseInitial = 1000;
			schrittgroessenRedukionsfaktor = 10;
			relativeIntervallbreite = 5;
			offsetNachFehlversuch = 10;
		}

		if (aspektTyp != null)
		{
			return calculateNextMatchWorker(ausgangsdatum, aspektTyp, planet1, planet2);
		}

		// If no worker call succeeds, the empty RetVal with null date and aspect type is returned.
		for (AspektTyp aspektTyp1 : AspektTyp.getAll())
		{
			RetVal retVal = calculateNextMatchWorker(ausgangsdatum, aspektTyp1, planet1, planet2);
			if (retVal != null)
			{
				int compare = Util.compare(retVal.date, nextRetVal.date);
				if (compare<0)
					nextRetVal = retVal;
			}
		}
		return nextRetVal;
	}
	
	public RetVal calculateNextMatchWorker(Date ausgangsdatum, AspektTyp aspektTyp, int planet1, int planet2)
	{
		RetVal retVal		= new RetVal();
		double diff;
		double grad1;
		double grad2;
		
		long time = new Date().getTime();

		int fehlversuche = 0;

		Date date = ausgangsdatum;
		
		do
		{
			minDate = date;
			grad1 = grad2 = diff = 0;
			
			// For the Sun the period is 8760 hours, so the first step is 8760/1000 = 8 hours by
			// integer division.
			int schrittgroesse = getUmlaufzeitInStunden(planet2)/schrittgroesseInitial;
			// A conjunction (angle 0) is searched over a full period; a 90-degree aspect on the
			// Sun over 8760*90/360 = 2190 hours.
			double winkelbeziehung = aspektTyp.winkelbeziehung==0 ? 360 : aspektTyp.winkelbeziehung;
			double limit = getUmlaufzeitInStunden(planet2) * winkelbeziehung/360;
			int stundenOffset = 0;
			
			
			int iCnt = 1 ;

			minDiff = 360;
			horoskopCalculator.setNewDate(date);
			
			int versuche = 0;
			
			date = minDate;
			while (schrittgroesse >0)
			{
				iCnt++;
				stundenOffset = 0;
				horoskopCalculator.setNewDate(date);
				
				while (minDiff>delta && stundenOffset<limit) 
				{
					// More than 50000 evaluations in one worker call end the search with null.
					versuche++;
					if (versuche > 50000)
					{
						return null;
					}
					stundenOffset += schrittgroesse;
					date = DateUtil.dateAddHours(date, schrittgroesse);
					horoskopCalculator.setNewDate(date);
					
					grad1 = horoskopCalculator.getAstrodaten1().getPlanetAbs(planet1);
					if (horoskopCalculator.getHoroskop().getPlanetenSaetze()==1)
						grad2 = Trigo.grad(horoskopCalculator.getAstrodaten1().getPlanetAbs(planet2));
					else
						grad2 = Trigo.grad(horoskopCalculator.getAstrodaten2().getPlanetAbs(planet2)+horoskopCalculator.getOffsetSatz2());
					// Distance between the absolute separation and the aspect angle. With two
					// planet sets, the second body comes from chart two shifted by the set offset.
					diff = Math.abs(Math.abs(Trigo.alphaDiff(grad1, grad2)) - aspektTyp.winkelbeziehung);
					
					if (minDiff>diff)
					{
						minDiff = diff;
						minDate = date;
					}
				}
				
				// The next pass restarts that many hours before the best date, but never before
				// ausgangsdatum. For the Sun with 5 it starts 40 hours back with an 80-hour
				// window, and the step goes 8, 4, 2, 1, then 0, which ends the loop.
				int wgteSchrittgroesse = relativeIntervallbreite * schrittgroesse;
				date = DateUtil.dateAddHours(minDate, -wgteSchrittgroesse);
				if (Util.compare(date, ausgangsdatum)<0)
					date = ausgangsdatum;
				
				limit = 2*wgteSchrittgroesse;

				// feinere Suche
				schrittgroesse /= schrittgroessenRedukionsfaktor;
			}
			
			// After a miss the search jumps ahead by that share of the period in days: for the Sun
			// 365*10/360 = 10 days. After 50 misses the worker returns null.
			if (minDiff > delta)
			{	// Fehlversuch
				fehlversuche++;
				
				// Gehe weiter nach Fehlversuch
				int offset = getUmlaufzeitInTage(planet2) * offsetNachFehlversuch/360;
				date = DateUtil.dateAddDays(date, offset);
			
			}
		}
		while (minDiff > delta && fehlversuche<50);
		if (minDiff > delta)
			return null;
		retVal.date 		= minDate;
		retVal.aspektTyp 	= aspektTyp;
		time = new Date().getTime();
		
		return retVal;
	}
	
	/**
	 * The result is truncated to int: for the Moon, 0.1 year gives 876 hours.
	 */
	public static int getUmlaufzeitInStunden(int planet)
	{
		return (int)(getUmlaufzeitInJahren(planet) * 365 * 24);
	}
	public static int getUmlaufzeitInTage(int planet)
	{
		return (int)(getUmlaufzeitInJahren(planet) * 365);
	}

	/**
	 * Unknown indices give 0. Then the first step is 0, no pass runs, each round misses, the jump
	 * is 0 days, and after 50 rounds the worker returns null.
	 */
	public static double getUmlaufzeitInJahren(int planet)
	{
		double result = 0;
		
		switch(planet)
		{
		case 0:	result = 1; break;
		case 1:	result = (double)1/(double)10; break;
		case 2:	result = (double)1; break;
		case 3:	result = (double)1; break;
		case 4:	result = (double)1*2; break;	// Mars
		case 5:	result = (double)12; break;   // Jupiter
		case 6:	result = (double)29; break;   // Saturn
		case 7:	result = (double)84; break;   // Uranus
		case 8:	result = (double)165; break;  // Neptun
		case 9:	result = (double)248; break;  // Pluto
		case 10:	result = (double)50; break; // Chiron
		case 11:	result = (double)19; break; // Mond Knoten (wirklich 18,6 vorwaerts/rueckwaerts)
		case 12:	result = (double)1; break;  // Lilith
		}
		
		return result;
	}
	
	public boolean gotoNextPosition(ExchangeParameter exchangeParameter) 
	{
		// The same request as last time is pushed forward by a tenth of a 360-degree cycle in
		// days, so the previous match is not found again.
		if (exchangeParameter.aspektTyp == GlobalData.getInstance().getPlanetenzyklus_aspektTyp()
			&& exchangeParameter.planet1 == GlobalData.getInstance().getPlanetenzyklus_planet1()
			&& exchangeParameter.planet2 == GlobalData.getInstance().getPlanetenzyklus_planet2()
			&& Util.equals(exchangeParameter.date, GlobalData.getInstance().getPlanetenzyklus_date()))
		{	// gleiche Suche wie zuletzt: Startdatum weiterschieben
			int schrittgroesse = getUmlaufzeitInTage(exchangeParameter.planet2) * 10 / 360;
			exchangeParameter.date = DateUtil.dateAddDays(exchangeParameter.date, schrittgroesse);
		}

		lastDate = exchangeParameter.date;
		RetVal 				retVal;
		retVal = null;

		// A fresh instance does the search, so the tuning fields of this instance stay unchanged.
		NextPlanetMatch npm = new NextPlanetMatch(horoskopCalculator);
		retVal = npm.calculateNextMatch(exchangeParameter.date, exchangeParameter.aspektTyp, exchangeParameter.planet1, exchangeParameter.planet2);
		boolean found = retVal!=null && retVal.aspektTyp!=null;
		
		

		// herausgefunden
		if (found)
		{
			GlobalData.getInstance().setPlanetenzyklus_planet1(exchangeParameter.planet1);
			GlobalData.getInstance().setPlanetenzyklus_planet2(exchangeParameter.planet2);
			GlobalData.getInstance().setPlanetenzyklus_aspektTyp(exchangeParameter.aspektTyp);
			GlobalData.getInstance().setPlanetenzyklus_date(retVal.date);

			// Speichere Stand fuer naechsten Lauf
			lastDate = retVal.date;
			lastAspekt = retVal.aspektTyp;
			lastPlanet1 = exchangeParameter.planet1;
			lastPlanet2 = exchangeParameter.planet2;
			
			// Only a hit sets the calculator to the date found; after a miss it keeps the last
			// date the search tried.
			horoskopCalculator.setNewDate(retVal.date);
		}
		return found;
	}

	public Date getLastDate()
	{
		return lastDate;
	}
	public AspektTyp getLastAspekt()
	{
		return lastAspekt;
	}
	
	
}
