/*
 * Declares an empty class with no fields, constructors or methods.
 */
package de.alvozo.client.gui.pages.main;

public class CostumDialog {
}
