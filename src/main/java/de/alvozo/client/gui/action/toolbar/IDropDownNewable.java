/*
 * Supplies DropDownAction's entry texts; newObject receives the chosen entry's zero-based index.
 */
package de.alvozo.client.gui.action.toolbar;

import java.util.List;

public interface IDropDownNewable {
	List<String> getDropDownNewableTextList();
	void newObject(int nr);
}
