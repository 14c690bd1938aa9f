package de.alvozo.common.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hilfsmethoden fuer Maps
 */
public class MapUtils {

	/**
	 * sortiert eine Map nach ihren Werten
	 * @param map z.B. Haeufigkeit je Schluessel
	 * @param ascending true: aufsteigend, false: absteigend
	 * @return neue Map, deren Reihenfolge der Sortierung entspricht
	 */
	public static Map<String, Integer> sortByComparator(Map<String, Integer> map, final boolean ascending) {
		// The entries are copied, so the input map is left unchanged. A null value throws a
		// NullPointerException in compareTo.
		List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(map.entrySet());
		// Collections.sort is stable, so entries with equal values keep the input map's order.
		Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
			public int compare(Map.Entry<String, Integer> e1, Map.Entry<String, Integer> e2) {
				if (ascending) {
					return e1.getValue().compareTo(e2.getValue());
				}
				return e2.getValue().compareTo(e1.getValue());
			}
		});

		// The LinkedHashMap keeps the sorted order when iterated.
		Map<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
		for (Map.Entry<String, Integer> entry : list) {
			sortedMap.put(entry.getKey(), entry.getValue());
		}
		return sortedMap;
	}
}
