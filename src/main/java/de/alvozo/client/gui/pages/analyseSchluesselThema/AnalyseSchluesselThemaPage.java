/*
 * Assembles the analysis key topic screen from a table controller, a filter tile and a detail tile
 * through factory methods the base page calls. The constructor hands the base page a maximum table
 * height and two weight arrays. The controller's core flag decides which business object subtype a
 * new row gets.
 */
package de.alvozo.client.gui.pages.analyseSchluesselThema;

import de.alvozo.client.gui.templates.filter.IFilterHeaderTile;
import de.alvozo.client.gui.templates.tableAndDetail.IDetailTile;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPage;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.templates.tableAndDetail.TableDetailPage;
import de.alvozo.client.gui.tiles.table.AnalyseSchluesselThemaTableController;
import de.alvozo.client.gui.tiles.table.templates.ITableController;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.AnalyseSchluesselThema;

public class AnalyseSchluesselThemaPage extends TableDetailPage implements ITableDetailPage {

	public AnalyseSchluesselThemaPage(ITableDetailPageController controller) {

		super(controller, MAX_TABLE_HEIGHT, new int[] { 3, 2, 0 }, new int[] { 3, 2, 0 });
	}

	@Override
	public ITableController createTableController() {

		return new AnalyseSchluesselThemaTableController();
	}

	@Override
	public IBusinessObject createBusinessObject() {
		// The inherited controller field must be an AnalyseSchluesselThemaController for this cast
		// to succeed.
		return AnalyseSchluesselThema.newInstance(((AnalyseSchluesselThemaController) controller).isCore());
	}

	@Override
	public IFilterHeaderTile createFilterTile(ITableDetailPageController controller, int[] tableDetailWeights) {

		try {
			// Any exception while building the filter tile is caught, and null is returned in its
			// place.
			return new AnalyseSchluesselThemaFilterTile(controller, tableDetailWeights);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public IDetailTile createDetailTile(ITableDetailPageController controller) {

		return new AnalyseSchluesselThemaTile(controller);
	}

	@Override
	public int getNumberStatusLines() {

		return 2;
	}

}
