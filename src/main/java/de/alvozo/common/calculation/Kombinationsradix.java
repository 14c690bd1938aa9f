package de.alvozo.common.calculation;

import de.alvozo.common.astrologie.PlanetInfo;
import de.alvozo.common.core.Constants;

/**
 * Pairs two text analyses; combine is package-private and always returns null, so callers must
 * handle that.
 */
public class Kombinationsradix {
	/**
	 * Kombiniere 2 Deutungen.
	 
	 * @param calc1 Analyse1
	 * @param calc2 Analyse2
	 * @return immer null
	 */
	TextanalyseCalculator combine(TextanalyseCalculator calc1, TextanalyseCalculator calc2) {
	    // Alle Planeten durchlaufen
	    for (int i = 0; i < Constants.planeten.length; i++)  {
	            PlanetInfo p1 = new PlanetInfo();
	            p1 = calc1.getAstrodaten().planet[0];
	            
	            PlanetInfo p2 = calc2.getAstrodaten().planet[0];
	    }
	    TextanalyseCalculator calc = null;
	    return calc;
	}
}
