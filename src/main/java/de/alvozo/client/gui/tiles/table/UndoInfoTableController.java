package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.SortableTableController;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.UndoInfo;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;

/**
 * Die Klasse UndoInfoTableController. Stellt den Diensten der Bildschirmseite
 * die generischen Dienste eines Controllers für Tabellen zur Verfügung.
 * Defniiert die Spalten einer Tabelle zur Anzeige von Undo-Informationen.<br/><br/>
 * 
 * Ein Verweis von innen nach außen findet nicht statt; es gibt nur
 * generische Methoden in der Klasse, meist √ºberschrieben in der abgeleiteten
 * Klasse. In diesem Fall schreitet zuerst die Behandlung in der abgeleiteten 
 * Klasse vor, bevor (je nach Bedarf und Implementierung) zur√ºck in die Basisklasse 
 * verzweigt wird.
 * 
 */
public class UndoInfoTableController extends SortableTableController {
	/**
	 * Konstanten zur Definition der Spalten der Tabelle.
	 */
	public static final int COLIDX_DATE = 1;
  /**
   * Column indices start at 1. COLIDX_CNT is one past the last index. The label provider and
   * compare use the literal values, not these constants.
   */
  public static final int COLIDX_AKTION = 2;
  public static final int COLIDX_USERNAME = 3;
  public static final int COLIDX_CNT  = 4; 
  
  /**
   * Zeichenketten zum Identifizieren der Spalten beim Vergleichen
   * und Sortieren.
   */
  public static final String COL_DATE = Converter.intToString(COLIDX_DATE);
  /**
   * String forms of the column indices, built from the constants above, so they follow any
   * renumbering.
   */
  public static final String COL_AKTION = Converter.intToString(COLIDX_AKTION);
  public static final String COL_USERNAME = Converter.intToString(COLIDX_USERNAME);

  
  /**
   * Konstruktor. Speichert den Spaltentitel der Tabelle.
   */
  public UndoInfoTableController() {
  	super(false, false);
    // The three arrays are parallel. Entry i of names, widths and alignments describes the same
    // column, so all three must keep the same length and order.
    columnNameArray = new String[] {
        "Datum", 
        "Aktion",
        "Benutzer"};
    columnWidthArray = new int[] {120, 300, 100};
    alignmentArray = new int[] {SWT.LEFT, SWT.LEFT, SWT.LEFT};
  }
  
	/**
	 * Initialisiert den LabelProvider. Die Zuordnung der Undo-Informationen zu den
	 * Spalten der Tabelle erfolgt innerhalb der Klasse UndoInfoLabelProvider.
	 * 
	 * @return Instanz des LabelProviders f√ºr die Tabelle
	 */
	@Override
	public ITableLabelProvider createLabelProvider() {
		return new UndoInfoLabelProvider();
	}
	
	/**
	 * Wird beim Sortieren nach einer Spalte aufgerufen und bekommt die
	 * (angeklickte) Spalte sowie 2 Tabellenobjekte als Parameter.
	 */
	@Override
	public int compare(int colIdx, Object o1, Object o2) {
		// Only the date column (1) gets its own comparison, on getCreated. Aktion and Benutzer
		// keep the base result.
		int rc = super.compare(colIdx, o1, o2);
		UndoInfo object1 = (UndoInfo)o1;
		UndoInfo object2 = (UndoInfo)o2;
		switch (colIdx) {
		case 1:  
			rc = Util.compare(object1.getCreated(), object2.getCreated());
			break;
		}
		return rc;
	}
}
