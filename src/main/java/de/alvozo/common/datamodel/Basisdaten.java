package de.alvozo.common.datamodel;

import de.alvozo.common.core.IMappings;

import java.io.Serializable;
import java.util.Date;

/**
 * Shared state for business objects. Unlike AbstractBasisdaten, it also supplies getVisualId and
 * getHistZusatzinfo.
 */
public abstract class Basisdaten implements Serializable, IBusinessObject {

	private static final long serialVersionUID = 1L;

	protected boolean inserted = false;
	protected boolean deleted = false;
	protected boolean modified = false;
	
	protected int id;
	protected Date created;
	protected Date changed;
	protected int lockId;
	protected String letzterBearbeiter;
	
	
	/**
	 * The id as a decimal string, for example 42 becomes "42".
	 */
	public String getVisualId() {
		return Integer.toString(id);
	}
	
	public String getZusatzinfo() {
		return "";
	}

	public String getHistZusatzinfo(IMappings mappings) {
		return "";
	}
	
	/** {@inheritDoc} */
	public final boolean isIdentical(IBusinessObject bo) {
		if (bo==null || this.getClass() != bo.getClass()) {
			return false;
		}
		
		return  this.getId()==bo.getId();
	}


	
	/**
	 * @return the inserted
	 */
	public boolean isInserted() {
		return inserted;
	}


	/**
	 * @return the deleted
	 */
	public boolean isDeleted() {
		return deleted;
	}


	/**
	 * @return the modified
	 */
	public boolean isModified() {
		return modified;
	}


	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}


	/**
	 * @return the created
	 */
	public Date getCreated() {
		return created;
	}


	/**
	 * @return the changed
	 */
	public Date getChanged() {
		return changed;
	}


	/**
	 * @return the lockId
	 */
	public int getLockId() {
		return lockId;
	}


	/**
	 * @return the letzterBearbeiter
	 */
	public String getLetzterBearbeiter() {
		return letzterBearbeiter;
	}


	/**
	 * @param inserted the inserted to set
	 */
	public void setInserted(boolean inserted) {
		this.inserted = inserted;
	}


	/**
	 * @param deleted the deleted to set
	 */
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}


	/**
	 * @param modified the modified to set
	 */
	public void setModified(boolean modified) {
		this.modified = modified;
	}


	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}


	/**
	 * @param created the created to set
	 */
	public void setCreated(Date created) {
		this.created = created;
	}


	/**
	 * @param changed the changed to set
	 */
	public void setChanged(Date changed) {
		this.changed = changed;
	}


	/**
	 * @param lockId the lockId to set
	 */
	public void setLockId(int lockId) {
		this.lockId = lockId;
	}


	/**
	 * @param letzterBearbeiter the letzterBearbeiter to set
	 */
	public void setLetzterBearbeiter(String letzterBearbeiter) {
		this.letzterBearbeiter = letzterBearbeiter;
	}
	
	
}
