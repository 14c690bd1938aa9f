package de.alvozo.common.datamodel.admin;

import de.alvozo.common.datamodel.Basisdaten;

/**
 * Eine der Rollen, die es in der Anwendung gibt (Element von IUserVerwaltung.getAllUserRoles()).
 */
public class AllUserRoles extends Basisdaten
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * There is no setter here; name is only read through getName.
	 */
	private String name;

	public String getName()
	{
		return name;
	}
}
