/*
 * Target contract of UndoHistoryAction, which calls undoHistory from its run.
 */
package de.alvozo.client.gui.action.toolbar;

public interface IUndoHistory {
	
	public void undoHistory();
	
}
