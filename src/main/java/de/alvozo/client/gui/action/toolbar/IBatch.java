/*
 * Controller callback that BatchAction runs under a busy cursor.
 */
package de.alvozo.client.gui.action.toolbar;

public interface IBatch {
	void batch();
}
