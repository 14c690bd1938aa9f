/*
 * Describes a failure while creating a report by ErrorType, the report name and optional details,
 * and turns them into a German message. The constructor taking an exception uses that exception's
 * message as details, or its class name when the message is empty.
 */
package de.alvozo.common.exceptions;

import de.alvozo.common.core.ClassUtils;
import de.alvozo.common.core.Util;

public class ReportException extends Exception {

	private static final long serialVersionUID = 1L;
	private ErrorType errorType;
	
	public enum ErrorType {
		TechnicalError;
	};
	
	private String details = null;
	private String report = null;
	
	public ReportException(ErrorType errorType, String report, String details) {
		this.errorType = errorType;
		this.report = report;
		this.details = details;
	}
	
	public ReportException(ErrorType errorType, String report) {
		this(errorType, report, "");
	}
	
	public ReportException(ErrorType errorType, String report, Exception e) {
		this(errorType, report);
		if (!Util.isEmpty(e.getMessage()))
			details = e.getMessage();
		else
			details = ClassUtils.getClassName(e.getClass());
	}

	public String getMessage() {
		StringBuffer sb = new StringBuffer();
		
		switch (errorType) {
			case TechnicalError:
				sb.append("Beim Erstellen des Reports ist ein technischer Fehler aufgetreten.");
				break;
		}
		// Example: TechnicalError with report "X" and details "y" gives the type sentence, "
		// Report: X", a line break and "y". With empty details, only the sentence is returned.
		if (!Util.isEmpty(details)) {
			if (report != null) {
				sb.append(" Report: ");
				sb.append(report);
			}
			sb.append("\n" + Util.NotNull(details));
		}
		return sb.toString();
	}
	
	public ErrorType getErrorCode() {
		return errorType;
	}
}
