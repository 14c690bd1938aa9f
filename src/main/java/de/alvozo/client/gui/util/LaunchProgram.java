package de.alvozo.client.gui.util;

import de.alvozo.common.core.ActiveXInterface;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Util;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.program.Program;

/**
 * Starten externer Programme, z.B. des Mailprogramms des Benutzers
 */
public class LaunchProgram {
	private static Log log = LogFactory.getLog(LaunchProgram.class);

	/**
	 * Oeffnet im Mailprogramm des Benutzers ein Fenster mit einer neuen Mail, die er anpassen und senden kann.
	 * Mit Anhaengen unter Windows ueber Outlook (ein mailto: kennt keine Anhaenge),
	 * sonst ueber einen mailto:-Link an das Standard-Mailprogramm.
	 * @param to - Empfaenger (Emailadresse)
	 * @param subject - Betreff
	 * @param body - Text der Mail
	 * @param files - anzuhaengende Dateien oder null; Outlook erhaelt davon nur die erste
	 */
	public static void openMailWindows(String to, String subject, String body, List<File> files) {
		try {
			// Outlook is used only on Windows and only when there is at least one file, and it
			// receives just the first file. Every other case falls through to mailto.
			if (files != null && !files.isEmpty() && GlobalData.getInstance().isWindows()) {
				ActiveXInterface.sendMailViaOutlook(to, subject, body, files.get(0).getAbsolutePath());
				return;
			}
			if (files != null && !files.isEmpty())
				log.info("Anhaenge koennen per mailto nicht uebergeben werden: " + files);

			// Only subject and body are URL-encoded; the recipient goes in as given, with null
			// turned into text by NotNull.
			String url = "mailto:" + Util.NotNull(to) + "?subject=" + encode(subject) + "&body=" + encode(body);
			// Program.launch returns false when no program is registered for mailto:.
			if (!Program.launch(url))
				ErrorHandler.handleError(log, "Das Mailprogramm konnte nicht geöffnet werden.");
		} catch (Exception e) {
			ErrorHandler.handleError(log, "Die Mail konnte nicht erstellt werden.", e);
		}
	}

	/**
	 * URL-Kodierung fuer den mailto:-Link; Leerzeichen als %20, da Mailprogramme ein '+' nicht umwandeln
	 */
	private static String encode(String text) {
		// URLEncoder turns "Hallo Welt" into "Hallo+Welt", which then becomes "Hallo%20Welt". A
		// literal '+' in the text is already encoded as %2B, so this replace only affects spaces.
		return URLEncoder.encode(Util.NotNull(text), StandardCharsets.UTF_8).replace("+", "%20");
	}
}
