/*
 * Holds a batch job's type id, description and list of job parameters, with getters and setters
 * that pass values through unchanged. needsInput reports whether any parameters are attached.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.datamodel.Basisdaten;

import java.util.List;

public class Batchjobinfo extends Basisdaten
{
	private static final long	serialVersionUID	= 1L;
	public static final int LEN_BESCHREIBUNG = 80;
	public static final int LEN_VAR = 20;

	int batchjobtypId;
	String beschreibung;
	List<JobParameter> jobParameter;

	/**
	 * True only for a non-null list with at least one entry. A null or empty list gives false, and
	 * a list with a single JobParameter gives true.
	 */
	public boolean needsInput()
	{
		return jobParameter != null && jobParameter.size() > 0;
	}

	//************************** Getter **************************

	public int getBatchjobtypId()
	{
		return batchjobtypId;
	}

	public String getBeschreibung()
	{
		return beschreibung;
	}

	public List<JobParameter> getJobParameter()
	{
		return jobParameter;
	}

	//************************** Setter **************************

	public void setBatchjobtypId(int batchjobtypId)
	{
		this.batchjobtypId = batchjobtypId;
	}

	public void setBeschreibung(String beschreibung)
	{
		this.beschreibung = beschreibung;
	}

	public void setJobParameter(List<JobParameter> jobParameter)
	{
		this.jobParameter = jobParameter;
	}
}
