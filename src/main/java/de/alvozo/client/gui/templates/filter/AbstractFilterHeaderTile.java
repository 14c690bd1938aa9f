/*
 * Builds the search header shown above a table-and-detail page. createContent reads the layout bit
 * mask and builds either nothing, a SashForm holding a dummy and optionally the page filter, or
 * the page filter directly in the parent. The page filter is a group titled "Suchen": the subclass
 * fills its grid in createGuiFilterElements, and a row of clear and search buttons is added to the
 * group. Return in a field, a selection in a filter widget and the search button all end in
 * search(), which runs one SearchAction bound to the controller given at construction.
 */
package de.alvozo.client.gui.templates.filter;

import de.alvozo.client.gui.action.toolbar.SearchAction;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.AdvancedDateChooser;
import de.alvozo.client.gui.util.AdvancedGroup;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.MappingException;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public abstract class AbstractFilterHeaderTile implements IFilterHeaderTile {

	private static Log log = LogFactory.getLog(AbstractFilterHeaderTile.class);

	/**
	 * Layout values are bit flags: bit 1 asks for the page filter and bit 2 for the PID sash, so
	 * PID_AND_PAGE_FILTER (3) has both bits set.
	 */
	public static int NO_FILTER = 0;

	public static int PAGE_FILTER = 1;

	public static int PID_FILTER = 2;

	public static int PID_AND_PAGE_FILTER = 3;
	
	private static int minHeight = 70;

	protected int layoutNumColumns = 3;

	protected int layout;

	int[] weights;

	protected IFilterController pageFilterController;

	protected IBusinessObject filterObject = null;

	protected List<IBusinessObject> filterObjectList = null;

	protected AdvancedGroup group = null;
	
	protected FilterTraverseListener filterTraverseListener;

	protected FilterSelectionListener filterSelectionListener;

	protected SearchAction searchAction;

	/**
	 * Returned by getZusatzinfotext; nothing here assigns it, so it stays null unless a subclass
	 * sets it.
	 */
	protected String zusatzinfotext;

	public AbstractFilterHeaderTile(IFilterController pageFilterController,
			int[] weights, int layout) {
		this.pageFilterController = pageFilterController;
		this.layout = layout;
		this.weights = weights;
		filterTraverseListener = new FilterTraverseListener(pageFilterController);
		filterSelectionListener = new FilterSelectionListener(pageFilterController);
		searchAction = new SearchAction(pageFilterController);
	}

	/**
	 * Instance initializers run in textual order before the constructor body, so this is built
	 * while layoutNumColumns is still 3, giving WidgetFactory(2). A subclass that changes
	 * layoutNumColumns later does not resize it.
	 */
	protected WidgetFactory guiUtil = new WidgetFactory(layoutNumColumns - 1);

	protected class FilterTraverseListener implements TraverseListener {

		IFilterController controller;

		public FilterTraverseListener(IFilterController controller) {
			this.controller = controller;
		}

		public void keyTraversed(TraverseEvent e) {
			// Return key starts the search
			if (e.detail == SWT.TRAVERSE_RETURN) {
				// A date chooser's input check runs before the search reads the filter.
				if (e.getSource() instanceof AdvancedDateChooser) {
					AdvancedDateChooser w = (AdvancedDateChooser) e.getSource();
					w.validateInput();
				}
				search();
			}
		}
	}

	/**
	 * Both plain and default selection trigger a search, so picking a value in a filter widget
	 * reruns the query at once.
	 */
	protected class FilterSelectionListener implements SelectionListener {

		IFilterController controller;

		public FilterSelectionListener(IFilterController controller) {
			this.controller = controller;
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			search();
		}

		public void widgetSelected(SelectionEvent e) {
			search();
		}
	}

	/**
	 * Returns null in every branch. Mask examples: 0 builds nothing; 1 puts the page filter
	 * straight into parent; 2 builds the sash with only the dummy; 3 builds the dummy followed by
	 * the page filter inside the sash.
	 */
	public Composite createContent(Composite parent) {
		if (layout == NO_FILTER) {
			return null;
		} else if ((layout & PID_FILTER) == PID_FILTER) {
			SashForm filterAreaComposite = new SashForm(parent, SWT.NONE);
			GridData filterAreaGridData = new GridData(GridData.FILL_HORIZONTAL);
			GridLayout filterAreaLayout = new GridLayout(1,false);
			filterAreaComposite.setLayout(filterAreaLayout);
			filterAreaComposite.setLayoutData(filterAreaGridData);
			
			GuiContainer.newDummy(filterAreaComposite);
			if ((layout & PAGE_FILTER) == PAGE_FILTER) {
				createPageFilterContent(filterAreaComposite);
			}
			// SWT rejects a weights array whose length differs from the sash's child count.
			filterAreaComposite.setWeights(weights);			
		} else {
			createPageFilterContent(parent);
		}
		return null;
	}

	abstract public void setPageFilterData(IBusinessObject businessObject)
			throws MappingException;

	abstract public IBusinessObject getPageFilterData() throws MappingException;

	/**
	 * Any exception while building, including a MappingException from the subclass, is shown in an
	 * error popup and does not reach the caller.
	 */
	public void createPageFilterContent(Composite parent) {
		try {
			GridData groupGridData = new GridData(GridData.FILL_HORIZONTAL);
			group = GuiContainer.newCenterAllignedGroup(parent, SWT.NONE,
					"Suchen", null);
			GridLayout gridLayout = new GridLayout();
			gridLayout.horizontalSpacing = 0;
			gridLayout.verticalSpacing = 0;
			group.setLayout(gridLayout);
			group.setLayoutData(groupGridData);

			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			data.horizontalAlignment = GridData.FILL;
			data.grabExcessHorizontalSpace = true;

			// The local GridLayout named layout hides the int field of the same name inside this
			// method.
			Composite c = new Composite(group.getContentComposite(), SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.marginWidth = 1;
			layout.marginHeight = 0;
			layout.marginTop = 0;
			layout.marginBottom = 0;
			layout.numColumns = layoutNumColumns;
			c.setLayout(layout);
			c.setLayoutData(data);
			
			createGuiFilterElements(c);
			// The buttons go into the group itself, outside the grid that the subclass fills.
			createButtons(group);
		} catch (Exception e) {
			MainApplicationWindow.getInstance()
					.popupError(
							"technischer Fehler beim Seitenaufbau. "
									+ e.getMessage());
		}
	}

	protected void createButtons(Composite parent) {
		RowLayout buttonLayout = new RowLayout();
		buttonLayout.pack = false;
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(buttonLayout);
		Button clearButton = new Button(composite, SWT.PUSH);
		clearButton.setImage(Resources.getInstance().getImage(Resources.ICON.BIG_TRASH));
		clearButton.setToolTipText("Suchkriterium Zurücksetzen");
		Button selectButton = new Button(composite, SWT.PUSH);
		selectButton.setImage(Resources.getInstance().getImage(Resources.ICON.SMALL_SEARCH));
		selectButton.setToolTipText("Suchen");
		
		// After the filter is reset, a new search runs only when isSelectOnClear is true.
		clearButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				pageFilterController.clearFilter();
				if (isSelectOnClear())
					search();
			}
		});
		// Only this path catches exceptions from search and shows them in a popup; the Return and
		// selection listeners let them propagate.
		selectButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				try {
					search();
				} catch (Exception ex) {
					MainApplicationWindow.getInstance().popupError(
							"technischer Fehler. " + ex.getMessage());
				}
			}
		});
	}

	protected void search() {
		searchAction.run();
	}

	abstract protected void createGuiFilterElements(Composite parent)
			throws MappingException;

	/**
	 * Returns null when ApplicationProperties.hasBrand rejects guiUtil's brands, so callers must
	 * check the result before adding children to it.
	 */
	protected Composite newComposite(Composite parent) {
		if (!ApplicationProperties.getInstance().hasBrand(guiUtil.getBrands()))
			return null;

		Composite c = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = layoutNumColumns;
		layout.marginHeight = 0;
		layout.marginBottom = 0;
		layout.marginTop = 0;
		layout.marginLeft = 0;
		layout.marginRight = 0;
		c.setLayout(layout);
		return c;
	}

	public void setFocus() {
		
	}

	public void toogle(boolean flag) {
		
	}

	public String getZusatzinfotext() {
		return zusatzinfotext;
	}

	/**
	 * Follows the page controller: a page that loads all data at startup reloads after the filter
	 * is cleared.
	 */
	protected boolean isSelectOnClear() {
		return this.pageFilterController.getPageController().isLoadAllDataDuringInitialization();
	}

}
