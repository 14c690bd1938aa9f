/*
 * Hides tree elements that count as canceled at a fixed moment, unless the show-canceled flag is
 * set.
 */
package de.alvozo.client.gui.tiles.tree.templates;

import de.alvozo.common.datamodel.IBusinessTreeObject;

import java.util.Date;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class TreeViewerFilter extends ViewerFilter {
	boolean withCanceled=false;
	/**
	 * Taken once when the filter is created, so every later check compares against this same
	 * moment.
	 */
	Date now=new Date();
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (withCanceled) return true;
		
		IBusinessTreeObject object=((IBusinessTreeObject)element);
		return !object.isCanceled(now);
	}
	public boolean isWithCanceled() {
		return withCanceled;
	}
	public void setWithCanceled(boolean withCanceled) {
		this.withCanceled = withCanceled;
	}

}
