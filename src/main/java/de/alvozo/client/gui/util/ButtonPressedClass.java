package de.alvozo.client.gui.util;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Listener fuer Button. Damit ist ein Callback aus dem
 * Button fuer andere Klassen moeglich.
 *
 */
public class ButtonPressedClass implements SelectionListener {

    /**
     * The handler must be non-null by the time the first selection arrives.
     */
    IButtonPressedHandler handler;

    public ButtonPressedClass(IButtonPressedHandler handler) {
        this.handler = handler;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        handler.buttonPressedAction();
    }

    /**
     * Default selection, for example pressing Enter, does not reach the handler.
     */
    @Override
    public void widgetDefaultSelected(SelectionEvent e) {
    }

}
