package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.SortableTableController;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.User;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;

/**
 * Die Klasse UserTableController. Stellt den Diensten der Bildschirmseite Benutzer
 * die generischen Dienste eines Controllers für Tabellen zur Verfügung.
 * Defniiert die Spalten einer Tabelle zur Anzeige von Benutzern.<br/><br/>
 * 
 * Ein Verweis von innen nach außen findet nicht statt; es gibt nur
 * generische Methoden in der Klasse, meist √ºberschrieben in der abgeleiteten
 * Klasse. In diesem Fall schreitet zuerst die Behandlung in der abgeleiteten 
 * Klasse vor, bevor (je nach Bedarf und Implementierung) zur√ºck in die Basisklasse 
 * verzweigt wird.
 * 
 */
public class UserTableController extends SortableTableController {
	/**
	 * Konstanten zur Definition der Spalten der Tabelle.
	 */
	public static final int COLIDX_USERNAME = 1;
  /**
   * Column indices start at 1. COLIDX_CNT is one past the last index. compare uses the literal 1
   * for COLIDX_USERNAME.
   */
  public static final int COLIDX_VORNAME = 2;
  public static final int COLIDX_NACHNAME = 3;
  public static final int COLIDX_CNT  = 4; 
  
  /**
   * Zeichenketten zum Identifizieren der Spalten beim Vergleichen
   * und Sortieren.
   */
  public static final String COL_USERNAME = Converter.intToString(COLIDX_USERNAME);
  /**
   * String forms of the column indices, built from the constants above, so they follow any
   * renumbering.
   */
  public static final String COL_VORNAME = Converter.intToString(COLIDX_VORNAME);
  public static final String COL_NACHNAME = Converter.intToString(COLIDX_NACHNAME);

  
  /**
   * Konstruktor. Speichert den Spaltentitel der Tabelle.
   */
  public UserTableController() {
  	groupname = "Benutzer";
    // Names, widths and alignments are parallel arrays. Entry i of each describes the same column,
    // so they must keep the same length and order.
    columnNameArray = new String[] {
        "Benutzername", 
        "Vorname",
        "Nachname"};
    columnWidthArray = new int[] {95, 95, 95};
    alignmentArray = new int[] {SWT.LEFT, SWT.LEFT, SWT.LEFT};
  }
  
	/**
	 * Initialisiert den LabelProvider. Die Zuordnung der Benutzer zu den
	 * Spalten der Tabelle erfolgt innerhalb der Klasse UserLabelProvider.
	 * 
	 * @return Instanz des LabelProviders f√ºr die Tabelle
	 */
	@Override
	public ITableLabelProvider createLabelProvider() {
		return new UserLabelProvider();
	}
	
	/**
	 * Wird beim Sortieren nach einer Spalte aufgerufen und bekommt die
	 * (angeklickte) Spalte sowie 2 Tabellenobjekte als Parameter.
	 */
	@Override
	public int compare(int colIdx, Object o1, Object o2) {
		// Only the username column (1) is compared directly on getUsername. Vorname and Nachname
		// keep the base result.
		int rc = super.compare(colIdx, o1, o2);
		User user1 = (User)o1;
		User user2 = (User)o2;
		switch (colIdx) {
		case 1:  
			rc = Util.compare(user1.getUsername(), user2.getUsername());
			break;
		}
		return rc;
	}
}
