/*
 * Holds a technical error text. The two-argument form appends " Fehlertyp: ", the cause's class
 * name and, if present, the cause's message.
 */
package de.alvozo.common.exceptions;

import de.alvozo.common.core.ClassUtils;

public class TechnicalException extends Exception {

	private static final long serialVersionUID = 1L;
	String text;

	public TechnicalException(String text) {
		super();
		this.text = text;
	}

	public TechnicalException(String text, Exception e) {
		super();
		String message = "";
		if (e != null) {
			message = " Fehlertyp: " + ClassUtils.getClassName(e.getClass());
			if (e.getMessage() != null)
				message += " " + e.getMessage();
		}
		// With a null cause the text still gets two trailing spaces, so "abc" becomes "abc  ".
		this.text = text + " " + message;
	}

	public String getMessage() {
		return text;
	}

}
