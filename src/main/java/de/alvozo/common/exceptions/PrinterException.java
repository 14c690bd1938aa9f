/*
 * Describes a printing failure by ErrorType, the file involved and optional details, and turns
 * them into a German message. The constructor taking an exception stores that exception's message
 * as details, or its class name when the message is empty. getMessage starts with the sentence for
 * the type and, only when details are non-empty, adds the file name and the details on a new line.
 */
package de.alvozo.common.exceptions;

import de.alvozo.common.core.ClassUtils;
import de.alvozo.common.core.Util;

import java.io.File;

public class PrinterException extends Exception {

	private static final long serialVersionUID = 1L;
	private ErrorType errorType;
	
	public enum ErrorType {
		ConnectionException,
		PrinterNotFound,
		FileNotFound,
		DirNotFound,
		TypeNotSupported,
		TechnicalError;
	};
	
	private String details = null;
	private File file = null;
	
	public PrinterException(ErrorType errorType, File file, String details) {
		this.errorType = errorType;
		this.file = file;
		this.details = details;
	}
	
	public PrinterException(ErrorType errorType, File file) {
		this(errorType, file, "");
	}
	
	public PrinterException(ErrorType errorType, File file, Exception e) {
		this(errorType, file);
		if (!Util.isEmpty(e.getMessage()))
			details = e.getMessage();
		else
			details = ClassUtils.getClassName(e.getClass());
	}

	public String getMessage() {
		StringBuffer sb = new StringBuffer();
		
		switch (errorType) {
			case ConnectionException:
				sb.append("Es kann keine Verbindung zum Open-Office Server hergestellt werden.");
				break;
			case PrinterNotFound:
				sb.append("Der Drucker wurde nicht gefunden.");
				break;
			case FileNotFound:
				sb.append("Das zu druckende Dokument wurde nicht gefunden.");
				break;
			case DirNotFound:
				sb.append("Das zu druckende Verzeichnis wurde nicht gefunden.");
				break;
			case TypeNotSupported:
				sb.append("Dieser Dateityp kann nicht über Open-Office gedruckt werden.");
				break;
			case TechnicalError:
				sb.append("Beim Drucken ist ein technischer Fehler aufgetreten.");
				break;
		}
		// With empty details the file name is left out as well. For example, PrinterNotFound built
		// with the two-argument constructor yields only the type sentence.
		if (!Util.isEmpty(details)) {
			if (file != null) {
				sb.append(" Datei: ");
				sb.append(file.getName());
			}
			sb.append("\n" + Util.NotNull(details));
		}
		return sb.toString();
	}
	
	public ErrorType getErrorCode() {
		return errorType;
	}
}
