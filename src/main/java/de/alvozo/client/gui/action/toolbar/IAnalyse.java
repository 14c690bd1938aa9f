/*
 * Controller callbacks for the two analysis buttons and the per-Horoskop buttons.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.common.calculation.Horoskop;

public interface IAnalyse {
	void analyseKonstellation();
	void analyseHerrscher();
	void horoskop(Horoskop horoskop);
}
