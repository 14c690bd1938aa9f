/*
 * Validates analysis ruler records by requiring five fields: horoscope, ruler, Tkz, house and text
 * key. Any exception, including a failed cast of a wrong object type, becomes an error entry, so
 * the object is reported invalid instead of the call failing.
 */
package de.alvozo.common.validation;

import de.alvozo.common.core.Brand;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.AnalyseHerrscher;

public class AnalyseHerrscherValidator extends ValidatorTemplate {

	   
	public AnalyseHerrscherValidator(Brand brand) {
		super(brand);
	}

	@Override
	protected void checkSaveableConditions(IBusinessObject bo) {
		AnalyseHerrscher object = (AnalyseHerrscher)bo;
		
	}
	
	@Override
	protected void checkValidationConditions(IBusinessObject bo) {
		try {
			AnalyseHerrscher obj = (AnalyseHerrscher)bo;
			pflichtfeld(obj.getHoroskop(),"Horoskop");
			pflichtfeld(obj.getHerrscher(),"Herrscher");
			pflichtfeld(obj.getTkz(),"Tkz");
			pflichtfeld(obj.getHaus(),"Haus");
			pflichtfeld(obj.getTextkey(),"Textkey");
   
		} catch (Exception e) {
			addErrorToList(" Fehler: " + e.getClass() + " / " + e.getMessage());
		}
	}	
	
}
