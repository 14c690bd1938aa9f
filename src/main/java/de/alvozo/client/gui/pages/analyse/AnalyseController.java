/*
 * Drives the analyse table-and-detail page in one of two modes fixed by the core flag given at
 * construction: core mode uses CoreAnalyse objects and Page.coreAnalyse, custom mode uses
 * CustomAnalyse and Page.customAnalyse. The page and both of its tiles read this mode back through
 * isCore. Every instance gets a sync toolbar action, which reimports the analyse data for the
 * current mode after a confirmation and then refreshes. Only custom mode also gets a
 * factory-settings action, which resets the data through the local SQLite database and then
 * refreshes.
 */
package de.alvozo.client.gui.pages.analyse;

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
import de.alvozo.common.datamodel.admin.Analyse;
import de.alvozo.common.datamodel.admin.CoreAnalyse;
import de.alvozo.common.datamodel.admin.CustomAnalyse;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.io.ImportAnalyse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.ActionContributionItem;

public class AnalyseController extends TableDetailPageController implements ISyncable, IWerkseinstellungen {

	private static Log log = LogFactory.getLog(AnalyseController.class);

	/**
	 * Mode flag, set once in the constructor; getPage, createNewBusinessObject and sync read it,
	 * and the page and tiles read it through isCore.
	 */
	private boolean core = true;

	public AnalyseController(boolean core) {
		super(DO_LOAD_ALL_DATA_DURING_INITIALIZATION);
		this.core = core;
		addToolbarItem(new ActionContributionItem(new SyncAction(this)), withText);
		if (!core) // only for custom analyse
			addToolbarItem(new ActionContributionItem(new WerkseinstellungenAction(this)), withText);
	}

	@Override
	public Page getPage() {
		return core ? Page.coreAnalyse : Page.customAnalyse;
	}

	@Override
	protected IBusinessObject createNewBusinessObject() {
		Analyse object = core ? new CoreAnalyse() : new CustomAnalyse();
		return object;
	}

	@Override
	protected ITableDetailPage createNewTableDetailPage(ITableDetailPageController controller) {
		return new AnalysePage(controller);
	}

	@Override
	protected IBusinessObjectVerwaltung getServerBean() {
		// Both modes use the same object-management bean from the ServerConnection instance.
		ServerConnection serverConnection = ServerConnection.getInstance();
		IBusinessObjectVerwaltung gv = serverConnection.getObjectVerwaltung();
		return gv;
	}

	@Override
	public void sync() {
		try {
			// If the user declines the question, the method returns here and nothing is imported
			// or refreshed.
			if (!Popup.question("Möchten Sie neue Analyse-Daten einlesen?\nAchtung: der vorhandene Bestand an Analyse-Daten wird dabei gelöscht."))
				return;
			// call business logic
			ImportAnalyse.doImport(core);
			// and refresh page when done
			refresh();
		} catch (Exception e) {
			// Failures from the question, the import or the refresh all go to the error handler
			// together with this class's log.
			ErrorHandler.handleError(log, e);
		}
	}

	public boolean isCore() {
		return core;
	}

	@Override
	public void werkseinstellungen() {
		try {
			// The reset uses a newly created SqLiteDatabase and refreshes before reporting
			// success; any exception shows an error popup with its message appended instead.
			SqLiteDatabase db = new SqLiteDatabase();
			db.analyseCore2Custom();
			refresh();
			Popup.info("Die Analyse-Daten wurden erfolgreich auf Werkseinstellungen zurückgesetzt.");
		} catch (Exception e) {
			Popup.error("Fehler beim Zurücksetzen auf Werkseinstellungen. " + e.getMessage());
		}
	}
}
