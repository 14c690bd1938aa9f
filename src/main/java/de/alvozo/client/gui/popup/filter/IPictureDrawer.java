/*
 * Contract for something that renders an SWT Image at its own or a given size and repaints a
 * horoscope, which may fail with technical, database or mapping errors.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;
import de.alvozo.common.exceptions.TechnicalException;

import org.eclipse.swt.graphics.Image;

public interface IPictureDrawer {
    
    org.eclipse.swt.graphics.Image recreatePicture();

    org.eclipse.swt.graphics.Image recreatePicture(int width, int height);

    void repaintHoroskop() throws TechnicalException, DatabaseException, MappingException;

}
