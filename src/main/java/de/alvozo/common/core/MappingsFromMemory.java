/*
 * Fills the domain map with four fixed settings domains (icon size, icon type, report type and
 * language) and replaces whatever the map held before. Each domain is nullable, lists the empty
 * entry at id 0 first, and uses the same strings for short and long text.
 */
package de.alvozo.common.core;

import java.util.HashMap;

public class MappingsFromMemory {

    /**
     * Methode zur Initialisierung der Domains aus Memory
     * @param domains
     */
    public static void fillDomainMap(HashMap<Domain, DomainItems> domains) {
        domains.clear();
        // The second argument is the default id; here 2 selects "Mittel", because each id equals
        // its array position.
        DomainItems setting_IconSizeDomainItems = new DomainItems(true, 2,
                new int[] {0, 1, 2, 3},
				new String[] {"", "Klein", "Mittel", "Groß"},
				new String[] {"", "Klein", "Mittel", "Groß"}
		);
        DomainItems setting_IconTypeDomainItems = new DomainItems(true, 2,
                new int[] {0, 1, 2, 3},
                new String[] {"", "Textbasiert", "Symbole", "Icons"},
                new String[] {"", "Textbasiert", "Symbole", "Icons"}
       	);
        DomainItems setting_ReporttypDomainItems = new DomainItems(true, 2,
                new int[] {0, 1, 2},
                new String[] {"", "Kurzbericht", "Langbericht"},
                new String[] {"", "Kurzbericht", "Langbericht"}
       	);
        // The language texts are the strings that Messages.setLocale(String) recognises, so the
        // default id 1 ("Deutsch") leads to the German locale there.
        DomainItems setting_SpracheDomainItems = new DomainItems(true, 1,
                new int[] {0, 1, 2, 3, 4},
                new String[] {"", "Deutsch", "English", "Français", "Español"},
                new String[] {"", "Deutsch", "English", "Français", "Español"}
       	);
    	domains.put(Domain.IconSize, setting_IconSizeDomainItems);
    	domains.put(Domain.IconType, setting_IconTypeDomainItems);
    	domains.put(Domain.Reporttyp, setting_ReporttypDomainItems);
    	domains.put(Domain.Sprache, setting_SpracheDomainItems);
	}

}
