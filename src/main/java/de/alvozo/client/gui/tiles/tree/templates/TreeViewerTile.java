/*
 * Builds and runs the tree widget for an ITreeController: a grouped, single-selection TreeViewer
 * fed by ContentProvider and filtered by TreeViewerFilter, plus a delete button and a
 * show-canceled checkbox. Viewer events and button presses become calls on the controller. The
 * controller in turn pushes data, selection and enabled state back through setData, setSelection
 * and setEnabled. createContent must run before any method that uses treeViewer or the buttons.
 */
package de.alvozo.client.gui.tiles.tree.templates;

import de.alvozo.client.gui.action.toolbar.DropDownAction;
import de.alvozo.client.gui.action.toolbar.IDropDownNewable;
import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.GuiElements;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.datamodel.IBusinessTreeObject;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;

public class TreeViewerTile  {
	private static Log log=LogFactory.getLog(TreeViewerTile.class);

	/**
	 * Creates the buttons; setEnabled, setChangedFlag and isDataChanged all delegate to this same
	 * instance.
	 */
	WidgetFactory guiUtil=new WidgetFactory();

	ITreeController treeController;
	String  grouptext;
	
	boolean withDeleteButton=true;
	boolean withCancelButton=true;
	
	ButtonWrapper deleteButton=null;
	ButtonWrapper cancelButton=null;
	
	TreeViewer treeViewer;
	TreeViewerFilter treeViewerFilter=new TreeViewerFilter();
	
	String canceledText;
	boolean presetCancelFlag=false;
	
	public TreeViewerTile(ITreeController treeController,String grouptext,String canceledText,boolean presetCancelFlag){
		this.treeController=treeController;
		this.grouptext=grouptext;
		this.canceledText=canceledText;
		this.presetCancelFlag=presetCancelFlag;
	}

	public void createContent(Composite parent,int height, ILabelProvider labelProvider){
		Composite group=GuiContainer.newFillGroup(parent,grouptext,1,1); 
		// The filter flag is preset before the viewer exists, so the first rendering already
		// matches the checkbox value that createButtons sets from the same preset.
		treeViewerFilter.setWithCanceled(this.presetCancelFlag);
		// Single selection, so the user can pick at most one row at a time.
		treeViewer = new TreeViewer(group,SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL);
		treeViewer.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
		treeViewer.setContentProvider(new ContentProvider());
		treeViewer.setLabelProvider(labelProvider);
		treeViewer.addFilter(treeViewerFilter);
		treeViewer.getTree().setFont(GlobalData.getInstance().getDefaultFont());
		createButtons(group);
	
	
		treeViewer.addDoubleClickListener(new IDoubleClickListener() {
				public void doubleClick(DoubleClickEvent e) {
					// A double-click opens or closes the clicked node by one level before the
					// controller is notified, so expanding works the same whatever the controller
					// does.
					IBusinessTreeObject o=(IBusinessTreeObject)((ITreeSelection)e.getSelection()).getFirstElement();
					if (!treeViewer.getExpandedState(o)){
						treeViewer.expandToLevel(o,1);
					} else {
						treeViewer.collapseToLevel(o,1);
					}
					treeController.doubleClick(o);
				}
		});
		
		
		// An empty selection is reported as null with count 0, which the controller turns into
		// noSelection. Otherwise the first element and the full selection size are passed on.
		treeViewer.addPostSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent e) {
					ITreeSelection selection=(ITreeSelection)e.getSelection();
					if (selection.getFirstElement()==null) {
						treeController.selectionChanged(null,0);
						return;
					}
					IBusinessTreeObject o=(IBusinessTreeObject)selection.getFirstElement();
					treeController.selectionChanged(o,selection.size());
				}
		});
	}

	//	Method for displaying the Buttons
	public void createButtons(Composite parent) {

		Composite buttonsComposite=GuiContainer.newComposite(parent,3);
		
		if(withDeleteButton){
			// Presses always delete the controller's remembered single selection; refreshButtons
			// keeps the button disabled while nothing is selected.
			deleteButton=guiUtil.createPushButton(buttonsComposite, "Zeile löschen", Resources.ICON.SMALL_REMOVE);
			deleteButton.setId(GuiElements.BUTTON_DELETE,guiUtil);
			deleteButton.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e){
					treeController.deleteCurrentObject();					
				}		
			});
		}
		if(withCancelButton){
			Label l;
			l=new Label(buttonsComposite,SWT.NULL);
			l.setText("   "+this.canceledText);
			cancelButton=guiUtil.createCheckbox(buttonsComposite, "Auch geschlossene/stornierte Elemente anzeigen?");
			guiUtil.enablingRegistry.removeFromDisableList(cancelButton.getWidget());
			guiUtil.enablingRegistry.removeFromEnableList(cancelButton.getWidget());
			// Starts in the same state as the filter flag preset in createContent.
			cancelButton.setValue(presetCancelFlag);
			cancelButton.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e){
					// The filter follows the new checkbox state first. If the controller reports
					// false, the box is flipped back. Example: checking the box sets withCanceled
					// to true, and a false answer shows the box unchecked again.
					treeViewerFilter.setWithCanceled(cancelButton.getValue());
					if (!treeController.withCanceledPressed()) cancelButton.setValue(!cancelButton.getValue()) ;
				}		
			});	
		}
	}
	
	/**
	 * Enables the delete button only while at least one row is selected. The count comes from the
	 * controller, which reads it back from this tile's own viewer.
	 */
	public void refreshButtons(){
		if (this.treeController.getSelectedObjects().size()>0){
			guiUtil.enableOneWidget(deleteButton);
		} else {
			guiUtil.disableOneWidget(deleteButton);
		}
	}
	
	public void setData(){
		log.debug("TreeViewer - setData() - Start");
		// Through inputChanged, this list becomes ContentProvider's root elements, and the viewer
		// rebuilds the tree from it.
		treeViewer.setInput(treeController.getObjectList());
		log.debug("TreeViewer - setData() - Ende");
	}
	
	public void setChangedFlag(boolean flag){
		guiUtil.setChanged(flag);
	}
	
	/**
	 * The viewer's current selection as a list, which is empty when nothing is selected.
	 */
	public List<IBusinessTreeObject> getSelectedObjects(){
		StructuredSelection selection=(StructuredSelection)this.treeViewer.getSelection();
		return selection.toList();
	}

	public void setEnabled(boolean enabled) {
		guiUtil.setEnabled(enabled);
	}
	
	public boolean isDataChanged(){
		return guiUtil.isChanged();
	}
	/**
	 * A null object leaves the tree untouched. Otherwise the tree is refreshed, then fully
	 * expanded or collapsed according to the global setting, and finally the object is selected
	 * and scrolled into view.
	 */
	public void setSelection(Object object) {
		IBusinessTreeObject businessTreeObject=(IBusinessTreeObject)object;
		
		if (businessTreeObject==null) return; 
		// Refreshing first lets the viewer show objects added to the input list after it was set,
		// so the new object can be found and selected.
		treeViewer.refresh();
		if (GlobalData.getInstance().isExpandTree()){
			this.treeViewer.expandAll();
		} else {
			this.treeViewer.collapseAll();
		}
		StructuredSelection selection;
		selection=new StructuredSelection(businessTreeObject);
		treeViewer.setSelection(selection,true);
	}
	
	/**
	 * Because remove-all-when-shown is set, the menu is cleared and refilled every time it opens.
	 * Its entries therefore reflect the controller's state at that moment.
	 */
	public void registerPopupManager(IDropDownNewable controller){
		MenuManager manager=new MenuManager();
		manager.setRemoveAllWhenShown(true);
		manager.addMenuListener(new IMenuListener(){
			public void menuAboutToShow(IMenuManager manager) {
				DropDownAction.fillContextMenu(treeViewer.getControl(), manager, controller);
			}		
		});
		Menu popupmenu=manager.createContextMenu(treeViewer.getControl());
		treeViewer.getTree().setMenu(popupmenu);
	}
	/**
	 * Reports the checkbox state, not the filter's flag.
	 */
	public boolean withCanceledItems(){
		return this.cancelButton.getValue();
	}
}
