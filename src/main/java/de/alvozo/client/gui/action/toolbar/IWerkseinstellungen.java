/*
 * Target contract of WerkseinstellungenAction: isDiscardChanges decides whether werkseinstellungen
 * runs.
 */
package de.alvozo.client.gui.action.toolbar;

public interface IWerkseinstellungen {
	
	public boolean isDiscardChanges();
	
	public void werkseinstellungen();
	
}
