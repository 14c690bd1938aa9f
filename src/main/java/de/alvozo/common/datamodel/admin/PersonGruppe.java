/*
 * Links a person id to a group id and carries the group's name and description alongside. Each
 * field is passed through its getter and setter unchanged.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.datamodel.Basisdaten;

public class PersonGruppe extends Basisdaten
{
	private static final long	serialVersionUID	= 1L;

	public static final int LEN_NAME = 80;
	public static final int LEN_BESCHREIBUNG = 250;

	private int personId;
	private int gruppeId;
	/**
	 * The name and description sit next to gruppeId, but nothing here keeps them in step with it.
	 */
	private String gruppe;
	private String beschreibung;

	public int getPersonId()
	{
		return personId;
	}

	public int getGruppeId()
	{
		return gruppeId;
	}

	public void setPersonId(int personId)
	{
		this.personId = personId;
	}

	public void setGruppeId(int gruppeId)
	{
		this.gruppeId = gruppeId;
	}

	public String getGruppe()
	{
		return gruppe;
	}

	public void setGruppe(String gruppe)
	{
		this.gruppe = gruppe;
	}

	public String getBeschreibung()
	{
		return beschreibung;
	}

	public void setBeschreibung(String beschreibung)
	{
		this.beschreibung = beschreibung;
	}
}
