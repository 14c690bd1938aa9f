package de.alvozo.client.gui.util;

/**
 * If the button is pressed, the method buttonPressedAction is executed
 */
public interface IButtonPressedHandler {
	/**
	 * Takes no arguments; the handler must hold any state it needs itself.
	 */
	public void buttonPressedAction();
}
