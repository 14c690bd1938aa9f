package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.LabelProvider;
import de.alvozo.common.core.Converter;
import de.alvozo.common.datamodel.admin.Texte;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Die Klasse TexteLabelProvider. Liefert den anzuzeigenden Spaltentext
 * f√ºr die Tabelle.
 * 
 */
public class TexteLabelProvider extends LabelProvider {
	/**
	 * Logger des Moduls. 
	 */
	private static Log log = LogFactory.getLog(TexteLabelProvider.class);
	
	/**
	 * Konstruktor. Initialisiert die Klasse TexteLabelProvider.
	 * 
	 */
	public TexteLabelProvider() {
    super();
	}

	/**
	 * Liefert den Text f√ºr eine Tabellenzelle.
	 * 
	 * @param element      das Nutzdatenobjekt der Tabelle
	 * @param columnIndex  der Spaltenindex
	 */
	@Override
	public String getColumnText(Object element, int columnIndex) {
	  // Any failure, for example an element that is not a Texte, is logged and shown as an empty
	  // cell, so one bad row cannot break the table.
	  try {
	    Texte object = (Texte)element;
			// Column indices start at 1. Index 0 and any index without a branch fall through to an
			// empty string.
			if (columnIndex == TexteTableController.COLIDX_KEY) {
				return object.getKey();
			} else if (columnIndex == TexteTableController.COLIDX_STUFE) {
				return Converter.intToString(object.getStufe());
			} else if (columnIndex == TexteTableController.COLIDX_KLASSE) {
				return object.getKlasse();
			} else if (columnIndex == TexteTableController.COLIDX_URL) {
				return object.getUrl();
			} else if (columnIndex == TexteTableController.COLIDX_TEXT) {
				return object.getText();
			} else {
				return "";
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			return "";
		}
	}
}
