package de.alvozo.client.calculation;

import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.MappingException;

import java.util.Date;

import org.joda.time.DateTime;

public class PersonendatenCalculator extends BasisCalculatorClient {

	public PersonendatenCalculator() {
	}

	private static final long serialVersionUID = 1L;

	@Override
	public void setDefaultValues(IBusinessObject object) throws MappingException {
	}

	@Override
	public void prepareSave(IBusinessObject object) throws CalculationException {
		// Throws ClassCastException for any other type; the factory creates this calculator only
		// for Personendaten.
		Personendaten personendaten = (Personendaten)object;
		// Wohnort nur setzen, wenn kein Wohnort eingetragen ist
		if((Util.isEmpty(personendaten.getWohnort())) && Util.isEmpty(personendaten.getWohnortLatitude()) && Util.isEmpty(personendaten.getWohnortLongitude())) {
			// Reached only when the place name and both coordinates are all empty, so a partly
			// filled residence is kept.
			personendaten.setWohnort(personendaten.getGeburtsort());
			personendaten.setWohnortLatitude(personendaten.getLatitude());
			personendaten.setWohnortLongitude(personendaten.getLongitude());
		}
		
		// This call also writes the UTC date and time, and an automatic gmtOffsetInMinutes, onto
		// the object before the date is stored.
		Date date = getGeburtsdatum((Personendaten)object);
		personendaten.setGeburtsdatum(date);
	}
	
	/**
	 * Berechnet aus lokalem Geburtsdatum und lokaler Geburtszeit die UTC-Werte.<ul>
	 * <li>geburtsdatumUtc und geburtszeitUtc werden am Objekt gesetzt</li>
	 * <li>gmtOffsetInMinutes wird aus der Zeitzone berechnet, wenn der Offset nicht manuell angegeben ist</li>
	 * </ul>
	 * Zurückgegeben wird das Geburtsdatum als UTC-Date.
	 */
	public Date getGeburtsdatum(Personendaten object) throws CalculationException {
		// Convert local date and time and timezone to UTC date and time
		String localDate = DateUtil.fixDate(object.getGeburtsdatumLocal());
		String localTime = DateUtil.fixTime(object.getGeburtszeitLocal());
		DateTime dt = null;
		// Manual offset: the local time is read without a zone and the offset is subtracted, e.g.
		// 14:00 with an offset of 60 gives 13:00.
		if(object.isGmtOffsetManuell()) {
			int offset = object.getGmtOffsetInMinutes();
			dt = DateUtil.localString2jodaDateTime(localDate, localTime);				
			dt = dt.minusMinutes(offset);
		}
		else {
			// Automatic offset: the zone id decides the offset at that instant, and the derived
			// minutes are written back onto the object.
			dt = DateUtil.localString2jodaDateTime(localDate, localTime, object.getTimezoneId());
			double offset = DateUtil.getTimeZoneOffsetInHours(dt, object.getTimezoneId());
			object.setGmtOffsetInMinutes(Converter.gmtOffset2GmtOffsetInMinutes(offset));
		}
		String utcDateString = DateUtil.joda2UtcDateString(dt);
		String utcTimeString = DateUtil.joda2UtcHHmmTimeString(dt);
		object.setGeburtsdatumUtc(utcDateString);
		object.setGeburtszeitUtc(utcTimeString);
		Date date = DateUtil.jodaDate2UtcDate(dt);
		return date;
	}

}
