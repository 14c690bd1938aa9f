/*
 * Contract for validators: saveability and validity checks on a business object, with the errors
 * collected available as a list or as text.
 */
package de.alvozo.common.validation;

import de.alvozo.common.datamodel.IBusinessObject;

import java.util.List;

public interface IValidator {

	public abstract boolean isSaveable(IBusinessObject bo);
	   
	public abstract boolean isValid(IBusinessObject bo);
	
	public List<String> getErrorList();
	   
	public String getErrorText();

}
