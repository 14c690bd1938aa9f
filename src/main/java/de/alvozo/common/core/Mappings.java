package de.alvozo.common.core;

import de.alvozo.common.datamodel.admin.DropdownText;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Singleton holding one lookup table per Domain. Each DomainItems keeps id, kurztext and langtext
 * as parallel arrays: position i of each array belongs to the same entry. Every lookup is a linear
 * scan over these arrays.
 */
public class Mappings implements IMappings {

	private static Log log = LogFactory.getLog(Mappings.class);

	
	//-------------------------------------------------------------
	// Enumeration
	//-------------------------------------------------------------

	public static enum Source {		GENERATED,
									MEMORY,
									DB
	}
	
	public static enum Rule {
		KURZTEXT,
		LANGTEXT 
	}
	
	//-------------------------------------------------------------
	// Variablen
	//-------------------------------------------------------------

    static Mappings instance = new Mappings();
    /**
     * Decides which text column the overloads without a Rule use. With LANGTEXT,
     * getDomainText(domain, id) and getDomainTextArray(domain) return langtexts.
     */
    static Rule DEFAULT_RULE = Rule.LANGTEXT;
	
	/** Mapping liegt im Speicher */
	private boolean initialized = false;

	/** enthält alle übersetzen Domänen */
	HashMap<Domain, DomainItems> domains = new HashMap<Domain, DomainItems>();

	
	//-------------------------------------------------------------
	// Private Methoden
	//-------------------------------------------------------------

	/**
	 * Liefert die DomainItems zu einer Domäne
	 * @param domain
	 * @return DomainItems
	 * @throws MappingException
	 */
	private DomainItems getDomainItems (Domain domain) throws MappingException {
		// Every public lookup goes through here. A domain without a loaded table throws
		// MappingException with the domain name instead of returning null. Under the MEMORY source
		// this is every domain except the four filled there.
		DomainItems di = domains.get(domain);
		if (di == null) {
			throw new MappingException(domain.toString());
		}
		return di;
	}

	
	//-------------------------------------------------------------
	// Öffentliche Methoden
	//-------------------------------------------------------------

	@Override
	/**
	 * Liefert die ID zu einem Kurztext einer Domain
	 * Wenn der Kurztext leer ist und die Domain Null-Domain ist wird automatisch 0 geliefert
	 * @param domain
	 * @param text
	 * @return int
	 * @throws MappingException
	 */
	public int getDomainIdFromKurztext (Domain domain, String text) throws MappingException {
		DomainItems di = getDomainItems(domain);
		// The empty-text shortcut runs before the scan, so a nullable domain maps an empty text to
		// 0 without needing an entry for it. In a non-nullable domain an empty text must match a
		// stored kurztext.
		if (Util.isEmpty(text) && di.nullable) {
			return 0;
		}
		for (int i = 0; i < di.kurztext.length; i++) {
			// The stored text is the receiver of equals, so a text argument of null just fails to
			// match. When texts repeat, the first matching position wins.
			if (di.kurztext[i].equals(text)) {
				return di.id[i];
			}
		}
		throw new MappingException(domain.toString(), text);
	}

	/**
	 * Liefert die ID zu einem Langtext einer Domain
	 * Wenn der Langtext leer ist und die Domain Null-Domain ist wird automatisch 0 geliefert
	 * @param domain
	 * @param text
	 * @return int
	 * @throws MappingException
	 */
	public int getDomainIdFromLangtext (Domain domain, String text) throws MappingException {
		DomainItems di = getDomainItems(domain);
		if (Util.isEmpty(text) && di.nullable) {
			return 0;
		}
		if (di == null) {
			throw new MappingException(domain.toString());
		}
		for (int i = 0; i < di.langtext.length; i++) {
			if (di.langtext[i].equals(text)) {
				return di.id[i];
			}
		}
		throw new MappingException(domain.toString(), text);
	}

	@Override
	/**
	 * Liefert den Kurztext zu einer ID einer Domain
	 * Der ID 0 liefert dann einen leeren Text wenn die Domain Null-Domain ist
	 * @param domain
	 * @param id
	 * @return String
	 * @throws MappingException
	 */
	public String getDomainKurztext (Domain domain, int id) throws MappingException {
		DomainItems di = getDomainItems(domain);
		// Id 0 in a nullable domain returns "" without scanning. In a non-nullable domain, id 0
		// must exist in the id array.
		if (id == 0 && di.nullable) {
			return "";
		}
		if (di == null) {
			throw new MappingException(domain.toString());
		}
		for (int i = 0; i < di.id.length; i++) {
			// The first matching id wins. replaceDomainItem overwrites an existing key rather than
			// adding it again, so ids added through it stay unique.
			if (di.id[i] == id) {
				return di.kurztext[i];
			}
		}
		throw new MappingException(domain.toString(), id);
	}

	/**
	 * Liefert den Langtext zu einer ID einer Domain (mit aktueller Maximallänge)
	 * Der ID 0 liefert dann einen leeren Text wenn die Domain Null-Domain ist
     * Ist die Maxlänge Null wird keine Verkürzung durchgeführt
	 * @param domain
	 * @param id
	 * @return String
	 * @throws MappingException
	 */
	public String getDomainLangtext (Domain domain, int id, int limit) throws MappingException {
		String value = getDomainLangtext(domain, id);
		// A limit of 0 or less returns the full langtext.
		if (limit > 0) {
            return Util.string2MaxLengthString(value, limit);
        } else {
            return value;
        }
	}

	/**
	 * Liefert den Langtext zu einer ID einer Domain
	 * Der ID 0 liefert dann einen leeren Text wenn die Domain Null-Domain ist
	 * @param domain
	 * @param id
	 * @return String
	 * @throws MappingException
	 */
	public String getDomainLangtext (Domain domain, int id) throws MappingException {
        DomainItems di = getDomainItems(domain);
        if (id == 0 && di.nullable) {
            return "";
        }
        if (di == null) {
            throw new MappingException(domain.toString());
        }
        for (int i = 0; i < di.id.length; i++) {
            if (di.id[i] == id) {
                return di.langtext[i];
            }
        }
        throw new MappingException(domain.toString(), id);
	}

	/**
	 * Liefert den Array mit allen Ids zu einer Domain
	 * @param domain
	 * @return int[]
	 * @throws MappingException
	 */
	public int[] getDomainIdArray (Domain domain) throws MappingException {
		DomainItems di = getDomainItems(domain);
		// The live internal array is returned. Writes into it change the mapping itself. An entry
		// appended later by replaceDomainItem replaces the arrays, so an array held from an
		// earlier call keeps the old length.
		return di.id;
	}

	/**
	 * Liefert den Array mit allen Kurztexten zu einer Domain
	 * @param domain
	 * @return String[]
	 * @throws MappingException
	 */
	public String[] getDomainKurztextArray (Domain domain) throws MappingException {
		DomainItems di = getDomainItems(domain);
		return di.kurztext;
	}

	/**
	 * Liefert den Array mit allen Langtexten zu einer Domain
	 * @param domain
	 * @return String[]
	 * @throws MappingException
	 */
	public String[] getDomainLangtextArray (Domain domain) throws MappingException {
		DomainItems di = getDomainItems(domain);
		return di.langtext;
	}

	/**
	 * Liefert den Array mit allen Langtexten zu einer Domain
	 * @param domain
	 * @param maxLength (mit dieser Maximallänge)
	 * @return String[]
	 * @throws MappingException
	 */
	public String[] getDomainLangtextArray (Domain domain, int maxLength) throws MappingException {
		DomainItems di = getDomainItems(domain);
        return Util.array2MaxLengthArray(di.langtext, maxLength);
	}

	/**
	 * Liefert die ID zu einem Text
	 * wenn die Domain Nullable ist und der Text leer ist wird 0 geliefert.
	 * @param Domain domain
	 * @param Rule rule
	 * @param String text
	 * @return int id
	 * @throws MappingException
	 */
	public int getDomainIdFromText(Domain domain, Rule rule, String text) throws MappingException {
		if (rule == Rule.KURZTEXT) {
			return getDomainIdFromKurztext(domain, text);		
		}
		return getDomainIdFromLangtext(domain, text);		
	}

	/**
	 * Liefert die ID zu einem Text
	 * wenn die Domain Nullable ist und der Text leer ist wird 0 geliefert.
	 * @param Domain domain
	 * @param String text
	 * @return int id
	 * @throws MappingException
	 */
	public int getDomainIdFromText(Domain domain, String text) throws MappingException {
		// The two-argument overloads always follow DEFAULT_RULE, whatever the caller expects.
		if (DEFAULT_RULE == Rule.KURZTEXT) {
			return getDomainIdFromKurztext(domain, text);		
		}
		return getDomainIdFromLangtext(domain, text);		
	}

	/**
	 * Liefert den Array mit allen Texten zu einer Domain
	 * @param domain
	 * @param rule
	 * @return String[]
	 * @throws MappingException
	 */
	public String[] getDomainTextArray (Domain domain, Rule rule) throws MappingException {
		DomainItems di = getDomainItems(domain);
		return (rule == Rule.KURZTEXT) ? di.kurztext : di.langtext;
	}

	/**
	 * Liefert den Array mit allen Texten zu einer Domain
	 * @param domain
	 * @return String[]
	 * @throws MappingException
	 */
	public String[] getDomainTextArray (Domain domain) throws MappingException {
		DomainItems di = getDomainItems(domain);
		return (DEFAULT_RULE == Rule.KURZTEXT) ? di.kurztext : di.langtext;
	}

	/**
     * Liefert den Text zu einer ID einer Domain
     * Der ID 0 liefert dann einen leeren Text wenn die Domain Null-Domain ist
	 * @param Domain domain
	 * @param Rule rule
	 * @param int id
	 * @return String
	 * @throws MappingException
	 */
	public String getDomainText(Domain domain, Rule rule, int id) throws MappingException {
		if (rule == Rule.KURZTEXT) {
			return getDomainKurztext(domain, id);		
		}
		return getDomainLangtext(domain, id);		
	}

    /**
     * Liefert den Text zu einer ID einer Domain
     * Der ID 0 liefert dann einen leeren Text wenn die Domain Null-Domain ist
     * @param domain
     * @param id
     * @return String
     * @throws MappingException
     */
    @Override
    public String getDomainText(Domain domain, int id) throws MappingException {
        if (DEFAULT_RULE == Rule.KURZTEXT) {
            return getDomainKurztext(domain, id);        
        }
        return getDomainLangtext(domain, id);        
    }

    /**
     * Liefert den Text zu einer ID einer Domain, ohne dass eine Exception kommt (wird dann geloggt)
     * Der ID 0 liefert dann einen leeren Text wenn die Domain Null-Domain ist
     * @param domain
     * @param id
     * @return String
     */
    @Override
    public String getForceText(Domain domain, int id) {
        // Any exception is logged at error level and turned into "". Callers then cannot tell an
        // unknown id apart from id 0 in a nullable domain.
        try {
            return getDomainText(domain, id);
        } catch (Exception e) {
            log.error(e.getMessage());
            return "";
        }
    }

    /**
     * Liefert den Kurztext zu einer ID einer Domain, ohne dass eine Exception kommt (wird dann geloggt)
     * Der ID 0 liefert dann einen leeren Text wenn die Domain Null-Domain ist
     * @param domain
     * @param id
     * @return String
     */
    @Override
    public String getForceKurztext(Domain domain, int id) {
        try {
            return getDomainKurztext(domain, id);
        } catch (Exception e) {
            log.error(e.getMessage());
            return "";
        }
    }

	/**
	 * Liefert die ID des Defaultwertes einer Domain
	 * Wenn die Domain Nullable ist und es keinen Default-Eintrag gibt, wird 0 geliefert
	 * @param domain
	 * @return int
	 * @throws MappingException
	 */
	public int getDomainDefaultId (Domain domain) throws MappingException {
		DomainItems di = getDomainItems(domain);
		// 0 means there is no default entry. replaceDomainItem also resets the value to 0 when the
		// default flag of the default key is cleared.
		return di.defaultValue;
	}

	/**
	 * Liefert die ID zu einem Index einer Domain
	 * @param domain
	 * @param index
	 * @return int id
	 */
	public int getDomainIdFromIndex (Domain domain, int index) throws MappingException {
		try {
	  		// The index is a position in the id array. With the DB and GENERATED sources, index 0
	  		// is the empty entry with id 0. An out-of-range index and an unknown domain are both
	  		// reported as illegalIndex.
	  		return getDomainIdArray(domain)[index];
		} catch (Exception e) {
			throw new MappingException(domain.toString(), MappingException.ErrorType.illegalIndex, index);
		}
	}

	/**
	 * Liefert die Indexnummer zu einer ID einer Domain
	 * @param domain
	 * @param id
	 * @return int index
	 */
	public int getDomainIndexFromId (Domain domain, int id) throws MappingException {
		DomainItems domainItems = getDomainItems(domain);
		int index = 0;
		// Inverse of getDomainIdFromIndex. It returns the first position holding the id, e.g. id 1
		// in a GENERATED table gives index 1.
		for(index=0;index<domainItems.id.length;index++) {
			if (domainItems.id[index]==id) return index;
		}
		throw new MappingException(domain.toString(), id);
	}

	/**
	 * Liefert den Singelton
	 * @return Mappings
	 */
	public static Mappings getInstance() {
	  // Created at class load with an empty map. initialize must run before lookups, otherwise
	  // every lookup throws MappingException.
	  return instance;
	}

	/**
	 * Liefert alle Domains als Stringarray (mit Leereintrag am Anfang); bei angegebener Brand nur die Domains
	 * dieser Brand sowie die Domains mit Brand.ALL
	 * @param brand (kann null sein wenn keine Brandprüfung gewollt wird)
	 * @return String[]
	 */
	public String[] getDomainsAsStringArray(Brand brand) {
		List<String> list = new ArrayList<String>();
		// The leading "" gives selection lists an empty choice. A null brand lists every domain.
		// The order follows Domain.values().
		list.add("");
		for (Domain domain : Domain.values()) {
            if (brand == null || domain.getBrand() == Brand.ALL || brand == domain.getBrand()) {
                list.add(domain.name());
            }
		}
	    String[] stringArray = new String[list.size()];
	    return list.toArray(stringArray);
	  }

    //-------------------------------------------------------------
    // Methoden zur Initialisierung
    //-------------------------------------------------------------
	
	/**
	 * initialisiert den Filltyp entsprechend der Properties
	 * @throws DatabaseException
	 */
	public void initialize() throws DatabaseException {
		Properties props = ApplicationProperties.getInstance().getProperties();
		Source mappingSource = Source.MEMORY; // Default
		// Only the exact, case-sensitive values "DB" and "GENERATED" switch the source. A missing
		// or any other value keeps MEMORY.
		String source = props.getProperty("application.mappings.source");
		if (source != null && source.equals("DB")) {
			mappingSource = Source.DB;
		} else if (source != null && source.equals("GENERATED")) {
			mappingSource = Source.GENERATED;
		}
		initialize(mappingSource);
	}
	
	/**
	 * initialisiert die Domänen neu
	 * @throws DatabaseException
	 */
	public void initialize(Source mappingSource) throws DatabaseException {
        // The map is cleared first, so a reload drops domains the new source does not fill. If the
        // fill throws, the map stays partly filled and initialized keeps its previous value.
        domains.clear();
		switch (mappingSource) {
			case GENERATED:
				MappingsGenerated.fillDomainMap(domains);
				break;
			case MEMORY:
                MappingsFromMemory.fillDomainMap(domains);
				break;
			case DB:
				MappingsFromDB.fillDomainMap(domains);
				break;
            default:
		}
		// Reached only when the fill finished without an exception.
		initialized = true;
	}
	

    //-------------------------------------------------------------
    // Methoden zur Gestaltung des Mappings
    //-------------------------------------------------------------
	
	/**
	 * ersetzt oder ergänzt auf Anforderung einen Eintrag in den Domainitems einer Domain
	 * @param dropdownText
	 * @throws MappingException 
	 */
    public void replaceDomainItem(DropdownText dropdownText) throws MappingException {
        // A null DropdownText or a null domain name is ignored silently.
        if(dropdownText==null || dropdownText.getDomain()==null) return;
        Domain currentDomain = null;
        boolean found = false;
        for (Domain domain : Domain.values()) {
			// The domain is found by the exact enum name. An unknown name throws MappingException
			// with that name. A known domain without a loaded table throws from getDomainItems.
			if (dropdownText.getDomain().equals(domain.name())) {
				currentDomain = domain;
				found = true;
				break;
			}
		}
        if (!found) {
        	throw new MappingException(dropdownText.getDomain());
        }
        DomainItems di = getDomainItems(currentDomain);
        // ggf. bestehenden Eintrag suchen
        int index = 0;
        found = false;
        for(int i=0;i<di.id.length;i++) {
            if (di.id[i]==dropdownText.getDomainkey()) {
                index=i;
                found=true;
                break;
            }
        }
        // Wenn Eintrag noch nicht vorhanden ist ein neuen Eintrag anlegen
        if (!found) {
        	// All three arrays grow by one and are replaced together, which keeps them parallel.
        	// Example: 4 entries become arrays of length 5, with the new entry at index 4.
        	int lengthNew = di.id.length + 1;
	    	int[] newId = new int[lengthNew];
	    	String[] newKurztext = new String[lengthNew];
	    	String[] newLangtext = new String[lengthNew];
	    	System.arraycopy(di.id, 0, newId, 0, di.id.length);
	    	System.arraycopy(di.kurztext, 0, newKurztext, 0, di.kurztext.length);
	    	System.arraycopy(di.langtext, 0, newLangtext, 0, di.langtext.length);
	    	di.id = newId;
	    	di.kurztext = newKurztext;
	    	di.langtext = newLangtext;
	    	di.id[lengthNew-1] = dropdownText.getDomainkey();
	    	di.kurztext[lengthNew-1] = dropdownText.getKurztext();
	    	di.langtext[lengthNew-1] = dropdownText.getLangtext();
        } else {
			// Wenn Eintrag bereits vorhanden ist den Eintrag ersetzen
        	di.id[index] = dropdownText.getDomainkey();
        	di.kurztext[index] = dropdownText.getKurztext();
        	di.langtext[index] = dropdownText.getLangtext();
        }
        // Defaulteintrag berücksichtigen
        if (dropdownText.isDefaultValue()) {
        	di.defaultValue = dropdownText.getDomainkey();
        } else {
        	if (di.defaultValue == dropdownText.getDomainkey()) { // Defaultkennzeichen zurücksetzen?
        		di.defaultValue = 0; // Dann kein Value mehr als Default markieren
        	}
        }
    }


    //-------------------------------------------------------------
    // Allgemein nutzbare Methoden
    //-------------------------------------------------------------
	
	/**
     * Text für Berichte
     * 
     * @param mappings in Verbindung mit EJB-Beans
     * @param domain des Feldes
     * @param i Schlüssel des Feldes
     * @return String für Reportausgabe 
     */
    public static String getReportText(IMappings mappings, Domain domain, Integer i) {
        // Report output never throws. Null mappings gives the domain name, a null key gives "",
        // and any lookup failure gives "---".
        try {
            if(mappings==null) return domain.toString();
            if(i==null)return "";
            return mappings.getDomainText(domain, i);
        } catch (Exception e) {
            return "---";
        }
    }

    /**
     * Kurztext für Berichte
     * 
     * @param mappings in Verbindung mit EJB-Beans
     * @param domain des Feldes
     * @param i Schlüssel des Feldes
     * @return String für Reportausgabe 
     */
    public static String getReportKurztext(IMappings mappings, Domain domain, Integer i) {
        try {
            if(mappings==null) return domain.toString();
            if(i==null)return "";
            return mappings.getDomainKurztext(domain, i);
        } catch (Exception e) {
            return "---";
        }
    }

    /** @return initialized */
    public boolean isInitialized() {
        return initialized;
    }
    

}
