/*
 * Validator for analysis key-theme records that adds no field rules; it only casts the object. A
 * mismatching type is caught and recorded as an error, so only AnalyseSchluesselThema objects
 * pass.
 */
package de.alvozo.common.validation;

import de.alvozo.common.core.Brand;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.AnalyseSchluesselThema;

public class AnalyseSchluesselThemaValidator extends ValidatorTemplate {

	   
	public AnalyseSchluesselThemaValidator(Brand brand) {
		super(brand);
	}

	@Override
	protected void checkSaveableConditions(IBusinessObject bo) {
		AnalyseSchluesselThema object = (AnalyseSchluesselThema)bo;
		
	}
	
	@Override
	protected void checkValidationConditions(IBusinessObject bo) {
		try {
			AnalyseSchluesselThema thema = (AnalyseSchluesselThema)bo;
   
		} catch (Exception e) {
			addErrorToList(" Fehler: " + e.getClass() + " / " + e.getMessage());
		}
	}	
	
}
