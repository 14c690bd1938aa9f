/*
 * Capability interface for controllers offering a validate operation.
 */
package de.alvozo.client.gui.action.toolbar;

public interface ICalculatable {
	void validate();
}
