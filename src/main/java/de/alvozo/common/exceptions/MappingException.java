/*
 * Reports a failed lookup in a domain mapping: an unknown id, index or text, or a domain that was
 * not initialised. Each constructor sets the error type its arguments imply, except the one taking
 * an explicit ErrorType, which is the only way to get illegalIndex. getMessage builds a German
 * text that names the domain and the offending value.
 */
package de.alvozo.common.exceptions;

public class MappingException extends Exception {
	private static final long serialVersionUID = 1L;
	private ErrorType errorType;
	private String domain;
	private int id;
	private String text;
	
	public enum ErrorType {
		
		illegalIndex,
		
		illegalId,
		
		illegalText,
		
		illegalDomain;
	};

	public MappingException(String domain) { 
		this.domain = domain;
		errorType = ErrorType.illegalDomain;
	}

	public MappingException(
			String domain, 
			int id) { 
		this.domain = domain;
		this.id = id;
		errorType = ErrorType.illegalId;
	}
	
	public MappingException(
			String domain, 
			ErrorType errorType, 
			int id) { 
		this.domain = domain;
		this.id = id;
		this.errorType = errorType;
	}

	public MappingException(
			String domain,
			String text) { 
		this.domain = domain;
		this.text = text;
		errorType = ErrorType.illegalText;
	}

	public String getMessage() {
		// errorType is null only if the explicit-type constructor was given null.
		if (errorType == null) return "unbekannte Domäne";
		
		switch (errorType) {
			case illegalId:
				return "Zur ID '" + id + "' gibt es keine Abbildungsvorschrift für die Domäne '"+
					domain + "'.\nAchtung: Ein Speichern der Daten kann zu irreversiblen Schäden führen.";
			// The index value is held in the id field.
			case illegalIndex:
				return "Zum Index '" + id + "' gibt es keine Abbildungsvorschrift für die Domäne '"+
					domain + "'.\nAchtung: Ein Speichern der Daten kann zu irreversiblen Schäden führen.";
			case illegalText:
				return "Zum Text '" + text + "' gibt es keine Abbildungsvorschrift für die Domäne '"+
					domain + "'.";
			case illegalDomain:
				return "Die Domäne '"+domain+"' wurde nicht initialisiert.";
			default:
				return "";
			}
	}

	public ErrorType getErrorCode() {
		return errorType;
	}
}
