package de.alvozo.client.gui.tiles.table.templates;

/**
 * Implemented by pages that want the current row of a data table passed to them.
 */
public interface ITableDetailToogleListener {

	/**
	 * Liefert das aktuelle Tabellenobjekt der Nutzdatentabelle an
	 * diese Bildschirmseite. 
	 * 
	 * @param object  das aktuelle Tabellenobjekt
	 */
	public void tableDetailToogle(Object object);
	
}
