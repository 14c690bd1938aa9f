/*
 * AnalyseHerrscher subclass that adds nothing except its own serialVersionUID.
 */
package de.alvozo.common.datamodel.admin;

public class CoreAnalyseHerrscher extends AnalyseHerrscher
{
	private static final long	serialVersionUID	= 1L;
}
