/*
 * Contract for client calculators: one hook fills default values into a business object, the other
 * adjusts it before saving, and every implementation must be serializable.
 */
package de.alvozo.client.calculation;

import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.MappingException;

import java.io.Serializable;

public interface IBoCalculatorClient extends Serializable {

	public abstract void setDefaultValues(IBusinessObject object)
			throws MappingException;

	public abstract void prepareSave(IBusinessObject object)
			throws CalculationException;

}
