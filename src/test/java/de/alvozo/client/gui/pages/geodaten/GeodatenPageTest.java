/*
 * Seeds two places in the database under a PROFESSIONAL license and builds the main window without
 * showing it. It then opens the geodata page through PageFlowController and checks the table rows
 * and the controller's current object, before and after a simulated row selection. Finally, a
 * second GeodatenController opens in popup mode on a child shell with a filter marked for the web
 * service, and the test checks the one row it shows.
 */
package de.alvozo.client.gui.pages.geodaten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import de.alvozo.client.gui.pageflow.Page;
import de.alvozo.client.gui.pageflow.PageFlowController;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.tiles.table.GeodatenTableController;
import de.alvozo.common.core.HinterLizenz;
import de.alvozo.common.core.LicenseHandler.LicenseType;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.datamodel.admin.Geodaten;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.Test;

/**
 * Geo-Daten-Seite: die Tabelle (TableComposite mit GeodatenLabelProvider) zeigt beim Öffnen die Orte der Datenbank,
 * eine gewählte Zeile wird das aktuelle Objekt der Detailansicht; als Popup (Ortssuche der Personen-Seite) mit
 * Web-Service-Filter zeigt sie die gefundenen Orte.
 */
public class GeodatenPageTest {

	@Test
	public void tabelleZeigtOrteAusDatenbankUndWebservice() throws Exception {
		// The row count of 2 asserted below assumes the database holds only the two places saved
		// here.
		HinterLizenz.leereDatenbank();
		SqLiteDatabase db = HinterLizenz.startMitLizenz(LicenseType.PROFESSIONAL);
		db.save(ort("DE", "20095", "Hamburg", "53.55073", "9.99302"));
		db.save(ort("AT", "1010", "Wien", "48.20849", "16.37208"));

		// Hauptfenster (ohne es anzuzeigen) und Öffnen der Seite wie über das Menü "Administration"
		PageFlowController.getInstance().initAllPageControllers();
		// create() runs only when the shared window has no shell yet, so a later run in the same
		// JVM reuses the existing one.
		if (MainApplicationWindow.getInstance().getShell() == null) {
			MainApplicationWindow.getInstance().create();
		}
		Shell shell = MainApplicationWindow.getInstance().getShell();
		// Only this child shell is disposed in finally; the main window's shell stays alive.
		Shell popupShell = new Shell(shell);
		try {
			// alle Orte der Datenbank, die erste Zeile ist ausgewählt
			PageFlowController.getInstance().gotoNewPage(Page.geodaten);
			// The cast relies on gotoNewPage having made the geodata controller the current one.
			GeodatenController controller = (GeodatenController) PageFlowController.getInstance().getCurrentPageController();
			Table table = tabelle(shell);
			assertEquals(2, table.getItemCount());
			// The rows are expected in the order the places were saved: Hamburg, then Wien.
			assertEquals("Hamburg", table.getItem(0).getText(GeodatenTableController.COLIDX_ORT));
			assertEquals("Wien", table.getItem(1).getText(GeodatenTableController.COLIDX_ORT));
			assertEquals("AT", table.getItem(1).getText(GeodatenTableController.COLIDX_LKZ));
			assertEquals("48.20849", table.getItem(1).getText(GeodatenTableController.COLIDX_LAT));
			assertEquals("16.37208", table.getItem(1).getText(GeodatenTableController.COLIDX_LONG));
			// With the first row preselected, Hamburg must already be the current object before
			// any click.
			assertEquals("Hamburg", ((Geodaten) controller.getCurrentBusinessObject()).getOrt());

			// Klick auf die zweite Zeile
			table.setSelection(1);
			// In SWT, table.setSelection does not fire Selection listeners, so the event is sent
			// by hand with item set to row 1.
			Event klick = new Event();
			klick.item = table.getItem(1);
			table.notifyListeners(SWT.Selection, klick);
			// assertSame requires the current object to be the very instance stored as the row's
			// data, not an equal copy.
			assertSame(table.getItem(1).getData(), controller.getCurrentBusinessObject());
			assertEquals("Wien", ((Geodaten) controller.getCurrentBusinessObject()).getOrt());

			// Ortssuche der Personen-Seite: Popup mit Web-Service-Filter
			Geodaten filter = new Geodaten();
			filter.setLkz("DE");
			filter.setOrt("Berlin");
			filter.setWebservice(true);
			// This controller is separate from the page-flow one. setPopupMode and initializeValue
			// must run before openPage builds the table.
			GeodatenController popup = new GeodatenController();
			popup.setPopupMode();
			popup.initializeValue(filter);
			popup.openPage(popupShell);
			Table gefunden = tabelle(popupShell);
			// Berlin and its coordinates are not among the seeded places, so this row and its time
			// zone come from the web-service lookup.
			assertEquals(1, gefunden.getItemCount());
			assertEquals("Berlin", gefunden.getItem(0).getText(GeodatenTableController.COLIDX_ORT));
			assertEquals("52.52437", gefunden.getItem(0).getText(GeodatenTableController.COLIDX_LAT));
			assertEquals("Europe/Berlin", ((Geodaten) popup.getCurrentBusinessObject()).getTimezoneId());
		} finally {
			popupShell.dispose();
		}
	}

	/**
	 * Every seeded place gets the time zone "Europe/Berlin", Wien included. Latitude and longitude
	 * are strings, and the test expects them verbatim in the table, for example "48.20849".
	 */
	private static Geodaten ort(String lkz, String plz, String name, String breite, String laenge) {
		Geodaten geodaten = new Geodaten();
		geodaten.setLkz(lkz);
		geodaten.setPlz(plz);
		geodaten.setOrt(name);
		geodaten.setLatitude(breite);
		geodaten.setLongitude(laenge);
		geodaten.setTimezoneId("Europe/Berlin");
		return geodaten;
	}

	/**
	 * Searches depth-first in child order and returns the first Table found, or null when the
	 * control tree has none.
	 */
	private static Table tabelle(Control control) {
		if (control instanceof Table) {
			return (Table) control;
		}
		if (control instanceof Composite) {
			for (Control kind : ((Composite) control).getChildren()) {
				Table table = tabelle(kind);
				if (table != null) {
					return table;
				}
			}
		}
		return null;
	}
}
