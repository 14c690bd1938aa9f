/*
 * Holds one drop-down entry, keyed by a domain string and an int key. It also carries a sort
 * position, a default marker, short and long text, and three edit-state flags, and it implements
 * IEditableTableObject. Every accessor reads or writes one field with no further logic.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.datamodel.Basisdaten;
import de.alvozo.common.datamodel.IEditableTableObject;

public class DropdownText extends Basisdaten implements IEditableTableObject
{
	private static final long	serialVersionUID	= 1L;

	public static final int LEN_DOMAIN = 40;
	public static final int LEN_KEY = 5;
	public static final int LEN_KURZTEXT = 45;
	public static final int LEN_LANGTEXT = 170;

	String domain;
	int domainkey;
	int sortId;
	/**
	 * This is a plain per-entry flag. This class does not stop several entries of the same domain
	 * from all having it set.
	 */
	boolean defaultValue;
	String kurztext;
	String langtext;
	/**
	 * Each of these three flags is set on its own by its setter. Nothing in this class resets them
	 * or keeps them consistent with each other.
	 */
	boolean inserted;
	boolean deleted;
	boolean modified;


	//***************** Getter ********************

	public String getDomain()
	{
		return domain;
	}


	public int getSortId()
	{
		return sortId;
	}


	public boolean isInserted()
	{
		return inserted;
	}


	public boolean isDeleted()
	{
		return deleted;
	}


	public boolean isModified()
	{
		return modified;
	}

	//***************** Setter ********************

	public void setDomain(String domain)
	{
		this.domain = domain;
	}


	public void setSortId(int sortId)
	{
		this.sortId = sortId;
	}


	public void setInserted(boolean inserted)
	{
		this.inserted = inserted;
	}


	public void setDeleted(boolean deleted)
	{
		this.deleted = deleted;
	}


	public void setModified(boolean modified)
	{
		this.modified = modified;
	}


	public String getKurztext()
	{
		return kurztext;
	}


	public String getLangtext()
	{
		return langtext;
	}


	public void setKurztext(String kurztext)
	{
		this.kurztext = kurztext;
	}


	public void setLangtext(String langtext)
	{
		this.langtext = langtext;
	}

	public int getDomainkey()
	{
		return domainkey;
	}

	public void setDomainkey(int key)
	{
		this.domainkey = key;
	}

	public boolean isDefaultValue()
	{
		return defaultValue;
	}

	public void setDefaultValue(boolean defaultValue)
	{
		this.defaultValue = defaultValue;
	}
}
