/*
 * Page controller for the parameter table-and-detail page, plugged into TableDetailPageController
 * through its factory hooks. It supplies empty Parameter objects and a ParameterPage as its view.
 * For data access it fetches the business-object bean from the ServerConnection singleton. After
 * each save it reinitializes the parameter store kept in GlobalData, so the cached values follow
 * what was saved.
 */
package de.alvozo.client.gui.pages.parameter;

import de.alvozo.client.gui.pageflow.Page;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPage;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.templates.tableAndDetail.TableDetailPageController;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Parameter;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <pre>
 * View Controller f&uuml;r Parameter.
 * </pre>
 * 
 */
public class ParameterController extends TableDetailPageController {

  private static Log log = LogFactory.getLog(ParameterController.class);

  //
  // Konstruktoren
  //

  public ParameterController() {
    // Passes the superclass flag DO_LOAD_ALL_DATA_DURING_INITIALIZATION.
    super(DO_LOAD_ALL_DATA_DURING_INITIALIZATION);
  }

  //
  // Interface Methoden
  //

  @Override
  public Page getPage() {
    return Page.parameter;
  }

  //
  // Interne Methoden
  //

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.alvozo.client.gui.templates.tableAndDetail.TableDetailPageController#
   * createNewBusinessObject()
   */
  @Override
  protected IBusinessObject createNewBusinessObject() {
    // Returns a new Parameter on every call, never a shared instance.
    Parameter object = new Parameter();
    return object;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.alvozo.client.gui.templates.tableAndDetail.TableDetailPageController#
   * createNewTableDetailPage
   * (de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController)
   */
  @Override
  protected ITableDetailPage createNewTableDetailPage(ITableDetailPageController controller) {
    return new ParameterPage(controller);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.alvozo.client.gui.templates.tableAndDetail.TableDetailPageController#
   * getServerBean()
   */
  @Override
  protected IBusinessObjectVerwaltung getServerBean() {
    ServerConnection serverConnection = ServerConnection.getInstance();
    // The bean is fetched from the singleton on each call rather than cached in this controller.
    IBusinessObjectVerwaltung gv = serverConnection.getObjectVerwaltung();
    return gv;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.alvozo.client.gui.templates.tableAndDetail.AbstractPageController#postSaveAction
   * (de.alvozo.common.datamodel.IBusinessObject)
   */
  @Override
  public void postSaveAction(IBusinessObject oldObject) {
    // Neu Laden des Parameter-Stores
    try {
      // The whole store is reinitialized, whichever parameter changed; a failure goes to
      // ErrorHandler and does not propagate to the caller.
      GlobalData.getInstance().getParameterStore().initialize();
    } catch (Exception e) {
      ErrorHandler.handleError(log, e);
    }
  }
}
