/*
 * AnalyseHerrscher subclass that adds nothing except its own serialVersionUID.
 */
package de.alvozo.common.datamodel.admin;

public class CustomAnalyseHerrscher extends AnalyseHerrscher
{
	private static final long	serialVersionUID	= 1L;
}
