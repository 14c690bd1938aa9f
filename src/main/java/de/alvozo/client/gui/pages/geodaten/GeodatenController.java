/*
 * Controller for the geodata table-and-detail page. Its constructor picks a base-class loading
 * mode and adds a sync toolbar action bound to this controller. The overrides supply what
 * TableDetailPageController asks for: an empty record, the page, the server bean and the query.
 * sync() asks for confirmation, then lets the user pick between a postal-code import and a
 * time-zone import. doSelect sends the filter to a web service or to a local SQLite database,
 * depending on the filter's webservice flag, and answers with an empty list when there is nothing
 * to search or when a search fails.
 */
package de.alvozo.client.gui.pages.geodaten;

import de.alvozo.client.gui.action.toolbar.ISyncable;
import de.alvozo.client.gui.action.toolbar.SyncAction;
import de.alvozo.client.gui.pageflow.Page;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.popup.filter.PopupRadiobuttonDialog;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPage;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.templates.tableAndDetail.TableDetailPageController;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.GeoWebservice;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Geodaten;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.io.ImportGeodaten;
import de.alvozo.common.io.ImportPlzdaten;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.dialogs.Dialog;

/**
 * Controller für GeoDaten
 *
 */
public class GeodatenController extends TableDetailPageController
	implements ISyncable {
	/**
	 * Shared logger; sync and doSelect hand it to ErrorHandler with every caught exception.
	 */
	private static Log log = LogFactory.getLog(GeodatenController.class);

	public GeodatenController() {
		// Picks the base-class mode named DO_LOAD_ALL_DATA_DURING_INITIALIZATION.
		super(TableDetailPageController.DO_LOAD_ALL_DATA_DURING_INITIALIZATION);

		//ToolBar
		addToolbarItem(new ActionContributionItem(new SyncAction(this)), withText);
	}

	@Override
	public Page getPage() {
		return Page.geodaten;
	}

	/* (non-Javadoc)
	 * @see de.alvozo.client.gui.templates.tableAndDetail.TableDetailPageController#createNewBusinessObject()
	 */
	@Override
	protected IBusinessObject createNewBusinessObject() {
		// A fresh Geodaten with no fields set serves as the new record.
		Geodaten object = new Geodaten();
		return object;
	}

	/* (non-Javadoc)
	 * @see de.alvozo.client.gui.templates.tableAndDetail.TableDetailPageController#createNewTableDetailPage(de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController)
	 */
	@Override
	protected
	ITableDetailPage createNewTableDetailPage(
			ITableDetailPageController controller) {
		return new GeodatenPage(controller);
	}

	/* (non-Javadoc)
	 * @see de.alvozo.client.gui.templates.tableAndDetail.TableDetailPageController#getServerBean()
	 */
	@Override
	protected
	IBusinessObjectVerwaltung getServerBean() {
		// Fetches the bean from the ServerConnection singleton again on each call, so nothing is
		// cached here.
		ServerConnection serverConnection = ServerConnection.getInstance();
		IBusinessObjectVerwaltung gv = serverConnection.getObjectVerwaltung();
		return gv;
	}

	/* (non-Javadoc)
	 * @see de.alvozo.client.gui.action.toolbar.ISyncable#sync()
	 */
	@Override
	public void sync()
	{
		try {
			// The prompt warns that the existing geodata is deleted; a "no" returns before any
			// dialog or import runs.
			boolean doIt = Popup.question("Möchten Sie neue Geo-Daten einlesen?" +
					"\nAchtung: der vorhandene Bestand an Geo-Daten wird dabei gelöscht.");
			if (!doIt)
				return;

			// The option order sets the index checked below: 0 is the postal-code file, 1 is the
			// time-zone file.
			PopupRadiobuttonDialog dialog = new PopupRadiobuttonDialog(
					MainApplicationWindow.getInstance().getShell(),
					"Bitte ...",
					new String[] {"PLZ-Datei", "Zeitzone-Datei"});
			dialog.open();
			int returnCode = dialog.getReturnCode();
			// Cancelling or closing the dialog gives a code other than OK and ends without
			// importing.
			if (returnCode != Dialog.OK)
				return;

			// Only indexes 0 and 1 start an import; any other value leaves sync without doing
			// anything.
			int index = dialog.getIndex();
			if (index == 0)
				ImportPlzdaten.doImport();
			if (index == 1)
				ImportGeodaten.doImport();
		}
		catch (Exception e) {
			// Any failure, import errors included, is reported here and not rethrown to the
			// toolbar action.
			ErrorHandler.handleError(log, e);
		}
	}

	/* (non-Javadoc)
	 * @see de.alvozo.client.gui.templates.tableAndDetail.TableDetailPageController#doSelect(de.alvozo.common.datamodel.IBusinessObject)
	 */
	@Override
	protected
	List<IBusinessObject> doSelect(IBusinessObject filter) {
		List<IBusinessObject> selectedList = null;
		try {
			// The filter must be a Geodaten; any other type throws ClassCastException, which the
			// catch below turns into an empty list.
			if (((Geodaten)filter).isWebservice()) {
				// In web-service mode an empty filter returns an empty list and makes no service
				// call.
				if (!((Geodaten)filter).isFilterEmpty()) {
					GeoWebservice service = new GeoWebservice();
					selectedList = service.search((Geodaten)filter);
				}
				else
					selectedList = new ArrayList<IBusinessObject>();
			}
			else {
				// The database path runs whenever the webservice flag is false, even for an empty
				// filter.
				SqLiteDatabase db = new SqLiteDatabase();
				selectedList = db.select(filter);
			}
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
			// After a failure the caller gets an empty list instead of the null the variable
			// starts with.
			selectedList = new ArrayList<IBusinessObject>();
		}
		return selectedList;
	}
}
