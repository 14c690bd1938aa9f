/*
 * Lets callers switch an action's highlighted state on or off.
 */
package de.alvozo.client.gui.action.toolbar;

public interface IHighlightAction {
	void setHighligh(boolean highlight);
}
