/*
 * Base class for detail tiles on tree pages. Enabling, change tracking and focus all go through
 * one shared WidgetFactory, and setFocus is a no-op hook that subclasses may override.
 */
package de.alvozo.client.gui.templates.treeAndDetail;

import de.alvozo.client.gui.pageflow.IPageController;
import de.alvozo.client.gui.pageflow.PageFlowController;
import de.alvozo.client.gui.templates.tableAndDetail.IDetailTile;
import de.alvozo.client.gui.util.WidgetFactory;

public abstract class AbstractTreeDetailTile implements IDetailTile {

	protected final int layoutNumColumns = 3;
	protected ITreeDetailPageController controller;
	
	/**
	 * The factory gets one column fewer than the layout, so with layoutNumColumns at 3 it is built
	 * for 2.
	 */
	protected WidgetFactory guiUtil = new WidgetFactory(layoutNumColumns-1);

	public void setEnabled(boolean enabled) {
		guiUtil.setEnabled(enabled);
		// Focus moves only when the tile is enabled, never when it is disabled.
		if(enabled == true){
			setFocus();
		}
	}
	
	public void setFocus(){
	}

	public boolean isDataChanged() {
		return guiUtil.isChanged();
	}

	public void setDataChanged(boolean flag) {
		guiUtil.setChanged(flag);
	}

	public void enableButtons(boolean enable) {
	}

	public void setFocusOnFilterHeader() {
		// Any exception during the lookup is printed and swallowed, and a missing current
		// controller is skipped.
		try {
			IPageController c = PageFlowController.getInstance().getCurrentPageController();
			if (c != null) {
				c.setFocusOnFilterHeader();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
