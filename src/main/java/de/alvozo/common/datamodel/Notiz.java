/*
 * Business record that holds one free-text note on top of the Basisdaten fields; the notiz field
 * is visible within the package.
 */
package de.alvozo.common.datamodel;

public class Notiz extends Basisdaten {

	private static final long serialVersionUID = 1L;
	
	String notiz;

	public String getNotiz() {
		return notiz;
	}

	public void setNotiz(String notiz) {
		this.notiz = notiz;
	}
	
	
}
