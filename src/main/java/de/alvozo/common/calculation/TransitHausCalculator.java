/*
 * Builds, for each selected planet, the periods it spends in one house. The public calculate
 * samples the chart from minDate up to maxDate, every 30 minutes for one chart or every day for
 * inter-aspects. The private calculate turns each sample into one record per planet, and add
 * merges these so that a new record opens only when a planet changes house. Sampling then
 * continues beyond maxDate until every open record has an end, and before minDate until records
 * that began at minDate have a real start. Each sample is taken by moving the shared
 * HoroskopCalculator with setNewDate.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.paint.Controlpanel;
import de.alvozo.common.astrologie.PlanetInfo;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Calculates the time ranges in which planets transit the houses.
 *
 */
public class TransitHausCalculator<HausRangeList> {
	private HoroskopCalculator horoskopCalculator;
	private Controlpanel controlpanel;
	
	public final static int anzPlaneten = PlanetInfo.REAL_PLANET_MAX;
	public final static int size = anzPlaneten + 4; // aspektArray size
	
	public static int ID_AC = anzPlaneten + 0, ID_DC = anzPlaneten + 1, ID_MC = anzPlaneten + 2, ID_IC = anzPlaneten + 3;
	
	private boolean usePanel = false;
	
	public TransitHausCalculator(HoroskopCalculator horoskopCalculator, Controlpanel controlpanel) {
		this.horoskopCalculator = horoskopCalculator;
		this.controlpanel = controlpanel;
	}
	
    /**
     * Holds the result of the latest public calculate call and is replaced by a new list when that
     * call starts.
     */
    List<TransitHausRange> transitHausRangeList = new ArrayList<TransitHausRange>(); 
    
    private boolean hasMissingBisDate(List<TransitHausRange> transitHausRangeList) {
	    for (TransitHausRange obj:transitHausRangeList) {
	    	if (obj.getTransitBis() == null) {
	    		return true;
	    	}
	    }
	    return false;
    }
    
    /**
     * Closes open records of the element's planet when the element shows it in another house,
     * using the element's sample date as the end.
     */
    private void fillMissingBisDate(List<TransitHausRange> transitHausRangeList, TransitHausRange element) {
    	for (TransitHausRange current:transitHausRangeList) {
	    	if (current.getTransitBis() == null && current.getPlanetnr() == element.planetnr && current.getHaus() != element.getHaus()) {
	    		current.transitBis = element.getTransitVon();
	    	}
	    }
    }
    
    /**
     * Clears the start of every record that began exactly at vonDate, compared with Util.equals,
     * so the backward search treats that start as unknown.
     */
    private boolean resetVonDate(List<TransitHausRange> transitHausRangeList, Date vonDate) {
	    for (TransitHausRange obj:transitHausRangeList) {
	    	if (Util.equals(obj.getTransitVon(), vonDate)) {
	    		obj.setTransitVon(null);
	    	}
	    }	
	    return false;
    }
    
    private boolean hasMissingVonDate(List<TransitHausRange> transitHausRangeList) {
	    for (TransitHausRange obj:transitHausRangeList) {
	    	if (obj.getTransitVon() == null) {
	    		return true;
	    	}
	    }
	    return false;
    }
    
    /**
     * Gives each open-start record of the same planet the date of the nearest earlier sample in
     * which the planet was still in another house.
     */
    private void fillMissingVonDate(List<TransitHausRange> transitHausRangeList, TransitHausRange element) {
    	for (TransitHausRange current:transitHausRangeList) {
	    	if (current.getTransitVon() == null && current.getPlanetnr() == element.planetnr && current.getHaus() != element.getHaus()) {
	    		current.transitVon = element.getTransitVon();
	    	}
	    }
    }

    
    /**
     * Looks back for the newest record of the element's planet. A different house closes that
     * record with the element's start date and appends the element, while the same house drops the
     * element. If no record exists, including on an empty list, the element is appended. For
     * example, Mars in house 3 at 10:00 and then in house 4 at 10:30 ends the first record at
     * 10:30.
     */
    public void add(List<TransitHausRange> list, TransitHausRange element) {
    	int idx = list.size() - 1;
    	
        if (idx < 0) {
        	list.add(element);
        	return;
        }
        
        while (idx >= 0) {
        	TransitHausRange current = list.get(idx--);
        	if (current.getPlanetnr() != element.planetnr) continue;
        	
        	// same planet: only a change of house starts a new record
	    	if (current.getHaus() != element.getHaus()) {
	    		current.transitBis = element.getTransitVon(); // set bis of previous record to von of new
	    		list.add(element);
	    	}
	    	return;
        }
        
        list.add(element); // no record for this planet has been found yet
    }
    
    /**
     * 
     * @param minDate
     * @param maxDate
     * @param satz value 1 ---> date1, anything else -> date2
     * @return
     */
	public List<TransitHausRange> calculate(Date minDate, Date maxDate, int satz, boolean interAspekte) {
		List<TransitHausRange> list = null;
		transitHausRangeList = new ArrayList<TransitHausRange>();
     
		Date currentDate = minDate;
		// The date is set before currentDate advances, so samples fall at minDate, minDate plus
		// one step and so on while they are before maxDate. If minDate is not before maxDate, the
		// result is empty.
		while (currentDate.getTime() < maxDate.getTime()) { 
			horoskopCalculator.setNewDate(currentDate);
			
			if (!interAspekte) {
				currentDate = DateUtil.dateAddMinutes(currentDate, 30);
			} else {
				currentDate = DateUtil.dateAddDays(currentDate, 1);
			}
			
			list = calculate(satz, interAspekte);
	    	for (TransitHausRange obj:list) {
	    		add(transitHausRangeList, obj);
	    	}
		}
		
		// After phase one the last record of each planet is still open, so sampling continues past
		// maxDate until each of them has changed house.
		while (hasMissingBisDate(transitHausRangeList)) {
			if (!interAspekte) {
				currentDate = DateUtil.dateAddMinutes(currentDate, 30);
			} else {
				currentDate = DateUtil.dateAddDays(currentDate, 1);
			}
			
			horoskopCalculator.setNewDate(currentDate);
			
			list = calculate(satz, interAspekte);
	    	for (TransitHausRange obj:list) {
	    		fillMissingBisDate(transitHausRangeList, obj);
	    	}
		}
		
		// records starting at minDate lose their von date, which is then
		// searched backwards in time
		resetVonDate(transitHausRangeList, minDate);
		currentDate = minDate;
		// Walks backwards from minDate with the same step size until every cleared start is
		// filled.
		while (hasMissingVonDate(transitHausRangeList)) {
			if (!interAspekte) {
				currentDate = DateUtil.dateAddMinutes(currentDate, -30);
			} else {
				currentDate = DateUtil.dateAddDays(currentDate, -1);
			}
			
			horoskopCalculator.setNewDate(currentDate);
			
			list = calculate(satz, interAspekte);
	    	for (TransitHausRange obj:list) {
	    		fillMissingVonDate(transitHausRangeList, obj);
	    	}
		}
		
		return transitHausRangeList;
	}
	
	/**
	 * Produces one snapshot, a record per selected planet with its house at the calculator's
	 * relevant date and an open end. With satz 2 or inter-aspects, the panel's second selection
	 * applies and the angle is chart two's planet plus getOffsetSatz2, placed in chart one's
	 * houses for inter-aspects. With satz 1 and no inter-aspects, chart one is used throughout.
	 * Any other satz without inter-aspects yields no records.
	 */
	private List<TransitHausRange> calculate(int satz, boolean interAspekte) {
		List<TransitHausRange> list = new ArrayList<TransitHausRange>();
		
		RadixHelper radixHelper = new RadixHelper(satz == 1 || interAspekte ? horoskopCalculator.getAstrodaten1() : horoskopCalculator.getAstrodaten2());
		for (int i=0; i<Constants.planeten.length; i++) {
			
			if (
					(satz == 2 || interAspekte)
					&& controlpanel.getPlaneten2()[i] // filter according to panel selection
					||
					satz == 1 && !interAspekte && controlpanel.getPlaneten1()[i]
					
				 )

					{
				double offset2 = horoskopCalculator.getAstrodaten2().getOffset();
				offset2 = horoskopCalculator.getOffsetSatz2(); // we now need pure satz2-value
				double planetWinkelAbs = satz == 1 && !interAspekte ? horoskopCalculator.getAstrodaten1().getPlanetAbs(i) : Trigo.grad(offset2 + horoskopCalculator.getAstrodaten2().getPlanetAbs(i));
				int haus = radixHelper.getIntFirstHausByWinkel(planetWinkelAbs, 0);
			
				TransitHausRange transitHausRange = new TransitHausRange();
				transitHausRange.setPlanetnr(i);
				transitHausRange.setHaus(haus);
				transitHausRange.setTransitVon(horoskopCalculator.getRelevantDate()); // date has to be shifted before calling this function
				transitHausRange.setTransitBis(null);
				
				list.add(transitHausRange);
			}
		}
		
		return list;
	}

	public boolean isUsePanel() {
		return usePanel;
	}


	public void setUsePanel(boolean usePanel) {
		this.usePanel = usePanel;
	}
	
	
}
