/*
 * Validates a zodiac position given in degrees, minutes and seconds. Degrees must be below 360,
 * minutes and seconds below 60. A position of 360° 0' 0" yields one error, and any exception is
 * recorded as an error.
 */
package de.alvozo.common.validation;

import de.alvozo.common.core.Brand;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.TkzGms;

public class TkzGmsValidator extends ValidatorTemplate {

	   
	public TkzGmsValidator(Brand brand) {
		super(brand);
	}

	@Override
	protected void checkSaveableConditions(IBusinessObject bo) {
		TkzGms object = (TkzGms)bo;
		
	}
	
	@Override
	protected void checkValidationConditions(IBusinessObject bo) {
		try {
			TkzGms obj = (TkzGms)bo;   
			  
			if (obj.getGrad() >= 360)
				addErrorToList("Die Gradzahl muss kleiner 360 sein");
			if (obj.getMinuten() >= 60)
				addErrorToList("Die Minutenzahl muss kleiner 60 sein");
			if (obj.getSekunden() >= 60)
				addErrorToList("Die Sekundenzahl muss kleiner 60 sein");
  
		} catch (Exception e) {
			addErrorToList(" Fehler: " + e.getClass() + " / " + e.getMessage());
		}
	}	
	
}
