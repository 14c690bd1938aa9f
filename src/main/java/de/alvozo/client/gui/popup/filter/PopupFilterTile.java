/*
 * Abstract base for one filter tile inside a popup. createContent builds a group titled with the
 * controller's popup name, gives the subclass a three-column grid composite to fill through
 * createFilterContent, and then adds a row with a clear button and a search button. The clear
 * button hands off to controller.clearFilter. The search button reads the current criteria with
 * the subclass's getData, checks them with checkFilterCriteria, asks the controller for one
 * matching record and shows it through setData. Errors while building or searching appear as error
 * popups and are not thrown on.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.MappingException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public abstract class PopupFilterTile {
	/**
	 * Column count for the grid composite that createContent hands to the subclass.
	 */
	final int layoutNumColumns = 3;
	protected PopupFilterController controller = null;
	protected IBusinessObject filterObject = null;
	protected Composite group = null;
	/**
	 * Shared widget factory that subclasses use to create their labels and text fields.
	 */
	protected WidgetFactory guiUtil = new WidgetFactory(2);
	
	protected PopupFilterTile(PopupFilterController controller) {
		this.controller = controller;
	}

	protected abstract void createFilterContent(Composite c) throws MappingException;

	protected abstract void setData(IBusinessObject businessObject) throws MappingException;
	protected abstract IBusinessObject getData() throws MappingException;
	
	/**
	 * Returns the finished group, or null if any exception occurs while building it; in that case
	 * an error popup has already been shown.
	 */
	protected final Composite createContent(Composite parent) {
		try {
			
			group = GuiContainer.newGroup(parent, controller.getPopupName(), 1, 1);
			
			// Lets the content composite stretch across the full width of the group.
			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			data.horizontalAlignment = GridData.FILL;
			data.grabExcessHorizontalSpace = true;
	
			Composite c = new Composite(group, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = layoutNumColumns;
			c.setLayout(layout);
			c.setLayoutData(data);
	
			// Child class generates the page's content
			createFilterContent(c);;
			
			// Buttons are created after the subclass content, so they come after it among the
			// group's children.
			createButtons(group);
			
	
			return group;
		
		} catch (Exception e) {
			MainApplicationWindow.getInstance().popupError("technischer Fehler beim Seitenaufbau. " + e.getMessage());
		}
		return null;
		
	}
	protected final void createButtons(Composite parent) {
		// create buttons for "Clear and Search" and add Listeners
		RowLayout buttonLayout = new RowLayout();
		// With pack off, RowLayout gives every button the size of the largest one, so the two icon
		// buttons match.
		buttonLayout.pack= false;
		
		Composite c = new Composite (parent, SWT.NONE);
		c.setLayout (buttonLayout);
		
		Button clearButton = new Button(c, SWT.PUSH);
		clearButton.setImage (Resources.getInstance().getImage(Resources.ICON.BIG_TRASH));
		clearButton.setToolTipText("Suchkriterium zurücksetzen");
				
		Button selectButton = new Button(c, SWT.PUSH);
		selectButton.setImage (Resources.getInstance().getImage(Resources.ICON.SMALL_SEARCH));
		selectButton.setToolTipText("Suchen");
		
	    // set the clear Button
		clearButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				controller.clearFilter();
			}

		});
		
		// set the select Button
		selectButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				try {
					// The criteria come from the subclass fields, and the search only runs if
					// checkFilterCriteria accepts them.
					IBusinessObject bo = getData();
					if (checkFilterCriteria(bo)){
						//get next object from database
						IBusinessObject filterObject = controller.selectOneRecordFromDB(bo);
						// A null result leaves the fields unchanged; otherwise the record found
						// replaces what is shown.
						if (filterObject != null) {
							setData(filterObject);
						}							
					}
										
				} catch (Exception ex) {
					MainApplicationWindow.getInstance().popupError("technischer Fehler. " + ex.getMessage());
				}
			}

		});
	
		
	}

	/**
	 * Hook that accepts every criteria object by default; subclasses override it to stop a search
	 * before the database is queried.
	 */
	protected boolean checkFilterCriteria(IBusinessObject bo) {
		return true;
	}
}
