package de.alvozo.client.gui.tiles.table.templates;

import de.alvozo.client.gui.util.WidgetFactory;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;

/**
 * Diese Klasse muß überschrieben werden, um Zelleneditoren anbieten zu können.
 */
public abstract class TableCellModifier implements ICellModifier {

	protected TableViewer tableViewer = null;
	/**
	 * Stays null until setGuiUtil is called. canModify dereferences it, so it must be set before
	 * the viewer asks whether a cell is editable.
	 */
	protected WidgetFactory guiUtil = null;

	public TableCellModifier(TableViewer tableViewer) {
		this.tableViewer = tableViewer;
	}

	/**
	 * Mit Hilfe der Factory können Sie Dirty-Flags setzen und die Enabled-States auslesen.
	 * @param guiUtil
	 */
	public final void setGuiUtil(WidgetFactory guiUtil) {
		this.guiUtil = guiUtil;
	}

	/**
	 * @see org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.Object, java.lang.String)
	 */
	public final boolean canModify(Object element, String property) {
		// A disabled widget factory overrides the row-level decision. Because the method is final,
		// subclasses cannot bypass this check.
		if (!guiUtil.isEnabled())
			return false;
		return canIModify(element, property);
	}

	/**
	 * Abstrakte Methode, die konkretisiert werden muß um die Editierbarkeit jeder einzelnen Zeile erlauben/
	 * verbieten zu können.
	 * @param element
	 * @param property
	 * @return editierbar oder nicht
	 */
	abstract public boolean canIModify(Object element, String property);


	/**
	 * Methode, die von außen abgerufen wird, um die zugeordenten CellEditors abrufen zu können.
	 * @return CellEditoren für die Tabelle
	 */
	public abstract CellEditor[] getCellEditors();


}
