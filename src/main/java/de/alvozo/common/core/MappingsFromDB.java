/*
 * Builds one DomainItems entry for every Domain constant from the rows that the dropdown-text
 * service returns for that domain name, and puts it into the caller's map. Each entry holds
 * parallel id, kurztext and langtext arrays that start with an empty entry at id 0 and is marked
 * nullable. Entries already in the map for the same domain are overwritten, but the map itself is
 * not cleared here.
 */
package de.alvozo.common.core;

import de.alvozo.common.datamodel.admin.DropdownText;
import de.alvozo.common.ejb.IDropdownTextVerwaltung;
import de.alvozo.common.exceptions.DatabaseException;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Hilfsklasse für Mappings DomainMap aus DB
 */
public class MappingsFromDB {
	
	private static Log log = LogFactory.getLog(MappingsFromDB.class);

    /**
     * Methode liest einmal alle Domänen und deren Inhalte ein
     * @param domains ist ByRef der Zielpointer der Detailinformationen
     * @throws DatabaseException
     */
	public static void fillDomainMap(HashMap<Domain, DomainItems> domains) throws DatabaseException {
		
        IDropdownTextVerwaltung dropdownTextVerwaltung = ServerConnection.getInstance().getDropdownTextVerwaltung();

		for (Domain domain :  Domain.values()) {
			log.debug("Lese Mappings für Domain " + domain.toString()); 
			List<DropdownText> dropdownTextList = dropdownTextVerwaltung.select(domain.toString());
	    	// The arrays are one longer than the row list so slot 0 holds the empty entry; for
	    	// example, 3 rows give length 4 with the rows at indexes 1 to 3.
	    	int[] id = new int[dropdownTextList.size() + 1];
	    	String[] langtext = new String[dropdownTextList.size() + 1];
	    	String[] kurztext = new String[dropdownTextList.size() + 1];
	    	int defaultValue = 0;
	    	// Der Nullwert (Leerwert ist immer Null)
	    	id[0] = 0;
	    	langtext[0] = "";
	    	kurztext[0] = "";
	    	for (int i = 0; i < dropdownTextList.size(); i++) {
				DropdownText element = dropdownTextList.get(i);
				id[i+1] = element.getDomainkey();
				kurztext[i+1] = element.getKurztext();
				langtext[i+1] = element.getLangtext();
				// If several rows are flagged as default, the last one in list order wins; with
				// none, the default stays 0, the empty entry.
				if (element.isDefaultValue()) {
		    		defaultValue = element.getDomainkey();
				}
			}
	    	// The first argument, true, makes the domain nullable, so Mappings maps an empty text
	    	// to id 0 and id 0 to "".
	    	DomainItems domainItems = new DomainItems(true, defaultValue, id, kurztext, langtext);
	    	domains.put(domain, domainItems);
    	}	
	}

}
