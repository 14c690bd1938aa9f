package de.alvozo.client.gui.tiles.table.templates;

import de.alvozo.client.gui.util.AdvancedGroup;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.GlobalData;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public abstract class TableComposite implements ITableComposite {
	// Logger des Systems
	private static Log log = LogFactory.getLog(TableComposite.class);

	/**
	 * Wenn das Autoscaling eingeschaltetist, wird die Tabelle auf die Breite der Gruppe skaliert.
	 * Spaltenbreiten wie sie im Konstruktur übergeben werden, werden dann ignoriert.
	 * Bei autoscale == false werden die übergebenen absoluten Spaltenbreiten verwendet. 
	 */
	boolean autoscale = false;

	ITableController controller;
	ITableViewerSorter tableViewerSorter;

	TableViewer tableViewer = null;
	Composite parent;
	String[] columnNameArray;
	int[] columnWidthArray;
	int[] alignmentArray;

	AdvancedGroup group;
	String grouptext;

	WidgetFactory guiUtil = new WidgetFactory();


	/**
	 * Der Konstruktur mit allen Parametern.
	 * Die Grundstruktur wird durch diesen TableComposite bereits erstellt.
	 * @param controller - der zugeordnete Controller
	 * @param grouptext - Text der Gruppe
	 * @param columnNameArray - Array mit den Spaltennamen
	 * @param columnWidthArray - Array mit den Spaltenbreiten; wenn Null dann relatives Tabellenautoscaling.
	 * @param alignmentArray - Array mit der Ausrichtung der einzelnen Spalten
	 */
	public TableComposite(ITableController controller, String grouptext, String[] columnNameArray, int[] columnWidthArray, int[] alignmentArray) {
		this.controller = controller;
		this.columnNameArray = columnNameArray;
		this.columnWidthArray = columnWidthArray;
		this.alignmentArray = alignmentArray;
		this.grouptext = grouptext;
		// Autoscaling nur dann, wenn die Soll-Breiten nicht explizit angegeben worden sind
		// und in der internen Konfiguration des Programmes wurde autoscalen erlaubt!
		this.autoscale = GlobalData.getInstance().isAutoscale();
		// Explicitly given widths always switch autoscaling off, whatever the global setting says.
		if (columnWidthArray != null)
			autoscale = false;
	}


	/**
	 * @see de.alvozo.client.gui.tiles.table.templates.ITableComposite#createContent(org.eclipse.swt.widgets.Composite, int)
	 */
	public Composite createContent(Composite parent, int height) {
		// Parent zwischenspeichern
		this.parent = parent;

		try {
			// Gruppe
			group = GuiContainer.newFillAdvancedGroup(parent,
										grouptext,
										1, 1,
										null);

			// Composite für die Tabelle
			Composite composite = GuiContainer.newFillComposite(group.getContentComposite(), 1);

			// Label- und ContentProvider holen
			ITableLabelProvider labelProvider = controller.createLabelProvider();
			ContentProvider contentProvider = new ContentProvider();

			// Base style for the table. Horizontal scrolling is added below only when autoscaling
			// is off.
			int swtStyle = 68116;

			// Ohne Autoscaling wird eine horizontale Scrollleiste benötigt
			if (!autoscale)
				swtStyle |= SWT.H_SCROLL;


			// Tabelle
			tableViewer = new TableViewer(composite, swtStyle);


			// Spalten der Tabelle definieren
			createColumns(columnNameArray);
			
			// The layout is always created, but it is only installed on the composite with
			// autoscaling. Its column data is only set in that case.
			TableColumnLayout tableColumnLayout = new TableColumnLayout();
			if (autoscale)
				composite.setLayout(tableColumnLayout);
			

			// Kontent anfügen
			tableViewer.setContentProvider(contentProvider);
			tableViewer.setLabelProvider(labelProvider);

			
			// Sorter setzen
			tableViewerSorter = controller.createTableViewerSorter();
			// The sorter is installed and the default sort applied before setInput, so the first
			// fill already shows up sorted.
			if ( tableViewerSorter != null) {
				tableViewer.setSorter(tableViewerSorter.getViewerSorter());
				// Sortierung vornehmen
				controller.setDefaultSort();
			}
			// und nun erst Daten füllen
			tableViewer.setInput(controller.getObjectList());
			

			GridData tableGridData = new GridData(GridData.FILL_HORIZONTAL |
											GridData.FILL_VERTICAL |
											GridData.GRAB_HORIZONTAL |
											GridData.GRAB_VERTICAL);
			// A height of 0 or less leaves the default height in place.
			if (height > 0)
				tableGridData.heightHint = height;

			Table table = tableViewer.getTable();
			table.setHeaderVisible(true);
			table.setLinesVisible(true);
			table.setLayoutData(tableGridData);
			composite.setLayoutData(tableGridData);


			table.setFont(GlobalData.getInstance().getDefaultFont());

			// Array für die Editierbarkeit
			String columnProperties[] = new String[columnNameArray.length + 1];  // inkl. erster Hilfsspalte
			
			// Column 0 is a hidden helper column: width 0, and with autoscaling weight 0 so the
			// layout gives it no space.
			if (autoscale) {
				tableColumnLayout.setColumnData(table.getColumn(0), new ColumnWeightData(0));
				table.getColumn(0).setWidth(0);
			}
			else
				table.getColumn(0).setWidth(0);
			// Spalten formatieren:
			table.getColumn(0).setResizable(false);	// die erste Hilfsspalte
			table.getColumn(0).setMoveable(false);	// die erste Hilfsspalte
			table.getColumn(0).setAlignment(SWT.LEFT);	// die erste Hilfsspalte
			
			// The column properties are the column indexes as strings. For 3 column names this
			// gives {"0","1","2","3"}.
			columnProperties[0] = Integer.toString(0);
			for (int i = 0; i < columnNameArray.length; i++) {
				// Only the first width entry is checked: a negative first value means all columns
				// are sized automatically. Otherwise columnWidthArray must have at least one entry
				// per column name.
				if (columnWidthArray == null || columnWidthArray[0] < 0) {
					if (autoscale)
						tableColumnLayout.setColumnData(table.getColumn(i+1), new ColumnWeightData(1));
					else
						table.getColumn(i+1).pack();
				}
				else {
					if (autoscale)
						tableColumnLayout.setColumnData(table.getColumn(i+1), new ColumnWeightData(columnWidthArray[i]));
					else
						table.getColumn(i+1).setWidth(columnWidthArray[i]);
				}
				table.getColumn(i+1).setMoveable(true);
				// alignmentArray must have at least as many entries as columnNameArray.
				table.getColumn(i+1).setAlignment(alignmentArray[i]);

				columnProperties[i+1] = Integer.toString(i+1);
			}

			tableViewer.setColumnProperties(columnProperties);

			// Direkt editieren erlauben:
			TableCellModifier tcm = controller.createCellModifier(tableViewer, guiUtil);
			// A null cell modifier keeps the table read-only, as SortableTableController always
			// returns.
			if ( tcm != null) {
				tableViewer.setCellModifier(tcm);
				tableViewer.setCellEditors(tcm.getCellEditors());
			}


			/**************************************************/
			/* Listener zuordnen                              */
			/**************************************************/
			// Doppelklick ... Aktion
			tableViewer.addDoubleClickListener(new IDoubleClickListener() {
				public void doubleClick(DoubleClickEvent event) {
					StructuredSelection selection = (StructuredSelection)
											event.getSelection();
					controller.doubleClick(selection.getFirstElement());
				}
			});

			// Einfachklick - Meldung, daß sich was geändert hat.
			tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) {
					StructuredSelection selection = (StructuredSelection)
						event.getSelection();
					// With an empty selection the size is 0 and the first element is null.
					controller.selectionChanged(selection.getFirstElement(), selection.size());
				}
			});

			
			// Buttons
			createButtons(group);
			return(group);
		} catch(Exception e) {
			// Any failure during construction is reported and null is returned instead of the
			// group. Callers get null back.
			ErrorHandler.handleError(log, "technischer Fehler beim Erzeugen der Tabelle. ", e);
			e.printStackTrace();
			log.error("technischer Fehler beim Erzeugen der Tabelle. " + e.getMessage());
			return(null);
		}

	}


	abstract public void createButtons(Composite group);

	/**
	 * @param titles - Array mit den Titeln der Spalten
	 */
	public void createColumns(String[] titles) {
		// Spaltennamen festlegen.
		// Wir starten mit einer leeren, nicht veränderbaren Spalte -0-
		TableViewerColumn col = new TableViewerColumn(tableViewer, SWT.NONE);
		// Empty helper column 0. Real columns start at index 1, and only those get sort listeners.
		col.getColumn().setText("");
		col.getColumn().setResizable(false);

		for (int i = 0; i < titles.length; i++) {
			col = new TableViewerColumn(tableViewer, SWT.NONE);
			col.getColumn().setText(titles[i]);
			col.getColumn().setResizable(true);
			// The index is offset by one for the helper column, and is kept in its own variable so
			// the anonymous listener can capture it.
			int col2 = i+1;
			SelectionAdapter listener = new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					((ITableViewerSorter)tableViewer.getSorter()).setSortColumn(col2);
					tableViewer.refresh();
				}
			};
			col.getColumn().addSelectionListener(listener);
		}
	}


	/**
	 * @see de.alvozo.client.gui.tiles.table.templates.ITableComposite#setData()
	 */
	public void setData() {
		if (GlobalData.getInstance().isMacos()) { //needed for mac-problems
			// Turning the lines off and on again leaves the setting at true. Only the toggle
			// itself is the point.
			tableViewer.getTable().setLinesVisible(false);
			tableViewer.getTable().setLinesVisible(true);
		}
		tableViewer.setInput(controller.getObjectList());
		tableViewer.refresh();
		setGroupText();
	}

	private void setGroupText() {
		// With objects the count is appended, e.g. group text "Kunden" and 3 objects gives "Kunden
		// (3)". With a null or empty list the plain text is shown.
		if (controller != null && controller.getObjectList() != null && controller.getObjectList().size() > 0 ) {
			// Bei mehr als 0 Elementen
			group.setText(grouptext + "   (" + controller.getObjectList().size() + ")");
		} else {
			// Bei 0 Elementen
			group.setText(grouptext );

		}

	}

	/**
	 * @see de.alvozo.client.gui.tiles.table.templates.ITableComposite#refreshButtons()
	 */
	abstract public void refreshButtons();


	/**
	 * @see de.alvozo.client.gui.tiles.table.templates.ITableComposite#setChangedFlag(boolean)
	 */
	public void setChangedFlag(boolean flag) {
		guiUtil.setChanged(flag);
	}


	/**
	 * @see de.alvozo.client.gui.tiles.table.templates.ITableComposite#getSelectedObjects()
	 */
	public List<Object> getSelectedObjects() {
		StructuredSelection selection = (StructuredSelection) tableViewer.getSelection();
		// Returns an empty list when nothing is selected.
		return selection.toList();
	}


	/**
	 * @see de.alvozo.client.gui.tiles.table.templates.ITableComposite#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled) {
		if (enabled)
			guiUtil.enableAllWidgets(); 
		else
			guiUtil.disableAllWidgets(); 
	}


	/**
	 * @see de.alvozo.client.gui.tiles.table.templates.ITableComposite#isDataChanged()
	 */
	public boolean isDataChanged() {
		return guiUtil.isChanged();
	}


	/**
	 * @see de.alvozo.client.gui.tiles.table.templates.ITableComposite#setSelection(java.lang.Object)
	 */
	public void setSelection(Object object) {
		// Refreshes first so a newly added object is present in the viewer before it is selected
		// and scrolled into view.
		tableViewer.refresh();
		if ( object != null) {
			StructuredSelection selection = new StructuredSelection(object);
			tableViewer.setSelection(selection, true);
		}
	}



}
