/*
 * Builds the horoscope picture panel: a horizontal sash holds a scrolled control panel on the left
 * and the chart picture on the right. The paint listener draws a cached image and asks the picture
 * drawer for a new one only when the panel size changes. Clicks on the chart are turned into an
 * angle and a distance from the chart centre. These are matched against the calculator's click
 * coordinates. A single click shows the result in a tooltip, and a double click opens an analysis
 * dialog. The constructor, createContent and setData share the drawer, the calculator, the image
 * and the tooltip state through fields.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.client.paint.Controlpanel;
import de.alvozo.client.paint.Disposer;
import de.alvozo.common.calculation.AnalyseResult;
import de.alvozo.common.calculation.HerrscherCalculator;
import de.alvozo.common.calculation.HerrscherResultList;
import de.alvozo.common.calculation.Horoskop;
import de.alvozo.common.calculation.HoroskopCalculator;
import de.alvozo.common.core.LicenseHandler;
import de.alvozo.common.core.Trigo;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.window.DefaultToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;

public class PopupHoroskopPictureTile {
	private static Log		log				= LogFactory.getLog(PopupHoroskopPictureTile.class);

	/**
	 * Three layout columns; the widget factory below is built with one column fewer.
	 */
	final int				layoutNumColumns	= 3;

	Group					group;
	WidgetFactory				guiUtil			= new WidgetFactory(layoutNumColumns - 1);
	public Composite		pictureComposite;

	private Image		image;

	/**
	 * Builds the chart image at a requested width and height whenever the panel size changes.
	 */
	IPictureDrawer pictureDrawer;

	Controlpanel	controlpanel			= new Controlpanel();
	/**
	 * Gets the same drawer and calculator as this tile, so settings made in the control panel and
	 * the picture use one calculator.
	 */
	ControlpanelTile	controlpanelTile;
	
	HoroskopCalculator horoskopCalculator;

	/**
	 * Panel size the cached image was last built for; both are reset to 0 by the small-size branch
	 * so the next larger paint builds a fresh image.
	 */
	int  xVorher = 0,yVorher = 0;
	/**
	 * Position of the last evaluated click, used by the move listener to decide when to close the
	 * tooltip.
	 */
	int lastMouseClickX = 0, lastMouseClickY = 0;
	/**
	 * True while a tooltip is shown; the next mouse-down then only closes it instead of starting a
	 * click evaluation.
	 */
	boolean	toolTipActive		= false;
	DefaultToolTip		toolTip			= null;


	/* ---------------------------------------------------------------*/
	/* ----------------------- Initialisierung -----------------------*/
	/* ---------------------------------------------------------------*/
	/* ---------------------------------------------------------------*/
	
	protected PopupHoroskopPictureTile(IPictureDrawer pictureDrawer,HoroskopCalculator horoskopCalculator) {
		this.pictureDrawer=pictureDrawer;
		this.horoskopCalculator=horoskopCalculator;
		this.controlpanelTile = new ControlpanelTile(pictureDrawer,horoskopCalculator);

	}



	/* ---------------------------------------------------------------*/
	/* -------------------------- Methoden ---------------------------*/
	/* ---------------------------------------------------------------*/
	/* ---------------------------------------------------------------*/

	public Composite createContent(Composite parent) {
		try {
		
			
			// Weights for the three sash children in creation order: control panel 30, picture 70,
			// and a dummy at 0 so it takes no space.
			int[] tableDetailWeights = { 30, 70,0};

			// Composite   Rahmen ------------------------------------------------
			Composite pageComposite = GuiContainer.newFillComposite(parent, 1);
	
			// horizontales SashForm für Filter  und Bildanzeige  ----------------
			GridData data = new GridData(GridData.FILL_BOTH);
			data.grabExcessHorizontalSpace = true;
			SashForm tableDetailSash = new SashForm(pageComposite, SWT.HORIZONTAL);
			tableDetailSash.setLayoutData(data);

			// Filter  ----------------------------------------------------------------

			ScrolledComposite sc = GuiContainer.newScrolledComposite(tableDetailSash);
			Composite controlPanelComposite = GuiContainer.newComposite(sc,1);
			this.controlpanelTile.createContent(controlPanelComposite);
			GuiContainer.configureScrolledComposite(sc,controlPanelComposite);

			

			// Horoskop-Bild -------------------------------------------------------

			int x = tableDetailSash.getSize().x;
			Composite margin =  GuiContainer.newFillMarginComposite(tableDetailSash,10);
			pictureComposite = GuiContainer.newFillComposite(margin,1);
			GuiContainer.newDummy(tableDetailSash);
			
			// Called after all three children exist, because setWeights needs one weight per sash
			// child.
			tableDetailSash.setWeights(tableDetailWeights);

			
			// "Kleiner Macher"
			pictureComposite.addPaintListener(new PaintListener() {
				
				public void paintControl(PaintEvent e) {
					Point size = pictureComposite.getSize();
					// Shortest side of the panel; for a 350x600 panel this is 350, which selects
					// the scaled branch.
					int l = Math.min(size.x, size.y);
					
					
					// Below 400 pixels the stored image is scaled to an l by l square and drawn at
					// the top left instead of rebuilding it; the scaled copy is disposed right
					// after drawing.
					if	(	(l < 400) && (PopupHoroskopPictureTile.this.image != null) ) {
						// Bild nach oben zentrieriert anzeigen
						PopupHoroskopPictureTile.this.xVorher = 0;
						PopupHoroskopPictureTile.this.yVorher = 0;
						ImageData imageData = PopupHoroskopPictureTile.this.image.getImageData();
						ImageData scaledImageData = imageData.scaledTo(l,l);
						Image i = new Image(Display.getCurrent(),scaledImageData);
						e.gc.drawImage(i,0,0);
						Disposer.dispose(e.gc);
						Disposer.dispose(i);
					}
					else 
					{
						// A new picture is built only when the size differs from the last one,
						// e.g. 800x600 to 820x600; repaints at the same size reuse the cached
						// image.
						if	( (size.x != PopupHoroskopPictureTile.this.xVorher) || (size.y != PopupHoroskopPictureTile.this.yVorher) )
						{
							
							// The previous image is disposed before it is replaced, so only one
							// full-size image is held at a time.
							Disposer.dispose(PopupHoroskopPictureTile.this.image);
							PopupHoroskopPictureTile.this.image = PopupHoroskopPictureTile.this.pictureDrawer.recreatePicture(size.x,size.y);
							PopupHoroskopPictureTile.this.xVorher = size.x;
							PopupHoroskopPictureTile.this.yVorher = size.y;
						}
						e.gc.drawImage(PopupHoroskopPictureTile.this.image,0,0);
						Disposer.dispose(e.gc);
					}
				}
				
			});
			
		

			
			// Click handling is attached when the horoscope is Radix and the STANDARD licence is
			// allowed, or when the PROFESSIONAL licence is allowed regardless of horoscope.
			if	(	(this.horoskopCalculator.getHoroskop() == Horoskop.Radix)&&
					(LicenseHandler.getInstance().isAllowed(LicenseHandler.LicenseType.STANDARD))
						||  
					(LicenseHandler.getInstance().isAllowed(LicenseHandler.LicenseType.PROFESSIONAL))
				)
			{
			
				pictureComposite.addMouseListener(new MouseListener() {
				    private boolean doubleClick;

					@Override
					public void mouseDoubleClick(MouseEvent event)
					{
					    doubleClick = true;
					    System.out.println("mouseDoubleClick " + PopupHoroskopPictureTile.this.getMousePosition(event,true));
					}

					@Override
					public void mouseDown(final MouseEvent event)
					{
					    // While a tooltip is open, a click only hides it and returns, so no new
					    // evaluation is scheduled.
					    if	(PopupHoroskopPictureTile.this.toolTipActive)
					    {
					    	if	(PopupHoroskopPictureTile.this.toolTip != null)
					    	{
					    		PopupHoroskopPictureTile.this.toolTip.hide();
					    		PopupHoroskopPictureTile.this.toolTipActive = false;
					    		return;
					    	}
					    }
					    doubleClick = false;
					    // Einzelklick erst nach Ablauf der Doppelklickzeit auswerten
					    Display.getDefault().timerExec(Display.getDefault().getDoubleClickTime(), new Runnable() {
					        @Override
					        public void run() {
					            if (! doubleClick) {
					                System.out.println("mouseSingleClick " + PopupHoroskopPictureTile.this.getMousePosition(event,false));
					            }
					        }
					    });

					}

					@Override
					public void mouseUp(MouseEvent event)
					{

					}
					
				}); // addMouseListener

				// Die alte Tooltip muss geschlossen werden, wenn eine bestimmte
				// Entfernung vom letzten Mausklick überschritten wird.
				pictureComposite.addMouseMoveListener(new MouseMoveListener() {
					
					public void mouseMove(MouseEvent mouseEvent) {
						// Straight-line distance from the last click; a click at (100,100) and a
						// move to (140,140) gives about 56.6, which is over 50 and closes the
						// tooltip.
						double diff =	Math.sqrt (
											(PopupHoroskopPictureTile.this.lastMouseClickX - mouseEvent.x)	*
											(PopupHoroskopPictureTile.this.lastMouseClickX - mouseEvent.x)	+
											(PopupHoroskopPictureTile.this.lastMouseClickY - mouseEvent.y) 	*
											(PopupHoroskopPictureTile.this.lastMouseClickY - mouseEvent.y)
										  );
						if	(diff > 50)
						{
							if	(PopupHoroskopPictureTile.this.toolTip != null)
							{
								PopupHoroskopPictureTile.this.toolTip.hide();
							}
							PopupHoroskopPictureTile.this.toolTipActive = false;	
						}
						
					}
				}
				);

			};	// Standardlizenz
			
			return pageComposite;
		} // try
		catch (Exception e) {
			// On any failure the error is reported and null is returned instead of the page
			// composite.
			ErrorHandler.handleUnknownError(log, e);
			e.printStackTrace();
			return null;
		} // catch
	} // createContent

	
	/**
	 * Zeigt das Fenster an, wenn mit Doppelklick im Horoskopbild geklickt wird.
	 * @param event
	 * @param doppelclick true, wenn mit Doppelklick geklickt wurde, sonst false
	 * @return der ToolTip-Text
	 */
	
	private String getMousePosition(MouseEvent event,boolean doppelclick) {
		
		
		// Without the STANDARD licence nothing is evaluated, and the last click position is not
		// updated.
		if	(!LicenseHandler.getInstance().isAllowed(LicenseHandler.LicenseType.STANDARD))
		{
			return  "";
		}
		this.lastMouseClickX = event.x;
		this.lastMouseClickY = event.y;

		
		double xcenter 	= this.horoskopCalculator.getClickKoordinaten().xcenter;
		double ycenter 	= this.horoskopCalculator.getClickKoordinaten().ycenter;
		// Coordinates become relative to the chart centre, with y negated so that positive y
		// points up as in normal maths axes.
		double x 		= (event.x - xcenter); 
		double y 		=- (event.y - ycenter);
		
		double alpha = 0;
		// When x is exactly 0, alpha stays 0 regardless of y.
		if (x != 0) alpha= Math.atan2(y, x);
		// Radians times 360/2/pi gives degrees, e.g. a click straight left of the centre gives
		// atan2(0,-1)=pi, which is 180 degrees before Trigo.grad.
		double winkel = Trigo.grad(alpha*360.0/2.0/Math.PI);
		
		double l = Math.sqrt(x*x+y*y);	// Länge der Strecke 		
		// Angle and distance from the centre are matched together against the calculator's click
		// coordinates.
		AnalyseResult analyseResult = this.horoskopCalculator.getClickKoordinaten().getAllMatches(winkel,l);
		HerrscherCalculator hc = new HerrscherCalculator(this.horoskopCalculator.getHoroskop().name,this.horoskopCalculator.getAstrodaten1());
		hc.calculateHerrscherAnalyseNachRandolf(3);
		HerrscherResultList herrscherResultList = hc.getHerrscherResultList();
		if	(!doppelclick)
		{
			// The tooltip is attached to the control currently under the cursor.
			showToolTip(event.display.getCursorControl(),event.x,event.y,analyseResult.toString());				
		}
		else
		{
			log.debug("vor PopupAnalyseDialog");
			PopupAnalyseDialog dialog = new PopupAnalyseDialog(MainApplicationWindow.getInstance().getShell(),analyseResult,herrscherResultList,true);
			dialog.open();
			log.debug("nach PopupAnalyseDialog");
		}
		return analyseResult.toString();
		
	}
	
	/**
	 * Zeigt einen Tooltip mit dem Trigosumme- je nach Klickposition-an
	 * 
	 * @param c   - das Control, von dem dieser Tooltip erzeugt wird
	 * @param x   - die X-Koordinate, zu der der Tooltip geöffnet werden soll
	 * @param y   - die Y-Koordinate, zu der  der Tooltip geöffnet werden soll
	 * @param text	- der anzuzeigende Text
	 */
	public void showToolTip(Control c,int x, int y,String text) {

		if	(!LicenseHandler.getInstance().isAllowed(LicenseHandler.LicenseType.STANDARD))
		{
				return;
		}
		// The tooltip is created once, on the control passed in the first call, and is reused
		// afterwards.
		if	(toolTip == null)
		{
			toolTip =new DefaultToolTip(c,1,true);
		}
		toolTip.setRespectMonitorBounds(true);
		toolTip.setRespectDisplayBounds(true);
		toolTip.setPopupDelay(1);
		toolTip.setHideDelay(0);
		// This later call wins, so the tooltip ends up not bounded by the display.
		toolTip.setRespectDisplayBounds(false);
		toolTip.setText(text);
		// Hiding first makes show reposition the already open tooltip to the new click.
		toolTip.hide();
		// For a click at (200,300) the tooltip opens at (250,250).
		toolTip.show(new Point(x + 50,y - 50));	// ab 50 Punkten neben dem Mausklick anzeigen	
		this.toolTipActive = true;

	}	// showToolTip
	
	/**
	 * Zeigt einen kleinen Infobildschirm an, der nur angezeigt werden darf, wenn die Standard-Lizenz
	 * vorhanden ist.
	 * @param text	- der anzuzeigende Text
	 */

	public void showWindows(String text) {
		if	(!LicenseHandler.getInstance().isAllowed(LicenseHandler.LicenseType.STANDARD))
		{
				return;
		}
		Popup.info(text);
	}
	
	
	
	public void refreshPicture() {
		// Redrawing runs the paint listener, which reuses the cached image unless the panel size
		// has changed.
		this.pictureComposite.redraw();
		
	}
	
	
	/**
	 * The image given here is what the paint listener draws until the panel size changes and the
	 * drawer builds a new one.
	 */
	protected void setData(Image  image, Controlpanel controlpanel) throws MappingException, DatabaseException {
		this.image = image;
		this.controlpanel = controlpanel;
		this.controlpanelTile.setData(controlpanel);
	}	


	protected IBusinessObject getData() throws MappingException, DatabaseException {
		// Reads the current settings back from the control panel tile and keeps them as this
		// tile's control panel.
		this.controlpanel = this.controlpanelTile.getData();
		return(this.controlpanel);
	}	

	public boolean isValid(IBusinessObject bo) {
		// Accepts any business object, including null.
		return true;

	}

	public Composite getPictureComposite() {
		return pictureComposite;
	}

	public void setPictureComposite(Composite pictureComposite) {
		this.pictureComposite = pictureComposite;
	}

} // PopupHoroskopPictureTile
