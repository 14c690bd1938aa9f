/*
 * Menu action for changing another user's password; the user name given to the constructor is kept
 * in a field.
 */
package de.alvozo.client.gui.action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;

public class ChangeUserPasswordAction extends Action {
  private static Log log = LogFactory.getLog(ChangeUserPasswordAction.class);
  String username;

  public ChangeUserPasswordAction(String username) {
    // As in ChangePasswordAction, the text after the at sign sets the Alt+K accelerator.
    super("&Kennwort eines Benutzers ändern@Alt+K");
    this.username = username;
    super.setToolTipText("Kennwort eines Benutzers ändern.");
  }

  @Override
  public void run() {
  }
}
