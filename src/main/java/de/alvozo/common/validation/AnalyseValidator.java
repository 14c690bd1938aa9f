/*
 * Validates analysis records: planet1, planet2, zodiac sign, aspect and house are each optional,
 * but a filled value must be allowed. Names are checked against the lists in Constants, and the
 * house must be a number from 1 to 12. Exceptions are turned into error entries.
 */
package de.alvozo.common.validation;

import de.alvozo.common.core.Brand;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Analyse;

public class AnalyseValidator extends ValidatorTemplate {

	   
	public AnalyseValidator(Brand brand) {
		super(brand);
	}

	@Override
	protected void checkSaveableConditions(IBusinessObject bo) {
		Analyse object = (Analyse)bo;
		
	}
	
	@Override
	protected void checkValidationConditions(IBusinessObject bo) {
		try {
			Analyse obj = (Analyse)bo;
			  
			if (!Util.isEmpty(obj.getPlanet1())) {
				if (!Util.equals(obj.getPlanet1(), Constants.planeten))
					addErrorToList(" Wert für 'Planet1' ist ungültig: " + obj.getPlanet1());
			}
			
			if (!Util.isEmpty(obj.getPlanet2())) {
				if (!Util.equals(obj.getPlanet2(), Constants.planeten))
					addErrorToList(" Wert für 'Planet2' ist ungültig: " + obj.getPlanet2());
			}
			
			if (!Util.isEmpty(obj.getTkz1())) {
				if (!Util.equals(obj.getTkz1(), Constants.tkz))
					addErrorToList(" Wert für 'Tierkreiszeichen' ist ungültig: " + obj.getTkz1());
			}
			
			if (!Util.isEmpty(obj.getAspekt())) {
				if (!Util.equals(obj.getAspekt(), Constants.aspekt))
					addErrorToList(" Wert für 'Aspekt' ist ungültig: " + obj.getAspekt());
			}
			
			if (!Util.isEmpty(obj.getHaus())) {
				// Example: "12" passes and "13" or "0" adds an error.
				if ((Converter.stringToInt(obj.getHaus()) < 1) || (Converter.stringToInt(obj.getHaus()) > 12))
						addErrorToList(" Wert für 'Haus' ist ungültig: " + obj.getHaus());
			}
  
		} catch (Exception e) {
			addErrorToList(" Fehler: " + e.getClass() + " / " + e.getMessage());
		}
	}	
	
}
