/*
 * Mediates between a TreeViewerTile and a registered listener. It holds the object list the tile
 * displays, forwards the tile's selection, double-click, delete and show-canceled events to the
 * listener, and remembers the latest single selection for deleting. The tile asks the controller
 * for its data and selection, and the controller pushes data, selection and enabled state back
 * into the tile. createContent must run first, because registerListener, setObjectList and the
 * other delegating methods dereference the tile that it creates.
 */
package de.alvozo.client.gui.tiles.tree.templates;

import de.alvozo.client.gui.popup.page.IDoubleClickHandler;
import de.alvozo.client.gui.templates.treeAndDetail.ITreeDetailPageController;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.datamodel.IBusinessTreeObject;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.custom.SashForm;

public class TreeController implements ITreeController{
	private static Log log=LogFactory.getLog(TreeController.class);
	
	TreeViewerTile treeViewerTile;
	
	protected List<IBusinessTreeObject> objectList;
	protected IBusinessTreeObject selectedObject;
	protected ITreeController.PageSelectionStatus pageSelectionStatus;
	protected ITreeListener listener;
	protected IDoubleClickHandler doubleClickHandler;
	
	protected String treeName="";
	ILabelProvider labelProvider=null;
	String canceledText="";
	boolean presetCancelFlag=false;
	
	/**
	 * The values are only stored here and are passed to the TreeViewerTile when createContent
	 * builds it.
	 */
	public TreeController(String treeName,String canceledText, boolean presetCancelFlag,ILabelProvider labelProvider){
		this.treeName=treeName;
		this.canceledText=canceledText;
		this.labelProvider=labelProvider;
		this.presetCancelFlag=presetCancelFlag;
	}

	/**
	 * The tile gets this controller so it can call back. The final refreshButtons sets the delete
	 * button's first enabled state from the viewer's current selection.
	 */
	public void createContent(SashForm treeDetailSash, int treeHeight){
		this.treeViewerTile= new TreeViewerTile(this,treeName,canceledText,presetCancelFlag);
		this.treeViewerTile.createContent(treeDetailSash,treeHeight,labelProvider);
		this.treeViewerTile.refreshButtons();
	}
	
	public List<IBusinessTreeObject> getObjectList(){
		return this.objectList;
	}
	
	public List<IBusinessTreeObject> getSelectedObjects() {
		return this.treeViewerTile.getSelectedObjects();
	}

	/**
	 * Also attaches the tile's context menu, which is filled from this same controller each time
	 * it opens.
	 */
	public void registerListener(ITreeDetailPageController controller){
		this.listener=controller;
		this.treeViewerTile.registerPopupManager(controller);
	}
	
	/**
	 * The list is stored before setData because setData reads it back through getObjectList. The
	 * changed flag is then cleared, so loading data does not count as an edit.
	 */
	public void setObjectList(List<IBusinessTreeObject> businessObjectList){
		this.objectList=businessObjectList;
		this.treeViewerTile.setData();
		this.treeViewerTile.setChangedFlag(false);
		if (GlobalData.getInstance().isExpandTree()){
		
		}		
	}
	
	public void setSelection(IBusinessTreeObject businessTreeObject){		
		this.treeViewerTile.setSelection(businessTreeObject);
	}
	
	/**
	 * The listener is told first, then the status is set. selectedObject changes only on a single
	 * selection, so after clearing or multi-selecting it keeps the last single-selected object.
	 * Example: cnt 3 gives multiLinesSelected and leaves selectedObject as it was, while cnt 1
	 * replaces it with firstObject.
	 */
	public void selectionChanged(IBusinessTreeObject firstObject, int cnt){
		if (listener!=null) listener.selectionChanged(firstObject, cnt);
		if (cnt==0) this.pageSelectionStatus=ITreeController.PageSelectionStatus.noSelection;
		else if (cnt==1){
			selectedObject=firstObject;
			this.pageSelectionStatus=ITreeController.PageSelectionStatus.oneLineSelected;
		} else this.pageSelectionStatus=ITreeController.PageSelectionStatus.multiLinesSelected;
		this.treeViewerTile.refreshButtons();
	}

	public void doubleClick(IBusinessTreeObject object){
		listener.doubleClick(object);
	}
	
	
	public IDoubleClickHandler getDoubleClickHandler() {
		return doubleClickHandler;
	}
	public void setDoubleClickHandler(IDoubleClickHandler doubleClickHandler) {
		this.doubleClickHandler = doubleClickHandler;
	}

	/**
	 * Passes the listener the object recorded at the last one-row selection, not whatever the
	 * viewer has selected now.
	 */
	public void deleteCurrentObject(){
		log.debug("deleteCurrentObject - Start");
		listener.deleteObject(selectedObject);
		log.debug("deleteCurrentObject - Ende");
	}
	
	/**
	 * The listener's answer decides whether the tile keeps the new checkbox state or flips it
	 * back.
	 */
	public boolean withCanceledPressed(){
		return listener.refreshTree();
	}
	
	public boolean withCanceled(){
		return this.treeViewerTile.withCanceledItems();
	}

	public void setEnabled(boolean enabled) {
		this.treeViewerTile.setEnabled(enabled);		
	}
}
