/*
 * Capability interface for controllers offering a rechnung operation.
 */
package de.alvozo.client.gui.action.toolbar;

public interface IRechnung {
	void rechnung();
}
