// Stand-in fuer den GeoNames-Java-Client (org.geonames, www.geonames.org): Ergebnis einer Ortssuche.
package org.geonames;

import java.util.ArrayList;
import java.util.List;

/**
 * Ergebnis einer Ortssuche.
 */
public class ToponymSearchResult {

	/**
	 * Lacks getTotalResultsCount of the GeoNames class.
	 */
	List<Toponym> toponyms = new ArrayList<Toponym>();

	/**
	 * Gibt die gefundenen Orte zurueck, hoechstens so viele wie in den Suchkriterien vorgegeben.
	 */
	public List<Toponym> getToponyms() {
		return toponyms;
	}
}
