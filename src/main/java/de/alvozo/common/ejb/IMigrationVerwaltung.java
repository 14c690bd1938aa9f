/*
 * Adds a postMigrate hook, taking an option string, to the persistence contract for T.
 */
package de.alvozo.common.ejb;

import de.alvozo.common.datamodel.IBusinessObject;

public interface IMigrationVerwaltung <T extends IBusinessObject> extends IBusinessObjectVerwaltung<T> {

	public void postMigrate(final String option);

}
