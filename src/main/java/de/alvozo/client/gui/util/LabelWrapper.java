/*
 * Creates an SWT Label in the default font. The brand constructors build it only when
 * ApplicationProperties.hasBrand accepts the given brands, and otherwise keep no widget and report
 * inactive.
 */
package de.alvozo.client.gui.util;

import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.core.Brand;
import de.alvozo.common.core.GlobalData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class LabelWrapper {
	
	Label widget;
	boolean active = true;
	Font defaultFont = GlobalData.getInstance().getDefaultFont();

	public LabelWrapper(Brand[] brands, Composite parent, int style) {
		if (ApplicationProperties.getInstance().hasBrand(brands)) {
			widget = newLabel(parent, style);
		} else {
			widget = null;
			active = false;
		}
	}
	
	public LabelWrapper(Brand[] brands, Composite parent) {
		if (ApplicationProperties.getInstance().hasBrand(brands)) {
			widget = newLabel(parent, SWT.NONE);
		} else {
			widget = null;
			active = false;
		}
	}

	/**
	 * Always builds the label and stays active.
	 */
	public LabelWrapper(Composite parent, int style) {
		widget = newLabel(parent, style);
	}

	/**
	 * Assigns the widget field as well as returning it, so the constructors' assignment sets the
	 * same object twice.
	 */
	private Label newLabel(Composite parent, int style) {
		widget = new Label(parent, style);
		widget.setFont(defaultFont);
		return (widget);
	}

	public Label getWidget() {
		return widget;
	}
	
	public boolean isActive() {
		return active;
	}

}
