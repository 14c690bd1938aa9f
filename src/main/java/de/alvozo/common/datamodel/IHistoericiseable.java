/*
 * Empty marker interface: it declares no methods, so implementing it only adds the type.
 */
package de.alvozo.common.datamodel;

public interface IHistoericiseable {

}
