/*
 * Enumerates the batch job kinds, each with a numeric id, a short code, a display name built from
 * code and label, a Brand and a menu flag. The two getNameArray variants build sorted display
 * lists filtered by brand, and the second also filters by role permissions through isAllowed.
 * Static lookups translate between id, code, display name and constant by scanning values() in
 * declaration order, so with duplicate ids the first match wins.
 */
package de.alvozo.common.datamodel.enumtypes;

import de.alvozo.common.core.Brand;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.BatchjobBerechtigung;
import de.alvozo.common.datamodel.admin.Rolle;

import java.util.Arrays;
import java.util.List;

public enum Batchjobtyp {
	leer				(0, "", "", Brand.ALL, true)
	, gehaltsabrechnung	(1, "01", "Gehaltsabrechnung", Brand.ALL, true)
	
	, datenbereinigung (9999, "Datenbereinigung", "Datenbereinigung", Brand.ALL, true)
	;
	
	int id;
	String name;
	String kuerzel;
	Brand brand;
	boolean menu; //in den Namenslisten (getNameArray) sichtbar machen

	private Batchjobtyp(int id, String kuerzel, String name, Brand brand, boolean menu) {
		this.id			= id;
		this.kuerzel	= kuerzel;
		// The stored name joins the code, after it passes through Converter, to the label with a "
		// - " separator; getIdByName must be given this combined form, not the bare label.
		this.name 		= Converter.stringToTrailingBlankString(kuerzel, 4)
							+ " - " + name;
				this.menu		= menu;
				this.brand		= brand;
	}
	
	public final int getId() {
		return this.id;
	}
	
	
	public final String getName() {
		return this.name;
	}
	
	/**
	 * Enum constants are shared singletons, so these setters change the value for every user of
	 * the constant.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Counts matching constants first to size the array, then fills it in a second pass using the
	 * same test; a null brand turns off the brand filter. All three shown constants have menu true
	 * and Brand.ALL, so any brand yields three names, sorted alphabetically.
	 */
	public static String[] getNameArray(Brand brand) {
		int count = 0;
		for (Batchjobtyp art : Batchjobtyp.values()) {
			if (art.isMenu()
					&&
					(null==brand || art.getBrand() == Brand.ALL || art
							.getBrand() == brand)) {
				count++;
			}
		}

		String[] s = new String[count];
		
		int i = 0;
		
		for (Batchjobtyp art : Batchjobtyp.values()) {
			if (art.isMenu()
					&&
					(null==brand || art.getBrand() == Brand.ALL || art
							.getBrand() == brand)) {
				s[i++] = art.getName();
			}
		}
		
		Arrays.sort(s);
		
		return s;

	}
	
	/**
	 * Uses the same two-pass build as the brand-only variant, with the added requirement that
	 * isAllowed accepts the job for the given roles.
	 */
	public static String[] getNameArray(Brand brand, List<Rolle> rollen, List<IBusinessObject> berechtigungen) {

		int count = 0;
		for (Batchjobtyp art : Batchjobtyp.values()) {
			if (art.isMenu()
					&&
					(null==brand || art.getBrand() == Brand.ALL || art
							.getBrand() == brand)
					&&
					isAllowed(art, rollen, berechtigungen)
					) {
				count++;
			}
		}

		String[] s = new String[count];
		
		int i = 0;
		
		for (Batchjobtyp art : Batchjobtyp.values()) {
			if (art.isMenu()
					&&
					(null==brand || art.getBrand() == Brand.ALL || art
							.getBrand() == brand)
					&&
					isAllowed(art, rollen, berechtigungen)
					) {
				s[i++] = art.getName();
			}
		}
		
		Arrays.sort(s);
		
		return s;
	}
	
	/**
	 * True if any permission whose job equals the job's id names a role matching one of the given
	 * roles; empty lists give false. Every element of berechtigungen must be a
	 * BatchjobBerechtigung, or the cast throws ClassCastException. The break ends only the role
	 * loop.
	 */
	public static boolean isAllowed(Batchjobtyp jobtyp,
			List<Rolle> rollen, List<IBusinessObject> berechtigungen) {

		boolean rc = false;
		
		for (final IBusinessObject berechtigungBO : berechtigungen) {
			
			BatchjobBerechtigung bb = (BatchjobBerechtigung)berechtigungBO;
			
			if (bb.getJob() == jobtyp.getId()) {
			
				for (Rolle rolle : rollen) {
				
					if (Util.equals(rolle.getRolle(), bb.getRole())) {
						rc = true;
						break;
					}
				}
			}
		}
		return rc;
	}


	public static String getNameById(int id) {
		for (Batchjobtyp art : Batchjobtyp.values()) {
			if (art.getId() == id)
				return art.getName();
		}

		return null;
	}

	public static String getKuerzelById(int id) {
		for (Batchjobtyp art : Batchjobtyp.values()) {
			if (art.getId() == id)
				return art.getKuerzel();
		}

		return null;
	}

	/**
	 * A miss returns 0, which is also the id of leer, so the two look the same to callers.
	 */
	public static int getIdByName(String name) {
		for (Batchjobtyp art : Batchjobtyp.values()) {
			if (art.getName().equals(name))
				return art.getId();
		}

		return 0;
	}

	/**
	 * A null kuerzel matches nothing and yields 0, because String.equals returns false for null.
	 */
	public static int getIdByKuerzel(String kuerzel) {
		for (Batchjobtyp art : Batchjobtyp.values()) {
			if (art.getKuerzel().equals(kuerzel))
				return art.getId();
		}

		return 0;
	}

	public static Batchjobtyp getBatchjobtyp(int id) {
		for (Batchjobtyp art : Batchjobtyp.values()) {
			if (art.getId() == id)
				return art;
		}

		return null;
	}

	public static Batchjobtyp getBatchjobtypByKuerzel(String kuerzel) {
		for (Batchjobtyp art : Batchjobtyp.values()) {
			if (Util.equals(art.getKuerzel(), kuerzel))
				return art;
		}

		return null;
	}
	
	
	public boolean isMenu() {
		return menu;
	}

	public void setMenu(boolean menu) {
		this.menu = menu;
	}


	/**
	 * @return the kuerzel
	 */
	public String getKuerzel() {
		return kuerzel;
	}


	/**
	 * @param kuerzel the kuerzel to set
	 */
	public void setKuerzel(String kuerzel) {
		this.kuerzel = kuerzel;
	}


	/**
	 * @return the brand
	 */
	public Brand getBrand() {
		return brand;
	}


	/**
	 * @param brand the brand to set
	 */
	public void setBrand(Brand brand) {
		this.brand = brand;
	}
	

}
