/*
 * Capability interface for controllers offering an info operation.
 */
package de.alvozo.client.gui.action.toolbar;

public interface IInfo {
	void info();
}
