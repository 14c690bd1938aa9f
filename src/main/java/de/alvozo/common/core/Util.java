package de.alvozo.common.core;

import de.alvozo.common.astrologie.FormatterGradzahlen;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Years;

public class Util {

    private static Log log = LogFactory.getLog(Util.class);

    /**
     * Gibt den String zurück oder einen leeren String, wenn der String
     * <code>null</code> ist.
     * @param text
     * @return
     */
    public static String NotNull(String text){
        if (text == null)
            return "";
        else
            return text;
    }

    /** Gibt aus zwei Strings den ersten zurück, der nicht leer ist.
     * Zurückgegeben wird der leere String "", falls <code>string1</code>
     * und <code>string2</code> beide leer sind.
     * @param string1
     * @param string2
     * @return
     */
    public static String getFirstNotEmptyString(String string1, String string2){
    	if (!isEmpty(string1)) return string1;
    	if (!isEmpty(string2)) return string2;
    	return "";
    }

    /** Gibt den Wert zurück oder 0, wenn das Objekt <code>null</code> ist.
     * @param value
     * @return
     */
    public static int getValue(Integer value){
        if (value == null){
            return 0;
        }
        else{
            return value.intValue();
        }
    }

    /** Gibt den Wert zurück oder 0, wenn das Objekt <code>null</code> ist.
     * @param value
     * @return
     */
    public static int getValue(BigInteger value){
        if (value == null){
            return 0;
        }
        else{
            return value.intValue();
        }
    }

    /** Gibt den Wert zurück oder 0, wenn das Objekt <code>null</code> ist.
     * @param value
     * @return
     */
    public static int getValue(BigDecimal value){
        if (value == null){
            return 0;
        }
        else{
            return value.intValue();
        }
    }

    /** Gibt den Wert zurück oder 0, wenn das Objekt <code>null</code> ist.
     * @param value
     * @return
     */
    public static double getValue(Double value){
        if (value == null){
            return 0;
        }
        else{
            return value.doubleValue();
        }
    }

    /** Gibt den Wert zurück oder "", wenn das Objekt <code>null</code> ist.
     * @param value
     * @return
     */
    public static String getValue(String value){
        if (value == null){
            return "";
        }
        else{
            return value;
        }
    }

    /** Gibt den Wert zurück oder false, wenn das Objekt <code>null</code> ist.
     * @param value
     * @return
     */
    public static boolean getValue(Boolean value){
        if (value == null){
            return false;
        }
        else{
            return value.booleanValue();
        }
    }

    /** Gibt den Wert zurück oder null, wenn das Objekt <code>null</code> ist.
     * @param value
     * @return
     */
    public static Date getValue(Date value){
        return value;
    }

    /** Prüft, ob der String <code>null</code> oder ein leerer String "" ist.
     * @param text
     * @return
     */
    public static boolean isEmpty(String text){
        // A string of only spaces counts as empty, so every filter builder skips such values.
        return text == null || text.trim().equals("");
    }

    /** Prüft, ob das Datum <code>null</code> ist.
     * @param text
     * @return
     */
    public static boolean isEmpty(Date text){
        return text == null;
    }

    /** Prüft, ob der String eine gültige Zahl ist.
     * @param text
     * @return
     */
    public static boolean isInt(String text){
        try {
           Integer.parseInt(text);
           return true;
        }
        catch (Exception ex){

        }
        return false;
    }

    /** Prüft Strings auf Gleichheit.
     * @param text1
     * @param text2
     * @return
     */
    public static boolean equals(String text1, String text2){
        // Null and "" are treated as equal.
        return NotNull(text1).equals(NotNull(text2));
    }

    /**
     * @param v1
     * @param v2
     * @return
     */
    public static boolean equals(double v1, double v2){
       // This is exact comparison: NaN is never equal to itself, and 0.0 equals -0.0.
       if (v1 == v2) return true;
       return false;
    }

    /**
     * @param v1
     * @param v2
     * @return
     */
    public static boolean equals(boolean v1, boolean v2){
       if (v1 == v2) return true;
       return false;
    }

    /** Prüft einen String auf Gleichheit mit verschiedenen anderen Strings.
     * @param text1
     * @param texts
     * @return
     */
    public static boolean equals(String text1, String[] texts){
        for (int i = 0; i < texts.length; i++) {
            if (equals(text1, texts[i])){
                return true;
            }
        }
        return false;
    }

    /** Prüft eine Ganzzahl auf gleichheit mit verschredenen anderen Ganzzahlen.
     * @param n1
     * @param ns
     * @return
     */
    public static boolean equals(int n1, int[] ns){
        for (int i = 0; i < ns.length; i++) {
            if (n1 == ns[i]){
                return true;
            }
        }
        return false;
    }

    /** Prüft Strings auf Gleichheit (Groß- und Kleinschreibung bleibt unberücksichtigt.
     * @param text1
     * @param text2
     * @return
     */
    public static boolean equalsIgnoreCase(String text1, String text2){
        return NotNull(text1).equalsIgnoreCase(NotNull(text2));
    }

    /** Prüft Strings auf Gleichheit, in dem die Strings als Zahl interpretiert werden.
     * @param d1
     * @param d2
     * @return
     */
    public static boolean equalsAsNumber(String d1, String d2){
        // "007" and "7" are equal. Null or non-numeric input gives false and prints a stack trace.
        try {
            long t1 = Long.parseLong(d1);
            long t2 = Long.parseLong(d2);
            return (t1 == t2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param date1
     * @param date2
     * @return
     */
    public static boolean equals(Date date1, Date date2){
        if  (date1 == null && date2 == null) return true;
        if  (date1 == null || date2 == null) return false;
        return date1.getTime() == date2.getTime();
    }

	/**
	 * Vergleicht zwei int-Werte
	 * @param n1
	 * @param n2
	 * @return TRUE, wenn die beiden int-Werte tatsächlich identisch sind
	 */
	public static boolean equals(int n1, int n2) {
		return (n1 == n2);
	}

    /** Vergleicht zwei Daten.
     * @param d1
     * @param d2
     * @return
     */
    public static int compare(Date d1, Date d2){
        Date c1 = d1;
        Date c2 = d2;
        // A null date sorts as DateUtil.maxDate, and two nulls compare as equal.
        if (c1 == null){
            c1 = DateUtil.maxDate;
        }

        if (c2 == null){
            c2 = DateUtil.maxDate;
        }
        
        return Long.valueOf(c1.getTime()).compareTo(Long.valueOf(c2.getTime()));
    }

    /** Prüft zwei Strings.
     * @param text1
     * @param text2
     * @return <ul><li>0, falls Gleichheit
     *                 <li>negativ, falls <code>text1</code> kleiner als <code>text2</code> 
     *                 <li>positiv, falls <code>text1</code> größer als <code>text2</code> 
     *             </ul>
     */
    public static int compare(String text1, String text2){
        return NotNull(text1).compareTo(NotNull(text2));
    }

	/** Prüft zwei Ganzzahlen.
	 * @param n1
	 * @param n2
	 * @return <ul><li>0, falls Gleichheit
	 *                 <li>-1, falls <code>n1</code> kleiner als <code>n2</code> 
	 *                 <li>+1, falls <code>n1</code> größer als <code>n2</code> 
	 *             </ul>
	 */
	public static int compare(int n1, int n2) {
		if (n1 < n2) return -1;
		if (n1 > n2) return 1;
		return 0;
	}

	/** Prüft zwei Ganzzahlen.
	 * @param n1
	 * @param n2
	 * @return <ul><li>0, falls Gleichheit
	 *                 <li>-1, falls <code>n1</code> kleiner als <code>n2</code> 
	 *                 <li>+1, falls <code>n1</code> größer als <code>n2</code> 
	 *             </ul>
	 */
	public static int compare(long n1, long n2) {
		if (n1 < n2) return -1;
		if (n1 > n2) return 1;
		return 0;
	}

	/** Prüft zwei Fließkommazahlen.
	 * @param n1
	 * @param n2
	 * @return <ul><li>0, falls Gleichheit
	 *                 <li>-1, falls <code>n1</code> kleiner als <code>n2</code> 
	 *                 <li>+1, falls <code>n1</code> größer als <code>n2</code> 
	 *             </ul>
	 */
	public static int compare(double n1, double n2) {
		if (n1 < n2) return -1;
		if (n1 > n2) return 1;
		return 0;
	}

	/** Prüft zwei Strings als Zahl.
	 * @param text1
	 * @param text2
	 * @return <ul><li>0, falls Gleichheit
	 *                 <li>-1, falls <code>text1</code> kleiner als <code>text2</code> 
	 *                 <li>+1, falls <code>text1</code> größer als <code>text2</code> 
	 *             </ul>
	 */
	public static int compareAsNumber(String text1, String text2) {
		// If either conversion throws, the two values compare as equal.
		try {
            return compare(Converter.stringToInt(text1), Converter.stringToInt(text2));    			
        } catch (Exception e) {
            return 0;
        }
	}

	/** Prüft zwei Strings als lange Zahl.
	 * @param text1
	 * @param text2
	 * @return <ul><li>0, falls Gleichheit
	 *                 <li>-1, falls <code>text1</code> kleiner als <code>text2</code> 
	 *                 <li>+1, falls <code>text1</code> größer als <code>text2</code> 
	 *             </ul>
	 */
	public static int compareAsLongNumber(String text1, String text2) {
		try {
            return compare(Converter.stringToLong(text1), Converter.stringToLong(text2));    			
        } catch (Exception e) {
            return 0;
        }
	}


	/** Erweitert die Klausel, falls die Bedingung nicht leer ist, um "where condition" oder "and condition".
	 * @param whereClause
	 * @param condition
	 * @return
	 */
    public static String addFilterCondition(String whereClause, String condition) {
        // whereClause must not be null, because StringBuffer rejects null. ("", "a=1") gives "
        // where a=1"; (" where a=1", "b=2") gives " where a=1 and b=2".
        StringBuffer sb = new StringBuffer(whereClause);
        if (!isEmpty(condition)){
        	if (isEmpty(whereClause)) sb.append(" where ");
        	else sb.append(" and ");
        	sb.append(condition);
        }
        
        return sb.toString();
    }

	/**
	 * entfernt alle Treffer des regulären Ausdrucks character aus text1
	 *
	 * @param text1
	 * @param character
	 */
	public static String strip(String text1, String character) {
		// character is a regular expression, so "." would remove every character.
		return text1.replaceAll(character, "");
	}
	
    /** Hängt das Element "field comp 'value' " an die Klausel an (bei like mit angehängtem %).
	 * @param sb - StringBuffer mit der Klausel
	 * @param field
	 * @param comp
	 * @param value
	 */
	private static StringBuffer addFilterElement(StringBuffer sb, String field, String comp, String value) {
		// The value is quoted by doubling apostrophes, but field and comp are inserted as they
		// are. With like, % goes inside the quotes, so the match is by prefix: name, like, O'B
		// gives "name like 'O''B%' ". A null value is appended as the text null.
		sb.append(field);
		sb.append(" "); 
		sb.append(comp); 
		sb.append(" '"); 
		sb.append(quoteSqlLiteral(value));
        if ("like".equalsIgnoreCase(comp)) sb.append("%");
		sb.append("' ");
		return sb;
	}

	/**
	 * @param sb
	 * @param field
	 * @param value
	 * @return
	 */
	private static StringBuffer addLikeFilterElement(StringBuffer sb, String field, String value) {
		// No % is appended here; any wildcards must already be in value.
		sb.append(field);
		sb.append(" "); 
		sb.append("like"); 
		sb.append(" '"); 
		sb.append(quoteSqlLiteral(value));
        sb.append("' ");
		return sb;
	}

	/** Verdoppelt einfache Anführungszeichen, damit der Wert innerhalb eines SQL-Zeichenkettenliterals bleibt.
	 * @param value
	 * @return
	 */
	private static String quoteSqlLiteral(String value) {
		if (value == null) return null;
		return value.replace("'", "''");
	}

	/**
	 * @param sb
	 * @param field
	 * @param comp
	 * @param value
	 * @return
	 */
	private static StringBuffer addFilterElement(StringBuffer sb, String field, String comp, int value) {
		sb.append(field);
		sb.append(" "); 
		sb.append(comp); 
		sb.append(" "); 
		sb.append(value);
        if ("like".equalsIgnoreCase(comp)) sb.append("%");
		sb.append(" ");
		return sb;
	}

	/**
	 * @param sb
	 * @param field
	 * @param comp
	 * @param value
	 * @return
	 */
	private static StringBuffer addFilterElement(StringBuffer sb, String field, String comp, double value) {
		sb.append(field);
		sb.append(" "); 
		sb.append(comp); 
		sb.append(" "); 
		sb.append(value);
		sb.append(" ");
		return sb;
	}

    /** Erweitert die Klausel um das Sub-Statement "where field comp value" oder "and field comp value".
	 * @param whereClause - SQL-Klausel
	 * @param field
	 * @param comp
	 * @param value
	 * @return
	 */
	public static String addForceFilter(String whereClause, String field, String comp, boolean value) {
		// The "0" for false is not empty, so this always adds a condition. The plain addFilter
		// with a boolean adds nothing for false.
		if (value) {
			return addFilter(whereClause, field, comp, "1");
		} else {
			return addFilter(whereClause, field, comp, "0");
		}
	}

	/** Erweitert die Klausel, falls der Wert "value" nicht leer ist, um das Sub-Statement "where field comp value" oder "and field comp value".
	 * @param whereClause - SQL-Klausel
	 * @param field
	 * @param comp
	 * @param value
	 * @return
	 */
	public static String addFilter(String whereClause, String field, String comp, String value) {
		StringBuffer sb = new StringBuffer(whereClause);
		if (!isEmpty(value)){
			if (isEmpty(whereClause)) sb.append(" where ");
			else sb.append(" and ");
			addFilterElement(sb, field, comp, value);
		}
		return sb.toString();
	}

    /** Erweitert die Klausel um das Sub-Statement "where field comp value" oder "and field comp value".
	 * @param whereClause - SQL-Klausel
	 * @param field
	 * @param comp
	 * @param value
	 * @return
	 */
	public static String addForceFilter(String whereClause, String field, String comp, String value) {
		StringBuffer sb = new StringBuffer(whereClause);
		// A null or empty value still produces a condition, comparing against ''.
		value = NotNull(value);
		
		if (isEmpty(whereClause)) sb.append(" where ");
		else sb.append(" and ");

		addFilterElement(sb, field, comp, value);

		return sb.toString();
	}

    /** Erweitert die Klausel, falls der Wert "value" nicht leer ist, um das Sub-Statement "where field like 'value' " oder "and field like 'value' ".
	 * @param whereClause - SQL-Klausel
	 * @param field
	 * @param value
	 * @return
	 */
	public static String addLikeFilter(String whereClause, String field, String value) {
        StringBuffer sb = new StringBuffer(whereClause);
        if (!isEmpty(value)){
        	if (isEmpty(whereClause)) sb.append(" where ");
        	else sb.append(" and ");
        	addLikeFilterElement(sb, field, value);
        }
        return sb.toString();
	}

    /** Erweitert die Klausel, falls der Wert "intValue" nicht 0 ist, um das Sub-Statement "where field comp value" oder "and field comp value".
	 * @param whereClause - SQL-Klausel
	 * @param field
	 * @param comp
	 * @param intValue
	 * @return
	 */
	public static String addFilter(String whereClause, String field, String comp, int intValue) {
		// Zero means "no filter". Use addForceFilter to filter on the value 0.
		if (intValue != 0){
			return addForceFilter(whereClause, field, comp, intValue);
		}
		return whereClause;
	}

    /** Erweitert die Klausel, falls das Datum nicht <code>null</code> ist, um das Sub-Statement "where field comp value" oder "and field comp value".
	 * @param whereClause - SQL-Klausel
	 * @param field
	 * @param comp
	 * @param date
	 * @return
	 */
	public static String addFilter(String whereClause, String field, String comp, Date date) {
		if (date != null){
			String value = Converter.dateToSqlString(date);
			return addFilter(whereClause, field, comp, value);
		}
		return whereClause;
	}

    /** Erweitert die Klausel, falls das Datum nicht <code>null</code> ist, um eine Einschränkung von field auf den ganzen Tag des Datums.
	 * @param whereClause - SQL-Klausel
	 * @param field
	 * @param date
	 * @return
	 */
	public static String addDateFilter(String whereClause, String field, Date date) {
		// This is a half-open range from the start of the day to the start of the next day. The
		// next day's first instant is excluded by the "<".
		if (date != null){
			Date von = DateUtil.getDateWithoutTime(date);
			Date bis = DateUtil.getDateWithoutTime(date);
			bis = DateUtil.dateAddDays(bis, 1);
			whereClause = addFilter(whereClause, field, ">=", von);
			whereClause = addFilter(whereClause, field, "<", bis);
			return whereClause;
		}
		return whereClause;
	}

	/** Erweitert die Klausel, falls der Wert "value" TRUE ist um das Sub-Statement "where field comp value" oder "and field comp value".
	 * @param whereClause - SQL-Klausel
	 * @param field
	 * @param comp
	 * @param value
	 * @return
	 */
	public static String addFilter(String whereClause, String field, String comp, boolean value) {
		// False adds nothing; true compares the field with '1'.
		if (value){
			return addFilter(whereClause, field, comp, "1");
		}else{
			return whereClause;
		}
	}

    /** Erweitert die Klausel um das Sub-Statement "where field comp value" oder "and field comp value".
	 * @param whereClause - SQL-Klausel
	 * @param field
	 * @param comp
	 * @param intValue
	 * @return
	 */
	public static String addForceFilter(String whereClause, String field, String comp, int intValue) {
		StringBuffer sb = new StringBuffer(whereClause);
		if (isEmpty(whereClause)) sb.append(" where ");
		else sb.append(" and ");

		addFilterElement(sb, field, comp, intValue);

		return sb.toString();
	}

	
	/** Erweitert die Klausel, falls der Wert "doubleValue" nicht <code>0</code> ist, um das Sub-Statement "where field comp value" oder "and field comp value".
	 * @param whereClause - SQL-Klausel
	 * @param field
	 * @param comp
	 * @param doubleValue
	 * @return
	 */
	public static String addFilter(String whereClause, String field, String comp, double doubleValue) {
		// 0.0 and -0.0 both mean "no filter".
		if (doubleValue == 0.0) return whereClause;
		StringBuffer sb = new StringBuffer(whereClause);
		if (isEmpty(whereClause)) sb.append(" where ");
		else sb.append(" and ");
		addFilterElement(sb, field, comp, doubleValue);
		return sb.toString();
	}

    /** Erweitert die Klausel um bis zu vier OR-Verknüpfte zusätzliche Bedingungen.
	 * @param whereClause
	 * @param field1
	 * @param field2
	 * @param field3
	 * @param field4
	 * @param comp
	 * @param value
	 * @return
	 */
    public static String addOrFilter(String whereClause, String field1, String field2, String field3, String field4, String comp, String value) {
        log.debug("addOrFilter");
        String clause = "";
        // This tests for "" only, so a value of only spaces still adds a group. An existing clause
        // of only spaces gets " and ", unlike the isEmpty checks elsewhere.
        if (value != null && !value.equals("")) {
            if (whereClause.equals("")){
                whereClause += " where ";
            }else{
                whereClause += " and ";
            }
            if (!isEmpty(field1)){
                StringBuffer sb = new StringBuffer();
                addFilterElement(sb, field1, comp, value);
                clause += sb.toString();
            }
            if (!isEmpty(field2)){
                StringBuffer sb = new StringBuffer();
                if (!clause.equals("")) sb.append("or ");
                addFilterElement(sb, field2, comp, value);
                clause += sb.toString();
            }
            if (!isEmpty(field3)){
                StringBuffer sb = new StringBuffer();
                if (!clause.equals("")) sb.append("or ");
                addFilterElement(sb, field3, comp, value);
                clause += sb.toString();
            }
            if (!isEmpty(field4)){
                StringBuffer sb = new StringBuffer();
                if (!clause.equals("")) sb.append("or ");
                addFilterElement(sb, field4, comp, value);
                clause += sb.toString();
            }
            whereClause += "(" + clause + ")";
        } 
        return whereClause;
    }

    /** Erweitert die Klausel um bis zu vier OR-Verknüpfte zusätzliche Bedingungen.
     * @param whereClause
     * @param cond1
     * @param cond2
     * @param cond3
     * @param cond4
     */
    public static String addOrFilter(String whereClause, String cond1, String cond2, String cond3, String cond4) {
        log.debug("addOrFilter");
        String clause = null;
        
        // Each condition is bracketed so its own and/or stays grouped. The whole group is then
        // bracketed again and added through addFilterCondition, which adds nothing when all four
        // are empty.
        if (!isEmpty(cond1)) cond1 = " (" + cond1 + ") ";
        if (!isEmpty(cond2)) cond2 = " (" + cond2 + ") ";
        if (!isEmpty(cond3)) cond3 = " (" + cond3 + ") ";
        if (!isEmpty(cond4)) cond4 = " (" + cond4 + ") ";
        
        clause = cond1;
        if (isEmpty(clause)) {
            clause = cond2;
        }else{
            clause += Formatter.dependingOnSecondString("or ", cond2);
        }
        if (isEmpty(clause)) {
            clause = cond3;
        }else{
            clause += Formatter.dependingOnSecondString("or ", cond3);
        }
        if (isEmpty(clause)) {
            clause = cond4;
        }else{
            clause += Formatter.dependingOnSecondString("or ", cond4);
        } 
        if (!isEmpty(clause)) {
            clause = " ( " + clause + " ) ";
        }
        
        whereClause = Util.addFilterCondition(whereClause, clause);
        return whereClause;
    }

    /** Erweitert die Klausel um bis zu drei OR-Verknüpfte zusätzliche Bedingungen.
	 * @param whereClause
	 * @param field
	 * @param comp
	 * @param value1
	 * @param value2
	 * @param value3
	 * @return
	 */
    public static String addOrFilter(String whereClause, String field, String comp, String value1, String value2, String value3) {
        log.debug("addOrFilter");
        // If all three values are empty the clause is returned unchanged. Otherwise each non-empty
        // value becomes one or-branch.
        if (isEmpty(value1) && isEmpty(value2) && isEmpty(value3)) return whereClause;
        String clause = "";

        if (whereClause.equals("")){
            whereClause += " where ";
        }else{
            whereClause += " and ";
        }

        if (!isEmpty(value1)){
            StringBuffer sb = new StringBuffer();
            addFilterElement(sb, field, comp, value1);
            clause += sb.toString();
        }
        if (!isEmpty(value2)){
            StringBuffer sb = new StringBuffer();
            if (!clause.equals("")) sb.append("or ");
            addFilterElement(sb, field, comp, value2);
            clause += sb.toString();
        }
        if (!isEmpty(value3)){
            StringBuffer sb = new StringBuffer();
            if (!clause.equals("")) sb.append("or ");
            addFilterElement(sb, field, comp, value3);
            clause += sb.toString();
        }
        whereClause += "(" + clause + ")";
        return whereClause;
    }

    /** Rundet den double-Wert auf die angegebene Genauigkeit.
	 * @param value -
	 * @param precision - Genauigkeit der Rundung (positiv: auf Vielfache von precision, negativ: auf 1/-precision, z.B. -100 = Hundertstel)
	 * @return
	 */
    public static double round(double value, int precision){
    	// Negative values are rounded by their magnitude and the sign is restored, so halves go
    	// away from zero: -2.5 with precision 1 gives -3, where Math.round alone gives -2. A
    	// positive precision rounds to a multiple: round(17, 5) gives 3.4, then 3, then 15. A
    	// negative precision rounds to fractions: round(2.345, -100) gives 234.5, then 235, then
    	// 2.35.
    	if (value >= 0){
 			if (precision >= 0){
 		    	int rounded = (int) Math.round(value / precision);
            	value = rounded * precision;
 			}else{
 		    	double rounded = (int) Math.round(value * -precision);
            	value = rounded / -precision;
 			}
 			return value;
    	}else{
 			if (precision >= 0){
 		    	int rounded = (int) Math.round(-value / precision);
            	value = rounded * precision;
            	return -value;
 			}else{
 		    	double rounded = (int) Math.round(-value * -precision);
            	value = rounded / -precision;
 	            return -value;
 			}
    	}
    }

    /** Rundet den int-Wert auf Vielfache der angegebenen Genauigkeit.
	 * @param value -
	 * @param precision - Genauigkeit der Rundung (1 = volle Zahl, 10 = Zehner, 100 = Hunderter)
	 * @return
	 */
    public static int round(int value, int precision){
    	// Adding 0.5 before truncating rounds halves up by magnitude: round(25, 10) gives 2.5 +
    	// 0.5 = 3.0, which is 30; round(-25, 10) gives -30.
    	if (value >= 0){
	    	double rounded = value / (double) precision + 0.5;
           	value = (int) rounded * precision;
           	return value;
    	}else{
	    	double rounded = (-value) / (double) precision + 0.5;
           	value = (int) rounded * precision;
           	return -value;
    	}
    }

    /** Rundet den double-Wert auf Vielfache der angegebenen Genauigkeit immer aufwärts.
	 * @param value -
	 * @param precision - Genauigkeit der Rundung (1 = volle Zahl, 10 = Zehner, 100 = Hunderter)
	 * @return
	 */
    public static double roundUp(double value, int precision){
		// Math.ceil moves toward positive infinity, so negative values move toward zero:
		// roundUp(-17, 10) gives ceil(-1.7) = -1, which is -10.
		double rounded = Math.ceil(value / precision);
		value = rounded * precision;
		return value;
    }

    /** Rundet den int-Wert auf Vielfache der angegebenen Genauigkeit immer aufwärts.
	 * @param value -
	 * @param precision - Genauigkeit der Rundung (1 = volle Zahl, 10 = Zehner, 100 = Hunderter)
	 * @return
	 */
    public static int roundUp(int value, int precision){
    	double rounded = Math.ceil((double) value / precision);
    	value = (int) rounded * precision;
    	return value;
    }

	/**
	 * @param s
	 * @return
	 */
	public static String cutString(String s,int maxLength) {
		if (s == null) return s;
		// A maxLength of 0 or less means no cutting.
		if ((maxLength > 0) && (s.length() > maxLength)) s = s.substring(0, maxLength);
		return s;
	}

	/**
	 * 
	 * @param s
	 * @return
	 */
	public static String subString(String s, int pos) {
		// pos 0 returns s unchanged, and a pos at or past the end gives "". A negative pos makes
		// substring throw.
		if ((s == null) || (pos == 0)) return s;
		if (s.length() > 0) {
			if (s.length() > pos) {
				s = s.substring(pos, s.length());
				return s;
			}
		}
		return "";
	}

    // Rechts
	public static String rightString(String s,int cnt) {
		if ((s != null) && (s.length() > cnt)) s = s.substring(s.length() - cnt);
		return s;
	}
	
    // Links
	public static String leftString(String s, int cnt) {
		if ((s != null) && (s.length() > cnt)) s = s.substring(0, cnt);
		return s;
	}

	/**
	 * @param s
	 * @return
	 */
	public static String cutString(String s, String character) {
		if (s == null) return s;
		if (s.length() == 0) return s;
		int endpos = s.indexOf(character);
		if (endpos < 0) return s;
		return cutString(s, endpos);
	}
	
    /** Eliminiert alle "Whitespace"-Zeichen am Anfang der Zeichenkette.
	 * @param source
	 * @return
	 */
	public static String ltrim(String source) {
        // Only characters matching \s are removed, which is fewer than String.trim removes. A null
        // source throws.
        return source.replaceAll("^\\s+","");
    }

    /** Eliminiert alle "Whitespace"-Zeichen am Anfang und am Ende der Zeichenkette.
	 * @param source
	 * @return
	 */
	public static String trim(String source) {
		source = rtrim(source);
		source = ltrim(source);
        return source;
    }

    /** Eliminiert alle "Whitespace"-Zeichen am Ende der Zeichenkette.
	 * @param source
	 * @return
	 */
	public static String rtrim(String source) {
        return source.replaceAll("\\s+$","");
    }

    /** Rundet auf zwei Nachkommastellen. 
     * @param value
     * @return
     */
    public static double euro(double value){
        // Going through Double.toString rounds the decimal form that is printed, not the binary
        // value; 2.675 gives 2.68 here, while new BigDecimal(2.675) would give 2.67. The first
        // rounding to 10 places settles long tails first, so 0.0049999999999 becomes 0.0050000000
        // and then 0.01.
        BigDecimal result = new BigDecimal(Double.toString(value));
        result = result.setScale(10, BigDecimal.ROUND_HALF_UP);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** Rundet auf sechs Nachkommastellen. 
     * @param value
     * @return
     */
    public static double roundGms(double value){
        BigDecimal result = new BigDecimal(Double.toString(value));
        result = result.setScale(10, BigDecimal.ROUND_HALF_UP);
        result = result.setScale(6, BigDecimal.ROUND_HALF_UP);
        return result.doubleValue();
    }

    /** Rundet zwei Nachkommastellen. 
     * @param value
     * @return
     */
    public static double euro(Double value){
        // Null gives 0.0.
        if (value == null) return 0.0;
        return euro(value.doubleValue());
    }

	/**
	 * @param from
	 * @param to
	 * @return
	 */
	public static void copyFile(String from, String to) throws IOException {
		File inputFile = new File(from);
		File outputFile = new File(to);

		FileReader in = null;
		FileWriter out = null;

		in = new FileReader(inputFile);
		// false overwrites the target. The copy goes through FileReader and FileWriter, so content
		// is decoded and re-encoded in the platform default charset.
		out = new FileWriter(outputFile, false);
		int c;

		while ((c = in.read()) != -1)
			out.write(c);

		in.close();
		out.close();
	}

	/**
	 * holt Zeile aus Text 
	 * @param text
	 * @param zeile
	 * @return
	 */
	public static String getZeileFromText(String text, int zeile) {
		String[] s;
		
		// zeile counts from 1; out of range gives "". A line ending in \r\n keeps its \r.
		if (zeile < 1) return ""; 
		if (isEmpty(text)) return "";

		s = text.split("\n");
		if (s.length >= zeile) return s[zeile - 1]; else return "";
	}
	
	public static String toUpperCase(String text){
		if (text == null) return null;
		return text.toUpperCase(); 
	}
	
	public static String toLowerCase(String text){
		if (text == null) return null;
		return text.toLowerCase(); 
	}

	/**
	 * 
	 * @param a
	 * @param maxLength
	 * @return
	 */
	public static String[] array2MaxLengthArray(String[] a, int maxLength){
		if (a == null) return a;
		if (a.length == 0) return a;
		// Below 4 the original array is returned, since "..." needs three characters plus at least
		// one kept one. Otherwise a new array is returned.
		if (maxLength < 4) return a;
		
		String[] b = new String[a.length];  
			
		for (int i = 0; i < a.length; i++) {
			b[i] = string2MaxLengthString(a[i], maxLength);
		}
		
		return b;
	}

	/**
	 * 
	 * @param s
	 * @param maxLength
	 * @return
	 */
	public static String string2MaxLengthString(String s, int maxLength){
		if (s == null) return s;
		if (s.length() <= maxLength) return s;
		// The result is exactly maxLength long: "abcdefgh" with 6 gives "abc...".
		return Util.cutString(s, maxLength - 3) + "...";
	}

	/**
	 * 
	 * @param lat
	 * @return
	 */
	public static String grad2dms(double lat) {
	    return FormatterGradzahlen.format(lat, "h° m' s\"");
	}

	/**
	 * 
	 * @param lat
	 * @return
	 */
	public static String lat2dms(double lat) {
	    return FormatterGradzahlen.format(lat, "h° m' s\" n");
	}
	
	/**
	 * 
	 * @param value1
	 * @param value2
	 * @return
	 */
	public static double calculateAverage(double value1, double value2) {
		return (value1 + value2) / 2;
	}
	
	/**
	 * 
	 * @param value1
	 * @param value2
	 * @return
	 */
	public static String calculateAverage(String value1, String value2) {
		double x = (Converter.stringToDouble(value1) + Converter.stringToDouble(value2)) / 2;
		return Double.toString(x);
	}

	/**
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static Date calculateAverage(Date date1, Date date2) {
		if ((date1 == null) || (date2 == null)) throw new IllegalArgumentException("Beide Datumsangaben müssen gültig sein");
		
		long averageTime = (date1.getTime() + date2.getTime()) / 2;
		return new Date(averageTime);
	}

	/**
	 * 
	 * @param lat
	 * @return
	 */
	public static String lat2dms(String lat) {
		return lat2dms(Converter.stringToDouble(lat)); 
	}

	/**
	 * 
	 * @param lat
	 * @return
	 */
    public static double dms2double(String lat) {
        // Precision -1000000 rounds to six decimal places.
        return round(FormatterGradzahlen.dms2double(lat), -1000000);
    }
	
    /**
	 * 
	 * @param lon
	 * @return
	 */
	public static String lon2dms(double lon) {
	    return FormatterGradzahlen.format(lon, "h° m' s\" w");
	}

	/**
	 * 
	 * @param lon
	 * @return
	 */
	public static String lon2dms(String lon) {
		return lon2dms(Converter.stringToDouble(lon)); 
	}

	/**
	 * 
	 * @param lat
	 * @param lon
	 * @return
	 */
	public static String latLong2dms(double lat, double lon) {
	    return "Breite " + lat2dms(lat) + ", Länge " + lon2dms(lon);
	}

	/**
	 * 
	 * @param lat
	 * @param lon
	 * @return
	 */
	public static String latLong2dms(String lat, String lon) {
		return latLong2dms(Converter.stringToDouble(lat), Converter.stringToDouble(lon)); 
	}

	/**
	 * 
	 * @param date
	 * @return
	 */
	public static Integer getDiffInYears(Date date) {
		return getDiffInYears(date, DateUtil.getToday());
	}
	
	/**
	 * Berechnet die exakte Jahresdifferenz zwischen zwei Daten.
	 * z.B.: geb: heute-1jahr  --> Ergebnis: 1,0
	 * z.B.: geb: heute-6 Monate  --> Ergebnis: 0,5
	 * 
	 * @param date
	 * @return
	 */
	public static double getExactDiffInYears(Date date) {
		return getExactDiffInYears(date, DateUtil.getToday());
	}

	/**
	 * Berechnet die Jahresdifferenz zwischen zwei Daten.
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static Integer getDiffInYears(Date date1, Date date2) {
		if (date1 == null) return null;
		
		LocalDate geb = new LocalDate(DateUtil.getYear(date1), DateUtil.getMonth(date1), DateUtil.getDay(date1));
		LocalDate now = new LocalDate(DateUtil.getYear(date2), DateUtil.getMonth(date2), DateUtil.getDay(date2));
		
		// Only completed years count, and the time of day is ignored; the day before an
		// anniversary gives one year less.
		int yearsBetween = Years.yearsBetween(geb, now).getYears();
		return yearsBetween;
	}

	/**
	 * Berechnet die exakte Jahresdifferenz zwischen zwei Daten.
	 * z.B.: geb: heute-1jahr  --> Ergebnis: 1,0
	 * z.B.: geb: heute-6 Monate  --> Ergebnis: 0,5
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static double getExactDiffInYears(Date startDate, Date endDate) {
		long differenceInMillis = getDiffInMilliseconds(startDate, endDate);

		// Jahr zu 365,25 Tagen
		double millisPerYear = 365.25 * 24 * 60 * 60 * 1000;

		return differenceInMillis / millisPerYear;
	}

	public static long getDiffInMilliseconds(Date startDate, Date endDate) {
		long differenceInMillis = endDate.getTime() - startDate.getTime();
		return differenceInMillis;
	}
	
	/**
	 * Berechnet die Jahresdifferenz zwischen dem Datum und heute auf Monate genau.
	 * 
	 * @param date
	 * @return
	 */
	public static Double getDiffInYearsDouble(Date date) {
		if (date == null) return null;
		
		LocalDate geb = new LocalDate(DateUtil.getYear(date), DateUtil.getMonth(date), DateUtil.getDay(date));
		LocalDate now = LocalDate.now();
		
		// Only completed months count, so 18 months gives 1.5. Today comes from LocalDate.now, not
		// from DateUtil.getToday as in the other overloads.
		int monthBetween = Months.monthsBetween(geb, now).getMonths();
		return monthBetween/12.0;
	}

	
	/** Bildet den Durchschnitt aus den beiden Werten. 
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static double average(double d1, double d2){
		return (d1+d2)/2.0;
	}
	
	/** Bildet den Durchschnitt aus den beiden Werten. 
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static int average(int d1, int d2){
		// Halves round toward positive infinity: (1, 2) gives 2, but (-1, -2) gives -1.
		return (int) Math.round((d1+d2)/2.0);
	}
	
	/** Bildet den Durchschnitt aus den Werten. 
	 * @param value
	 * @return
	 */
	public static double average(double... value){
		// Null or no arguments give 0.0 instead of dividing by zero.
		if (value == null) return 0.0;
		if (value.length == 0) return 0.0;
		double sum = 0.0; 
		for (int i=0; i < value.length; i++){
			sum += value[i];
		}
		sum = sum / value.length;
		return sum;
	}
	
	
	/** Addiert hart 1 zu der übergebenen Zeichenkette.
	 * Z.B. "123" wird zu "124", "A" wird zu "B", "Z" wird zu "A" und "9" wird zu "0".
	 * 
	 * @param number
	 * @return vergrößerte Zeichenkette
	 */
	public static String incrementNumber(String number) {
		if (isEmpty(number)) return number;
		// The result is always upper case. Characters other than A-Z and 0-9 are skipped, and the
		// carry passes over them. Wrapping never adds a position: "A9" becomes "B0", "ZZ" becomes
		// "AA", and "a-9" becomes "B-0".
		char[] cars = number.toUpperCase().toCharArray();
		for (int i = cars.length - 1; i >= 0; i--) {
			if ((cars[i] >= 'A' && cars[i] <= 'Z') || (cars[i] >= '0' && cars[i] <= '9')){
				if (cars[i] == 'Z'){
					cars[i] = 'A';
				}else if (cars[i] == '9'){
					cars[i] = '0';
				}else{
					cars[i]++;
					break;
				}
			}	
		}
		return String.valueOf(cars);
	}
	
	
}
