/*
 * Filter header contract: build the widgets, copy filter data to and from a business object, take
 * focus, and follow changes in table visibility.
 */
package de.alvozo.client.gui.templates.filter;

import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.MappingException;

import org.eclipse.swt.widgets.Composite;

public interface IFilterHeaderTile
{
    Composite createContent(Composite parent) throws MappingException;

    void setPageFilterData(IBusinessObject businessObject) throws MappingException;

    IBusinessObject getPageFilterData() throws MappingException;

    void setFocus();

    void toogle(boolean tableVisible);
}
