package de.alvozo.client.gui.tiles.table.templates;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * ContentProvider fuer die Tabellen (TableComposite): die Eingabe ist die Liste der
 * darzustellenden Datenobjekte, jedes Element der Liste ist eine Zeile.
 */
public class ContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object input) {
		// The input must be a List: any other type fails with ClassCastException, and null fails
		// with NullPointerException. Each element becomes one row.
		return ((List<?>) input).toArray();
	}

	public void dispose() {
		// Nothing to do
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// Nothing to do
	}
}
