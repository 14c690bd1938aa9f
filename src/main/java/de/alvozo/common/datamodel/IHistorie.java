/*
 * History entry for a business object. It records a history date, a reference to the recorded
 * object, and extra text built through IMappings.
 */
package de.alvozo.common.datamodel;

import de.alvozo.common.core.IMappings;

import java.util.Date;

public interface IHistorie extends IBusinessObject {

	public Date getHistDate();
	public void setHistDate(Date d);

	public IBusinessObject getReferenz();
	public void setReferenz(IBusinessObject bo);

	public String getHistZusatzinfo(IMappings mappings);
	
}
