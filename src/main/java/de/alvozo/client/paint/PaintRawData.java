/*
 * Holds the pixel size of a drawing, a filename and an untyped object list; the constructor sets
 * all three, overriding the 1000x1000 field defaults.
 */
package de.alvozo.client.paint;

import java.util.ArrayList;

public class PaintRawData {

	private int sizeX=1000;
	private int sizeY=1000;
	String filename;
	private ArrayList objectList = new ArrayList();

	public PaintRawData(int x, int y, String filename) {
		this.sizeX = x;
		this.sizeY = y;
		this.filename = filename;
	}

	public ArrayList getObjectList() {
		return objectList;
	}

	/**
	 * Stores the passed list itself, so getObjectList returns that same instance.
	 */
	public void setObjectList(ArrayList<?> objectList) {
		this.objectList = objectList;
	}

	public int getSizeX() {
		return sizeX;
	}

	public int getSizeY() {
		return sizeY;
	}

	public String getFilename() {
		return filename;
	}

	public void setSizeX(int sizeX) {
		this.sizeX = sizeX;
	}

	public void setSizeY(int sizeY) {
		this.sizeY = sizeY;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
