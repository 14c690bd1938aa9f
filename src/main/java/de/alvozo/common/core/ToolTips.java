/*
 * Holds fixed German tooltip texts as string constants. Two of them explain the foreground and
 * background modes for batch jobs, and one gives editing hints for text blocks. Embedded "\n"
 * breaks split each text into several display lines.
 */
package de.alvozo.common.core;

/**
 * Has no instance state or methods; callers read the constants statically.
 */
public class ToolTips {
	//Main Application

	public static final String BATCHJOB_VORDERGRUND=  "Im Vordergrund bedeutet, dass die Anwendung\n" +
	 	"für den Zeitraum der Verarbeitung blockiert ist.\n" +
		"Sobald der Job fertig ist, erscheint ein Popup\n" +
		"mit den Ergebnissen.\n" +
		"\n" +
		"Dieser Modus ist besonders für kurzlaufende Jobs geeinget.\n" +
		"Läuft ein Job länger als 10 Minuten, so kommt es zu einem\n" +
		"Abbruch aufgrund der Zeitüberschreitung (Timeout).";
	
	/**
	 * Unlike foreground mode, the job runs on the server and the application stays usable. A beep
	 * marks the end of the job, and the results are found in the workfile directory or on the
	 * Batchjobs page.
	 */
	public static final String BATCHJOB_HINTERGRUND=  "Im Hintergrund bedeutet, dass die Verarbeitung\n" +
		"des Jobs an den Server übertragen wird und dort\n" +
		"im Hintergrund abläuft. Man kann mit der Anwendung\n" +
		"sofort weiterarbeiten. Das Ende des Jobs wird durch\n" +
		"einen Piep-Ton signalisiert. Die Ergebnisse können\n" +
		"entweder über eine Textdatei im Workfile Verzeichnis\n" +
		"oder über die Seite Batchjobs eingesehen werden.\n" +
		"\n" +
		"Dieser Modus ist besonders für langlaufende Jobs geeignet.";
	
	
	
	//Texte		
	public static final String TEXTBAUSTEIN=  "Hinweise zum Editieren:\n" +
			"Sie können zum Formatieren Zeilenumbrüche, Tabs und HTML-Tags verwenden.\n" +
			"\n" +
			"Beispiele:\n" +
			"<br/> = Zeilenumbruch\n" +
			"<b>Text</b> = Text Fett drucken\n" +
			"<i>Text</i> = Text Kursiv drucken\n" +
			"<u>Text</u> = Text unterstreichen\n" +
			"<sup>Text</sup> = Text hochgestellt\n" +
			"<sub>Text</sub> = Text tiefergestellt\n" +
			"\n" +
			"Um das Zeichen '&&' darzustellen, bitte den Ersatztext &&amp;' verwenden.\n" +
			"Um das Zeichen '<' darzustellen, bitte den Ersatztext '&&lt;' verwenden.\n";


}
