/*
 * Signals internal failures: a missing file, a PDF error, or an unknown parameter. getMessage
 * builds a German message for each ErrorType from whichever of filename, id and details the chosen
 * constructor set.
 */
package de.alvozo.common.exceptions;

public class InternalErrorException extends Exception {

	private static final long serialVersionUID = 1L;
	private ErrorType errorType;
	private String filename;
	private String details;
	private int id;
	
	public enum ErrorType {
		fileNotFound,
		pdfError,
		parameterNotFound,
		stringParameterNotFound;
	};
	
	public InternalErrorException(ErrorType errorType, int id) {
		this.errorType = errorType;
		this.id = id;
		details = "";
	}
	
	public InternalErrorException(ErrorType errorType, String filename) {
		this.errorType = errorType;
		this.filename = filename;
		details = "";
	}

	public InternalErrorException(ErrorType errorType, String filename,String details) {
		this.errorType = errorType;
		this.filename = filename;
		this.details = details;
	}

	public String getMessage() {
		
		switch (errorType) {
			case fileNotFound:
				return "Die Datei '" + filename + "' existiert nicht. " + details;
			case parameterNotFound:
				return "Der Parameter mit der ID '" + id + "' existiert nicht.";
			case stringParameterNotFound:
				// Reads the parameter name from details, so it needs the three-argument
				// constructor. The other two constructors set details to "", which gives empty
				// quotes here.
				return "Der Parameter '" + details + "' existiert nicht.";
			case pdfError:
				return "Fehler beim Erzeugen des PDF Dokuments. "+details;
			default:
				return "";
		}
	}
	
	public ErrorType getErrorCode() {
		return errorType;
	}
}
