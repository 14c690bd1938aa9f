/*
 * Wraps a Nebula FormattedText number field so callers can use one object whether or not the field
 * was built. The field is built only when ApplicationProperties accepts the given brands. Without
 * a widget the wrapper is inactive, every widget call does nothing, and setValue/getValue work on
 * a cached double instead. A built field selects all of its text on focus and on mouse-down, so
 * typing replaces the old number.
 */
package de.alvozo.client.gui.util;

import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.core.Brand;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.GlobalData;

import org.eclipse.nebula.widgets.formattedtext.FormattedText;
import org.eclipse.nebula.widgets.formattedtext.NumberFormatter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class FormattedTextWrapper implements IWrapper<FormattedText> {

	String id;
	FormattedText widget = null;
	/**
	 * Cached number: setValue stores it even without a widget, and getValue overwrites it from the
	 * widget when one exists.
	 */
	double value;
	boolean active = true;
	Font defaultFont = GlobalData.getInstance().getDefaultFont();

	/**
	 * Builds an empty placeholder with no widget that reports itself inactive.
	 */
	public FormattedTextWrapper() {
		active = false;
	}

	public FormattedTextWrapper(Brand[] brands, Composite parent, int style) {
		if (ApplicationProperties.getInstance().hasBrand(brands)) {
			widget = new FormattedText(parent, style);
			// The font and both listeners go on the inner Text control, not on the FormattedText
			// wrapper object.
			widget.getControl().setFont(defaultFont);
			widget.getControl().addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent e) {
				}

				public void focusGained(FocusEvent e) {
					Text t = (Text) e.widget;
					t.selectAll();
				}
			});
			widget.getControl().addMouseListener(new MouseAdapter() {
				public void mouseDown(MouseEvent e) {
					Text t = (Text) e.widget;
					t.selectAll();
				}
			});
		} else {
			widget = null;
			active = false;
		}
	}

	public void setNumberFormatter(final String format) {
		NumberFormatter formatter = new NumberFormatter(format) {
			// Inside this subclass, value is the formatter's own Number field, since the wrapper's
			// double has no doubleValue method.
			public String getDisplayString() {
				// zero is shown as an empty field
				if (value.doubleValue() == 0)
					return "";
				return super.getDisplayString();
			}
		};
		if (widget != null)
			widget.setFormatter(formatter);
	}

	/**
	 * A plain formatter, so zero is shown as a number instead of an empty field.
	 */
	public void setNullAllowedNumberFormatter(String format) {
		NumberFormatter formatter = new NumberFormatter(format);
		if (widget != null)
			widget.setFormatter(formatter);
	}

	public void setValue(double value) {
		this.value = value;
		if (widget != null)
			widget.setValue(value);
	}

	/**
	 * The widget's Number is converted through Converter.numberToDouble and cached, so a later
	 * call without a widget still returns it.
	 */
	public double getValue() {
		if (widget != null)
			value = Converter.numberToDouble(widget.getValue());
		return value;
	}

	public Control getControlWidget() {
		if (widget != null)
			return widget.getControl();
		else
			return null;
	}

	public FormattedText getWidget() {
		return widget;
	}
	
	public boolean isActive() {
		return active;
	}
	
	public void setFocus() {
		if (widget != null)
			widget.getControl().setFocus();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public void addTraverseListener(TraverseListener listener) {
		Control c = getControlWidget();
		if (c != null)
			c.addTraverseListener(listener);
	}
}
