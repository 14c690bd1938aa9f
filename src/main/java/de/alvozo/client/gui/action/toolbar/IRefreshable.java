/*
 * Refresh capability paired with a discard-changes query, like ISearchable and ISyncable.
 */
package de.alvozo.client.gui.action.toolbar;

public interface IRefreshable {
	public abstract boolean isDiscardChanges();
	void refresh();
}
