/*
 * Capability for controllers that create one new object, without a choice index.
 */
package de.alvozo.client.gui.action.toolbar;

public interface INewable {
	void newObject();
}
