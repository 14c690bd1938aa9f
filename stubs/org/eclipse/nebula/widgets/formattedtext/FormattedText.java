// Stand-in fuer Eclipse Nebula FormattedText (org.eclipse.nebula.widgets.formattedtext.FormattedText),
// das kein Paket-Register anbietet: ein SWT-Textfeld, dessen Eingabe ein NumberFormatter liest und formatiert.
package org.eclipse.nebula.widgets.formattedtext;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Textfeld mit Formatter. Jede Aenderung des Textes wird gelesen: eine gueltige Zahl wird der Wert,
 * eine ungueltige laesst den letzten gueltigen Wert stehen. Beim Verlassen des Feldes zeigt es den
 * Wert wieder formatiert an (ungueltige Eingabe verschwindet damit).
 */
public class FormattedText {

	private Text text;

	private NumberFormatter formatter;

	/** true, solange der Text vom Programm gesetzt wird (dann nicht neu lesen) */
	private boolean showing = false;

	/**
	 * Konstruktor.
	 * @param parent der Parent
	 * @param style der Style des Textfeldes
	 */
	public FormattedText(Composite parent, int style) {
		text = new Text(parent, style);
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (!showing) {
					formatter.setText(text.getText());
				}
			}
		});
		text.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				show();
			}
		});
	}

	/**
	 * Zeigt den Wert formatiert im Textfeld an, ohne Wert ein leeres Feld.
	 */
	private void show() {
		showing = true;
		text.setText(formatter.getValue() == null ? "" : formatter.getDisplayString());
		showing = false;
	}

	public Text getControl() {
		return text;
	}

	public void setFormatter(NumberFormatter formatter) {
		this.formatter = formatter;
		show();
	}

	public void setValue(Object value) {
		formatter.setValue(value);
		show();
	}

	/**
	 * Liefert den Wert (Number), null wenn das Feld leer ist.
	 */
	public Object getValue() {
		return formatter.getValue();
	}
}
