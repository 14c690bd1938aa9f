package de.alvozo.client.gui.popup.page;

/**
 * Doppelklicks auf der PopupPage abfangen
 * 
 */
public interface IDoubleClickHandler {

	/**
	 * Called with the double-clicked object, though PopupPageDialog ignores it and takes the
	 * selection from its controller instead.
	 */
	public void onDoubleClick(Object obj);
}
