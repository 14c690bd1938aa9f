/*
 * Menu action that opens the application's About popup through the main window singleton.
 */
package de.alvozo.client.gui.action;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.common.core.ApplicationProperties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;

public class AboutAction extends Action {
  private static Log log = LogFactory.getLog(AboutAction.class);

  public AboutAction() {
    // The label is read from the application.name property once, at construction; the ampersand
    // marks the next letter as mnemonic.
    super("&Info über "+ApplicationProperties.getInstance().getProperty("application.name"));
    super.setToolTipText("Informationen über die Anwendung anzeigen");
  }

  @Override
  public void run() {
    log.debug("AboutAction - Start");
    MainApplicationWindow.getInstance().popupAbout();
  }
}
