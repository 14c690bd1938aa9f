/*
 * Default client-side calculator whose two hooks do nothing, so any object without a dedicated
 * calculator passes through default-setting and save preparation unchanged.
 */
package de.alvozo.client.calculation;

import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.MappingException;

public class BasisCalculatorClient implements IBoCalculatorClient {

	public BasisCalculatorClient() {
	}

	/**
	 * Needed because IBoCalculatorClient extends Serializable.
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public void setDefaultValues(IBusinessObject object) throws MappingException {
	}

	@Override
	public void prepareSave(IBusinessObject object) throws CalculationException {
	}

}
