package de.alvozo.common.core;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Hilfsklasse für Mappings DomainMap
 */
public class MappingsGenerated {
	
	private static Log log = LogFactory.getLog(MappingsGenerated.class);

    /**
     * Methode generiert einmal alle Domänen und deren Inhalte
     * @param domains ist ByRef der Zielpointer der Detailinformationen
     */
	public static void fillDomainMap(HashMap<Domain, DomainItems> domains) {
        domains.clear();
		for (Domain domain : Domain.values()) {
			log.debug("Lese Mappings für Domain " + domain.toString()); 
	    	String name = domain.toString();
			// Every domain gets a placeholder table with id 0 empty and id 1 holding the domain
			// name. For a domain named Sprache, the kurztext is "Sprache_K" and the langtext is
			// "Sprache".
			DomainItems di = new DomainItems(
	    			true, // einmalig nullables leerer Eintrag
	    			0, // Defaultwert = leer (bedeutet auch die ID = 0 wird nach NULL gemappt!)
	    			new int[] {0, 1}, 
	    			new String[] {"", name + "_K"},
	    			new String[] {"", name }
			);
	    	domains.put(domain, di);
		}
	}

    
}
