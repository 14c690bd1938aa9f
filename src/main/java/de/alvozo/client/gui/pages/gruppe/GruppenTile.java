/*
 * Shows and edits one Gruppe in the detail area below the table. createContent builds the name and
 * description fields, setData copies a selected group into them and remembers it, and getData
 * writes the field values back into that same remembered object. setData must therefore run before
 * getData, since object is null until then.
 */
package de.alvozo.client.gui.pages.gruppe;

import de.alvozo.client.gui.templates.tableAndDetail.AbstractDetailTile;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Gruppe;
import de.alvozo.common.exceptions.MappingException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class GruppenTile extends AbstractDetailTile {

    /**
     * Holds the group last passed to setData; getData changes and returns this same instance, not
     * a new one.
     */
    private Gruppe object;
    
	Composite group;

	TextWrapper name;
    TextWrapper beschreibung;

	/**
	 * Konstruktor
	 * 
	 * @param controller
	 *            Tile-Controller für die Detail-Zeile
	 */
	public GruppenTile(ITableDetailPageController controller) {
		super(controller);
	}

	@Override
	public Composite createContent(Composite parent) throws MappingException {
		group = GuiContainer.newFillGroup(parent, "Details", 1, 1);

		Composite left1 = GuiContainer.newComposite(group, 3);
		guiUtil.createLabel(left1, "Name");
		name = guiUtil.createText(left1, "", SWT.NONE, 80);
	    
		guiUtil.createLabel(left1, "Beschreibung");
		beschreibung = guiUtil.createText(left1, "", SWT.NONE, 250);
	    
		// Clears the dirty flag so that building the empty widgets is not counted as a user
		// change.
		guiUtil.setChanged(false);
		return group;
	}

    @Override
    public Gruppe getData() throws MappingException {
        object.setName(name.getValue());
        object.setBeschreibung(beschreibung.getValue());
    	return object;
    }

    @Override
    public void setData(IBusinessObject businessObject)
            throws MappingException {
     	Gruppe object = (Gruppe) businessObject; 
        this.object = object;
        name.setValue(object.getName());
        beschreibung.setValue(object.getBeschreibung());
        // Cleared again after the fields are filled, so loading a record leaves the tile marked as
        // unchanged.
        guiUtil.setChanged(false);
    }

    @Override
    public void setFocus() {
        name.setFocus();
    }

}
