/*
 * Carries the options and precomputed chart data needed to generate one document. Callers fill the
 * public fields directly; the getters mostly only read them, and setters exist only for
 * paintPerson2Red, grundstruktur1, grundstruktur2 and horoskop. Many values come in pairs with the
 * suffixes 1 and 2 (person data, names, blocks, aspect tables, basic structures), next to
 * single-person fields such as personName. The print flags choose which sections appear, and they
 * start with only the small radix turned off.
 */
package de.alvozo.common.datamodel;

import de.alvozo.common.astrologie.HousesPaintInfo;
import de.alvozo.common.calculation.Aspektarium;
import de.alvozo.common.calculation.Grundstruktur;
import de.alvozo.common.calculation.Horoskop;
import de.alvozo.common.calculation.VierElemente;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.datamodel.admin.Settings;

import java.awt.Image;
import java.io.Serializable;

/**
 * Parameter für die Erzeugung eines Dokumentes.
 */
public class DocumentParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Relative path, so it resolves against the working directory of the process that builds the
	 * report.
	 */
	public String logo = "./reports/logo.png"; // bei Reports immer so
	/**
	 * The defaults print the large radix, the aspect table, the four elements and the basic
	 * structure, but not the small radix.
	 */
	public boolean printRadixKlein = false;
	public boolean printRadixGross = true;
	public boolean printAspektarium = true;
	public boolean printVierElemente = true;
	public boolean printGrundstruktur = true;
	public boolean hausInfo = true;
	
	public String horoskopName;
	public String person1Name;
	public String person2Name;
	public String personName;
	
	public String person1Block;
	public String person2Block;
	
	public boolean paintPerson2Red;
	
	/**
	 * Plain int with no range check in this class; it defaults to 0 until the caller sets it.
	 */
	public int planetenSaetze;

	public String title;
	public String iconDirPlaneten;
	/**
	 * Unlike the other icon folders, this one has no getter and is read only through the public
	 * field.
	 */
	public String iconDirPlaneten2;
	public String iconDirAspekte;
	public String iconDirTkz;
	
	public Settings settings;
	
	/**
	 * Kept separately from image, so the caller must set it to match whether image is null.
	 */
	public boolean textbased; // true, falls kein Image uebergeben wird
	
	public Personendaten pd1;
	public Personendaten pd2;
	
	public String datum;
	
	public String filename;
	public Image image;
	/**
	 * Set by the caller; this class never derives it from whether pd2 or the second data sets are
	 * filled.
	 */
	public boolean inter;
	
	
	public Aspektarium aspektarium1;
	public Aspektarium aspektarium2;
	/**
	 * Third aspect table, next to the tables for the first and second person.
	 */
	public Aspektarium interaspektarium;
	
	public VierElemente vierElemente;
	
	public Grundstruktur grundstruktur1;
	public Grundstruktur grundstruktur2;

	public HousesPaintInfo housesPaintInfo;
	
	public Horoskop horoskop;
	
	
	public String getTitle() {
		return this.title;
	}
	
	public String getIconDirPlaneten() {
		return this.iconDirPlaneten;
	}

	public String getIconDirAspekte() {
		return this.iconDirAspekte;
	}
	
	public String getIconDirTkz() {
		return this.iconDirTkz;
	}
	
	public Settings getSettings() {
		return this.settings;
	}
	
	public boolean isTextbased() {
		return this.textbased;
	}
	
	public String getDatum() {
		return this.datum;
	}
	
	public String getFilename() {
		return this.filename;
	}
	
	public Image getImage() {
		return this.image;
	}

	public VierElemente getVierElemente() {
		return this.vierElemente;
	}

	public HousesPaintInfo getHousesPaintInfo() {
		return this.housesPaintInfo;
	}
	
	/**
	 * Static, so it returns the constant 1 without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Aspektarium getInteraspektarium() {
		return interaspektarium;
	}

	public Personendaten getPd1() {
		return pd1;
	}

	public Personendaten getPd2() {
		return pd2;
	}

	public Aspektarium getAspektarium1() {
		return aspektarium1;
	}

	public Aspektarium getAspektarium2() {
		return aspektarium2;
	}

	public boolean isInter() {
		return inter;
	}

	public boolean isPrintRadixKlein() {
		return printRadixKlein;
	}

	public boolean isPrintRadixGross() {
		return printRadixGross;
	}

	public boolean isPrintAspektarium() {
		return printAspektarium;
	}

	public boolean isPrintVierElemente() {
		return printVierElemente;
	}

	public boolean isPrintGrundstruktur() {
		return printGrundstruktur;
	}

	public boolean isHausInfo() {
		return hausInfo;
	}

	public String getHoroskopName() {
		return horoskopName;
	}

	public String getPerson1Name() {
		return person1Name;
	}

	public String getPerson2Name() {
		return person2Name;
	}
	
	public String getPersonName() {
		return personName;
	}

	public String getPerson1Block() {
		return person1Block;
	}

	public String getPerson2Block() {
		return person2Block;
	}

	public int getPlanetenSaetze() {
		return planetenSaetze;
	}

	public boolean isPaintPerson2Red() {
		return paintPerson2Red;
	}

	public void setPaintPerson2Red(boolean paintPerson2Red) {
		this.paintPerson2Red = paintPerson2Red;
	}

	
	public Grundstruktur getGrundstruktur1() {
		return grundstruktur1;
	}

	public Grundstruktur getGrundstruktur2() {
		return grundstruktur2;
	}

	public void setGrundstruktur1(Grundstruktur grundstruktur1) {
		this.grundstruktur1 = grundstruktur1;
	}

	public void setGrundstruktur2(Grundstruktur grundstruktur2) {
		this.grundstruktur2 = grundstruktur2;
	}

	public Horoskop getHoroskop() {
		return horoskop;
	}

	public void setHoroskop(Horoskop horoskop) {
		this.horoskop = horoskop;
	}

	
	
}
