/*
 * Signals failure to reach the server or to log in, with three error types that getMessage maps to
 * fixed German sentences. getErrorCode returns the type for callers that branch on it.
 */
package de.alvozo.common.exceptions;

public class ServerException extends Exception {
	
	private static final long serialVersionUID = 1L;
	private ErrorType errorType;
	
	public enum ErrorType {
		CommunicationException,
		NamingException,
		AuthenticationException;
	};
	
	public ServerException(ErrorType errorType) {
		this.errorType = errorType;
	}

	public String getMessage() {
		
		switch (errorType) {
			case CommunicationException:
				return "Es kann keine Verbindung zum Server hergestellt werden.";
			case NamingException:
				return "Der Applikationsserver kann nicht erreicht werden.";
			case AuthenticationException:
				return "Login war nicht erfolgreich.";
			default:
				return "";
		}
	}
	
	public ErrorType getErrorCode() {
		return errorType;
	}
}
