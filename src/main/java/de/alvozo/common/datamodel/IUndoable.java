package de.alvozo.common.datamodel;

/**
 * marking interface für alle businessobjects, deren änderungen
 * auch durch undostack eingetragen werden sollen
 *
 */
public interface IUndoable extends IBusinessObject {

	
	
}
