/*
 * Holds a document template entry: an int area value plus template, name and description strings.
 * Each getter and setter passes its field through unchanged.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.datamodel.Basisdaten;

public class DokumentVorlage extends Basisdaten
{
	private static final long	serialVersionUID	= 1L;
	/**
	 * These are the published limits for the three string fields. The setters store values without
	 * checking them against these lengths.
	 */
	public static final int LEN_TEMPLATE = 50;
	public static final int LEN_NAME = 50;
	public static final int LEN_BESCHREIBUNG = 255;

	int bereich;
	String template;
	String name;
	String beschreibung;

	public String getName()
	{
		return name;
	}

	public String getBeschreibung()
	{
		return beschreibung;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setBeschreibung(String beschreibung)
	{
		this.beschreibung = beschreibung;
	}

	public String getTemplate()
	{
		return template;
	}

	public void setTemplate(String template)
	{
		this.template = template;
	}

	public int getBereich()
	{
		return bereich;
	}

	public void setBereich(int bereich)
	{
		this.bereich = bereich;
	}
}
