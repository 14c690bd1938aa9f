package de.alvozo.common.datamodel;

import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;

/**
 * A coordinate stored as whole degrees, minutes and seconds. The sign is kept as a separate flag
 * for each axis.
 */
public class GmsKoordinate extends Basisdaten {

	private static final long serialVersionUID = 1L;

	private int latitudeGrad;
	private int latitudeMinuten;
	private int latitudeSekunden;
	private boolean latitudeNegativ;
	
	private int longitudeGrad;
	private int longitudeMinuten;
	private int longitudeSekunden;
	private boolean longitudeNegativ;
	
	public GmsKoordinate() {
		
	}

	public String getLatitude() {
		return this.getStringValue(latitudeGrad, latitudeMinuten, latitudeSekunden, latitudeNegativ);
	}
	
	public String getLongitude() {
		return this.getStringValue(longitudeGrad, longitudeMinuten, longitudeSekunden, longitudeNegativ);
	}

	/**
	 * Hier ist folgende Optimierung eingebaut:
	 * Es wird die Sekunde berechnet, und dann verglichen ob Sekunde stimmt.
	 * Tut sie das nicht, wird 1 Millionstel addiert bzw subtrahiert.
	 * Ergibt sich immer noch nicht die richtige Sekunde, wird der
	 * gerundete Originalwert zurueckgeliefert
	 */
	private String getStringValue(int grad, int minuten, int sekunden, boolean negativ) {
		
		// For example, 52, 31 and 12 give 52 + 31/60 + 12/3600 = 52.52.
		double value = (double)grad + (double)minuten/60.0 + (double)sekunden/3600.0;
		// The sign is applied after summing, so minutes and seconds share the sign of the degrees.
		if (negativ) {
			value = -1 * value;
		}
		value = Util.roundGms(value);
		if (this.matchesSekunde(value, sekunden)) {
			return Double.toString(value);
		}
		
		// Anpassen durch Addition
		double newValue = value + (1 / 1000000.0);
		newValue = Util.roundGms(newValue);
		if (this.matchesSekunde(newValue, sekunden)) {
			return Double.toString(newValue);
		}
		
		// Anpassen durch Subtraktion
		newValue = value - (1 / 1000000.0);
		newValue = Util.roundGms(newValue);
		if (this.matchesSekunde(newValue, sekunden)) {
			return Double.toString(newValue);
		}
		
		// sonst einfach den gerundeten Wert zurueckgeben
		return Double.toString(value);
	}
	
	/**
	 * pruefen, ob die Sekunde passt
	 */
	private boolean matchesSekunde(double value, int sekunde) {
		
		try {
			// The seconds are taken from the first two characters of the third space-separated
			// part of the lon2dms text.
			String s = Util.lon2dms(value);
			String[] parts = s.split(" ");
			String sub = parts[2];
			int sec = Converter.stringToInt(Util.cutString(sub, 2));
			if (sec == sekunde) {
				return true;
			}
			return false;
		} catch (Exception e) {
			// Any parsing failure counts as a match, so getStringValue keeps the value it already
			// has.
			return true; // eigentlich darf das nicht sein
		}
	}
	
	/**
	 * @return the latitudeGrad
	 */
	public int getLatitudeGrad() {
		return latitudeGrad;
	}

	/**
	 * @return the latitudeMinuten
	 */
	public int getLatitudeMinuten() {
		return latitudeMinuten;
	}

	/**
	 * @return the latitudeSekunden
	 */
	public int getLatitudeSekunden() {
		return latitudeSekunden;
	}

	/**
	 * @return the latitudeNegativ
	 */
	public boolean isLatitudeNegativ() {
		return latitudeNegativ;
	}

	/**
	 * @return the longitudeGrad
	 */
	public int getLongitudeGrad() {
		return longitudeGrad;
	}

	/**
	 * @return the longitudeMinuten
	 */
	public int getLongitudeMinuten() {
		return longitudeMinuten;
	}

	/**
	 * @return the longitudeSekunden
	 */
	public int getLongitudeSekunden() {
		return longitudeSekunden;
	}

	/**
	 * @return the longitudeNegativ
	 */
	public boolean isLongitudeNegativ() {
		return longitudeNegativ;
	}

	/**
	 * @param latitudeGrad the latitudeGrad to set
	 */
	public void setLatitudeGrad(int latitudeGrad) {
		this.latitudeGrad = latitudeGrad;
	}

	/**
	 * @param latitudeMinuten the latitudeMinuten to set
	 */
	public void setLatitudeMinuten(int latitudeMinuten) {
		this.latitudeMinuten = latitudeMinuten;
	}

	/**
	 * @param latitudeSekunden the latitudeSekunden to set
	 */
	public void setLatitudeSekunden(int latitudeSekunden) {
		this.latitudeSekunden = latitudeSekunden;
	}

	/**
	 * @param latitudeNegativ the latitudeNegativ to set
	 */
	public void setLatitudeNegativ(boolean latitudeNegativ) {
		this.latitudeNegativ = latitudeNegativ;
	}

	/**
	 * @param longitudeGrad the longitudeGrad to set
	 */
	public void setLongitudeGrad(int longitudeGrad) {
		this.longitudeGrad = longitudeGrad;
	}

	/**
	 * @param longitudeMinuten the longitudeMinuten to set
	 */
	public void setLongitudeMinuten(int longitudeMinuten) {
		this.longitudeMinuten = longitudeMinuten;
	}

	/**
	 * @param longitudeSekunden the longitudeSekunden to set
	 */
	public void setLongitudeSekunden(int longitudeSekunden) {
		this.longitudeSekunden = longitudeSekunden;
	}

	/**
	 * @param longitudeNegativ the longitudeNegativ to set
	 */
	public void setLongitudeNegativ(boolean longitudeNegativ) {
		this.longitudeNegativ = longitudeNegativ;
	}

	
	
}
