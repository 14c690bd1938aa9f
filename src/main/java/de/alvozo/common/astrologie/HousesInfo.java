/*
 * Keeps a chart's house cusps as given, plus ac and mc, and derives shifted start and end angles
 * per house through FormatterGradzahlen.transfer, which puts ac at 180. The arrays have 13 slots,
 * used from index 1 to 12. Only the cusp constructor computes the derived values; the setters
 * store what they get without recomputing anything. The getters hand out the internal arrays, so
 * changes made by callers show up here.
 */
package de.alvozo.common.astrologie;

import de.alvozo.common.core.Converter;

public class HousesInfo {
	
	public static int anz =13;
	
	// relativ Houses
	public double[] houseVonRel= new double[anz];

	private double ac;
	private double mc;
	
	private double acAbs;
	private double mcAbs;
	// absolute, d.h. von 0-360 Grad
	public double[] houseVonAbs= new double[anz];
	public double[] houseBisAbs= new double[anz];
	
	public HousesInfo(){}

	public HousesInfo(double[] cusp, double ac,double mc) {
		// Stores the caller's array itself in place of the default one; it must hold indices up to
		// 12.
		this.houseVonRel = cusp;
		this.ac = ac;
		this.mc = mc;
		
		acAbs =FormatterGradzahlen.transfer(ac,ac);
		mcAbs =FormatterGradzahlen.transfer(mc,ac);
		
		// House 1's start and house 12's end are pinned at -180 and 180; the loop below lifts -180
		// by 360, so both end at 180.
		houseVonAbs[1] = -180;
		houseBisAbs[12]= 180;
		// Each cusp from 2 to 12 closes the previous house and opens its own, so neighbouring
		// houses share one border value.
		for(int i=2;i<=12;i++){
			double reverse = FormatterGradzahlen.transfer(houseVonRel[i], ac);
			houseBisAbs[i-1]=reverse;
			houseVonAbs[i]=reverse;
		}
		for(int i=1;i<=12;i++){
			if(houseVonAbs[i]<0)
				houseVonAbs[i] = houseVonAbs[i] + 360;
			if(houseBisAbs[i]<0)
				houseBisAbs[i] = houseBisAbs[i] + 360;
		}
	}




	
	public String toString(int houseIndex,boolean relativeToTkz,double ac ){
		double alpha = houseVonRel[houseIndex];
		String s =  Converter.intToLeading0String(houseIndex, 2)+". Haus\t";
		if(relativeToTkz){
			s+=FormatterGradzahlen.format(alpha);
			// Uses the ac parameter, not the stored field.
			s+="\t( "+ FormatterGradzahlen.formatAbsolute(FormatterGradzahlen.transfer(alpha,ac)) +" )"; 
		}
		else{
			s+=FormatterGradzahlen.format(alpha );
		}
		return s;
	}

	
	

	public double getHouse(int houseIndex){
		return houseVonRel[houseIndex];
	}
	public double getAc() {
		return ac;
	}
	public double getMc() {
		return mc;
	}
	public double[] getHouseVonGrad() {
		return houseVonAbs;
	}
	public double getHouseVonGrad(int idx) { return houseVonAbs[idx]; }
	
	public double getHouseVonAbs(int idx) { return houseVonAbs[idx]; }
	
	public void setHouseVonGrad(int idx, double value) {  houseVonAbs[idx] = value; }
	public double[] getHouseBisAbs() {
		return houseBisAbs;
	}
	
	public double getHouseBisAbs(int idx) { return houseBisAbs[idx]; }
	
	public void setHouseBisGrad(int idx, double value) {  houseBisAbs[idx] = value; }

	public double[] getHousesVonRel() {
		return houseVonRel;
	}
	

	public void setHousesVonRel(double[] relativeHouses) {
		this.houseVonRel = relativeHouses;
	}


	public void setAc(double ac) {
		this.ac = ac;
	}


	public void setMc(double mc) {
		this.mc = mc;
	}


	public void setHouseVonAbs(double[] absoluteHousesStart) {
		this.houseVonAbs = absoluteHousesStart;
	}


	public void setHouseBisAbs(double[] absoluteHousesEnd) {
		this.houseBisAbs = absoluteHousesEnd;
	}

	
	public double getAcAbs() {
		return acAbs;
	}




	public double getMcAbs() {
		return mcAbs;
	}




	public double[] getHouseVonRel() {
		return houseVonRel;
	}




	public double[] getHouseVonAbs() {
		return houseVonAbs;
	}




	public void setAcAbs(double acAbs) {
		this.acAbs = acAbs;
	}




	public void setMcAbs(double mcAbs) {
		this.mcAbs = mcAbs;
	}




	public void setHouseVonRel(double[] houseVonRel) {
		this.houseVonRel = houseVonRel;
	}

	
}
