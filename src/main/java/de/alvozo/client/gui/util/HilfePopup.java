/*
 * Singleton that shows a help text in one resizable, read-only, wrapping window with a monospaced
 * font. Only one such window exists at a time, and close disposes it.
 */
package de.alvozo.client.gui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class HilfePopup {
	
	private static final HilfePopup INSTANCE = new HilfePopup();
	private Shell shell;
	
	private HilfePopup() {}
	
	public static HilfePopup getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Ignored while a window is still open, even if the title or text differ. The old window is
	 * neither updated nor brought forward.
	 */
	public void open(Shell parent, String titel, String hilfetext) {
		if (isOpen()) return;
		shell = new Shell(parent, SWT.SHELL_TRIM);
		shell.setText(titel);
		shell.setLayout(new FillLayout());
		Text text = new Text(shell, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);
		// Each window creates its own font, which is released when the window is disposed.
		Font courier = new Font(shell.getDisplay(), "Courier New", 10, SWT.NORMAL);
		text.setFont(courier);
		
		// Font-Resourcen wieder freigeben:
		shell.addListener(SWT.Dispose, e -> {courier.dispose();});
		text.setText(hilfetext);
		shell.setSize(500, 350);
		shell.open();
	}
	
	public boolean isOpen() {
		return (shell != null && ! shell.isDisposed());
	}
	
	public void close() {
		if (isOpen()) shell.dispose();
		
	}

}
