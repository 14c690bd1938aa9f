/*
 * Chooses the client calculator for a business object by its runtime type.
 */
package de.alvozo.client.calculation;

import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;

public class CalculatorFactoryClient {

	public static IBoCalculatorClient createCalculator(IBusinessObject bo) {
		// A null argument fails instanceof, so it also gets the no-op base calculator.
		if(bo instanceof Personendaten)
			return new PersonendatenCalculator();
		else
			return new BasisCalculatorClient();
	}

}
