package de.alvozo.client.gui.popup.tableselection;

public class TableRowElement {
	/**
	 * Liste der pro Zeile anzuzeigenden Tabellenwerte
	 */
	public String[] element;
	/**
	 * Nummer der Zeile
	 */
	public int row;

	/**
	 * n fixes the number of column values. Entries stay null until they are assigned.
	 */
	public TableRowElement(int n) {
		 element = new String[n];
	}
	
}
