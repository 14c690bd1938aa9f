/*
 * Validates degree/minute/second coordinates by upper bounds only: latitude degrees below 90,
 * longitude degrees below 180, and minutes and seconds below 60. Each check adds its own message,
 * so a latitude of 90° 60' yields two errors. Exceptions become error entries.
 */
package de.alvozo.common.validation;

import de.alvozo.common.core.Brand;
import de.alvozo.common.datamodel.GmsKoordinate;
import de.alvozo.common.datamodel.IBusinessObject;

public class GmsKoordinatenValidator extends ValidatorTemplate {

	
	public GmsKoordinatenValidator(Brand brand) {
		super(brand);
	}

	@Override
	protected void checkSaveableConditions(IBusinessObject bo) {
		GmsKoordinate object = (GmsKoordinate)bo;
		
	}
	
	@Override
	protected void checkValidationConditions(IBusinessObject bo) {
		try {
			GmsKoordinate obj = (GmsKoordinate)bo;  
			  
			if (obj.getLatitudeGrad() >= 90)
				addErrorToList("Breitengrad: Die Gradzahl muss kleiner 90 sein");
			if (obj.getLatitudeMinuten() >= 60)
				addErrorToList("Breitengrad: Die Minutenzahl muss kleiner 60 sein");
			if (obj.getLatitudeSekunden() >= 60)
				addErrorToList("Breitengrad: Die Sekundenzahl muss kleiner 60 sein");
			if (obj.getLongitudeGrad() >= 180)
				addErrorToList("Längengrad: Die Gradzahl muss kleiner 180 sein");
			if (obj.getLongitudeMinuten() >= 60)
				addErrorToList("Längengrad: Die Minutenzahl muss kleiner 60 sein");
			if (obj.getLongitudeSekunden() >= 60)
				addErrorToList("Längengrad: Die Sekundenzahl muss kleiner 60 sein");
					
		} catch (Exception e) {
			addErrorToList(" Fehler: " + e.getClass() + " / " + e.getMessage());
		}
	}	
}
