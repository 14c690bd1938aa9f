package de.alvozo.client.gui.tiles.table.templates;

/**
 * Controller, die auf Ereignisse einer Tabelle reagieren,
 * implementieren dieses ITableListener-Interface.
 */
public interface ITableListener {

	/**
	 * Wenn in der Tabelle ein anderes Tabellenobjekt ausgew√§hlt wird.
	 * 
	 * @param object  das ausgew√§hlte Tabellenobjekt
	 * @param colIdx  der Spaltenindex
	 */
	public void selectionChanged(Object object, int colIdx);
  
 /**
	 * L√∂scht eine Zeile in der Tabelle.
	 * 
	 * @return            "true": die Zeile wurde erfolgreich gel√∂scht
	 * 										"false": beim L√∂schen der Zeile trat ein Fehler auf
	 */
	public boolean deleteLine();

	/**
	 * Legt eine Zeile in der Tabelle an.
	 * 
	 * @return            "true": die Zeile wurde erfolgreich angelegt
	 * 										"false": beim Anlegen der Zeile trat ein Fehler auf
	 */
	public boolean newLine();

	/**
	 * Doppelklick in der Tabelle.
	 * 
	 * @param object  das fokussierte Tabellenobjekt
	 */
  public void doubleClick(Object object);
}
