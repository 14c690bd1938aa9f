package de.alvozo.client.gui.tiles.table.templates;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Basisklasse der LabelProvider fuer die Tabellen (TableComposite).
 * Die Kindklassen liefern in getColumnText den Text je Spalte; Spalte 0 ist die leere Hilfsspalte.
 * Bilder gibt es standardmaessig keine, Kindklassen koennen getColumnImage ueberschreiben.
 */
public abstract class LabelProvider implements ITableLabelProvider {

	private List<ILabelProviderListener> listeners;

	public LabelProvider() {
		listeners = new ArrayList<ILabelProviderListener>();
	}

	/**
	 * Liefert den Text fuer eine Tabellenzelle.
	 * @param element - das Nutzdatenobjekt der Zeile
	 * @param columnIndex - der Spaltenindex
	 */
	@Override
	public abstract String getColumnText(Object element, int columnIndex);

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void addListener(ILabelProviderListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
		listeners.remove(listener);
	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		return true;
	}
}
