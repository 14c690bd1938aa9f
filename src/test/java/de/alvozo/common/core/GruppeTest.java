package de.alvozo.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Gruppe;
import de.alvozo.common.datamodel.admin.PersonGruppe;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.List;

import org.junit.Test;

/**
 * Personen-Gruppen ueber SqLiteDatabase, wie die Gruppen-Seite und die Gruppen der Personen-Seite sie nutzen.
 */
public class GruppeTest {

	@Test
	public void gruppeSpeichernSuchenPersonZuordnenUndLoeschen() throws Exception {
		HinterLizenz.leereDatenbank();
		SqLiteDatabase db = HinterLizenz.start();

		// Speichern wie die Gruppen-Seite (Neu, Speichern)
		Gruppe gruppe = new Gruppe();
		gruppe.setName("Freunde");
		gruppe.setBeschreibung("Freundeskreis");
		// save returns the stored object with its id, so the returned instance is used from here
		// on.
		gruppe = (Gruppe) db.save(gruppe);
		assertTrue(gruppe.getId() > 0);
		Gruppe familie = new Gruppe();
		familie.setName("Familie");
		// A second group shows that the filter matches the name prefix only. It also shows that
		// the unfiltered list is sorted by name, with "Familie" before "Freunde".
		db.save(familie);

		// Suche wie der Filter der Seite: Namensanfang; leerer Filter liefert alle, nach Namen sortiert
		Gruppe filter = new Gruppe();
		filter.setName("Fre");
		List<IBusinessObject> liste = db.select(filter);
		assertEquals(1, liste.size());
		assertEquals("Freundeskreis", ((Gruppe) liste.get(0)).getBeschreibung());
		liste = db.select(new Gruppe());
		assertEquals(2, liste.size());
		assertEquals("Familie", ((Gruppe) liste.get(0)).getName());

		// Zuordnung der Beispielperson wie PopupGruppe; die Personen-Seite findet sie ueber den Gruppenfilter
		Personendaten person = (Personendaten) db.select(new Personendaten()).get(0);
		PersonGruppe pg = new PersonGruppe();
		pg.setPersonId(person.getId());
		pg.setGruppeId(gruppe.getId());
		pg = (PersonGruppe) db.save(pg);
		List<PersonGruppe> gruppenDerPerson = db.selectPersonGruppe(person);
		assertEquals(1, gruppenDerPerson.size());
		// selectPersonGruppe fills in the group name, not just the group id.
		assertEquals("Freunde", gruppenDerPerson.get(0).getGruppe());
		Personendaten personFilter = new Personendaten();
		personFilter.setFilterGruppe("Freunde");
		assertEquals(1, db.select(personFilter).size());
		personFilter.setFilterGruppe("Familie");
		assertTrue(db.select(personFilter).isEmpty());

		// Loeschen der Gruppe: die Person zeigt sie nicht mehr; die Zuordnung loescht die Personen-Seite selbst
		db.delete(gruppe);
		assertTrue(db.select(filter).isEmpty());
		// After the group is deleted, its assignment row still exists but no longer shows for the
		// person. It is removed on its own below.
		assertTrue(db.selectPersonGruppe(person).isEmpty());
		db.delete(pg);
		PersonGruppe pgFilter = new PersonGruppe();
		// The deleted group object still holds its id, which serves as the filter here.
		pgFilter.setGruppeId(gruppe.getId());
		assertTrue(db.select(pgFilter).isEmpty());
	}
}
