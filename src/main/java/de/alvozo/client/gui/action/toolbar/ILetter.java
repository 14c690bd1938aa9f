/*
 * Capability interface for controllers that can write a letter.
 */
package de.alvozo.client.gui.action.toolbar;

public interface ILetter {
	void writeLetter();
}
