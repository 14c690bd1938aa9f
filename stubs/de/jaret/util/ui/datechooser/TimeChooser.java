// Stand-in fuer jaret util (de.jaret.util.ui.datechooser.TimeChooser, jaret.de), das kein Paket-Register anbietet:
// ein Textfeld fuer eine Uhrzeit im Format HH:MM, geprueft wie im DateChooser.
package de.jaret.util.ui.datechooser;

import org.eclipse.swt.widgets.Composite;

/**
 * Uhrzeitfeld HH:MM. getDate liefert die Uhrzeit am 01.01.1970; Pruefung, ungueltige Eingabe
 * und Pfeiltasten wie im DateChooser.
 */
public class TimeChooser extends DateChooser {

	/**
	 * Konstruktor.
	 * @param parent der Parent
	 * @param style der Style des Textfeldes
	 */
	public TimeChooser(Composite parent, int style) {
		super(parent, style, "HH:mm");
	}
}
