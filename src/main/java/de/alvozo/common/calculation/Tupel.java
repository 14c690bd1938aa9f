package de.alvozo.common.calculation;

import de.alvozo.common.core.Trigo;

/**
 * Tupel aus 2x Grad zur Definition eines Intervalls -> ein Haus mit Beginn und Ende
 */
public class Tupel implements Comparable<Tupel>{
	/**
	 * Name
	 */
	public String name;
	/**
	 * Beginn des Master-Hauses
	 */
	public double masterVon;
	/**
	 * Ende des Master-Hauses
	 */
	public double masterBis;
	/**
	 * Beginn des Hauses des Tupels
	 */
	public double von;
	/**
	 * Ende des Hauses des Tupels
	 */
	public double bis;

	/**
	 * @param t
	 * @return int
	 */
	public int compareTo(Tupel t) {
		double v1 = von;
		double v2 = t.von;
		// If either interval runs past zero (von greater than bis), both starts are shifted by 180
		// degrees through Trigo.grad before comparing.
		if (von>bis || t.von>t.bis) {
			v1 = Trigo.grad(v1-180d);
			v2 = Trigo.grad(v2-180d);
		}
		if (v1 < v2) {
			return -1;
		} else if (v1 > v2) {
			return 1;
		} else {
			return 0;
		}
	}

}
