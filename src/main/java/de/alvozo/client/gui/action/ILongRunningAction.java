/*
 * Work entry point, doRun, that ActionThread calls for actions shown under a busy cursor.
 */
package de.alvozo.client.gui.action;

public interface ILongRunningAction {
	void doRun();
}
