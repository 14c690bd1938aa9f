/*
 * Read-only text viewer window built on JFace. open creates it over the main application shell,
 * stores the start directory and file, and blocks until it closes. When the contents are built, a
 * preset filename is loaded at once through actionReadFile. The Datei menu runs actionOpenFile,
 * which asks for a file starting in the stored directory. Both actions read the whole file with
 * getBytesFromFile and report success or failure in the status line.
 */
package de.alvozo.common.core;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class FileViewer extends ApplicationWindow {
	Text text;
	String content;
	String lineDelimiter;

	String path = null;
	String filename = null;

	public void setPathAndFile(String path, String filename) {
		this.path = path;
		this.filename = filename;
	}

	public FileViewer(Shell parentShell) {
		super(parentShell);
		// Menu bar, status line and tool bar are requested here, before the window is created; the
		// actions rely on the status line for setStatus.
		addMenuBar();
		addStatusLine();
		addToolBar(SWT.FLAT);
	}

	@Override
	protected Control createContents(Composite parent) {
		getShell().setText("FileViewer");
		setStatus("Bereit");

		// text is created before the preset file is read, because actionReadFile writes into it.
		text = new Text(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		text.setSize(300, 200);
		text.setEditable(false);

		if (filename != null) {
			actionReadFile.run();
		}

		return text;
	}

	/**
	 * Field initializers run right after super(), so both actions exist by the time the
	 * constructor body builds the menu.
	 */
	Action actionReadFile = new Action("Öffnen", null) {
		@Override
		public void run() {
			String file = filename;

			if (file != null) {
				try {
					String content = readFileAsAString(new File(file));
					text.setText(content);
					setStatus("Datei erfolgreich geladen: " + file);
				} catch (IOException e) {
					e.printStackTrace();
					setStatus("Fehler beim Laden der Datei: " + file);
				}
			}
		}
	};

	Action actionOpenFile = new Action("Öffnen", null) {
		@Override
		public void run() {
			String file = filename;

			FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
			dialog.setFilterPath(path);
			
			file = dialog.open();
			if (file != null) {
				try {
					String content = readFileAsAString(new File(file));
					text.setText(content);
					setStatus("Datei erfolgreich geladen: " + file);
				} catch (IOException e) {
					e.printStackTrace();
					setStatus("Fehler beim Laden der Datei: " + file);
				}
			}
		}
	};

	@Override
	protected MenuManager createMenuManager() {
		MenuManager menuManager = new MenuManager("");
		MenuManager fileMenuManager = new MenuManager("&Datei");
		fileMenuManager.add(actionOpenFile);
		menuManager.add(fileMenuManager);

		return menuManager;
	}

	@Override
	protected StatusLineManager createStatusLineManager() {
		return super.createStatusLineManager();
	}

	public static String readFileAsAString(File file) throws IOException {
		// The bytes are decoded with the platform default charset.
		return new String(getBytesFromFile(file));
	}

	public static byte[] getBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);

		// Get the size of the file
		long length = file.length();

		try {
			// You cannot create an array using a long type.
			// It needs to be an int type.
			// Before converting to an int type, check
			// to ensure that file is not larger than Integer.MAX_VALUE.
			if (length > Integer.MAX_VALUE) {
				// File is too large
				throw new IllegalArgumentException("Die Datei ist zu groß! (Limit: 2GB)");
			}

			// Create the byte array to hold the data
			byte[] bytes = new byte[(int) length];

			// Read in the bytes
			int offset = 0;
			int numRead = 0;
			// read may return fewer bytes than asked, so the loop continues until the array is
			// full or read returns -1 at end of stream; an empty file skips the loop and yields an
			// empty array.
			while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
				offset += numRead;
			}

			// Ensure all the bytes have been read in
			if (offset < bytes.length) {
				// Reached when the stream ended early, for example when the file shrank after its
				// length was taken.
				throw new IOException("Fehler beim Lesen der Datei " + file.getName());
			}

			return bytes;
		} finally {
			is.close();
		}
	}

	public static void open(String path, String filename) {
		FileViewer viewer = new FileViewer(MainApplicationWindow.getInstance().getShell());
		viewer.setPathAndFile(path, filename);
		// Blocking makes open return only after the viewer is closed.
		viewer.setBlockOnOpen(true);
		viewer.open();
	}

}
