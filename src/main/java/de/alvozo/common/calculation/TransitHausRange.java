package de.alvozo.common.calculation;

import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;

import java.util.Date;

/**
 * Merk-Objekt von Transiten von einem Planeten in ein Haus
 */
public class TransitHausRange implements Comparable<TransitHausRange>{
	/**
	 * Identity for equals and compareTo is planetnr, haus and transitVon only; lfdnr and
	 * transitBis never take part.
	 */
	int planetnr;
	int haus;
	
	int lfdnr;
	
	Date transitVon;
	Date transitBis;

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof TransitHausRange)) {
			return false;
		}
		TransitHausRange obj =(TransitHausRange) object;
		// Two ranges of the same planet and house that start at the same time are equal, whatever
		// their end dates.
		return 	planetnr==obj.planetnr && 
				haus==obj.haus && 
				Util.equals(transitVon,obj.getTransitVon());
	}

	/**
	 * sortiert nach transitVon, planetnr, haus
	 */
	public int compareTo(TransitHausRange object) {
		if (this == object) {return 0;}
		TransitHausRange obj = (TransitHausRange)object;
		int ret = Util.compare(transitVon,obj.getTransitVon());
		if (ret==0) ret = Util.compare(planetnr,obj.planetnr);
		if (ret==0) ret = Util.compare(haus,obj.haus);
		return ret;
	}

	/**
	 * @return String
	 */
	public String toString() {
		// planetnr is used as an index into Constants.planeten, so it must be a valid index there.
		String s = Constants.planeten[planetnr] +
		" in Haus " + 
		haus + ", " +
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
		String s = Constants.planeten[planetnr] +
		" in Haus " + 
		haus + ", " +
		Converter.datetimeToString(transitVon,timezoneString) +
		" - " +
		Converter.datetimeToString(transitBis,timezoneString);
		return s;
	}
	/**
	 * @return Returns the planetnr.
	 */
	public int getPlanetnr() {
		return planetnr;
	}

	/**
	 * @return Returns the haus.
	 */
	public int getHaus() {
		return haus;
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
	 * @param planetnr The planetnr to set.
	 */
	public void setPlanetnr(int planetnr) {
		this.planetnr = planetnr;
	}
	/**
	 * @param haus The haus to set.
	 */
	public void setHaus(int haus) {
		this.haus = haus;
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

    public int getLfdnr() {
        return lfdnr;
    }

    public void setLfdnr(int lfdnr) {
        this.lfdnr = lfdnr;
    }
	
}
