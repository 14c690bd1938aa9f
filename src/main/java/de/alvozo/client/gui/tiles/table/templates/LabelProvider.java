package de.alvozo.client.gui.tiles.table.templates;

/**
 * Basisklasse der LabelProvider fuer die Tabellen (TableComposite), wie der LabelProvider der Tabellenauswahl.
 * Die Kindklassen liefern in getColumnText den Text je Spalte; Spalte 0 ist die leere Hilfsspalte.
 * Bilder gibt es standardmaessig keine, Kindklassen koennen getColumnImage ueberschreiben.
 */
public abstract class LabelProvider extends de.alvozo.client.gui.popup.tableselection.LabelProvider {

	/**
	 * Liefert den Text fuer eine Tabellenzelle.
	 * @param element - das Nutzdatenobjekt der Zeile
	 * @param columnIndex - der Spaltenindex
	 */
	@Override
	public abstract String getColumnText(Object element, int columnIndex);
}
