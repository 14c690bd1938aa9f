/*
 * Checks the start sequence run through HinterLizenz on emptied databases: properties load, the
 * schema reaches version 14 with one sample person and one settings row, the core geodata table
 * stays empty, a repeated start leaves the data as it was, and a license wrapper read from the
 * fresh database is not legal.
 */
package de.alvozo.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Geodaten;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.datamodel.admin.Settings;

import java.util.List;

import org.junit.Test;

public class StartTest {

	@Test
	public void startLegtDatenbankAnUndLizenzpruefungLehntAb() throws Exception {
		// Deleting the database files first makes every count below depend only on what the start
		// itself creates.
		HinterLizenz.leereDatenbank();
		SqLiteDatabase db = HinterLizenz.start();

		assertEquals("COSMIC Compass", ApplicationProperties.getInstance().getProperty("application.name"));
		assertNotNull(GlobalData.getInstance().getMonitoraufloesung());
		assertEquals(14, db.getCurrentDbVersion());

		// Schema der eigenen Datenbank mit Beispielperson und Einstellungen, Schema der Kerndatenbank
		List<IBusinessObject> personen = db.select(new Personendaten());
		assertEquals(1, personen.size());
		assertEquals("Mustermann", ((Personendaten) personen.get(0)).getNachname());
		assertEquals(1, db.select(new Settings()).size());
		assertTrue(db.select(new Geodaten()).isEmpty());

		// ein zweiter Start aendert nichts
		HinterLizenz.start();
		assertEquals(1, db.select(new Personendaten()).size());

		// ohne gespeicherte Lizenz ist die Lizenz nicht gueltig
		LicenseWrapper wrapper = new LicenseWrapper();
		wrapper.readLicenseFromDB();
		assertFalse(wrapper.isLegal());
	}
}
