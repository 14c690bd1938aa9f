/*
 * Row contract for editable tables: a settable int sort id, plus inserted, deleted and modified
 * flags that, unlike in IBusinessObject, can also be set here.
 */
package de.alvozo.common.datamodel;

public interface IEditableTableObject {

	public int getSortId();
	
	public void setSortId(int id);
	
	public boolean isIdentical(IBusinessObject bo);
	
	public void setInserted(boolean inserted);
	
	public void setDeleted(boolean deleted);
	
	public void setModified(boolean modified);
	
	public boolean isInserted();
	
	public boolean isDeleted();
	
	public boolean isModified();
	
}
