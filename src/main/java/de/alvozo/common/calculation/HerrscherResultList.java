/*
 * Collects ruler-chain records grouped by house number 1 to 12 and renders them as indented text.
 * Within a house, records keep the order they were added, so the first is the chain's start and
 * the rest are its steps. The whole-list renderers call the per-house renderer for houses 1 to 12,
 * which in turn calls the matching HerrscherResult method for each record.
 */
package de.alvozo.common.calculation;

import de.alvozo.common.core.Converter;
import de.alvozo.common.core.FormattedStringBuffer;
import de.alvozo.common.core.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Liste von Haus-Daten:
 * Haus-ID/Herrscher/Tierkreiszeichen/Haus-Id
 */
public class HerrscherResultList {
    /**
     * Size 13 lets house numbers index the array directly. Slot 0 stays null, so adding a record
     * for house 0 throws NullPointerException, and a number below 0 or above 12 throws
     * ArrayIndexOutOfBoundsException.
     */
    ArrayList<HerrscherResult>[] hausArray = new ArrayList[13];
    
    public HerrscherResultList() {
        hausArray[0] = null;
        for (int i=1; i<=12; i++)  {
            hausArray[i] = new ArrayList<HerrscherResult>();
        }
    }
    
    public void add(String horoskopName, String hausId, String planet, String tkz, String herrscherPlanet, String herrscherHaus) {
        add(horoskopName, Converter.stringToInt(hausId), planet, tkz, herrscherPlanet, herrscherHaus);
    }
    
    public void add(String horoskopName, int hausId, String planet, String tkz, String herrscherPlanet, String herrscherHaus) {
        HerrscherResult hr = new HerrscherResult(horoskopName, hausId, planet, tkz, herrscherPlanet, herrscherHaus);
        add(hr);
    }
    
    public void add(HerrscherResult hr) {
        hausArray[hr.getHausId()].add(hr);
    }

    /**
     * Each house block is followed by a line of 90 dashes as a separator.
     */
    public String toRandolfString() throws IOException {
        FormattedStringBuffer sb = new FormattedStringBuffer();
        for (int hausId=1; hausId<=12; hausId++)  {
            sb.print(toRandolfString(hausId));
            sb.newLine();
            sb.repeat("-", 90);
            sb.newLine();
        }
        return sb.toString();
    }
    
    /**
     * The first record is printed without indent. Record n (from 1 on) gets blank((n-1)*5) and
     * then an arrow. Example: record 1 gets 0 blanks, record 2 gets 5 and record 3 gets 10, so
     * each chain step sits one step further right.
     */
    public String toRandolfString(int hausId) throws IOException {
        FormattedStringBuffer sb = new FormattedStringBuffer();
        int n = 0;
        for (HerrscherResult hr : hausArray[hausId]) {
            if (n > 0)  {
                sb.blank((n-1)*5);
                sb.print(" --> ");
            }
            sb.print(hr.toRandolfString());
            sb.newLine();
            n ++;
        }
        return sb.toString();
    }

    public String toClassicString() throws IOException {
        FormattedStringBuffer sb = new FormattedStringBuffer();
        for (int hausId=1; hausId<=12; hausId++)  {
            sb.print(toClassicString(hausId));
            sb.newLine();
            sb.repeat("-", 90);
            sb.newLine();
        }
        return sb.toString();
    }
    
    /**
     * Same indented layout as the other per-house renderer, but with the classic record text.
     */
    public String toClassicString(int hausId) throws IOException {
        FormattedStringBuffer sb = new FormattedStringBuffer();
        int n = 0;
        for (HerrscherResult hr : hausArray[hausId]) {
            if (n > 0)  {
                sb.blank((n-1)*5);
                sb.print(" --> ");
            }
            sb.print(hr.toClassicString());
            sb.newLine();
            n ++;
        }
        return sb.toString();
    }

    /**
     * Returns null instead of throwing for numbers outside 1 to 12. Otherwise it returns the
     * internal list itself, so any change the caller makes also changes this object.
     */
    public List<HerrscherResult> getList(int hausId) {
        if (hausId >= 1 && hausId <= 12) {
            return hausArray[hausId];
        } else {
            return null;
        }
    }

    /**
     * A string that is not an integer yields null; integer strings then go through the same range
     * check.
     */
    public List<HerrscherResult> getList(String haus) {
        if (Util.isInt(haus))  {
            return getList(Converter.stringToInt(haus));
        } else {
            return null;
        }
    }
}
