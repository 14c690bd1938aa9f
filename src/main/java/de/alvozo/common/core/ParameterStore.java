/*
 * Caches named parameter values read through the server's business-object service in a string map
 * and returns them as string, int, double or boolean. initialize builds a complete new map and
 * then swaps it in. getValue reads from the map and, when a value is missing or empty, re-reads
 * just that key from the server before failing. Every typed getter goes through getValue and so
 * shares its lookup and error behaviour.
 */
package de.alvozo.common.core;

import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Parameter;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.InternalErrorException;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ParameterStore implements IParameterStore {

	private static Log log = LogFactory.getLog(ParameterStore.class);

	/** enthält alle Parameter */
	HashMap<String, String> store = new HashMap<String, String>();
	
	/** Parameter liegen im Speicher */
	boolean initialized = false;

	
	public ParameterStore() {
	}

	public String getValue(String key) throws InternalErrorException {
		String value;
		try {
			value = store.get(key);
			// A key that is missing from the map also lands here, so a parameter added on the
			// server after initialize is found without a full reload.
			if (Util.isEmpty(value)) { // Evtl. wurde der Parameter nachträglich geändert
				select(key); // dann erneut vom Server einlesen
				value = store.get(key);
			}
		} catch (Exception e) {
			// Any exception, including one from the server call, is turned into a
			// parameterNotFound error for this key.
			throw new InternalErrorException(InternalErrorException.ErrorType.parameterNotFound, key);
		}
		// An empty value counts as absent, so a parameter stored as "" is reported as not found.
		if (Util.isEmpty(value)) {
			throw new InternalErrorException(InternalErrorException.ErrorType.parameterNotFound, key);
		}
		return value;
	}

	@Override
	public String getStringValue(String key) throws InternalErrorException {
		String value = getValue(key);
		return value;
	}

	@Override
	public int getIntValue(String key) throws InternalErrorException {
		String value = getValue(key);
		return Converter.stringToInt(value);
	}

	@Override
	public double getDoubleValue(String key) throws InternalErrorException {
		String value = getValue(key);
		return Converter.stringToDouble(value);
	}

	@Override
	public boolean getBooleanValue(String key) throws InternalErrorException {
		String value = getValue(key);
		return Converter.stringToBoolean(value);
	}

	/**
	 * Initialize reads the Parameters from DB
	 */
	public synchronized void initialize() throws DatabaseException {
		initialized = false;
		// The new map is filled locally and assigned only at the end; if select throws, the old
		// map stays in place and initialized remains false.
		HashMap<String, String> store = new HashMap<String, String>();
		Parameter filter = new Parameter();
    	IBusinessObjectVerwaltung<IBusinessObject> bean = ServerConnection.getInstance().getObjectVerwaltung();
		// With no service available, the store ends up empty but is still marked initialized.
		if (bean != null) {
			List<IBusinessObject> list = bean.select(filter);
			if (list != null) {
				for (IBusinessObject object : list) {
					Parameter parameter = (Parameter)object;
					store.put(parameter.getName(), parameter.getValue()); 
				}
			}
		}
		this.store = store;
		initialized = true;
	}


	private synchronized void select(String key) throws DatabaseException {
		Parameter filter = new Parameter();
		filter.setName(key);
    	IBusinessObjectVerwaltung<IBusinessObject> bean = ServerConnection.getInstance().getObjectVerwaltung();
		// Results are merged into the current map, so all other keys are kept.
		List<IBusinessObject> list = bean.select(filter);
		if (list != null) {
			for (IBusinessObject object : list) {
				Parameter parameter = (Parameter)object;
				store.put(parameter.getName(), parameter.getValue()); 
			}
		}
	}


	public Set<String> getKeySet() {
		// The key set is a view of the current map; after initialize assigns a new map, a
		// previously returned set no longer follows the store.
		return store.keySet();
	}

	
	/** Parameter sind alle im Speicher */
	public boolean isInitialized() {
		return initialized;
	}


	
	
}
