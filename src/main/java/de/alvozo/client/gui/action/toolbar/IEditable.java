/*
 * Controller callback that EditAction calls after GuiContainer.finalizeChanges.
 */
package de.alvozo.client.gui.action.toolbar;

public interface IEditable {
	void edit();
}
