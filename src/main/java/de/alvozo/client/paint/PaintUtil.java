/*
 * Saves what a control currently shows on screen to an image file. The four format methods pass an
 * SWT format constant to saveImage, which grabs the pixels and adds the matching file extension.
 */
package de.alvozo.client.paint;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Control;

public class PaintUtil {

  public static void saveAsJpeg(Control control, String file) {
    saveImage(control, file, SWT.IMAGE_JPEG);
  }

  public static void saveAsPng(Control control, String file) {
    saveImage(control, file, SWT.IMAGE_PNG);
  }

  public static void saveAsGif(Control control, String file) {
    saveImage(control, file, SWT.IMAGE_GIF);
  }

  public static void saveAsTiff(Control control, String file) {
    saveImage(control, file, SWT.IMAGE_TIFF);
  }

  /**
   * Copies an area of the control's size from its top-left corner into a new Image and writes it
   * as a single frame. The file name gets an extension, so "chart" with SWT.IMAGE_PNG becomes
   * "chart.png". Any other format writes nothing. The finally block hands the GC and the image to
   * Disposer even when saving throws.
   */
  public static void saveImage(Control control, String file, int format) {
    Image image = null;
    GC gc = null;

    try {
      gc = new GC(control);

      image =
          new Image(control.getDisplay(), control.getSize().x, control.getSize().y);

      gc.copyArea(image, 0, 0);

      ImageLoader loader = new ImageLoader();
      loader.data = new ImageData[] {image.getImageData()};

      if (format == SWT.IMAGE_JPEG) {
        loader.save(file + ".jpg", format);
      } else if (format == SWT.IMAGE_PNG) {
        loader.save(file + ".png", format);
      } else if (format == SWT.IMAGE_GIF) {
        loader.save(file + ".gif", format);
      } else if (format == SWT.IMAGE_TIFF) {
        loader.save(file + ".tiff", format);
      }
    } finally {
      Disposer.dispose(gc);
      Disposer.dispose(image);

    }
  }
}
