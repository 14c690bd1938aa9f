package de.alvozo.common.core;

/**
 * Trigonometrische Funktionen zur Vereinfachung von Aspektberechnung
 * 
 *
 */



public class Trigo{
	
	
	
	/**
	 * Checks if a position is between two angular positions, taking into account Grad(360)->Grad(0) transitions
	 * 
	 * @param winkel
	 * @param von
	 * @param bis
	 * @return
	 */
	public static boolean isBetween(double winkel,double von,double bis){
		// Both ends are inclusive. When von > bis the range wraps past 0: isBetween(5,350,10) is
		// true. Inputs are not normalized.
		if (von<=bis){
			if (winkel>=von && winkel<=bis) return true;
		} else {
			if (winkel>=von || winkel<=bis) return true;
		}
		return false;
	}

	
	
	public static double grad(double grad){
		// Java % keeps the dividend's sign: -30 % 360 = -30, then +360 gives 330. The result lies
		// in 0 to under 360.
		grad=grad%360;
		if (grad<0) grad+=360;

		return grad;
	}
	
	
	/**
	 * calculates the degree disparity for the positions in the range 0-180
	 * 
	 * @param grad1
	 * @param grad2
	 * @return
	 */
	public static double alphaDiff(double grad1,double grad2){
		double alphaDiff=Math.abs(grad(grad1)-grad(grad2)); //get value of |grad1-grad2| and adjust for 0-degree crossing
		// Takes the shorter way round: 350 and 10 differ by 340, which becomes 20.
		if (alphaDiff>180) alphaDiff=360-alphaDiff;
		return alphaDiff;
	}
	
	
	
	/**
	 * Mittelwert von Winkelangaben (planar)
	 * Methode ist originell
	 * Winkelangaben in Radian!
	 * 
	 * @param alpha
	 * @return
	 */
	public static double average(double ... alpha){
		// An empty argument list reaches alpha[0] and throws ArrayIndexOutOfBoundsException.
		// Exactly opposite angles return the first argument.
		double x=0;
		double y=0;
		double ret=0;
		
		for (int i=0;i<alpha.length;i++){
			x+=Math.cos(alpha[i]);
			y+=Math.sin(alpha[i]);
		}
		
		//schneide alle Nachkommastellen ab, weil sonst verbleibende alpha-Differenzen
		//die Reihenfolge der übertragenen Winkel entscheidend machen- Rundungseffekte
		x=Util.round(x,-10000);
		y=Util.round(y,-10000);
		
		//Rundungseffekte: Vermeidung von -0
		if (x==-0) x=0;
		// atan2(-0.0,-1) gives -π and atan2(0.0,-1) gives π, so the sign of zero would change the
		// result.
		if (y==-0) y=0;
		
		
		//Durchschnitt von Gegensätzen nicht mathematisch definiert
		if (x==0 && y==0) return alpha[0];
		
		//Mache Lösung - atan2- wegen Quadranten wahrscheinlich unvermeidbar
		ret=Math.atan2(y,x);
		
		// atan2 returns a value in -π to π.
		return ret;
	}

	/**
	 * Mittelwert von Winkelangaben (planar)
	 * Winkelangaben in Grad, Ergebnis im Bereich 0-360
	 * 
	 * @param grad
	 * @return
	 */
	public static double averageGrad(double ...grad){
		//umrechnen
		double[] alpha=new double[grad.length];
		for (int i=0;i<alpha.length;i++) alpha[i]=grad2alpha(grad[i]);

		double ret=average(alpha);

		// grad() maps negative results into 0-360. For example, averageGrad(350,10) gives 0.
		return grad(alpha2grad(ret));
	}
	
	
	public static double grad2alpha(double grad){
		return (double)grad/360.0*2.0*Math.PI;
	}

	public static double alpha2grad(double alpha){
		return alpha*360.0/2.0/Math.PI;
	}
	
	
	
	/**
	 * Gibt eine Diagonale in gerundeten Pixeln zurück
	 * 
	 * @param size
	 * @return
	 */
	public static int getDiagonale(int size){
		// Int arithmetic: 2*size*size overflows from size 32768. size 100 gives
		// sqrt(20000)=141.42, which rounds to 141.
		return (int)Math.round(Math.sqrt(size*size+size*size));
	}
	
	
	
}
