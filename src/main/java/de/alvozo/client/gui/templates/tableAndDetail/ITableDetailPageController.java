/*
 * Controller of a table-and-detail page, combining the page, table, toggle and filter callbacks in
 * one type. It holds the current business object and the list the page shows, and the selection
 * and edit status that the page reads to set toolbar state and enabling. ToolbarIcon lists four
 * toolbar icons.
 */
package de.alvozo.client.gui.templates.tableAndDetail;

import de.alvozo.client.gui.pageflow.IPageController;
import de.alvozo.client.gui.templates.filter.IFilterController;
import de.alvozo.client.gui.tiles.table.templates.ITableDetailToogleListener;
import de.alvozo.client.gui.tiles.table.templates.ITableListener;
import de.alvozo.client.gui.util.ToolbarWrapper;
import de.alvozo.common.datamodel.IBusinessObject;

import java.util.List;

public interface ITableDetailPageController extends IPageController, ITableListener,  ITableDetailToogleListener, IFilterController {

	enum ToolbarIcon {
		NEW,
        SAVE,
        EDIT,
        REFRESH
    };

	IBusinessObject getCurrentBusinessObject();

	void setCurrentBusinessObject(IBusinessObject bo);

	List<IBusinessObject> getBusinessObjectList();

	void setBusinessObjectList(List<IBusinessObject> boList);

	PageSelectionStatus getPageSelectionStatus();

	PageEditStatus getPageEditStatus();

	void setPageSelectionStatus(PageSelectionStatus status);

	void setPageEditStatus(PageEditStatus status);

    IBusinessObject enhanceFilter(IBusinessObject businessObject);

    boolean checkFilter(IBusinessObject businessObject);

	ToolbarWrapper getToolbarWrapper();

}
