/*
 * Contract for undoing the historie of a given owning business object.
 */
package de.alvozo.client.gui.templates.treeAndDetail;

import de.alvozo.common.datamodel.IBusinessObject;

public interface IUndoController {

	public void undoHistorie(IBusinessObject owner);
}
