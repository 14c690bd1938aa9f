/*
 * Assembles the geodata page. The base TableDetailPage gets the maximum table height and two
 * weight arrays. The factory overrides create the table controller, the filter tile, the detail
 * tile and an empty Geodaten record.
 */
package de.alvozo.client.gui.pages.geodaten;

import de.alvozo.client.gui.templates.filter.IFilterHeaderTile;
import de.alvozo.client.gui.templates.tableAndDetail.IDetailTile;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPage;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.templates.tableAndDetail.TableDetailPage;
import de.alvozo.client.gui.tiles.table.GeodatenTableController;
import de.alvozo.client.gui.tiles.table.templates.ITableController;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Geodaten;

/**
 * Seite für GeoDaten
 *
 */
public class GeodatenPage extends TableDetailPage
	implements ITableDetailPage {
	public GeodatenPage(ITableDetailPageController controller) {
		super(controller, TableDetailPage.MAX_TABLE_HEIGHT,
				new int[] {1,1,0},
				new int[] {2,1,0});
	}

	@Override
	public ITableController createTableController() {
		return new GeodatenTableController();
	}

	@Override
	public IBusinessObject createBusinessObject() {
		return new Geodaten();
	}

	@Override
	public IFilterHeaderTile createFilterTile(
			ITableDetailPageController controller,
			int[] tableDetailWeights)
	{
		try {
			// A failing constructor, such as one throwing NamingException, is swallowed, and the
			// page gets null instead of a filter tile.
			return new GeodatenFilterTile(controller, tableDetailWeights);
		}
		catch (Exception e) {
			return null;
		}
	}

	@Override
	public IDetailTile createDetailTile(ITableDetailPageController controller) {
		return new GeodatenTile(controller);
	}

	@Override
	public int getNumberStatusLines() {
		// The page asks for two status lines.
		return 2;
	}

}
