/*
 * Signals a migration failure with a single ErrorType, FATAL_ERROR, which getMessage maps to a
 * fixed German sentence.
 */
package de.alvozo.common.exceptions;

public class MigrationException extends Exception {
	
	private static final long serialVersionUID = 1L;
	private ErrorType errorType;
	
	public enum ErrorType {
		FATAL_ERROR,
		;
	};
	
	public MigrationException(ErrorType errorType) {
		this.errorType = errorType;
	}

	public String getMessage() {
		
		switch (errorType) {
			case FATAL_ERROR:
				return "Bei der Migration ist ein schwerwiegender Fehler aufgetreten.";
			default:
				return "";
		}
	}
	
	public ErrorType getErrorCode() {
		return errorType;
	}
}
