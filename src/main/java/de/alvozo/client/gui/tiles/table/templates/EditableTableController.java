package de.alvozo.client.gui.tiles.table.templates;

import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.datamodel.IEditableTableObject;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;

/**
 * Die Klasse EditableTableController. Stellt den Bildschirmseiten
 * die generischen Dienste eines Controllers für bearbeitbare Tabellen zur Verfügung.<br/>
 * 
 * Ein Verweis von innen nach außen findet nicht statt; es gibt nur
 * generische Methoden in der Klasse, meist √ºberschrieben in der abgeleiteten
 * Klasse. In diesem Fall schreitet zuerst die Behandlung in der abgeleiteten 
 * Klasse vor, bevor (je nach Bedarf und Implementierung) zur√ºck in die Basisklasse 
 * verzweigt wird.
 * 
 */
public abstract class EditableTableController extends TableController {
  /**
	 * Logger des Moduls.
	 */
	private static Log log = LogFactory.getLog(EditableTableController.class);

	/**
	 * Konstanten f√ºr den Booleschen Parameter zur Ermittlung
	 * der Erzeugung von Schaltfl√§chen beim Erzeugen der
	 * Tabelle mit sortierbaren Spalten.
	 */
	public static final boolean WITH_SORT_BUTTONS = true;
	/**
	 * Values for the withSortButtons constructor argument.
	 */
	public static final boolean WITHOUT_SORT_BUTTONS = false;
	
	boolean withSortButtons;
	
	public EditableTableController(boolean withSortButtons) {
    super();
	  this.withSortButtons = withSortButtons;
	}

	/**
	 * Without an argument, the table gets up and down buttons.
	 */
	public EditableTableController() {
	  super();
	  this.withSortButtons = WITH_SORT_BUTTONS;
	}

	/**
	 * Every editable table must supply its own label provider and cell modifier.
	 */
	@Override
	public abstract ITableLabelProvider createLabelProvider();
	@Override
	public abstract TableCellModifier createCellModifier(TableViewer tableViewer, WidgetFactory guiUtil);
	
  @Override
  public void newLine() {

  }

  /**
	 * Erzeugt ein ITableComposite f√ºr eine Tabelle mit in Spalten √ºbereinander
	 * angeordneten Nutzdaten-Objekten.
	 * 
	 * @return            die Instanz des erzeugten TableComposite
	 */
	@Override
	public final ITableComposite createTableComposite() {
		// Final, so every editable table uses EditableTableComposite, built from the inherited
		// column arrays and the withSortButtons flag.
		return new EditableTableComposite(this, groupname,  
			columnNameArray, columnWidthArray, alignmentArray, withSortButtons);
	}

	/**
	 * Erzeugt einen ViewerSorter f√ºr eine bearbeitbare Tabelle mit aufsteigend
	 * sortierten und in Spalten √ºbereinander angeordneten Nutzdaten-Objekten.
	 */
	@Override
	public final ITableViewerSorter createTableViewerSorter() {
    // Editable tables are always ordered by sortId, whatever column or direction is chosen.
    return new EditableTableViewerSorter(this);
	}
	
	/**
	 * L√∂scht das im Controller ausgew√§hlte Datum aus der Tabelle und
	 * schlie√üt die Sortierreihenfolge der nachfolgenden Objekte.
	 * 
	 */
	@Override
	public void deleteLine() {
		log.debug("deleteLine - Start");
		// The selected row is removed first. Then every later sortId drops by one, keeping the ids
		// gapless from 1 to n. Example: deleting sortId 2 from 1,2,3,4 leaves 1,2,3. Precondition:
		// selectedObject is set and is an IEditableTableObject.
		objectList.remove(selectedObject);
    int sortId = ((IEditableTableObject)selectedObject).getSortId();
    for (IEditableTableObject jfaObject: (List<IEditableTableObject>)objectList) {
      if (jfaObject.getSortId() > sortId) {
      	jfaObject.setSortId(jfaObject.getSortId()-1);
      }
    }
		// Reloads the table, so the sorter reorders the rows by their new sortIds.
		tableComposite.setData();
		log.debug("deleteLine - Ende");
	}

	/**
	 * Bewegt das im Controller ausgew√§hlte Datum in der Tabelle eins nach oben.
	 * Durch die Neusortierung wird dieses Objekt unmittelbar an die richtige
	 * Stelle innerhalb der Tabelle sortiert.
	 * 
	 */
	@Override
  public void up() {
		log.debug("up - Start");
    // Swaps sortIds with the neighbour one above, and marks both as modified. Example: selected 3
    // and neighbour 2 become 2 and 3. On sortId 1 no neighbour matches, so nothing changes.
    int sortId = ((IEditableTableObject)selectedObject).getSortId();
    for (IEditableTableObject jfaObject: (List<IEditableTableObject>)objectList) {
      if (jfaObject.getSortId() == (sortId - 1)) {
      	jfaObject.setSortId(sortId);
      	jfaObject.setModified(true);
        ((IEditableTableObject)selectedObject).setSortId(sortId - 1);
				((IEditableTableObject)selectedObject).setModified(true);
      }
    }
		// setData reorders the rows. refreshButtons must follow, because the row may now be first
		// or last.
		tableComposite.setData();
		tableComposite.refreshButtons();
		log.debug("up - Ende");
  }

	/**
	 * Bewegt das im Controller ausgew√§hlte Datum in der Tabelle eins nach unten.
	 * Durch die Neusortierung wird dieses Objekt unmittelbar an die richtige
	 * Stelle innerhalb der Tabelle sortiert.
	 * 
	 */
	@Override
	public void down() {
		log.debug("down - Start");
    // Mirror of up: swaps with the neighbour at sortId + 1. On the last row no neighbour matches,
    // so nothing changes.
    int sortId = ((IEditableTableObject)selectedObject).getSortId();
    for (IEditableTableObject jfaObject: (List<IEditableTableObject>)objectList) {
      if (jfaObject.getSortId() == (sortId + 1)) {
      	jfaObject.setSortId(sortId);
      	jfaObject.setModified(true);
      	((IEditableTableObject)selectedObject).setSortId(sortId + 1);
      	((IEditableTableObject)selectedObject).setModified(true);
      }
    }
		tableComposite.setData();
		tableComposite.refreshButtons();
		log.debug("down - Ende");
  }

	/**
	 * Liefert "true", wenn das aktuelle Objekt das erste in der Tabelle ist.
	 * 
	 * @param object Das zu pr√ºfende Objekt
	 * 
	 * @return  "true":  es ist das erste Objekt in der Tabelle
	 * 			"false": es ist ein nachfolgendes Objekt
	 */
	@Override
	public final boolean isFirstElement(Object object) {
    // Correct only while sortIds run from 1 to n without gaps. deleteLine keeps that invariant.
    return ((IEditableTableObject)object).getSortId() == 1;
  }

	/**
	 * Liefert "true", wenn das aktuelle Objekt das letzte in der Tabelle ist.
	 * 
	 * @param object Das zu pr√ºfende Objekt
	 * 
	 * @return  "true":  es ist das letzte Objekt in der Tabelle
	 * 			"false": es ist ein vorangehendes Objekt
	 */
  @Override
	public final boolean isLastElement(Object object) {
    // Example: with 4 rows, the row with sortId 4 is the last.
    return ((IEditableTableObject)object).getSortId() == objectList.size();
  }

  /**
   * Verhindert den Aufruf nicht erforderlicher geerbter Methoden.
   */
  @Override
  public final int compare(int colIdx, Object o1, Object o2) {
  	// Always 0 and final, because the viewer sorter orders by sortId alone, so column comparison
  	// has no effect.
  	return 0;
  }
}
