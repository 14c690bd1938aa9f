package de.alvozo.client.gui.util;

import de.jaret.util.ui.datechooser.DateChooser;
import de.jaret.util.ui.datechooser.TimeChooser;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Registry zum Enabling/Disabling von Formularfeldern
 */
public class EnablingRegistry {
	private Collection<Object> enableList = new ArrayList<Object>();
	private Collection<Object> disableList = new ArrayList<Object>();
	/**
	 * Widgets that disableAllElements switched off while they were enabled; only these are
	 * switched on again.
	 */
	private Collection<Object> disabledList = new ArrayList<Object>();
	boolean disabled = false;

	/** Element zur enableList hinzufügen */
	public void addToEnableList(Control element) {
		if (!enableList.contains(element)) {
			enableList.add(element);
		}
	}

	/** Element von enableList entfernen */
	public void removeFromEnableList(Control element) {
		// The add methods keep duplicates out, but remove takes only one occurrence per call, so
		// the loop removes all of them.
		while (enableList.contains(element)) {
			enableList.remove(element);
		}
	}

	/** Element zur disableList hinzufügen */
	public void addToDisableList(Control element) {
		if (!disableList.contains(element)) {
			disableList.add(element);
		}
	}

	/** Element von disableList entfernen */
	public void removeFromDisableList(Control element) {
		while (disableList.contains(element)) {
			disableList.remove(element);
		}
	}

	/** Element zur disabledList hinzufügen */
	public void addToDisabledList(Control element) {
		if (!disabledList.contains(element)) {
			disabledList.add(element);
		}
	}

	/** Element von disabledList entfernen */
	public void removeFromDisabledList(Control element) {
		while (disabledList.contains(element)) {
			disabledList.remove(element);
		}
	}

	/**
	 * Aktiviert alle Elemente, die zuvor alle durch disableAllElements deaktiviert wurden
	 */
	public void enableAllElements() {
		if (disabled) {
			// The loop iterates enableList while removing from disabledList, so the collection
			// being iterated is not modified. A widget is re-enabled only if it is in both lists.
			for (Object widget : enableList) {
				if (disabledList.contains(widget)) {
					disabledList.remove(widget);
					enableOneElement(widget);
				}
			}
			// Recorded widgets that are not in enableList stay disabled; their record is dropped
			// here.
			disabledList.clear();
			disabled = false;
		}
	}

	/**
	 * Deaktiviert alle Elemente von disableList, und merkt sich alle, die zuvor
	 * noch aktiv waren, um sie zu reaktieren
	 */
	public void disableAllElements() {
		disabled = true;
		for (Object widget : disableList) {
			// Checked before disabling, so a widget that was already off is not switched on later
			// by enableAllElements.
			if (isEnabled(widget)) {
				disabledList.add(widget);
			}
			disableOneElement(widget);
		}
	}

	/**
	 * Deaktiviert das als Parameter übergebene Element
	 * 
	 * @param widget
	 *            Das zu deaktivierende Element
	 */
	public void disableOneElement(Object widget) {
		disableWidget(widget);
	}

	/**
	 * Aktiviert das als Parameter übergebene Element
	 * 
	 * @param widget
	 *            Das zu aktivierende Element
	 */
	public void enableOneElement(Object widget) {
		enableWidget(widget);
	}

	/**
	 * enableList enthält das Element control?
	 * 
	 * @param control
	 *            Element, das zu enablen ist
	 * @return Element in enableList enthalten?
	 */
	public boolean enableListContains(Control control) {
		// Reports false for every control while the registry is in the disabled state.
		return !disabled && enableList.contains(control);
	}

	/**
	 * Deaktiviert das übergebene Widget
	 * 
	 * @param object
	 *            Das zu deaktivierende Widget
	 */
	private void disableWidget(Object object) {
		// Text, DateChooser and TimeChooser are toggled via editable, so they stay enabled but
		// become read-only. The specific types must be tested before the Control fallback.
		if (object instanceof Text) {
			disableText((Text) object);
		} else if (object instanceof DateChooser) {
			DateChooser c = (DateChooser) object;
			disableDateChooser(c);
		} else if (object instanceof TimeChooser) {
			TimeChooser c = (TimeChooser) object;
			disableTimeChooser(c);
		} else if (object instanceof Combo) {
			disableCombo((Combo) object);
		} else {
			((Control) object).setEnabled(false);
		}
	}

	/**
	 * Aktiviert das übergebene Widget
	 * 
	 * @param object
	 *            Das zu aktivierende Widget
	 */
	private void enableWidget(Object object) {
		if (object instanceof Text) {
			enableText((Text) object);
		} else if (object instanceof DateChooser) {
			DateChooser c = (DateChooser) object;
			enableDateChooser(c);
		} else if (object instanceof TimeChooser) {
			TimeChooser c = (TimeChooser) object;
			enableTimeChooser(c);
		} else if (object instanceof Combo) {
			enableCombo((Combo) object);
		} else {
			((Control) object).setEnabled(true);
		}
	}

	private void enableText(Text control) {
		boolean wasEnabled = control.getEditable();
		if (!wasEnabled) {
			control.setEditable(true);
		}
	}

	private static void disableText(Text control) {
		boolean isEnabled = control.getEditable();
		if (isEnabled) {
			control.setEditable(false);
		}
	}

	private void enableDateChooser(DateChooser control) {
		boolean wasEnabled = isEnabled(control);
		if (!wasEnabled) {
			control.setEditable(true);
		}
	}

	private void disableDateChooser(DateChooser control) {
		boolean isEnabled = isEnabled(control);
		if (isEnabled) {
			control.setEditable(false);
		}
	}

	private void enableTimeChooser(TimeChooser control) {
		boolean wasEnabled = isEnabled(control);
		if (!wasEnabled) {
			control.setEditable(true);
		}
	}

	private void disableTimeChooser(TimeChooser control) {
		boolean isEnabled = isEnabled(control);
		if (isEnabled) {
			control.setEditable(false);
		}
	}

	private void enableCombo(Combo control) {
		control.setEnabled(true);
	}

	private static void disableCombo(Combo control) {
		control.setEnabled(true);
		control.setEnabled(false);
	}

	public static boolean isEnabled(Object object) {
		if (object instanceof Text) {
			Text c = (Text) object;
			return c.getEditable();
		} else if (object instanceof DateChooser) {
			DateChooser c = (DateChooser) object;
			return c.isEditable();
		} else if (object instanceof TimeChooser) {
			TimeChooser c = (TimeChooser) object;
			return c.isEditable();
		} else if (object instanceof Combo) {
			Combo c = (Combo) object;
			return c.getEnabled();
		} else {
			// Control.isEnabled also reflects disabled ancestors, unlike getEnabled in the Combo
			// branch. A non-Control object fails on this cast with a ClassCastException.
			return (((Control) object).isEnabled());
		}
	}
}
