/*
 * Turns degree values into text driven by a pattern, parses degree-minute-second strings, and
 * shifts angles so that a given ac sits at 180 before Trigo.grad. The short format variants all
 * route into format(double, String) with fixed patterns. In a pattern, p prints the sign name from
 * Tkz.name indexed by value/30; h, m and s print degrees, minutes and seconds; n or w print a
 * direction letter; and a leading + prints an explicit sign. Any other character is copied as is.
 */
package de.alvozo.common.astrologie;

import de.alvozo.common.core.Trigo;

public class FormatterGradzahlen{


	public static String format(double gesamtZahl){
		
		return format(gesamtZahl,"p h° m' s''");
	}

	public static String formatRelativeToTKz(double gesamtZahl){
		// The pattern has no p, so the value after % 30 is printed whole as the degrees within its
		// 30-degree sign.
		return format(Trigo.grad(gesamtZahl) % 30 ,"h° m' s''");
	}

	public static String formatAbsolute(double gesamtZahl){
		return format(Trigo.grad(gesamtZahl) ,"h° m' s''");
	}
	public static String formatOnlyTkz(double gesamtZahl){
		return format(Trigo.grad(gesamtZahl) ,"p");
	}

	/**
	 * Zeichen für Grad: °
	 * Zeichen für Minuten:„'“ Apostroph (Anführungszeichen englisch)
	 * Zeichen für Sekunden: „''“ zweimal Anführungszeichen englisch hochgestellt)
	 * 
	 * @param gesamtZahl
	 * @param pattern
	 * Standard für Graden,Tkz, Minuten ist "p h° m' s''"
	 * @return
	 */
	public static String format(double gesamtZahl, String pattern ){
		StringBuffer sb = new StringBuffer();
		String direct = "";
		String upattern = pattern.toLowerCase();
		
		// The + check is case-sensitive and runs on the original pattern; the + is then cut off so
		// the loop does not copy it.
		if(pattern.indexOf("+") == 0){
			if(gesamtZahl < 0){
				gesamtZahl = 0-gesamtZahl;
				sb.append("-");
			}else
				sb.append("+");
			
			pattern = pattern.substring(1);
		}else{
			// A direction letter stands in for a minus: W or O for a w, otherwise S or N for an n;
			// only when neither is present is p normalized here.
			if(upattern.indexOf("w") >= 0){
				if(gesamtZahl < 0){
					gesamtZahl = 0-gesamtZahl;
					direct = "W";
				}else
					direct = "O";
			}else{
				if(upattern.indexOf("n") >= 0){
					if(gesamtZahl < 0){
						gesamtZahl = 0-gesamtZahl;
						direct = "S";
					}else
						direct = "N";
				}else
					if(upattern.indexOf("p") >= 0)
						gesamtZahl = Trigo.grad(gesamtZahl);
			}
		}

		// Example with p: 75.5 gives d 2, r 15.5, h 15, m 30, s 0, printed as Tkz.name[2] 15° 30'
		// 00''. Without p, r stays 75.5 and h is 75.
		int d = (int)(gesamtZahl/30);

		double r ;//TODO das ist nicht ganz sauber. Man brauch das, wenn man eine Abs Zahl hat
		if(upattern.indexOf("p") == -1)
		  r = gesamtZahl ;
		else
			r = gesamtZahl % 30;
		int h = (int)(r);
		double dm = (r-h)*60;
		int m = (int)(dm);
		double ds = (dm-m)*60;
		int s = (int)(ds);

		// Without an s field, more than 30 seconds round the minutes up, and 60 minutes carry into
		// h.
		if(s > 30 && pattern.indexOf("s") == -1)
		{
			m++;
			if(m == 60){
				m = 0;
				h++;
			}
		}

		char[] pchars = pattern.toCharArray(); 
		for(int i=0;i<pchars.length;i++){
			char c = pchars[i];
			switch (c) {
			case 'p':
				sb.append(Tkz.name[d]);
				break;

			case 'h':
				sb.append(h);
				break;
			case 'm':
				if(m < 10)
					sb.append('0');
				sb.append(m);
				break;
			case 's':
				if(s < 10)
					sb.append('0');
				sb.append(s);
				break;

			case 'n':
			case 'w':
				sb.append(direct);
				break;
			
			// Upper-case N and W print the direction too, while upper-case P, H, M and S are
			// copied as plain text.
			case 'N':
			case 'W':
				sb.append(direct);
				break;

			default:
				sb.append(c);	
				break;
			}
		}
		return sb.toString();
	}
	
    public static double dmsLongitude2double(String latitudeString) {
    	return 0d;
    }

    public static double dms2double(String coordinateString) {
        String[] components = coordinateString.split("[^\\d\\w\\.]+");
        // The first three parts must be whole numbers and a fourth part must exist, or parsing
        // throws; 13° 24' 36'' W gives 13 + 0.4 + 0.01 = 13.41, then -13.41.
        int degrees = Integer.parseInt(components[0]);
        int minutes = Integer.parseInt(components[1]);
        int seconds = Integer.parseInt(components[2]);
        String direction = components[3];
        double decimalDegrees = degrees + minutes / 60.0 + seconds / 3600.0;			
        
        if((coordinateString.endsWith("W") || coordinateString.endsWith("O")) && (direction.equals("W"))) {
                decimalDegrees = -decimalDegrees;
        }
        if((coordinateString.endsWith("N") || coordinateString.endsWith("S")) && (direction.equals("S"))) {
                decimalDegrees = -decimalDegrees;
        }
        return decimalDegrees;
}


	public static double transfer(double gesamtZahl,double ac){
		return Trigo.grad(gesamtZahl - ac + 180D);
	}
	public static double undoTransfer(double gesamtZahl,double ac){
		return Trigo.grad(gesamtZahl + ac - 180D);
	}

	/**
	 * @param gesamtZahl
	 * @param ac
	 * @param alphareverse  zusätzlicher Versatz
	 * @return
	 * Die Transferzahl, die ausgeMalt wird
	 */
	public static double transfer(double gesamtZahl,double ac,double alphareverse){
		return Trigo.grad(gesamtZahl - ac + 180D + alphareverse);
	}



}
