/*
 * Supplies a JFace tree viewer with IBusinessTreeObject nodes. The list given as the viewer's
 * input becomes the top-level elements, and each node's own child list and parent link drive
 * expanding and navigating the tree.
 */
package de.alvozo.client.gui.tiles.tree.templates;

import de.alvozo.common.datamodel.IBusinessTreeObject;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ContentProvider implements ITreeContentProvider{
	
	List<IBusinessTreeObject> rootElements;
	
	/**
	 * Returns null rather than an empty array when the parent is null or has no child list.
	 */
	public Object[] getChildren(Object parent){
		if (parent==null) return null;
		if (((IBusinessTreeObject)parent).getChildren()==null) return null;
		return ((IBusinessTreeObject)parent).getChildren().toArray();		
	}
	
	public Object getParent(Object child){
		return ((IBusinessTreeObject)child).getParent();
	}

	/**
	 * False for a null parent, a missing child list or an empty one, so only nodes with at least
	 * one child get an expand marker.
	 */
	public boolean hasChildren(Object parent){
		if (parent==null) return false;
		if (((IBusinessTreeObject)parent).getChildren()==null) return false;
		return ((IBusinessTreeObject)parent).getChildren().size()>0;
	}
	
	public Object[] getElements(Object parent){
		if (this.rootElements==null) return null;
		return this.rootElements.toArray();
	}

	public void dispose() {
		// Nothing to do	
	}

	/**
	 * Whatever setInput receives becomes the root list, so the input must be a List of
	 * IBusinessTreeObject.
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		this.rootElements=(List<IBusinessTreeObject>)newInput;		
	}

}
