/*
 * Shows the text of one Notiz in a single text block and writes edits back into that same object.
 * createContent must run before setData, because setData fills the block created there. setData
 * must run before getData, which copies the block's value into the stored Notiz and returns it.
 */
package de.alvozo.client.gui.popup.page;

import de.alvozo.client.gui.templates.tableAndDetail.IDetailTile;
import de.alvozo.client.gui.templates.treeAndDetail.AbstractTreeDetailTile;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.Notiz;
import de.alvozo.common.exceptions.MappingException;

import org.eclipse.swt.widgets.Composite;

/**
 * Tile für die anzeige und editieren der Notiz
 *
 */
public class NotizTile extends AbstractTreeDetailTile implements
		IDetailTile {

	/**
	 * Stays null until setData is called. getData changes and returns this same instance rather
	 * than a new one.
	 */
	Notiz object;
	TextWrapper notiz;
	
	@Override
	public Composite createContent(Composite mainComposite) throws MappingException {
		notiz = guiUtil.createTextBlock(mainComposite, "Notiz", 2, 512, 578);

		return mainComposite;
	}

	@Override
	public IBusinessObject getData() throws MappingException {
		object.setNotiz(notiz.getValue());
		return object;
	}


	@Override
	public void setData(IBusinessObject o) throws MappingException {
		object = (Notiz) o;
		notiz.setValue(object.getNotiz());
		// Clears the change flag after loading, so the value just shown does not count as a user
		// edit.
		guiUtil.setChanged(false);
	}



	@Override
	public int getLabelColumnWidth() {
		return 0;
	}

	@Override
	public void setScrollable(boolean scrolled){
	}
}
