/*
 * Builds and drives a page with a filter header above a horizontal split of a tree and a detail
 * area. createContent must run first, because it creates the filter tile, tree controller and
 * detail tile through the abstract factories. Most other methods then delegate to those objects
 * and fail on null fields before that. The controller owns the current object, the object list and
 * the status values. The page mirrors them into the tree, detail tile, status tile and toolbar
 * enable states when it is notified.
 */
package de.alvozo.client.gui.templates.treeAndDetail;

import de.alvozo.client.gui.action.toolbar.EditAction;
import de.alvozo.client.gui.action.toolbar.SaveAction;
import de.alvozo.client.gui.pageflow.IPageController;
import de.alvozo.client.gui.templates.filter.IFilterHeaderTile;
import de.alvozo.client.gui.templates.tableAndDetail.IDetailTile;
import de.alvozo.client.gui.tiles.tree.templates.ITreeController;
import de.alvozo.client.gui.util.BusinessObjectStatusTile;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.IBusinessTreeObject;
import de.alvozo.common.exceptions.MappingException;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public abstract class TreeDetailPage implements ITreeDetailPage {

	private static Log log = LogFactory.getLog(TreeDetailPage.class);

	/**
	 * Passed to the tree controller when the tree is created; stays 0 unless a constructor sets
	 * it.
	 */
	public int treeHeight = 0;
	/**
	 * Sash weights for tree, detail and a trailing dummy pane. The default 2,3,0 gives the tree
	 * 2/5 and the detail area 3/5 of the width and hides the dummy.
	 */
	int[] treeDetailWeights = new int[] { 2, 3, 0 };
	final int layoutNumColumns = 3;

	ITreeController treeController;
	Composite parent;
	protected ITreeDetailPageController controller;
	IFilterHeaderTile filterHeaderTile;
	IDetailTile detailTile;
	BusinessObjectStatusTile boStatusTile = new BusinessObjectStatusTile();

	public TreeDetailPage(ITreeDetailPageController controller) {
		this.controller = controller;
	}

	/**
	 * The array is stored as given and should hold three weights, one per sash child that
	 * createContent creates.
	 */
	public TreeDetailPage(ITreeDetailPageController controller, int treeHeight, int[] weights) {
		this.controller = controller;
		this.treeDetailWeights = weights;
		this.treeHeight = treeHeight;
	}

	public TreeDetailPage(ITreeDetailPageController controller, int treeHeight) {
		this.controller = controller;
		this.treeHeight = treeHeight;
	}

	public TreeDetailPage(ITreeDetailPageController controller, int[] weights) {
		this.controller = controller;
		this.treeDetailWeights = weights;
	}

	public TreeDetailPage(ITreeDetailPageController controller, int treeHeight, int[] weightsHighRes, int[] weightsLowRes) {
		this.controller = controller;
		// The weight set is chosen once, at construction, from the global high-resolution flag.
		this.treeDetailWeights = GlobalData.getInstance().isHighResolution() ? weightsHighRes : weightsLowRes;
		this.treeHeight = treeHeight;
	}

	/**
	 * Nimmt die erzeugten Objekte und bindet sie in das SWT-Layout ein.
	 * 
	 * @param parent
	 *            Elternobjekt für das Layout.
	 * @return Das TreeDetailPage-Layout.
	 */
	public Composite createContent(Composite parent) {
		try {
			this.parent = parent;
			// A one-column fill composite stacks the filter header above the sash.
			Composite pageComposite = GuiContainer.newFillComposite(parent, 1);
			filterHeaderTile = createFilterTile(controller, treeDetailWeights);
			filterHeaderTile.createContent(pageComposite);
			GridData detailGridData = new GridData(GridData.FILL_BOTH);
			detailGridData.grabExcessHorizontalSpace = true;
			detailGridData.grabExcessVerticalSpace = true;
			SashForm treeDetailSash = new SashForm(pageComposite, SWT.HORIZONTAL);
			treeDetailSash.setLayoutData(detailGridData);
			// The tree is created first, so it becomes the left pane of the sash.
			treeController = createTreeController();
			treeController.createContent(treeDetailSash, treeHeight);
			// Registering the controller as tree listener is how tree events reach it.
			treeController.registerListener(controller);
			Composite rightComposite = GuiContainer.newComposite(treeDetailSash, 1);
			detailTile = createDetailTile(controller);
			detailTile.createContent(rightComposite);
			// The status tile is aligned to the detail tile's label column width, so the detail
			// tile must already have its content.
			boStatusTile.createContent(rightComposite, detailTile.getLabelColumnWidth());
			// The dummy is the third sash child, which the third weight applies to.
			GuiContainer.newDummy(treeDetailSash);

			// SWT requires one weight per sash child, so this runs only after all three children
			// exist.
			treeDetailSash.setWeights(treeDetailWeights);
			filterHeaderTile.setFocus();
			return pageComposite;
		} catch (Exception e) {
			// Any failure is logged and null is returned, so callers must cope with a null
			// composite.
			ErrorHandler.handleUnknownError(log, e);
		}
		return null;
	}

	/**
	 * Der Controller hat mitgeteilt, dass sich der Status der selektierten Objekte geändert hat.
	 */
	public void handleSelectionChanged() {
		// In popup mode the toolbar is left untouched.
		if (controller.isPopupMode()) {
			return;
		}
		// Edit is enabled only for exactly one selected line; no selection or several selected
		// lines disable it, and any other status leaves it as it is.
		if (controller.getPageSelectionStatus() == IPageController.PageSelectionStatus.noSelection) {
			controller.getToolbarWrapper().setEnabled(EditAction.id, false);
		} else if (controller.getPageSelectionStatus() == IPageController.PageSelectionStatus.oneLineSelected) {
			controller.getToolbarWrapper().setEnabled(EditAction.id, true);
		} else if (controller.getPageSelectionStatus() == IPageController.PageSelectionStatus.multiLinesSelected) {
			controller.getToolbarWrapper().setEnabled(EditAction.id, false);
		}
	}

	/**
	 * Der Controller hat mitgeteilt, dass sich der Editierstatus geändert hat.
	 */
	public void handleEditChanged() {
		// Popup mode locks both the detail tile and the tree, whatever the edit status.
		if (controller.isPopupMode()) {
			// Wenn Controller im Popup-Modus: Global alles sperren
			detailTile.setEnabled(false);
			treeController.setEnabled(false);
			return;
		}
		if (controller.getPageEditStatus() == IPageController.PageEditStatus.disabled) {
			// When editing is off, the detail tile and Save follow the global always-enabled flag,
			// and the detail buttons are not touched.
			detailTile.setEnabled(GlobalData.getInstance().isAlwaysEnabled());
			controller.getToolbarWrapper().setEnabled(SaveAction.id, GlobalData.getInstance().isAlwaysEnabled());
		} else if (controller.getPageEditStatus() == IPageController.PageEditStatus.enabledforNew) {
			detailTile.setEnabled(true);
			controller.getToolbarWrapper().setEnabled(SaveAction.id, true);
			detailTile.enableButtons(true);
		} else if (controller.getPageEditStatus() == IPageController.PageEditStatus.enabledforUpdate) {
			detailTile.setEnabled(true);
			controller.getToolbarWrapper().setEnabled(SaveAction.id, true);
			detailTile.enableButtons(true);
		}
	}

	/**
	 * @return true if edited
	 */
	public boolean isDataChanged() {
		return detailTile.isDataChanged();
	}

	/**
	 * Schaltet die GUI aus oder an.
	 */
	public void setEnabled(boolean enabled) {
		detailTile.setEnabled(enabled);
	}

	/**
	 * Lädt die Liste der Businessobjekte im Tree neu.
	 */
	public void refresh() {
		// The list is reloaded first and then the controller's current object is reselected, so
		// the selection survives the reload.
		treeController.setObjectList(controller.getBusinessObjectList());
		setSelection(controller.getCurrentBusinessObject());
	}

	/**
	 * Löscht das akt. Objekt.
	 */
	public void clear() {
		try {
			// A freshly created object from the controller fills the detail tile, then the tree
			// selects the controller's current object.
			detailTile.setData(controller.createNewBusinessObject());
			setSelection(controller.getCurrentBusinessObject());
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
		}
	}

	/**
	 * Setzt die Tree-Einträge.
	 */
	public void setData(List<IBusinessTreeObject> businessObjectList) {
		treeController.setObjectList(businessObjectList);
		// New tree content resets the detail change flag to false.
		setChanged(false);
	}

	/**
	 * Liefert die Tree-Einträge.
	 */
	public List<IBusinessTreeObject> getData() {
		return treeController.getObjectList();
	}

	/**
	 * Setzt das Filter-Objekt.
	 */
	public void setFilter(IBusinessObject object) {
		try {
			// A MappingException is reported and swallowed.
			filterHeaderTile.setPageFilterData(object);
		} catch (MappingException e) {
			ErrorHandler.handleError(log, e);
		}
	}

	/**
	 * Liefert das Filter-Objekt.
	 */
	public IBusinessObject getFilter() {
		try {
			return filterHeaderTile.getPageFilterData();
		} catch (MappingException e) {
			ErrorHandler.handleError(log, e);
		}
		// Reached only when the filter cannot be mapped.
		return null;
	}

	/**
	 * Setzt das akt. Detail-Objekt.
	 */
	public void setBusinessObject(IBusinessTreeObject object) {
		try {
			// The detail tile is filled first; if it throws, the status tile is skipped and keeps
			// its previous object.
			detailTile.setData(object);
			boStatusTile.setData(object);
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}
	}

	/**
	 * Liefert das akt. Detail-Objekt.
	 */
	public IBusinessTreeObject getBusinessObject() {
		try {
			// Data that is not a tree object throws a ClassCastException here, which is caught and
			// turns into a null result.
			return (IBusinessTreeObject)detailTile.getData();
		} catch (Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}
		return null;
	}

    public List<IBusinessTreeObject> getSelectedBusinessObject(){
    	return treeController.getSelectedObjects();
    }
	
	/**
	 * Selektiert das übergebene Business-Objekt.
	 */
	public void setSelection(IBusinessTreeObject bo) {
		// refresh and clear both reselect through this method.
		treeController.setSelection(bo);
	}

	/**
	 * Setzt den Flag, ob sich Daten geändert haben.
	 */
	public void setChanged(boolean flag) {
		detailTile.setDataChanged(flag);
	}

	public IDetailTile getIDetailTile() {
		return detailTile;
	}

	/**
	 * Setzt das Detail-Tile.
	 */
	public void setIDetailTile(final IDetailTile detailTile) {
		// Only the reference used by the delegating methods changes; no widgets are created or
		// moved here.
		this.detailTile = detailTile;
	}

	/**
	 * createContent calls the factories for the filter tile, the tree controller and the detail
	 * tile, in that order, once each per call.
	 */
	public abstract ITreeController createTreeController();

	public abstract IBusinessTreeObject createBusinessObject();

	public abstract IFilterHeaderTile createFilterTile(final ITreeDetailPageController controller, int[] weights);

	public abstract IDetailTile createDetailTile(final ITreeDetailPageController controller);
	
	/**
	 * Liefert eine Wahrheitsangabe ob Canceld anzeigt werden soll
	 */
	public boolean showCanceled() {
		// Delegates to the tree controller's own canceled setting.
		return treeController.withCanceled();
	}

	public IFilterHeaderTile getFilterHeaderTile() {
		return filterHeaderTile;
	}
}
