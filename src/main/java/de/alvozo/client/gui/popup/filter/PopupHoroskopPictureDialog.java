/*
 * Shows a computed horoscope chart as an image in a JFace title-area dialog and lets the user step
 * the chart's date, switch persons, view raw data, an analysis or texts, and save or print a
 * report. The dialog holds the HoroskopCalculator, a Controlpanel of drawing settings and the
 * current SWT Image, while a PopupHoroskopPictureTile displays the image and returns the edited
 * controlpanel through getData. Button presses and a display-wide key filter change the
 * calculator's date and then call repaintHoroskop, which disposes the old image, paints a new one
 * through AstroLeinwand and hands it to the tile. When a recomputation fails, the calculator's
 * last date change is undone. Closing, once the tile's data is valid, disposes the image and
 * removes the key filter.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.client.gui.util.PopupRohdaten;
import de.alvozo.client.paint.AstroLeinwand;
import de.alvozo.client.paint.Controlpanel;
import de.alvozo.client.paint.Disposer;
import de.alvozo.client.paint.DocumentCreator;
import de.alvozo.client.paint.PaintRawData;
import de.alvozo.common.calculation.Horoskop;
import de.alvozo.common.calculation.HoroskopCalculator;
import de.alvozo.common.calculation.TextanalyseCalculator;
import de.alvozo.common.calculation.TexteDrucken;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;
import de.alvozo.common.exceptions.TechnicalException;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * The recreatePicture overloads redraw the chart with the settings the tile currently holds and
 * return the new image, or null after reporting an error.
 */
public class PopupHoroskopPictureDialog extends TitleAreaDialog implements IPictureDrawer {
	private static Log log = LogFactory.getLog(PopupHoroskopPictureDialog.class);

	/**
	 * Button ids are passed to createButton and compared in buttonPressed. They must stay distinct
	 * from each other, but the gaps between them have no meaning.
	 */
	public final static int CLOSE_ID = 0;
	public final static String CLOSE_LABEL = "Beenden";
	public final static int SAVEL_ID = 1;
	public final static String SAVEL_LABEL = "Speichern";
	public final static int PRINT_ID = 4;
	public final static String PRINT_LABEL = "Drucken";
	public final static int SWITCH_ID = 5;
	public final static String SWITCH_LABEL = "Tauschen";
	public final static int PREV_YEAR_ID = 6;
	public final static String PREV_YEAR_LABEL = "<<";
	public final static int PREV_DAY_ID = 7;
	public final static String PREV_DAY_LABEL = "<";
	public final static int NEXT_DAY_ID = 8;
	public final static String NEXT_DAY_LABEL = ">";
	public final static int NEXT_YEAR_ID = 9;
	public final static String NEXT_YEAR_LABEL = ">>";
	public final static int NEW_DATE_ID = 10;
	public final static String NEW_DATE_LABEL = "Datum";
	public final static int ROHDATEN_ID = 11;
	public final static String ROHDATEN_LABEL = "Rohdaten";
	public final static int ANALYSE_ID = 12;
	public final static String ANALYSE_LABEL = "Analyse";
	public final static int PREV_HOUR_ID = 15;
	public final static String PREV_HOUR_LABEL = "-";
	public final static int NEXT_HOUR_ID = 17;
	public final static String NEXT_HOUR_LABEL = "+";
	public final static int TEXTE_ID = 20;
	public final static String TEXTE_LABEL = "Texte";
	
	
	/**
	 * Each dialog gets its own settings object built from the global settings. print, save and
	 * recreatePicture replace it with the object the tile returns, so edits made in the tile carry
	 * over to later repaints.
	 */
	Controlpanel controlpanel = new Controlpanel(GlobalData.getInstance().getSettings());
	
	/**
	 * Static, so it is shared by every dialog of this class. It cycles 0, 30, 60, 90, 120, 0,
	 * staggering each newly opened window.
	 */
	public static int xOffset;
	
	private PopupHoroskopPictureTile tile;
	private Image picture;
	private int sizeX;
	private int sizeY;
	private Composite composite;
	/**
	 * Kept in a field because the filter is registered on the Display, not on the shell.
	 * closePopup needs this same reference to remove it again.
	 */
	Listener keyListener = null;
	HoroskopCalculator horoskopCalculator;

	/**
	 * 
	 * @param horoskopCalculator
	 * @param parentShell
	 * @param sizeX
	 * @param sizeY
	 */
	public  PopupHoroskopPictureDialog(HoroskopCalculator horoskopCalculator, Shell parentShell, int sizeX, int sizeY) {
		super(parentShell);
		this.horoskopCalculator = horoskopCalculator;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		// For horoscopes with more than one planet set, aspects 1 and 2 are switched off and the
		// second AC/MC flag is copied from the horoscope type.
		if (horoskopCalculator.getHoroskop().getPlanetenSaetze() > 1) {
			this.controlpanel.setAspekte1(false);
			this.controlpanel.setAspekte2(false);
			this.controlpanel.setHoroskopCalculator(horoskopCalculator);
			this.controlpanel.setZweiterAcMc(horoskopCalculator.getHoroskop().isZweiterAcMc());
		}
		// The tile is only constructed here. Its widgets are built later in createDialogArea.
		this.tile = new PopupHoroskopPictureTile(this, horoskopCalculator);
	}
	
	private String getTitleText() {
		String title = horoskopCalculator.getTitle();
		return title;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		Display display = Display.getCurrent ();
		// The window is 250 pixels wider than the picture, and its height equals the picture
		// height.
		shell.setSize(this.sizeX + 250, this.sizeY);
		
		//Shell Ort bestimmen
		Rectangle bounds  = display.getPrimaryMonitor().getBounds();
		Rectangle rect    = shell.getBounds();
		
		// Centers the shell on the primary monitor. For example, a monitor 1920 wide at x 0 and a
		// shell 1050 wide give x = 0 + (1920 - 1050) / 2 = 435, before xOffset is added.
		int x = bounds.x + (bounds.width - rect.width) / 2;
		int y = bounds.y + (bounds.height - rect.height) / 2;
		// jedes weitere Fenster wird um 30 Punkte verschoben, nach 150 Punkten beginnt es wieder bei 0
		shell.setLocation(x + xOffset, y);
		xOffset = (xOffset + 30) % 150;

	}
	
	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		return contents;
	}
	
	/**
	 * Empty override, so any shell style the JFace base classes try to set has no effect.
	 */
	@Override
	protected void setShellStyle(int newShellStyle) {
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		parent.setLayout(new GridLayout());
		composite = (Composite) super.createDialogArea(parent);
		try {
		    MainApplicationWindow.setShellTitle(getShell(), false);
			this.tile.createContent(composite);
			setTitle(getTitleText());
			// No image has been painted yet at this point, so the tile receives a null picture
			// together with the settings.
			this.tile.setData(this.picture, this.controlpanel);
			
			//Tasten q bis p verschieben das Datum in verschiedenen Schritten
			keyListener = new Listener() {
				public void handleEvent(Event event) {
					try {
						// A Display filter sees key events from every shell of the application, so
						// events from any other window are ignored.
						if (!(event.widget instanceof Control) || ((Control) event.widget).getShell() != getShell()) {
							return;
						}
						// Keys work only for horoscope types that allow day changes. The pairs
						// q/w, e/r, t/z, u/i and o/p move the date back and forward by minute,
						// hour, small step, month and big step. Each press repaints once.
						if (horoskopCalculator == null || !horoskopCalculator.getHoroskop().isDayChangeAllowed()){
							return;
						}
						if (event.character == 'q') {
							horoskopCalculator.decreaseDateMinute();
							repaintHoroskop();
						}
						if (event.character == 'w') {
							horoskopCalculator.increaseDateMinute();
							repaintHoroskop();
						}
						if (event.character == 'e') {
							horoskopCalculator.decreaseDateHour();
							repaintHoroskop();
						}
						if (event.character == 'r') {
							horoskopCalculator.increaseDateHour();
							repaintHoroskop();
						}
						if (event.character == 't') {
							horoskopCalculator.decreaseDateSmall();
							repaintHoroskop();
						}
						if (event.character == 'z') {
							horoskopCalculator.increaseDateSmall();
							repaintHoroskop();
						}
						if (event.character == 'u') {
							horoskopCalculator.decreaseDateMonth();
							repaintHoroskop();
						}
						if (event.character == 'i') {
							horoskopCalculator.increaseDateMonth();
							repaintHoroskop();
						}
						if (event.character == 'o') {
							horoskopCalculator.decreaseDateBig();
							repaintHoroskop();
						}
						if (event.character == 'p') {
							horoskopCalculator.increaseDateBig();
							repaintHoroskop();
						}
					}
					catch (Exception e) {
						ErrorHandler.handleError(log, e);
					}
				}
			};
			// Registered display-wide, so it stays active until closePopup removes it.
			getShell().getDisplay().addFilter(SWT.KeyDown, keyListener);
			
		}
		catch(Exception e) {
			// Any failure while building the content is shown as an error popup, and the composite
			// is still returned.
			MainApplicationWindow.getInstance().popupError("technischer Fehler. " + e.getMessage());
		}
		return this.composite;
	}

	/**
	 * Stores the pressed id as return code. Close returns early. Every other id runs its action
	 * and then falls through to the single repaintHoroskop at the end, including save, print and
	 * analyse. If an exception escapes, an error naming date1 is shown and the last date change is
	 * undone.
	 */
	protected void buttonPressed(int buttonId) {
		try {
			setReturnCode(buttonId);
			if (buttonId == CLOSE_ID) {
				closePopup();
				return;
			}
	
			if (buttonId == SAVEL_ID) {
				save(buttonId);
			}
	
			if (buttonId == PRINT_ID) {
				print(buttonId);
			}
	
			if (buttonId == SWITCH_ID) {
				this.horoskopCalculator.switchPersonendaten();
			}

			if (buttonId == TEXTE_ID) {
				try {
					this.controlpanel.setHoroskopCalculator(this.horoskopCalculator);
					TexteDrucken drucker = new TexteDrucken();
					String texte = drucker.drucken(this.horoskopCalculator, this.controlpanel);
					
					Shell shell = MainApplicationWindow.getInstance().getShell();
					// The file name is built as horoscope name, underscore, person name(s),
					// underscore, timestamp. For example, persons A and B give
					// "<name>_A_B_<time>", and the same name twice gives "<name>_A_<time>".
					String dateiname = this.horoskopCalculator.getHoroskop().getName() + "_";
					// immer pd1 am anfang bei personbezogen
					String name = this.horoskopCalculator.getPd1().getName();
					// The second person's name is appended only when a second person exists and
					// the two names differ.
					if ((this.horoskopCalculator.getPd2() != null) && (!Util.equals(this.horoskopCalculator.getPd1().getName(), this.horoskopCalculator.getPd2().getName()))) {
						name = this.horoskopCalculator.getPd1().getName() + "_" + this.horoskopCalculator.getPd2().getName();
					}
					dateiname += name + "_" + Converter.timeToSortableString(new java.util.Date());
					
					PopupBrowserDialog popup = new PopupBrowserDialog(shell, 0,  dateiname, texte);
					popup.open();
				}
				catch (Exception e) {
					Popup.error("Die Texte können nicht angezeigt werden. " + e.getClass() + "/" + Util.NotNull(e.getMessage()));
				}
			}
			
			
			if (buttonId == ROHDATEN_ID) {
				PopupRohdaten.popupHoroskopdaten(this.horoskopCalculator, this.controlpanel);
				// If the raw-data popup left this dialog's widgets disposed, the method stops
				// before repainting.
				if (this.composite.isDisposed()) {
					return;
				}
			}
			
			if (buttonId == ANALYSE_ID) {
				try {
					this.controlpanel.setHoroskopCalculator(this.horoskopCalculator);
					TextanalyseCalculator ac = null;
					// Uses the one-person constructor when there is no second data set, otherwise
					// the two-data-set constructor.
					if (this.horoskopCalculator.getAstrodaten2() == null) {
						ac = new TextanalyseCalculator(this.controlpanel, this.horoskopCalculator.getAstrodaten1(), null);
					}
					else {
						ac = new TextanalyseCalculator(this.controlpanel, this.horoskopCalculator.getAstrodaten1(), this.horoskopCalculator.getAstrodaten2(), null);
					}
					// The constellation is computed with arguments 3 and 0, and the two results
					// are shown side by side in one info popup.
					String result1 = ac.calculateKonstellation(3).toString();
					String result2 = ac.calculateKonstellation(0).toString();
					Popup.infoPopup("Analyse (3-Grad Regel)", "Analyse", result1, result2, 0);
					if (this.composite.isDisposed()) {
						return;
					}
				}
				catch (Exception e){
					// Only a fixed message is reported. The exception itself is not passed on, and
					// repainting still follows.
					ErrorHandler.handleError(log, "Beim Berechnen der Analyse-Daten ist ein Fehler aufgetreten.");
				}
			}
	
			// An else-if chain, so at most one date change happens per press. NEW_DATE sets
			// whatever date the time popup returns.
			if (buttonId == NEW_DATE_ID) {
				Date d = Popup.timePopup("Datum", horoskopCalculator.getRelevantDate());
				this.horoskopCalculator.setNewDate(d);
			}
			else if (buttonId == PREV_DAY_ID) {
				this.horoskopCalculator.decreaseDateSmall();
			}
			else if (buttonId == NEXT_DAY_ID) {
				this.horoskopCalculator.increaseDateSmall();
			}
			else if (buttonId == PREV_YEAR_ID) {
				this.horoskopCalculator.decreaseDateBig();
			}
			else if (buttonId == NEXT_YEAR_ID) {
				this.horoskopCalculator.increaseDateBig();
			}
			else if (buttonId == PREV_HOUR_ID) {
				this.horoskopCalculator.decreaseDateHour();
			}
			else if (buttonId == NEXT_HOUR_ID) {
				this.horoskopCalculator.increaseDateHour();
			}
			
			// in allen fällen das Bild neu malen und den Titel setzen
			repaintHoroskop();
		} 
		catch (Exception e) {
			e.printStackTrace();
			Popup.error("Zum Datum " + Converter.timeToString(this.horoskopCalculator.getDate1()) + " kann keine Berechnung durchgeführt werden");
			this.horoskopCalculator.undoDateChange();
		}
	}

	/**
	 * @throws TechnicalException 
	 * @throws MappingException 
	 * @throws DatabaseException 
	 */
	public void repaintHoroskop() throws TechnicalException, DatabaseException, MappingException {
		// Disposes the old image before painting a new one, using this.controlpanel as it is
		// rather than re-reading the tile. The title is refreshed because it comes from the
		// calculator, and its date may have changed.
		Disposer.dispose(this.picture);
		this.picture = paintNewImage(this.horoskopCalculator, this.controlpanel);
		if (this.picture != null) {
			this.tile.setData(this.picture, this.controlpanel);
			this.tile.refreshPicture();
			setTitle(getTitleText());
		}
		else {
			// Fehler beim Neuberechnen
			Popup.error("Zum Datum " + Converter.timeToString(this.horoskopCalculator.getDate1()) + " kann keine Berechnung durchgeführt werden");
			// On a null image, the previous date is restored so the calculator matches the picture
			// still on screen.
			this.horoskopCalculator.undoDateChange();
		}
	}
	
	/**
	 * @throws Exception
	 */
	private boolean closePopup() throws Exception {
		
		try {
			IBusinessObject object = this.tile.getData();
			// When the tile rejects its data, false is returned and the dialog stays open with its
			// image and key filter intact.
			if (!this.tile.isValid(object)) {
				return false;
			}
			
			if (this.picture != null) {
				this.picture.dispose();
			}
			if (this.keyListener != null) {
				getShell().getDisplay().removeFilter(SWT.KeyDown, this.keyListener);
			}
			return super.close();
		}
		catch (Exception e) {
			ErrorHandler.handleError(log, e);
			return false;
		}
	}

	/**
	 * Every close path, including the window's own close, goes through closePopup, so the validity
	 * check and cleanup always run.
	 */
	public boolean close() {
		try {
			return closePopup();
		}
		catch (Exception e) {
			ErrorHandler.handleError(log, e);
			return false;
		}
	}

	
	/**
	 * 
	 * @param id
	 */
	private void print(int id) {
		try {
			// Takes the tile's settings and stores them in the field before building the document.
			// Report type 2 opens the viewer with argument 1, and every other type uses 2.
			this.controlpanel = (Controlpanel) this.tile.getData();
			
			DocumentCreator dc = new DocumentCreator(this.horoskopCalculator, this.controlpanel).createDocument();
			
			if (this.controlpanel.getReporttypId() == 2) {
				dc.popupJasperViewer(1);
			}
			else {
				dc.popupJasperViewer(2);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			ErrorHandler.handleError(log, e);
		}
	}

	/**
	 * 
	 * @param id
	 */
	private void save(int id) {
		try {
			// Same settings hand-over as print. Report type 2 saves with argument 1, and every
			// other type uses 2.
			this.controlpanel = (Controlpanel) this.tile.getData();
			DocumentCreator dc = new DocumentCreator(this.horoskopCalculator, this.controlpanel).createDocument();
			
			if (this.controlpanel.getReporttypId() == 2) {
				dc.saveJasperDokument(1);
			}
			else {
				dc.saveJasperDokument(2);
			}
			
		}
		catch (Exception e) {
			e.printStackTrace();
			ErrorHandler.handleError(log, e);
		}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, SAVEL_ID, SAVEL_LABEL, false);
		createButton(parent, PRINT_ID, PRINT_LABEL, false);
		createButton(parent, ROHDATEN_ID, ROHDATEN_LABEL, false);
		createButton(parent, ANALYSE_ID, ANALYSE_LABEL, false);
		createButton(parent, TEXTE_ID, TEXTE_LABEL, false);
		
		// Only the Synastrie horoscope gets the switch button. Date buttons depend on the type's
		// day- and year-change flags. Buttons appear in creation order, with Close last.
		if (horoskopCalculator.getHoroskop() == Horoskop.Synastrie) {
			createButton(parent, SWITCH_ID, SWITCH_LABEL, false);
		}

		if (this.horoskopCalculator.getHoroskop().isDayChangeAllowed()) {
			createButton(parent, NEW_DATE_ID, NEW_DATE_LABEL, false);
		}

		if (this.horoskopCalculator.getHoroskop().isYearChangeAllowed()) {
			createButton(parent, PREV_YEAR_ID, PREV_YEAR_LABEL, false);
		}
		if (this.horoskopCalculator.getHoroskop().isDayChangeAllowed()) {
			createButton(parent, PREV_DAY_ID, PREV_DAY_LABEL, false);
		}

		if (this.horoskopCalculator.getHoroskop().isDayChangeAllowed()) {
			createButton(parent, NEXT_DAY_ID, NEXT_DAY_LABEL, false);
		}
		if (this.horoskopCalculator.getHoroskop().isYearChangeAllowed()) {
			createButton(parent, NEXT_YEAR_ID, NEXT_YEAR_LABEL, false);
		}

		createButton(parent, CLOSE_ID, CLOSE_LABEL, false);
	}

	/**
	 * Stores the new size first, because paintNewImage reads sizeX and sizeY from the fields.
	 */
	public Image recreatePicture(int sizeX, int sizeY) {
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		return recreatePicture();
	}
	
	public Image recreatePicture() {
			
		try {
			// Re-reads the tile's settings, so drawing options changed in the tile take effect. On
			// failure, the error is reported and null is returned.
			this.controlpanel = (Controlpanel) this.tile.getData();
			Disposer.dispose(this.picture);
			this.picture = paintNewImage(this.horoskopCalculator, this.controlpanel);
			this.tile.setData(this.picture, this.controlpanel);
			this.tile.refreshPicture();
			return this.picture;
		}
		catch (Exception e) {
			ErrorHandler.handleError(log, e);
			return null;
		}
	}
	
	/**
	 * 
	 * @param horoskopCalculator
	 * @param controlpanel
	 * @throws TechnicalException 
	 */
	private Image paintNewImage(HoroskopCalculator horoskopCalculator, Controlpanel controlpanel) throws TechnicalException {
		GC gc = null;
		Image image = null;
		try {
			// The raw data carries the size, a name made of the title, an underscore and the
			// current date, plus the controlpanel and calculator for the canvas to read.
			PaintRawData paintRawData = new PaintRawData(
					this.sizeX,
					this.sizeY,
					horoskopCalculator.getTitle() + "_" + Converter.dateToSortableString(new Date()));
			paintRawData.getObjectList().add(controlpanel);
			paintRawData.getObjectList().add(horoskopCalculator);
			
			paintRawData.setSizeX(this.sizeX);
			paintRawData.setSizeY(this.sizeY);
			
			// neue Leinwand mit den generischen Daten
			AstroLeinwand leinwand = new AstroLeinwand(paintRawData);
			
			// jetzt kommt die Leinwand zum Einsatz
			Disposer.dispose(image);
			// The image is created on the main window's display at exactly sizeX by sizeY. The
			// caller owns it and must dispose it, as repaintHoroskop and recreatePicture do before
			// painting the next one.
			image = new Image(MainApplicationWindow.getInstance().getShell().getDisplay(), this.sizeX, this.sizeY);
			gc = new GC(image);
			leinwand.initialize(gc);
			leinwand.writeCopyright();
			
			leinwand.paint();
			
			leinwand.finalize();
		}
		finally {
			// The GC is always released, even when painting throws. In that case the exception
			// propagates and no image is returned.
			Disposer.dispose(gc);
		}
		return image;
	}

	/**
	 * @return the controlpanel
	 */
	public Controlpanel getControlpanel() {
		return controlpanel;
	}

	/**
	 * @param controlpanel the controlpanel to set
	 */
	public void setControlpanel(Controlpanel controlpanel) {
		// Replaced again by the tile's data whenever print, save or recreatePicture runs.
		this.controlpanel = controlpanel;
	}
}
