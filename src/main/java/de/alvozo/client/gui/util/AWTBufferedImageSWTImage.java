package de.alvozo.client.gui.util;

import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

/**
 * Umwandlung eines SWT-Bildes in ein AWT-Bild (z.B. fuer JasperReports)
 */
public class AWTBufferedImageSWTImage {

	/**
	 * Wandelt die Bilddaten eines SWT-Images in ein AWT BufferedImage um.
	 * Jedes Pixel wird ueber die Palette (direkt oder indiziert) in seine RGB-Farbe uebersetzt.
	 * @param data - Bilddaten des SWT-Images
	 * @return BufferedImage gleicher Groesse
	 */
	public static BufferedImage convertToAWT(ImageData data) {
		PaletteData palette = data.palette;
		BufferedImage bufferedImage = new BufferedImage(data.width, data.height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < data.height; y++) {
			for (int x = 0; x < data.width; x++) {
				// getPixel gives the raw pixel value, and the palette maps it to RGB for direct
				// and indexed images alike. Alpha is dropped.
				RGB rgb = palette.getRGB(data.getPixel(x, y));
				// The colour is packed as 0xRRGGBB. For example, red 255, green 128 and blue 0
				// give 0xFF8000.
				bufferedImage.setRGB(x, y, rgb.red << 16 | rgb.green << 8 | rgb.blue);
			}
		}
		return bufferedImage;
	}
}
