// Stand-in fuer jaret util (de.jaret.util.ui.datechooser, jaret.de), das kein Paket-Register anbietet:
// ordnet einer Cursorposition im Datumstext das Kalenderfeld zu (Trennzeichen + Feldreihenfolge).
package de.jaret.util.ui.datechooser;

/**
 * Bestimmt das Kalenderfeld an einer Stelle des Datumstextes, z.B. bei "." und
 * {DATE, MONTH, YEAR} steht "12.03.1980" an Position 4 im Monat.
 */
public class SimpleFieldIdentifier {

	/** Zeichen, die die Felder trennen */
	private String separators;

	/** Kalenderfelder (java.util.Calendar) in der Reihenfolge im Text */
	private int[] fields;

	/**
	 * Konstruktor.
	 * @param separators die Trennzeichen
	 * @param fields die Kalenderfelder in der Reihenfolge im Text
	 */
	public SimpleFieldIdentifier(String separators, int[] fields) {
		this.separators = separators;
		this.fields = fields;
	}

	/**
	 * Liefert das Kalenderfeld an der Position, oder -1 wenn dort keins ist.
	 * @param text der Datumstext
	 * @param pos die Cursorposition
	 * @return Kalenderfeld oder -1
	 */
	public int getField(String text, int pos) {
		int index = 0;
		for (int i = 0; i < pos && i < text.length(); i++) {
			if (separators.indexOf(text.charAt(i)) >= 0) {
				index++;
			}
		}
		return index < fields.length ? fields[index] : -1;
	}
}
