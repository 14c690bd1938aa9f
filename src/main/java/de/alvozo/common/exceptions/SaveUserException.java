/*
 * Signals why saving a user failed. Its four error types map in getMessage to fixed German
 * sentences, each worded the same as the like-named DatabaseException type.
 */
package de.alvozo.common.exceptions;

public class SaveUserException extends Exception {

	private static final long serialVersionUID = 1L;
	private ErrorType errorType;
	
	public enum ErrorType {
		userExists,
		userInvalid,
		illegalPassword,
		technicalError;
	};
	
	public SaveUserException(ErrorType errorType) {
		this.errorType = errorType;
	}

	public String getMessage() {
		
		switch (errorType) {
			case userExists:
				return "Dieser Benutzer existiert bereits.";
			case userInvalid:
				return "Es sind nicht alle Pflichtfelder gefüllt.";
			case illegalPassword:
				return "Das neue Passwort ist nicht gültig.";
			case technicalError:
				return "Es ist ein technischer Fehler aufgetreten.";
			default:
				return "";
		}
	}
	
	public ErrorType getErrorCode() {
		return errorType;
	}
}
