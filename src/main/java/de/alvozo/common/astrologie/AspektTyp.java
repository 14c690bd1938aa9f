/*
 * Enumerates aspect kinds, each carrying its angle in degrees, a short name, a long name and an
 * icon; empty has no icon. getAspekt maps ids 0 to 6 to the constants in declaration order, getAll
 * returns the six real aspects without empty, and getAspektTyp finds a constant by short or long
 * name. Enum constants are single shared instances, so setLangname and the public fields change
 * them for every user.
 */
package de.alvozo.common.astrologie;

import de.alvozo.client.gui.util.Resources;
import de.alvozo.common.core.Util;

public enum AspektTyp{
	empty			( 0.0,   ""		, ""		,    null), 

	konjunktion		( 0.0  , "konj"	, "Konjunktion" ,Resources.ICON.ASPEKT_KONJUNKTION), 

	sextil			(60.0  , "sext"	, "Sextil"	,Resources.ICON.ASPEKT_SEXTIL), 
	quadrat			(90.0  , "quad"	, "Quadrat"	,Resources.ICON.ASPEKT_QUADRAT), 
	trigon			(120.0 , "tri"	, "Trigon"	,Resources.ICON.ASPEKT_TRIGON), 
	opposition		(180.0 , "opo"	, "Opposition"	,Resources.ICON.ASPEKT_OPPOSITION), 
	quinkunx		(150.0 , "qui"	, "Quinkunx"	,Resources.ICON.ASPEKT_QUINKUNX)
	;


	public double winkelbeziehung;
	public String name;
	public String langname;
	public Resources.ICON icon;
	
	private AspektTyp(double winkelbeziehung, String name,String langname, Resources.ICON icon){
		this.winkelbeziehung = winkelbeziehung;
		this.name = name;
		this.langname = langname;
		this.icon= icon;
	}

	public static AspektTyp[] getAll(){
		// Builds a new array on each call, so callers may change it freely; empty is left out.
		return new AspektTyp[]{konjunktion ,	
				sextil		, 
				quadrat		, 
				trigon		, 
				opposition	, 
				quinkunx	};
	}

	public static AspektTyp getAspekt(int id){
		switch (id) {
		case 0: return AspektTyp.empty;
		case 1: return AspektTyp.konjunktion;
		case 2: return AspektTyp.sextil;
		case 3: return AspektTyp.quadrat; 
		case 4: return AspektTyp.trigon; 
		case 5: return AspektTyp.opposition; 
		case 6: return AspektTyp.quinkunx; 

		default:
			return null;
		}
	}
	
	public String getName(){
		return name;
	}
	
	public Resources.ICON getIcon() {
		return icon;
	}
	
	/**
	 * Needs a non-null icon, so it is not for empty; an icon whose string form is ASPEKT_X yields
	 * X.png.
	 */
	public String getIconname(){
		return icon.toString().replace( "ASPEKT_", "") + ".png";
	}
	
	public String getLangname(){
		return langname;
	}
	
	public void setLangname(String langname) {
		this.langname = langname;
	}
	
	public static AspektTyp getAspektTyp(String name) {
		// Scans in declaration order and returns the first constant whose short or long name
		// matches, or null if none does.
		for(AspektTyp aspektTyp : AspektTyp.values()) {
			if(Util.equals(aspektTyp.name, name) || Util.equals(aspektTyp.langname, name)) {
				return aspektTyp;
			}
		}
		return null;
	}

}
