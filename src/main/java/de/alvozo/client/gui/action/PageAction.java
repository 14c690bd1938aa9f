/*
 * Menu action that switches the application to a given page via the PageFlowController singleton,
 * using the page's name as its label.
 */
package de.alvozo.client.gui.action;

import de.alvozo.client.gui.pageflow.Page;
import de.alvozo.client.gui.pageflow.PageFlowController;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.Action;

public class PageAction extends Action {
  private static Log log = LogFactory.getLog(PageAction.class);
  
  Page page = null;
  String name = "";
  
  public PageAction(Page page) {
    // The page is dereferenced here, so a null page throws NullPointerException during
    // construction.
    super(page.getName());
    this.page = page;
    super.setToolTipText(name);
  }

  @Override
  public void run() {
    log.debug(name+"Action Start");
    PageFlowController.getInstance().gotoNewPage(page);
    log.debug(name+"Action Ende");
  }
}
