/*
 * Lists the navigable pages. Each constant carries a display string in its name field and a title
 * derived from it. getNames builds a selection list of the constant identifiers, led by an empty
 * entry and the all-pages marker.
 */
package de.alvozo.client.gui.pageflow;

import de.alvozo.common.core.Util;

public enum Page {
    personendaten("Personendaten"),
    exportPersonendaten("Export"),
    importPersonendaten("Import"),
    geodaten("Geo-Daten"),
    adresseHistorie("Historie der Adressdaten"),
    historie("Historie"),
    login("Login"),
    logout("Logout"),
    main("Phoenix"),
    parameter("Parameter"),
    gruppe("Personen-Gruppen"),
    user("Benutzerverwaltung"),
    settings("Einstellungen"),
    exchangeLicense("neue Lizenz-Datei einspielen"),
    exportDb("Datensicherung"),
    importDb("Rücksicherung"),
    coreAnalyse("Analyse-Daten (Standard)"),
    customAnalyse("Analyse-Daten (Eigene Texte)"),
    coreAnalyseHerrscher("Analyse-Herrscher-Daten (Standard)"),
    customAnalyseHerrscher("Analyse-Herrscher-Daten (Eigene Texte)"),
    coreAnalyseSchluesselThema("Analyse-Schlüssel-Themen (Standard)"),
    customAnalyseSchluesselThema("Analyse-Schlüssel-Themen (Eigene Texte)"),
    coreTexte("Texte (Standard)"),
    customTexte("Texte (Eigene Texte)"),
    handbuch("Handbuch"),
    pdfFile("Datei öffnen");

    public static final String AllPages = "<Alle>";

    /** Name des Schlüsselwerts */
    String name;
    /** Übersetzung des Schlüsselwerts */
    String title;

    /**
     * Gibt alle Schlüsselwerte zurück
     * 
     * @return Alle Werte des Enums
     */
    public static String[] getNames() {

        // Two extra slots hold the leading empty string and AllPages. With the 26 constants the
        // array has 28 entries, and pdfFile ends up at index 27.
        String[] s = new String[Page.values().length + 2];
        s[0] = "";
        s[1] = AllPages;

        int i = 2;
        for (Page element : Page.values()) {
            // Uses the identifier from name(), such as exportDb, not the display string in the
            // name field.
            s[i++] = element.name();
        }
        return s;
    }

    private Page(String name) {
        this.name = name;
        // The title is whatever Util.cutString returns for the display string and "@".
        title = Util.cutString(name, "@");
    }

    private Page(String title, String name) {
        this.name = name;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    /**
     * Übersetzter Name des Schlüsselwerts
     * 
     * @return Übersetzter Name
     */
    public String getTitle() {
        return title;
    }

    /**
     * Enum constants are single shared instances. A new title is therefore seen by every later
     * getTitle call on that constant, including controllers whose getTitle reads it.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
