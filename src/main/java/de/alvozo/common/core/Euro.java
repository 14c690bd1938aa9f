/*
 * Rounded arithmetic on euro amounts held as doubles: the plain methods compute in double and
 * round through Util.euro, while the X variants compute in BigDecimal and round to two decimals
 * half up.
 */
package de.alvozo.common.core;

import java.math.BigDecimal;
import java.math.MathContext;

public class Euro {

	public static MathContext mc = new MathContext(1);

	public static double mul(double p1, double p2) {
		double result = p1 * p2;
		return Util.euro(result);
	}

	public static double div(double p1, double p2) {
		return Util.euro(p1 / p2);
	}

	public static double add(double p1, double p2) {
		return Util.euro(p1 + p2);
	}

	public static double sub(double p1, double p2) {
		return Util.euro(p1 - p2);
	}

	public static double proz(double p1, double p2) {
		// proz(200, 19) computes 38, the p2 percent share of p1.
		return Util.euro(p1 * p2 / 100);
	}

	public static double addProz(double p1, double p2) {
		// addProz(100, 19) adds 19 percent, giving 119 before rounding.
		return Util.euro(p1 * (100 + p2) / 100);
	}

	
	/**
	 * Multiplikation (auf Cent genaue Euro Berechnung) 
	 */
	public static double mulX(double p1, double p2) {
		// Double.toString gives the shortest decimal form, so 0.1 becomes exactly 0.1 rather than
		// its binary expansion.
		BigDecimal d1 = new BigDecimal(Double.toString(p1));
		BigDecimal d2 = new BigDecimal(Double.toString(p2));

		BigDecimal result = d1.multiply(d2);

		// 301,7 --> 301,70
		result = result.setScale(2, BigDecimal.ROUND_HALF_UP);

		return result.doubleValue();
	}

	/**
	 * Division (auf Cent genaue Euro Berechnung) 
	 */
	public static double divX(double p1, double p2) {
		BigDecimal d1 = new BigDecimal(Double.toString(p1));
		BigDecimal d2 = new BigDecimal(Double.toString(p2));

		// auf zwei Nachkommastellen dividieren, unabhängig von der Skala des Dividenden
		BigDecimal result = d1.divide(d2, 2, BigDecimal.ROUND_HALF_UP);

		result = result.setScale(2, BigDecimal.ROUND_HALF_UP);

		return result.doubleValue();
	}

	
}
