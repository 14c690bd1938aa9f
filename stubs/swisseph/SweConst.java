/*
 * Stand-in fuer swisseph.SweConst aus der Swiss Ephemeris fuer Java (Astrodienst / Thomas Mack): nur die Konstanten,
 * die de.alvozo.common.astrologie.Calculator und der Stand-in swisseph.SwissEph verwenden, mit den Werten der Bibliothek.
 */
package swisseph;

public class SweConst {

	public static final int OK = 0;
	public static final int ERR = -1;

	public static final int SE_SUN = 0;
	public static final int SE_MOON = 1;
	public static final int SE_MERCURY = 2;
	public static final int SE_VENUS = 3;
	public static final int SE_MARS = 4;
	public static final int SE_JUPITER = 5;
	public static final int SE_SATURN = 6;
	public static final int SE_URANUS = 7;
	public static final int SE_NEPTUNE = 8;
	public static final int SE_PLUTO = 9;
	public static final int SE_MEAN_NODE = 10;
	public static final int SE_CHIRON = 15;

	public static final int SEFLG_SPEED = 256;
}
