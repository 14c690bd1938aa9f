/*
 * Declares a local counterpart of the business-object persistence contract with the same save,
 * select, delete and raw-update operations. It adds one-argument saveWithoutTopDownPropagation and
 * saveWithoutValidation overloads that take no Caller, and it has no selectUnlimited,
 * deleteWithoutCalculation, deleteHistorie or executeQuery. It does not extend
 * IBusinessObjectVerwaltung, but it reuses that interface's Caller enum.
 */
package de.alvozo.common.ejb;

import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.DatabaseException;

import java.util.Date;
import java.util.List;


public interface IBusinessObjectVerwaltungLocal<T extends IBusinessObject> {

	public T save (T businessObject)throws DatabaseException;

	public T save (T businessObject,IBusinessObjectVerwaltung.Caller caller)throws DatabaseException;

	public T saveWithoutTopDownPropagation(T businessObject) throws DatabaseException;

	public T saveWithoutValidation (T businessObject)throws DatabaseException;

	public T saveWithoutTopDownPropagation(T businessObject, IBusinessObjectVerwaltung.Caller caller) throws DatabaseException;

	public T saveWithoutValidation (T businessObject, IBusinessObjectVerwaltung.Caller caller)throws DatabaseException;

	public List<T> bulkSave(List<T> businessObjects) throws DatabaseException;

	public List<T> save(List<T> businessObjects) throws DatabaseException;

	public T select(int id, Class<?> clazz) throws DatabaseException;

	public List<T> select(IBusinessObject o) throws DatabaseException;

	public void delete(T o)throws DatabaseException;

	public void delete(List<T> o)throws DatabaseException;

	public int executeUpdate(final String sql) throws DatabaseException;

	public int executeNativeUpdate(final String sql) throws DatabaseException;

	/**
	 * Accepts any IBusinessObject, not only T, together with a Date. Unlike every other method
	 * here, it declares no DatabaseException.
	 */
	public void prepareBusinessObject(IBusinessObject businessObject, Date date);

}
