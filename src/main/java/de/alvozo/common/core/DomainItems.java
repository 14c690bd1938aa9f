/*
 * Holds one domain's value list as parallel arrays of ids, short and long texts, plus a nullable
 * flag and a default value.
 */
package de.alvozo.common.core;

public class DomainItems {
	boolean nullable;
	int defaultValue;
	int[] id;
	String[] kurztext;
	String[] langtext;

	DomainItems(boolean nullable, int defaultValue, int[] id, String[] kurztext, String[] langtext) {
		this.nullable = nullable;
		this.defaultValue = defaultValue;
		this.id = id;
		this.kurztext = kurztext;
		this.langtext = langtext;
	}
}
