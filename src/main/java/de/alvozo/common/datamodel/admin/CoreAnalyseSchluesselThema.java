/*
 * AnalyseSchluesselThema subclass that adds only its own serialVersionUID.
 */
package de.alvozo.common.datamodel.admin;

public class CoreAnalyseSchluesselThema extends AnalyseSchluesselThema
{
	private static final long	serialVersionUID	= 1L;
}
