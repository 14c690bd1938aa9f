package de.alvozo.common.calculation;

import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;

import java.util.Date;

/**
 * Merk-Objekt von Transiten von 2 Planeten in einem Aspekt
 */
public class TransitRange implements Comparable<TransitRange>{
	int planetnr1;
	int planetnr2;
	AspektTyp aspekttyp;
	Date transitVon;
	Date transitBis;
	int calculations;
	String planetNr1Haus;
	String planetNr1Tkz;
	String planetNr2Haus;
	String planetNr2Tkz;

	/**
	 * Identity is planetnr1, planetnr2, aspekttyp and transitVon; calculations, the house and tkz
	 * strings and transitBis are ignored.
	 */
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof TransitRange)) {
			return false;
		}
		TransitRange obj =(TransitRange) object;
		// Planet order matters: planets 1 and 2 in an aspect are not equal to planets 2 and 1 in
		// the same aspect and start time.
		return 	planetnr1==obj.planetnr1 &&
				planetnr2==obj.planetnr2 &&
				aspekttyp==obj.aspekttyp &&
				Util.equals(transitVon,obj.getTransitVon());
	}

	/**
	 * sortiert nach transitVon, planetnr1, planetnr2, aspektTyp
	 */
	public int compareTo(TransitRange object) {
		if (this == object) {return 0;}
		TransitRange obj = (TransitRange)object;
		int ret = Util.compare(transitVon,obj.getTransitVon());
		if (ret==0) ret = Util.compare(planetnr1,obj.planetnr1);
		if (ret==0) ret = Util.compare(planetnr2,obj.planetnr2);
		// Sorts by the declaration order of the AspektTyp constants, so reordering that enum
		// changes the sort. aspekttyp must be non-null once the earlier keys tie.
		if (ret==0) ret = Util.compare(aspekttyp.ordinal(),obj.aspekttyp.ordinal());
		return ret;
	}

	/**
	 * @return String
	 */
	public String toString() {
		// Both planet numbers must be valid indexes into Constants.planeten, and aspekttyp must be
		// set, or this throws.
		String s = Constants.planeten[planetnr1] +
		"-" + Constants.planeten[planetnr2] + ":" + aspekttyp.name + ", " +
		Converter.timeToString(transitVon) +
		" - " +
		Converter.timeToString(transitBis);
		return s;
	}

	/**
	 * @param timezoneString
	 * @return String
	 */
	public String toString(String timezoneString) {
		String s = Constants.planeten[planetnr1] +
		"-" + Constants.planeten[planetnr2] + ":" + aspekttyp.name + ", " +
		Converter.datetimeToString(transitVon,timezoneString) +
		" - " +
		Converter.datetimeToString(transitBis,timezoneString);
		return s;
	}
	/**
	 * @return Returns the planetnr1.
	 */
	public int getPlanetnr1() {
		return planetnr1;
	}

	/**
	 * @return Returns the planetnr2.
	 */
	public int getPlanetnr2() {
		return planetnr2;
	}
	/**
	 * @return Returns the aspektTyp.
	 */
	public AspektTyp getAspekttyp() {
		return aspekttyp;
	}
	/**
	 * @return Returns the transitVon.
	 */
	public Date getTransitVon() {
		return transitVon;
	}

	/**
	 * @return Returns the transitBis.
	 */
	public Date getTransitBis() {
		return transitBis;
	}
	/**
	 * @param planetnr1 The planetnr1 to set.
	 */
	public void setPlanetnr1(int planetnr1) {
		this.planetnr1 = planetnr1;
	}
	/**
	 * @param planetnr2 The planetnr2 to set.
	 */
	public void setPlanetnr2(int planetnr2) {
		this.planetnr2 = planetnr2;
	}
	/**
	 * @param aspektTyp The aspektTyp to set.
	 */
	public void setAspekttyp(AspektTyp aspektTyp) {
		this.aspekttyp = aspektTyp;
	}
	/**
	 * @param transitVon The transitVon to set.
	 */
	public void setTransitVon(Date transitVon) {
		this.transitVon = transitVon;
	}
	/**
	 * @param transitBis The transitBis to set.
	 */
	public void setTransitBis(Date transitBis) {
		this.transitBis = transitBis;
	}
	
	/**
	 * Anzahl der Bestimmungen
	 */
	public int getCalculations() {
		return calculations;
	}

	/**
	 * Anzahl der Bestimmungen 
	 */
	public void setCalculations(int calculations) {
		this.calculations = calculations;
	}

	public String getPlanetNr1Haus() {
		return planetNr1Haus;
	}

	public String getPlanetNr1Tkz() {
		return planetNr1Tkz;
	}

	public void setPlanetNr1Haus(String planetNr1Haus) {
		this.planetNr1Haus = planetNr1Haus;
	}

	public void setPlanetNr1Tkz(String planetNr1Tkz) {
		this.planetNr1Tkz = planetNr1Tkz;
	}

	public String getPlanetNr2Haus() {
		return planetNr2Haus;
	}

	public String getPlanetNr2Tkz() {
		return planetNr2Tkz;
	}

	public void setPlanetNr2Haus(String planetNr2Haus) {
		this.planetNr2Haus = planetNr2Haus;
	}

	public void setPlanetNr2Tkz(String planetNr2Tkz) {
		this.planetNr2Tkz = planetNr2Tkz;
	}

}
