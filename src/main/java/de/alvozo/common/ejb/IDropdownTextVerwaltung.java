/*
 * Extends the persistence contract for DropdownText with selection and deletion by a domain
 * string, where delete returns an int, and with processing of a whole list at once.
 */
package de.alvozo.common.ejb;

import de.alvozo.common.datamodel.admin.DropdownText;
import de.alvozo.common.exceptions.DatabaseException;

import java.util.List;

public interface IDropdownTextVerwaltung extends IBusinessObjectVerwaltung<DropdownText> {

	public List<DropdownText> select(String domain) throws DatabaseException;

	public int delete(String domain) throws DatabaseException;

	public void processList(List<DropdownText> dropdownList) throws DatabaseException;

}
