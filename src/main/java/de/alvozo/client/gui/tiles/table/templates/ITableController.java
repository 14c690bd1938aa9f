package de.alvozo.client.gui.tiles.table.templates;

import de.alvozo.client.gui.util.WidgetFactory;

import java.util.List;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;

/**
 * Interface ITableController. Stellt den Bildschirmseiten die generischen
 * Dienste von Controllern f√ºr Tabellen zur Verf√ºgung.<br/>
 * 
 */
public interface ITableController {
	/**
	 * PageSelectionStatus. Hiermit wird der Auswahlstatus in der
	 * Tabelle ermittelt, um z.B. die richtigen Schaltfl√§chen akti-
	 * vieren zu k√∂nnen.
	 */
	public static enum PageSelectionStatus {
		/**
		 * Selection states of the table. EditableTableComposite enables delete, up and down only
		 * for oneLineSelected, and reads getSelectedObjects().get(0) only in that state.
		 */
		noSelection,
		oneLineSelected,
		/**
		 * Several selected rows disable the row buttons, the same as no selection.
		 */
		multiLinesSelected;
	}
	
	/**
	 * Erzeugt das ITableComposite f√ºr die Tabelle der Bildschirmseite.
	 * 
	 * @return Instanz der erzeugten Tabelle
	 */
	public ITableComposite createTableComposite();
	
	/**
	 * Erzeugt den Inhalt der Tabelle im √ºbergebenen Eltern-Composite.
	 * 
	 * 	@param parentComposite		das Eltern-Composite
	 * 	@param style		der Stil
	 */
	public Composite createContent(Composite parentComposite, int style);
	
	/**
	 * Erzeugt den LabelProvider der Tabelle.
	 * 
	 * @return Instanz des LabelProviders der Tabelle
	 */
	public ITableLabelProvider createLabelProvider();

	/**
	 * Bildet die Spalteninhalte ab.
	 * 
	 * @param tableViewer      der TableViewer
	 * @param guiUtil          Instanz von WidgetFactory
	 * @return                 der CellModifier
	 */
	public TableCellModifier createCellModifier(TableViewer tableViewer, WidgetFactory guiUtil);

	/**
	 * Verarbeitet eine √Ñnderung der Auswahl.
	 * 
	 * @param object           das ausgew√§hlte Tabellenobjekt
	 * @param columnIdx        der Spaltenindex
	 */
	public void selectionChanged(Object object, int columnIdx);
	
	/**
	 * Liefert den aktuellen Auswahlstatus der Tabelle. Je nach Auswahl
	 * werden die Schaltfl√§chen in der Tabellenansicht an- oder abgeschaltet.
	 *  
	 * @return             der PageSelectionStatus
	 */
	public PageSelectionStatus getPageSelectionStatus();
	
	/**
	 * Legt ein neues Tabellenobjekt in der Tabelle an.
	 */
	public void newLine();
	
	/**
	 * L√∂scht das ausgew√§hlte Tabellenobjekt aus der Tabelle.
	 */
	public void deleteLine();
	
	/**
	 * Verzweigt in das Anwendungsprogramm.
	 * 
	 */
	public void customButton();
	
	/**
	 * Bewegt einen Eintrag der Tabelle um eine Zeile nach oben.
	 */
	public void up();

	/**
	 * Bewegt einen Eintrag der Tabelle um eine Zeile nach unten.
	 */
	public void down();

	/**
	 * Vergleicht 2 Objekte nach einen speziellen Spaltenfeld der Tabelle. Die
	 * Methode wird aufgerufen, wenn gem√§√ü den Spaltenattributen die 
	 * Sortierung gem√§√ü dem angezeigten Spaltentext ausgef√ºhrt werden soll.
	 * 
	 * @param colIdx 		der Spaltenindex
	 * @param object1		das erste Vergleichsobjekt
	 * @param object2		das zweite Vergleichsobjekt
	 * 
	 * @return the result 	des Vergleichs:
	 * 						rc <  0, wenn object1 < object2
	 * 						rc == 0, wenn object1 = object2
	 * 						rc >  0, wenn object1 > object2
	 */
	public int compare(int colIdx, Object object1, Object object2);

	/**
	 * Liefert "true", wenn das aktuelle Objekt das erste in der Tabelle ist.
	 * 
	 * @param object Das zu pr√ºfende Objekt
	 * 
	 * @return  "true":  es ist das erste Objekt in der Tabelle
	 * 			"false": es ist ein nachfolgendes Objekt
	 */
	public boolean isFirstElement(Object object);

	/**
	 * Liefert "true", wenn das aktuelle Objekt das letzte in der Tabelle ist.
	 * 
	 * @param object Das zu pr√ºfende Objekt
	 * 
	 * @return  "true":  es ist das letzte Objekt in der Tabelle
	 * 			"false": es ist ein vorangehendes Objekt
	 */
	public boolean isLastElement(Object object);

	/**
	 * Erzeugt einen ViewerSorter f√ºr eine Tabelle mit in Spalten √ºbereinander
	 * angeordneten Nutzdaten-Objekten.
	 * 
	 * @return 			die Instanz des erzeugten ViewerSorters
	 */
  public ITableViewerSorter createTableViewerSorter();

  /**
   * Registriert einen Listener f√ºr diese Tabelle.
   *  
   * @param listener the new listener
   */
  public void registerListener(ITableListener listener);

  
  /**
	 * Positioniert die Auswahl in der Tabelle an replaceObject.
	 * 
	 * @param replaceObject  das an- (ab-) zuw√§hlende Tabellenobjekt
	 */
  public void setSelection(Object replaceObject);

  /**
   * Returns the rows currently selected in the table. Callers must not read an element unless the
   * selection status shows one.
   */
  public List<?> getSelectedObjects();
  
	/**
	 * Liefert die Liste der Tabellenobjekte.
	 * 
	 * @return							die Liste der Tabellenobjekte
	 */
  public List<?> getObjectList();
  
  /**
   * Setzt die Liste der Tabellenobjekte. 
   */
	public void setObjectList(List<?> selectedObjectList);

	/**
	 * Nach Doppelklick.
	 * 
	 * @param object Das aktuelle Tabellenobjekt 
	 */
	public void doubleClick(Object object);

	/**
	 * Setzt die Standardsortierung der Tabelle.
	 */
	public void setDefaultSort();
	
	/**
	 * Aktiviert oder deaktiviert diesen Controller und die GUI-Elemente
	 * 
	 * @param enabledState "true": der Controller und die GUI-Elemente sind aktiviert
	 * 										 "false": der Controller und die GUI-Elemente sind deaktiviert
	 */
	public void setEnabled(boolean enabledState);
}
