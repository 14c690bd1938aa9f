/*
 * Contract for the detail form of a table-and-detail page: build it, enable it, carry a business
 * object in and out, track unsaved changes, and report a label column width that the page passes
 * to its status tile.
 */
package de.alvozo.client.gui.templates.tableAndDetail;

import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.MappingException;

import org.eclipse.swt.widgets.Composite;

public interface IDetailTile {

	Composite createContent(Composite parent) throws MappingException;
	
	void setEnabled(boolean flag);

    void enableButtons(boolean flag);
    
	void setDataChanged(boolean flag);

	boolean isDataChanged();

	void setData(IBusinessObject data) throws MappingException, CalculationException;

	IBusinessObject getData() throws MappingException, CalculationException;
	
	int getLabelColumnWidth();
	
	void setScrollable(boolean scrollable);
}
