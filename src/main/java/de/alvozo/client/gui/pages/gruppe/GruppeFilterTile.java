/*
 * Builds the filter header for the group page as a row of two text fields, name and description,
 * and converts between those fields and a Gruppe used as the filter template.
 * createGuiFilterElements must run before getPageFilterData or setPageFilterData, because both use
 * the TextWrapper fields it assigns.
 */
package de.alvozo.client.gui.pages.gruppe;

import de.alvozo.client.gui.templates.filter.AbstractFilterHeaderTile;
import de.alvozo.client.gui.templates.filter.IFilterController;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Gruppe;
import de.alvozo.common.exceptions.MappingException;

import javax.naming.NamingException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class GruppeFilterTile extends AbstractFilterHeaderTile {

	Group group;
    TextWrapper name;
    TextWrapper beschreibung;
    
	protected GruppeFilterTile(IFilterController controller, int[] weights)
			throws NamingException {
		super(controller, weights, PAGE_FILTER);
	}

	@Override
	public void createGuiFilterElements(Composite parent) throws MappingException {
		
		RowLayout filterRowLayout = new RowLayout();
		// With pack off, RowLayout gives every child the same size, so the label-and-field groups
		// line up evenly.
		filterRowLayout.pack = false;
		Composite filterComposite = new Composite( parent, SWT.NONE );
		filterComposite.setLayout(filterRowLayout);
		
		Composite c = newComposite(filterComposite);
		guiUtil.createLabel(c, "Name");
		name = guiUtil.createText(c, "", SWT.NONE, 80);
		guiUtil.createLabel(c, "Beschreibung");
		beschreibung = guiUtil.createText(c, "", SWT.NONE, 250);
	}

	@Override
	public IBusinessObject getPageFilterData() throws MappingException {
		// A fresh Gruppe is built on each call and filled with only the two entered values, so no
		// earlier filter state carries over.
		Gruppe gruppe = new Gruppe();
		gruppe.setName(name.getValue());
		gruppe.setBeschreibung(beschreibung.getValue());
		return gruppe; 
	}

	@Override
	public void setPageFilterData(IBusinessObject filterObject)
			throws MappingException {
		// The cast throws ClassCastException if the filter object passed in is not a Gruppe.
		Gruppe gruppe = (Gruppe) filterObject;
        name.setValue(gruppe.getName());
        beschreibung.setValue(gruppe.getBeschreibung());
	}
}
