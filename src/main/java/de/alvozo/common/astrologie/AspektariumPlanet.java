/*
 * Holds one planet's data for an aspect table: number, name, icon, tkz name and icon, two angles,
 * a retrograde flag and two house numbers. The full constructor adds an offset to both angles and
 * passes each sum through Trigo.grad, keeping the offset in offsetIncluded. The shorter
 * constructor delegates with an offset of zero, so its angles also pass through Trigo.grad.
 */
package de.alvozo.common.astrologie;

import de.alvozo.client.gui.util.Resources;
import de.alvozo.common.core.Trigo;

public class AspektariumPlanet{

	public int nr;
    public String name;
    public Resources.ICON icon;
    public String tkzName;
	public Resources.ICON tkzIcon;
	public double winkelAbs;
    public double winkel;
    /**
     * Shift already added into winkelAbs and winkel, kept so callers can see what offset the
     * stored angles carry.
     */
    public double offsetIncluded;
    public boolean retrogradeDirection;
    public int hausNr;
    public int hausNr3Grad;
    
    
    /** 
     * @param offset
     * wird zu winkelAbs und winkel addiert!!
     */
	public AspektariumPlanet(int nr , String name , Resources.ICON icon, double offset, double winkelAbs, double winkel,
			boolean retrogradeDirection, String tkzName, Resources.ICON tkzIcon, int hausNr, int hausNr3Grad) {
		
		this.nr = nr;
		this.name = name;
		offsetIncluded = offset;
		this.winkelAbs = Trigo.grad(winkelAbs + offset);
		this.winkel = Trigo.grad(winkel + offset);
		this.icon = icon;
		this.retrogradeDirection = retrogradeDirection;
		this.tkzName = tkzName;
		this.tkzIcon = tkzIcon;
		this.hausNr = hausNr;
		this.hausNr3Grad = hausNr3Grad;
	}
	public AspektariumPlanet(int nr , String name , Resources.ICON icon, double winkelAbs, double winkel,
			boolean retrogradeDirection, String tkzName, Resources.ICON tkzIcon, int hausNr, int hausNr3Grad) {
		this(nr, name, icon,0.0,winkelAbs,winkel,retrogradeDirection,tkzName,tkzIcon,hausNr,hausNr3Grad);
	}
	public double getWinkel() {
		return winkel;
	}
	public double getWinkelAbs() {
		return winkelAbs;
	}
	
	public String getIconname(){
		// The local name shadows the field, so the planet's name is never touched; the result is
		// null without an icon, otherwise the icon's string form minus PLANET_ plus .png.
		String name =null;
		if(icon != null)
			name = icon.toString().replace( "PLANET_", "") + ".png";
		return name;
	}
	
	public String getTkzIconname(){
		String name = null;
		if(tkzIcon != null)
			name = tkzIcon.toString().replace( "TKZ_", "") + ".png";
		return name;
	}
	
	public String getName(){
			return name;
	}
	
	public String getTkzName(){
		return tkzName;
	}
	
	public void setTkzName(String tkzName) {
		this.tkzName = tkzName;
	}

}
