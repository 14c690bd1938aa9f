/*
 * Controller callback that HistoryAction calls to show the history.
 */
package de.alvozo.client.gui.action.toolbar;

public interface IHistory {
	void history();
}
