/*
 * Contract for a sub-controller that returns or creates a detail tile and runs historie for a
 * business object.
 */
package de.alvozo.client.gui.templates.treeAndDetail;

import de.alvozo.client.gui.templates.tableAndDetail.IDetailTile;
import de.alvozo.common.datamodel.IBusinessObject;

public interface ISubController {
	IDetailTile getTile();	
	IDetailTile createTile();
	void historie(IBusinessObject bo);
	
	
}
