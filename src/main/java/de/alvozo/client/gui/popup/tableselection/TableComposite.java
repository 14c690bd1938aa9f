/*
 * Builds the scrollable table inside the dialog area and connects it to the controller and the
 * dialog. createContent sets up the viewer with columns from LabelProvider, a content provider, a
 * TableViewerSorter and the controller's object list as input. Its listeners forward every
 * selection change to the controller, and a double click acts like the accept button.
 * getSelectedObjects and refresh read the viewer, so they need createContent to have run first.
 */
package de.alvozo.client.gui.popup.tableselection;

import de.alvozo.client.gui.tiles.table.templates.ContentProvider;
import de.alvozo.client.gui.util.GuiContainer;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public class TableComposite {

	SelectionDialogController controller;
	SelectionDialog dialog;
	TableViewer tableViewer = null;
	Composite parent;
	String[] columnNameArray;
	
	public TableComposite(SelectionDialogController controller, SelectionDialog dialog, String[] columnNameArray) {
		this.controller = controller;
		this.dialog = dialog;
		this.columnNameArray = columnNameArray;
		

	}

	public Composite createContent(Composite parent) {
		this.parent = parent;
		
		final ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		final Composite composite = GuiContainer.newComposite(sc, 1);

		// SWT.SINGLE lets the viewer select one row at a time.
		tableViewer = new TableViewer(composite, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.SINGLE | SWT.RESIZE);

		LabelProvider labelProvider = new LabelProvider( );    
		ContentProvider contentProvider = new ContentProvider();
		labelProvider.createColumns(tableViewer, columnNameArray);

		tableViewer.setContentProvider(contentProvider);
		tableViewer.setLabelProvider(labelProvider);
		// The sorter must be in place before a header is clicked, because the header listeners
		// cast whatever sorter the viewer holds.
		tableViewer.setSorter(new TableViewerSorter());

		tableViewer.setInput(controller.getObjectList());

		final Table table = tableViewer.getTable();
		GridData tableGridData = new GridData(SWT.FILL);
		
		// Columns are packed after the input is set, so their widths fit both the headers and the
		// loaded row texts.
		int n = table.getColumnCount();
		for ( int i=0; i<n; i++) {
			table.getColumn(i).pack();
		}

		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(tableGridData);

		// Doppelklick uebernimmt die Zeile wie "Übernehmen"
		tableViewer.addDoubleClickListener(new IDoubleClickListener() {

			@Override
			public void doubleClick(DoubleClickEvent event) {
				// The controller is updated first so its status matches the clicked row.
				// buttonPressed(+1) then stores the first selected row and closes the dialog.
				StructuredSelection selection = (StructuredSelection) event.getSelection(); 
				controller.selectionChanged(selection.getFirstElement(), selection.size());
				dialog.buttonPressed(IDialogConstants.OK_ID+1);
			}});

		tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				StructuredSelection selection = (StructuredSelection) event.getSelection(); 
				controller .selectionChanged(selection.getFirstElement(), selection.size()); 
			}});

		GuiContainer.configureScrolledComposite(sc, composite);

		// Returns the parent it was given, not the scrolled composite that holds the table.
		return parent;
	}

	public List<Object> getSelectedObjects() {
		StructuredSelection selection = (StructuredSelection) tableViewer.getSelection();
		return selection.toList();
	}

	public void refresh() {
		// Re-reads the controller's list, so a list replaced through setObjectList shows up here.
		// The columns are packed again to fit the new texts.
		tableViewer.setInput(controller.getObjectList());
		
		Table table = tableViewer.getTable();

		int n = table.getColumnCount();
		for ( int i=0; i<n; i++) {
			table.getColumn(i).pack();
		}
		
		tableViewer.refresh();
	}
}
