/*
 * Declares the generic persistence contract for business objects of type T: saving single objects
 * or lists, with variants that skip validation or top-down propagation, selecting by id or by a
 * sample object, deleting, and running raw update or query strings. Every operation declares
 * DatabaseException, and some save variants also take a Caller value, MASK or SERVER.
 */
package de.alvozo.common.ejb;

import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.DatabaseException;

import java.util.List;


public interface IBusinessObjectVerwaltung<T extends IBusinessObject> {

	/**
	 * Caller is passed to the save overloads here and is also used by
	 * IBusinessObjectVerwaltungLocal, which does not extend this interface.
	 */
	public enum Caller {
		MASK,
		SERVER;
	};
	
	/**
	 * Interface fields are implicitly public static final, so these named boolean constants are
	 * read without an instance.
	 */
	public static final boolean doPostSelect = true;
	public static final boolean doNotPostSelect = false;

	public T save (T businessObject) throws DatabaseException;

	public T save (T businessObject,Caller caller)throws DatabaseException;

	public T saveWithoutValidation (T businessObject,Caller o)throws DatabaseException;

	public T saveWithoutTopDownPropagation(T businessObject, Caller o) throws DatabaseException;

	public List<T> bulkSave(List<T> businessObjects) throws DatabaseException;
	
	public List<T> save(List<T> businessObjects) throws DatabaseException;

	
	
	
	public T select(int id, Class<?> clazz) throws DatabaseException;

	public List<T> select(IBusinessObject o) throws DatabaseException;

	public List<T> selectUnlimited(T mask) throws DatabaseException;

	public void delete(T object)throws DatabaseException;

	public void deleteWithoutCalculation(List<T> object)throws DatabaseException;
	
	public void delete(List<T> object)throws DatabaseException;

	public void deleteHistorie(T object)throws DatabaseException;
	
	public int executeUpdate(final String sql) throws DatabaseException;

	public int executeNativeUpdate(final String sql) throws DatabaseException;

	public List<IBusinessObject> executeQuery (final String sql) throws DatabaseException;

}
