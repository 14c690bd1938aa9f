/*
 * Typed read access to named parameters: each getter looks a parameter up by its name and may
 * throw InternalErrorException.
 */
package de.alvozo.common.core;

import de.alvozo.common.exceptions.InternalErrorException;

public interface IParameterStore {

  public String getStringValue(String parameter) throws InternalErrorException;
  public int getIntValue(String parameter) throws InternalErrorException;
  public double getDoubleValue(String parameter) throws InternalErrorException;
  public boolean getBooleanValue(String parameter) throws InternalErrorException;
}
