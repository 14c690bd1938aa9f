/*
 * History entry extended with an int uid and an initiator flag; it also defines the constant
 * LEN_UUID as 18.
 */
package de.alvozo.common.datamodel;

public interface IUndoHistorie extends IHistorie{

	public static final int LEN_UUID = 18;
	
	public int getUid();

	public void setUid(int uid);
	
	public void setInitiator(boolean flag);
	
	public boolean isInitiator();
	
}
