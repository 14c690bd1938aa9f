/*
 * Contract for checking a selected business object and explaining a rejection.
 */
package de.alvozo.common.validation.popupselection;

import de.alvozo.common.datamodel.IBusinessObject;

public interface ISelectionValidator {
	
	boolean isSelectionValid(IBusinessObject bo);
	String getErrorText();
		
}
