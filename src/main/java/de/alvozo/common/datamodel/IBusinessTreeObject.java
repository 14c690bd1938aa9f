/*
 * Adds a tree shape to business objects: a parent, a child list, and replacing or removing a
 * child, each reporting success as a boolean. getTreeText builds a label through IMappings, and
 * cancellation can be checked now or against a reference date.
 */
package de.alvozo.common.datamodel;

import de.alvozo.common.core.IMappings;

import java.util.Date;
import java.util.List;

public interface IBusinessTreeObject extends IBusinessObject {

	public String getTreeText(IMappings mappings);
	
	public List<IBusinessTreeObject> getChildren();
	
	public IBusinessTreeObject getParent();
	
	public boolean replaceChild(int index, IBusinessTreeObject p);
	
	public boolean removeChild(IBusinessTreeObject p);
	
	public boolean isCanceled();
	
	public boolean isCanceled(Date refDate);
	
	public String getZusatzinfo();

}
