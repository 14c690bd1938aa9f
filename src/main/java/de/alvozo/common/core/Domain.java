/*
 * Enum of lookup domains, each created with Brand.ALL and sharing fixed text length limits of 45
 * for short and 170 for long texts.
 */
package de.alvozo.common.core;

public enum Domain {
	IconSize(Brand.ALL), IconType(Brand.ALL), Reporttyp(Brand.ALL), Sprache(Brand.ALL);

	private int lenKurztext = 45;
	private int lenLangtext = 170;

	private Brand brand;

	private Domain(Brand brand) {
		this.brand = brand;
	}

	public int getLenKurztext() {
		return lenKurztext;
	}

	public int getLenLangtext() {
		return lenLangtext;
	}

	public Brand getBrand() {
		return brand;
	}

	public void setBrand(Brand brand) {
		this.brand = brand;
	}

}
