/*
 * Signals that a user aborted a batch job. getMessage returns a fixed German default text, or the
 * text passed to the constructor instead.
 */
package de.alvozo.common.exceptions;

public class AbortBatchException extends Exception {
	private static final long serialVersionUID = 1L;
	private String text = "Der Batchjob wurde durch den Benutzer abgebrochen.";

	public AbortBatchException() {}
	
	public AbortBatchException(String text) {
		this.text = text;
	}
	
	public String getMessage() {
		return text;
	}

}
