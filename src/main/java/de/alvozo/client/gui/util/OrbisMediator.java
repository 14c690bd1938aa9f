package de.alvozo.client.gui.util;

import de.alvozo.common.calculation.OrbisCache;

/**
 * Sammelklasse in der alle TextWrapper-Element von einer Orbis Datenhaltung gesammelt werden. 
 * 
 * 
 * Diese Klasse übernimmt das Lesen der TextWrapper-Objekte und gibt dann einen 
 * fertigen DB String zurück.<p>
 * 
 * 
 */
public class OrbisMediator {

	public static final int anzHoroskope = OrbisCache.anzHoroskope;
	public static final int anzAspekte = OrbisCache.anzAspekte;
	public static final int anzPlaneten = OrbisCache.anzPlaneten;

	/**
	 * Indexed as [horoskopId][aspektId][planetId] and sized from the OrbisCache counts, so every
	 * id passed in must lie below the matching count.
	 */
	private TextWrapper[][][] orbisTextWrapperArray = new TextWrapper[anzHoroskope][anzAspekte][anzPlaneten];

	OrbisCache orbisCache = new OrbisCache();


	/************************************************************
	 * 
	 * M e t h o d e n
	 * 
	 ************************************************************/



	/**
	 * Übergeben der TextWrapper an den Mediator
	 * @param horoskopId - Funktion : HoroskopId
	 * @param aspektId - Funktion : AspektId
	 * @param planetId - Funktion : PLanetId
	 * @param t - TextWrapper
	 */
	public void setOrbisTextWrapper(int horoskopId, int aspektId, int planetId, TextWrapper t) {
		// Replaces any earlier wrapper for this slot. A slot left null is written as 0 by getValue
		// and is skipped by refreshGui.
		orbisTextWrapperArray[horoskopId][aspektId][planetId] = t;
	}





	/**
	 * Rückgabe des DB-Strings
	 * @return DB-String aus den Werten der TextWrapper (0 für fehlende)
	 */
	public String getValue() {
		for (int horoskopId=0; horoskopId<anzHoroskope; horoskopId++) {
			for (int aspektId=0; aspektId<anzAspekte; aspektId++) {
				for (int planetId=0; planetId<anzPlaneten; planetId++) {
					// Every cell of the cache is overwritten, so values parsed earlier never
					// survive into the returned string.
					if (orbisTextWrapperArray[horoskopId][aspektId][planetId] != null) {
						orbisCache.setValue(horoskopId, aspektId, planetId, orbisTextWrapperArray[horoskopId][aspektId][planetId].getIntValue());
					}
					else {
						orbisCache.setValue(horoskopId, aspektId, planetId, 0);
					}
				}
			}
		}

		// String für die DB zurückgeben
		return orbisCache.object2string();
	}






	/**
	 * Den DB-String 'parsen' und OrbisCache Objekt erzeugen
	 * Objekt zum Setzten der Orbis-Elemente
	 * @param dbString
	 */
	public void setValue(String dbString) {
		orbisCache.string2object(dbString);
		// Runs after parsing so the registered wrappers show the new values. Cells without a
		// wrapper keep their parsed values in the cache.
		refreshGui();
	}





	/**
	 * Graphische Oberfläche anpassen
	 *
	 */
	public void refreshGui() {
		for (int horoskopId=0; horoskopId<anzHoroskope; horoskopId++) {
			for (int aspektId=0; aspektId<anzAspekte; aspektId++) {
				for (int planetId=0; planetId<anzPlaneten; planetId++) {
					if (orbisTextWrapperArray[horoskopId][aspektId][planetId] != null) {
						orbisTextWrapperArray[horoskopId][aspektId][planetId].setValue(orbisCache.getValue(horoskopId, aspektId, planetId));
					}
				}
			}
		}
	}


	public OrbisCache getOrbisCache() {
		return orbisCache;
	}


}
