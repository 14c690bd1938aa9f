/*
 * A business object that can be attached to a parent through setParent.
 */
package de.alvozo.common.datamodel;

public interface IDependendBusinessObject extends IBusinessObject {

	public void setParent(IBusinessObject parent);
}
