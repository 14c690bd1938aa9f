/*
 * Answers position queries on the single chart held in `astrodaten`: where a zodiac sign, a house
 * or a planet lies in chart degrees, and which signs, houses and planets overlap. Sign boundaries
 * are shifted by the offset -(ascendant + 180), and getGradPlanet fixes the AC at 180 in the same
 * chart frame. House lookups walk house indices through getHausVonGrad and getHausBisGrad and test
 * membership with Trigo.isBetween. The class also builds per-house paint data and maps a person's
 * age onto a point inside a house in seven-year steps. It also finds the solar return instant by
 * bisecting a 96-hour window around the birthday.
 */
package de.alvozo.common.calculation;

import de.alvozo.common.astrologie.HousesInfo;
import de.alvozo.common.astrologie.HousesPaintInfo;
import de.alvozo.common.astrologie.Tkz;
import de.alvozo.common.core.Constants;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RadixHelper   {

    private static Log log = LogFactory.getLog(RadixHelper.class);
    /**
     * Chart data that every query reads: ascendant, MC, houses, planets and sign bounds; it is
     * never reassigned after construction.
     */
    Astrodaten astrodaten;

    // ****************************************************************************************
    // Konstruktoren
    // ****************************************************************************************
    public RadixHelper(Astrodaten astrodaten) {
        this.astrodaten = astrodaten;
    }

    // ****************************************************************************************
    // Abfragen Winkel - Tierkreiszeichen - Haus
    // ****************************************************************************************

    public double[] getGradTkz(String tkzName) {
        double[] result = new double[2];

        // With an ascendant of 100 the offset is -280, so a sign starting at 30 is passed to
        // Trigo.grad as -250.
        double offset = -(astrodaten.housesInfo.getAc() + 180.0);
        result[0] = Trigo.grad(offset + Tkz.getGrad(tkzName));
        result[1] = Trigo.grad(offset + Tkz.getGradNext(tkzName));
		return result;
	}

    public double[] getGradHaus(String hausId) {
        return getGradHaus(Converter.stringToInt(hausId));
    }

    public double[] getGradHaus(int hausId) {
        double[] result = new double[2];
        // Both bounds come from the chart's own house cusps, with no ascendant offset, unlike
        // getGradTkz.
        result[0] = Trigo.grad(astrodaten.getHausVonGrad(hausId));
        result[1] = Trigo.grad(astrodaten.getHausBisGrad(hausId));
        return result;
    }

    private boolean hasTkz(double winkel, String tkz) {
        // The index found in Constants.tkz selects the short name from Tkz.name, so both arrays
        // must list the signs in the same order.
        int myTkzId = getTkzId(tkz);

        double offset = -(astrodaten.housesInfo.getAc() + 180.0);
        String kuerzel = Tkz.name[myTkzId];
        double von = Trigo.grad(offset + Tkz.getGrad(kuerzel));
        double bis = Trigo.grad(offset + Tkz.getGradNext(kuerzel));
		return Trigo.isBetween(winkel, von, bis);
    }

	private boolean hasTkz(String planetName, String tkz) {
        int myTkzId = getTkzId(tkz);
		double offset = -(astrodaten.housesInfo.getAc() + 180.0);
        String kuerzel = Tkz.name[myTkzId];
        double von = Trigo.grad(offset + Tkz.getGrad(kuerzel));
        double bis = Trigo.grad(offset + Tkz.getGradNext(kuerzel));
        // The planet angle comes from getGradPlanet, so it is in the same ascendant-relative frame
        // as the sign bounds.
        double gradPlanet = getGradPlanet(planetName);
		return Trigo.isBetween(gradPlanet, von, bis);
	}

    public String getTkzByPlanet(String planetName) {
        // Signs are tried in Constants.tkz order and the first match wins; null means no sign
        // range contained the planet.
        for (String tkz : Constants.tkz) {
			if (hasTkz(planetName, tkz)) {
				return tkz;
			}
		}
		return null;
	}

	public String getTkzByWinkel(double winkel) {
        // Same first-match scan as getTkzByPlanet, but for a raw angle that must already be in the
        // chart frame.
        for (String tkz : Constants.tkz) {
			if(hasTkz(winkel, tkz)) {
                return tkz;
            }
        }
        return null;
    }

    public String getHausByPlanet(String planetName, int dreiGradOffset) {
        return Converter.intToString(getIntFirstHausByPlanet(planetName,dreiGradOffset));
    }

    public int getIntFirstHausByPlanet(String planetName, int dreiGradOffset) {
        return getIntFirstHausByWinkel(getGradPlanet(planetName),dreiGradOffset);
    }

    public String getHausByWinkel(double winkel, int dreiGradOffset) {
        return Converter.intToString(getIntFirstHausByWinkel(winkel,dreiGradOffset));
    }

    public int getIntFirstHausByWinkel(double winkel, int dreiGradOffset) {
        // The offset shifts the angle before the lookup: with offset 3, an angle of 28 is tested
        // as 31.
        double gradPlanet = Trigo.grad(winkel + dreiGradOffset);

        // Indices 0 to 12 are scanned in ascending order, and the first house whose range contains
        // the angle is returned.
        for (int hausId = 0; hausId <= 12; hausId++) {
            double von = Trigo.grad(astrodaten.getHausVonGrad(hausId));
            double bis = Trigo.grad(astrodaten.getHausBisGrad(hausId));

            if (Trigo.isBetween(gradPlanet, von, bis)) {
                // A match at index 0 is reported as house 12.
                if (hausId == 0) {
                    return 12;
                } else {
                    return hausId;
                }
            }
		}
        // 0 signals that no house range contained the angle.
        return 0;
    }

    public int getIntLastHausByPlanet(String planetName, int dreiGradOffset) {
        double gradPlanet = Trigo.grad(getGradPlanet(planetName) + dreiGradOffset);

        // Scans from index 13 down to 1, so where ranges overlap, the highest matching house is
        // returned instead of the lowest.
        for (int hausId = 13; hausId >= 1; hausId--) {
            double von = Trigo.grad(astrodaten.getHausVonGrad(hausId));
            double bis = Trigo.grad(astrodaten.getHausBisGrad(hausId));

            if (Trigo.isBetween(gradPlanet, von, bis)) {
                // A match at index 13 is reported as house 1.
                if (hausId == 13) {
                    return 1;
                } else {
                    return hausId;
                }
            }
        }
		return 0;
	}

	public List<Tupel> getTkzByHaus(String hausId) {
		return getTkzByHaus(Converter.stringToInt(hausId));
	}

	/**
	 * Gibt alle Tkz-Zeichen zurück, die (mindestens) in dem Haus
	 * liegen.
	 */
	public List<Tupel> getTkzByHaus(int hausId) {
		List<Tupel> result = new ArrayList<Tupel>();

		// House bounds are read once outside the loop and compared against each sign's shifted
		// bounds.
		double vonHaus = getGradHaus(hausId)[0];
		double bisHaus = getGradHaus(hausId)[1];

		for (String tkz : Constants.tkz) {
			double vonTkz = getGradTkz(tkz)[0];
			double bisTkz = getGradTkz(tkz)[1];

			// A sign is included when either of its bounds lies inside the house or the house
			// start lies inside the sign, which also catches a sign covering the whole house.
			if (Trigo.isBetween(vonTkz, vonHaus, bisHaus) || Trigo.isBetween(bisTkz, vonHaus, bisHaus)
                    || Trigo.isBetween(vonHaus, vonTkz, bisTkz) || Trigo.isBetween(bisHaus, bisTkz, bisTkz)) {
				Tupel t = new Tupel();
                t.name = tkz;
                t.von = vonTkz;
                t.bis = bisTkz;
                t.masterVon = vonHaus;
                t.masterBis = bisHaus;
                result.add(t);
			}

		}
		// The order comes from Tupel's own compareTo.
		Collections.sort(result);
		return result;
	}

	/**
	 * Gibt alle Häuser zurück, die (mindestens) in dem TKZ-Zeichen
	 * liegen.
	 */
	public List<Tupel> getHausByTkz(String tkz) {
		List<Tupel> result = new ArrayList<Tupel>();

		double vonTkz = getGradTkz(tkz)[0];
		double bisTkz = getGradTkz(tkz)[1];

		// Only houses 1 to 12 are tested, not the extra indices 0 and 13 that the house scans
		// above use.
		for (int i = 1; i <= 12; i++) {
            double vonHaus = getGradHaus(i)[0];
            double bisHaus = getGradHaus(i)[1];

			if (Trigo.isBetween(vonHaus, vonTkz, bisTkz) || Trigo.isBetween(bisHaus, vonTkz, bisTkz)
                    || Trigo.isBetween(vonTkz, vonHaus, bisHaus) || Trigo.isBetween(bisTkz, bisHaus, bisHaus)) {
				Tupel t = new Tupel();
                t.name = Converter.intToString(i);
                t.von = vonHaus;
                t.bis = bisHaus;
                t.masterVon = vonTkz;
                t.masterBis = bisTkz;
                result.add(t);
			}

		}
		Collections.sort(result);
		return result;
	}

	public double getGradPlanet(String planet) {
		HousesInfo hi = astrodaten.housesInfo;
		// AC and DC are fixed at 180 and 0, matching the sign offset that places the ascendant
		// opposite 0.
		double ac = 180.0;
		double dc = 0.0;
		double mc = hi.getMcAbs();
		// IC is the MC plus 180, reduced modulo 360: an MC of 270 gives an IC of 90.
		double ic = (mc + 180.0) % 360.0;
        double gradPlanet = 0.0;


        if (Util.isEmpty(planet)) {
        }


        // The name must appear in Constants.planeten; the id also selects the entry in
        // astrodaten.planet.
        Integer id1 = getPlanetId(planet);
		if (id1 == AspektariumCalculator.ID_AC) {
            gradPlanet = ac;
		} else if (id1 == AspektariumCalculator.ID_DC) {
            gradPlanet = dc;
		} else if (id1 == AspektariumCalculator.ID_MC) {
            gradPlanet = mc;
		} else if (id1 == AspektariumCalculator.ID_IC) {
            gradPlanet = ic;
        } else {
            double asc = astrodaten.housesInfo.getAc();
            // Ordinary planets are converted into the chart frame by getTransferedLongitude, using
            // the ascendant.
            gradPlanet = Trigo.grad(astrodaten.planet[id1.intValue()].getTransferedLongitude(asc));
		}
        return gradPlanet;
	}

	public Integer getPlanetId(String name) {
        // Linear scan by name; the first match gives the index, and null means the name is not a
        // planet.
        for (int i = 0; i < Constants.planeten.length; i++) {
            if (Util.equals(name,Constants.planeten[i])) {
                return i;
            }
        }
        return null;
	}

	private Integer getTkzId(String name) {
        for (int i = 0; i < Constants.tkz.length; i++) {
            if (Util.equals(name,Constants.tkz[i])) {
                return i;
            }
        }
        return null;
	}

	/**
	 * Name für Analyse
	 */
    private String getAnalysePlanetName(Integer id) {

        // Ids at or past the table length yield an empty string instead of an index error.
        if (id >= Constants.planeten.length) {
            return "";
        }
        return Constants.planeten[id];
    }

	public Astrodaten getAstrodaten() {
		return astrodaten;
	}

	/**
	 * Ergebnis der rekursiven Suche nach dem genauen SolarDate:
	 * innerhalb +- 48 Stunden wird in die richtige Richtung weitergesucht,
	 * bis eine Genauigkeit von 30 Sekunden erreicht ist.
	 */
	private class SolarResult {
		Date date;
		double longitude;
	}

	public Date getCurrentSolarDate(Personendaten personendaten, int jahr) {
		// The search window is centred on the birthday moved into the requested year and reaches
		// 48 hours to either side.
		Date date = DateUtil.dateReplaceYear(personendaten.getGeburtsdatum(), jahr);
		Date dateMin = DateUtil.dateAddHours(date, -48);
		Date dateMax = DateUtil.dateAddHours(date, 48);

		// Birth - das ist der Startpunkt, die Richtung
		Astrodaten adGeburt = new Astrodaten(personendaten.getLongitude(), personendaten.getLatitude(), personendaten.getGeburtsdatum());
		// Min
		Astrodaten adMin = new Astrodaten(personendaten.getLongitude(), personendaten.getLatitude(), dateMin);
		// Max
		Astrodaten adMax = new Astrodaten(personendaten.getLongitude(), personendaten.getLatitude(), dateMax);

		// The birth sun longitude is the target that each bisection step measures against.
		double longGeburt = adGeburt.sun.getLongitude();
		double longMin = adMin.sun.getLongitude();
		double longMax = adMax.sun.getLongitude();

		// innerhalb +- 48 Stunden wird gesucht
		SolarResult res = nextRecSolarDate(personendaten, adMin, adMax, longMin, longMax, dateMin, dateMax, longGeburt);

		return res.date;
	}

	private SolarResult nextRecSolarDate(Personendaten personendaten, Astrodaten adMin, Astrodaten adMax, double longMin, double longMax, Date min,
			Date max, double longGeburt) {

		// Only the midpoint needs a new Astrodaten; the edge longitudes are passed down from the
		// caller.
		Date middle = DateUtil.getMiddleDate(min, max);

		Astrodaten adMiddle = new Astrodaten(personendaten.getLongitude(), personendaten.getLatitude(), middle);
		double longMiddle = adMiddle.sun.getLongitude();

		// Abstand zur Geburtslänge an beiden Rändern
		double l1 = Trigo.alphaDiff(longGeburt, longMin);
		// alphaDiff measures how far each edge's sun longitude is from the birth longitude.
		double l2 = Trigo.alphaDiff(longGeburt, longMax);

		// Ermittle die Genauigkeit:
		long diff = DateUtil.getDiffInMillis(min, max);

		// Sobald gewünschte Genauigkeit erreicht (30 Sekunden)
		if (diff < 30 * 1000) {
			SolarResult res = new SolarResult();
			res.date = middle;
			res.longitude = longMiddle;
			return res;
		}

		// In welche Richtung soll weiterschritten werden?
		SolarResult res;
		// The half with the edge closer to the birth longitude is kept, and its middle becomes the
		// new opposite edge.
		if (l1 < l2) {
			res = nextRecSolarDate(personendaten, adMin, adMiddle, longMin, longMiddle, min, middle, longGeburt);
		} else {
			res = nextRecSolarDate(personendaten, adMiddle, adMax, longMiddle, longMax, middle, max, longGeburt);
		}
		return res;

	}


	public List<String> getPlanetenByTkz(String tkz) {
		ArrayList<String> list = new ArrayList<String>();
		// Sign bounds here are absolute values from astrodaten, while getGradPlanet returns
		// chart-frame angles.
		double von = Trigo.grad(astrodaten.getTkzVonAbs(tkz));
		double bis = Trigo.grad(astrodaten.getTkzBisAbs(tkz));

		// Every entry of Constants.planeten is tested, including the AC, DC, MC and IC handled in
		// getGradPlanet.
		for (int planetId = 0; planetId < Constants.planeten.length; planetId++) {

			String planetName = Constants.planeten[planetId];
			// Gradlage des Planeten
			double gradPlanet = Trigo.grad(getGradPlanet(planetName));

			if (Trigo.isBetween(gradPlanet, von, bis)) {
				list.add(planetName);
			}
		}
		return list;
	}

	public List<String> getPlanetenByHaus(String haus, int dreiGradRegelOffset) {
		ArrayList<String> list = new ArrayList<String>();
		int hausId = Converter.stringToInt(haus);
		double von = Trigo.grad(astrodaten.getHausVonGrad(hausId));
		double bis = Trigo.grad(astrodaten.getHausBisGrad(hausId));

		for (int planetId = 0; planetId < Constants.planeten.length; planetId++) {

			String planetName = Constants.planeten[planetId];
			// Gradlage des Planeten
			double gradPlanet = Trigo.grad(getGradPlanet(planetName) + dreiGradRegelOffset);

			if (Trigo.isBetween(gradPlanet, von, bis)) {
				list.add(planetName);
			}
		}
		return list;
	}

    /**
     * Im Gegensatz zu getPlanetenByHaus werden hier nur die ersten
     * AspektariumCalculator.anzPlaneten Planeten berücksichtigt.
     */
	public List<String> getEchtePlanetenByHaus(String haus, int dreiGradRegelOffset) {
		ArrayList<String> list = new ArrayList<String>();
		int hausId = Converter.stringToInt(haus);
		double von = Trigo.grad(astrodaten.getHausVonGrad(hausId));
		double bis = Trigo.grad(astrodaten.getHausBisGrad(hausId));

		// Stops at anzPlaneten, so table entries beyond that count are never tested.
		for (int planetId = 0; planetId < AspektariumCalculator.anzPlaneten; planetId++) {

			String planetName = Constants.planeten[planetId];
			// Gradlage des Planeten
			double gradPlanet = Trigo.grad(getGradPlanet(planetName) + dreiGradRegelOffset);

			if (Trigo.isBetween(gradPlanet, von, bis)) {
				list.add(planetName);
			}
		}
		return list;
	}

    // Für jedes Haus wird auch das erste Tkz in dem Haus ermittelt.
    public HousesPaintInfo getHousesPaintInfo() {
        HousesInfo hi = astrodaten.housesInfo;
        hi = astrodaten.housesInfo;
        HousesPaintInfo hpi = new HousesPaintInfo();
        // Fills slots 0 to HousesPaintInfo.anz - 1 with house bounds, the first sign after
        // sorting, and that sign's icon.
        for (int i=0;i<HousesPaintInfo.anz;i++) {
            hpi.gradVonAbs[i] = hi.getHouseVonGrad(i);
            hpi.gradBisAbs[i] = hi.getHouseBisAbs(i);
            List<Tupel> t = getTkzByHaus(i);
            // Requires at least one sign overlapping each house; an empty list would throw here.
            String tkz = t.get(0).name;

            hpi.tkz[i] = tkz;
            hpi.icon[i] = Tkz.icon[Tkz.getPosition(tkz)];
            double von = hi.getHouse(i);
            // Keeps the degree inside its 30-degree sign: a cusp at 47.5 gives 17.5.
            hpi.gradVon[i] = Trigo.grad(von) % 30.0;
            hpi.gradBis[i] = 0.0;
        }
        return hpi;
    }

    public double getPersonenalterWinkel(Date geburtsdatum, Date today) {
        int personAlter = Util.getDiffInYears(geburtsdatum, today);

        // Age is clamped to 0 to 84, twelve houses of seven years each.
        if (personAlter < 0) {
            personAlter = 0;
        }

        if (personAlter > 84) {
            personAlter = 84;
        }

        // Each seven-year block moves back one house from 12: age 30 gives house 8, and age 84
        // gives house 0.
        int house = 12 - personAlter/7;
        if (house > 12) {
            house = 12;
        }

        if (house < 0) {
            house = 0;
        }

        // The years inside the current block select one seventh of the house: age 30 leaves 2.
        int restJahre = personAlter % 7;

        double von = astrodaten.getHausVonGrad(house);
        double bis = astrodaten.getHausBisGrad(house);

        // A house that crosses 0 is unwrapped: from 350 to 20 becomes 350 to 380, a span of 30.
        if (von > bis) {
            bis += 360.0;
        }

        double winkelbereichHaus = Math.abs(bis-von);

        double winkelSchritte = winkelbereichHaus / 7.0;

        // Counts back from the house end: with that span, 2 remaining years give 380 - 8.57 =
        // 371.43, which is then passed to Trigo.grad.
        double winkel = Trigo.grad(bis - (winkelSchritte * restJahre));

        return winkel;
    }



}
