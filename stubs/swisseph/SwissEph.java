/*
 * Stand-in fuer swisseph.SwissEph aus der Swiss Ephemeris fuer Java (Astrodienst / Thomas Mack), die kein Paket-Register
 * anbietet: nur swe_calc_ut (Sonne, Mond, Merkur bis Pluto, Chiron, mittlerer Mondknoten) und swe_houses (Placidus),
 * so weit de.alvozo.common.astrologie.Calculator sie aufruft.
 *
 * GERINGE GENAUIGKEIT: statt der Ephemeridendateien wird aus veroeffentlichten Bahnelementen und Reihen gerechnet
 * (Fehler bis zu einigen Zehntel Grad, Chiron fern von 2000 auch mehr; UT wird wie TT behandelt):
 * - Planeten und Erde: Kepler-Bahnelemente mit linearen Raten (E. M. Standish, JPL, "Keplerian Elements for Approximate
 *   Positions of the Major Planets", Tabelle 1, Ekliptik J2000, gedacht fuer 1800-2050), heliozentrisch -> geozentrisch,
 *   Lichtzeit und Aberration durch Planet und Erde zur Zeit t - Lichtzeit
 * - Chiron: gerundete oskulierende Bahnelemente um 2000 (Perihel 14.2.1996)
 * - Mond: gekuerzte Reihe nach J. Meeus, Astronomical Algorithms, Kap. 47; mittlerer Knoten ebenda
 * - Praezession J2000 -> Datum nur in der Laenge, Nutation nur mit den Hauptgliedern (Meeus Kap. 22)
 * - Geschwindigkeiten (pro Tag) durch numerische Differenz; der Schalter iflag wird nicht ausgewertet
 * - Haeuser nur Placidus ('P'), fuer andere Systeme ERR; nicht jenseits der Polarkreise
 */
package swisseph;

public class SwissEph {

	/** Schrittweite in Tagen fuer die numerische Geschwindigkeit */
	private static final double DT = 0.05;

	/** Lichtzeit fuer 1 AE in Tagen */
	private static final double LICHTZEIT_AE = 0.0057755183;

	private static final double AE_KM = 149597870.7;

	/** Kennung der Erde (Erde-Mond-Schwerpunkt) in ELEMENTE */
	private static final int ERDE = 0;

	/**
	 * Bahnelemente, Ekliptik und Aequinoktium J2000: a [AE], e, i, mittlere Laenge L, Laenge des Perihels, Laenge des
	 * aufsteigenden Knotens [Grad], danach dieselben Groessen als Aenderung pro julianischem Jahrhundert.
	 * Index wie SE_SUN .. SE_PLUTO (0 = Erde statt Sonne), SE_CHIRON.
	 */
	private static final double[][] ELEMENTE = new double[16][];
	static {
		ELEMENTE[ERDE] = new double[] { 1.00000261, 0.01671123, -0.00001531, 100.46457166, 102.93768193, 0.0,
				0.00000562, -0.00004392, -0.01294668, 35999.37244981, 0.32327364, 0.0 };
		ELEMENTE[SweConst.SE_MERCURY] = new double[] { 0.38709927, 0.20563593, 7.00497902, 252.25032350, 77.45779628, 48.33076593,
				0.00000037, 0.00001906, -0.00594749, 149472.67411175, 0.16047689, -0.12534081 };
		ELEMENTE[SweConst.SE_VENUS] = new double[] { 0.72333566, 0.00677672, 3.39467605, 181.97909950, 131.60246718, 76.67984255,
				0.00000390, -0.00004107, -0.00078890, 58517.81538729, 0.00268329, -0.27769418 };
		ELEMENTE[SweConst.SE_MARS] = new double[] { 1.52371034, 0.09339410, 1.84969142, -4.55343205, -23.94362959, 49.55953891,
				0.00001847, 0.00007882, -0.00813131, 19140.30268499, 0.44441088, -0.29257343 };
		ELEMENTE[SweConst.SE_JUPITER] = new double[] { 5.20288700, 0.04838624, 1.30439695, 34.39644051, 14.72847983, 100.47390909,
				-0.00011607, -0.00013253, -0.00183714, 3034.74612775, 0.21252668, 0.20469106 };
		ELEMENTE[SweConst.SE_SATURN] = new double[] { 9.53667594, 0.05386179, 2.48599187, 49.95424423, 92.59887831, 113.66242448,
				-0.00125060, -0.00050991, 0.00193609, 1222.49362201, -0.41897216, -0.28867794 };
		ELEMENTE[SweConst.SE_URANUS] = new double[] { 19.18916464, 0.04725744, 0.77263783, 313.23810451, 170.95427630, 74.01692503,
				-0.00196176, -0.00004397, -0.00242939, 428.48202785, 0.40805281, 0.04240589 };
		ELEMENTE[SweConst.SE_NEPTUNE] = new double[] { 30.06992276, 0.00859048, 1.77004347, -55.12002969, 44.96476227, 131.78422574,
				0.00026291, 0.00005105, 0.00035372, 218.45945325, -0.32241464, -0.00508664 };
		ELEMENTE[SweConst.SE_PLUTO] = new double[] { 39.48211675, 0.24882730, 17.14001206, 238.92903833, 224.06891629, 110.30393684,
				-0.00031596, 0.00005170, 0.00004818, 145.20780515, -0.04062942, -0.01183482 };
		// a = 13.6481, e = 0.3819, i = 6.931, Knoten 209.379, Perihelabstand vom Knoten 339.255, Perihel JD 2450127.5;
		// L(J2000) = Perihellaenge + n * (2451545 - 2450127.5), n = 0.9856076686 / a^1.5 Grad pro Tag
		ELEMENTE[SweConst.SE_CHIRON] = new double[] { 13.6481, 0.3819, 6.931, 216.34287, 188.634, 209.379,
				0, 0, 0, 713.97993, 0, 0 };
	}

	/**
	 * Mond: Argumente D, M, M', F und Koeffizienten fuer Laenge [1e-6 Grad] und Entfernung [m] (Meeus Tab. 47.A, gekuerzt).
	 */
	private static final int[][] MOND_LR = {
			{ 0, 0, 1, 0, 6288774, -20905355 }, { 2, 0, -1, 0, 1274027, -3699111 }, { 2, 0, 0, 0, 658314, -2955968 },
			{ 0, 0, 2, 0, 213618, -569925 }, { 0, 1, 0, 0, -185116, 48888 }, { 0, 0, 0, 2, -114332, -3149 },
			{ 2, 0, -2, 0, 58793, 246158 }, { 2, -1, -1, 0, 57066, -152138 }, { 2, 0, 1, 0, 53322, -170733 },
			{ 2, -1, 0, 0, 45758, -204586 }, { 0, 1, -1, 0, -40923, -129620 }, { 1, 0, 0, 0, -34720, 108743 },
			{ 0, 1, 1, 0, -30383, 104755 }, { 2, 0, 0, -2, 15327, 10321 }, { 0, 0, 1, 2, -12528, 0 },
			{ 0, 0, 1, -2, 10980, 79661 }, { 4, 0, -1, 0, 10675, -34782 }, { 0, 0, 3, 0, 10034, -23210 },
			{ 4, 0, -2, 0, 8548, -21636 }, { 2, 1, -1, 0, -7888, 24208 }, { 2, 1, 0, 0, -6766, 30824 },
			{ 1, 0, -1, 0, -5163, -8379 }, { 1, 1, 0, 0, 4987, -16675 }, { 2, -1, 1, 0, 4036, -12831 },
			{ 2, 0, 2, 0, 3994, -10445 }, { 4, 0, 0, 0, 3861, -11650 }, { 2, 0, -3, 0, 3665, 14403 },
			{ 0, 1, -2, 0, -2689, -7003 }, { 2, 0, -1, 2, -2602, 0 }, { 2, -1, -2, 0, 2390, 10056 },
			{ 1, 0, 1, 0, -2348, 6322 }, { 2, -2, 0, 0, 2236, -9884 }, { 0, 1, 2, 0, -2120, 5751 },
			{ 0, 2, 0, 0, -2069, 0 } };

	/** Mond: Argumente D, M, M', F und Koeffizienten fuer die Breite [1e-6 Grad] (Meeus Tab. 47.B, gekuerzt). */
	private static final int[][] MOND_B = {
			{ 0, 0, 0, 1, 5128122 }, { 0, 0, 1, 1, 280602 }, { 0, 0, 1, -1, 277693 }, { 2, 0, 0, -1, 173237 },
			{ 2, 0, -1, 1, 55413 }, { 2, 0, -1, -1, 46271 }, { 2, 0, 0, 1, 32573 }, { 0, 0, 2, 1, 17198 },
			{ 2, 0, 1, -1, 9266 }, { 0, 0, 2, -1, 8822 }, { 2, -1, 0, -1, 8216 }, { 2, 0, -2, -1, 4324 },
			{ 2, 0, 1, 1, 4200 }, { 2, 1, 0, -1, -3359 }, { 2, -1, -1, 1, 2463 }, { 2, -1, 0, 1, 2211 },
			{ 2, -1, -1, -1, 2065 }, { 0, 1, -1, -1, -1870 }, { 4, 0, -1, -1, 1828 }, { 0, 1, 0, 1, -1794 },
			{ 0, 0, 0, 3, -1749 }, { 0, 1, -1, 1, -1565 }, { 1, 0, 0, 1, -1491 }, { 0, 1, 1, 1, -1475 },
			{ 0, 1, 1, -1, -1410 }, { 0, 1, 0, -1, -1344 }, { 1, 0, 0, -1, -1335 } };

	public SwissEph() {
	}

	/**
	 * Geozentrische, scheinbare ekliptikale Position zum Aequinoktium des Datums.
	 *
	 * @param tjd_ut Julianisches Datum (UT)
	 * @param ipl    Planet (SweConst.SE_...)
	 * @param iflag  Schalter (hier nicht ausgewertet, Geschwindigkeiten werden immer gerechnet)
	 * @param xx     Ergebnis: Laenge, Breite [Grad], Entfernung [AE], deren Geschwindigkeiten pro Tag
	 * @param serr   Fehlertext
	 * @return iflag oder SweConst.ERR
	 */
	public int swe_calc_ut(double tjd_ut, int ipl, int iflag, double[] xx, StringBuffer serr) {
		if (ipl != SweConst.SE_SUN && ipl != SweConst.SE_MOON && ipl != SweConst.SE_MEAN_NODE
				&& (ipl >= ELEMENTE.length || ELEMENTE[ipl] == null)) {
			serr.append("Planet ").append(ipl).append(" wird nicht berechnet");
			return SweConst.ERR;
		}
		double[] p = position(tjd_ut, ipl);
		double[] vor = position(tjd_ut - DT, ipl);
		double[] nach = position(tjd_ut + DT, ipl);
		xx[0] = p[0];
		xx[1] = p[1];
		xx[2] = p[2];
		xx[3] = winkel180(nach[0] - vor[0]) / (2 * DT);
		xx[4] = (nach[1] - vor[1]) / (2 * DT);
		xx[5] = (nach[2] - vor[2]) / (2 * DT);
		return iflag;
	}

	/**
	 * Haeuserspitzen nach Placidus.
	 *
	 * @param tjd_ut Julianisches Datum (UT)
	 * @param iflag  Schalter (nicht ausgewertet)
	 * @param geolat geographische Breite (Nord positiv)
	 * @param geolon geographische Laenge (Ost positiv)
	 * @param hsys   Haeusersystem, nur 'P'
	 * @param cusp   Ergebnis: Haeuserspitzen cusp[1..12]
	 * @param ascmc  Ergebnis: ascmc[0] Aszendent, ascmc[1] MC, ascmc[2] ARMC
	 * @return SweConst.OK oder SweConst.ERR
	 */
	public int swe_houses(double tjd_ut, int iflag, double geolat, double geolon, int hsys, double[] cusp, double[] ascmc) {
		if (hsys != 'P') {
			return SweConst.ERR;
		}
		double t = (tjd_ut - 2451545.0) / 36525.0;
		double[] nut = nutation(t);
		double eps = Math.toRadians(schiefe(t) + nut[1]);
		double gmst = 280.46061837 + 360.98564736629 * (tjd_ut - 2451545.0) + 0.000387933 * t * t - t * t * t / 38710000.0;
		double armc = grad(gmst + geolon + nut[0] * Math.cos(eps));
		double phi = Math.toRadians(geolat);
		double ramc = Math.toRadians(armc);

		double mc = grad(Math.toDegrees(Math.atan2(Math.sin(ramc), Math.cos(ramc) * Math.cos(eps))));
		double asc = grad(Math.toDegrees(Math.atan2(Math.cos(ramc),
				-(Math.sin(eps) * Math.tan(phi) + Math.cos(eps) * Math.sin(ramc)))));

		cusp[10] = mc;
		cusp[1] = asc;
		// Spitze liegt bei dem Bruchteil ihres eigenen Tag- bzw. Nachtbogens, Stundenwinkel ostwaerts vom MC
		cusp[11] = placidus(armc, 0, 1.0 / 3.0, phi, eps);
		cusp[12] = placidus(armc, 0, 2.0 / 3.0, phi, eps);
		cusp[2] = placidus(armc, 60, 2.0 / 3.0, phi, eps);
		cusp[3] = placidus(armc, 120, 1.0 / 3.0, phi, eps);
		for (int i = 4; i <= 9; i++) {
			cusp[i] = grad(cusp[i < 7 ? i + 6 : i - 6] + 180);
		}
		ascmc[0] = asc;
		ascmc[1] = mc;
		ascmc[2] = armc;
		return SweConst.OK;
	}

	/**
	 * Placidus-Spitze: Rektaszension = ARMC + konstant + anteil * Tagbogen(Deklination der Spitze), iteriert.
	 */
	private static double placidus(double armc, double konstant, double anteil, double phi, double eps) {
		double lambda = 0;
		double delta = 0;
		for (int i = 0; i < 50; i++) {
			double halbbogen = Math.toDegrees(Math.acos(-Math.tan(phi) * Math.tan(delta)));
			double ra = Math.toRadians(armc + konstant + anteil * halbbogen);
			lambda = Math.atan2(Math.sin(ra), Math.cos(ra) * Math.cos(eps));
			delta = Math.asin(Math.sin(eps) * Math.sin(lambda));
		}
		return grad(Math.toDegrees(lambda));
	}

	/**
	 * @return Laenge, Breite [Grad], Entfernung [AE]
	 */
	private static double[] position(double jd, int ipl) {
		double t = (jd - 2451545.0) / 36525.0;
		double dpsi = nutation(t)[0];
		if (ipl == SweConst.SE_MOON) {
			double[] m = mond(t);
			return new double[] { grad(m[0] + dpsi), m[1], m[2] };
		}
		if (ipl == SweConst.SE_MEAN_NODE) {
			double knoten = 125.0445479 - 1934.1362891 * t + 0.0020754 * t * t + t * t * t / 467441.0;
			return new double[] { grad(knoten + dpsi), 0, 384400.0 / AE_KM };
		}
		// Lichtzeit und Aberration: Planet und Erde zur Zeit jd - Lichtzeit
		double[] g = geozentrisch(jd, ipl);
		double tau = betrag(g) * LICHTZEIT_AE;
		g = geozentrisch(jd - tau, ipl);
		double praezession = (5029.0966 * t + 1.11113 * t * t) / 3600.0;
		double laenge = Math.toDegrees(Math.atan2(g[1], g[0]));
		double breite = Math.toDegrees(Math.atan2(g[2], Math.hypot(g[0], g[1])));
		return new double[] { grad(laenge + praezession + dpsi), breite, betrag(g) };
	}

	/** geozentrischer Ortsvektor (Ekliptik J2000) in AE */
	private static double[] geozentrisch(double jd, int ipl) {
		double[] erde = heliozentrisch(jd, ELEMENTE[ERDE]);
		double[] planet = ipl == SweConst.SE_SUN ? new double[3] : heliozentrisch(jd, ELEMENTE[ipl]);
		return new double[] { planet[0] - erde[0], planet[1] - erde[1], planet[2] - erde[2] };
	}

	/** heliozentrischer Ortsvektor (Ekliptik J2000) in AE aus den Kepler-Elementen */
	private static double[] heliozentrisch(double jd, double[] el) {
		double t = (jd - 2451545.0) / 36525.0;
		double a = el[0] + el[6] * t;
		double e = el[1] + el[7] * t;
		double i = Math.toRadians(el[2] + el[8] * t);
		double l = el[3] + el[9] * t;
		double peri = el[4] + el[10] * t;
		double knoten = el[5] + el[11] * t;
		double w = Math.toRadians(peri - knoten);
		double o = Math.toRadians(knoten);

		// Kepler-Gleichung E - e sin E = M (Newton)
		double m = Math.toRadians(grad(l - peri));
		double ea = m;
		for (int k = 0; k < 20; k++) {
			ea = ea - (ea - e * Math.sin(ea) - m) / (1 - e * Math.cos(ea));
		}
		double x = a * (Math.cos(ea) - e);
		double y = a * Math.sqrt(1 - e * e) * Math.sin(ea);

		double cw = Math.cos(w), sw = Math.sin(w), co = Math.cos(o), so = Math.sin(o), ci = Math.cos(i), si = Math.sin(i);
		return new double[] {
				(cw * co - sw * so * ci) * x + (-sw * co - cw * so * ci) * y,
				(cw * so + sw * co * ci) * x + (-sw * so + cw * co * ci) * y,
				sw * si * x + cw * si * y };
	}

	/**
	 * Mond nach Meeus Kap. 47 (mittleres Aequinoktium des Datums).
	 *
	 * @return Laenge, Breite [Grad], Entfernung [AE]
	 */
	private static double[] mond(double t) {
		double l1 = 218.3164477 + 481267.88123421 * t - 0.0015786 * t * t + t * t * t / 538841.0;
		double d = 297.8501921 + 445267.1114034 * t - 0.0018819 * t * t + t * t * t / 545868.0;
		double m = 357.5291092 + 35999.0502909 * t - 0.0001536 * t * t;
		double m1 = 134.9633964 + 477198.8675055 * t + 0.0087414 * t * t + t * t * t / 69699.0;
		double f = 93.2720950 + 483202.0175233 * t - 0.0036539 * t * t;
		double a1 = 119.75 + 131.849 * t;
		double a2 = 53.09 + 479264.290 * t;
		double a3 = 313.45 + 481266.484 * t;
		double ex = 1 - 0.002516 * t - 0.0000074 * t * t;

		double sl = 3958 * sin(a1) + 1962 * sin(l1 - f) + 318 * sin(a2);
		double sr = 0;
		for (int[] z : MOND_LR) {
			double arg = z[0] * d + z[1] * m + z[2] * m1 + z[3] * f;
			double fe = Math.pow(ex, Math.abs(z[1]));
			sl += z[4] * fe * sin(arg);
			sr += z[5] * fe * Math.cos(Math.toRadians(arg));
		}
		double sb = -2235 * sin(l1) + 382 * sin(a3) + 175 * sin(a1 - f) + 175 * sin(a1 + f) + 127 * sin(l1 - m1) - 115 * sin(l1 + m1);
		for (int[] z : MOND_B) {
			sb += z[4] * Math.pow(ex, Math.abs(z[1])) * sin(z[0] * d + z[1] * m + z[2] * m1 + z[3] * f);
		}
		return new double[] { grad(l1 + sl / 1e6), sb / 1e6, (385000.56 + sr / 1000.0) / AE_KM };
	}

	/**
	 * Nutation, Hauptglieder (Meeus Kap. 22).
	 *
	 * @return Nutation in Laenge und in Schiefe [Grad]
	 */
	private static double[] nutation(double t) {
		double omega = 125.04452 - 1934.136261 * t;
		double ls = 280.4665 + 36000.7698 * t;
		double lm = 218.3165 + 481267.8813 * t;
		double dpsi = -17.20 * sin(omega) - 1.32 * sin(2 * ls) - 0.23 * sin(2 * lm) + 0.21 * sin(2 * omega);
		double deps = 9.20 * cos(omega) + 0.57 * cos(2 * ls) + 0.10 * cos(2 * lm) - 0.09 * cos(2 * omega);
		return new double[] { dpsi / 3600.0, deps / 3600.0 };
	}

	/** mittlere Schiefe der Ekliptik [Grad] */
	private static double schiefe(double t) {
		return 23.4392911 - (46.8150 * t + 0.00059 * t * t - 0.001813 * t * t * t) / 3600.0;
	}

	private static double sin(double grad) {
		return Math.sin(Math.toRadians(grad));
	}

	private static double cos(double grad) {
		return Math.cos(Math.toRadians(grad));
	}

	private static double betrag(double[] v) {
		return Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
	}

	private static double grad(double g) {
		g = g % 360;
		return g < 0 ? g + 360 : g;
	}

	private static double winkel180(double g) {
		g = grad(g);
		return g > 180 ? g - 360 : g;
	}
}
