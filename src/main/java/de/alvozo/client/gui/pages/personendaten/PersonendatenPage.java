/*
 * Person page built on the table-and-detail template. Its factory methods supply the table
 * controller, an empty Personendaten, the filter tile and the detail tile that the template
 * assembles. It also enables the print and calculator toolbar actions only while a person is the
 * current business object.
 */
package de.alvozo.client.gui.pages.personendaten;

import de.alvozo.client.gui.action.toolbar.CalculatorAction;
import de.alvozo.client.gui.action.toolbar.PrintAction;
import de.alvozo.client.gui.templates.filter.IFilterHeaderTile;
import de.alvozo.client.gui.templates.tableAndDetail.IDetailTile;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPage;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.templates.tableAndDetail.TableDetailPage;
import de.alvozo.client.gui.tiles.table.PersonendatenTableController;
import de.alvozo.client.gui.tiles.table.templates.ITableController;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;

/**
 * Seite für Personen
 */
public class PersonendatenPage extends TableDetailPage implements ITableDetailPage {
    
    public PersonendatenPage(ITableDetailPageController controller) {
        // The same weight values are passed for both weight arguments, and MAX_TABLE_HEIGHT comes
        // from the template.
        super(controller,
                MAX_TABLE_HEIGHT,
                new int[]{4, 5, 0},
                new int[]{4, 5, 0});
  }
    
    // Factory-Methoden
    
    /**
     * erzeuge einen passenden TableController 
     */
    @Override
    public ITableController createTableController() {
        return new PersonendatenTableController();
    }
    
    
    /**
     * erzeuge eine neue BO
     */
    @Override
    public IBusinessObject createBusinessObject() {
        return new Personendaten();
    }

    /**
     * erzeuge eine neue Filter Tile
     */
    @Override
    public IFilterHeaderTile createFilterTile(ITableDetailPageController controller, int[] tableDetailWeights) {
        IFilterHeaderTile filterControl;
        // The tile constructor can throw NamingException while loading groups. Any exception here
        // yields null, so in that case the page gets no filter tile.
        try {
            filterControl = new PersonendatenFilterTile(controller, tableDetailWeights);
        } catch (Exception e) {
            filterControl = null;
        }
        return filterControl;
    }

    /**
     * erzeuge eine Detail Tile
     */
    @Override
    public IDetailTile createDetailTile(ITableDetailPageController controller) {
        return new PersonendatenTile(controller);
    }

    /**
     * Anzahl der Status Einträge
     */
    @Override
    public int getNumberStatusLines() {
        return 1;
    }

    /**
     * Elemente wurden selektiert oder deselektiert
     */
    @Override
    public void handleSelectionChanged() {
        // The template's selection handling runs first, and only then is the toolbar state
        // adjusted.
        super.handleSelectionChanged();

        // Drucken und Rechner nur möglich, wenn eine Person selektiert ist
        if (((PersonendatenController)controller).getCurrentBusinessObject() != null) {
            controller.getToolbarWrapper().setEnabled(PrintAction.id, true);
            controller.getToolbarWrapper().setEnabled(CalculatorAction.id, true);
        } else {
            controller.getToolbarWrapper().setEnabled(PrintAction.id, false);
            controller.getToolbarWrapper().setEnabled(CalculatorAction.id, false);
        }
    }


}
