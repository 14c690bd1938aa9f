/*
 * Wraps an SWT Button that is created only when the application properties report one of the given
 * brands. Otherwise the widget is null, active is false, and the methods that touch the widget
 * first check for null. setId connects the button to the permission check for the current page.
 * setEnabled repeats that check with the stored id, so setId should be called first.
 */
package de.alvozo.client.gui.util;

import de.alvozo.client.gui.pageflow.PageFlowController;
import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.core.Brand;
import de.alvozo.common.core.GlobalData;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

public class ButtonWrapper implements IWrapper<Button> {
	String id;
	Button widget;
	boolean value;
	/**
	 * Stays true only when a widget was created; each path without a widget sets it to false.
	 */
	boolean active = true;
	Font defaultFont = null;

	/**
	 * Placeholder with no widget; it only remembers the value passed to setValue.
	 */
	public ButtonWrapper() {
		defaultFont = GlobalData.getInstance().getDefaultFont();
		widget = null;
		active = false;
	}

	/**
	 * Image buttons always use the small font, whatever the default font is.
	 */
	public ButtonWrapper(Brand[] brands, Composite parent, Resources.ICON image) {
		defaultFont = GlobalData.getInstance().getDefaultFont();

		if (ApplicationProperties.getInstance().hasBrand(brands)) {
			widget = new Button(parent, SWT.PUSH);

			// Each button gets its own font, and the dispose listener frees it together with the
			// button, because an SWT Font holds a system resource until it is disposed.
			final Font smallFont = new Font(Display.getCurrent(), "SansSerif", 7, 0);
			widget.setFont(smallFont);
			widget.addDisposeListener(new DisposeListener() {
				@Override
				public void widgetDisposed(DisposeEvent e) {
					smallFont.dispose();
				}
			});

			widget.setImage(Resources.getInstance().getImage(image));
		} else {
			this.widget = null;
			active = false;
		}
	}

	public ButtonWrapper(Brand[] brands, Composite parent, int style, boolean small) {
		defaultFont = GlobalData.getInstance().getDefaultFont();

		if (ApplicationProperties.getInstance().hasBrand(brands)) {
			widget = newButton(parent, style, small);

		} else {
			widget = null;
			active = false;
		}
	}

	private Button newButton(Composite parent, int style, boolean small) {
		Button widget = new Button(parent, style);

		if (small) {
			final Font smallFont = new Font(Display.getCurrent(), "SansSerif", 7, 0);
			widget.setFont(smallFont);
			widget.addDisposeListener(new DisposeListener() {
				@Override
				public void widgetDisposed(DisposeEvent e) {
					smallFont.dispose();
				}
			});
		} else {
			// The shared default font is not owned by this button, so it gets no dispose listener.
			widget.setFont(defaultFont);
		}

		return widget;
	}

	/**
	 * The Boolean is unboxed, so null throws a NullPointerException. The value is stored even
	 * without a widget, which lets getValue return it later.
	 */
	public void setValue(Boolean value) {
		this.value = value;
		if (widget != null) {
			widget.setSelection(value);
		}
	}

	/**
	 * Reads the current selection back from the widget when one exists; otherwise it returns the
	 * last value set.
	 */
	public boolean getValue() {
		if (widget != null) {
			value = widget.getSelection();
		}
		return value;
	}

	@Override
	public Control getControlWidget() {
		return widget;
	}

	@Override
	public Button getWidget() {
		return widget;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Runs the action on each selection; without a widget the action is never registered.
	 */
	public void addAction(final IAction action) {
		if (widget == null) {
			return;
		}
		widget.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				action.run();

			}
		});
	}
	
	public void addSelectionListener(SelectionListener listener) {
		if (widget != null) {
			widget.addSelectionListener(listener);
		}
	}

	@Override
	public void setFocus() {
		if (widget != null) {
			widget.setFocus();
		}
	}

	@Override
	public String getId() {
		return id;
	}

	/**
	 * The id is stored only when a widget exists, so getId returns null for an inactive wrapper. A
	 * button that is not allowed on the current page is disabled through the factory, and the
	 * "ID=" tooltip appears only when the user setting asks for technical names.
	 */
	public void setId(String id, WidgetFactory widgetFactory) {
		if (widget != null) {
			this.id = id;
			if (!PermissionHandler.getInstance().isElementAllowd(PageFlowController.getInstance().getCurrentPage(), id)) {
				widgetFactory.disableOneWidget(widget);
			}
			if (GlobalData.getInstance().getUserSetting() != null && (GlobalData.getInstance().getUserSetting().isTechNames())) {
				widget.setToolTipText("ID=" + id);
			} 
		}
	}

	public void setEnabled(boolean enabled) {
		//if i don't exist i can't be enabled
		if (getWidget() == null) {
			return;
		}			
		/*
		 * I can't get enabled if I'm not allowed to be enabled
		 */
		if (enabled && !PermissionHandler.getInstance().isElementAllowd(PageFlowController.getInstance().getCurrentPage(), id)) {
			return;
		}
		getWidget().setEnabled(enabled);
	}

}
