/*
 * Contract for stored business objects. It covers an int id, a lock id, creation and change dates,
 * the last editor, and inserted, deleted and modified flags that can be read but not set here.
 * isIdentical compares two objects, and getVisualId gives an id for display.
 */
package de.alvozo.common.datamodel;

import java.io.Serializable;
import java.util.Date;

public interface IBusinessObject extends Serializable {

	public void setId(int id);
	
	public int getId();
	
	public int getLockId();
	public void setLockId(int lockId);
	
	public void setCreated(Date date);
	public Date getCreated();

	public void setChanged(Date date);
	public Date getChanged();
	
	public void setLetzterBearbeiter(String letzterBearbeiter);
	public String getLetzterBearbeiter();
	
	public boolean isIdentical(IBusinessObject bo);
	
	public boolean isInserted();
	
	public boolean isDeleted();
	
	public boolean isModified();
	
	public String getVisualId();
	
}
