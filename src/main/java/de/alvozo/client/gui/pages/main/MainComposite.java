/*
 * Builds the main page: an SWT Composite that fills its grid cell and, unless the property
 * application.welcome.disabled equals "true", paints a welcome screen on every repaint. The paint
 * listener stretches the main-page image over the shell's client area, then draws the application
 * name and company name from the application properties in light gray.
 */
package de.alvozo.client.gui.pages.main;

import de.alvozo.client.gui.pageflow.MainController;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.client.paint.Disposer;
import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.core.Util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class MainComposite {
	
	MainController controller; 
	
	public MainComposite(MainController mainController) {
		this.controller = mainController; 
	}

	public void initializeValues(Object object) {
		
	}

	public Composite createContent(final Composite parent ) {
  		
		Composite child = new Composite(parent, SWT.NONE);	
		
		child.setLayoutData( new GridData(GridData.FILL_BOTH) );
		
		// The property is read once, before the listener is attached, so a disabled welcome leaves
		// a blank composite.
		if( Util.equals( ApplicationProperties.getInstance().getProperty("application.welcome.disabled"), "true")){
			return child; 
		}
		
		child.addPaintListener( new PaintListener() { 
			
			public void paintControl(final PaintEvent e) {
				final Image image = Resources.getInstance().getImage(Resources.ICON.MAIN_PAGE); 
				// The size comes from the shell's client area, not the child's bounds, so the
				// image scales to the whole window.
				Rectangle rect = parent.getShell().getClientArea();

				int width = image.getBounds().width;
				int height = image.getBounds().height;
				
				// Bild füllt ganzen Bildschirm aus   
				e.gc.drawImage(image, 0, 0, width, height, 0, 0, rect.width, rect.height);
				
				// Text: Anwendungsname und Firmenname
				int textX = 200;
				int textY = 150;
				// sg is the base point size: the big font is 72 and the small one 36, and the
				// company line is offset by 3*36=108 pixels to (308, 258).
				int sg = 36; 
				// The color and both fonts are created anew on each paint and disposed at its end.
				final Color color = new Color(parent.getDisplay(), 200, 200, 200 ); 
				final Font fontBig   =	new Font(parent.getDisplay(), new FontData( "Helvetiva",sg*2,0)); 	
				final Font fontSmall =	new Font(parent.getDisplay(), new FontData( "Helvetiva",sg,0)); 	
					
				e.gc.setForeground( color );
				
				// Anwendungsname
				e.gc.setFont( fontBig);
				// Draws the image again at twice its own size from the top-left corner, over the
				// stretched copy and before the text, so the text stays on top.
				e.gc.drawImage( image,0,0,width,height,0,0,width*2,height*2);
				e.gc.drawText(ApplicationProperties.getInstance().getProperty("application.name"),textX,textY,true);
				
				// Firmenname
				e.gc.setFont( fontSmall );
				e.gc.drawText(ApplicationProperties.getInstance().getProperty("application.company"),textX+(sg*3),textY+(sg*3),true);
				
				// Resourcen entledigen 				
				Disposer.dispose( color );
				Disposer.dispose( fontBig);
				Disposer.dispose( fontSmall);
				// Bild
				Disposer.dispose(image);
			} 
	    });
	    
		return child;
	}
}
