/*
 * Requires domain, short text and long text on a dropdown text. There is no try here, so casting
 * an object of another type throws instead of adding an error.
 */
package de.alvozo.common.validation;

import de.alvozo.common.core.Brand;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.DropdownText;

public class DropdownTextValidator extends ValidatorTemplate {

	   
	public DropdownTextValidator(Brand brand) {
		super(brand);
	}

	@Override
	protected void checkSaveableConditions(IBusinessObject bo) {
		
	}
	
	@Override
	protected void checkValidationConditions(IBusinessObject bo) {
		DropdownText object = (DropdownText)bo;
		pflichtfeld(object.getDomain(), "Domäne");
		pflichtfeld(object.getKurztext(), "Kurztext");
		pflichtfeld(object.getLangtext(), "Langtext");
	}

}
