/*
 * Contract for the controller behind a tree/detail page. It joins page control, tree listening,
 * filter handling and drop-down creation. It holds the current business object, the tree's object
 * list and the selection and edit statuses that the page reads when it is notified. It also
 * creates its page and gives access to the toolbar.
 */
package de.alvozo.client.gui.templates.treeAndDetail;

import de.alvozo.client.gui.action.toolbar.IDropDownNewable;
import de.alvozo.client.gui.pageflow.IPageController;
import de.alvozo.client.gui.templates.filter.IFilterController;
import de.alvozo.client.gui.tiles.tree.templates.ITreeListener;
import de.alvozo.client.gui.util.ToolbarWrapper;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.IBusinessTreeObject;

import java.util.List;

public interface ITreeDetailPageController extends IPageController, ITreeListener, IFilterController, IDropDownNewable {

	public enum ToolbarIcon {
		NEW, SAVE, EDIT, REFRESH, HISTORY
	};

	public IBusinessTreeObject createNewBusinessObject();

	public IBusinessTreeObject getCurrentBusinessObject();

	public void setCurrentBusinessObject(IBusinessTreeObject bo);

	public List<IBusinessTreeObject> getBusinessObjectList();

	public void setBusinessObjectList(List<IBusinessTreeObject> businessObjectList);

	/**
	 * TreeDetailPage reads these statuses in handleSelectionChanged and handleEditChanged to
	 * enable the Edit and Save actions and the detail tile.
	 */
	public PageSelectionStatus getPageSelectionStatus();

	public PageEditStatus getPageEditStatus();

	public void setPageSelectionStatus(PageSelectionStatus status);

	public void setPageEditStatus(PageEditStatus status);

	public IBusinessObject enhanceFilter(IBusinessObject filter);

	public boolean checkFilter(IBusinessObject filter);

	public ITreeDetailPage createNewTreeDetailPage(ITreeDetailPageController controller);
	
	public ToolbarWrapper getToolbarWrapper();

}
