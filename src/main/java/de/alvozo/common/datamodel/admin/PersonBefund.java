/*
 * Holds a dated entry for a person, identified by the int personId, with a heading and free text.
 * Each getter and setter passes its field through unchanged.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.datamodel.Basisdaten;

import java.util.Date;

public class PersonBefund extends Basisdaten
{
	private static final long	serialVersionUID	= 1L;
	public static final int LEN_UEBERSCHRIFT = 200;

	private int personId;
	private Date datum;
	private String ueberschrift;
	private String text;


	//********************** Getter ******************************************
	public int getPersonId()
	{
		return personId;
	}
	public Date getDatum()
	{
		return datum;
	}
	public String getUeberschrift()
	{
		return ueberschrift;
	}
	public String getText()
	{
		return text;
	}


	//********************** Setter ******************************************
	public void setPersonId(int personId)
	{
		this.personId = personId;
	}
	/**
	 * Stores the given Date reference as it is. Later changes to that Date object therefore also
	 * change this entry, and getDatum hands out the same object.
	 */
	public void setDatum(Date datum)
	{
		this.datum = datum;
	}
	public void setUeberschrift(String ueberschrift)
	{
		this.ueberschrift = ueberschrift;
	}
	public void setText(String text)
	{
		this.text = text;
	}
}
