package de.alvozo.common.validation;

import de.alvozo.common.core.Brand;
import de.alvozo.common.datamodel.GmsKoordinate;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.TkzGms;
import de.alvozo.common.datamodel.admin.Analyse;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.datamodel.admin.Settings;

/**
 * Picks a validator by the runtime type of the business object, testing types in a fixed order so
 * the first match wins. Any other type, or null, gets null back, so callers must check the result.
 * Validators for texts, dropdown texts and the other analysis types are created directly instead.
 */
public class ValidatorFactory {

    public static IValidator createValidator(IBusinessObject bo, Brand brand) {
    	if (bo instanceof Personendaten) {
    		return new PersonendatenValidator(brand);
    	}
    	if (bo instanceof Analyse) {
    		return new AnalyseValidator(brand);
    	}
    	if (bo instanceof GmsKoordinate) {
    		return new GmsKoordinatenValidator(brand);
    	}
    	if (bo instanceof TkzGms) {
    		return new TkzGmsValidator(brand);
    	}
     	if (bo instanceof Settings) {
    		return new SettingsValidator(brand);
    	}
    	return null;
    }
}
