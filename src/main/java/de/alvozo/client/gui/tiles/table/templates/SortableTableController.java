/*
 * Base controller for read-only tables whose rows are sorted by column text. Its constructors fix
 * the new, delete and custom button flags, which createTableComposite passes to a
 * SortableTableComposite. createTableViewerSorter binds a SortableTableViewerSorter to this
 * controller. compare orders two rows by the label provider's text in the given column. Editing is
 * off because the cell modifier is null, and row moving does nothing.
 */
package de.alvozo.client.gui.tiles.table.templates;

import de.alvozo.client.gui.util.Resources;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.Util;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;

/**
 * Controller-Klasse für Tabellen mit erlaubter Daten-Sortierung
 */
public abstract class SortableTableController extends TableController {

	public static final boolean WITH_DELETE_BUTTON = true;
	public static final boolean WITHOUT_DELETE_BUTTON = false;
	public static final boolean WITH_NEW_BUTTON = true;
	public static final boolean WITHOUT_NEW_BUTTON = false;


	/**
	 * Runs as a field initializer, before any constructor body sets the button flags, so an
	 * override of createLabelProvider cannot rely on them.
	 */
	protected ITableLabelProvider labelProvider = createLabelProvider();

	boolean withNewButton;
	boolean withDeleteButton;
	boolean withCustomButton;
	Resources.ICON customIcon;
	String customTip;


	public SortableTableController(boolean withNewButton, boolean withDeleteButton) {
		this.withNewButton = withNewButton;
		this.withDeleteButton = withDeleteButton;
	}

	public SortableTableController(boolean withNewButton, boolean withDeleteButton, Resources.ICON customIcon, String customTip) {
		this.withNewButton = withNewButton;
		this.withDeleteButton = withDeleteButton;
		// The custom button is shown if either an icon or a non-empty tip is given, for example a
		// null icon with a non-empty tip.
		this.withCustomButton = (customIcon != null || !Util.isEmpty(customTip));
		this.customIcon = customIcon;
		this.customTip = customTip;
	}

	/**
	 * Without arguments there is only a delete button and no custom button.
	 */
	public SortableTableController() {
		// Default-Belegung
		this.withNewButton = WITHOUT_NEW_BUTTON;
		this.withDeleteButton = WITH_DELETE_BUTTON;
	}


	public void setDefaultSort(int column, boolean direction) {
		// Any other composite type, or null, ignores the default sort.
		if ( tableComposite instanceof SortableTableComposite)
			((SortableTableComposite)tableComposite).setDefaultSort(column, direction);
	}

	// Methoden, die hier nicht benötigt werden
	public void newLine() {
		// With no listener set, a new-line request is dropped.
		if ( listener != null) 
			listener.newLine();
	}
	public void up() {}
	public void down() {}
	public boolean isFirstElement(Object object) {return false;}
	public boolean isLastElement(Object object) {return false;}


	public final ITableComposite createTableComposite() {
		// The shorter constructor is used when no custom icon or tip was given.
		if (!withCustomButton)
			return new SortableTableComposite(this, this.groupname, this.columnNameArray, this.columnWidthArray, this.alignmentArray,
											withNewButton, withDeleteButton);
		return new SortableTableComposite(this, this.groupname, this.columnNameArray, this.columnWidthArray, this.alignmentArray,
											withNewButton, withDeleteButton, customIcon, customTip);
	}


	public final ITableViewerSorter createTableViewerSorter() {
		return new SortableTableViewerSorter(this);
	}


	/**
	 * Standardmäßig wird hier null zurückgegeben, weil dieser Tabellentyp kein Editieren erlaubt
	 * @see de.alvozo.client.gui.tiles.table.templates.ITableController#createCellModifier(org.eclipse.jface.viewers.TableViewer, de.alvozo.client.gui.util.WidgetFactory)
	 */
	public final TableCellModifier createCellModifier(TableViewer tableViewer, WidgetFactory guiUtil) {
		return null;
	}


	/**
	 * @see de.alvozo.client.gui.tiles.table.templates.ITableController#compare(int, java.lang.Object, java.lang.Object)
	 */
	public int compare(int column, Object e1, Object e2) {
		int rc = 0;
		// Without a label provider rc stays 0, so every pair of rows compares as equal.
		if ( labelProvider != null)
			rc = Util.compare(labelProvider.getColumnText(e1, column), labelProvider.getColumnText(e2, column));
		return rc;
	}


}
