/*
 * Extends the persistence contract for T with nachmigration for one object or a list, both
 * declaring DatabaseException, plus a postMigrate hook taking an option string.
 */
package de.alvozo.common.ejb;

import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.DatabaseException;

import java.util.List;

public interface INachmigrationVerwaltung <T extends IBusinessObject> extends IBusinessObjectVerwaltung<T> {

	public void nachmigration(T object) throws DatabaseException;

	public void nachmigration(List<T> objects) throws DatabaseException;

	public void postMigrate(final String option);

}
