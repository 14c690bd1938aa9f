/*
 * Contract between a tree-and-detail page and its tree. The page builds the tree into a SashForm
 * and hands it the object list, then receives selection, double-click, delete and show-canceled
 * events back from it. It can also push a selection or an enabled state into the tree.
 */
package de.alvozo.client.gui.tiles.tree.templates;

import de.alvozo.client.gui.templates.treeAndDetail.ITreeDetailPageController;
import de.alvozo.common.datamodel.IBusinessTreeObject;

import java.util.List;

import org.eclipse.swt.custom.SashForm;

public interface ITreeController {
	/**
	 * Chosen from the selected-row count passed to selectionChanged: 0, 1 or more.
	 */
	public static enum PageSelectionStatus {noSelection,oneLineSelected,multiLinesSelected}
	
	
	public void createContent(SashForm composite, int height);
	public List<IBusinessTreeObject> getObjectList();
	public List<IBusinessTreeObject> getSelectedObjects();
	public void registerListener(ITreeDetailPageController controller);
	public void setObjectList(List<IBusinessTreeObject> businessObjectList);
	public void setSelection(IBusinessTreeObject businessTreeObject);
	public void selectionChanged(IBusinessTreeObject firstObject, int cnt);
	public void doubleClick(IBusinessTreeObject object);

	public void deleteCurrentObject();
	public boolean withCanceledPressed();
	public boolean withCanceled();
	public void setEnabled(boolean enabled);
}
