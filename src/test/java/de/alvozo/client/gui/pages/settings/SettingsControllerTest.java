package de.alvozo.client.gui.pages.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.alvozo.client.paint.Controlpanel;
import de.alvozo.common.astrologie.AspektTyp;
import de.alvozo.common.calculation.Horoskop;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.HinterLizenz;
import de.alvozo.common.core.LicenseHandler.LicenseType;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.datamodel.admin.Settings;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * Einstellungsseite: eine geänderte Orbe wird über den SettingsController gespeichert, wirkt in der Kontrollleiste
 * der Horoskope und steht nach dem erneuten Öffnen der Seite wieder in der Oberfläche.
 */
public class SettingsControllerTest {

	@Test
	public void geaenderteOrbeWirdGespeichertUndWiederGeladen() throws Exception {
		HinterLizenz.leereDatenbank();
		SqLiteDatabase db = HinterLizenz.startMitLizenz(LicenseType.PROFESSIONAL);
		// The global settings are kept here so that the finally block can put them back and later
		// tests see the original values.
		Settings vorher = GlobalData.getInstance().getSettings();

		// Name aus der Lizenz, wie LicenseWrapper.writeLicenseToDb ihn in die Einstellungen schreibt
		Settings settings = (Settings) db.select(new Settings()).get(0);
		// The name must appear in the header line, or saving is refused (see the validator check
		// below).
		settings.setName("Testpraxis");
		settings.setKopfzeile(settings.generateKopfzeile());
		settings.setKopfzeileKurz(settings.generateKopfzeile());
		settings.generateFusszeile();
		// This row is the one that select(...).get(0) reads again after saving.
		db.save(settings);

		// The aspect's ordinal is the second index into the orbis cache, after the horoscope type.
		int konjunktion = AspektTyp.konjunktion.ordinal();
		Shell shell = new Shell(Display.getDefault());
		try {
			SettingsController controller = new SettingsController();
			controller.openPage(shell);
			controller.edit();
			// The first field in row order is the Sun's conjunction orb, which defaults to 7.
			Text sonneKonjunktion = radixOrbenFelder(controller).get(0);
			assertEquals("7", sonneKonjunktion.getText());
			sonneKonjunktion.setText("9");

			// ohne Namen in der Kopfzeile verweigert der Validator das Speichern
			Settings ohneNamen = controller.tableDetailPage.getData();
			ohneNamen.setKopfzeile("Astrologische Beratung");
			assertFalse(controller.isSaveable(ohneNamen));
			assertEquals("Speichern nicht möglich.\nDer Name muss Bestandteil des sichtbaren Bereichs der Kopfzeile sein.",
					controller.getSaveableValidationError());

			// save liest die Felder der Seite erneut (Kopfzeile mit Namen, geänderte Orbe)
			controller.save();

			// A fresh database object reads the stored row rather than anything the controller
			// holds.
			Settings gespeichert = (Settings) new SqLiteDatabase().select(new Settings()).get(0);
			// Index 0 was changed to 9 and index 1 still has 7, so only the edited field changed.
			assertEquals(9, gespeichert.getOrbisCache().getValue(Horoskop.Radix.ordinal(), konjunktion, 0));
			assertEquals(7, gespeichert.getOrbisCache().getValue(Horoskop.Radix.ordinal(), konjunktion, 1));
			// A control panel built from the global settings shows that save also replaced the
			// settings in GlobalData.
			assertEquals(9, new Controlpanel(GlobalData.getInstance().getSettings()).getOrbisCache().getValue(Horoskop.Radix.ordinal(), konjunktion, 0));

			// erneutes Öffnen der Seite liest die gespeicherte Orbe
			SettingsController neu = new SettingsController();
			// The child shell is disposed together with its parent in the finally block.
			neu.openPage(new Shell(shell));
			assertEquals("9", radixOrbenFelder(neu).get(0).getText());
		} finally {
			shell.dispose();
			GlobalData.getInstance().setSettings(vorher);
		}
	}

	/** Eingabefelder des Reiters "Radix Orben" in Zeilenfolge (Aspekt für Aspekt, je Planet) */
	private List<Text> radixOrbenFelder(SettingsController controller) {
		List<Text> felder = new ArrayList<Text>();
		for (CTabItem item : controller.tableDetailPage.tabFolder.getItems()) {
			// The tab is found by its title. If the title differs, the list stays empty and get(0)
			// throws.
			if (item.getText().equals(Horoskop.Radix.getName() + " Orben")) {
				sammleTexte(item.getControl(), felder);
			}
		}
		return felder;
	}

	/**
	 * Depth-first in child order, so the list follows the on-screen order of the fields.
	 */
	private void sammleTexte(Control control, List<Text> felder) {
		if (control instanceof Text) {
			felder.add((Text) control);
		} else if (control instanceof Composite) {
			for (Control kind : ((Composite) control).getChildren()) {
				sammleTexte(kind, felder);
			}
		}
	}
}
