/*
 * Maps each German zodiac sign name to the planet that rules it, using a static table filled once
 * when the class loads.
 */
package de.alvozo.common.calculation;

import java.util.HashMap;

/**
 * Zuordnung von Tierkreiszeichen und Herrschenden Planeten
 */
public class Herrscher {
    private static final HashMap<String,String> map;
    static {
        map = new HashMap<String,String>();
        map.put("", "");
        map.put("Widder", "Mars");
        map.put("Stier", "Venus");
        map.put("Zwillinge", "Merkur");
        map.put("Krebs", "Mond");
        map.put("Löwe", "Sonne");
        map.put("Jungfrau", "Merkur");
        map.put("Waage", "Venus");
        map.put("Skorpion", "Pluto");
        map.put("Schütze", "Jupiter");
        map.put("Steinbock", "Saturn");
        map.put("Wassermann", "Uranus");
        map.put("Fische", "Neptun");
    }

    /**
     * Returns null for any sign name not in the table, because HashMap.get returns null for absent
     * keys.
     */
    public static String getHerrscherPlanet(String tkz) {
        String ret = map.get(tkz);
        return ret;
    }
}
