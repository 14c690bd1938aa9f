/*
 * Static factory for SWT containers: composites, groups, AdvancedGroups, sash forms, spacers,
 * scrolled composites and tab pages. Each is created under the given parent with its layout and
 * layout data already set. Most composite builders delegate to the five-argument newComposite,
 * which uses a margin-free GridLayout and GridData of a chosen fill style. The group builders
 * delegate to the seven-argument newGroup or newAdvancedGroup, where one margin value sets both
 * margins and both spacings. The GridData set here only takes effect when the parent lays out with
 * a GridLayout. The tab helpers instead hang a FillLayout inlay on a TabItem or CTabItem and
 * return the inner composite for the page content.
 */
package de.alvozo.client.gui.util;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.tiles.table.templates.ITableDetailToogleListener;
import de.alvozo.common.core.Brand;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class GuiContainer {
	/**
	 * Pixel value that newSpacer(Composite) uses for both margin width and margin height.
	 */
	public final static int DEFAULT_MARGIN = 10;

	/**
	 * Shortcut for span 1, unequal column widths, horizontal fill and no margins.
	 */
	public static Composite newComposite(Composite container, int columns) {
		return newComposite(container, columns, 1);
	}

	/**
	 * Sets no layout data and uses a horizontal FillLayout, so its children sit side by side and
	 * share the width equally.
	 */
	public static Composite newFillComposite(Composite container) {
		Composite composite = new Composite(container, SWT.NONE);
		FillLayout fillLayout = new FillLayout(SWT.HORIZONTAL);
		composite.setLayout(fillLayout);

		return composite;
	}

	/**
	 * Grows in both directions and spans one parent column.
	 */
	public static Composite newFillComposite(Composite container, int columns) {
		return newComposite(container, columns, 1, false,
				GridData.FILL_BOTH);
	}

	public static Composite newFillComposite(Composite container, int columns,
			int span) {
		return newComposite(container, columns, span, false,
				GridData.FILL_BOTH);
	}

	public static Composite newFillHorizontalComposite(Composite container,
			int columns) {
		return newComposite(container, columns, 1, false,
				GridData.FILL_HORIZONTAL);
	}

	/**
	 * Only marginWidth is set, so the top and bottom margins keep the GridLayout default. The
	 * background is a fixed color.
	 */
	public static Composite newFillMarginComposite(Composite container, int margin) {
		Composite composite = new Composite(container, SWT.NONE);
		composite.setBackground(new Color(255, 255, 255));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = margin;
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData);
		return composite;
	}

	/**
	 * Fills vertically with no spacing between cells, so children stack tightly inside a 10-pixel
	 * side margin.
	 */
	public static Composite newAnalyseComposite(Composite container) {
		Composite composite = new Composite(container, SWT.NONE);
		composite.setBackground(new Color(255, 255, 255));
		GridData gridData = new GridData(GridData.FILL_VERTICAL);
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 10;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData);
		return composite;
	}

	/**
	 * Fills both ways with no side margin and a fixed background color.
	 */
	public static Composite newSpecialComposite(Composite container) {
		Composite composite = new Composite(container, SWT.NONE);
		composite.setBackground(new Color(10, 255, 255));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData);
		return composite;
	}

	public static Composite newComposite(Composite container, int columns, int span) {
		return newComposite(container, columns, span, false);
	}
	
	public static Composite newCompositeEqualWidth(Composite container, int columns, int span) {
		return newComposite(container, columns, span, true);
	}
	/**
	 * b becomes makeColumnsEqualWidth.
	 */
	public static Composite newComposite(Composite container, int columns, int span, boolean b) {
		return newComposite(container, columns, span, b, GridData.FILL_HORIZONTAL);
	}
	
	/**
	 * Central builder. span is the number of parent grid columns the composite covers, and columns
	 * is the number of its own grid columns. For example, newFillComposite(parent, 2, 3) gives a
	 * two-column composite spanning three parent columns that fills both ways. With FILL_VERTICAL
	 * the alignment is reset to TOP: the cell still grabs extra height, but the composite keeps
	 * its preferred height at the top. Zero margins let nested composites line up with their
	 * siblings.
	 */
	public static Composite newComposite(Composite container, int columns,
			int span, boolean equalsWidth, int fillStyle) {

		Composite composite = new Composite(container, SWT.NONE);
		GridData gridData = new GridData(fillStyle);
		gridData.horizontalSpan = span;
		if (fillStyle == GridData.FILL_VERTICAL)
			gridData.verticalAlignment = SWT.TOP;
			
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.numColumns = columns;
		gridLayout.makeColumnsEqualWidth = equalsWidth;
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData);
		return composite;
	}
	
	public static Composite newSmallComposite(Composite container) {
		Composite composite = new Composite(container, SWT.NONE);
		// Style 0 sets no fill or grab flags, so the composite keeps its preferred size and is
		// centered in its cell.
		GridData gridData = new GridData(SWT.NONE);
		gridData.verticalAlignment = GridData.CENTER;
		gridData.horizontalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData);
		return composite;
	}

	/**
	 * Like the five-argument newComposite with FILL_HORIZONTAL, but always aligned to the top of
	 * its cell.
	 */
	public static Composite newTopComposite(Composite container, int columns,
			int span, boolean equalsWidth) {

		Composite composite = new Composite(container, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = span;
		gridData.verticalAlignment = SWT.TOP;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.numColumns = columns;
		gridLayout.makeColumnsEqualWidth = equalsWidth;
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData);
		return composite;
	}

	/**
	 * FILL_BOTH with TOP alignment: the cell grabs space both ways, but the composite fills only
	 * the width and keeps its preferred height.
	 */
	public static Composite newTopComposite(Composite container, int columns) {

		Composite composite = new Composite(container, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.verticalAlignment = SWT.TOP;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.numColumns = columns;
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData);
		return composite;
	}

	/**
	 * Same top alignment as newTopComposite, but with 10-pixel margins and only vertical grabbing.
	 */
	public static Composite newVerticalComposite(Composite container, int columns) {

		Composite composite = new Composite(container, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_VERTICAL);
		gridData.verticalAlignment = SWT.TOP;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 10;
		gridLayout.marginWidth = 10;
		gridLayout.numColumns = columns;
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData);
		return composite;
	}

	/**
	 * Bordered single-column frame with 5-pixel margins, top-aligned.
	 */
	public static Composite newFrame(Composite container) {

		Composite composite = new Composite(container, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.verticalAlignment = SWT.TOP;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData);
		return composite;
	}

	/**
	 * The next four presets all use a margin of 10 and differ only in fill style and equal column
	 * widths.
	 */
	public static Group newGroup(Composite container, String label, int columns,
			int span) {
		return newGroup(container, label, columns, span, GridData.FILL_HORIZONTAL,
				10, false);
	}

	public static Group newFillGroup(Composite container, String label,
			int columns, int span) {
		return newGroup(container, label, columns, span, GridData.FILL_BOTH, 10,
				false);
	}

	public static Group newFillVerticalGroup(Composite container, String label,
			int columns, int span) {
		return newGroup(container, label, columns, span, GridData.FILL_VERTICAL,
				10, false);
	}
	
	public static Group newFillGroupEqualsWidth(Composite container, String label,
			int columns, int span) {
		return newGroup(container, label, columns, span, GridData.FILL_BOTH, 10,
				true);
	}

	/**
	 * margin sets the margins and both spacings at once. With 10, for example, there are 10 pixels
	 * around the content and 10 between cells. The label passes through Util.NotNull before it
	 * becomes the group title.
	 */
	public static Group newGroup(Composite container, String label,
			int columns, int span, int fillstyle, int margin, boolean equalsWidth) {
		GridData groupGridData = new GridData(fillstyle);
		groupGridData.horizontalSpan = span;
		
		GridLayout groupGridLayout = new GridLayout();
		groupGridLayout.numColumns = columns;
		groupGridLayout.marginWidth = margin;
		groupGridLayout.marginHeight = margin;
		groupGridLayout.verticalSpacing = margin;
		groupGridLayout.horizontalSpacing = margin;
		groupGridLayout.makeColumnsEqualWidth = equalsWidth;

		Group group = newGroup(container, SWT.NONE);

		group.setLayout(groupGridLayout);
		group.setLayoutData(groupGridData);
		group.setText(Util.NotNull(label));
		return group;
	}

	/**
	 * All groups built here get the default font through this method.
	 */
	public static Group newGroup(Composite container, int style) {
		Group group = new Group(container, style);
		group.setFont(GlobalData.getInstance().getDefaultFont());
		return group;
	}

	/**
	 * The AdvancedGroup presets mirror the Group presets and pass the toggle listener to the
	 * AdvancedGroup constructor.
	 */
	public static AdvancedGroup newAdvancedGroup(Composite container, String label,
			int columns, int span, ITableDetailToogleListener toogleListener) {
		return newAdvancedGroup(container, label, columns, span,
				GridData.FILL_HORIZONTAL, 10, false, toogleListener);
	}

	public static AdvancedGroup newFillAdvancedGroup(Composite container, String label,
			int columns, int span, ITableDetailToogleListener toogleListener) {
		return newAdvancedGroup(container, label, columns, span, GridData.FILL_BOTH,
				10, false, toogleListener);
	}

	public static AdvancedGroup newFillVerticalAdvancedGroup(Composite container,
			String label, int columns, int span,
			ITableDetailToogleListener toogleListener) {
		return newAdvancedGroup(container, label, columns, span,
				GridData.FILL_VERTICAL, 10, false, toogleListener);
	}
	
	public static AdvancedGroup newFillAdvancedGroupEqualsWidth(Composite container, String label,
			int columns, int span, ITableDetailToogleListener toogleListener) {
		return newAdvancedGroup(container, label, columns, span, GridData.FILL_BOTH, 10,
				true, toogleListener);
	}

	/**
	 * Moves keyboard focus to the main window's main composite, taking it off whatever input field
	 * held it.
	 */
	public static void finalizeChanges() {
		MainApplicationWindow.getInstance().getMainComposite().setFocus();
	}

	public static void newDummy(Composite container) {
		// An empty label fills exactly one grid cell, which pushes the next control into the
		// following column.
		new Label(container, SWT.NONE); // Dummy Feld
	}

	/**
	 * Adds the placeholder only when GlobalData reports the brand, so the column count matches
	 * brand-dependent controls.
	 */
	public static void newDummy(Brand brand, Composite container) {
		if (GlobalData.getInstance().hasBrand(brand))
			newDummy(container);
	}

	public static Composite newSpacer(Composite container) {
		return newSpacer(container, false, DEFAULT_MARGIN);
	}

	/**
	 * Returns null for a null container instead of building. marginWidth sets both the horizontal
	 * and the vertical margin.
	 */
	public static Composite newSpacer(Composite container, boolean border,
			int marginWidth) {
		if (container == null)
			return null;
		Composite composite;
		if (border) {
			composite = new Composite(container, SWT.BORDER);
		} else {
			composite = new Composite(container, SWT.NONE);
		}
		GridData gridData = new GridData(GridData.FILL_BOTH);
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = marginWidth;
		gridLayout.marginWidth = marginWidth;
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData);
		return composite;
	}

	/**
	 * Fills the width at the top of its cell with zero margins.
	 */
	public static SashForm newFillSashForm(Composite container) {
		SashForm composite = new SashForm(container, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.verticalAlignment = SWT.TOP;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData);
		return composite;
	}
	

	/**
	 * Sets no layout data, so size and position come from the parent's defaults.
	 */
	public static SashForm newSashForm(Composite container) {
		SashForm composite = new SashForm(container, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		composite.setLayout(gridLayout);
		return composite;
	}
	
	
	/**
	 * Equal-width columns with horizontal fill and a margin of 10.
	 */
	public static AdvancedGroup newGroupEqualWidth(Composite container, String text,
			int column, int columnSpan, ITableDetailToogleListener listener){
			return newAdvancedGroup(container, text, column, columnSpan,
					GridData.FILL_HORIZONTAL, 10, true, listener);
	}

	/**
	 * The same margin, spacing and column settings go on the AdvancedGroup and on its content
	 * composite. The content composite also gets its own GridData of the same fill style.
	 */
	public static AdvancedGroup newAdvancedGroup(Composite container, String label,
			int columns, int span, int fillstyle, int margin, boolean equalsWidth,
			ITableDetailToogleListener toogleListener) {
		GridData groupGridData = new GridData(fillstyle);
		groupGridData.horizontalSpan = span;
		
		GridLayout groupGridLayout = new GridLayout();
		groupGridLayout.numColumns = columns;
		groupGridLayout.marginWidth = margin;
		groupGridLayout.marginHeight = margin;
		groupGridLayout.verticalSpacing = margin;
		groupGridLayout.horizontalSpacing = margin;
		groupGridLayout.makeColumnsEqualWidth = equalsWidth;

		AdvancedGroup group = new AdvancedGroup(container, SWT.NONE, label, toogleListener);

		group.setLayout(groupGridLayout);
		group.setLayoutData(groupGridData);
		group.getContentComposite().setLayout(groupGridLayout);
		group.getContentComposite().setLayoutData(new GridData(fillstyle));
		return group;
	}
	
	/**
	 * Compact variant: margin sets only the side margin and the horizontal spacing. The top and
	 * bottom margin is fixed at 5, the vertical spacing at 2, and column widths are never made
	 * equal.
	 */
	public static Group newGroup(Composite container, String label,
			int columns, int span, int fillstyle, int margin) {
		GridData groupGridData = new GridData(fillstyle);
		groupGridData.horizontalSpan = span;
		GridLayout groupGridLayout = new GridLayout();
		groupGridLayout.numColumns = columns;
		groupGridLayout.marginWidth = margin;
		groupGridLayout.marginHeight = 5;
		groupGridLayout.verticalSpacing = 2;
		groupGridLayout.horizontalSpacing = margin;
		groupGridLayout.makeColumnsEqualWidth = false;
		Group group = newGroup(container, SWT.NONE);
		group.setLayout(groupGridLayout);
		group.setLayoutData(groupGridData);
		group.setText(Util.NotNull(label));
		return group;
	}
	
	/**
	 * Enables both scroll bars and returns null for a null container. Content is attached later
	 * through configureScrolledComposite.
	 */
	public static ScrolledComposite newScrolledComposite(Composite container) {
		if (container == null)
			return null;
		ScrolledComposite scrollComposite = new ScrolledComposite(container, SWT.H_SCROLL|SWT.V_SCROLL);
		return scrollComposite;
	}
	
	/**
	 * No layout is set here, so the caller sets it; style is passed through to AdvancedGroup
	 * unchanged.
	 */
	public static AdvancedGroup newCenterAllignedGroup(Composite container, int style,
			String labeltext2, ITableDetailToogleListener listener) {

		AdvancedGroup group = new AdvancedGroup(container, style, labeltext2, listener);
		group.setFont(GlobalData.getInstance().getDefaultFont());
		return group;
	}
	/**
	 * The minimum size is the child's preferred size at the time of this call, so it should run
	 * after the child's contents exist. The content stretches to fill the viewport and scroll bars
	 * appear once the viewport is smaller than that size. A null scrollComposite makes this a
	 * no-op.
	 */
	public static void configureScrolledComposite(ScrolledComposite scrollComposite, Composite child) {
		if (scrollComposite != null) {
			scrollComposite.setContent(child);
			scrollComposite.setExpandVertical(true);
			scrollComposite.setExpandHorizontal(true);
			scrollComposite.setMinSize(child.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		}
	}

	/**
	 * Fills both ways and sets no layout, since each TabItem supplies its own control.
	 */
	public static TabFolder newTabFolder(Composite container) {
		TabFolder tabFolder = new TabFolder(container, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		tabFolder.setLayoutData(gridData);
		return tabFolder;
	}

	/**
	 * Same as newTabFolder, but for a CTabFolder with a visible border and tab highlighting turned
	 * off.
	 */
	public static CTabFolder newCTabFolder(Composite container) {

		CTabFolder tabFolder = new CTabFolder(container, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		tabFolder.setLayoutData(gridData);
		tabFolder.setBorderVisible(true);
		tabFolder.setHighlightEnabled(false);
		return tabFolder;
	}
	
	

	/**
	 * The tab's control is a spacer holding a second spacer, each with 10-pixel margins. The
	 * returned FillLayout composite sits inside the inner spacer.
	 */
	public static Composite newTabItemComposite_alt(TabFolder tabFolder, String text, int columns) {
		TabItem tabItem = new TabItem(tabFolder, SWT.NULL);
		tabItem.setText(text);

		Composite inlayspacer = newSpacer(tabFolder);
		Composite spacer = newSpacer(inlayspacer);

		Composite composite = new Composite(spacer, SWT.NULL);
		composite.setLayout(new FillLayout());

		tabItem.setControl(inlayspacer);
		return composite;
	}
	
	/**
	 * Creates the tab with its text, then builds its content through the TabItem overload.
	 */
	public static Composite newTabItemComposite(TabFolder tabFolder, String text, int columns) {
		TabItem tabItem = new TabItem(tabFolder, SWT.NULL);
		tabItem.setText(text);
		return newTabItemComposite(tabFolder, tabItem, columns);
	}
	
	/**
	 * Returns null without building when either argument is null. The inlay, with the enabled
	 * background color, becomes the tab's control, and the returned composite fills it through
	 * FillLayout.
	 */
	public static Composite newTabItemComposite(TabFolder tabFolder, TabItem tabItem, int columns) {

		if (tabFolder == null || tabItem == null)
			return null;

		Composite inlay = new Composite(tabFolder, SWT.NULL);
		inlay.setLayout(new FillLayout());
		inlay.setBackground(WidgetFactory.bgEnabledColor);

		Composite composite = new Composite(inlay, SWT.NULL);
		composite.setLayout(new FillLayout());

		tabItem.setControl(inlay);
		return composite;
		
	}

	/**
	 * CTabFolder counterpart of newTabItemComposite, with the same inlay structure and null
	 * handling.
	 */
	public static Composite newCTabItemComposite(CTabFolder tabFolder,
			String tabItemLabel, int columns) {
		CTabItem tabItem = new CTabItem(tabFolder, SWT.NULL);
		tabItem.setText(tabItemLabel);
		return newCTabItemComposite(tabFolder, tabItem, columns);
	}
	
	public static Composite newCTabItemComposite(CTabFolder tabFolder, CTabItem tabItem, int columns) {
		if (tabFolder == null || tabItem == null)
			return null;

		Composite inlay = new Composite(tabFolder, SWT.NULL);
		inlay.setLayout(new FillLayout());
		inlay.setBackground(WidgetFactory.bgEnabledColor);

		Composite composite = new Composite(inlay, SWT.NULL);
		composite.setLayout(new FillLayout());

		tabItem.setControl(inlay);
		return composite;

	}
	
	
	
}
