/*
 * Filter tile for users with four text fields: username, first name (Vorname), last name
 * (Nachname) and department (Abteilung), placed in two composites of two label/field pairs each.
 * setData stores the given User in filterObject and copies its values into the fields. getData
 * writes the field values back into that same stored object, so setData must have run first.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.User;
import de.alvozo.common.exceptions.MappingException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class PopupFilterTileUser extends PopupFilterTile {
	final int layoutNumColumns = 3;
	
	Group group;
	
	TextWrapper username, vorname, nachname, abteilung;

	protected PopupFilterTileUser(PopupFilterController controller) {
		super(controller);
	}
	
	/**
	 * Each call to newComposite adds a new sub-grid, so the four fields end up as two rows of two
	 * label/field pairs.
	 */
	protected void createFilterContent(Composite parent) {

		Composite c = newComposite(parent);
		guiUtil.createLabel(c, "Username");
		username = guiUtil.createText(c, "", 180, 10);
		guiUtil.createLabel(c, "Vorname");
		vorname = guiUtil.createText(c, "", 180, 20);

		
		c = newComposite(parent);
		guiUtil.createLabel(c, "Nachname");
		nachname = guiUtil.createText(c, "", 180, 20);
		guiUtil.createLabel(c, "Abteilung");
		abteilung = guiUtil.createText(c, "", 180, 20);

	}

	private Composite newComposite(Composite parent) {
		Composite c = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = layoutNumColumns;
		c.setLayout(layout);
		return c;
	}

	protected void setData(IBusinessObject businessObject) throws MappingException {
		// Keeping the object lets getData update this same instance instead of building a new one.
		filterObject = businessObject;
		User user = (User) businessObject;
		username.setValue(user.getUsername());
		vorname.setValue(user.getVorname());
		nachname.setValue(user.getNachname());
		abteilung.setValue(user.getAbteilung());
	}
	
	protected IBusinessObject getData() throws MappingException {
		// Casts the object stored by setData; a non-User object causes a ClassCastException, which
		// the search button's handler catches.
		User user = (User) filterObject;
		user.setUsername(username.getValue());
		user.setVorname(vorname.getValue());
		user.setNachname(nachname.getValue());
		user.setAbteilung(abteilung.getValue());
		return filterObject;
	}

}
