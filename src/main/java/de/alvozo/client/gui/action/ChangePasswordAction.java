/*
 * Menu action labelled for changing the password, with Alt+K as accelerator.
 */
package de.alvozo.client.gui.action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;

public class ChangePasswordAction extends Action {
  private static Log log = LogFactory.getLog(ChangePasswordAction.class);

  public ChangePasswordAction() {
    // In JFace action text, the part after the at sign is parsed as the accelerator key.
    super("&Kennwort ändern@Alt+K");
    super.setToolTipText("Kennwort ändern.");
  }

  @Override
  public void run() {
  }
}
