/*
 * Holds a GC, raw paint data and a radius range; draw(double) has an empty body, so only
 * overriding subclasses paint anything.
 */
package de.alvozo.client.paint;

import org.eclipse.swt.graphics.GC;

public class Schablone {

	protected GC gc;

	PaintRawData paintRawData;
	int minRadius;
	int maxRadius;
	
	public Schablone(GC gc, PaintRawData paintRawData, int minRadius, int maxRadius) {
		this.gc = gc;
		this.paintRawData = paintRawData;
		this.minRadius = minRadius;
		this.maxRadius = maxRadius;
	}
	
	public void draw(double winkel) {
	}
}
