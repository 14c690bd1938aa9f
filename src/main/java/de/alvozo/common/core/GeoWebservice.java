/*
 * Searches the public GeoNames web service through the org.geonames client for places matching a
 * continent, country code and place name, and maps each result into a Geodaten business object.
 * The filter overload only unpacks a Geodaten and delegates to the parameter overload. The place
 * name must have at least three characters. Every exception inside the search, including that
 * validation, is rethrown as a CalculationException with the service-unavailable text followed by
 * the original message.
 */
package de.alvozo.common.core;

import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Geodaten;
import de.alvozo.common.exceptions.CalculationException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.geonames.Style;
import org.geonames.Timezone;
import org.geonames.Toponym;
import org.geonames.ToponymSearchCriteria;
import org.geonames.ToponymSearchResult;
import org.geonames.WebService;

public class GeoWebservice {

    private final String username = "GEONAMES_USERNAME";
    /**
     * Upper limit on the number of places a single search asks for.
     */
    private final int maxRows = 25;

    public List<IBusinessObject> search(Geodaten filter) throws CalculationException {
                            return search(filter.getKontinent(), filter.getLkz(), filter.getPlz(), filter.getOrt());
    }

    public List<IBusinessObject> search(String continent, String lkz, String plz, String name) throws CalculationException {
        try {
        	// This check is inside the try, so its message reaches the caller only as part of the
        	// service error text.
        	if (Util.isEmpty(name) || name.length()<3) { throw new CalculationException("Sie müssen eine Ort mit mind. 3 Buchstaben vorgeben"); }
            List<IBusinessObject> geodatenList = new ArrayList<IBusinessObject>();
            // The user name is set statically on the client library, so it applies to every search
            // made through WebService in this JVM.
            WebService.setUserName( username );

            ToponymSearchCriteria searchCriteria = new ToponymSearchCriteria();
            if (!Util.isEmpty(continent)) { searchCriteria.setContinentCode( continent ); }
            if (!Util.isEmpty(lkz)) { searchCriteria.setCountryCode( lkz ); }
            if (!Util.isEmpty(name)) { searchCriteria.setName( name ); }

            searchCriteria.setMaxRows(maxRows);
            searchCriteria.setLanguage("DE");
            // Language "DE" and the full result style are requested, along with the row limit.
            searchCriteria.setStyle(Style.FULL);

            ToponymSearchResult searchResult = WebService.search( searchCriteria );

            Iterator<Toponym> iterator = searchResult.getToponyms().iterator();
            while (iterator.hasNext()) {
                Toponym toponym = iterator.next();
                Geodaten geodaten = new Geodaten();
                geodaten.setKontinent( toponym.getContinentCode() );
                geodaten.setOrt( toponym.getName() );
                geodaten.setLkz( toponym.getCountryCode() );
                geodaten.setName1( toponym.getAdminName1() );
                geodaten.setName2( toponym.getAdminName2() );
                geodaten.setName3( toponym.getAdminName3() );
                geodaten.setCode1( toponym.getAdminCode1() );
                geodaten.setCode2( toponym.getAdminCode2() );
                geodaten.setCode3( toponym.getAdminCode3() );
                // Coordinates are stored as text with a dot as the decimal point.
                geodaten.setLatitude( Double.toString( toponym.getLatitude() ).replace(",", ".")  );
                geodaten.setLongitude( Double.toString( toponym.getLongitude() ).replace(",", ".") );
                Timezone t = toponym.getTimezone();
                // Elevation and population are formatted with reportNumber, so positive values
                // carry a leading space and grouping separators.
                geodaten.setElevation( Formatter.reportNumber(toponym.getElevation()) );
                geodaten.setPopulation( Formatter.reportNumber(toponym.getPopulation()) );
                // Places without time zone data keep the time zone id unset.
                if (t != null) { geodaten.setTimezoneId( t.getTimezoneId() ); }
                geodatenList.add(geodaten);
            }

            return geodatenList;
        }
        catch (Exception e) { throw new CalculationException("Der Web-Service kann momentan nicht aufgerufen werden. Fehler: "+e.getMessage()); }
    }

}
