package de.alvozo.common.astrologie;

import de.alvozo.common.core.Constants;

/**
 * Position eines Planeten, wie die Ephemeride sie liefert: ekliptikale Länge, Breite, Entfernung und deren
 * tägliche Geschwindigkeiten.
 */
public class EphPlanetInfo {

	/** Nummer des Planeten wie in {@link Constants#planeten} */
	protected int id;

	/**
	 * In degrees, and degrees per day for the speeds, as the ephemeris delivers them. Constructors
	 * without an array leave them at 0.
	 */
	protected double longitude;
	protected double latitude;
	protected double distance;
	protected double longitudeSpeed;
	protected double latitudeSpeed;
	protected double distanceSpeed;

	public EphPlanetInfo() {
	}

	public EphPlanetInfo(int id) {
		this.id = id;
	}

	public EphPlanetInfo(int id, double longitude) {
		this.id = id;
		this.longitude = longitude;
	}

	/**
	 * @param xx
	 * Ergebnis der Ephemeride: Länge, Breite, Entfernung, Geschwindigkeit in Länge, Breite, Entfernung
	 */
	public EphPlanetInfo(int id, double[] xx) {
		// xx needs at least six entries.
		this.id = id;
		longitude = xx[0];
		latitude = xx[1];
		distance = xx[2];
		longitudeSpeed = xx[3];
		latitudeSpeed = xx[4];
		distanceSpeed = xx[5];
	}

	/**
	 * @param ac Aszendent
	 * @return Länge bezogen auf den Aszendenten (AC = 180 Grad), wie sie gezeichnet wird
	 */
	public double getTransferedLongitude(double ac) {
		return FormatterGradzahlen.transfer(longitude, ac);
	}

	/**
	 * @param ac Aszendent
	 * @return absoluter Winkel im Horoskop (AC = 180 Grad)
	 */
	public double getWinkelAbs(double ac) {
		// Same value as getTransferedLongitude.
		return getTransferedLongitude(ac);
	}

	/**
	 * Rückläufig, wenn die Länge abnimmt; die Richtung hängt nicht vom Aszendenten ab.
	 */
	public boolean isRetrogradeDirection(double ac) {
		// The ascendant is not used. A speed of exactly 0 counts as direct.
		return longitudeSpeed < 0;
	}

	/**
	 * @param relativeToTkz zusätzlich den absoluten Winkel (AC = 180 Grad) ausgeben
	 * @param ac Aszendent
	 */
	public String toString(boolean relativeToTkz, double ac) {
		// id indexes Constants.planeten and must lie within it. With relativeToTkz, the drawn
		// angle is appended in parentheses.
		String s = Constants.planeten[id] + "\t" + FormatterGradzahlen.format(longitude);
		if (relativeToTkz)
			s += "\t( " + FormatterGradzahlen.formatAbsolute(getTransferedLongitude(ac)) + " )";
		return s;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public double getLongitudeSpeed() {
		return longitudeSpeed;
	}

	public void setLongitudeSpeed(double longitudeSpeed) {
		this.longitudeSpeed = longitudeSpeed;
	}

	public double getLatitudeSpeed() {
		return latitudeSpeed;
	}

	public void setLatitudeSpeed(double latitudeSpeed) {
		this.latitudeSpeed = latitudeSpeed;
	}

	public double getDistanceSpeed() {
		return distanceSpeed;
	}

	public void setDistanceSpeed(double distanceSpeed) {
		this.distanceSpeed = distanceSpeed;
	}
}
