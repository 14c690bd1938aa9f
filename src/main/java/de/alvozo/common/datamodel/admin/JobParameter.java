/*
 * Describes one input parameter with its sort position, int type code, range flag, several names
 * and the entered value, and turns that value into a filter condition. getWhereClause maps the
 * type code to a JobParameterTyp and picks the matching Util filter call. compareTo orders
 * parameters by sortId.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.Basisdaten;
import de.alvozo.common.datamodel.RangeElement;
import de.alvozo.common.datamodel.enumtypes.JobParameterTyp;

import java.util.Date;

public class JobParameter extends Basisdaten implements Comparable<JobParameter>
{
	private static final long	serialVersionUID	= 1L;
	public static final int LEN_POSNR = 2;
	public static final int LEN_VAR = 30;
	public static final int LEN_BESCHREIBUNG = 120;

	Batchjobinfo batchjobinfo;
	Reportinfo reportinfo;
	int sortId;
	int typ;
	boolean bereich;
	boolean filter;
	boolean sort;
	String parameterName;
	String guiName;
	String varName;
	String buttonName;
	String beschreibung;
	String vorgabe;
	String fix;

	Object value; //enthält je nach Typ z.B. einen Integer, String, Double, Boolean, Date oder bei Bereichen ein RangeElement

	/**
	 * Liefert die An-/Aus-Bedingung im WHERE-Format
	 */
	public String getWhereClause(String whereClause)
	{
		// The stored int typ is converted on every call. For a range parameter the converted type
		// is not used.
		JobParameterTyp jobtyp = JobParameterTyp.getJobParameterTyp(typ);
		// Range parameters skip the type switch. Here value must be a RangeElement, which appends
		// its own condition for varName; any other object causes a ClassCastException.
		if(bereich)
			whereClause = ((RangeElement)value).getWhereElement(whereClause, varName);
		else switch(jobtyp)
		{
			// Each case casts value to the class that matches its type, so value must hold that
			// type, and a null INT value fails at intValue with a NullPointerException. Example:
			// with typ INT, varName "menge" and value 5, the value 5 is passed to Util.addFilter
			// with the "=" operator.
			case INT:
			{
				whereClause  = Util.addFilter(whereClause, varName, "=", ((Integer)value).intValue());
				break;
			}
			case STRING:
			{
				whereClause  = Util.addFilter(whereClause, varName, "=", (String)value);
				break;
			}
			case DOUBLE:
			{
				whereClause  = Util.addFilter(whereClause, varName, "=", ((Double)value).doubleValue());
				break;
			}
			case BOOLEAN:
			{
				whereClause  = Util.addFilter(whereClause, varName, "=", ((Boolean)value).booleanValue());
				break;
			}
			case DATE:
			{
				// Dates go through addDateFilter, which takes no operator argument.
				whereClause  = Util.addDateFilter(whereClause, varName, (Date)value);
				break;
			}
			// Combo selections are handled like INT, so value must be an Integer.
			case COMBO:
			{
				whereClause  = Util.addFilter(whereClause, varName, "=", ((Integer)value).intValue());
				break;
			}
			// Any other type returns the incoming clause unchanged.
			default:
				break;
		}

		return whereClause;
	}

	//********************************** Getter ********************************************

	public Batchjobinfo getBatchjobinfo()
	{
		return batchjobinfo;
	}

	public Reportinfo getReportinfo()
	{
		return reportinfo;
	}

	public String getParameterName()
	{
		return parameterName;
	}

	public String getGuiName()
	{
		return guiName;
	}

	public String getVarName()
	{
		return varName;
	}

	public String getBeschreibung()
	{
		return beschreibung;
	}

	//********************************** Setter ********************************************

	public void setBatchjobinfo(Batchjobinfo batchjobinfo)
	{
		this.batchjobinfo = batchjobinfo;
	}

	public void setReportinfo(Reportinfo reportinfo)
	{
		this.reportinfo = reportinfo;
	}

	public void setParameterName(String parameterName)
	{
		this.parameterName = parameterName;
	}

	public void setGuiName(String guiName)
	{
		this.guiName = guiName;
	}

	public void setVarName(String varName)
	{
		this.varName = varName;
	}

	public void setBeschreibung(String beschreibung)
	{
		this.beschreibung = beschreibung;
	}

	public int getSortId()
	{
		return sortId;
	}

	public void setSortId(int sortId)
	{
		this.sortId = sortId;
	}

	public int getTyp()
	{
		return typ;
	}

	public void setTyp(int typ)
	{
		this.typ = typ;
	}

	@Override
	public int compareTo(JobParameter jobParameter)
	{
		// A null argument compares as equal instead of throwing.
		if(jobParameter == null)
			return 0;

		// Orders by sortId alone, so two parameters with the same sortId compare as 0 whatever
		// their other fields hold.
		return Util.compare(this.sortId, jobParameter.getSortId());
	}

	public String getButtonName()
	{
		return buttonName;
	}

	public void setButtonName(String buttonName)
	{
		this.buttonName = buttonName;
	}

	public boolean isBereich()
	{
		return bereich;
	}

	public void setBereich(boolean bereich)
	{
		this.bereich = bereich;
	}

	public Object getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}

	public String getVorgabe()
	{
		return vorgabe;
	}

	public void setVorgabe(String vorgabe)
	{
		this.vorgabe = vorgabe;
	}

	public String getFix()
	{
		return fix;
	}

	public void setFix(String fix)
	{
		this.fix = fix;
	}


	public boolean isFilter()
	{
		return filter;
	}


	public boolean isSort()
	{
		return sort;
	}


	public void setFilter(boolean filter)
	{
		this.filter = filter;
	}


	public void setSort(boolean sort)
	{
		this.sort = sort;
	}

}
