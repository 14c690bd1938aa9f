/*
 * Holds one signed license loaded from a file or from the SQLite database, checks its signature
 * and expiry date, and exposes its named features as strings. Each read fills both license and the
 * feature map fMap, and every getter goes through getStringValue, which returns null until
 * something has been read. writeLicenseToDb stores the serialized license and copies the
 * licensee's name and email into the first Settings record.
 */
package de.alvozo.common.core;

import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Settings;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax0.license3j.Feature;
import javax0.license3j.License;
import javax0.license3j.io.LicenseReader;

public class LicenseWrapper {

	private License license;
	/**
	 * Features of the current license by name; null when no license is loaded.
	 */
	Map<String, Feature> fMap;
	
	// Public key used to verify the license signature (placeholder)
	private static byte[]  pubKey = new byte[] {0};
	




	public void readLicenseFromFile(String filename) throws FileNotFoundException, IOException {
		LicenseReader reader = new LicenseReader(filename);
		license = reader.read();
		reader.close();
		fMap = license.getFeatures();
	}

	/**
	 * A null blob from the database clears both license and fMap, so isValid and isExpired then
	 * return false and every getter returns null.
	 */
	public void readLicenseFromDB() throws ClassNotFoundException, SQLException, IOException {
		SqLiteDatabase db = new SqLiteDatabase();
		byte[] byteArray = db.selectLicense();
		if (!(byteArray==null)) {
		InputStream inputStream = new ByteArrayInputStream(byteArray);
		LicenseReader reader = new LicenseReader(inputStream);
		license = reader.read();
		reader.close();
		inputStream.close();
	    fMap = license.getFeatures();
		}
		else {
			license = null;
		    fMap = null;
		}
		
	}
	
	/**
	 * Does nothing when no license is loaded. If a Settings record exists, its name, email,
	 * headers and footer are refreshed from the license; otherwise the freshly constructed
	 * Settings object is saved unchanged.
	 */
	public void writeLicenseToDb() throws ClassNotFoundException, SQLException {
		if (!(license == null)) {
			byte[] ba = license.serialized();
			SqLiteDatabase db = new SqLiteDatabase();
			db.saveLicense(ba);
			
			Settings settings = new Settings();
			List<IBusinessObject> list = db.select(settings);
			if (list != null && list.size()>0) {
				settings = (Settings) list.get(0);
				
				settings.setName(getName());
				settings.setEmail(getEmail());
				settings.setKopfzeile(settings.generateKopfzeile());
				settings.setKopfzeileKurz(settings.generateKopfzeile());
				settings.generateFusszeile();
				
				
			}
			db.save(settings);
		}
	}


	/**
	 * Verifies the signature against pubKey; a missing license counts as invalid.
	 */
	public boolean isValid() {
		if (license == null) {
			return false;
		}
		return license.isOK(pubKey);
	}

	/**
	 * 
	 * @return true wenn das Gültig-bis-Datum der Lizenz überschritten ist
	 */
	public boolean isExpired() {
		if (license == null) {
			return false;
		}
		// A license without a gueltigBis date never expires.
		if (Util.isEmpty(getGueltigBis())) {
			return false;
		}
		Date today = DateUtil.getToday();

		// Only a today strictly after gueltigBis counts, ignoring time of day, so the license is
		// still accepted on its last day.
		if (DateUtil.compareDateWithoutTime(today, getGueltigBis()) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * 
	 * @return true wenn die Lizenz gültig ist und nicht abgelaufen ist
	 */
	public boolean isLegal() {
		return isValid() && !isExpired();
	}

	public Date getGueltigBis() {
		String gueltigBis = getStringValue("gueltigBis");
		return Converter.stringToDate(gueltigBis);
	}

	public String getName() {
		return getStringValue("name");
	}

	public String getEmail() {
		return getStringValue("email");
	}

	public String getArt() {
		return getStringValue("art");
	}

	public String getErzeugt() {
		return getStringValue("erzeugt");
	}

	
		
	
	/**
	 * Returns null both when no license is loaded and when the license lacks the named feature.
	 */
	public String getStringValue(String key) {
		if (fMap == null) {
			return null;
		}
		Feature feature = fMap.get(key);
		if (feature == null) {
			return null;
		}
		String value = feature.valueString();
		return value;
	}
}
