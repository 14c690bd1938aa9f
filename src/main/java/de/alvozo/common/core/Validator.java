package de.alvozo.common.core;

public class Validator {

    /** prüft ob die Blz gültig ist.
     * @param blz
     * @return
     */
    public static boolean isBlzValid(long blz){
        // Only eight-digit values, 10000000 to 99999999, pass.
        if (blz < 10000000 || blz > 99999999) return false;
        return true;
    }

    /** prüft ob die Kontonummer gültig ist.
     * @param kto
     * @return
     */
    public static boolean isKtoValid(long kto){
        // Passes 9 to 9999999999, at most ten digits.
        if (kto < 9 || kto > 9999999999l) return false;
        return true;
    }
	
}
