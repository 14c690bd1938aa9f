/*
 * Builds, for each of the twelve houses, a chain of rulers: from the house's sign to its ruling
 * planet, then from that planet to the next ruler, until a planet repeats. Every step goes into a
 * HerrscherResultList, which is then rendered as text. The two variants differ only in how the
 * next sign is found: one uses the planet's own sign, the other uses the sign of the house the
 * planet stands in. Both variants share the instance fields foundSet and hrl with their recursive
 * helpers. Each public call replaces hrl and resets foundSet per house.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.common.core.Constants;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Analyse, welches Tierkeiszeichen Herrscher welches Hauses ist, z.B. Jupiter Herrscher von Wassermann
 * und daraus Verbindungen der einzelnen Häuser untereinander ermitteln
 */
public class HerrscherCalculator {
	/** Logger */
	private static Log log = LogFactory.getLog(HerrscherCalculator.class);
	AstroHelper ah;
	
	/**
	 * Planets already visited in the current house's chain; the recursion checks it to stop at the
	 * first repeat.
	 */
	Set<String> foundSet = new HashSet<String>();
	
	String horoskopName;
	/**
	 * Initialised here so getHerrscherResultList returns an empty list rather than null before any
	 * analysis has run.
	 */
	HerrscherResultList hrl = new HerrscherResultList();
	
	public HerrscherCalculator(String horoskopName, Astrodaten astrodaten) {
		this.horoskopName = horoskopName;
	    ah = new AstroHelper(astrodaten);
	}

	/**
	 * On any exception the error is passed to ErrorHandler and an empty string is returned instead
	 * of partial output; dreiGradRegelOffset goes unchanged to every getHausByPlanet call.
	 */
	public String calculateHerrscherAnalyseNachRandolf(int dreiGradRegelOffset) {
	    try {
	        hrl = new HerrscherResultList();
	        for (int hausId =1; hausId<=12; hausId++)  {
	              // A fresh set per house lets a planet already seen in one house's chain appear
	              // again in the next house's chain.
	              foundSet = new HashSet<String>();
	            // Start beim Tierkreiszeichen des Hauses
	            String tkz = ((Tupel) ah.getTkzByHaus(hausId).get(0)).name;
	            String herrscherPlanet = Herrscher.getHerrscherPlanet(tkz); // TKZ => Anfangs-Herrscher
	            String herrscherHaus = ah.getHausByPlanet(herrscherPlanet, dreiGradRegelOffset); // Haus des Anfangs-Herrschers
	            // The start record carries no planet, so its output line names the house instead
	            // of a planet.
	            hrl.add(horoskopName, hausId, "", tkz, herrscherPlanet, herrscherHaus);
	            
	            // Starts at depth 0 with the planet count as the depth limit. The chain ends as
	            // soon as a ruler was already visited. Example: if Mars is in Widder, then Mars
	            // adds one record (Widder, ruler Mars), and the next call returns at once because
	            // Mars is already in foundSet.
	            herrscherIterationPlanetNachRandolf(hausId, herrscherPlanet, 0, Constants.planeten.length, dreiGradRegelOffset);
	        }
	        return hrl.toRandolfString();
	    } catch (Exception e) {
	        ErrorHandler.handleError(log, e);
	    }
		return "";
	}

	/**
	 * Same per-house loop as the other variant; only the recursive helper and the output format
	 * differ.
	 */
	public String calculateHerrscherAnalyseClassic(int dreiGradRegelOffset) {
	    try {
	        hrl = new HerrscherResultList();
	        for (int hausId =1; hausId<=12; hausId++)  {
	              foundSet = new HashSet<String>();
	            // Start beim Tierkreiszeichen des Hauses
	            String tkz = ((Tupel) ah.getTkzByHaus(hausId).get(0)).name;
	            String herrscherPlanet = Herrscher.getHerrscherPlanet(tkz); // TKZ => Anfangs-Herrscher
	            String herrscherHaus = ah.getHausByPlanet(herrscherPlanet, dreiGradRegelOffset); // Haus des Anfangs-Herrschers
	            hrl.add(horoskopName, hausId, "", tkz, herrscherPlanet, herrscherHaus);
	            
	            herrscherIterationPlanetClassic(hausId, herrscherPlanet, 0, Constants.planeten.length, dreiGradRegelOffset);
	        }
	        return hrl.toClassicString();
	    } catch (Exception e) {
	        ErrorHandler.handleError(log, e);
	    }
		return "";
	}

    /**
     * Iterierten Herrscher von Planet ermitteln bis Kette abgearbeitet ist
     */
	private void herrscherIterationPlanetClassic(int hausId, String planetName, int n, int max, int dreiGradRegelOffset) throws IOException {
	    // The visited check comes first, so each planet adds at most one record per house, and a
	    // cycle between two rulers cannot recurse down to the depth limit.
	    if (foundSet.contains(planetName)) {
	        return;
	    }
	    foundSet.add(planetName);
        // Planet => Haus
        String haus = ah.getHausByPlanet(planetName, dreiGradRegelOffset);
	    // Haus => TKZ
	    String tkz = ((Tupel) ah.getTkzByHaus(haus).get(0)).name;
	    // tkz => Herrscher
	    String herrscherPlanet = Herrscher.getHerrscherPlanet(tkz);
        ah.getHausByPlanet(herrscherPlanet, dreiGradRegelOffset);
	    // Stores the visited planet's own house, not the ruler's house; toClassicString prints it
	    // right after the planet name.
	    hrl.add(horoskopName, hausId, planetName, tkz, herrscherPlanet, haus);

	    // Herrscher => ...
	    if (n < max) {
	        herrscherIterationPlanetClassic(hausId, herrscherPlanet, n+1, max, dreiGradRegelOffset);
	    }
    }
	
    /**
     * Iterierten Herrscher von Planet ermitteln bis Kette abgearbeitet ist
     */
	private void herrscherIterationPlanetNachRandolf(int hausId, String planetName, int n, int max, int dreiGradRegelOffset) throws IOException {
	    if (foundSet.contains(planetName)) {
	        return;
	    }
	    foundSet.add(planetName);
	    // Planet => TKZ
	    String tkz = ah.getTkzByPlanet(planetName);
	    // tkz => Herrscher
	    String herrscherPlanet = Herrscher.getHerrscherPlanet(tkz);
	    // Merken welchem Haus der Herrscher zugeordnet ist
        String herrscherHaus = ah.getHausByPlanet(herrscherPlanet, dreiGradRegelOffset);
	    // Stores the ruler's house, which toRandolfString prints in parentheses after the ruler.
	    hrl.add(horoskopName, hausId, planetName, tkz, herrscherPlanet, herrscherHaus);

	    // Herrscher => ...
	    if (n < max) {
	        herrscherIterationPlanetNachRandolf(hausId, herrscherPlanet, n+1, max, dreiGradRegelOffset);
	    }
    }

    /**
     * Each analysis call replaces this list with a new one, so a reference held from an earlier
     * call keeps the old results.
     */
    public HerrscherResultList getHerrscherResultList() {
        return hrl;
    }
}
