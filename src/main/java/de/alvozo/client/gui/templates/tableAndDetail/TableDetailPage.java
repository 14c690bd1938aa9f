/*
 * Template for a page with a filter header above a horizontal sash that holds the table, the
 * detail form and a dummy. createContent gets the filter tile, table controller and detail tile
 * from the subclass factories and registers the page controller as the table's listener. After
 * that, the controller drives the page through its data, selection and status methods, which
 * delegate to those parts. The parts stay null until createContent runs, so the other methods must
 * be called after it.
 */
package de.alvozo.client.gui.templates.tableAndDetail;

import de.alvozo.client.gui.action.toolbar.EditAction;
import de.alvozo.client.gui.action.toolbar.SaveAction;
import de.alvozo.client.gui.pageflow.IPageController;
import de.alvozo.client.gui.templates.filter.IFilterHeaderTile;
import de.alvozo.client.gui.tiles.table.templates.ITableController;
import de.alvozo.client.gui.util.BusinessObjectStatusTile;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.MappingException;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public abstract class TableDetailPage implements ITableDetailPage
{

    private static Log log = LogFactory.getLog(TableDetailPage.class);

    public static int MAX_TABLE_HEIGHT = 0;

    /**
     * Used while the table is hidden, when all the space goes to the middle child.
     */
    int[] tableDetailWeightsUnvisible = new int[] { 0, 1, 0 };

    /**
     * Default split: table 2 parts, detail 3, dummy 0. The same array goes to the filter tile, and
     * toogle overwrites it when it hides the table.
     */
    int[] tableDetailWeights = new int[] { 2, 3, 0 };

    /**
     * Passed to the table controller; stays 0 unless a constructor sets it.
     */
    int tableHeight = 0;

    final int layoutNumColumns = 3;
    
    protected ITableController tableController;

    Composite parent;

    protected ITableDetailPageController controller;

    IFilterHeaderTile filterTile;

    IDetailTile detailTile;

    /**
     * Blank object shown by clear(), created once per page.
     */
    IBusinessObject emptyObject = null;

    BusinessObjectStatusTile boStatusTile = new BusinessObjectStatusTile();

    /**
     * Read only in createContent, so setScrollable must be called before the page is built.
     */
    protected boolean scrollable = true;

    public SashForm tableDetailSash;

    /**
     * Every constructor calls createBusinessObject before the subclass's field initializers and
     * constructor body have run, so that factory must not rely on subclass state.
     */
    public TableDetailPage(ITableDetailPageController controller)
    {
        this.controller = controller;
        emptyObject = createBusinessObject();
    }

    /**
     * The high- or low-resolution weights are chosen once from GlobalData at construction.
     */
    public TableDetailPage(ITableDetailPageController controller, int tableHeight, int[] weightsHighRes, int[] weightsLowRes )
    {
        this.controller = controller;
        emptyObject = createBusinessObject();
        tableDetailWeights = (GlobalData.getInstance().isHighResolution() ? weightsHighRes : weightsLowRes);    
        this.tableHeight = tableHeight;
    }

    public TableDetailPage(ITableDetailPageController controller, int tableHeight)
    {
        this.controller = controller;
        emptyObject = createBusinessObject();
        this.tableHeight = tableHeight;
    }

    public TableDetailPage(ITableDetailPageController controller, int[] weightsHighRes, int[] weightsLowRes)
    {
        this.controller = controller;
        emptyObject = createBusinessObject();
        tableDetailWeights = (GlobalData.getInstance().isHighResolution() ? weightsHighRes : weightsLowRes);    }

    /**
     * The filter is built first in the one-column page composite, so it sits above the sash. The
     * table controller fills the sash next, and toogle treats the sash's first child as the table.
     * On any exception the error is reported and null is returned.
     */
    public Composite createContent(Composite parent)
    {
        try
        {
            this.parent = parent;

            Composite pageComposite = GuiContainer.newFillComposite(parent, 1 );

            filterTile = createFilterTile(controller, tableDetailWeights);
            filterTile.createContent(pageComposite);

            GridData detailGridData = new GridData(GridData.FILL_BOTH);
            detailGridData.grabExcessHorizontalSpace = true;
            tableDetailSash = new SashForm(pageComposite, SWT.HORIZONTAL);
            tableDetailSash.setLayoutData(detailGridData);

            tableController = createTableController();
            tableController.createContent(tableDetailSash, tableHeight);
            tableController.registerListener(controller);

            ScrolledComposite sc = null;
            Composite rightComposite = null;

            // A scrollable detail form sits inside a ScrolledComposite; otherwise it goes straight
            // into the sash and sc stays null.
            if (scrollable)
            {
                sc = GuiContainer.newScrolledComposite(tableDetailSash);
                rightComposite = GuiContainer.newComposite(sc, 1);
            }
            else
            {
                rightComposite = GuiContainer.newComposite(tableDetailSash, 1);
            }
            detailTile = createDetailTile(controller);

            detailTile.createContent(rightComposite);
            if (getNumberStatusLines() == 1) {
                boStatusTile.createContent(rightComposite, detailTile.getLabelColumnWidth());
            } else {
                boStatusTile.createContentWithTwoLines(rightComposite, detailTile.getLabelColumnWidth());
            }

            GuiContainer.configureScrolledComposite(sc, rightComposite);

            // The dummy is added last, so it takes the last weight (0 by default).
            GuiContainer.newDummy(tableDetailSash);
            tableDetailSash.setWeights(tableDetailWeights);
            filterTile.setFocus();

            return pageComposite;
        }
        catch (Exception e)
        {
            ErrorHandler.handleUnknownError(log, e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * In popup mode the toolbar is left alone. Edit is enabled only when exactly one line is
     * selected, and disabled for none or several; any other status changes nothing.
     */
    public void handleSelectionChanged()
    {
        if (controller.isPopupMode())
            return;
        
        if (controller.getPageSelectionStatus() == IPageController.PageSelectionStatus.noSelection)
        {
            controller.getToolbarWrapper().setEnabled(EditAction.id,false);            
        }
        else if (controller.getPageSelectionStatus() == IPageController.PageSelectionStatus.oneLineSelected)
        {
            controller.getToolbarWrapper().setEnabled(EditAction.id,true);            
        }
        else if (controller.getPageSelectionStatus() == IPageController.PageSelectionStatus.multiLinesSelected)
        {
            controller.getToolbarWrapper().setEnabled(EditAction.id,false);            
        }
    }

    /**
     * In popup mode the table and form are disabled and focus goes to the filter header. When
     * disabled, the table, form and Save all follow GlobalData.isAlwaysEnabled. For new and for
     * update, everything is enabled, including the detail buttons, and update also focuses the
     * filter header.
     */
    public void handleEditChanged()
    {
    	if (controller.isPopupMode()) {
    		setEnabled(false);
    		controller.setFocusOnFilterHeader();
    		return;
    	}
    	if (controller.getPageEditStatus() == IPageController.PageEditStatus.disabled)
        {
            setEnabled(GlobalData.getInstance().isAlwaysEnabled());
            controller.getToolbarWrapper().setEnabled(SaveAction.id,GlobalData.getInstance().isAlwaysEnabled());            
        }
        else if (controller.getPageEditStatus() == IPageController.PageEditStatus.enabledforNew)
        {
            setEnabled(true);
            controller.getToolbarWrapper().setEnabled(SaveAction.id,true);
            detailTile.enableButtons(true);
        }
        else if (controller.getPageEditStatus() == IPageController.PageEditStatus.enabledforUpdate)
        {
            setEnabled(true);
            controller.getToolbarWrapper().setEnabled(SaveAction.id,true);            
            detailTile.enableButtons(true);
            controller.setFocusOnFilterHeader();
        }            
    }

    public boolean isDataChanged()
    {
        return detailTile.isDataChanged();
    }

    public void setEnabled(boolean flag)
    {
        tableController.setEnabled(flag);
        detailTile.setEnabled(flag);
    }

    /**
     * Reloads the table from the controller's list, then reselects the controller's current object
     * so the selection is kept across the reload.
     */
    public void refresh(){
        tableController.setObjectList(controller.getBusinessObjectList());
        setSelection(controller.getCurrentBusinessObject());
    }

    /**
     * Shows the blank object in the form and the status tile, then sets the table selection back
     * to the controller's current object.
     */
    public void clear()
    {
        try
        {
            setBusinessObject(emptyObject);
            setSelection(controller.getCurrentBusinessObject());
        }
        catch (Exception e)
        {
            ErrorHandler.handleUnknownError(log, e);
        }
    }

    /**
     * A freshly loaded list is not a user edit, so the detail changed flag is reset.
     */
    public void setData(List<?> li)
    {
        tableController.setObjectList(li);
        setChanged(false);
    }

    public List<IBusinessObject> getData()
    {
        return (List<IBusinessObject>) tableController.getObjectList();
    }

    public void setFilter(IBusinessObject bo)
    {
        try
        {
            filterTile.setPageFilterData(bo);
        }
        catch (MappingException e)
        {
            ErrorHandler.handleError(log, e);
        }
    }

    public IBusinessObject getFilter()
    {
        try
        {
            return filterTile.getPageFilterData();
        }
        catch (MappingException e)
        {
            ErrorHandler.handleError(log, e);
        }
        return null;

    }

    public void setBusinessObject(IBusinessObject businessObject)
    {
        try
        {
            detailTile.setData(businessObject);
            boStatusTile.setData(businessObject);
        }
        catch (Exception e)
        {
            ErrorHandler.handleUnknownError(log, e);
        }
    }

    /**
     * Returns null if reading the form fails, after the error has been reported.
     */
    public IBusinessObject getBusinessObject()
    {
        try
        {
            return detailTile.getData();
        }
        catch (Exception e)
        {
            ErrorHandler.handleUnknownError(log, e);
        }
        return null;

    }

    public List<IBusinessObject> getSelectedBusinessObject()
    {
        return (List<IBusinessObject>) tableController.getSelectedObjects();
    }

    public void setSelection(IBusinessObject bo)
    {
        tableController.setSelection(bo);
    }

    public void setChanged(boolean flag)
    {
        detailTile.setDataChanged(flag);
    }

    public IDetailTile getIDetailTile()
    {
        return detailTile;
    }

    public void setIDetailTile(IDetailTile detailTile)
    {
        this.detailTile = detailTile;
    }
    
    public int getNumberStatusLines() {
        return 1;
    }

    abstract public ITableController createTableController();

    abstract public IBusinessObject createBusinessObject();

    abstract public IFilterHeaderTile createFilterTile(ITableDetailPageController controller, int[] weights);

    abstract public IDetailTile createDetailTile(ITableDetailPageController controller);

    public boolean isScrollable()
    {
        return scrollable;
    }

    public void setScrollable(boolean scrollable)
    {
        this.scrollable = scrollable;
    }

    @Override
    public IFilterHeaderTile getFilterHeaderTile()
    {
        return filterTile;
    }

    // Shows or hides the table; the current weights are kept to restore them later
    public boolean toogle ()
    {
        // Whether the sash's first child is visible decides the direction. Example: the user drags
        // the split to {1,4,0}; hiding stores {1,4,0} and shows {0,1,0}, and showing again
        // restores {1,4,0}. The filter tile is told the new state, which is also returned.
        boolean tableVisible = tableDetailSash.getChildren()[0].isVisible();
        tableVisible = !tableVisible;
        tableDetailSash.getChildren()[0].setVisible(tableVisible);
        if (tableVisible) {
            tableDetailSash.setWeights(tableDetailWeights);
        } else {
            tableDetailWeights = tableDetailSash.getWeights();
            tableDetailSash.setWeights(tableDetailWeightsUnvisible);
        }
        getFilterHeaderTile().toogle(tableVisible);
        return tableVisible;
    }
}
