/*
 * Holds one table column's title, width and SWT alignment. Its static helpers flatten an array of
 * these into the parallel name, width and alignment arrays that table controllers assign to their
 * base class.
 */
package de.alvozo.client.gui.tiles.table;

import org.eclipse.swt.SWT;

public class ColDef
{
	String name;
	int width;
	int allignment;

	public ColDef(String name, int width, int allignment)
	{
		this.name = name;
		this.width = width;
		this.allignment = allignment;
	}

	/**
	 * Width stays 0, the int default, as it does with the one-argument constructor.
	 */
	public ColDef(String name, int allignment)
	{
		this.name = name;
		this.allignment = allignment;
	}

	/**
	 * Alignment defaults to SWT.LEFT and width stays 0.
	 */
	public ColDef(String name)
	{
		this.name = name;
		this.allignment = SWT.LEFT;
	}

	/**
	 * Result position i matches colDefArray position i. An empty input gives an empty array, and a
	 * null array or null element throws NullPointerException. The width and alignment helpers
	 * below behave the same way.
	 */
	static public String[] getColumnNameArray(ColDef[] colDefArray)
	{
		String[] rc = new String[colDefArray.length];

		for (int i = 0; i < colDefArray.length; i++)
		{
			rc[i] = colDefArray[i].name;
		}
		return rc;
	}

	static public int[] getColumnWidthArray(ColDef[] colDefArray)
	{
		int[] rc = new int[colDefArray.length];

		for (int i = 0; i < colDefArray.length; i++)
		{
			rc[i] = colDefArray[i].width;
		}
		return rc;
	}

	static public int[] getAlignmentArray(ColDef[] colDefArray)
	{
		int[] rc = new int[colDefArray.length];

		for (int i = 0; i < colDefArray.length; i++)
		{
			rc[i] = colDefArray[i].allignment;
		}
		return rc;
	}

}
