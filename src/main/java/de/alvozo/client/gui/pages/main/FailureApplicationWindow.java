/*
 * Shows a single error message in a top-level window that has no parent shell. setText stores the
 * message, and run opens the window without blocking. createContents titles the shell and opens a
 * modal error dialog that shows the stored text.
 */
package de.alvozo.client.gui.pages.main;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * Fenster zur Anzeige einer Fehlermeldung
 * 
 */
public class FailureApplicationWindow extends ApplicationWindow {

	private String text; 
	
	public FailureApplicationWindow() {
		super(null);
	}
	
	/**
	 * Öffnet das Fenster und gibt danach das Display frei
	 */
	public void run() {
		setBlockOnOpen(false);
		open();
		// The error dialog opened in createContents is modal, so open returns only after it is
		// dismissed, and then the current Display is disposed.
		Display.getCurrent().dispose();
	}

	public void setText( String text ){
		this.text = text; 
	}
	
	/**
	 * @see org.eclipse.jface.window.ApplicationWindow#createContents(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createContents(Composite parent) {
		
		// Loginfenster
		getShell().setText("Login");
		
		// Error
		MessageDialog.openError(getShell(), "Fehlermeldung",text); 
		return null;
	}

}
