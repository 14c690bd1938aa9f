/*
 * Turns planet, zodiac-sign and aspect codes into SWT images taken from the shared Resources
 * instance, and reports the pixel size to use when drawing them. The size comes from the panel's
 * icon-size id each time a method is called, unless the paper flag is set; in that case the large
 * size is always used. Because nothing is cached, a change to the panel setting or to
 * setPaperVersion affects every later call. Planet and sign images are looked up by the same
 * integer codes that GrafikSymbole uses for its text symbols.
 */
package de.alvozo.client.paint;

import de.alvozo.client.gui.util.Resources;
import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.core.Trigo;

import org.eclipse.swt.graphics.Image;

// Zentrale Verwaltung der Icons.
// Alle Aktionen, die Bitmap-Icons verwenden, rufen diese Klasse auf und erhalten ein fertiges Bitmap-Objekt

public class IconFactory
{
    int inconSizeId; // Icon-Size GROß, MITTEL oder KLEIN

    private int iconSizeId; // Icon-Size GROß, MITTEL oder KLEIN
    private int aspektIconSize;
    private int tkzIconSize;
    private int planetIconSize;
    /**
     * This initializer runs while planetIconSize is still 0, so the diagonal starts at 0 and the
     * offset below at 0 / 2 + 1 = 1 until setIconSize recomputes them.
     */
    private int planetIconDiagonale = (int) Math.round(
            Math.sqrt(planetIconSize * planetIconSize + planetIconSize * planetIconSize));
    private int planetIconDiagonaleOffset = planetIconDiagonale / 2 + 1;
    private boolean paperVersion;

    /**
     * Shared instance from Resources.getInstance; every image lookup in this class goes through
     * it.
     */
    private Resources r = Resources.getInstance(); // ResourcenManager für Icons

    /**
     * Recomputes the diagonal from planetIconSize, so planetIconSize must be set first. The offset
     * is half the diagonal plus one, using integer division.
     */
    private void setIconSize()
    {
        planetIconDiagonale = Trigo.getDiagonale(planetIconSize);
        planetIconDiagonaleOffset = planetIconDiagonale / 2 + 1;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /// Gibt die Icon-Größe als enum zurück, je nach der konfigurierten Auswahl
    ///
    private Resources.ICON_SIZE getIconSize(Controlpanel panel)
    {
        // The paper check comes before the panel is read, so in paper mode the panel is not
        // consulted at all.
        if (paperVersion) return Resources.ICON_SIZE.large; // Papiergröße is immer Groß
        // Ids 1, 2 and 3 select small, medium and large. Any other id, including 0, gives the
        // standard size.
        switch (panel.getIconSizeId()) // je nach konfiguration
        {
            case 1: return Resources.ICON_SIZE.small;
            case 2: return Resources.ICON_SIZE.medium;
            case 3: return Resources.ICON_SIZE.large;
            default: return Resources.ICON_SIZE.standard;
        }

    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /// Planetenicon
    ///
    public Image getPlanetImage(Controlpanel panel, int planet, Resources.ICON_COLOR color)
    {
        // Codes 0 to 12 follow the same order as GrafikSymbole.getPlanet. Codes 13 to 16 are the
        // chart points AC, DC, MC and IC, and 20 is the retrograde marker. Any other code returns
        // null, so callers must check the result before drawing. The size is worked out again for
        // each call and the colour is passed straight through.
        switch (planet)
        {
            case 0:
                return r.getImage(Resources.ICON.PLANET_SONNE, getIconSize(panel), color);
            case 1:
                return r.getImage(Resources.ICON.PLANET_MOND, getIconSize(panel), color);
            case 2:
                return r.getImage(Resources.ICON.PLANET_MERKUR, getIconSize(panel), color);
            case 3:
                return r.getImage(Resources.ICON.PLANET_VENUS, getIconSize(panel), color);
            case 4:
                return r.getImage(Resources.ICON.PLANET_MARS, getIconSize(panel), color);
            case 5:
                return r.getImage(Resources.ICON.PLANET_JUPITER, getIconSize(panel), color);
            case 6:
                return r.getImage(Resources.ICON.PLANET_SATURN, getIconSize(panel), color);
            case 7:
                return r.getImage(Resources.ICON.PLANET_URANUS, getIconSize(panel), color);
            case 8:
                return r.getImage(Resources.ICON.PLANET_NEPTUN, getIconSize(panel), color);
            case 9:
                return r.getImage(Resources.ICON.PLANET_PLUTO, getIconSize(panel), color);
            case 10:
                return r.getImage(Resources.ICON.PLANET_CHIRON, getIconSize(panel), color);
            case 11:
                return r.getImage(Resources.ICON.PLANET_NNODE, getIconSize(panel), color);
            case 12:
                return r.getImage(Resources.ICON.PLANET_FORTUNE, getIconSize(panel), color);
            case 13:
                return r.getImage(Resources.ICON.PLANET_AC, getIconSize(panel), color);
            case 14:
                return r.getImage(Resources.ICON.PLANET_DC, getIconSize(panel), color);
            case 15:
                return r.getImage(Resources.ICON.PLANET_MC, getIconSize(panel), color);
            case 16:
                return r.getImage(Resources.ICON.PLANET_IC, getIconSize(panel), color);
            case 20: // das Spezial-Icon für die Darstellung "rückläufig"
                return r.getImage(Resources.ICON.PLANET_RETROGRADE, getIconSize(panel), color);
            default:
                return null;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /// Tierkreiszeichenicon
    ///
    public Image getTkzImage(Controlpanel panel, int tkz)
    {
        // Sign images are always requested with a null colour. Codes 0 to 11 follow the
        // GrafikSymbole.getTkz order, and any other code returns null.
        switch (tkz)
        {
            case 0:
                return r.getImage(Resources.ICON.TKZ_WIDDER, getIconSize(panel), null);
            case 1:
                return r.getImage(Resources.ICON.TKZ_STIER, getIconSize(panel), null);
            case 2:
                return r.getImage(Resources.ICON.TKZ_ZWILLINGE, getIconSize(panel), null);
            case 3:
                return r.getImage(Resources.ICON.TKZ_KREBS, getIconSize(panel), null);
            case 4:
                return r.getImage(Resources.ICON.TKZ_LOEWE, getIconSize(panel), null);
            case 5:
                return r.getImage(Resources.ICON.TKZ_JUNGFRAU, getIconSize(panel), null);
            case 6:
                return r.getImage(Resources.ICON.TKZ_WAAGE, getIconSize(panel), null);
            case 7:
                return r.getImage(Resources.ICON.TKZ_SKORPION, getIconSize(panel), null);
            case 8:
                return r.getImage(Resources.ICON.TKZ_SCHUETZE, getIconSize(panel), null);
            case 9:
                return r.getImage(Resources.ICON.TKZ_STEINBOCK, getIconSize(panel), null);
            case 10:
                return r.getImage(Resources.ICON.TKZ_WASSERMANN, getIconSize(panel), null);
            case 11:
                return r.getImage(Resources.ICON.TKZ_FISCHE, getIconSize(panel), null);
            default:
                return null;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /// Aspektsymbole
    ///
    public Image getAspektImage(AspektTyp aspekt)
    {
        // Uses the icon field carried by the enum value and passes no size or colour, so aspect
        // images do not follow the panel's icon-size setting. A null aspekt throws a
        // NullPointerException.
        return r.getImage(aspekt.icon);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /// Icon-Size
    ///
    public int getPlanetIconSizeInPixel(Controlpanel panel) // Planeten-Icongröße in Pixel
    {
        // Paper mode returns 32, the same value as id 3, which keeps the pixel size in line with
        // the large image that getIconSize picks in paper mode.
        if (paperVersion) return 32;

        // Id 1 gives 18, id 3 gives 32, and id 2 or any unknown id gives 24.
        switch (panel.getIconSizeId())
        {
            case 1:
                return 18;
            case 2:
                return 24;
            case 3:
                return 32;
            default:
                return 24;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /// Icon-Size
    ///
    public int getTkzIconSizeInPixel(Controlpanel panel) // Tierkreiszeichen-Icongröße in Pixel
    {
        // Paper mode returns 40, the same value as the large setting below.
        if (paperVersion) return 40;

        // Id 1 gives 18 and id 2 gives 32; id 3 and any unknown id both give 40. Unlike the planet
        // sizes, the default here equals the large value.
        switch (panel.getIconSizeId())
        {
            case 1:
                return 18;
            case 2:
                return 32;
            case 3:
                return 40;
            default:
                return 40;
        }
    }

    public boolean isPaperVersion()
    {
        return paperVersion;
    }

    /**
     * Takes effect on the next lookup, because every image and size call reads this flag afresh.
     */
    public void setPaperVersion(boolean paperVersion)
    {
        this.paperVersion = paperVersion;
    }
}
