/*
 * Holds an id record made of a short type code, a long number and a description. Each getter and
 * setter passes its field through unchanged.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.datamodel.Basisdaten;

public class IdVerwaltung extends Basisdaten
{
	private static final long	serialVersionUID	= 1L;
	public static final int LEN_ART = 3;
	public static final int LEN_NR = 11;
	public static final int LEN_BEZEICHNUNG = 50;

	String art;
	/**
	 * Kept as a long because LEN_NR allows 11 digits, which can exceed the int range.
	 */
	long nr;
	String bezeichnung;

	//****************** Getter ****************************

	public String getArt()
	{
		return art;
	}

	public long getNr()
	{
		return nr;
	}

	public String getBezeichnung()
	{
		return bezeichnung;
	}

	//****************** Setter ****************************

	public void setArt(String art)
	{
		this.art = art;
	}

	public void setNr(long nr)
	{
		this.nr = nr;
	}

	public void setBezeichnung(String bezeichnung)
	{
		this.bezeichnung = bezeichnung;
	}
}
