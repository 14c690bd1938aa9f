/*
 * Drives the table-and-detail page for analysis ruler entries in one of two modes that are fixed
 * at construction: core or custom. The mode selects the page identifier and the concrete entity
 * class for new rows, and decides which toolbar actions appear. The page, filter tile and detail
 * tile read the mode back through isCore. Records come from the server's object management bean,
 * and both toolbar actions end with refresh so that the table reloads the rewritten data.
 */
package de.alvozo.client.gui.pages.analyseHerrscher;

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
import de.alvozo.common.datamodel.admin.AnalyseHerrscher;
import de.alvozo.common.datamodel.admin.CoreAnalyseHerrscher;
import de.alvozo.common.datamodel.admin.CustomAnalyseHerrscher;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.io.ImportAnalyseHerrscher;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.ActionContributionItem;

public class AnalyseHerrscherController extends TableDetailPageController implements ISyncable, IWerkseinstellungen {
	private static Log log = LogFactory.getLog(AnalyseHerrscherController.class);
	/**
	 * Set from the constructor argument, and no setter exists, so the mode stays the same for the
	 * controller's lifetime.
	 */
	private boolean core = true;
	
	public AnalyseHerrscherController(boolean core) {
		super(DO_LOAD_ALL_DATA_DURING_INITIALIZATION); 
		this.core = core;
		// Sync is offered in both modes.
		addToolbarItem(new ActionContributionItem(new SyncAction(this)), withText);
		// The factory-reset action is added only in custom mode.
		if (!core) {
			addToolbarItem(new ActionContributionItem(new WerkseinstellungenAction(this)), withText);
		}	
	}
	
	@Override
	public Page getPage() {
		return core ? Page.coreAnalyseHerrscher :  Page.customAnalyseHerrscher;
	}
	
	@Override
	protected IBusinessObject createNewBusinessObject() {
		// New rows get the entity subclass that matches the mode, for example
		// CustomAnalyseHerrscher when core is false.
		AnalyseHerrscher object = core ? new CoreAnalyseHerrscher() : new CustomAnalyseHerrscher();
		return object;
	}
	
	@Override
	protected ITableDetailPage createNewTableDetailPage(ITableDetailPageController controller) {
		return new AnalyseHerrscherPage(controller);
	}
	
	@Override
	protected IBusinessObjectVerwaltung getServerBean() {
		ServerConnection serverConnection = ServerConnection.getInstance();
        IBusinessObjectVerwaltung gv = serverConnection.getObjectVerwaltung();
        return gv;
	}

	@Override
	public void sync() {
		try {
			// If the user declines, the method returns before any import or refresh; the prompt
			// warns that the import deletes the existing entries.
			if (!Popup.question("Möchten Sie neue Analyse-Schluessel-Themen einlesen?\nAchtung: der vorhandene Bestand an Analyse-Schlüssel-Themen wird dabei gelöscht.")) {
				return;
			}
			// Imports for the current mode only. If the import throws, refresh is skipped and the
			// exception goes to ErrorHandler with this class's logger.
			ImportAnalyseHerrscher.doImport(core);
			refresh();
		} catch (Exception e) {
			ErrorHandler.handleError(log, e);
		}
	}

	public boolean isCore() {
		return core;
	}

	@Override
	public void werkseinstellungen() {
		try {
			// A new database object is created for each reset.
			SqLiteDatabase db = new SqLiteDatabase();
			db.analyseHerrscherCore2Custom();
			refresh();
			// The success message appears only after the copy and the refresh have both completed
			// without an exception.
			Popup.info("Die Analyse-Herrscher-Daten wurden erfolgreich auf Werkseinstellungen zurückgesetzt.");
		} catch (Exception e) {
			// Unlike sync, failures here are only shown to the user with the exception message,
			// not passed to ErrorHandler.
			Popup.error("Fehler beim Zurücksetzen auf Werkseinstellungen. " + e.getMessage());
		}
	}
}
