/*
 * Drives the analysis key topic table-and-detail page in a core or a custom variant, fixed by the
 * constructor flag. The flag selects the page identifier, the business object subtype created for
 * new rows and the import mode used by sync. Only the custom variant gets the factory-reset
 * toolbar action. Data access goes through the server connection's object management bean. Sync
 * and factory reset both finish with refresh, so the table reloads their result.
 */
package de.alvozo.client.gui.pages.analyseSchluesselThema;

import de.alvozo.client.gui.action.toolbar.ISyncable;
import de.alvozo.client.gui.action.toolbar.IWerkseinstellungen;
import de.alvozo.client.gui.action.toolbar.SyncAction;
import de.alvozo.client.gui.action.toolbar.WerkseinstellungenAction;
import de.alvozo.client.gui.pageflow.Page;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPage;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.templates.tableAndDetail.TableDetailPageController;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.AnalyseSchluesselThema;
import de.alvozo.common.datamodel.admin.CoreAnalyseSchluesselThema;
import de.alvozo.common.datamodel.admin.CustomAnalyseSchluesselThema;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.io.ImportAnalyseSchluesselThema;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.ActionContributionItem;

public class AnalyseSchluesselThemaController extends TableDetailPageController implements ISyncable, IWerkseinstellungen {
	private static Log log = LogFactory.getLog(AnalyseSchluesselThemaController.class);
	
	/**
	 * The filter and detail tiles read this flag through isCore, so they build the same subtype as
	 * this controller.
	 */
	private boolean core = true;

	public AnalyseSchluesselThemaController(boolean core) {
		
		super(DO_LOAD_ALL_DATA_DURING_INITIALIZATION);
		this.core = core;
		
		
		addToolbarItem(new ActionContributionItem(new SyncAction(this)), withText);
		// Only the custom variant gets the factory-reset button.
		if (!core) {
			addToolbarItem(new ActionContributionItem(new WerkseinstellungenAction(this)), withText);
		}
		
	}

	@Override
	public Page getPage() {
		
		return core ? Page.coreAnalyseSchluesselThema : Page.customAnalyseSchluesselThema;
	}

	@Override
	protected IBusinessObject createNewBusinessObject() {
		
		AnalyseSchluesselThema object = core ? new CoreAnalyseSchluesselThema() : new CustomAnalyseSchluesselThema();
		return object;
	}	
	
	@Override
	protected ITableDetailPage createNewTableDetailPage(ITableDetailPageController controller) {
		
		return new AnalyseSchluesselThemaPage(controller);
	}
	
	@Override
	protected IBusinessObjectVerwaltung getServerBean() {

		ServerConnection serverConnection = ServerConnection.getInstance();
		IBusinessObjectVerwaltung gv =serverConnection.getObjectVerwaltung();
		return gv;
	}
	
	
	

	@Override
	public void sync() {
		try {
			// The import deletes the existing stock, so nothing runs unless the user confirms;
			// answering no returns without importing or refreshing.
			if (!Popup.question("Möchten Sie neue Analyse-Schluessel-Themen einlesen?\nAchtung: der vorhandene Bestand an Analyse-Schlüssel-Themen wird dabei gelöscht.")) {
				return;
			}
			ImportAnalyseSchluesselThema.doImport(core);
			refresh();
		} catch (Exception e) {
			// Failures of the question, the import or the refresh are passed to the shared error
			// handler with this class's log instead of propagating.
			ErrorHandler.handleError(log, e);
		}
	}

	public boolean isCore() {
		return core;
	}
	
	@Override
	public void werkseinstellungen() {
		try {
			// A new database helper is created for each reset. The table is refreshed before the
			// success message is shown.
			SqLiteDatabase db = new SqLiteDatabase();
			db.analyseSchlueselThemaCore2Custom();
			refresh();
			Popup.info("Die Analyse-Schlüsselthemen wurden erfolgreich auf Werkseinstellungen zurückgesetzt.");
		} catch (Exception e) {
			// Unlike sync, errors here are shown to the user with the exception message and are
			// not logged.
			Popup.error("Fehler beim Zurücksetzen auf Werkseinstellungen. " + e.getMessage());
		}
		
	}
	
}
