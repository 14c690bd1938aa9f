package de.alvozo.client.paint;

import org.eclipse.swt.graphics.Resource;

/**
 * Freigabe von SWT-Ressourcen (Images, GCs, Fonts, Farben)
 */
public class Disposer {

  /**
   * Gibt die Ressource frei, sofern sie vorhanden und noch nicht freigegeben ist.
   * @param resource - Image, GC, Font, Color ...
   */
  public static void dispose(Resource resource) {
    // Null and already disposed resources are skipped, so calling this twice on the same resource
    // is harmless.
    if (resource != null && !resource.isDisposed())
      resource.dispose();
  }
}
