/*
 * Keeps one lazily created set of SWT colors shared through getInstance; getTkzColor maps sign
 * indices onto four repeating colors.
 */
package de.alvozo.client.paint;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * Singleton mit zahlreichen fuer dieses Programm zweckmaessigen Farben
 */
public class ColorFactory {

  // Singleton
  private static ColorFactory colorFactory = null;

  /**
   * The field initializers run here and create every Color from Display.getCurrent(), so the first
   * getInstance call should come from the SWT UI thread.
   */
  private ColorFactory() {}

  public static ColorFactory getInstance() {
    // Created on the first call; every later call returns the same instance and the same Color
    // objects.
    if (colorFactory == null)
      colorFactory = new ColorFactory();
    return colorFactory;
  }

  public Color colorBlack = new Color(Display.getCurrent(), 100, 100, 100);
  public Color colorRed = new Color(Display.getCurrent(), 255, 0, 0);
  public Color colorGreen = new Color(Display.getCurrent(), 0, 170, 68);
  public Color colorBlue = new Color(Display.getCurrent(), 0, 0, 128);
  public Color colorGrey3 = new Color(Display.getCurrent(), 100, 100, 100);
  public Color colorGrey2 = new Color(Display.getCurrent(), 150, 150, 150);
  public Color colorGrey1 = new Color(Display.getCurrent(), 200, 200, 200);
  public Color colorGrey = new Color(Display.getCurrent(), 150, 150, 150);
  public Color colorYellow = new Color(Display.getCurrent(), 255, 200, 0);
  public Color colorViolet = new Color(Display.getCurrent(), 64, 0, 128);
  public Color colorWhite = new Color(Display.getCurrent(), 255, 255, 255);

  /**
   * Refers to the same Color object as colorYellow, so it must stay declared after it.
   */
  public Color manuellGuiFlag = colorYellow;

  public Color colorKadmiumrot = new Color(Display.getCurrent(), 216, 40, 10);
  public Color colorPaepstlicheslila = new Color(Display.getCurrent(), 105, 60, 134);
  public Color colorUltramarin = new Color(Display.getCurrent(), 37, 68, 198);

  /**
   * Cycles red, green, yellow, blue by i mod 4 for indices 0 to 11, so 5 gives green and 11 gives
   * blue; any other index returns null.
   */
  public Color getTkzColor(int i) {

    switch (i) {
      case 0:
        return colorRed;
      case 1:
        return colorGreen;
      case 2:
        return colorYellow;
      case 3:
        return colorBlue;
      case 4:
        return colorRed;
      case 5:
        return colorGreen;
      case 6:
        return colorYellow;
      case 7:
        return colorBlue;
      case 8:
        return colorRed;
      case 9:
        return colorGreen;
      case 10:
        return colorYellow;
      case 11:
        return colorBlue;

    }
    return null;
  }

}
