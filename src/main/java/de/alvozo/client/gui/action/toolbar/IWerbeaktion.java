/*
 * Contract exposing a single no-argument werbeaktion operation to its callers.
 */
package de.alvozo.client.gui.action.toolbar;

public interface IWerbeaktion {
	
	public void werbeaktion();
	
}
