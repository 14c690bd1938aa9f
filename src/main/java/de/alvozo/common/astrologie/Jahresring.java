package de.alvozo.common.astrologie;

import de.alvozo.common.calculation.Astrodaten;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.Trigo;

import java.util.Date;

public class Jahresring {
	
	/**
	 * Angle for today within the current year house: at the house start the angle equals the house
	 * end bound and moves toward the start bound as the days pass.
	 */
	public double getWinkel(Date geburtsdatum, Date currentDate, Astrodaten astrodaten) {
		int day1, day2, month1, month2;
		int house;
		
		currentDate = DateUtil.getDateWithoutTime(currentDate);
				
		// Geburtstag und heutiger Tag erhalten
		day1 = DateUtil.getDay(geburtsdatum);
		month1 = DateUtil.getMonth(geburtsdatum);
		day2 = DateUtil.getDay(currentDate);
		month2 = DateUtil.getMonth(currentDate);
				
		// Schaltjahrfehler abfangen durch Korrektur des Geburtstages
		if (day1 == 29 && month1 == 2 && day2 == 28 && month2 == 2)
		{
			geburtsdatum = DateUtil.dateAddDays(geburtsdatum, -1);
			day1--;
		}

		// Haus ermitteln
		house = getHouseByDate(day1, month1, day2, month2);
		
		int daysOffset = 0;
		int nextHouse;
		
		// Offset ist von d1 bis zum aktuellen Tag
		Date d1 = getBeginnDateByHouse(geburtsdatum, currentDate, house);
		if (day1 > day2)
			daysOffset = day1 - day2;
		else
			daysOffset = day2 - day1;
		
		// Nächstes Gehäuse berechnen und Datum errechnen
		nextHouse = house - 1;
		if (nextHouse == 0)
			nextHouse = 12;
		Date d2 = getBeginnDateByHouse(geburtsdatum, currentDate, nextHouse);
		// Keeps d2 after d1 when the next house starts in the following calendar year.
		if (DateUtil.compareDateWithoutTime(d1,d2) > 0)
			d2 = DateUtil.dateAddYears(d2, 1);
		
		// Zähle lediglich die Tage ohne Berücksichtigung der Zeit
		int unitsPerHouse = (int)DateUtil.getDiffInDays(d1,d2) - 1;
		// Replaces the day difference worked out above.
		daysOffset = (int)DateUtil.getDiffInDays(d1, currentDate) - 1;
		
		double winkelVonAbs = astrodaten.housesInfo.getHouseVonAbs(house);
		double winkelBisAbs = astrodaten.housesInfo.getHouseBisAbs(house);

		// Share of the house span already passed, e.g. span 30 degrees, 30 units, 15 days gives 15
		// degrees back from winkelBisAbs.
		double offsetWinkel = (Trigo.grad(winkelBisAbs - winkelVonAbs) * (daysOffset) / unitsPerHouse);
		
		double winkel = winkelBisAbs - offsetWinkel;

		return Trigo.grad(winkel);
		
	}


	/**
	 * Birth 10 March, today 5 May: 3+12-5 = 10, plus 1 because the 10th is not yet reached, gives
	 * 11; on 15 May it gives 10. The result always lies in 1..12.
	 */
	public int getHouseByDate(int day1, int month1, int day2, int month2) {
		int houseNeu;
		
		// Haus anhand des Geburtstages/Ausgangstages ermitteln
		houseNeu = month1 + 12 - month2;
		if (day2 < day1)
		{
			// Im aktuellen Monat war der Ausgangstag schon, Hausmonat nicht
			houseNeu++;
		}
		// Wenn das Haus größer 12 ist, muss es gekappt werden
		if (houseNeu > 12)
			houseNeu = houseNeu - 12;
		if (houseNeu < 1)
			houseNeu = 12;
		return houseNeu;
	}



	public int getHouseByDateObsolete(int day1, int month1, int day2, int month2) {
		long monate;
		
		// Gleiches Jahr
		int year1 = DateUtil.getCurrentYear();
		int year2 = year1;
		Date d1 = DateUtil.getDate(year1, month1, day1);
		Date d2 = DateUtil.getDate(year2, month2, day2);
		monate = DateUtil.getRoundedDiffInMonth(d1,d2);
		if (monate < 0)
			monate = monate + 12;
		monate = monate % 13;
		int house = (int) (12 - monate);
		return house;
	}

	/**
	 * Starts from the last birthday on or before currentDate, then moves to month month1+12-haus,
	 * crossing into the next year past December. Example: a May birthday and haus 2 give March of
	 * the next year. Days are clamped to the month length, so a 31st turns into the 28th or 29th
	 * in February.
	 */
	public Date getBeginnDateByHouse(Date geburtsdatum, Date currentDate, int haus) {
		int day1, month1, year1;
		day1 = DateUtil.getDay(geburtsdatum);
		month1 = DateUtil.getMonth(geburtsdatum);
		year1 = DateUtil.getYear(currentDate);
		day1 = Math.min(DateUtil.getDaysPerMonat(year1, month1), day1);
		Date startDate = DateUtil.newDate(day1, month1, year1);
		boolean currentIsAfter = DateUtil.compareDateWithoutTime(startDate, currentDate) > 0; 
		if (currentIsAfter)
			year1 = year1-1;
		int month = (month1+12-haus);
		if (month > 12)
		{
			month = month - 12;
			year1=year1+1;
		}
		day1 = Math.min(DateUtil.getDaysPerMonat(year1, month), day1);
		Date d = DateUtil.newDate(day1, month, year1);
		return d;
	}
	

	/**
	 * @param startpunkt
	 * @param haus 01-12
	 * @return
	 * Die Zähleinheiten (Tage) für diesen Zeitabschnitt (Hausperiode)
	 */
	public long getEinheitenProHaus(Date startpunkt, int haus) {
		int day1, month1, year1;
		long einheiten=0;
		// Startpunkt holen
		day1 = DateUtil.getDay(startpunkt);
		// Month of the house period, counted back from the birth month with an offset of 12.
		month1 = DateUtil.getMonth(startpunkt) + 12 - haus;
		year1 = DateUtil.getYear(startpunkt);
		
		// Jetzt einen Monat dazu addieren
		int day2 = day1;
		int month2 = DateUtil.getNextMonth(month1);
		int year2 = year1 + 1;
		// The year only stays the same when no December to January wrap happened.
		if (month2 > month1)
			year2 = year1;
		
		// Um nicht mit +1 Monat den Tag zu bekommen, der nicht mehr existiert
		// ( 30.Februar gibt es in keinem Jahr )
		int housedays = DateUtil.getDaysPerMonat(year2, month2);
		if (day2 > housedays)
			day2 = housedays;
		
		einheiten = DateUtil.getDiffInDays(day1,month1,year1, day2, month2,year2);
		
		return einheiten;
	}

	/**
	 * Diese Methode benutzen um aus dem Geburtsdatum einen zusätzlichen Zeitstrahl zu erhalten
	 * Es geht immer vom Geburtsdatum aus
	 * @param geburtsdatum
	 * @param septarNr
	 * @param monat 1 bis 84
	 * @return
	 * Winkel
	 */
	public static double getSeptarwinkel(Date geburtsdatum, int septarNr, int monat){
		// Septars here count from 0, each seven years from birth + 7*septarNr; monat 42 falls
		// about halfway, giving an angle near 180.
		Date dateCurrent = DateUtil.dateAddMonths(geburtsdatum, (12*septarNr*7)+monat);
		Date dateMin = DateUtil.dateAddYears(geburtsdatum, septarNr*7);
		Date dateMax = DateUtil.dateAddYears(geburtsdatum, (septarNr+1)*7);
		long current = dateCurrent.getTime();
		long min = dateMin.getTime();
		long max = dateMax.getTime();
		long intervallLength = max - min;
		long position = current - min;
		// Long division truncates to whole degrees before Trigo.grad.
		double winkel =  Trigo.grad((360*position) / intervallLength);
		return winkel;
	}

		
		/**
		 * Diese Methode benutzen um aus dem Geburtsdatum einen zusätzlichen Zeitstrahl zu erhalten
		 * Es geht immer vom Geburtsdatum aus
		 * @param geburtsdatum
		 * @param septarNr
		 * @return
		 * Winkel, oder -1, wenn heute nicht im Septar liegt.
		 */
		public static double getSeptarwinkel(Date geburtsdatum, int septarNr){
			// Here septarNr counts from 1: septar n covers years (n-1)*7 to n*7, bounds inclusive.
			Date dateCurrent = DateUtil.getToday();
			Date dateMin = DateUtil.dateAddYears(geburtsdatum, (septarNr-1)*7);
			Date dateMax = DateUtil.dateAddYears(geburtsdatum, (septarNr)*7);
			long current = dateCurrent.getTime();
			long min = dateMin.getTime();
			long max = dateMax.getTime();
			if (current < min || current > max)
			{
				return -1;
			}
			long intervallLength = max - min;
			long position = current - min;
			// 360.0 keeps the fractional degrees.
			double winkel =  Trigo.grad(360.0*position / intervallLength);
			return winkel;
		}


	public static int getSeptarHausNr(Date geburtsdatum, Date berechnungsdatum){
		// Gives 12 minus the rounded years, e.g. 3 years gives 9.
		int n = 13 - (int)(DateUtil.getRoundedDiffInYears(geburtsdatum, berechnungsdatum)+1);
		return n;
	}
	


	/**
	 * @return
	 * Septarnr, beginnend mit 1
	 */
	public static int getSeptarNr(Date geburtsdatum, Date berechnungsdatum){
		// Equals rounded years plus 1, e.g. 3 years gives 4.
		int n = 13  - getSeptarHausNr(geburtsdatum,  berechnungsdatum);
		return n;
	}
	

}
