/*
 * Wraps a single int database version number, with a getter and setter, on top of Basisdaten.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.datamodel.Basisdaten;

public class DbVersion extends Basisdaten
{
	private static final long serialVersionUID = 1L;

	private int dbVersion;

	public int getDbVersion()
	{
		return dbVersion;
	}

	public void setDbVersion(int dbVersion)
	{
		this.dbVersion = dbVersion;
	}
}
