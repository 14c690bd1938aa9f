/*
 * Declares an empty class with no fields or methods.
 */
package de.alvozo.client.gui.util;

public class AdvancedTable {

}
