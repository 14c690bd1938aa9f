/*
 * Assembles the texts page from the template parts: a TexteTableController for the table, a
 * TexteFilterTile for the filter and a TexteTile for details, with two status lines. New records
 * follow the controller's core flag, so the controller must be a TexteController.
 */
package de.alvozo.client.gui.pages.texte;

import de.alvozo.client.gui.templates.filter.IFilterHeaderTile;
import de.alvozo.client.gui.templates.tableAndDetail.IDetailTile;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPage;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.templates.tableAndDetail.TableDetailPage;
import de.alvozo.client.gui.tiles.table.TexteTableController;
import de.alvozo.client.gui.tiles.table.templates.ITableController;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.CoreTexte;
import de.alvozo.common.datamodel.admin.CustomTexte;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Seite fuer Texte
 * 
 */
public class TextePage extends TableDetailPage implements ITableDetailPage {
  private static Log log = LogFactory.getLog(TextePage.class);


  public TextePage(ITableDetailPageController controller) {
    super(controller, MAX_TABLE_HEIGHT, new int[] { 3, 2, 0 }, new int[] { 3, 2, 0 });
  }


  @Override
  public ITableController createTableController() {
    log.debug("TextePage - M1");
    return new TexteTableController();
  }


  @Override
  public IBusinessObject createBusinessObject() {
    log.debug("TextePage - M2");
    // The flag is read from the controller on each call rather than stored in the page.
    return ((TexteController) controller).isCore() ? new CoreTexte() : new CustomTexte();
  }


  @Override
  public IFilterHeaderTile createFilterTile(ITableDetailPageController controller, int[] tableDetailWeights) {
    log.debug("TextePage - M3");
    try {
      // If the filter tile constructor fails, the exception is dropped, only a fixed debug marker
      // is logged, and null is returned to the template.
      return new TexteFilterTile(controller, tableDetailWeights);
    }
    catch (Exception e) {
      log.debug("TextePage - M4");
      return null;
    }
  }


  @Override
  public IDetailTile createDetailTile(ITableDetailPageController controller) {
    log.debug("TextePage - M5");
    return new TexteTile(controller);
  }


  @Override
  public int getNumberStatusLines() {
    return 2;
  }

}
