/*
 * Validates settings. The name is required, and it must appear in the first three lines of the
 * header text and in the first two lines of the short header.
 */
package de.alvozo.common.validation;

import de.alvozo.common.core.Brand;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Settings;

public class SettingsValidator extends ValidatorTemplate {

	
	public SettingsValidator(Brand brand) {
		super(brand);
	}

	@Override
	protected void checkSaveableConditions(IBusinessObject bo) {
		
	}
	
	@Override
	protected void checkValidationConditions(IBusinessObject bo) {
		Settings object = (Settings)bo;
		pflichtfeld(object.getName(), "Name");
		// Stops after the required-field error when the name is missing, since contains would
		// otherwise search for null.
		if (object.getName() == null) return;
		if (!contains(object.getKopfzeile(), object.getName(), 3)) {
			addErrorToList("Der Name muss Bestandteil des sichtbaren Bereichs der Kopfzeile sein.");
		}
		// Uses the same message as the long header, so failing both gives two identical entries.
		if (!contains(object.getKopfzeileKurz(), object.getName(), 2)) {
			addErrorToList("Der Name muss Bestandteil des sichtbaren Bereichs der Kopfzeile sein.");
		}
	}
	
	private boolean contains(String s, String value, int upTo) {
        for (int lineNr=1; lineNr<=upTo; lineNr++) {
            String lineText = Util.getZeileFromText(s, lineNr);
            if (lineText.contains(value)) {
                return true;
            }
        }
		return false;
	}

}
