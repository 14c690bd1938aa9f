/*
 * Controller callback that ExecuteMethodeAction runs under a busy cursor.
 */
package de.alvozo.client.gui.action.toolbar;

public interface IExecuteMethode {
	void executeMethode();
}
