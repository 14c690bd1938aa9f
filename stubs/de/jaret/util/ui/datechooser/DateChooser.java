// Stand-in fuer jaret util (de.jaret.util.ui.datechooser.DateChooser, jaret.de), das kein Paket-Register anbietet:
// ein Textfeld fuer ein Datum im Format TT.MM.JJJJ (ohne Kalender-Popup), das die Eingabe streng prueft.
package de.jaret.util.ui.datechooser;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Datumsfeld. Die Eingabe wird beim Verlassen des Feldes und bei Enter geprueft
 * (validateInput); was dann bei ungueltiger Eingabe geschieht, sagt setInvalidInputBehaviour.
 * Pfeil hoch/runter zaehlt das Feld unter dem Cursor (siehe setFieldIdentifier) weiter.
 */
public class DateChooser extends Composite implements FocusListener {

	/** Ungueltige Eingabe bleibt stehen, das Datum bleibt das letzte gueltige */
	private static final int BEHAVIOUR_KEEP = 0;

	/** Ungueltige Eingabe wird durch das letzte gueltige Datum ersetzt */
	private static final int BEHAVIOUR_RESET = 1;

	/** Ungueltige Eingabe wird geloescht, das Datum ist dann null */
	private static final int BEHAVIOUR_CLEAR = 2;

	/** Das Eingabefeld (einziges Kind) */
	private Text textField;

	/** Format des Textes, nicht nachsichtig */
	private SimpleDateFormat format;

	/** Zuletzt gueltiges (uebernommenes) Datum */
	private Date date;

	private int invalidInputBehaviour = BEHAVIOUR_KEEP;

	private SimpleFieldIdentifier fieldIdentifier;

	/**
	 * Konstruktor fuer ein Datumsfeld TT.MM.JJJJ.
	 * @param parent der Parent
	 * @param style der Style des Textfeldes (z.B. SWT.LEFT)
	 */
	public DateChooser(Composite parent, int style) {
		this(parent, style, "dd.MM.yyyy");
	}

	/**
	 * Konstruktor mit dem Format des Textes (fuer den TimeChooser).
	 */
	protected DateChooser(Composite parent, int style, String pattern) {
		super(parent, SWT.NONE);
		setLayout(new FillLayout());
		format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		textField = new Text(this, SWT.BORDER | style);
		textField.addFocusListener(this);
		textField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent event) {
				if (!isEnabled() || !isEditable()) {
					return;
				}
				if (event.keyCode == SWT.CR || event.keyCode == SWT.KEYPAD_CR) {
					validateInput();
				} else if (event.keyCode == SWT.ARROW_UP || event.keyCode == SWT.ARROW_DOWN) {
					rollField(event.keyCode == SWT.ARROW_UP ? 1 : -1);
					event.doit = false;
				}
			}
		});
	}

	/**
	 * Zaehlt das Kalenderfeld unter dem Cursor um delta weiter.
	 */
	private void rollField(int delta) {
		Date current = getDate();
		if (fieldIdentifier == null || current == null) {
			return;
		}
		int pos = textField.getCaretPosition();
		int field = fieldIdentifier.getField(textField.getText(), pos);
		if (field == -1) {
			return;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(current);
		cal.add(field, delta);
		setDate(cal.getTime());
		textField.setSelection(pos);
	}

	/**
	 * Liest den Text streng nach dem Format.
	 * @return das Datum, oder null wenn der Text kein gueltiges Datum ist
	 */
	private Date parse(String text) {
		ParsePosition pos = new ParsePosition(0);
		Date d = format.parse(text, pos);
		if (d == null || pos.getIndex() < text.length()) {
			return null;
		}
		return d;
	}

	/**
	 * Prueft den Text. Gueltig: das Datum wird uebernommen und einheitlich angezeigt.
	 * Ungueltig: je nach InvalidInputBehaviour stehen lassen, zuruecksetzen oder loeschen.
	 * @return true wenn der Text leer oder ein gueltiges Datum ist
	 */
	public boolean validateInput() {
		String text = textField.getText().trim();
		if (text.length() == 0) {
			date = null;
			return true;
		}
		Date d = parse(text);
		if (d != null) {
			setDate(d);
			return true;
		}
		if (invalidInputBehaviour == BEHAVIOUR_RESET) {
			setDate(date);
		} else if (invalidInputBehaviour == BEHAVIOUR_CLEAR) {
			setDate(null);
		}
		return false;
	}

	/**
	 * Setzt das Datum und zeigt es an (null = leeres Feld).
	 */
	public void setDate(Date date) {
		this.date = date;
		textField.setText(date == null ? "" : format.format(date));
	}

	/**
	 * Liefert das Datum im Textfeld, solange es gueltig ist; sonst das zuletzt gueltige.
	 * Ein leeres Feld liefert null.
	 */
	public Date getDate() {
		String text = textField.getText().trim();
		if (text.length() == 0) {
			return null;
		}
		Date d = parse(text);
		return d != null ? d : date;
	}

	/**
	 * Setzt den Text des Eingabefeldes (geprueft wird beim Verlassen oder bei Enter).
	 */
	public void setText(String text) {
		textField.setText(text);
	}

	/**
	 * Verhalten bei ungueltiger Eingabe: 0 = stehen lassen, 1 = auf das letzte gueltige Datum
	 * zuruecksetzen, 2 = Feld leeren (Datum null).
	 */
	public void setInvalidInputBehaviour(int behaviour) {
		this.invalidInputBehaviour = behaviour;
	}

	/**
	 * Setzt, welches Kalenderfeld an welcher Stelle des Textes steht (fuer Pfeil hoch/runter).
	 */
	public void setFieldIdentifier(SimpleFieldIdentifier fieldIdentifier) {
		this.fieldIdentifier = fieldIdentifier;
	}

	public Text getTextField() {
		return textField;
	}

	public boolean isEditable() {
		return textField.getEditable();
	}

	public void setEditable(boolean flag) {
		textField.setEditable(flag);
	}

	public void focusGained(FocusEvent e) {
	}

	/**
	 * Beim Verlassen des Feldes wird die Eingabe geprueft.
	 */
	public void focusLost(FocusEvent e) {
		validateInput();
	}
}
