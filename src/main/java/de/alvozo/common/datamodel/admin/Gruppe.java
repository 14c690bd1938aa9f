/*
 * Holds a group's name and description on top of Basisdaten, with plain getters and setters.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.datamodel.Basisdaten;

/**
 * Gruppe von Personen (Tabelle gruppe); die Zuordnung der Personen erfolgt über PersonGruppe.
 */
public class Gruppe extends Basisdaten
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * Maximum lengths for name and description, published for callers; the setters below store
	 * whatever value they are given.
	 */
	public static final int LEN_NAME = 80;
	public static final int LEN_BESCHREIBUNG = 250;

	private String name;
	private String beschreibung;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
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
