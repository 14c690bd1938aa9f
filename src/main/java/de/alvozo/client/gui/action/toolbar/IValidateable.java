/*
 * Target contract of ValidateAction, which calls validate under a busy cursor.
 */
package de.alvozo.client.gui.action.toolbar;

public interface IValidateable {
	
	public void validate();
	
}
