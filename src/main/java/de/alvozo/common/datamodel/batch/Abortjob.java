/*
 * Data holder adding one int field, aktion, to Basisdaten; it stays 0 until setAktion is called.
 */
package de.alvozo.common.datamodel.batch;

import de.alvozo.common.datamodel.Basisdaten;

public class Abortjob extends Basisdaten {

	private static final long serialVersionUID = 1L;

	public Abortjob() {
		super();
	}

	int aktion;
	
	public int getAktion() {
		return aktion;
	}

	public void setAktion(int aktion) {
		this.aktion = aktion;
	}

}
