package de.alvozo.common.core;

import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.exceptions.TechnicalException;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Klasse, welche Methoden für das Token Resolving zur Verfügung stellt.
 * Es können Tokens definiert werden, welche bei der Generierung von Serienbrief ersetzt werden sollen.
 * 
 *
 */
public class TokenReplacer {
	
	
	/**
	 * These are token names without the surrounding sign, matching the keys that getNewTokenMap
	 * produces.
	 */
	public static String TOKEN_VORNAME = "VORNAME";
	public static String TOKEN_NACHNAME = "NACHNAME";
	public static String TOKEN_GEBURTSDATUM = "GEBURTSDATUM";
	public static String TOKEN_WAGNISMENGE_FORMATTED = "@WAGNISMENGE@";
	
	
	
	/**
	 * Extrahiert tokens aus einem String
	 * 
	 * @param text
	 * @param sign
	 * @return
	 */
	public static Map<String,String> getNewTokenMap(String text,String sign){
		
		// sign goes into the regex unquoted, so regex metacharacters in it keep their regex
		// meaning. ".*?" takes the shortest match and does not cross line breaks. With "@", "@A@
		// @B@" gives A and B, and "@A@B@" gives only A.
		Pattern pattern = Pattern.compile(sign+"(.*?)"+sign);


		Map<String, String> map=new HashMap<>();

		//Extract all tokens from the text
		Matcher m = pattern.matcher(text);
		while(m.find()) {
		    
		    String token=m.group(1);
		    // The default value restores the original marker, so replaceTokens leaves an
		    // unresolved token unchanged and areTokensToBeReplaced still finds it.
		    String value=sign+token+sign;//Use the token as default value
		    
			// A token that appears more than once yields a single entry.
			map.put(token, value);
		    
		}
		
		return map;
	}
	
    /**
    * Adds all Tokens to a Tokenmap found in the text.
    * 
    * @param map Map in which the tokens are to be stored
    * @param text String that the tokens are to be extracted from
    * @param sign Sign that the tokens are surrounded with  
    * @return Map with tokens and (default) values
    */	
	public static Map<String,String> addToTokenMap(Map<String,String> map,String text,String sign){
		
		Pattern pattern = Pattern.compile(sign+"(.*?)"+sign);

		//Extract all tokens from the text
		Matcher m = pattern.matcher(text);
		while(m.find()) {
		    
		    String token=m.group(1);
		    String value=sign+token+sign;//Use the token as default value
		    
			// An existing entry with the same key is overwritten by the default, which discards
			// any value already resolved for it.
			map.put(token, value);
		    
		}
		
		return map;
	}

	/**
	 * Returns the string value of a token through introspection
	 * 
	 * @param token
	 * @param object
	 * @return
	 */
	public static String getTokenValue(String token,Object object) throws TechnicalException{
		
		//Use Introspection
		String string=Introspection.getStringValue(object, token,0,true);
		return string;
		
		
		
		
	}
	
	/**
	 * Method to set certain predefined Values
	 * 
	 * @param map
	 * @param object
	 */
	public static void setPredefinedValues(Map<String,String> map,Object object){
		
		// Only Personendaten is handled. A key is filled only if it is already in the map and the
		// field is non-empty; otherwise its default stays.
		if (object instanceof Personendaten){
			Personendaten obj=(Personendaten)object;
			
			if (map.containsKey(TOKEN_VORNAME) && !Util.isEmpty(obj.getVorname())) map.put(TOKEN_VORNAME,obj.getVorname());
			if (map.containsKey(TOKEN_NACHNAME) && !Util.isEmpty(obj.getNachname())) map.put(TOKEN_NACHNAME,obj.getNachname());
			// The emptiness test uses getGeburtsdatum, but the stored value comes from
			// getGeburtsdatumString.
			if (map.containsKey(TOKEN_GEBURTSDATUM) && !Util.isEmpty(obj.getGeburtsdatum())) map.put(TOKEN_GEBURTSDATUM,obj.getGeburtsdatumString());
			
		}
		
	}
	
	
	
	public static String replaceTokens(String text,Map<String,String> map,String sign){
		
		// String.replace is literal. HashMap order is unspecified, so a value that contains
		// another marker may or may not be replaced.
		for (String key:map.keySet()){
			String value=map.get(key);
			text=text.replace(sign+key+sign, value);
		}
		
		return text;
	}



	public static boolean areTokensToBeReplaced(Map<String, String> tokenmap,
			String sign) {
		// A null or empty map means nothing is left to replace.
		if (tokenmap==null || tokenmap.values().size()==0) return false;

		for (String value:tokenmap.values()){
			// Any value that still contains the sign counts as unresolved, including a resolved
			// value whose own text contains the sign.
			if (value.contains(sign)) return true;
		}

		return false;



	}
	

}
