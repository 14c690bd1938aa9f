/*
 * Placeholder action whose label is a notice that the function is not available yet.
 */
package de.alvozo.client.gui.action;

import org.eclipse.jface.action.Action;

public class EmptyAction extends Action {
  
  public EmptyAction() {
    super("Diese Funktion steht momentan leider noch nicht zur Verfügung.\n"
        + "Sie wird aber in kürze Verfügbar sein.");
  }

}
