/*
 * Collects validation errors for a business object. isSaveable resets the flag and error list,
 * then runs the saveable hook. isValid runs that pass first and then the validation hook, so its
 * result and list cover both. Subclasses override the two empty hooks and call the protected
 * helpers; each helper appends a German message and clears the flag on failure. The flag and list
 * are instance state shared by every call, so they reflect only the latest check.
 */
package de.alvozo.common.validation;

import de.alvozo.common.core.Brand;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ValidatorTemplate implements IValidator {

	Brand brand;
	boolean valid = true;
	/**
	 * Null until the first isSaveable or isValid call, so getErrorText and getErrorList need one
	 * of those to run first.
	 */
	List<String> errorList;

	public ValidatorTemplate(Brand brand) {
		this.brand = brand;
	}

	@Override
	public boolean isSaveable(IBusinessObject bo) {
		valid = true;
		errorList = new ArrayList<String>();
		checkSaveableConditions(bo);
		return valid;
	}

	@Override
	public boolean isValid(IBusinessObject bo) {

		valid = true;

		// The return value is ignored because the shared flag carries over, so a saveable failure
		// keeps isValid false even if the validation hook adds nothing.
		isSaveable(bo);
		checkValidationConditions(bo);
		return valid;
	}

	protected void addErrorToList(String error) {
		valid = false;
		errorList.add(error);
	}

	protected void addErrorListToList(List<String> list) {
		valid = false;
		errorList.addAll(list);
	}

	@Override
	public String getErrorText() {

		StringBuffer sb = new StringBuffer("Speichern nicht möglich.");

		for (String s : errorList) {
			sb.append("\n");
			sb.append(s);
		}

		return sb.toString();
	}

	protected void checkSaveableConditions(IBusinessObject bo) {
		
	}
	
	
	protected void checkValidationConditions(IBusinessObject bo) {

	}

	@Override
	public List<String> getErrorList() {

		return errorList;
	}

	/**
	 * Applies the check only when the given brand is this validator's brand, compared by
	 * reference.
	 */
	protected void pflichtfeld(Brand brand, int x, String feldname) {
		if (this.brand == brand) {
			pflichtfeld(x, feldname);
		}
	}

	protected void pflichtfeld(Brand brand, String x, String feldname) {
		if (this.brand == brand) {
			pflichtfeld(x, feldname);
		}
	}

	protected void pflichtfeld(String x, String feldname) {
		if (Util.isEmpty(x)) {
			addErrorToList(feldname + " ist Pflichtfeld");
		}
	}

	protected void orPflichtfeld(String x, String y, String feldname) {
		if (Util.isEmpty(x) && Util.isEmpty(y)) {
			addErrorToList("Entweder " + feldname + " sind Pflichtfeld");
		}
	}

	/**
	 * Zero counts as missing, so a real value of 0 also records the error.
	 */
	protected void pflichtfeld(int x, String feldname) {
		if (x == 0) {
			addErrorToList(feldname + " ist Pflichtfeld");
		}
	}

	protected void pflichtfeld(Object x, String feldname) {
		if (x == null) {
			addErrorToList(feldname + " ist Pflichtfeld");
		}
	}

	/**
	 * Empty values are skipped, so pair this with pflichtfeld to require presence; for example,
	 * "1234" checked against 5 records the message.
	 */
	protected void checkLength(String value, int length, String feldname) {
		if (!Util.isEmpty(value) && value.length() != length) {
			addErrorToList("Das Feld '" + feldname + "' muss genau " + length + " Stellen haben.");
		}
	}

	protected void checkMaxLength(String value, int length, String feldname) {
		if (!Util.isEmpty(value) && value.length() > length) {
			addErrorToList("Das Feld '" + feldname + "' darf nicht mehr als " + length + " Stellen haben.");
		}
	}

	protected void checkMinLength(String value, int length, String feldname) {
		if (!Util.isEmpty(value) && value.length() < length) {
			addErrorToList("Das Feld '" + feldname + "' muss mindestens " + length + " Stellen haben.");
		}
	}

	protected void beginnEnde(Date beginn, Date ende) {
		beginnEnde(beginn, ende, "Das Endedatum darf nicht vor dem Beginn-Datum liegen.");
	}

	/**
	 * Compares only when both dates are present, and only a positive Util.compare result records
	 * the message.
	 */
	protected void beginnEnde(Date beginn, Date ende, String meldung) {
		if (!Util.isEmpty(beginn) && !Util.isEmpty(ende)) {
			if (Util.compare(beginn, ende) > 0) {
				addErrorToList(meldung);
			}
		}
	}

	/**
	 * Passes when either value or both are zero; only two nonzero values fail, for example 3 and
	 * 5.
	 */
	protected void XorEmpty(double x1, double x2, String feldname1, String feldname2) {
		if (x1 != 0 && x2 != 0) {
			addErrorToList("Nur eines der Felder '" + feldname1 + "' und '" + feldname2 + "' darf gefüllt sein");
		}
	}

}
