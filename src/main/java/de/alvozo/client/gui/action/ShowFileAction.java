/*
 * Action that shows a file link: when run, it asks the PageFlowController to open the given page
 * invisibly together with the stored file name.
 */
package de.alvozo.client.gui.action;

import de.alvozo.client.gui.pageflow.Page;
import de.alvozo.client.gui.pageflow.PageFlowController;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;

/**
 * Diese Klasse ermöglicht, ein FileLink darzustellen 
 *
 */
public class ShowFileAction extends Action {
  private static Log log = LogFactory.getLog(ShowFileAction.class);
  
  Page page = null;
  String name = "";
  String filename;
  
  
  /**
   * The name argument only sets the label and tooltip; page and filename are kept for run.
   */
  public ShowFileAction(Page page, String name, String filename) {
    super(name);
    this.page = page;
    this.filename = filename;
    super.setToolTipText(name);
  }
  
  @Override
  public void run() {
    log.debug(name+"Action Start");
    PageFlowController.getInstance().gotoInvisiblePage(page, filename);
    log.debug(name+"Action Ende");
  }
  
}
