/*
 * Validates text records by requiring the key, and records any exception as an error; ImportTexte
 * uses this validator for every imported line.
 */
package de.alvozo.common.validation;

import de.alvozo.common.core.Brand;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Texte;

public class TexteValidator extends ValidatorTemplate {

	   
	public TexteValidator(Brand brand) {
		super(brand);
	}

	@Override
	protected void checkSaveableConditions(IBusinessObject bo) {
		Texte object = (Texte)bo;
		
	}
	
	@Override
	protected void checkValidationConditions(IBusinessObject bo) {
		try {
			Texte obj = (Texte)bo;
   
			pflichtfeld(obj.getKey(), "Key");
		
		} catch (Exception e) {
			addErrorToList(" Fehler: " + e.getClass() + " / " + e.getMessage());
		}
	}	
	
}
