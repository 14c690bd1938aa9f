/*
 * Plain carrier with public, mutable fields and no methods or checks. Whoever fills it decides
 * which fields matter, for example the two person records, house, planet numbers, aspect type,
 * horoscope, von/bis range or the save flag.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.calculation.Horoskop;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.Date;

/**
 * Daten, die zur Berechnung eines Horoskops oder der Rückgabe notwendig sind
 */
public class ExchangeParameter {
    public Personendaten personendaten1;
    public Personendaten personendaten2;
    public int           haus;
    public Date          date;
    public int           planet1;
    public int           planet2;
    public AspektTyp     aspektTyp;
    public Horoskop      horoskop;
    public Date          von;
    public Date          bis;
    public boolean       automatischSpeichern;

}
