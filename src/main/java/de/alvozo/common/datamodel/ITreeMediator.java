/*
 * Sub-interface of IBusinessTreeObject that adds no methods of its own.
 */
package de.alvozo.common.datamodel;

public interface ITreeMediator extends IBusinessTreeObject {

}
