/*
 * Describes the fifteen horoscope types the program offers as enum constants, each with a display
 * name, icon, tooltip text and flags for the chart options it allows. Most constants use the
 * shorter constructor and so have no license requirement; the others name a minimum license type.
 * The two getters for day and year changes consult the license handler at read time, so the same
 * constant can answer differently depending on the installed license. Public fields and setters
 * let callers change a constant's settings later, and every user of that constant sees the change.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.gui.util.Resources;
import de.alvozo.common.core.LicenseHandler;

public enum Horoskop {
    //        
    // Horoskoptypen ----------------------------------------------------------------------------------------------------------
    //        
    Radix("Radix", Resources.ICON.RADIX, true, true, 1, false, "Radix basierend auf Datum, Zeit und Ort", LicenseHandler.LicenseType.PROFESSIONAL),
    /**
     * Built with the seven-argument constructor, so no license is required: isDayChangeAllowed
     * returns false from the flag itself and isYearChangeAllowed returns true.
     */
    Solar("Solar", Resources.ICON.SOLAR, false, true, 1, false, "Solar:\nDatum/Uhrzeit in einem anderen Jahr (Vorgabe: aktuelles Jahr),\nan dem die Sonne am Geburtsort den gleichen Stand wie zum Geburtszeitpunkt hat"),
    Septar("Septar", Resources.ICON.SEPTAR, false, true, 1, false, "Ein Septar ist ein Horoskop, das die 7er Rhythmuslehre nutzt. Es hilft, eine Lebensphase zu deuten, wobei jedes Haus 7 Monate entspricht."),
    Komposit("Komposit", Resources.ICON.KOMPOSIT, false, false, 1, false, "Ein Composit ist eine Methode der Partnerschaftsastrologie, bei der aus den Horoskopen zweier Personen ein neues, gemeinsames Horoskop erstellt wird. Es hilft, die Schwerpunktthemen einer Beziehung schnell zu erkennen. (Halbsummentechnik)"),
    Temposit("Temposit", Resources.ICON.TEMPOSIT, false, true, 1, false, "Temposit:\nDarstellung: Mittelwert von Geburts- und aktuellen Daten einer Personen\nParameter1: Geburtsdatum, Geburtsort\nParameter2: Solardatum, Wohnort\n\nSolardatum:  Datum/Uhrzeit in einem anderen Jahr (Vorgabe: aktuelles Jahr),\nan dem die Sonne am Geburtsort den gleichen Stand wie zum Geburtszeitpunkt hat"),
    Septosit("Septosit", Resources.ICON.SEPTOSIT, false, true, 1, false, "Septosit:\nDarstellung: Mittelwert von Geburts- und aktuellen Daten einer Personen\nParameter1: Geburtsdatum, Geburtsort\nParameter2: Septardatum, Geburtsort\nDas Septardatum berechnet sich wie folgt:\n{Differenz} = {aktuelles Jahr} \u0096 {Geburtsjahr}\n{Berechnungsjahr}  = 12 - {Differenz} / 7 (Beginnend bei Haus 12 und dann Rückwärts)\nDas {Berechnungsjahr}  wird zum Geburtsjahr hinzugezählt und daraus das Solardatum errechnet.\nDieser Zeitpunkt ist in der Berechnung das {Septardatum}, für dessen Zeitpunkt das Horoskop berechnet wird.\n"),
    /**
     * The first constant with two planet sets, yet its second set shows no second AC/MC pair.
     */
    Transit("Transit", Resources.ICON.TRANSIT, true, true, 2, false, "Ein Transit ist der Zeitraum, in dem ein Planet einen Aspekt zu einem anderen Horoskopfaktor bildet und zeigt den aktuellen Stand der Planeten im Kosmos an."),
    /**
     * Two planet sets and a second AC/MC pair, for the two compared charts.
     */
    Synastrie("Synastrie", Resources.ICON.SYNASTRIE, true, true, 2, true, "Die Gegenüberstellung von zwei Personen. Bei einer Synastrie werden zwei Horoskope miteinander verglichen, indem die Planeten des einen Horoskops ins andere eingezeichnet werden."),
    Aktualitaet("Aktualität", Resources.ICON.AKTUALITAET, true, true, 1, false, "Der aktuelle Planetenstand in Bezug auf den Ort des Software Inhabers."),
    KompositSeptar("KompositSeptar", Resources.ICON.KOMPOSITSEPTAR, false, false, 1, false, "KompositSeptar:\nDarstellung: Mittelwert von zwei Personen\nParameter Person1: Geburtsdatum, Geburtsort\nParameter Person2: Geburtsdatum, Geburtsort\nParameter: Haus\nWenn kein Haus angegeben wird, erfolgt die Berechung jeweils für den aktuellen Lebensabschnitts, ansonsten werden beide Sepatare für das vorgebenen Haus berechnet."),
    MultiKomposit("MultiKomposit", Resources.ICON.MULTIKOMPOSIT, false, false, 1, false, "MultiKomposit:\nDarstellung: Mittelwert von mehreren Personen\nParameter:  Name der Gruppe"),
    KompositTransit("KompositTransit", Resources.ICON.KOMPOTRANSIT, true, true, 2, true, "KompositTransit:\nDarstellung: Mittelwert von zwei Kompositen\nKomposit1: Geburtsdatum, Geburtsort der Personen\nKomposit2: aktuelles Datum, aktueller Wohnort der Personen", LicenseHandler.LicenseType.PROFESSIONAL),
    /**
     * Both change flags are false already, so the BASIC license check cannot change what the
     * getters return for Combine.
     */
    Combine("Combine", Resources.ICON.COMBINE, false, false, 1, false, "Ein Combine erstellt aus den Geburtsdaten ein Horoskop. Es hat einen realen kosmischen Bezug, da es für einen bestimmten Zeitpunkt und Ort berechnet wird.", LicenseHandler.LicenseType.BASIC),
    Progression("Progression", Resources.ICON.PROGRESSION, true, true, 2, false, "Die Progression ist eine Methode, bei der ein Tag nach der Geburt einem Lebensjahr entspricht. Sie zeigt die Planetenstellungen zu bestimmten Zeitpunkten im Leben.", LicenseHandler.LicenseType.BASIC),
    Direktion("Direktion", Resources.ICON.DIREKTION, true, true, 2, true, "Die Sonnenbogendirektion ist eine Prognosemethode, bei der alle Planeten und Achsen pro Jahr um die Strecke verschoben werden, die die Sonne pro Tag nach der Geburt zurücklegte. Dies basiert auf dem wahren oder mittleren Sonnenbogen.", LicenseHandler.LicenseType.BASIC);

    
    /**
     * Display text; it differs from the constant's identifier only for Aktualitaet, whose name is
     * "Aktualität".
     */
    public String name;
    public Resources.ICON icon;
    public boolean dayChangeAllowed;
    public boolean yearChangeAllowed;
    /**
     * Every constant uses either 1 or 2 here; the value 2 appears on Transit, Synastrie,
     * KompositTransit, Progression and Direktion.
     */
    public int planetenSaetze; // Parameter
    public boolean zweiterAcMc; // für 2. Parameter -Sätze das zweite AC-MC-Paar anzeigen
    public String toolTip;
    /**
     * Stays null for the ten constants built with the seven-argument constructor, and null means
     * no license check in the change getters.
     */
    public LicenseHandler.LicenseType minLicenseType;
    
    // Konstruktor
    Horoskop(String name, Resources.ICON icon, boolean dayChangeAllowed, boolean yearChangeAllowed, int planetenSaetze, boolean zweiterAcMc, String toolTip) {
        this.name = name;
        this.icon = icon;
        this.dayChangeAllowed = dayChangeAllowed;
        this.yearChangeAllowed = yearChangeAllowed;
        this.planetenSaetze = planetenSaetze;
        this.zweiterAcMc = zweiterAcMc;
        this.toolTip = toolTip;
    }
    
    Horoskop(String name, Resources.ICON icon, boolean dayChangeAllowed, boolean yearChangeAllowed, int planetenSaetze, boolean zweiterAcMc, String toolTip, LicenseHandler.LicenseType minLicenseType) {
        this.name = name;
        this.icon = icon;
        this.dayChangeAllowed = dayChangeAllowed;
        this.yearChangeAllowed = yearChangeAllowed;
        this.planetenSaetze = planetenSaetze;
        this.zweiterAcMc = zweiterAcMc;
        this.toolTip = toolTip;
        this.minLicenseType = minLicenseType;
    }

    // Methoden zum Erzeugen des Enums aus einem String je nach Enum
    public static Horoskop fromString(String str) throws IllegalArgumentException {
        try {
            return valueOf(str);
        } catch (IllegalArgumentException ex) {
            throw new IllegalArgumentException("Ungültiger Enum-Wert: " + str);
        }
    }

    /**
     * Liefert die Namen aller Horoskoptypen.
     * 
     * @return Die Namen aller Enum-Werte.
     */
    public static String[] getAllNames() {
        // The array has one slot per constant, 15 here, filled in declaration order so index 0
        // holds "Radix".
        String[] names = new String[values().length];
        int i = 0;
        for (Horoskop h : values()) {
            names[i++] = h.getName();
        }
        return names;
    }

    public String getName() {
        return name;
    }

    public Resources.ICON getIcon() {
        return icon;
    }

    /**
     * Getter für den Wert von dayChangeAllowed.
     * 
     * @return Der Wert von dayChangeAllowed.
     */
    public boolean isDayChangeAllowed() {
        // The license check runs before the flag is read. A restricted type therefore reports
        // false whenever the current license is insufficient, whatever setDayChangeAllowed stored.
        if (minLicenseType != null && !LicenseHandler.getInstance().isAllowed(minLicenseType)) {
            return false;
        }
        return dayChangeAllowed;
    }

    /**
     * Getter für den Wert von yearChangeAllowed.
     * 
     * @return Der Wert von yearChangeAllowed.
     */
    public boolean isYearChangeAllowed() {
        // Same gate as for day changes. For Progression (BASIC, flag true) the result is true only
        // if the license handler allows BASIC.
        if (minLicenseType != null && !LicenseHandler.getInstance().isAllowed(minLicenseType)) {
            return false;
        }
        return yearChangeAllowed;
    }
    
    /**
     * Getter für den Wert von planetenSaetze.
     * 
     * @return Der Wert von planetenSaetze.
     */
    public int getPlanetenSaetze() {
        // Unlike the change getters, this one applies no license check, so restricted types still
        // report their planet set count.
        return planetenSaetze;
    }
    
    /**
     * @return zweiterAcMc
     */
    public boolean isZweiterAcMc() {
        // Not license-gated; true only for Synastrie, KompositTransit and Direktion as declared.
        return zweiterAcMc;
    }

    /**
     * @param name Neuer Wert für den Namen des Enums.
     */
    public void setName(String name) {
        // Changes the display name returned by getName and getAllNames, but not what fromString
        // accepts, which still uses the constant identifier.
        this.name = name;
    }

    /**
     * @param icon Neuer Wert für das Icon des Enums.
     */
    public void setIcon(Resources.ICON icon) {
        this.icon = icon;
    }

    /**
     * Setter für den Wert von dayChangeAllowed.
     * 
     * @param dayChangeAllowed Neuer Wert für dayChangeAllowed.
     */
    public void setDayChangeAllowed(boolean dayChangeAllowed) {
        // The stored flag is still filtered by the license check in isDayChangeAllowed, so setting
        // true does not unlock a type the license forbids.
        this.dayChangeAllowed = dayChangeAllowed;
    }

    /**
     * Setter für den Wert von yearChangeAllowed.
     * 
     * @param yearChangeAllowed Neuer Wert für yearChangeAllowed.
     */
    public void setYearChangeAllowed(boolean yearChangeAllowed) {
        this.yearChangeAllowed = yearChangeAllowed;
    }

    /**
     * Setter für den Wert von planetenSaetze.
     * 
     * @param planetenSaetze Neuer Wert für planetenSaetze.
     */
    public void setPlanetenSaetze(int planetenSaetze) {
        // The new count is used for this constant everywhere in the running program, because an
        // enum constant exists only once.
        this.planetenSaetze = planetenSaetze;
    }

    /**
     * @param zweiterAcMc Neuer Wert für zweiterAcMc.
     */
    public void setZweiterAcMc(boolean zweiterAcMc) {
        this.zweiterAcMc = zweiterAcMc;
    }
}
