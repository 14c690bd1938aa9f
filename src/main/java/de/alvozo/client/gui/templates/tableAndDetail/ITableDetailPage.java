/*
 * Page made of a filter header, a table and a detail form. Its factory methods create these three
 * parts and an empty business object. The other methods move data between the controller and the
 * parts: the table list and selection, the detail object, the filter object and the change flag.
 * handleSelectionChanged and handleEditChanged update the toolbar and enabling after the
 * controller's status changes.
 */
package de.alvozo.client.gui.templates.tableAndDetail;

import de.alvozo.client.gui.templates.filter.IFilterHeaderTile;
import de.alvozo.client.gui.tiles.table.templates.ITableController;
import de.alvozo.common.datamodel.IBusinessObject;

import java.util.List;

import org.eclipse.swt.widgets.Composite;

public interface ITableDetailPage
{
    Composite createContent(Composite parent);
    
    void handleSelectionChanged();
    
    void handleEditChanged();

    boolean isDataChanged();
    
    void setEnabled(boolean flag);
    
    void refresh();
    
    void clear();

	void setData(List<?> objectList);
	
	List<IBusinessObject> getData();
	
	void setFilter(IBusinessObject object);
	
	IBusinessObject getFilter();
	
	void setBusinessObject(IBusinessObject object);
	
	IBusinessObject getBusinessObject();
	
	List<IBusinessObject> getSelectedBusinessObject();
	
	void setSelection(IBusinessObject object);
	
	void setChanged(boolean flag);
	
	IDetailTile getIDetailTile();
	
	IFilterHeaderTile getFilterHeaderTile();
	
	ITableController createTableController();
	
	void setIDetailTile(IDetailTile detailTile);
	
	IBusinessObject createBusinessObject();
	
	IFilterHeaderTile createFilterTile(ITableDetailPageController controller, int[] weights);
	
	IDetailTile createDetailTile(ITableDetailPageController controller);

	/**
	 * TableDetailPage builds a single status line for 1 and the two-line variant for any other
	 * value.
	 */
	int getNumberStatusLines();
}
