/*
 * Keeps, per house, a sign text, an icon and relative and absolute start and end degrees in
 * 13-slot arrays indexed by house number.
 */
package de.alvozo.common.astrologie;

import de.alvozo.client.gui.util.Resources;

/** Info enthält die Hausinformation die zum Zeichnen notwendig ist
*/
public class HousesPaintInfo {
	
	public static int anz =13;

	public String[] tkz = new String[anz];

	public Resources.ICON[] icon= new Resources.ICON[anz];

	public double[] gradVon= new double[anz];
	public double[] gradBis= new double[anz];
	public double[] gradVonAbs= new double[anz];
	public double[] gradBisAbs= new double[anz];
	
  public String getTkzIconname(int i){
  	String name = null;
  	// Null when the array or the slot is empty; otherwise the icon's string form minus TKZ_ plus
  	// .png.
  	if(icon != null && icon[i] != null)
  		name = icon[i].toString().replace( "TKZ_", "") + ".png";
  	return name;
  }
	
}
