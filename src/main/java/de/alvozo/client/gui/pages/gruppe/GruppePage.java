/*
 * Assembles the group page from the generic table-and-detail template. The superclass constructor
 * receives the controller, a maximum table height and two weight arrays. The template then calls
 * the factory methods here to get the table controller, the filter header, the detail tile and
 * blank Gruppe objects.
 */
package de.alvozo.client.gui.pages.gruppe;

import de.alvozo.client.gui.templates.filter.IFilterHeaderTile;
import de.alvozo.client.gui.templates.tableAndDetail.IDetailTile;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPage;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.templates.tableAndDetail.TableDetailPage;
import de.alvozo.client.gui.tiles.table.GruppeTableController;
import de.alvozo.client.gui.tiles.table.templates.ITableController;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Gruppe;

public class GruppePage extends TableDetailPage implements ITableDetailPage {

    /** Konstruktor mit dem Controller der Seite. */
    public GruppePage(ITableDetailPageController controller) {
        // The two int arrays are layout weights that the template interprets; this page only
        // chooses their values.
        super(controller, MAX_TABLE_HEIGHT, new int[] {1,1,0}, new int[] { 2, 1, 0 });
    }

    @Override
    public ITableController createTableController() {
        return new GruppeTableController();
    }

    @Override
    public IBusinessObject createBusinessObject() {
        return new Gruppe();
    }

    @Override
    public IFilterHeaderTile createFilterTile(
            ITableDetailPageController controller,
            int[] tableDetailWeights) {
        try {
            return new GruppeFilterTile(controller, tableDetailWeights);
        } catch (Exception e) {
            // Any failure while building the filter tile, including its declared NamingException,
            // is swallowed, and the page gets null instead of a filter header.
            return null;
        }
    }


    @Override
    public IDetailTile createDetailTile(ITableDetailPageController controller) {
        return new GruppenTile(controller);
    }

    /** Liefert die Anzahl der Statuszeilen dieser Sicht. */
    @Override
    public int getNumberStatusLines(){
    	// Reports a fixed count of two status lines for this view.
    	return 2; 
    }
    
}
