/*
 * Sync capability paired with the same isDiscardChanges query as IRefreshable.
 */
package de.alvozo.client.gui.action.toolbar;

public interface ISyncable {	
	public abstract boolean isDiscardChanges();
	void sync();	
}
