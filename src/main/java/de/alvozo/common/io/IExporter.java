/*
 * Contract for an export job: export runs it and returns an int, and getMessage supplies text.
 */
package de.alvozo.common.io;

import de.alvozo.common.exceptions.AbortBatchException;
import de.alvozo.common.exceptions.CalculationException;

public interface IExporter 
{
    int export() throws CalculationException, AbortBatchException;
    String getMessage();
}
