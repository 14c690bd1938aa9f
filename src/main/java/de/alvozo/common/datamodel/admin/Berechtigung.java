/*
 * Holds one permission entry made of role, grant type, page and element, all plain strings. The
 * nested Grandtype enum supplies the grant type choices, with an empty choice first.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.datamodel.Basisdaten;

public class Berechtigung extends Basisdaten
{
	public static final int LEN_ROLE = 255;
	public static final int LEN_GRANDTYPE = 20;
	public static final int LEN_PAGE = 255;
	public static final int LEN_ELEMENT = 255;

	private static final long serialVersionUID = 1L;

	String role;
	/**
	 * Stored as a String, not as a Grandtype, and the setter accepts any text.
	 */
	String grandtype;
	String page;
	String element;

	public enum Grandtype
	{
		Erlaubnis, Sperre;

		/**
		 * Liefert die Anzeigewerte der Tabelle
		 */
		public static String[] getNames()
		{
			// Sized one larger than the enum so that slot 0 can hold the blank entry. With the two
			// constants the result is "", "Erlaubnis", "Sperre".
			String [] s = new String[Grandtype.values().length+1];
			s[0] = ""; //leere grandtype erlauben
			int i = 1;
			for(Grandtype element: Grandtype.values())
				s[i++] = element.name();

			return s;
		}
	}


	//****************** Getter ******************



	public String getPage()
	{
		return page;
	}


	public String getElement()
	{
		return element;
	}


	//****************** Setter ******************



	public void setPage(String page)
	{
		this.page = page;
	}


	public void setElement(String element)
	{
		this.element = element;
	}


	public String getRole()
	{
		return role;
	}

	public void setRole(String role)
	{
		this.role = role;
	}

	public String getGrandtype()
	{
		return grandtype;
	}

	public void setGrandtype(String grandtype)
	{
		this.grandtype = grandtype;
	}


}
