/*
 * Save contract: preSave and isSaveable return flags, getSaveableValidationError returns a
 * message, and save may throw database, mapping, save-user or calculation exceptions.
 */
package de.alvozo.client.gui.action.toolbar;

import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;
import de.alvozo.common.exceptions.SaveUserException;

public interface ISaveable {
	boolean preSave();
  boolean isSaveable();
  String getSaveableValidationError();
	void save() throws DatabaseException, MappingException, SaveUserException, CalculationException;
}
