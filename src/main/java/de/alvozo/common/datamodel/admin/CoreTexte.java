/*
 * Texte subclass that adds nothing except its own serialVersionUID.
 */
package de.alvozo.common.datamodel.admin;

public class CoreTexte extends Texte
{
	private static final long	serialVersionUID	= 1L;
}
