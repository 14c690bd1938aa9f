/*
 * Lets a filter header reset the filter, run searches and reach its page controller.
 */
package de.alvozo.client.gui.templates.filter;

import de.alvozo.client.gui.action.toolbar.ISearchable;
import de.alvozo.client.gui.pageflow.IPageController;

public interface IFilterController extends ISearchable{

	public void clearFilter();

    public void search();
    public boolean isDiscardChanges();
    public IPageController getPageController();
}
