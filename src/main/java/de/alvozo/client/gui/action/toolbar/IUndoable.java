/*
 * Target contract of UndoAction: isDiscardChanges decides whether undo is called.
 */
package de.alvozo.client.gui.action.toolbar;

public interface IUndoable {
	
	public boolean isDiscardChanges();
	
	public void undo();
	
}
