/*
 * Assembles the analyse table-and-detail page from an AnalyseTableController, an AnalyseFilterTile
 * and an AnalyseTile; new records are created as the subclass that matches the controller's mode.
 */
package de.alvozo.client.gui.pages.analyse;

import de.alvozo.client.gui.templates.filter.IFilterHeaderTile;
import de.alvozo.client.gui.templates.tableAndDetail.IDetailTile;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPage;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.templates.tableAndDetail.TableDetailPage;
import de.alvozo.client.gui.tiles.table.AnalyseTableController;
import de.alvozo.client.gui.tiles.table.templates.ITableController;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.CoreAnalyse;
import de.alvozo.common.datamodel.admin.CustomAnalyse;

public class AnalysePage extends TableDetailPage implements ITableDetailPage {

	public AnalysePage(ITableDetailPageController controller) {
		super(controller, MAX_TABLE_HEIGHT, new int[] { 3, 2, 0 }, new int[] { 3, 2, 0 });
	}

	@Override
	public ITableController createTableController() {
		return new AnalyseTableController();
	}

	@Override
	public IBusinessObject createBusinessObject() {
		// The controller field must hold an AnalyseController. Its mode picks CoreAnalyse or
		// CustomAnalyse, the same choice AnalyseController.createNewBusinessObject makes.
		return ((AnalyseController) controller).isCore() ? new CoreAnalyse() : new CustomAnalyse();
	}

	@Override
	public IFilterHeaderTile createFilterTile(ITableDetailPageController controller, int[] tableDetailWeights) {
		try {
			// The filter tile reads its mode from this same controller.
			return new AnalyseFilterTile(controller, tableDetailWeights);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public IDetailTile createDetailTile(ITableDetailPageController controller) {
		return new AnalyseTile(controller);
	}

	@Override
	public int getNumberStatusLines() {
		// Asks the base page for two status lines.
		return 2;
	}

}
