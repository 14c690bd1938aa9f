package de.alvozo.client.gui.util;

import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.core.Brand;
import de.alvozo.common.core.GlobalData;
import de.jaret.util.ui.datechooser.DateChooser;

import java.util.Date;

import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Wrappet in AdvancedDateChooser mit eigener Schnittstelle
 */

public class DateChooserWrapper implements IWrapper<DateChooser> {

	/**
	 * Zur Identifizierung
	 */
	String id;

	/** Fachliches Widget */
	AdvancedDateChooser widget;

	/** Gemerkter Wert des Underlay */
	Date value;

	/** Kennzeichen, ob alles initialisiert */
	boolean active = true;

	/** Merker für die DefaultFont */
	Font defaultFont = GlobalData.getInstance().getDefaultFont();

	/**
	 * Konstruktor für die DateChooserWrapper Klasse
	 */
	public DateChooserWrapper() {
		// Inactive wrapper with no widget; getValue then returns only what setValue stored.
		widget = null;
		active = false;
	}

	/**********************************************************
	 * Konstruktor für die DateChooserWrapper Klasse
	 * VARIABLEN
	 * id - für identifizieren
	 * AdvancedDateChooser widget
	 * Date value - Gemerkter Wert des Underlay
	 * boolean active - Kennzeichen, ob alles initialisiert
	 * Font defaultFont = GlobalData.getInstance().getDefaultFont(); - Merker für die DefaultFont
	 * 
	 * Funktionsweise
	 * Erzeuge neuen AdvancedDateChooser mit den Parametern Parent, Style und der Breite 100
	 * Setzte FONTEN
	 *****************************************************************************/
	public DateChooserWrapper(Brand[] brands, Composite parent, int style) {
		if (ApplicationProperties.getInstance().hasBrand(brands)) {
			widget = new AdvancedDateChooser(parent, style, 100);
			widget.setFont(defaultFont);
			// SWT does not pass a composite's font on to existing children, so the first child
			// gets it explicitly.
			widget.getChildren()[0].setFont(defaultFont);
		} else {
			widget = null;
			active = false;
		}
	}

	/**
	 * Setzt initialvalue und parsed das werte übergebene Datum
	 * 
	 * @param date
	 *            übergebene Datum
	 *			Funktionsweise
	 *			Setzte value auf date
	 *          Wenn widget vorhanden ist
	 *          setze initialvalue auf value und setzte date auf value
	 */
	public void setValue(Date date) {
		// Stored before the null check, so an inactive wrapper still returns this date from
		// getValue.
		value = date;
		if (widget != null) {
			widget.setInitialValue(value);
			widget.setDate(value);
		}
	}

	/**
	 * Liefert
	 * 
	 * @return value
	 * 			Wenn widget nicht null ist, setzte value auf widget.getDate()
	 */
	public Date getValue() {
		if (widget != null) {
			// When active, the widget's date replaces the stored one, so user edits are picked up.
			value = widget.getDate();
		}
		return (value);
	}

	/**
	 * Interner Zugriff auf ControlWidget Funktionalität
	 */
	@Override
	public Control getControlWidget() {
		return widget;
	}

	/**
	 * Bildbares widget zur Einbettung liefern
	 */
	@Override
	public AdvancedDateChooser getWidget() {
		return (widget);
	}

	/**
	 * Fügt einen TraverseListener zur Komponente hinzu
	 * 
	 * @param listener
	 * 			TraverseListener
	 */
	public void addTraverseListener(TraverseListener listener) {
		Control c = getControlWidget();
		// Skipped on an inactive wrapper, which has no control to attach to.
		if (c != null) {
			c.addTraverseListener(listener);
		}
	}

	/**
	 * Kennzeichen, ob Wrapper aktiv oder inaktiv
	 * 
	 * @return
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Vergibt den Fokus auf die GUI Komponente
	 */
	@Override
	public void setFocus() {
		if (widget != null) {
			widget.setFocus();
		}
	}

	/** Id des Wrappers liefern */
	@Override
	public String getId() {
		return id;
	}

	/** Id des Wrappers setzen */
	public void setId(String id) {
		this.id = id;
	}

}
