/*
 * Controller callback that CalculatorAction calls under a busy cursor.
 */
package de.alvozo.client.gui.action.toolbar;

public interface ICalculator {
	void calculate();
}
