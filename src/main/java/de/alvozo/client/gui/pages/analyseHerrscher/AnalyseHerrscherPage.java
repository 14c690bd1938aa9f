/*
 * Assembles the ruler page from its parts: the table controller, the filter tile, the detail tile
 * and the blank entity used for new rows. The mode comes from the controller, which must be an
 * AnalyseHerrscherController for the casts here and in the tiles to succeed.
 */
package de.alvozo.client.gui.pages.analyseHerrscher;

import de.alvozo.client.gui.templates.filter.IFilterHeaderTile;
import de.alvozo.client.gui.templates.tableAndDetail.IDetailTile;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPage;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.templates.tableAndDetail.TableDetailPage;
import de.alvozo.client.gui.tiles.table.AnalyseHerrscherTableController;
import de.alvozo.client.gui.tiles.table.templates.ITableController;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.AnalyseHerrscher;

public class AnalyseHerrscherPage extends TableDetailPage implements ITableDetailPage {
	
	public AnalyseHerrscherPage(ITableDetailPageController controller) {
		super(controller, 
			  MAX_TABLE_HEIGHT, 
			  new int[] {3, 2, 0},
			  new int[] {3, 2, 0});
	}

	@Override
	public ITableController createTableController() {
		return new AnalyseHerrscherTableController();
	}

	@Override
	public IBusinessObject createBusinessObject() {
		// Delegates to the entity factory with the controller's mode, so blank rows match the mode
		// the controller was built with.
		return AnalyseHerrscher.newInstance(((AnalyseHerrscherController)controller).isCore());
	}

	@Override
	public IFilterHeaderTile createFilterTile(ITableDetailPageController controller, int[] tableDetailWeights) {
		try {
			return new AnalyseHerrscherFilterTile(controller, tableDetailWeights);
		} catch (Exception e) {
			// Any exception from the filter tile's constructor is dropped, and null is returned in
			// place of a filter tile.
			return null;
		}
	}

	@Override
	public IDetailTile createDetailTile(ITableDetailPageController controller) {
		return new AnalyseHerrscherTile(controller);
	}

	@Override
	public int getNumberStatusLines() {
		// Reserves two status lines for this page.
		return 2;
	}
}
