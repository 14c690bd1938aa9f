/*
 * Fixes planet, zodiac-sign and aspect icon sizes once, from the size id passed to the
 * constructor, and builds resource folder paths from them. It also holds its own copy of the
 * Unicode symbol strings. The constructor must run setIconSize, because every getter only returns
 * the fields that setIconSize fills in. The derived diagonal and offset depend on planetIconSize,
 * so they are correct only after that step.
 */
package de.alvozo.client.paint;

// Zentrale Verwaltung der Icons.
// Alle Aktionen, die Bitmap-Icons verwenden, rufen diese Klasse auf und erhalten ein fertiges Bitmap-Objekt

public class IconFactory_obsolete
{
    /**
     * Small and medium planet sizes are both 16, so only id 3 changes the planet size. The sign
     * sizes are 40 and the aspect sizes are 50 at every level.
     */
    public static final int PLANET_ICON_SIZE_SMALL  = 16;
    public static final int PLANET_ICON_SIZE_MEDIUM = 16;
    public static final int PLANET_ICON_SIZE_BIG    = 32;
    
    public static final int TKZ_ICON_SIZE_SMALL     = 40;
    public static final int TKZ_ICON_SIZE_MEDIUM    = 40;
    public static final int TKZ_ICON_SIZE_BIG       = 40;
    
    public static final int ASPEKT_ICON_SIZE_SMALL  = 50;
    public static final int ASPEKT_ICON_SIZE_MEDIUM = 50;
    public static final int ASPEKT_ICON_SIZE_BIG    = 50;

    public static final String sonne     = "\u2609";
    public static final String mond      = "\u263D";
    public static final String merkur    = "\u263F";
    public static final String venus     = "\u2640";
    public static final String erde      = "\u2641";
    public static final String mars      = "\u2642";
    public static final String jupiter   = "\u2643";
    public static final String saturn    = "\u2644";
    public static final String uranus    = "\u26E2";
    public static final String neptun    = "\u2646";
    public static final String pluto     = "\u2647";

    public static final String widder     = "\u2648";
    public static final String stier      = "\u2649";
    public static final String zwillinge  = "\u264a";
    public static final String krebs      = "\u264b";
    public static final String loewe      = "\u264c";
    public static final String jungfrau   = "\u264d";
    public static final String waage      = "\u264e";
    public static final String skorpion   = "\u264f";
    public static final String schuetze   = "\u2650";
    public static final String steinbock  = "\u2651";
    public static final String wassermann = "\u2652";
    public static final String fische     = "\u2653";

    public static final String konjunktion = "\u260C";
    public static final String opposition  = "\u260D";

    public static final String quadrat  = "\u25A1";
    public static final String trigion  = "\u25B3";
    public static final String sextil   = "\u26B9";

    int inconSizeId; // Icon-Size GROß, MITTEL oder KLEIN

    private int iconSizeId; // Icon-Size GROß, MITTEL oder KLEIN
    private int aspektIconSize;
    private int tkzIconSize;
    private int planetIconSize;
    private int planetIconDiagonale = (int) Math.round(
            Math.sqrt(planetIconSize * planetIconSize + planetIconSize * planetIconSize));
    private int planetIconDiagonaleOffset = planetIconDiagonale / 2 + 1;

    /**
     * Stores the id before setIconSize runs, because setIconSize picks its branch from this field.
     */
    public IconFactory_obsolete(int iconSizeId)
    {
        this.iconSizeId = iconSizeId;
        setIconSize();
    }
    
    /**
     * An id other than 1, 2 or 3 leaves all three sizes at 0, so the diagonal is 0 and the offset
     * is 1. For size 32 the diagonal is round(sqrt(2048)) = 45 and the offset is 45 / 2 + 1 = 23.
     * For size 16 the diagonal is 23 and the offset is 12.
     */
    private void setIconSize()
    {
        // Icon-Size GRoß, MITTEL, KLEIN
        if (iconSizeId == 1)
        {
            planetIconSize = PLANET_ICON_SIZE_SMALL;
            tkzIconSize = TKZ_ICON_SIZE_SMALL;
            aspektIconSize = ASPEKT_ICON_SIZE_SMALL;
        } else if (iconSizeId == 2)
        {
            planetIconSize = PLANET_ICON_SIZE_MEDIUM;
            tkzIconSize = TKZ_ICON_SIZE_MEDIUM;
            aspektIconSize = ASPEKT_ICON_SIZE_MEDIUM;
        } else if (iconSizeId == 3)
        {
            planetIconSize = PLANET_ICON_SIZE_BIG;
            tkzIconSize = TKZ_ICON_SIZE_BIG;
            aspektIconSize = ASPEKT_ICON_SIZE_BIG;
        }
        // This recalculation runs after the branch above, so it always uses the size just chosen.
        planetIconDiagonale = (int) Math.round(
                Math.sqrt(planetIconSize * planetIconSize + planetIconSize * planetIconSize));
        planetIconDiagonaleOffset = planetIconDiagonale / 2 + 1;
    }
    
    public String getAspektIconPath()
    {
        // The size appears both as the folder and as the start of the name, with no trailing
        // slash, for example Aspekte/50/50. Callers append the rest of the file name.
        return "Aspekte/" + aspektIconSize + "/" + aspektIconSize;
    }
    
    public String getPlanetIconPath()
    {
        // Ends with a slash so that callers can append a file name, for example Planeten/32/ for
        // id 3.
        return "Planeten/" + planetIconSize + "/";
    }
    
    public String getTkzIconPath()
    {
        // Gives Tkz/40/ for every valid id, because all three sign sizes are equal.
        return "Tkz/" + tkzIconSize + "/";
    }

    public int getIconSizeId()
    {
        return iconSizeId;
    }

    public int getAspektIconSize()
    {
        return aspektIconSize;
    }

    public int getTkzIconSize()
    {
        return tkzIconSize;
    }

    public int getPlanetIconSize()
    {
        return planetIconSize;
    }

    public int getPlanetIconDiagonale()
    {
        return planetIconDiagonale;
    }

    public int getPlanetIconDiagonaleOffset()
    {
        return planetIconDiagonaleOffset;
    }
}
