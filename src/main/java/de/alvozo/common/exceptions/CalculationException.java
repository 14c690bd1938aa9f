/*
 * Signals a calculation failure whose getMessage returns exactly the text passed in.
 */
package de.alvozo.common.exceptions;

public class CalculationException extends Exception {
	private static final long serialVersionUID = 1L;
	private String text;

	public CalculationException(String s) {
		super();
		text = s;
	}

	public String getMessage() {
		return text;
	}

}
