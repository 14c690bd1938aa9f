/*
 * Sums weighted planet placements into four element buckets: add maps the sign name to an element
 * letter and the planet name to a weight, then hands planet id and weight to the matching
 * Naturelement, which the getters expose.
 */
package de.alvozo.common.calculation;

import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Util;

/**
 * Gewichtete Verteilung der Planeten auf die vier Elemente
 */
public class VierElemente {
	Naturelement feuer = new Naturelement("F","Feuer");
	Naturelement erde = new Naturelement("E","Erde");
	Naturelement wasser = new Naturelement("W","Wasser");
	Naturelement luft = new Naturelement("L","Luft");

	/**
	 * Maps the twelve sign names to F, E, L or W in the repeating order fire, earth, air, water;
	 * any other name yields an empty string. tkz must not be null.
	 */
	private String getElementKuerzel(String tkz) {
		if (tkz.equals("Widder")) return "F";
		if (tkz.equals("Stier")) return "E";
		if (tkz.equals("Zwillinge")) return "L";
		if (tkz.equals("Krebs")) return "W";
		if (tkz.equals("Löwe")) return "F";
		if (tkz.equals("Jungfrau")) return "E";
		if (tkz.equals("Waage")) return "L";
		if (tkz.equals("Skorpion")) return "W";
		if (tkz.equals("Schütze")) return "F";
		if (tkz.equals("Steinbock")) return "E";
		if (tkz.equals("Wassermann")) return "L";
		if (tkz.equals("Fische")) return "W";
		return "";
	}
	/**
	 * Weight by planet name, from 4 to 10; any name not listed gets 0.
	 */
	private int getWert(String p) {
		if (p.equals("Mars")) return 5;
		if (p.equals("Venus")) return 5;
		if (p.equals("Merkur")) return 5;
		if (p.equals("Mond")) return 8;
		if (p.equals("Sonne")) return 10;
		if (p.equals("Merkur")) return 5;
		if (p.equals("Venus")) return 5;
		if (p.equals("Pluto")) return 4;
		if (p.equals("Jupiter")) return 5;
		if (p.equals("Saturn")) return 5;
		if (p.equals("Uranus")) return 4;
		if (p.equals("Neptun")) return 4;
		if (p.equals("AC")) return 10;
		if (p.equals("MC")) return 7;
		return 0;		
	}
	/**
	 * Example: Sonne in Löwe gives F and weight 10, so feuer receives the planet with 10. An
	 * unknown sign matches none of the four checks and adds nothing; planetId must be a valid
	 * index into Constants.planeten.
	 */
	public void add(int planetId, String tkz) {
		String planetName = Constants.planeten[planetId];
		String elementKuerzel = getElementKuerzel(tkz);
		int wert = getWert(planetName);
		if (Util.equals(elementKuerzel,"F")) feuer.addPlanet(planetId,wert);
		if (Util.equals(elementKuerzel,"E")) erde.addPlanet(planetId,wert);	
		if (Util.equals(elementKuerzel,"L")) luft.addPlanet(planetId,wert);
		if (Util.equals(elementKuerzel,"W")) wasser.addPlanet(planetId,wert);		
	}
	public Naturelement getFeuer() {
		return feuer;
	}
	public Naturelement getErde() {
		return erde;
	}
	public Naturelement getWasser() {
		return wasser;
	}
	public Naturelement getLuft() {
		return luft;
	}
}
