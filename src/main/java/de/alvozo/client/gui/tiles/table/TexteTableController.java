package de.alvozo.client.gui.tiles.table;

import de.alvozo.client.gui.tiles.table.templates.SortableTableController;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Texte;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;

/**
 * Die Klasse TexteTableController. Stellt den Diensten der Bildschirmseite Texte
 * die generischen Dienste eines Controllers für Tabellen zur Verfügung.
 * Defniiert die Spalten einer Tabelle zur Anzeige von Texten.<br/><br/>
 * 
 * Pro Spalte wird in der Klasse ColDef Name, Breite und Ausrichtung 
 * hinterlegt. Aufgrund dieser Informationen baut ColDef die Datenfelder
 * f√ºr die Anzeige der Spaltentexte, die Spaltenbreite und das Spaltenalignment
 * der Tabelle auf.<br/><br/>
 * 
 * Ein Verweis von innen nach außen findet nicht statt; es gibt nur
 * generische Methoden in der Klasse, meist √ºberschrieben in der abgeleiteten
 * Klasse. In diesem Fall schreitet zuerst die Behandlung in der abgeleiteten 
 * Klasse vor, bevor (je nach Bedarf und Implementierung) zur√ºck in die Basisklasse 
 * verzweigt wird.
 * 
 */
public class TexteTableController extends SortableTableController {
  private String key;
  
  private int stufe;
  
  private String klasse;

  private String text;
  
  
  /**
   * Die Klasse ColDef folgt dem Prinzip der Zentralisierung
   * aller gleichartigen Informationen. Alle Definitionen der Datenfelder innerhalb
   * des Programms zum Anzeigen einer Tabelle befinden sich in dieser Tabelle.<br><br>
   * 
   * Statische Methoden der Klasse ColDef liefern die Datenfelder zur Initialisierung
   * aller Tabellen.
   */ 
  ColDef[] colDefArray = {
    new ColDef("Key", 150, SWT.LEFT),
    new ColDef("Klasse", 70, SWT.LEFT),
    new ColDef("Stufe", 40, SWT.RIGHT),
    new ColDef("URL", 100, SWT.LEFT),
    new ColDef("Text", 200, SWT.LEFT),
    };


  /**
   * Column positions, starting at 1, in the order of colDefArray (Key, Klasse, Stufe, URL, Text).
   * COLIDX_CNT is one past the last index. TexteLabelProvider reads these constants, and compare
   * uses the literal 3. If columns are reordered, both must change with them.
   */
  public static final int COLIDX_KEY = 1;
  public static final int COLIDX_KLASSE = 2;
  public static final int COLIDX_STUFE = 3;
  public static final int COLIDX_URL = 4;
  public static final int COLIDX_TEXT = 5;
  public static final int COLIDX_CNT  = 6; 

  /**
   * All three inherited arrays are built from the same colDefArray, so entry i of names,
   * alignments and widths always describes the same column.
   */
  private void initialize() {
		groupname = "Texte";
    columnNameArray = ColDef.getColumnNameArray(colDefArray);
    alignmentArray = ColDef.getAlignmentArray(colDefArray);
    columnWidthArray = ColDef.getColumnWidthArray(colDefArray);
  }
    
  /**
   * The column arrays are filled while the controller is being constructed, so they exist before
   * any table is built from them.
   */
  public TexteTableController() {
  	initialize();
  }
	
	/**
	 * Initialisiert den LabelProvider. Die Zuordnung der Textattribute zu den
	 * Spalten der Tabelle erfolgt innerhalb der Klasse TexteLabelProvider.
	 * 
	 * @return Instanz des LabelProviders f√ºr die Tabelle
	 */
	@Override
	public ITableLabelProvider createLabelProvider() {
		return new TexteLabelProvider();
	}
	
	/**
	 * Vergleicht 2 Nutzdatenelemente nach einem bestimmten Spaltenfeld der 
	 * Tabelle.
	 * 
	 * @param colIdx    Spaltenindex
	 * @param o1        Tabellenelement 1
	 * @param o2        Tabellenelement 2
	 * 
	 * @return Ergebnis des Vergleichs
	 * 
	 */
	@Override
	public int compare(int colIdx, Object o1, Object o2) {
		// The base result is kept for every column except the level column. The level column is
		// compared by its numeric value from getStufe.
		int rc = super.compare(colIdx, o1, o2);
		Texte object1 = (Texte)o1;
		Texte object2 = (Texte)o2;
		switch (colIdx) {
		// The literal 3 must stay equal to COLIDX_STUFE.
		case 3:  
			rc = Util.compare(object1.getStufe(), object2.getStufe());
			break;
		}
		return rc;
	}
}
