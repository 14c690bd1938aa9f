package de.alvozo.client.gui.pages.personendaten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.alvozo.client.gui.action.toolbar.SaveAction;
import de.alvozo.client.gui.pageflow.Page;
import de.alvozo.client.gui.pageflow.PageFlowController;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.HinterLizenz;
import de.alvozo.common.core.LicenseHandler.LicenseType;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Gruppe;
import de.alvozo.common.datamodel.admin.PersonGruppe;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.datamodel.admin.PersonendatenZusatzfilter;
import de.alvozo.common.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * Personen-Seite: Speichern (Validator, Zeitzone), Suchen nach Name, Ort, Gruppe und Zusatzfilter,
 * Gruppen-Reiter und Löschen, jeweils über den PersonendatenController wie die Seite ihn aufruft.
 */
public class PersonendatenControllerTest {

	@Test
	public void speichernSuchenGruppeUndLoeschen() throws Exception {
		HinterLizenz.leereDatenbank();
		SqLiteDatabase db = HinterLizenz.startMitLizenz(LicenseType.PROFESSIONAL);
		PageFlowController.getInstance().initAllPageControllers();
		if (MainApplicationWindow.getInstance().getShell() == null) {
			MainApplicationWindow.getInstance().create();
		}
		PageFlowController.getInstance().gotoNewPage(Page.personendaten);
		PersonendatenController controller = (PersonendatenController) PageFlowController.getInstance().getCurrentPageController();
		PersonendatenTile tile = (PersonendatenTile) controller.personendatenPage.getIDetailTile();
		PersonendatenFilterTile suche = (PersonendatenFilterTile) controller.personendatenPage.getFilterHeaderTile();

		// "Neu": leere Pflichtfelder und ein ungültiges Datum verweigert der Validator
		controller.newObject();
		assertTrue(speichernVerweigert(controller).contains("Geburtsdatum (Ortszeit) ist Pflichtfeld"));
		erfasse(tile, "Anna", "Albers", "31.02.1980", "14:30", "Hamburg", "53.55073", "9.99302", "Europe/Berlin");
		assertTrue(speichernVerweigert(controller).contains("'31.02.1980' ist kein gültiges Datum"));

		// zwei Personen speichern; UTC und Offset berechnet der PersonendatenCalculator
		tile.geburtsdatumLocal.setValue("15.07.1985");
		new SaveAction(controller).save();
		controller.newObject();
		erfasse(tile, "Bernd", "Berger", "03.12.1970", "08:15", "Wien", "48.20849", "16.37208", "Europe/Vienna");
		tile.wohnort.setValue("Berlin");
		tile.wohnortLatitude.setValue("52.52437");
		tile.wohnortLongitude.setValue("13.41053");
		// die Ortssuche nimmt das eingegebene Land, nicht das der Einstellungen
		GlobalData.getInstance().getSettings().setLkz("DE");
		tile.geburtsortLkz.setValue("AT");
		tile.latitude.setValue("");
		Antworten antworten = new Antworten(null, "Übernehmen");
		tile.geburtsortButton.getWidget().notifyListeners(SWT.Selection, new Event());
		antworten.pruefeErledigt();
		assertEquals("48.20849", tile.latitude.getValue());
		new SaveAction(controller).save();

		Personendaten anna = person(db, "Albers");
		assertEquals("15.07.1985", anna.getGeburtsdatumLocal());
		assertEquals("14:30", anna.getGeburtszeitLocal());
		assertEquals("12:30", anna.getGeburtszeitUtc());
		assertEquals(120, anna.getGmtOffsetInMinutes());
		Personendaten bernd = person(db, "Berger");
		assertEquals("07:15", bernd.getGeburtszeitUtc());
		assertEquals(60, bernd.getGmtOffsetInMinutes());

		// Suchen nach Nachname und nach Ort (Geburts- oder Wohnort)
		assertEquals("[Berger]", suche(controller, suche, "Berger", ""));
		assertEquals("[Berger]", suche(controller, suche, "", "Berlin"));
		assertEquals("[Albers]", suche(controller, suche, "", "Hamburg"));

		// Zusatzfilter "Sonne im Krebs": nur Anna (Sonne Krebs), nicht Bernd (Schütze) und Maxima (Steinbock)
		suche.personendatenZusatzfilter = new PersonendatenZusatzfilter(true);
		suche.personendatenZusatzfilter.getAnalyse().get(0).setPlanet1("Sonne");
		suche.personendatenZusatzfilter.getAnalyse().get(0).setTkz1("Krebs");
		assertEquals("[Albers]", suche(controller, suche, "", ""));
		suche.personendatenZusatzfilter = new PersonendatenZusatzfilter(true);
		assertEquals("[Albers, Berger, Mustermann]", suche(controller, suche, "", ""));

		// Reiter Gruppen: neue Gruppe auf der Stelle anlegen, Bernd in die vorhandene Gruppe
		controller.setSelection(anna);
		antworten = new Antworten("Freunde", "OK", "Freundeskreis", "Speichern");
		tile.personGruppeTableController.newLine();
		antworten.pruefeErledigt();
		controller.setSelection(bernd);
		antworten = new Antworten("Freunde", "OK");
		tile.personGruppeTableController.newLine();
		antworten.pruefeErledigt();
		Personendaten gruppenFilter = new Personendaten();
		gruppenFilter.setFilterGruppe("Freunde");
		controller.search(gruppenFilter);
		assertEquals("[Albers, Berger]", namen(controller.getBusinessObjectList()));

		// Bernd wieder aus der Gruppe nehmen ("Zeile löschen" im Reiter)
		controller.setSelection(person(controller.getBusinessObjectList(), "Berger"));
		tile.personGruppeTableController.deleteLine();
		assertEquals(1, db.select(new PersonGruppe()).size());

		// die Personentabelle zeigt nur "Zeile löschen": ihr Controller gibt weder Bild noch Text für einen eigenen Knopf
		assertEquals(0, knoepfeOhneBildUndTipp(MainApplicationWindow.getInstance().getShell()));

		// Anna löschen ("Zeile löschen" der Personentabelle): ihre Gruppenzuordnung geht mit, die Gruppe bleibt
		controller.setSelection(person(controller.getBusinessObjectList(), "Albers"));
		antworten = new Antworten(null, "Ja");
		assertTrue(controller.deleteLine());
		antworten.pruefeErledigt();
		assertEquals("[Berger, Mustermann]", namen(db.select(new Personendaten())));
		assertTrue(db.select(new PersonGruppe()).isEmpty());
		assertEquals(1, db.select(new Gruppe()).size());
	}

	/** Knöpfe, die WidgetFactory.createPushButton ohne Bild, Text und Tipp anlegt */
	private static int knoepfeOhneBildUndTipp(Control control) {
		int anzahl = control instanceof Button && ". . .".equals(((Button) control).getText()) && ((Button) control).getToolTipText() == null ? 1 : 0;
		if (control instanceof Composite) {
			for (Control kind : ((Composite) control).getChildren()) {
				anzahl += knoepfeOhneBildUndTipp(kind);
			}
		}
		return anzahl;
	}

	/** Felder der Stammdaten, wie sie nach der Ortsauswahl gefüllt sind */
	private static void erfasse(PersonendatenTile tile, String vorname, String nachname, String datum, String zeit,
			String ort, String breite, String laenge, String zeitzone) {
		tile.vorname.setValue(vorname);
		tile.nachname.setValue(nachname);
		tile.geburtsdatumLocal.setValue(datum);
		tile.geburtszeitLocal.setValue(zeit);
		tile.geburtsort.setValue(ort);
		tile.latitude.setValue(breite);
		tile.longitude.setValue(laenge);
		tile.timezoneId.setValue(zeitzone);
	}

	private static String speichernVerweigert(PersonendatenController controller) throws Exception {
		try {
			new SaveAction(controller).save();
		} catch (ValidationException e) {
			return e.getMessage();
		}
		fail("Speichern wurde nicht verweigert");
		return null;
	}

	private static String suche(PersonendatenController controller, PersonendatenFilterTile suche, String nachname, String ort) {
		suche.nachname.setValue(nachname);
		suche.geburtsort.setValue(ort);
		controller.search();
		return namen(controller.getBusinessObjectList());
	}

	private static Personendaten person(SqLiteDatabase db, String nachname) throws Exception {
		Personendaten filter = new Personendaten();
		filter.setNachname(nachname);
		return (Personendaten) db.select(filter).get(0);
	}

	private static Personendaten person(List<IBusinessObject> liste, String nachname) {
		for (IBusinessObject bo : liste) {
			if (((Personendaten) bo).getNachname().equals(nachname)) {
				return (Personendaten) bo;
			}
		}
		return null;
	}

	private static String namen(List<IBusinessObject> liste) {
		List<String> namen = new ArrayList<String>();
		for (IBusinessObject bo : liste) {
			namen.add(((Personendaten) bo).getNachname());
		}
		return namen.toString();
	}

	/**
	 * Beantwortet die nächsten Dialoge der Reihe nach wie ein Benutzer: je Dialog eine Eingabe (oder null) in das erste
	 * Eingabefeld und ein Klick auf den Knopf, dessen Beschriftung mit dem angegebenen Text beginnt. Den Inhalt jedes
	 * Dialogs vor dem Klick (Texte der Felder, Beschriftungen und Browser) hält er in gelesen fest.
	 */
	static class Antworten implements Runnable {
		private final String[] eingabeUndKnopf;
		private int schritt = 0;
		final List<String> gelesen = new ArrayList<String>();
		private Set<Shell> laufenderKlick = null;	// Fenster beim Beginn des noch laufenden Klicks
		private int versuche = 0;

		Antworten(String... eingabeUndKnopf) {
			this.eingabeUndKnopf = eingabeUndKnopf;
			Display.getDefault().timerExec(100, this);
		}

		@Override
		public void run() {
			Shell dialog = null;
			Button knopf = null;
			for (Shell shell : Display.getDefault().getShells()) {
				knopf = shell.isVisible() ? finde(shell, Button.class, eingabeUndKnopf[schritt + 1]) : null;
				if (knopf != null) {
					dialog = shell;
					break;
				}
			}
			// ein Knopf in einem Fenster, in dem noch ein Klick läuft, wartet dessen Ende ab
			if (knopf != null && laufenderKlick != null && laufenderKlick.contains(dialog)) {
				knopf = null;
			}
			String text = knopf != null ? inhalt(dialog) : null;
			if (text != null) {
				String eingabe = eingabeUndKnopf[schritt];
				if (eingabe != null) {
					Combo combo = finde(dialog, Combo.class, null);
					if (combo != null) {
						combo.setText(eingabe);
					} else {
						finde(dialog, Text.class, null).setText(eingabe);
					}
				}
				gelesen.add(text);
				schritt += 2;
			} else {
				knopf = null;
			}
			// vor dem Klick planen: der Knopf kann den nächsten Dialog öffnen; nach 20 s ohne Knopf die Dialoge schließen
			versuche = knopf != null ? 0 : versuche + 1;
			if (schritt < eingabeUndKnopf.length && versuche < 200) {
				Display.getDefault().timerExec(100, this);
			} else if (versuche >= 200) {
				for (Shell shell : Display.getDefault().getShells()) {
					if (shell != MainApplicationWindow.getInstance().getShell()) {
						shell.close();
					}
				}
			}
			if (knopf != null) {
				Set<Shell> vorher = laufenderKlick;
				laufenderKlick = new HashSet<Shell>(Arrays.asList(Display.getDefault().getShells()));
				knopf.notifyListeners(SWT.Selection, new Event());
				laufenderKlick = vorher;
			}
		}

		void pruefeErledigt() {
			assertEquals("beantwortete Dialoge", eingabeUndKnopf.length, schritt);
		}

		/** Texte der Felder, Beschriftungen und Browser; null, solange ein Browser noch nichts geladen hat */
		private static String inhalt(Control control) {
			String text = control instanceof Text ? ((Text) control).getText() : control instanceof Label ? ((Label) control).getText()
					: control instanceof Browser ? ((Browser) control).getText() : "";
			if (control instanceof Composite) {
				for (Control kind : ((Composite) control).getChildren()) {
					String teil = inhalt(kind);
					if (teil == null) {
						return null;
					}
					text += "\n" + teil;
				}
			}
			return text.isEmpty() && control instanceof Browser ? null : text;
		}

		/** erstes Element der Klasse (Knopf, dessen Beschriftung so beginnt, editierbares Textfeld) */
		private static <T extends Control> T finde(Control control, Class<T> klasse, String text) {
			if (klasse.isInstance(control)) {
				if (control instanceof Button && ((Button) control).getText().startsWith(text)) {
					return klasse.cast(control);
				}
				if (control instanceof Text && ((Text) control).getEditable() || control instanceof Combo) {
					return klasse.cast(control);
				}
			}
			if (control instanceof Composite) {
				for (Control kind : ((Composite) control).getChildren()) {
					T gefunden = finde(kind, klasse, text);
					if (gefunden != null) {
						return gefunden;
					}
				}
			}
			return null;
		}
	}
}
