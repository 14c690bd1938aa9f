/*
 * Supplies the group-specific parts to the generic table-and-detail page controller. The
 * constructor tells the superclass to load all data during initialization. The superclass then
 * asks this class for the page identifier, blank Gruppe objects, a GruppePage bound back to this
 * controller, and the server bean that carries out persistence calls.
 */
package de.alvozo.client.gui.pages.gruppe;

import de.alvozo.client.gui.pageflow.Page;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPage;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.templates.tableAndDetail.TableDetailPageController;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Gruppe;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GruppeController extends TableDetailPageController {
	private static Log log = LogFactory.getLog(GruppeController.class);

	public GruppeController() {
		super(DO_LOAD_ALL_DATA_DURING_INITIALIZATION);
	}

	@Override
	public Page getPage() {
		return Page.gruppe;
	}

	@Override
	protected IBusinessObject createNewBusinessObject() {
		Gruppe object = new Gruppe();
		return object;
	}
	
    @Override
	protected ITableDetailPage createNewTableDetailPage(ITableDetailPageController controller) {
		return new GruppePage( controller );
	}

	@Override
	protected IBusinessObjectVerwaltung getServerBean() {
		// The bean is fetched from the shared ServerConnection singleton on every call, so no
		// reference is kept in this controller.
		ServerConnection serverConnection = ServerConnection.getInstance();
		IBusinessObjectVerwaltung gv = serverConnection.getObjectVerwaltung();
		return gv;
	}

	/**
	 * Left empty, so saving a group triggers no follow-up work on this page.
	 */
	@Override
	public void postSaveAction(IBusinessObject oldObject) {
	}
}
