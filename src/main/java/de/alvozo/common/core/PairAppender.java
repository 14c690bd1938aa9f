package de.alvozo.common.core;

import java.util.Date;

/**
 * Diese Klasse ist für den Aufbau von SQL-Statements gedacht.
 * Sie baut ein Paar von verbundenen Strings auf (mehrfach)
 * Bsp: Feld = Wert
 * und zwar vereinfacht
 * Date wird als sqlstring
 * Int/Double als String der Zahl
 * Boolean wird übersetzt
 * Als Suffix kann ein Verbindungsstring angefügt werden (z.B. and, or, , (komma))
 * Dann werden passend angefügt:
 * Entry1, Suffix, Entry2, Suffix...
 * 
 */
public class PairAppender {

    /**
     * These are the caller's buffers, appended to directly and not copied.
     */
    StringBuffer sb1;
    StringBuffer sb2;
    String suffix="";

    /**
     * Konstruktor
     * @param sb1
     * @param sb2
     */
    public PairAppender(StringBuffer sb1, StringBuffer sb2) {
        this.sb1 = sb1;
        this.sb2 = sb2;
    }
    
    /**
     * Fügt Paar ein
     * @param t1
     * @param t2
     */
    public void put(String t1, String t2) {
        // The suffix follows every pair, including the last one, so callers must remove the
        // trailing separator. Example: suffix ", " with put("a","1") and put("b","2") gives "a, b,
        // " and "1, 2, ". An empty suffix simply concatenates.
        sb1.append(t1);
        sb2.append(t2);
        if (!Util.isEmpty(suffix)) {
            sb1.append(suffix);
            sb2.append(suffix);
        }
    }

    /**
     * Fügt Paar ein
     * @param t1
     * @param t2
     */
    public void put(String t1, int t2) {
        // The typed overloads only convert the value through Converter and then delegate to
        // put(String, String).
        String t2s = Converter.intToString(t2);
        put(t1, t2s);
    }

    /**
     * Fügt Paar ein
     * @param t1
     * @param t2
     */
    public void put(String t1, double t2) {
        String t2s = Converter.doubleToString(t2);
        put(t1, t2s);
    }

    /**
     * Fügt Paar ein
     * @param t1
     * @param t2
     */
    public void put(String t1, boolean t2) {
        String t2s = Converter.booleanToString(t2);
        put(t1, t2s);
    }

    /**
     * Fügt Paar ein
     * @param t1
     * @param t2
     */
    public void put(String t1, Date t2) {
        // The date is written in the form Converter.dateToSqlString produces.
        String t2s = Converter.dateToSqlString(t2);
        put(t1, t2s);
    }

    public StringBuffer getSb1() {
        return sb1;
    }

    public StringBuffer getSb2() {
        return sb2;
    }

    public void setSb1(StringBuffer sb1) {
        this.sb1 = sb1;
    }

    public void setSb2(StringBuffer sb2) {
        this.sb2 = sb2;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
    
    
    
}
