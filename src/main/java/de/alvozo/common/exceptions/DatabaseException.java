/*
 * Carries a DatabaseException.ErrorType plus optional detail text or a cause, and builds a German
 * user message from them on demand. getMessage picks a fixed sentence for the type. When a cause
 * is held, it takes the cause's message as the details, or the class name if that message is
 * empty. It then appends any non-empty details on a new line. getErrorCode exposes the type so
 * callers can branch on it.
 */
package de.alvozo.common.exceptions;

import de.alvozo.common.core.ClassUtils;
import de.alvozo.common.core.Util;

public class DatabaseException extends Exception {

	private static final long serialVersionUID = 1L;
	private ErrorType errorType;
	private String details;
	/**
	 * Cause from the third constructor. When it is set, getMessage overwrites details from it on
	 * every call.
	 */
	private Exception e;
	
	public enum ErrorType {
		objectExists,
		lockError,
		technicalError,
		constraintViolation,
		userExists,
		userInvalid,
		illegalPassword,
		authorizationFailed,
		illegalUser,
		passwordsDiffer,
		objectDoesNotExist,
		notSaveable,
		migration,
		notSupported,
		objectInvalid,
		calculationFailed,
		customText;
	};
	
	public DatabaseException(ErrorType errorType) {
		this.errorType = errorType;
		details = "";
	}
	
	public DatabaseException(ErrorType errorType,String details) {
		this.errorType = errorType;
		this.details = details;
	}

	/**
	 * With a non-null cause, details stays null until getMessage fills it from the cause.
	 */
	public DatabaseException(ErrorType errorType,Exception e) {
		this.errorType = errorType;
		this.e = e;
	}

	public String getMessage() {
		String ret = "";
		
		switch (errorType) {
			case objectExists:
				ret = "Dieses Object existiert bereits.";
				break;
			case lockError:
				ret = "Der Datensatz wurde zeitgleich durch einen anderen Benutzer geändert. Bitte führen Sie zunächst einen Refresh durch, bevor Sie erneut speichern.";
				break;
			case constraintViolation:
				ret = "Integritätsverletztung.\nEntweder haben sie versucht einen Wert zu speichern,\nden es schon gibt, oder Sie haben versucht\neinen Datensatz zu löschen, der noch von\nanderen Datensätzen referenziert wird.";
				break;
			case technicalError:
				ret = "Es ist ein technischer Fehler aufgetreten.";
				break;
			case userExists:
				ret = "Dieser Benutzer existiert bereits.";
				break;
			case userInvalid:
				ret = "Es sind nicht alle Pflichtfelder gefüllt.";
				break;
			case illegalPassword:
				ret = "Das neue Passwort ist nicht gültig.";
				break;
			case authorizationFailed:
				ret = "Sie haben keine Berechtigung für diese Funktion.";
				break;
			case illegalUser:
				ret = "Der Benutzer existiert nicht im System.";
				break;
			case passwordsDiffer:
				ret = "Das neue Passwort und die Wiederholung des neuen Passworts sind unterschiedlich.";
				break;
			case objectDoesNotExist:
				ret = "Das Objekt, das verändert werden soll, existiert nicht.";
				break;
			case notSaveable:
				ret = "Es sind Validierungsfehler aufgetreten.";
				break;
			case notSupported:
				ret = "Dieser Methodenaufruf wird nicht unterstützt.";
				break;
			case migration:
				ret = "Migrationsfehler.";
				break;
			case objectInvalid:
				ret="Validierungsfehler.";
				break;
			case calculationFailed:
				ret="Fehler bei der Berechnung.";
				break;
			// Adds no text, so the result is a line break plus the details, or empty when there
			// are no details.
			case customText:
				ret="";
				break;
		}
			// Example: objectExists with a cause whose message is empty yields the objectExists
			// sentence, a line break, "Fehlertyp: " and the cause's class name.
			if (e != null) {
				details = e.getMessage();
				if (Util.isEmpty(details))
					details = "Fehlertyp: " + ClassUtils.getClassName(e.getClass());
			}
			if (!Util.isEmpty(details))
				ret += "\n" + Util.NotNull(details);

		return ret;
	}
	
	public ErrorType getErrorCode() {
		return errorType;
	}
}
