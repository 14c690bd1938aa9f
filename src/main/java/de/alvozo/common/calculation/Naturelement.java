/*
 * Accumulates the planets assigned to one element: each addPlanet stores the id, adds its value to
 * the running total and raises the count, so cnt matches the list size.
 */
package de.alvozo.common.calculation;

import java.util.ArrayList;
import java.util.List;

public class Naturelement
{
	String kuerzel;
	String name;
	int wert = 0;
	int cnt  = 0;
	
	List<Integer> planetIdList = new ArrayList<Integer>();

	public Naturelement(String kuerzel, String name)
	{
		this.kuerzel = kuerzel;
		this.name = name;
	}
	
	/**
	 * Fuegt einen Planeten hinzu und addiert seinen Wert.
	 * 
	 * @param planetId
	 * @param wert
	 */
	public void addPlanet(int planetId, int wert)
	{
		planetIdList.add(planetId);
		this.wert += wert;
		cnt++;
	}

	public String getKuerzel()
	{
		return kuerzel;
	}

	public String getName()
	{
		return name;
	}

	public int getWert()
	{
		return wert;
	}

	public int getCnt()
	{
		return cnt;
	}

	/**
	 * Returns the field list itself, so adding to it bypasses the wert and cnt totals.
	 */
	public List<Integer> getPlanetIdList()
	{
		return planetIdList;
	}
}
