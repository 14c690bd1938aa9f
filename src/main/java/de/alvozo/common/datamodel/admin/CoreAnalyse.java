/*
 * Analyse subclass that adds nothing except its own serialVersionUID.
 */
package de.alvozo.common.datamodel.admin;

public class CoreAnalyse extends Analyse
{
	private static final long	serialVersionUID	= 1L;
}
