/*
 * Common access to a wrapped widget, its control, id and focus.
 */
package de.alvozo.client.gui.util;

import org.eclipse.swt.widgets.Control;

public interface IWrapper<T> {
	
	public T getWidget();
	public Control getControlWidget();
	public String getId();
	public void setFocus();
}
