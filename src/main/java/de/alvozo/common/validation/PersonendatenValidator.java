/*
 * Validates personal birth data. Local birth date and time are required, and latitude and
 * longitude must always be decimal strings. Dates and times are checked only when filled.
 * Residence coordinates are checked only if at least one of the two is set.
 */
package de.alvozo.common.validation;

import de.alvozo.common.core.Brand;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.Date;

public class PersonendatenValidator extends ValidatorTemplate {

	
	public PersonendatenValidator(Brand brand) {
		super(brand);
	}

	@Override
	protected void checkSaveableConditions(IBusinessObject bo) {
		Personendaten object = (Personendaten)bo;
		
	}
	
	@Override
	protected void checkValidationConditions(IBusinessObject bo) {
        Personendaten object = (Personendaten)bo;
		pflichtfeld(object.getGeburtsdatumLocal(), "Geburtsdatum (Ortszeit)");
		pflichtfeld(object.getGeburtszeitLocal(), "Geburtszeit (Ortszeit)");
		checkLatLong(object.getLatitude(), "Latitude");
		checkLatLong(object.getLongitude(), "Longitude");
		checkDate(object.getGeburtsdatumLocal(), "Geburtsdatum (Ortszeit)");
		checkDate(object.getGeburtsdatumUtc(), "Geburtsdatum (UTC)");
		checkUhrzeit(object.getGeburtszeitLocal(), "Geburtszeit (Ortszeit)");
		checkUhrzeit(object.getGeburtszeitUtc(), "Geburtszeit (UTC)");
		// If only one residence coordinate is set, the empty one fails the format check and is
		// reported.
		if ((!Util.isEmpty(object.getWohnortLatitude())) || (!Util.isEmpty(object.getWohnortLongitude()))) {
			checkLatLong(object.getWohnortLatitude(), "Wohnort-Latitude");
			checkLatLong(object.getWohnortLongitude(), "Wohnort-Longitude");
		}
	}
	
	/**
	 * Accepts an optional sign, 1 to 3 integer digits, and optionally a dot followed by 1 to 6
	 * digits: "-12.5" passes, while "1234" and "12." fail.
	 */
	private void checkLatLong(String value, String name) {
		if (value.matches("[+-]{0,1}[0-9]{1,3}"))
			return;
		if (value.matches("[+-]{0,1}[0-9]{1,3}\\.[0-9]{1,6}"))
			return;
		addErrorToList(name + " '" + value + "' ist nicht richtig formatiert: (-)###.####");
	}


	private void checkUhrzeit(String value, String name) {
		if (Util.isEmpty(value))
			return;
		String error = DateUtil.checkTimeString(value, name);
		if (error != null) {
			addErrorToList(error);
		}
	}

	/**
	 * A string that fails the format check but still converts to a date can produce two errors,
	 * one for the format and one from the birth-date check.
	 */
	public void checkDate(String value, String name) {
		if (Util.isEmpty(value))
			return;
		String error = DateUtil.checkDateString(value, name);
		if (error != null) {
			addErrorToList(error);
		}
		Date date = Converter.stringToDate(value);
		if (date != null) {
			error = DateUtil.checkGeburtsdatum(value);
			if (error != null) {
				addErrorToList(error);
			}
		}
	}
}
