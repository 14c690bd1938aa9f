/*
 * Checks that the automatic backup writes nothing when switched off and exactly one timestamped
 * database file when switched on, and that the backup date is stored. It then deletes the seeded
 * person and checks that restoring from that file brings the person back. The global settings are
 * swapped for the test and always restored.
 */
package de.alvozo.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.datamodel.admin.Settings;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Datensicherung beim Beenden (Einstellungen: Ablageort, automatische Sicherung) und Rücksicherung der Sicherungsdatei.
 */
public class DatensicherungTest {

	/**
	 * Gives each test a fresh, empty directory, so counting the files measures only what the
	 * backup wrote.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void sicherungUndRuecksicherungBringenGeloeschtePersonZurueck() throws Exception {
		HinterLizenz.leereDatenbank();
		SqLiteDatabase db = HinterLizenz.start();
		// Keeps the global settings so the finally block can put them back even if an assertion
		// fails.
		Settings vorher = GlobalData.getInstance().getSettings();
		try {
			Settings settings = (Settings) db.select(new Settings()).get(0);
			settings.setBackupDir(tmp.getRoot().getPath());
			settings.setSicherungTage(1);
			// With no last backup recorded and an interval of one day, the enabled run is expected
			// to write a file straight away.
			settings.setLetzteSicherung(null);
			// The same Settings object stays installed, so switching automatic backup on below
			// takes effect without setting it again.
			GlobalData.getInstance().setSettings(settings);

			// ausgeschaltet: keine Sicherung
			settings.setAutomatischeSicherung(false);
			Datensicherung.automatischeSicherung();
			assertEquals(0, tmp.getRoot().listFiles().length);

			settings.setAutomatischeSicherung(true);
			Datensicherung.automatischeSicherung();
			File[] dateien = tmp.getRoot().listFiles();
			assertEquals(1, dateien.length);
			// Name pattern: a fixed prefix, 14 digits and .db.
			assertTrue(dateien[0].getName().matches("cosmiccompass[0-9]{14}\\.db"));
			// Reading the settings again from the database shows that the backup date was
			// persisted, not only set in memory.
			assertTrue(((Settings) db.select(new Settings()).get(0)).getLetzteSicherung() != null);

			List<IBusinessObject> personen = db.select(new Personendaten());
			assertEquals(1, personen.size());
			db.delete(personen.get(0));
			assertEquals(0, db.select(new Personendaten()).size());

			Datensicherung.datenruecksicherung(dateien[0].getPath());

			// A new database object reads the restored data.
			personen = new SqLiteDatabase().select(new Personendaten());
			assertEquals(1, personen.size());
			assertEquals("Mustermann", ((Personendaten) personen.get(0)).getNachname());
		} finally {
			GlobalData.getInstance().setSettings(vorher);
		}
	}
}
