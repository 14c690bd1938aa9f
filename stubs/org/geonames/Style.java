// Stand-in fuer den GeoNames-Java-Client (org.geonames, www.geonames.org): Aufzaehlung Style, nur der von alvozo genutzte Wert.
package org.geonames;

/**
 * Umfang der Angaben je Treffer. Die lokale Ortsdatei liefert immer alle Angaben.
 */
public enum Style {
	FULL
}
