/*
 * Holds an SWT image together with a ClickKoordinaten, which turns chart click positions into
 * analysis results.
 */
package de.alvozo.client.paint;

import org.eclipse.swt.graphics.Image;

public class AstroImage {
  public Image image;
  public ClickKoordinaten koordinaten;

  public AstroImage(Image image, ClickKoordinaten koordinate) {
    this.image = image;
    this.koordinaten = koordinate;
  }
}
