/*
 * Target contract of WordAction, which calls openWordDocument under a busy cursor.
 */
package de.alvozo.client.gui.action.toolbar;

public interface IWord {
	
	public void openWordDocument();
}
