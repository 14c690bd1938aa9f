/*
 * Holds a named setting with a string value and a remark.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.datamodel.Basisdaten;

public class Parameter extends Basisdaten
{
	private static final long	serialVersionUID	= 1L;
	public static final int LEN_NAME = 30;
	public static final int LEN_VALUE = 80;
	public static final int LEN_BEMERKUNG = 80;

	private String name;
	/**
	 * Starts as an empty string, so a new object returns "" rather than null. This holds until
	 * setValue is called with null.
	 */
	private String value = "";
	private String bemerkung;

	public String getName()
	{
		return name;
	}
	public String getValue()
	{
		return value;
	}
	public String getBemerkung()
	{
		return bemerkung;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	public void setValue(String value)
	{
		this.value = value;
	}
	public void setBemerkung(String bemerkung)
	{
		this.bemerkung = bemerkung;
	}

}
