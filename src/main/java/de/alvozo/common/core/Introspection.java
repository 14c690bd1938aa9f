package de.alvozo.common.core;

import de.alvozo.common.exceptions.TechnicalException;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.regex.Matcher;

/**
 * Klasse mit verschiedenen generischen Methoden
 *
 */ 
public class Introspection {

	/**
	 * Text auf Tokens untersuchen und diese durch Eigenschaften des Objektes ersetzen.
	 * 
	 * @param tokenObject Objekt, dessen Getter die Werte liefern
	 * @param text Textbestandteil mit Tokens "%%...%%"
	 * @return neuer String mit eingesetzten Daten
	 */
	public static String substitute(Object tokenObject, String text) {

		// Only methods declared in the object's own class are scanned. Inherited getters are
		// ignored, and private ones fail on invoke.
		Method[] methodArray = tokenObject.getClass().getDeclaredMethods(); // Alle methoden der Klasse holen
		
		Object[] params = null;
		String value = null;
		int intValue = 0; // der Wert als int, z.B. für RTF-String bei Nummern und Daten
		
		// Für jede Getter-Methode des Objekts
		for (Method m : methodArray) {
			// Each method has its own try, so one failing getter does not stop the remaining
			// substitutions.
			try {
				value = "";
				intValue = 0;
				String token = null;
				m.getReturnType();
				
				// Servicemethode für formatierte Strings
				if (m.getName().startsWith("get")) {
					// getVorname becomes token "VORNAME" and replaces "%%VORNAME%%". Tokens in the
					// text must be uppercase to match.
					token= m.getName().substring(3).toUpperCase();
					// A null argument array means no arguments. Getters that expect parameters
					// throw and are skipped.
					Object ret = m.invoke(tokenObject,params);
					if (ret instanceof Integer){
						value= Formatter.reportNumber((Integer)ret);
						intValue = (Integer)ret;
					}
					else if (ret instanceof Double){
						value= Formatter.reportNumber((Double)ret);
					}
					else if (ret instanceof String){
						value= (String)ret;
					}
					else if (ret instanceof Date){
						value= Converter.dateToString((Date)ret);
					}	
				
				// Servicemethode für Booleans
				} else if (m.getName().startsWith("is")) {
					Object ret = m.invoke(tokenObject,params);
					token = m.getName().substring(2).toUpperCase();
					if (ret instanceof Boolean){
						value = Converter.booleanToGuiString((Boolean) ret);
					}
				}
				
				// Wert des Tokens ersetzen, RTF-Abhängig
				if (!Util.isEmpty(token)){
					// quoteReplacement keeps '$' and '\' in the value literal. Unhandled return
					// types leave value "" and blank out the token.
					text = text.replaceAll("%%" + token +"%%", value == null ? null : Matcher.quoteReplacement(value));
					// "%%@ANZAHL@%%" receives the raw Integer, e.g. 12 gives "12". Non-Integer
					// getters give "0".
					text = text.replaceAll("%%@" + token +"@%%", Integer.toString(intValue));
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return text;
	}
	
	/**
	 * liefert aus einem Datenobjekt den Wert der Methode als Objekt
	 * 
	 * @param object
	 * @param varName
	 * @param maxLength falls > 0, dann wird der Methodenname auf maxLength begrenzt
	 * @return Objekt
	 */
	public static Object getValue(Object object, String varName, int maxLength) throws TechnicalException {
		// The first matching method in getDeclaredMethods order wins, and that order is not
		// specified.
		Method[] methodArray =  object.getClass().getDeclaredMethods(); // Alle methoden der Klasse holen
		Object[] params = null;
		
		try {
			for (Method m : methodArray) {
				
				// Servicemethode für formatierte Strings
				if (m.getName().startsWith("get")) {
				    
					String token= m.getName().substring(3).toUpperCase();
					// After truncation, two getters whose names share the first maxLength
					// characters match the same varName.
					if (maxLength > 0){
						token= Util.cutString(token, maxLength);
					}
					if (token.equalsIgnoreCase(varName)){
						return m.invoke(object,params);
					}
				
				// Servicemethode für Booleans
				} 
				if (m.getName().startsWith("is")) {
					String token = m.getName().substring(2).toUpperCase();
					if (maxLength > 0){
						token= Util.cutString(token, maxLength);
					}
					if (token.equalsIgnoreCase(varName)){
						return m.invoke(object,params);
					}					
				}
			}
		} catch (Exception e) {
			// Any failure, including an exception thrown inside the getter, surfaces as this "no
			// variable" message.
			throw new TechnicalException ("Das Objekt '"+ object.getClass()+ "' enthält keine Variable mit dem Namen '" + varName + "'");
		}
		
		// Returns null when no method matches, without throwing.
		return null;

	}
	
	/**
	 * liefert den aufgrund eines methodenname ermittelten Wert als String
	 * 
	 * @param object
	 * @param varName
	 * @param maxLength ist die Länge > 0 angegeben, dann wird der Methodenname für den Vergleich auf diese Länge beschnitten
	 * @param formatted es wird bei Zahlen der Wert formatiert (mit PunktTrenner) oder nicht
	 * @return String
	 */
	public static String getStringValue(Object object, String varName, int maxLength, boolean formatted) throws TechnicalException {
		Object result = getValue(object, varName, maxLength);
		if (result == null)
			return null;
		if (result instanceof String){
			return (String) result;
		}
		else if (result instanceof Date){
			return Converter.dateToString((Date)result);
		}
		else if (result instanceof Integer && ! formatted){
			return Converter.intToString((Integer)result);
		}
		else if (result instanceof Integer && formatted){
			return Formatter.reportNumber((Integer)result);
		}
		else if (result instanceof Long && ! formatted){
			return Converter.longToString((Long) result);
		}
		else if (result instanceof Long && formatted){
			return Formatter.reportNumber((Long)result);
		}
		else if (result instanceof Double){
			return Formatter.reportNumber((Double)result);
		}
		else if (result instanceof Boolean){
			return Converter.booleanToString((Boolean)result);
		}
		else {
			// Unhandled types give null, the same as a missing variable.
			return null;
		}
	}
	
	/**
	 * Wert zu einem String konvertieren und dabei für Word Felder \r statt \n nehmen.
	 * 
	 * @param object
	 * @param varName
	 * @param formatted
	 * @return String mit Zeilenumbrüchen im Word-Format
	 * @throws TechnicalException 
	 */
	public static String getMsWordStringValue(Object object, String varName, boolean formatted) throws TechnicalException {
		// Word field names are limited to 20 characters, so lookups compare only that prefix.
		int MAX_WORD_FIELDNAME_LENGTH = 20; // Feldlängenbeschreibung in MS WORD
		String result = getStringValue(object, varName, MAX_WORD_FIELDNAME_LENGTH, formatted);
		
		// Zeilenumbrüche für Word vereinheitlichen
		if (result != null){
			// "\r\n" must be replaced first, otherwise the next step turns it into "\r\r". For
			// example, "a\r\nb\nc" becomes "a\rb\rc".
			result= result.replace("\r\n", "\r");
			result= result.replace("\n", "\r");
		}
		return result;
	}	
}
