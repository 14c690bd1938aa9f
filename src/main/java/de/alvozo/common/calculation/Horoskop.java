/*
 * Defines the selectable chart types, each carrying its display name, icon, number of planet sets,
 * second AC/MC flag, tooltip, optional minimum license type, planet group definition and two
 * default planet display modes. The three private constructors chain downward: the shortest passes
 * a null license type, the middle one fills in PlanetenGruppen.STANDARD, and only the longest
 * assigns fields. The stored day and year change flags are only returned as-is when no license
 * type is set or the LicenseHandler singleton allows it. PlanetenAnzeige.createAuswahl(Horoskop)
 * reads getPlanetenGruppen to turn a display mode into a per-planet selection for that chart type.
 */
package de.alvozo.common.calculation;

import de.alvozo.client.gui.util.Resources;
import de.alvozo.common.core.LicenseHandler;

public enum Horoskop {

    /**
     * Radix requires PROFESSIONAL, so its day and year change flags read false whenever that
     * license is not allowed.
     */
    Radix("Radix", Resources.ICON.RADIX, true, true, 1, false,
            "Radix basierend auf Datum, Zeit und Ort",
            LicenseHandler.LicenseType.PROFESSIONAL, PlanetenAnzeige.Alle, PlanetenAnzeige.Langsamlaeufer),
    /**
     * Uses the shortest constructor, so minLicenseType is null and both change flags are returned
     * unchanged.
     */
    Solar("Solar", Resources.ICON.SOLAR, false, true, 1, false,
            "Solar:\nDatum/Uhrzeit in einem anderen Jahr (Vorgabe: aktuelles Jahr),\n"
            + "an dem die Sonne am Geburtsort den gleichen Stand wie zum Geburtszeitpunkt hat",
            PlanetenAnzeige.Alle, PlanetenAnzeige.Langsamlaeufer),
    Septar("Septar", Resources.ICON.SEPTAR, false, true, 1, false,
            "Ein Septar ist ein Horoskop, das die 7er Rhythmuslehre nutzt. Es hilft, eine Lebensphase zu deuten, wobei jedes Haus 7 Monate entspricht.",
            PlanetenAnzeige.Alle, PlanetenAnzeige.Langsamlaeufer),
    Komposit("Komposit", Resources.ICON.KOMPOSIT, false, false, 1, false,
            "Ein Composit ist eine Methode der Partnerschaftsastrologie, bei der aus den Horoskopen zweier Personen ein neues, gemeinsames Horoskop erstellt wird. Es hilft, die Schwerpunktthemen einer Beziehung schnell zu erkennen. (Halbsummentechnik)",
            PlanetenAnzeige.Alle, PlanetenAnzeige.Langsamlaeufer),
    
    
    Temposit("Temposit", Resources.ICON.TEMPOSIT, false, true, 1, false,
            "Temposit:\nDarstellung: Mittelwert von Geburts- und aktuellen Daten einer Personen\n"
            + "Parameter1: Geburtsdatum, Geburtsort\n"
            + "Parameter2: Solardatum, Wohnort\n"
            + "\nSolardatum:  Datum/Uhrzeit in einem anderen Jahr (Vorgabe: aktuelles Jahr),\n"
            + "an dem die Sonne am Geburtsort den gleichen Stand wie zum Geburtszeitpunkt hat",
            PlanetenAnzeige.Alle, PlanetenAnzeige.Langsamlaeufer),
    
   
    Septosit("Septosit", Resources.ICON.SEPTOSIT, false, true, 1, false,
            "Septosit:\n"
            + "Darstellung: Mittelwert von Geburts- und aktuellen Daten einer Personen\n"
            + "Parameter1: Geburtsdatum, Geburtsort\n"
            + "Parameter2: Septardatum, Geburtsort\n"
            + "Das Septardatum berechnet sich wie folgt:\n"
            + "{Differenz} = {aktuelles Jahr} \u0096 {Geburtsjahr}\n"
            + "{Berechnungsjahr}  = 12 - {Differenz} / 7 (Beginnend bei Haus 12 und dann R\u00fcckw\u00e4rts)\n"
            + "Das {Berechnungsjahr}  wird zum Geburtsjahr hinzugez\u00e4hlt und daraus das Solardatum errechnet.\n"
            + "Dieser Zeitpunkt ist in der Berechnung das {Septardatum}, f\u00fcr dessen Zeitpunkt das Horoskop berechnet wird.\n", 
             PlanetenAnzeige.Alle, PlanetenAnzeige.Langsamlaeufer),
    
    
    /**
     * The only constant that uses the longest constructor: it passes a null license type
     * explicitly and selects PlanetenGruppen.TRANSIT, whose slow and fast planet index lists
     * differ from STANDARD.
     */
    Transit("Transit", Resources.ICON.TRANSIT, true, true, 2, false,
            "Ein Transit ist der Zeitraum, in dem ein Planet einen Aspekt zu einem anderen Horoskopfaktor bildet und zeigt den aktuellen Stand der Planeten im Kosmos an.",
            null, PlanetenGruppen.TRANSIT,
            PlanetenAnzeige.Alle, PlanetenAnzeige.Langsamlaeufer),
    /**
     * Synastrie, KompositTransit, Progression and Direktion are the constants with both two planet
     * sets and zweiterAcMc set; Transit has two sets but no second AC/MC.
     */
    Synastrie("Synastrie", Resources.ICON.SYNASTRIE, true, true, 2, true,
            "Die Gegen\u00fcberstellung von zwei Personen. Bei einer Synastrie werden zwei Horoskope miteinander verglichen, indem die Planeten des einen Horoskops ins andere eingezeichnet werden.",
            PlanetenAnzeige.Alle, PlanetenAnzeige.Langsamlaeufer),
    /**
     * The display name contains an umlaut and differs from the constant identifier, so fromString
     * cannot resolve it from getName.
     */
    Aktualitaet("Aktualit\u00e4t", Resources.ICON.AKTUALITAET, true, true, 1, false,
            "Der aktuelle Planetenstand in Bezug auf den Ort des Software Inhabers.",
            PlanetenAnzeige.Alle, PlanetenAnzeige.Langsamlaeufer),
    
    KompositSeptar("KompositSeptar", Resources.ICON.KOMPOSITSEPTAR, false, false, 1, false,
            "KompositSeptar:\nDarstellung: Mittelwert von zwei Personen\n"
            + "Parameter Person1: Geburtsdatum, Geburtsort\n"
            + "Parameter Person2: Geburtsdatum, Geburtsort\n"
            + "Parameter: Haus\nWenn kein Haus angegeben wird, erfolgt die Berechung jeweils f\u00fcr den aktuellen Lebensabschnitts, ansonsten werden beide Sepatare f\u00fcr das vorgebenen Haus berechnet.", 
    PlanetenAnzeige.Alle, PlanetenAnzeige.Langsamlaeufer),
    
    MultiKomposit("MultiKomposit", Resources.ICON.MULTIKOMPOSIT, false, false, 1, false,
           "MultiKomposit:\nDarstellung: Mittelwert von mehreren Personen\n"
                   + "Parameter:  Name der Gruppe", 
          
     PlanetenAnzeige.Alle, PlanetenAnzeige.Langsamlaeufer),  
  
    
    KompositTransit("KompositTransit", Resources.ICON.KOMPOTRANSIT, true, true,2, true,
            "KompositTransit:\nDarstellung: Mittelwert von zwei Kompositen\n"
            + "Komposit1: Geburtsdatum, Geburtsort der Personen\n"
            + "Komposit2: aktuelles Datum, aktueller Wohnort der Personen",
            LicenseHandler.LicenseType.PROFESSIONAL, PlanetenAnzeige.Alle, PlanetenAnzeige.Langsamlaeufer),
    
    
    /**
     * Combine has both change flags false, so its BASIC license type does not alter what the day
     * and year getters return.
     */
    Combine("Combine", Resources.ICON.COMBINE, false, false, 1, false,
            "Ein Combine erstellt aus den Geburtsdaten ein Horoskop. Es hat einen realen kosmischen Bezug, da es f\u00fcr einen bestimmten Zeitpunkt und Ort berechnet wird.", LicenseHandler.LicenseType.BASIC,
            PlanetenAnzeige.Alle, PlanetenAnzeige.Langsamlaeufer),
    /**
     * Progression and Direktion default their second planet display to Schnelllaeufer, while every
     * other constant uses Langsamlaeufer.
     */
    Progression("Progression", Resources.ICON.PROGRESSION, true, true, 2, true,
            "Die Progression ist eine Methode, bei der ein Tag nach der Geburt einem Lebensjahr entspricht. Sie zeigt die Planetenstellungen zu bestimmten Zeitpunkten im Leben.",
            LicenseHandler.LicenseType.BASIC, PlanetenAnzeige.Alle, PlanetenAnzeige.Schnelllaeufer),
    Direktion("Direktion", Resources.ICON.DIREKTION, true, true, 2, true,
            "Die Sonnenbogendirektion ist eine Prognosemethode, bei der alle Planeten und Achsen pro Jahr um die Strecke verschoben werden, die die Sonne pro Tag nach der Geburt zur\u00fccklegte. Dies basiert auf dem wahren oder mittleren Sonnenbogen.",
            LicenseHandler.LicenseType.BASIC, PlanetenAnzeige.Alle, PlanetenAnzeige.Schnelllaeufer);

    /**
     * These public fields and their setters change the single shared enum constant, so any change
     * is seen by every user of that constant in the running program.
     */
    public String name;
    public Resources.ICON icon;
    public boolean dayChangeAllowed;
    public boolean yearChangeAllowed;
    public int planetenSaetze;
    public boolean zweiterAcMc;
    public String toolTip;
    /**
     * Null means no license check; the day and year getters then return the stored flags directly.
     */
    public LicenseHandler.LicenseType minLicenseType;
    private final PlanetenAnzeige standardPlaneten1;
    private final PlanetenAnzeige standardPlaneten2;
    /**
     * Never null for the declared constants, because the two shorter constructors substitute
     * STANDARD.
     */
    private final PlanetenGruppen planetenGruppen;

    private Horoskop(String name, Resources.ICON icon, boolean dayChangeAllowed, boolean yearChangeAllowed,
            int planetenSaetze, boolean zweiterAcMc, String toolTip,
            PlanetenAnzeige standardPlaneten1, PlanetenAnzeige standardPlaneten2) {
        this(name, icon, dayChangeAllowed, yearChangeAllowed, planetenSaetze, zweiterAcMc, toolTip, null,
                standardPlaneten1, standardPlaneten2);
    }

    private Horoskop(String name, Resources.ICON icon, boolean dayChangeAllowed, boolean yearChangeAllowed,
            int planetenSaetze, boolean zweiterAcMc, String toolTip, LicenseHandler.LicenseType minLicenseType,
            PlanetenAnzeige standardPlaneten1, PlanetenAnzeige standardPlaneten2) {
        this(name, icon, dayChangeAllowed, yearChangeAllowed, planetenSaetze, zweiterAcMc, toolTip,
                minLicenseType, PlanetenGruppen.STANDARD, standardPlaneten1, standardPlaneten2);
    }

    private Horoskop(String name, Resources.ICON icon, boolean dayChangeAllowed, boolean yearChangeAllowed,
            int planetenSaetze, boolean zweiterAcMc, String toolTip, LicenseHandler.LicenseType minLicenseType,
            PlanetenGruppen planetenGruppen, PlanetenAnzeige standardPlaneten1, PlanetenAnzeige standardPlaneten2) {
        this.name = name;
        this.icon = icon;
        this.dayChangeAllowed = dayChangeAllowed;
        this.yearChangeAllowed = yearChangeAllowed;
        this.planetenSaetze = planetenSaetze;
        this.zweiterAcMc = zweiterAcMc;
        this.toolTip = toolTip;
        this.minLicenseType = minLicenseType;
        this.standardPlaneten1 = standardPlaneten1;
        this.standardPlaneten2 = standardPlaneten2;
        this.planetenGruppen = planetenGruppen;
    }

    public PlanetenAnzeige getStandardPlaneten1() {
        return standardPlaneten1;
    }

    public PlanetenAnzeige getStandardPlaneten2() {
        return standardPlaneten2;
    }
    
    public PlanetenGruppen getPlanetenGruppen() {
        return planetenGruppen;
    }

    /**
     * Resolves by constant identifier via valueOf, not by display name; an unknown identifier is
     * rethrown as IllegalArgumentException with a German message, while a null value lets the
     * NullPointerException from valueOf pass through uncaught.
     */
    public static Horoskop fromString(String value) throws IllegalArgumentException {
        try {
            return Horoskop.valueOf(value);
        } catch (IllegalArgumentException ex) {
            throw new IllegalArgumentException("Ung\u00fcltiger Enum-Wert: " + value);
        }
    }

    /**
     * Returns the current display names in declaration order, so index i matches values()[i];
     * these are the name field values, which setName can change and which need not match the
     * identifiers fromString accepts.
     */
    public static String[] getAllNames() {
        String[] names = new String[Horoskop.values().length];
        int i = 0;
        for (Horoskop h : Horoskop.values()) {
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
     * A set license type that LicenseHandler does not allow forces false; otherwise the stored
     * flag decides. Example: Radix stores true with PROFESSIONAL, so on a license without
     * PROFESSIONAL this returns false.
     */
    public boolean isDayChangeAllowed() {
        return minLicenseType != null && !LicenseHandler.getInstance().isAllowed(minLicenseType)
                ? false : dayChangeAllowed;
    }

    /**
     * Same license gate as isDayChangeAllowed, applied to the stored year change flag.
     */
    public boolean isYearChangeAllowed() {
        return minLicenseType != null && !LicenseHandler.getInstance().isAllowed(minLicenseType)
                ? false : yearChangeAllowed;
    }

    public int getPlanetenSaetze() {
        return planetenSaetze;
    }

    public boolean isZweiterAcMc() {
        return zweiterAcMc;
    }

    /**
     * Changing the name also changes what getAllNames returns for every caller.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(Resources.ICON icon) {
        this.icon = icon;
    }

    public void setDayChangeAllowed(boolean dayChangeAllowed) {
        this.dayChangeAllowed = dayChangeAllowed;
    }

    public void setYearChangeAllowed(boolean yearChangeAllowed) {
        this.yearChangeAllowed = yearChangeAllowed;
    }

    public void setPlanetenSaetze(int planetenSaetze) {
        this.planetenSaetze = planetenSaetze;
    }

    public void setZweiterAcMc(boolean zweiterAcMc) {
        this.zweiterAcMc = zweiterAcMc;
    }
}
