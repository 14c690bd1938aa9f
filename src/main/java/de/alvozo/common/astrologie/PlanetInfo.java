/*
 * Adds to EphPlanetInfo the fixed ids 0 to 16, lookups from id to icon and to text symbol, and an
 * ordering by longitude. planet_names refers to the same array as Constants.planeten, so both
 * counts follow its length, and REAL_PLANET_MAX is four less than PLANET_MAX. Both counts are
 * non-final statics, so any caller can change them.
 */
package de.alvozo.common.astrologie;

import de.alvozo.client.gui.util.Resources;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Trigo;

public class PlanetInfo extends EphPlanetInfo implements Comparable<PlanetInfo>{


	public static final String[] planet_names= Constants.planeten;

	public static int 
						PLANET_MAX =planet_names.length;
	public static int 	REAL_PLANET_MAX = planet_names.length-4;


	public static final int		PLANET_SONNE_ID = 0,	//Sonne
										PLANET_MOND_ID = 1, 
										PLANET_MERKUR_ID = 2,
										PLANET_VENUS_ID = 3,
										PLANET_MARS_ID = 4,
										PLANET_JUPITER_ID = 5,
										PLANET_SATURN_ID = 6,
										PLANET_URANUS_ID = 7,
										PLANET_NEPTUN_ID = 8,
										PLANET_PLUTO_ID = 9,
										PLANET_CHIRON_ID = 10,
										PLANET_NNODE_ID = 11,

										PLANET_FORTUNE_ID = 12,

										PLANET_AC_ID = 13,
										PLANET_DC_ID = 14,
										PLANET_MC_ID = 15,
										PLANET_IC_ID = 16;
										
	/**
	 * Not one of the ids 0 to 16, so both lookups return null for it.
	 */
	public static final int PLANET_RETROGRADE = 20;




	public PlanetInfo(){
		super();
	}
	public PlanetInfo(int id){
		super(id);
	}

	public PlanetInfo(int id,double longitude){
		super(id, longitude);
	}

	public PlanetInfo(int planetId, double[] xx) {
		super(planetId,xx);
	}


	public static Resources.ICON getPlanetIcon(int id) {
		// Ids follow the PLANET_*_ID constants; any other id, including negatives, gives null.
		switch (id) {
		case 0: return Resources.ICON.PLANET_SONNE;
		case 1: return Resources.ICON.PLANET_MOND;
		case 2: return Resources.ICON.PLANET_MERKUR;
		case 3: return Resources.ICON.PLANET_VENUS;
		case 4: return Resources.ICON.PLANET_MARS;
		case 5: return Resources.ICON.PLANET_JUPITER;
		case 6: return Resources.ICON.PLANET_SATURN;
		case 7: return Resources.ICON.PLANET_URANUS;
		case 8: return Resources.ICON.PLANET_NEPTUN;
		case 9: return Resources.ICON.PLANET_PLUTO;
		case 10: return Resources.ICON.PLANET_CHIRON;
		case 11: return Resources.ICON.PLANET_NNODE;
		case 12: return Resources.ICON.PLANET_FORTUNE;

		case 13: return Resources.ICON.PLANET_AC;
		case 14: return Resources.ICON.PLANET_DC;
		case 15: return Resources.ICON.PLANET_MC;
		case 16: return Resources.ICON.PLANET_IC;

		default:
			return null;
		}
	}

	/**
	 * @param id
	 * @return
	 * Das Zeichen
	 */
	public static String getTextSymbol(int id) {
		switch (id) {
		case 0: return "☉";
		case 1: return "☽";
		case 2: return "☿";
		case 3: return "♀";
		case 4: return "♂";
		case 5: return "♃";
		case 6: return "♄";

		case 7: return "⛢";
		case 8: return "♆"; 
		case 9: return "♇"; 
		case 10: return "⚷";
		case 11: return "☊";
		case 12: return "☸";
		case 13: return "AC";
		case 14: return "DC";
		case 15: return "MC";
		case 16: return "IC";

		default:
			return null;
		}
	}
	
	@Override
	public int compareTo(PlanetInfo pi) {
		double longi = pi.getLongitude();
		double d = Trigo.grad(getLongitude()) - Trigo.grad(longi);
		// Both longitudes pass through Trigo.grad before the subtraction. A difference strictly
		// between 0 and 1 would truncate to 0 and read as equal, so it maps to +1 or -1; larger
		// differences return the truncated value. For example, 10.4 against 10.1 gives +1, 15
		// against 13.5 gives 1, and a difference of 200.7 gives 200.
		if(d > 0D && d < 1D)
			return +1;
		if(d < 0D && d > -1D) 
			return -1;

		return (int)d;
	}


}
