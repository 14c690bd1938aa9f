package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.LabelProvider;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.UndoInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Die Klasse UndoInfoLabelProvider. Liefert den anzuzeigenden Spaltentext
 * f√ºr die Tabelle.
 * 
 */
public class UndoInfoLabelProvider extends LabelProvider {
	/**
	 * Logger des Moduls. 
	 */
	private static Log log = LogFactory.getLog(UndoInfoLabelProvider.class);
	
	/**
	 * Konstruktor. Initialisiert die Klasse UndoInfoLabelProvider.
	 * 
	 */
	public UndoInfoLabelProvider() {
    super();
	}

	/**
	 * Liefert den Text f√ºr eine Tabellenzelle.
	 * 
	 * @param element  das Nutzdatenobjekt der Tabelle
	 * @param index    der Spaltenindex
	 */
	@Override
	public String getColumnText(Object element, int index) {
	  // Any failure, for example an element that is not an UndoInfo, is logged and shown as an
	  // empty cell instead of breaking the table.
	  try {
      UndoInfo object = (UndoInfo)element;
      // The literal indices 1 to 3 match COLIDX_DATE, COLIDX_AKTION and COLIDX_USERNAME and must
      // change with them. Any other index yields an empty string.
      if (index == 1) {
        return Converter.timeToString(object.getCreated());
      } else if (index == 2) {
        return Util.NotNull(object.getAktion());
      } else if (index == 3) {
        return Util.NotNull(object.getLetzterBearbeiter());
      } else {
      	return "";
      }
    } catch (Exception e) {
    	log.error(e.getMessage());
      return "";
    }
	}

}
