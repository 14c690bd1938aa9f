/*
 * Search capability paired with the same isDiscardChanges query as IRefreshable.
 */
package de.alvozo.client.gui.action.toolbar;

public interface ISearchable {
	public abstract boolean isDiscardChanges();
	void search();
	
}
