/*
 * Signals a validation failure whose getMessage returns exactly the text passed in.
 */
package de.alvozo.common.exceptions;

public class ValidationException extends Exception {

	private static final long serialVersionUID = 1L;
	private String text;
	
	public ValidationException(String text) {
		super();
		this.text = text;
	}

	public String getMessage() {
		return text;
	}
}
