/*
 * Holds one geographic record: continent, country code, postal code, place, country and district.
 * It also carries three name/code pairs, coordinates, elevation, population, time zone id, GMT
 * offset and a webservice flag. isFilterEmpty treats four of these fields as filter criteria.
 * Apart from that check, every method reads or writes one field without conversion.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.Basisdaten;

public class Geodaten extends Basisdaten
{
	private static final long serialVersionUID = 1L;

	public static final int LEN_KONTINENT = 10;
	public static final int LEN_LKZ = 2;
	public static final int LEN_PLZ = 20;
	public static final int LEN_ORT = 200;
	public static final int LEN_LAND = 60;
	public static final int LEN_KREIS = 60;
	public static final int LEN_NAME = 100;
	public static final int LEN_CODE = 20;
	public static final int LEN_LATITUDE = 8;
	public static final int LEN_LONGITUDE = 8;
	public static final int LEN_ELEVATION = 10;
	public static final int LEN_POPULATION = 10;
	public static final int LEN_TIMEZONEID = 40;
	private String kontinent;
	private String lkz;
	private String plz;
	private String ort;
	private String land;
	private String kreis;
	/**
	 * The three name/code pairs are stored side by side. The class sets no rule linking a name to
	 * its code.
	 */
	private String name1;
	private String code1;
	private String name2;
	private String code2;
	private String name3;
	private String code3;
	/**
	 * Coordinates, elevation and population are kept as strings. No numeric parsing or range check
	 * happens in this class.
	 */
	private String latitude;
	private String longitude;
	private String elevation;
	private String population;
	private String timezoneId;
	/**
	 * This is the only numeric location field, and it counts minutes: an offset of one and a half
	 * hours is stored as 90.
	 */
	int gmtOffsetInMinutes;

	/**
	 * Stored and returned as given; it plays no part in isFilterEmpty.
	 */
	private boolean webservice;

	/**
	 * Prüft, ob ein leerer Filter vorliegt
	 */
	public boolean isFilterEmpty()
	{
		// True only when kontinent, lkz, plz and ort are all empty according to Util.isEmpty. The
		// other fields are not looked at, so a record with only land or only coordinates set still
		// counts as an empty filter.
		return (Util.isEmpty(kontinent) && Util.isEmpty(lkz) && Util.isEmpty(plz) && Util.isEmpty(ort));
	}

	public String getPlz()
	{
		return plz;
	}

	public String getOrt()
	{
		return ort;
	}

	public String getLand()
	{
		return land;
	}

	public String getKreis()
	{
		return kreis;
	}

	public String getLatitude()
	{
		return latitude;
	}

	public String getLongitude()
	{
		return longitude;
	}

	public void setPlz(String plz)
	{
		this.plz = plz;
	}

	public void setOrt(String ort)
	{
		this.ort = ort;
	}

	public void setLand(String land)
	{
		this.land = land;
	}

	public void setKreis(String kreis)
	{
		this.kreis = kreis;
	}

	public void setLatitude(String latitude)
	{
		this.latitude = latitude;
	}

	public void setLongitude(String longitude)
	{
		this.longitude = longitude;
	}

	public String getLkz()
	{
		return lkz;
	}

	public void setLkz(String lkz)
	{
		this.lkz = lkz;
	}

	public String getName1()
	{
		return name1;
	}

	public String getCode1()
	{
		return code1;
	}

	public String getName2()
	{
		return name2;
	}

	public String getCode2()
	{
		return code2;
	}

	public String getName3()
	{
		return name3;
	}

	public String getCode3()
	{
		return code3;
	}

	public void setName1(String name1)
	{
		this.name1 = name1;
	}

	public void setCode1(String code1)
	{
		this.code1 = code1;
	}

	public void setName2(String name2)
	{
		this.name2 = name2;
	}

	public void setCode2(String code2)
	{
		this.code2 = code2;
	}

	public void setName3(String name3)
	{
		this.name3 = name3;
	}

	public void setCode3(String code3)
	{
		this.code3 = code3;
	}

	public String getElevation()
	{
		return elevation;
	}

	public String getPopulation()
	{
		return population;
	}

	public void setElevation(String elevation)
	{
		this.elevation = elevation;
	}

	public void setPopulation(String population)
	{
		this.population = population;
	}

	public String getKontinent()
	{
		return kontinent;
	}

	public void setKontinent(String kontinent)
	{
		this.kontinent = kontinent;
	}

	public String getTimezoneId()
	{
		return timezoneId;
	}

	public void setTimezoneId(String timezoneId)
	{
		this.timezoneId = timezoneId;
	}

	public boolean isWebservice()
	{
		return webservice;
	}

	public void setWebservice(boolean webservice)
	{
		this.webservice = webservice;
	}

	public int getGmtOffsetInMinutes()
	{
		return gmtOffsetInMinutes;
	}

	public void setGmtOffsetInMinutes(int gmtOffsetInMinutes)
	{
		this.gmtOffsetInMinutes = gmtOffsetInMinutes;
	}
}
