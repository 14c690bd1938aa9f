/*
 * Base for checking a popup selection. isSelectionValid resets the flag and list, runs the
 * subclass hook, and reports whether addErrorToList was called. getErrorText joins the messages
 * under a fixed heading.
 */
package de.alvozo.common.validation.popupselection;

import de.alvozo.common.datamodel.IBusinessObject;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectionValidatorTemplate implements ISelectionValidator {

	boolean valid = true;
	List<String> errorList;


	@Override
	public boolean isSelectionValid(IBusinessObject bo) {

		valid = true;

		errorList = new ArrayList<String>();
		checkValidationConditions(bo);
		return valid;
	}

	protected void addErrorToList(String error) {
		valid = false;
		errorList.add(error);
	}


	@Override
	public String getErrorText() {

		StringBuffer sb = new StringBuffer("Die Auswahl ist nicht zulässig.");

		for (String s : errorList) {
			sb.append("\n");
			sb.append(s);
		}

		return sb.toString();
	}

		/**
		 * Runs only inside isSelectionValid, where errorList has just been created.
		 */
		protected abstract void checkValidationConditions(IBusinessObject bo);
	


}
