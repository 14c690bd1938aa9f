/*
 * Builds the button row of a table whose rows the user can add, delete and, optionally, move up or
 * down. Each button only forwards its click to the controller's newLine, deleteLine, up or down,
 * and refreshButtons enables or disables them from the controller's selection status and the
 * selected row's position.
 */
package de.alvozo.client.gui.tiles.table.templates;

import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.GuiElements;
import de.alvozo.client.gui.util.Resources;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;

public class  EditableTableComposite extends TableComposite {
	/**
	 * Auswahl der Schaltfl√§chen zum Bewegen innerhalb der Tabelle.
	 */
	boolean withSortButtons;

	
	/**
	 * Schaltfl√§chen zum Verwalten der Bildschirmseite in der Tabellenansicht.
	 */
	ButtonWrapper newLine;
	ButtonWrapper deleteLine;
	ButtonWrapper up;
	ButtonWrapper down;
	
	public EditableTableComposite(ITableController controller, String grouptext, 
			String[] columnNameArray, int[] columnWidthArray, int[] alignmentArray,
			boolean withSortButtons) {
		super(controller, grouptext, columnNameArray, columnWidthArray, alignmentArray);
		// Decides in createButtons whether the up and down buttons are created at all; when false,
		// up and down stay null.
		this.withSortButtons = withSortButtons;
	}

	/**
	 * Erzeugt die Schaltfl√§chen zum Bearbeiten und Bewegen innerhalb der Tabelle.
	 */
	@Override
	public void createButtons(Composite parent) {
		RowLayout buttonLayout = new RowLayout();
    // With pack off, RowLayout gives every button the size of the largest one, so the icon buttons
    // line up evenly.
    buttonLayout.pack = false;
		Composite buttonsComposite = new Composite(parent, SWT.NONE);
		buttonsComposite.setLayout(buttonLayout);

		newLine = guiUtil.createPushButton(buttonsComposite, 
				"Neue Zeile einf\u00fcgen", Resources.ICON.SMALL_ADD);
		deleteLine = guiUtil.createPushButton(buttonsComposite, 
				"Zeile l\u00f6schen", Resources.ICON.SMALL_REMOVE);

		newLine.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
        controller.newLine();
	        }
		});
		
		deleteLine.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
        controller.deleteLine();
	        }
		});
		
		if (withSortButtons) {
			up = guiUtil.createPushButton(buttonsComposite, 
					"Zeile nach oben verschieben", Resources.ICON.SMALL_UP);
			down = guiUtil.createPushButton(buttonsComposite, 
					"Zeile nach unten verschieben", Resources.ICON.SMALL_DOWN);

			up.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					controller.up();
	      }
			});

			down.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					controller.down();
	      }
			});
			
			up.setId(GuiElements.BUTTON_ARROW, guiUtil);
			down.setId(GuiElements.BUTTON_ARROW, guiUtil);
		}
	}
	
	/**
	 * Löschen, Bewegen nach oben und Bewegen nach unten sind nur aktiviert, 
	 * wenn genau 1 Zeile in der Tabelle ausgew√§hlt ist.
	 */
	@Override
	public void refreshButtons() {
		// The selected list is read with get(0) only in this branch, where the controller reports
		// exactly one selected row.
		if (controller.getPageSelectionStatus() == ITableController.PageSelectionStatus.oneLineSelected) {
			guiUtil.enableOneWidget(deleteLine);
			// Example with three rows in EditableTableController, which compares sortId with 1 and
			// with the list size: sortId 1 disables up and enables down, while sortId 3 enables up
			// and disables down.
			if (controller.isFirstElement(getSelectedObjects().get(0)))
	      guiUtil.disableOneWidget(up);
	    else
	      guiUtil.enableOneWidget(up);
			if (controller.isLastElement(getSelectedObjects().get(0)))
	      guiUtil.disableOneWidget(down);
	    else
	      guiUtil.enableOneWidget(down);
    } else {
      // No selection or several selected rows turn off all three row buttons, while the new-line
      // button is left as created.
      guiUtil.disableOneWidget(deleteLine);
      guiUtil.disableOneWidget(up);
      guiUtil.disableOneWidget(down);
    }
	}
}
