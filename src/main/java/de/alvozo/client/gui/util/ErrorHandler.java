package de.alvozo.client.gui.util;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.core.Util;
import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;
import de.alvozo.common.exceptions.SaveUserException;
import de.alvozo.common.exceptions.ServerException;
import de.alvozo.common.exceptions.ValidationException;

import org.apache.commons.logging.Log;

public class ErrorHandler {

	/**
	 * Stellt ein Popup mit der übergebenen Textnachfricht dar, und loggt parallel ein Error im Loglevel
	 */
	public static void handleError(Log log, String text) {
		MainApplicationWindow.getInstance().popupError(text);
		log.error(text);
	}

	/**
	 * Stellt ein Popup mit einem Ersatztext dar, welcher besagt, daß ein allgemeiner technischer Fehler vorliegt.
	 * Die Fehlermeldung wird in jedem Fall geloggt.
	 * Bei den fachlich bekannten Exceptions wird nur deren Messagetext angezeigt.
	 */
	public static void handleUnknownError(Log log, Exception e) {
		// Known domain exceptions show only their own message. Everything else is prefixed with a
		// generic text and also has its stack trace printed.
		if (e instanceof DatabaseException || e instanceof MappingException || e instanceof ServerException || e instanceof SaveUserException
				|| e instanceof ValidationException || e instanceof CalculationException) {
			ErrorHandler.handleError(log, e);
		} else {
			ErrorHandler.handleError(log, "Technischer Fehler.", e);
			e.printStackTrace();
		}
	}

	/**
	 * Stellt ein Popup mit dem Messagetext der Exception dar, und loggt parallel ein Error im Loglevel
	 */
	public static void handleError(Log log, Exception e) {
		// With an empty prefix the popup shows just the exception message.
		handleError(log, "", e);
	}

	/**
	 * Stellt ein Popup mit der übergebenen Textnachfricht dar, und loggt parallel ein Error im Loglevel
	 */
	public static void handleError(Log log, String text, Exception e) {
		String message = Util.NotNull(e.getMessage());
		// A missing or empty message is replaced by the class name, e.g. "Fehlertyp:
		// NullPointerException".
		if (Util.isEmpty(message)) {
			message = "Fehlertyp: " + e.getClass().getSimpleName();
		}
		String errorString = Formatter.blankTrailingString(text) + message;
		// The popup and the log receive the same string.
		MainApplicationWindow.getInstance().popupError(errorString);
		log.error(errorString);
	}
}
