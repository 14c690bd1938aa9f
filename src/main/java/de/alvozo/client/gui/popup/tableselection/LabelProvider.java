/*
 * Supplies the text shown in each column of the selection table and builds its columns. Column
 * text comes from a TableRowElement's string array, indexed by column, and no images are supplied.
 * createColumns adds one resizable column per title and makes each header click re-sort by that
 * column. The header click casts the viewer's sorter, so a TableViewerSorter must be set on the
 * viewer before any header is clicked.
 */
package de.alvozo.client.gui.popup.tableselection;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;

public class LabelProvider  implements ITableLabelProvider {

	private List<ILabelProviderListener> listeners;
	
	public LabelProvider() {
		listeners = new ArrayList<ILabelProviderListener>();
	}
	
	
	@Override
	public void dispose() {
	}

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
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
		// Returning true means any property change is treated as affecting the label.
		return true;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		TableRowElement tableRowElement = (TableRowElement) element;
		// Rows may be shorter than the header: a row with 2 values shown under 3 titles gets an
		// empty third cell, not an exception.
		if (tableRowElement.element.length > columnIndex) 
			return tableRowElement.element[columnIndex];
		return "";
	}
	
	public void  createColumns(TableViewer viewer,String[] titles) {
		for (int i=0; i< titles.length; i++) {
			TableViewerColumn col = new TableViewerColumn(viewer, SWT.NONE);
			col.getColumn().setText(titles[i]);
			col.getColumn().setResizable(true);
			// The loop index is copied into a final local so the anonymous listener can capture
			// the column number of its own header.
			final int col2= i;
			// Klick auf den Spaltenkopf sortiert nach dieser Spalte
			col.getColumn().addSelectionListener(new SelectionAdapter() {

				// The sorter is looked up at click time, so it only has to be set before the first
				// click. doSort picks the column or flips its direction, and refresh re-runs the
				// sort.
				public void widgetSelected(SelectionEvent event) {
					((TableViewerSorter)viewer.getSorter()).doSort(col2);
					viewer.refresh();
				}
			});
		}
		
	}
}
