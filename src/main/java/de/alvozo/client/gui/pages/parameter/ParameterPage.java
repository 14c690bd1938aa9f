/*
 * View for maintaining parameters, built on TableDetailPage. It consists of a table driven by
 * ParameterTableController, a filter header and a detail tile. The superclass obtains each part
 * through the factory methods here. The controller passed in is handed on to both tiles, so they
 * share it with the page.
 */
package de.alvozo.client.gui.pages.parameter;

import de.alvozo.client.gui.templates.filter.IFilterHeaderTile;
import de.alvozo.client.gui.templates.tableAndDetail.IDetailTile;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPage;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.templates.tableAndDetail.TableDetailPage;
import de.alvozo.client.gui.tiles.table.ParameterTableController;
import de.alvozo.client.gui.tiles.table.templates.ITableController;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Parameter;

/**
 * <pre>
 * Objekt-Page.
 * </pre>
 * 
 */
public class ParameterPage extends TableDetailPage implements ITableDetailPage {

  //
  // Konstruktoren
  //

  public ParameterPage(ITableDetailPageController controller) {
    // MAX_TABLE_HEIGHT and the two weight arrays go unchanged to TableDetailPage.
    super(controller, MAX_TABLE_HEIGHT, new int[] { 1, 1, 0 }, new int[] { 2, 1, 0 });
  }

  //
  // Interne Methoden
  //

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.alvozo.client.gui.templates.tableAndDetail.TableDetailPage#createTableController
   * ()
   */
  @Override
  public ITableController createTableController() {
    return new ParameterTableController();
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.alvozo.client.gui.templates.tableAndDetail.TableDetailPage#createBusinessObject
   * ()
   */
  @Override
  public IBusinessObject createBusinessObject() {
    // Returns a new, empty Parameter on each call.
    return new Parameter();
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.alvozo.client.gui.templates.tableAndDetail.TableDetailPage#createFilterTile
   * (de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController,
   * int[])
   */
  @Override
  public IFilterHeaderTile createFilterTile(ITableDetailPageController controller, int[] tableDetailWeights) {
    // Any exception from the tile constructor, including NamingException, is swallowed, and null
    // is returned instead of a filter tile.
    try {
      return new ParameterFilterTile(controller, tableDetailWeights);
    } catch (Exception e) {
      return null;
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.alvozo.client.gui.templates.tableAndDetail.TableDetailPage#createDetailTile
   * (de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController)
   */
  @Override
  public IDetailTile createDetailTile(ITableDetailPageController controller) {
    return new ParameterTile(controller);
  }

  /**
   * Reserves two status lines for this page.
   */
  @Override
  public int getNumberStatusLines() {
    return 2;
  }
}
