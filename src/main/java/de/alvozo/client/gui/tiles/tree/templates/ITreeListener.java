/*
 * Callbacks a tree sends to its owner; the result of refreshTree decides whether a show-canceled
 * toggle is kept.
 */
package de.alvozo.client.gui.tiles.tree.templates;

public interface ITreeListener {
	public void selectionChanged(Object object,int cnt);
	public void doubleClick(Object object);
	public void deleteObject(Object object);
	public boolean refreshTree();
}
