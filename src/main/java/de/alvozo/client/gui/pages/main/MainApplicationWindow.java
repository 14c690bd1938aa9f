/*
 * Provides the main JFace window of the client, kept as one static instance. The constructor
 * registers the instance, adds the menu bar, tool bar and status line, and creates the
 * MainController. run opens the window in blocking mode, and createContents wraps a frame in a
 * scrolled composite, lets the controller open the first page in it and sizes it. resizeWindow
 * ties the window and frame size to the monitor settings in GlobalData, both at start and on every
 * shell resize. The remaining methods provide message popups, the about box and the shell title
 * setup.
 */
package de.alvozo.client.gui.pages.main;

import de.alvozo.client.gui.pageflow.IPageController;
import de.alvozo.client.gui.pageflow.MainController;
import de.alvozo.client.gui.pageflow.PageFlowController;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.client.gui.util.ToolbarWrapper;
import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Datensicherung;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.SqLiteDatabase;
import de.alvozo.common.datamodel.admin.Monitoraufloesung;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.CoolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Die Main-Applikation.<br>
 * 
 */
public class MainApplicationWindow extends ApplicationWindow {

	private static Log log = LogFactory.getLog(MainApplicationWindow.class);

	/**
	 * The constructor sets this field itself, so the first instance built, directly or through
	 * getInstance, becomes the shared one; a later direct construction replaces it.
	 */
	private static MainApplicationWindow APP;

	Composite mainComposite;
	MainController mainController;
	
	/**
	 * The frame inside the scrolled composite. resizeWindow sets its size, so createContents must
	 * assign it before any resize happens.
	 */
	Composite child = null;
	public MainApplicationWindow() {
		super(null);
		// Any failure during setup is only logged and printed; the object is still returned, and
		// mainController may then be null.
		try {
			log.debug("Beginn MainApplicationWindow");
			// Assigned before the menu bar and tool bar are added, so code reached from those
			// calls that uses getInstance gets this object instead of building a second one.
			APP = this;
			addMenuBar();
			
			addToolBar(SWT.FLAT);
			addStatusLine();
			mainController = new MainController();
			log.debug("Ende MainApplicationWindow");
		} catch (Exception e) {
			log.error("Technischer Fehler. Applikation kann nicht gestartet werden.");
			e.printStackTrace();
		}
	}

	/**
	 * Liefert die Instanz der Hauptanwendung
	 * 
	 * @return
	 */
	public static final MainApplicationWindow getInstance() {
		if (APP == null) {
			APP = new MainApplicationWindow();
		}
		return APP;
	}

	/**
	 * Startet die Anwendung
	 */
	public void run() {
		log.debug("Before this.getParentShell()");
		log.debug("Before this.getParentShell()");

		log.debug("Before setBlockOnOpen");
		// Blocking mode runs the event loop inside open until the window closes, so run returns
		// only at the end of the session.
		setBlockOnOpen(true);
		log.debug("Before open");
		open();
		log.debug("Display.getCurrent().dispose()");
	}

	/**
	 * @see org.eclipse.jface.window.ApplicationWindow#createContents(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createContents(Composite parent) {
		
		// The scrolled composite lets the frame be larger than the shell when resizeWindow gives
		// it a size beyond the visible area.
		ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		child = GuiContainer.newFrame(sc);
		
		Composite master = child;
		this.mainComposite = master;
		// The controller fills the frame before it is set as the scroll content, and the frame has
		// to exist before resizeWindow below sets its size.
		mainController.openPage(master);
		sc.setContent(child);

		log.debug("Child-Size "  + this.getShell().getDisplay().getClientArea());
		log.debug("Display-Bounds "  + this.getShell().getDisplay().getBounds());
		log.debug("Shell-Border "  + this.getShell().getBorderWidth());
		log.debug("Shell-Bounds "  + this.getShell().getBounds());
		log.debug("Shell-ClientArea "  + this.getShell().getClientArea());
		log.debug("Child-Bounds "  + child.getShell().getBounds());
		// true makes the initial sizing use the stored monitor values without first overwriting
		// them with the current shell size.
		resizeWindow(true);
		
		getMenuBarManager().update();

		// Initialen Focus ist Filter-Header
		PageFlowController.getInstance().getCurrentPageController().setFocusOnFilterHeader();
		// Listener für Änderung der Fenstergröße
		this.getShell().addListener(SWT.Resize, new Listener() {
			@Override
			public void handleEvent(Event e) {
				// On a user resize fix is false, so the new shell size is written into the monitor
				// settings before the frame is resized.
				resizeWindow( false );
			}
		});
		return master;
		

	}

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        setShellTitle(shell, false);
    }

	@Override
	protected MenuManager createMenuManager() {
		return MainMenuBar.getMenuBar();
	}
	@Override
	protected ToolBarManager createToolBarManager(int style) {
		ToolBarManager tbm = new ToolBarManager(style);
		return tbm;
	}
	
	@Override
	protected CoolBarManager createCoolBarManager(int style) {
		CoolBarManager cbm = new CoolBarManager(style);
		cbm.add( createToolBarManager(SWT.FLAT) );
		return cbm;
	}

	@Override
	protected StatusLineManager createStatusLineManager() {
		StatusLineManager slm = new StatusLineManager(); 
		return slm;
	}

	/**
	 * Entfernt das erste Kind-Composite aus dem Haupt-Composite und setzt die Toolbar zurück
	 * 
	 */
	public void clearMainComposite() {
		// Only the first child is disposed. The guard covers a window whose contents were never
		// created and a frame with no children.
		if (mainComposite != null
				&& mainComposite.getChildren() != null
				&& mainComposite.getChildren().length > 0)
			mainComposite.getChildren()[0].dispose();

		// The toolbar is reset in every case, even when there was no child to remove.
		ToolbarWrapper tbw = new ToolbarWrapper();
		tbw.initialize( this.getInstance().getToolBarManager() );
		tbw.resetToolbar();
	}

	public Composite getMainComposite() {
		return mainComposite;
	}

	/**
	 * Wird beim Beenden des Clients ausgelöst
	 * 
	 * @see org.eclipse.jface.window.ApplicationWindow#handleShellCloseEvent()
	 */
	@Override
	protected void handleShellCloseEvent() {
		// Without a current page controller there are no open changes to check, so the window
		// closes directly.
		if(PageFlowController.getInstance().getCurrentPageController() == null){
			super.handleShellCloseEvent();
			return;
		}
		// Prüfen, ob noch offene Änderungen vorhanden sind
		if (PageFlowController.getInstance().getCurrentPageController().isDiscardChanges()) {
			// Letzte Auto-Sicherung und Beenden
			Datensicherung.automatischeSicherung(); 
			// Every page controller is terminated after the automatic backup and before the shell
			// closes. If isDiscardChanges returns false, nothing happens and the window stays
			// open.
			for(IPageController controller : PageFlowController.getInstance().getAllPageControllers()){
				controller.terminate(); 
			}
			super.handleShellCloseEvent();
		}
	}
   
	public void popupWarning(final String text) {
		MessageDialog.openWarning(this.getShell(), "Warnung", text);
	}

	public void popupError(final String text) {
		MessageDialog.openError(getShell(), "Fehlermeldung",text); 
	}

	public boolean popupQuestion(final String text) {
		MessageDialog md = new MessageDialog(getShell(),
				"Frage", null,	text,
				MessageDialog.QUESTION,	new String[] { "Ja", "Nein" }, 1);
		// The default button is index 1 ("Nein"); only "Ja" at index 0 yields true, and closing
		// the dialog counts as no.
		return md.open() == 0;
	}

	public int popupTripleQuestion(final String text) {
		MessageDialog md = new MessageDialog(getShell(),
				"Frage", null,	text,
				MessageDialog.QUESTION,	new String[] { "Ja", "Nein", "Abbrechen"}, 2);
		// Returns 0 for Ja, 1 for Nein and 2 for Abbrechen, which is the default button; closing
		// the dialog with the window control gives SWT.DEFAULT, which is -1.
		return md.open();
	}

	/**
	 * Anzeige eines Hinweis-Popup <br>
	 * 
	 * @param text
	 *            Text
	 */
	public void popupInfo(final String text) {
		final Font f = new Font(MainApplicationWindow.getInstance().getShell().getDisplay(), "Courier New", 8, SWT.NORMAL);
		this.getShell().setFont(f);
		MessageDialog.openInformation(this.getShell(), "Hinweis", text);
	}

	/**
	 * Anzeige eines Hinweis-Popup in einem anderen Thread<br>
	 * 
	 * @param text
	 *            Text
	 */
	public void asyncPopupInfo(final String text) {
		final Shell shell = this.getShell();
		// asyncExec queues the dialog on the UI thread, so this method can be called from a worker
		// thread; the shell is captured first, on the calling thread.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				MessageDialog.openInformation(shell, "Hinweis", text);
			}
		});
	}

	/**
	 * Anzeige eines Hinweis-Popup in Courier.
	 * <br>
	 * 
	 * @param text
	 *            Text
	 */
	public void popupCourierInfo(final String text) {
		final Font f = new Font(MainApplicationWindow.getInstance().getShell().getDisplay(), "Courier New", 8, SWT.NORMAL);
		final MessageBox messageBox = new MessageBox(MainApplicationWindow.getInstance().getShell(), SWT.ICON_INFORMATION|SWT.OK);
		messageBox.setText("Hinweis");
		// MessageBox has no font setter of its own, so the font is applied to its parent shell.
		messageBox.getParent().setFont(f);
		messageBox.setMessage(text);
		messageBox.open();
	}

	/**
	 * Anzeige eines Hinweis-Popup für noch nicht implementierte Funktionen
	 * <br>
	 */
	public void popupNotImplemented() {
		MessageDialog.openInformation(this.getShell(), "Hinweis", "Diese Funktionalität steht noch nicht zur Verfügung");
	}

	/**
	 * Anzeige eines Hinweis-Popup mit der Meldung, dass die Abfrage keine Ergebnisse hatte
	 * <br>
	 */
	public void popupNoDataFound(){
		MessageDialog.openQuestion(this.getShell(), "Hinweis", "Zu Ihrer Auswahl wurden keine Daten gefunden");
	}
	

	/**
	 * Anzeige eines Popup mit Versionsdaten
	 * <br>
	 */
	public void popupAbout(){
		String application_name = "";
    	String jboss_version = "";
    	String mysql_version = "";
    	String client_version = "";
    	String client_build = "";
    	String client_branding = "";
    	String server_version = "";
    	String server_build = "";
    	String server_branding = "";
    	String server_name = "";

    	try {
			ApplicationProperties props = ApplicationProperties.getInstance();
			application_name = props.getProperty( "application.name");
    		client_version = props.getProperty(  "application.version");
    		client_build   = props.getProperty(  "application.client.build"); 
    		client_branding   = props.getProperty(  "application.brand"); 
    	} catch( Exception e ){
			log.error("Versions-Strings können nicht aus den Client Properties ermittelt werden.");
		}

    	SqLiteDatabase db = new SqLiteDatabase(); 
    	// A result of -1 is shown as "unbekannt"; any other value is converted to text.
    	String dbVersion = (db.getCurrentDbVersion() == -1 ? "unbekannt" : Converter.intToString(db.getCurrentDbVersion()) ); 
    	
		// The server, JBoss and MySQL strings stay empty here; only the client properties and the
		// local database version are filled in.
		String popupText = Formatter.aboutString(application_name, client_version, client_build, client_branding, server_version, server_build, server_name, server_branding, jboss_version, dbVersion);

		Popup.infoCourier(popupText);
	}
	

	/**
	 * Sizes the shell and the frame from the stored monitor settings, choosing one of three cases:
	 * maximize to fill the screen, maximize with a frame sized from the stored values, or set the
	 * shell to the stored size. Nothing happens when GlobalData holds no monitor settings.
	 */
	public void resizeWindow( boolean fix ) {

		Monitoraufloesung m = GlobalData.getInstance().getMonitoraufloesung(); 
		// Größe des Bildschirms
		int xShellSize = this.getShell().getDisplay().getBounds().width; 
		int yShellSize = this.getShell().getDisplay().getBounds().height; 

		// Nutzbare Fläche des Bildschirms
		int xDisplayClientArea = this.getShell().getDisplay().getClientArea().width-0; 
		int yDisplayClientArea = this.getShell().getDisplay().getClientArea().height;

		int currentWidth = 0;
		int currentHeight = 0;
		int xShell = 0; 
		int yShell = 0;
		int xClient = 0;
		int yClient = 0; 

		
		// On a user resize the stored settings follow the shell first, so the case chosen below is
		// based on the new size.
		if( ! fix && m != null ){
			currentWidth  = this.getShell().getSize().x;
			currentHeight = this.getShell().getSize().y;
			m.setWidth( currentWidth);
			m.setHeight(currentHeight);
		}
		
		// Monitor erkannt 
		if( m != null) { 
			
			// Wenn der Monitor MaxBildschirm hat, immer maximizen
			if( m.getWidth() == xShellSize && m.getHeight()== yShellSize){
				// Example: on a 1920x1080 screen with stored size 1920x1080 and a usable area of
				// 1920x1040, the frame becomes 1920 wide and 1040 minus the toolbar height tall.
				xShell = xDisplayClientArea; 
				yShell = yDisplayClientArea;	
				this.getShell().setMaximized(true);
				xClient = xShell;
				yClient = (yShell - m.getyToolbarSize());
				child.setSize( xClient,yClient);
			}
			
			// Monitor-Daten > DisplayGröße, dann maximizen
			else if( m.getWidth() > xDisplayClientArea && m.getHeight() > yDisplayClientArea  ){
				xShell = xDisplayClientArea; 
				yShell = yDisplayClientArea;
				this.getShell().setMaximized(true);
				// In this case the frame follows the stored size rather than the usable area. For
				// example, stored 2000x1200 with borders 10/30 and toolbar 60 gives a 1990x1110
				// frame inside the scrolled composite.
				xClient = m.getWidth()-m.getxBorderSize();
				yClient = (m.getHeight() -  m.getyToolbarSize())  - m.getyBorderSize() ;
				child.setSize( xClient ,yClient );
			}
			
			// Monitor-Daten < DisplayGröße, dann resizen
			else {
				// This case is also reached when only one dimension exceeds the usable area. For
				// example, stored 1280x800 gives a 1280x800 shell and, with borders 10/30 and
				// toolbar 60, a 1270x710 frame.
				xShell = m.getWidth();
				yShell = m.getHeight();
				this.getShell().setSize( xShell, yShell );
				xClient = xShell-m.getxBorderSize();
				yClient = yShell - m.getyBorderSize() - m.getyToolbarSize();
				child.setSize( xClient,yClient);
			}
		}
	}

	@Override
	public StatusLineManager getStatusLineManager() {
		return super.getStatusLineManager(); 
	}

	public int getWidth(){
		return width; 
	}
	public int getHeight(){
		return height; 
	}
	int width = 0;
	int height = 0;

    /**
     * Setzt das Icon und den Titel der Shell.
     * 
     * @param shell
     * @param withLicense true, wenn der Firmenname an den Titel angehängt werden soll 
     */
    public static void setShellTitle(final Shell shell, final boolean withLicense) {
        // withLicense appends the company property in parentheses after the application name;
        // configureShell passes false, so the main window shows the name alone.
        shell.setImage(Resources.getInstance().getImage(Resources.ICON.TITLE_ICON));
        ApplicationProperties props = ApplicationProperties.getInstance();
        StringBuffer sb = new StringBuffer();
        sb.append(props.getProperty("application.name"));
        if (withLicense) {
        	sb.append(" (");
        	sb.append(props.getProperty("application.company"));
        	sb.append(")");
        }
        shell.setText(sb.toString());
    }
}
