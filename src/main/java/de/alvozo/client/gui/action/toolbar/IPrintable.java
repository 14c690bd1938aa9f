/*
 * Capability interface for controllers that can print.
 */
package de.alvozo.client.gui.action.toolbar;

public interface IPrintable {
	void print();
}
