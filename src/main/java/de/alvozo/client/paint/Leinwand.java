/*
 * Draws a circular chart onto an SWT GC, working in polar coordinates around the middle of the
 * drawing area. The constructor takes the size from PaintRawData and derives the centre and the
 * largest radius. initialize must run before any drawing, because it stores the GC, takes the
 * display and builds the fonts; finalize disposes the fonts. Methods ending in Grad turn degrees
 * into radians and delegate. The radian methods apply the orientation sign and alphaOffset, turn
 * angle and radius into centre-relative x/y with cos and sin, and end in astroLine, astroText or
 * astroIcon, which add xCenter and yCenter.
 */
package de.alvozo.client.paint;

import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

public class Leinwand {

  /**
   * Uhrzeiger uses angles as given: SWT's y axis points down, so a growing angle under cos/sin
   * moves clockwise on screen. Gegenuhrzeiger makes each radian-based helper negate the angle,
   * which reverses the direction.
   */
  protected enum Orientation {
    Uhrzeiger, Gegenuhrzeiger
  }

  /**
   * Every polar helper reads this field on each call, so changing it affects all later drawing.
   */
  protected Orientation orientation = Orientation.Uhrzeiger;

  protected PaintRawData paintRawData;
  protected GC gc;
  protected Image image;
  protected Display display;
  protected ColorFactory cf = ColorFactory.getInstance();

  /**
   * Radians added to every angle after the orientation sign is applied; with 0, angle 0 lies to
   * the right of the centre.
   */
  protected double alphaOffset = 0;
  /**
   * Copied once in the constructor, so later setSizeX/setSizeY calls on paintRawData do not move
   * the centre.
   */
  protected int xMax, yMax;
  protected int xCenter, yCenter;
  /**
   * Half the shorter side, so a circle of this radius fits the drawing area.
   */
  protected int maxRadius;

  protected Font font5;
  protected Font font6;
  protected Font font7;
  protected Font font8;
  protected Font font9;
  protected Font font10;
  protected Font font12;
  protected Font font14;
  protected Font font16;
  protected Font font18;
  protected Font font20;
  protected Font font24;
  protected Font font32;

  protected Font font5Bold;
  protected Font font6Bold;
  protected Font font7Bold;
  protected Font font8Bold;
  protected Font font9Bold;
  protected Font font10Bold;
  protected Font font12Bold;
  protected Font font14Bold;
  protected Font font16Bold;
  protected Font font18Bold;
  protected Font font20Bold;
  protected Font font24Bold;
  protected Font font32Bold;

  /**
   * Integer division sets the centre: a 1000x800 area gives centre (500,400) and maxRadius 400,
   * while 999 wide gives xCenter 499.
   */
  public Leinwand(PaintRawData paintRawData) {
    super();
    this.paintRawData = paintRawData;
    this.xMax = this.paintRawData.getSizeX();
    this.yMax = this.paintRawData.getSizeY();
    this.xCenter = xMax / 2;
    this.yCenter = yMax / 2;
    maxRadius = Math.min(xCenter, yCenter);
  }

  /**
   * Must be called on the UI thread, because Display.getCurrent only returns a display there, and
   * the fonts need it. Every call builds a fresh set of fonts.
   */
  public void initialize(GC gc) {
    this.gc = gc;
    display = Display.getCurrent();

    font5 = newFont(5, SWT.NONE);
    font6 = newFont(6, SWT.NONE);
    font7 = newFont(7, SWT.NONE);
    font8 = newFont(8, SWT.NONE);
    font9 = newFont(9, SWT.NONE);
    font10 = newFont(10, SWT.NONE);
    font12 = newFont(12, SWT.NONE);
    font14 = newFont(14, SWT.NONE);
    font16 = newFont(16, SWT.NONE);
    font18 = newFont(18, SWT.NONE);
    font20 = newFont(20, SWT.NONE);
    font24 = newFont(24, SWT.NONE);
    font32 = newFont(32, SWT.NONE);

    font5Bold = newFont(5, SWT.BOLD);
    font6Bold = newFont(6, SWT.BOLD);
    font7Bold = newFont(7, SWT.BOLD);
    font9Bold = newFont(9, SWT.BOLD);
    font8Bold = newFont(8, SWT.BOLD);
    font10Bold = newFont(10, SWT.BOLD);
    font12Bold = newFont(12, SWT.BOLD);
    font14Bold = newFont(14, SWT.BOLD);

    font16Bold = newFont(16, SWT.BOLD);
    font20Bold = newFont(20, SWT.BOLD);

    font24Bold = newFont(24, SWT.BOLD);
    font32Bold = newFont(32, SWT.BOLD);

    // Makes black the default drawing colour until a helper sets another.
    gc.setForeground(cf.colorBlack);

  }

  /**
   * Each font is a native SWT resource on the stored display, released again in finalize.
   */
  private Font newFont(int size, int style) {
    return new Font(display, new FontData("Segoe UI Symbol", size, style));
  }

  /**
   * Draws nothing in this class.
   */
  public void paint() {

  }

  /**
   * Draws the footer text from the settings only when the licence type equals "Test". It is placed
   * 150 px left of the right edge and 68 px above the bottom (100 up, then 32 down), so a
   * 1000x1000 area puts it at (850,932).
   */
  public void writeCopyright() {
    int textX = 150;
    int textY = 100;
    // Grey and font16 are set even when nothing is drawn, so later drawing inherits them unless it
    // sets its own.
    gc.setForeground(cf.colorGrey);
		gc.setFont(font16);

    if (Util.equals(GlobalData.getInstance().getLizenzart(), "Test")) {
      String text = GlobalData.getInstance().getSettings().getFusszeile();
      gc.setFont(font8);

      gc.drawText(text, xMax - textX, (yMax - textY + 32), true);
    }

  }

  /**
   * Public, and it overrides Object.finalize, so it can be called directly as well as by the JVM.
   * It hands each font field to Disposer.
   */
  public void finalize() {
    Disposer.dispose(font5);
    Disposer.dispose(font6);
    Disposer.dispose(font7);
    Disposer.dispose(font8);
    Disposer.dispose(font9);
    Disposer.dispose(font10);
    Disposer.dispose(font12);
    Disposer.dispose(font14);
    Disposer.dispose(font16);
    Disposer.dispose(font18);
    Disposer.dispose(font20);
    Disposer.dispose(font24);
    Disposer.dispose(font32);

    Disposer.dispose(font5Bold);
    Disposer.dispose(font6Bold);
    Disposer.dispose(font7Bold);
    Disposer.dispose(font8Bold);
    Disposer.dispose(font9Bold);
    Disposer.dispose(font10Bold);
    Disposer.dispose(font12Bold);
    Disposer.dispose(font14Bold);

    Disposer.dispose(font16Bold);
    Disposer.dispose(font18Bold);

    Disposer.dispose(font20Bold);
    Disposer.dispose(font24Bold);

    Disposer.dispose(font32Bold);
  }

  /**
   * Degrees to radians, then a radial line from the centre: 90 becomes π/2.
   */
  protected void astroLineGrad(double grad, double radius) {
    astroLine(grad / 360.0 * 2.0 * Math.PI, radius);
  }

  /**
   * The computed point becomes the top-left corner of the dot's bounding box, not its centre. A
   * dot of size 6 therefore reaches 6 px right and down from the polar point. Outline and fill use
   * the same colour.
   */
  protected void astroDrawDot(double alpha, double radius, int size,
      Color color) {
    if (orientation == Orientation.Gegenuhrzeiger) {
      alpha = -alpha;
    }

    int x = (int) (Math.round(radius * Math.cos(alpha + alphaOffset)));
    int y = (int) (Math.round(radius * Math.sin(alpha + alphaOffset)));

    gc.setForeground(color);
    gc.setBackground(color);
    gc.drawArc(xCenter + x, yCenter + y, size, size, 0, 360);
    gc.fillArc(xCenter + x, yCenter + y, size, size, 0, 360);

  }

  /**
   * Degree variant of astroDrawDot.
   */
  protected void astroDrawDotGrad(double grad, double radius, int size,
      Color color) {
    astroDrawDot(grad / 360.0 * 2.0 * Math.PI, radius, size, color);
  }

  /**
   * Degree variant of the segment form: draws only the part of the ray between radius1 and
   * radius2.
   */
  protected void astroLineGrad(double alpha, double radius1, double radius2) {
    astroLine(alpha / 360.0 * 2 * Math.PI, radius1, radius2);
  }

  /**
   * Line from the centre outwards. With alpha 0, radius 100 and offset 0, the end is (100,0), so
   * the line runs from (xCenter,yCenter) to (xCenter+100,yCenter).
   */
  protected void astroLine(double alpha, double radius) {
    if (orientation == Orientation.Gegenuhrzeiger) {
      alpha = -alpha;
    }
    double y2 = radius * Math.sin(alpha + alphaOffset);
    double x2 = radius * Math.cos(alpha + alphaOffset);

    astroLine(0, 0, round(x2), round(y2));
  }

  /**
   * Both ends lie on the same ray, so the segment always points away from the centre.
   */
  protected void astroLine(double alpha, double radius1, double radius2) {
    if (orientation == Orientation.Gegenuhrzeiger) {
      alpha = -alpha;
    }
    double y1 = radius1 * Math.sin(alpha + alphaOffset);
    double x1 = radius1 * Math.cos(alpha + alphaOffset);
    double y2 = radius2 * Math.sin(alpha + alphaOffset);
    double x2 = radius2 * Math.cos(alpha + alphaOffset);

    astroLine(round(x1), round(y1), round(x2), round(y2));
  }

  /**
   * Like the segment form, but the outer end is radius1+len: radius1 200 and len 20 draw from 200
   * to 220.
   */
  protected void astroLineLen(double alpha, double radius1, double len) {
    if (orientation == Orientation.Gegenuhrzeiger) {
      alpha = -alpha;
    }
    double y1 = radius1 * Math.sin(alpha + alphaOffset);
    double x1 = radius1 * Math.cos(alpha + alphaOffset);
    double y2 = (radius1 + len) * Math.sin(alpha + alphaOffset);
    double x2 = (radius1 + len) * Math.cos(alpha + alphaOffset);

    astroLine(round(x1), round(y1), round(x2), round(y2));
  }

  /**
   * Degree variant of astroLineLen.
   */
  protected void astroLineLenGrad(double grad, double radius1, double len) {
    astroLineLen(grad * 2 * Math.PI / 360.0, radius1, len);
  }

  /**
   * Degree variant of astroScale; the tick is centred on radius.
   */
  protected void astroScaleGrad(double alpha, double radius, double length) {
    astroScale(alpha * 2 * Math.PI / 360.0, radius, length);
  }

  /**
   * Degree variant of astroScaleText.
   */
  protected void astroScaleTextGrad(double grad, double radius, double length,
      String text) {
    astroScaleText(grad * 2 * Math.PI / 360.0, radius, length, text);
  }

  /**
   * Parameter order (size, image) maps onto the radian astroScaleIcon that takes (image, size).
   */
  protected void astroScaleIconGrad(double grad, double radius, double length,
      int size, Image image) {
    astroScaleIcon(grad * 2 * Math.PI / 360.0, radius, length, image, size);
  }

  /**
   * Degree variant of astroScaleIconAddOn.
   */
  protected void astroScaleIconGradAddOn(double grad, double radius,
      double length, int size, Image image) {
    astroScaleIconAddOn(grad * 2 * Math.PI / 360.0, radius, length, image, size);
  }

  /**
   * Places text beyond the end of a tick at radius+scaleLength. It estimates a text box whose
   * height comes from the font and whose width is 0.64 times the average character width times the
   * character count. It pushes the box out by half its diagonal so it clears the tick in any
   * direction, then shifts the top-left corner by half the box so the box centre sits on the ray.
   * Height 20 and width 30 give sqrt(400+900)/2 ≈ 18 px extra.
   */
  protected void astroScaleText(double alpha, double radius,
      double scaleLength, String text) {
    if (orientation == Orientation.Gegenuhrzeiger) {
      alpha = -alpha;
    }
    int textHight = gc.getFontMetrics().getHeight();
    int textLength = round(0.64 * gc.getFontMetrics().getAverageCharWidth()
        * text.length());
    int length = (int) (Math.round(Math.sqrt(textHight * textHight
        + textLength * textLength) / 2));
    int y1 = round((radius + scaleLength + length)
        * Math.sin(alpha + alphaOffset))
        - textHight / 2;
    int x1 = round((radius + scaleLength + length)
        * Math.cos(alpha + alphaOffset))
        - textLength / 2;

    astroText(text, x1, y1);


  }

  /**
   * Measures a string exactly by adding the GC's width for each character in the current font,
   * unlike the averaged estimates used for placing text. Null or empty gives 0.
   */
  public int getSwtStringWith(final String s){
    int len=0;
    if(s==null||s.length() ==0){
      return len;
    }
    for(char c :s.toCharArray()){
      len+=gc.getCharWidth(c);
    }
    return len;
  }

  /**
   * Uses a fixed 40x40 box, centred at radius + scaleLength/2 + 40 along the ray. The integer
   * division gives a shift of -20 px, so the box centre lies on the ray.
   */
  protected void astroScaleIcon(double alpha, double radius,
      double scaleLength, Image image) {
    if (orientation == Orientation.Gegenuhrzeiger) {
      alpha = -alpha;
    }
    int textHight = 40;
    int textLength = 40;
    int y1 = round(((-textHight) / 2 + (radius + scaleLength / 2 + textHight)
        * Math.sin(alpha + alphaOffset)));
    int x1 = round(((-textLength) / 2 + (radius + scaleLength / 2 + textLength)
        * Math.cos(alpha + alphaOffset)));

    astroIcon(image, x1, y1, textLength, textHight);

  }

  /**
   * Degree variant of astroCenterText.
   */
  protected void astroCenterTextGrad(double alpha1, double alpha2,
      double radius1, double radius2, String text) {
    astroCenterText(alpha1 * 2 * Math.PI / 360.0, alpha2 * 2 * Math.PI / 360.0,
        radius1, radius2, text);
  }

  /**
   * Degree variant of astroCenterIcon.
   */
  protected void astroCenterIconGrad(double alpha1, double alpha2,
      double radius1, double radius2, int size, Image image) {
    astroCenterIcon(alpha1 * 2 * Math.PI / 360.0, alpha2 * 2 * Math.PI / 360.0,
        radius1, radius2, size, image);
  }

  /**
   * Centres text in the cell between two angles and two radii. The mean angle is plain arithmetic:
   * 30° and 60° give 45°, while 350° and 10° give 180°. The width estimate uses the full average
   * character width, without the 0.64 factor of astroScaleText.
   */
  protected void astroCenterText(double alpha1, double alpha2, double radius1,
      double radius2, String text) {
    double alphaCenter = alpha1 + (alpha2 - alpha1) / 2.0;
    double radiusCenter = (radius1 + (radius2 - radius1) / 2.0);

    int textHight = gc.getFontMetrics().getHeight();
    int textLength = round(gc.getFontMetrics().getAverageCharWidth()
        * text.length());

    if (orientation == Orientation.Gegenuhrzeiger) {
      alphaCenter = -alphaCenter;
    }

    int y1 = round((radiusCenter) * Math.sin(alphaCenter + alphaOffset)
        - textHight / 2);
    int x1 = round((radiusCenter) * Math.cos(alphaCenter + alphaOffset)
        - textLength / 2);

    astroText(text, x1, y1);


  }

  /**
   * Same centring as astroCenterText, for a square icon of side size.
   */
  protected void astroCenterIcon(double alpha1, double alpha2, double radius1,
      double radius2, int size, Image image) {
    double alphaCenter = alpha1 + (alpha2 - alpha1) / 2.0;
    double radiusCenter = (radius1 + (radius2 - radius1) / 2.0);


    int hight = size;
    int length = size;
    if (orientation == Orientation.Gegenuhrzeiger) {
      alphaCenter = -alphaCenter;
    }

    int y1 = round((radiusCenter) * Math.sin(alphaCenter + alphaOffset)
        - hight / 2);
    int x1 = round((radiusCenter) * Math.cos(alphaCenter + alphaOffset)
        - length / 2);

    astroIcon(image, x1, y1, length, hight);


  }

  /**
   * Degree variant of drawConjunktionLine.
   */
  protected void drawAspektLinieGrad(double alpha1, double alpha2, int radius1,
      int radius2, Color color) {
    drawConjunktionLine(alpha1 * 2.0 * Math.PI / 360.0, alpha2 * 2.0 * Math.PI
        / 360.0, radius1, radius2, color);
  }

  /**
   * Draws a chord from the point (alpha1, radius1) to the point (alpha2, radius2). The colour
   * stays set on the GC after the call.
   */
  protected void drawConjunktionLine(double alpha1, double alpha2, int radius1,
      int radius2, Color color) {
    if (orientation == Orientation.Gegenuhrzeiger) {
      alpha1 = -alpha1;
      alpha2 = -alpha2;
    }
    int y1 = (int) (Math.round(radius1 * Math.sin(alpha1 + alphaOffset)));
    int x1 = (int) (Math.round(radius1 * Math.cos(alpha1 + alphaOffset)));

    int y2 = (int) (Math.round(radius2 * Math.sin(alpha2 + alphaOffset)));
    int x2 = (int) (Math.round(radius2 * Math.cos(alpha2 + alphaOffset)));

    gc.setForeground(color);
    astroLine(x1, y1, x2, y2);
  }

  /**
   * Same as astroScaleIconGrad above but with (image, size) order; both reach the same radian
   * astroScaleIcon.
   */
  protected void astroScaleIconGrad(double alpha, double radius,
      double length, Image image, int size) {
    astroScaleIcon(alpha / 360.0 * 2 * Math.PI, radius, length, image, size);
  }

  /**
   * Centres the icon of side size on the middle of a tick, at radius + length/2 along the ray.
   */
  protected void astroScaleIcon(double alpha, double radius, double length,
      Image icon, int size) {
    if (orientation == Orientation.Gegenuhrzeiger) {
      alpha = -alpha;
    }
    int iconLength = size;
    int iconHight = size;
    int y1 = round(((-iconHight) / 2 + (radius + length / 2)
        * Math.sin(alpha + alphaOffset)));
    int x1 = round(((-iconLength) / 2 + (radius + length / 2)
        * Math.cos(alpha + alphaOffset)));

    astroIcon(icon, x1, y1, iconLength, iconHight);
  }

  /**
   * Uses the same anchor as astroScaleIcon, but draws the icon at half size, moved right by two
   * thirds of size and up by 10 px. With size 30 the top-left is anchor + (20,-10) and the icon is
   * 15x15.
   */
  protected void astroScaleIconAddOn(double alpha, double radius, double length,
      Image icon, int size) {
    if (orientation == Orientation.Gegenuhrzeiger) {
      alpha = -alpha;
    }
    int iconLength = size;
    int iconHight = size;
    int y1 = round(((-iconHight) / 2 + (radius + length / 2)
        * Math.sin(alpha + alphaOffset)));
    int x1 = round(((-iconLength) / 2 + (radius + length / 2)
        * Math.cos(alpha + alphaOffset)));

    astroIcon(icon, x1 + iconLength * 2 / 3, y1 - 10, iconLength / 2,
        iconHight / 2);
  }

  /**
   * Tick centred on radius: radius 300 and length 20 run from 290 to 310.
   */
  protected void astroScale(double alpha, double radius, double length) {
    if (orientation == Orientation.Gegenuhrzeiger) {
      alpha = -alpha;
    }
    int y1 = round(((radius - length / 2) * Math.sin(alpha + alphaOffset)));
    int x1 = round(((radius - length / 2) * Math.cos(alpha + alphaOffset)));
    int y2 = round(((radius + length / 2) * Math.sin(alpha + alphaOffset)));
    int x2 = round(((radius + length / 2) * Math.cos(alpha + alphaOffset)));

    astroLine(x1, y1, x2, y2);
  }

  /**
   * The common end of the line helpers; it turns centre-relative offsets into GC pixels.
   */
  protected void astroLine(int x1, int y1, int x2, int y2) {
    gc.drawLine(xCenter + x1, yCenter + y1, xCenter + x2, yCenter + y2);
  }

  /**
   * drawOval takes a bounding box, hence the top-left at centre minus radius and the size
   * 2*radius.
   */
  protected void astroCircle(int radius) {
    gc.drawOval(xCenter - radius, yCenter - radius, 2 * radius, 2 * radius);
  }

  protected void astroFillCircle(int radius) {
    gc.fillOval(xCenter - radius, yCenter - radius, 2 * radius, 2 * radius);
  }

  /**
   * The true flag draws the text transparent, so its background is not filled.
   */
  protected void astroText(String text, int x, int y) {
    gc.drawText(text, xCenter + x, +yCenter + y, true);
  }

  /**
   * Uses GC coordinates directly, without the centre shift.
   */
  protected void absoluteText(String text, int x, int y) {
    gc.drawText(text, x, y, true);
  }

  /**
   * Draws the image unchanged when its pixel size already matches. Otherwise it scales the
   * ImageData into a temporary Image, draws that and disposes it, so every call with a different
   * size creates and frees one native image.
   */
  protected void astroIcon(Image image, int x, int y, int sizeX, int sizeY) {
    if (image.getImageData().width == sizeX
        && image.getImageData().height == sizeY) {
      gc.drawImage(image, +xCenter + x, +yCenter + y);
    } else {
      ImageData id = image.getImageData().scaledTo(sizeX, sizeY);
      Image i = new Image(display, id);

      gc.drawImage(i, +xCenter + x, +yCenter + y);

      Disposer.dispose(i);
    }
  }

  /**
   * Side length of a square that holds the whole image.
   */
  protected int getIconSize(Image image) {
    Rectangle r = image.getBounds();
    return Math.max(r.height, r.width);
  }

  /**
   * Math.round rounds halves up (2.5 to 3, -2.5 to -2), then the result is narrowed to int.
   */
  protected int round(double x) {
    return (int) Math.round(x);

  }

  /**
   * 
   * @param alpha
   *          Winkel in Grad
   */
  protected void astrodrawArrow(double alpha, double radius1, double radius2) {
    // Negating before the degree-to-radian step gives the same result as negating after it.
    if (orientation == Orientation.Gegenuhrzeiger) {
      alpha = -alpha;
    }
    alpha = alpha / 360.0 * 2 * Math.PI; // grad in bogenmass
    double y1 = radius1 * Math.sin(alpha + alphaOffset);
    double x1 = radius1 * Math.cos(alpha + alphaOffset);
    double y2 = radius2 * Math.sin(alpha + alphaOffset);
    double x2 = radius2 * Math.cos(alpha + alphaOffset);

    // The arrowhead sits at radius2, with sides 10 px long at 30° (π/6) to the shaft.
    drawArrow(round(x1), round(y1), round(x2), round(y2), 10, Math.PI / 6);
  }

  /**
   * Works in absolute pixels. theta is the direction from start to tip. The shaft stops
   * (arrowLength-2)*cos(arrowAngle) px short of the tip, 8*cos30° ≈ 6.9 px for the defaults, so it
   * ends inside the head. The head is a triangle from the tip back along theta±arrowAngle, filled
   * with the background colour and outlined with the foreground. The Path is disposed after
   * drawing.
   */
  private void drawArrow(int x1, int y1, int x2, int y2, double arrowLength,
      double arrowAngle) {
    x1 = xCenter + x1;
    x2 = xCenter + x2;
    y1 = yCenter + y1;
    y2 = yCenter + y2;

    double theta = Math.atan2(y2 - y1, x2 - x1);
    final double offset = (arrowLength - 2) * Math.cos(arrowAngle);

    gc.drawLine(x1, y1, (int) (x2 - offset * Math.cos(theta)),
        (int) (y2 - offset * Math.sin(theta)));
    Path path = new Path(gc.getDevice());
    path.moveTo((float) (x2 - arrowLength * Math.cos(theta - arrowAngle)),
        (float) (y2 - arrowLength * Math.sin(theta - arrowAngle)));
    path.lineTo(x2, y2);
    path.lineTo((float) (x2 - arrowLength * Math.cos(theta + arrowAngle)),
        (float) (y2 - arrowLength * Math.sin(theta + arrowAngle)));
    path.close();
    gc.fillPath(path);
    gc.drawPath(path);
    path.dispose();
  }

}
