/*
 * Shows a message in an application-modal shell with an OK button, centres it on the display and
 * blocks in its own event loop until the shell is disposed. The OK listener and open share
 * retValue, which open returns once the loop ends.
 */
package de.alvozo.client.gui.util;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class DialogShell extends Dialog {
	/**
	 * Only the OK listener sets this to true, so closing the shell any other way leaves it
	 * unchanged.
	 */
	boolean retValue = false;

	public DialogShell(Shell parent) {
		super(parent);
	}

	public DialogShell(Shell parent, int style) {
		super(parent, style);
	}

	/**
	 * Zeigt die Nachricht in einem modalen Dialog an und wartet, bis dieser geschlossen wird
	 * 
	 * @return Returncode beim Beenden des Dialogs
	 */
	public boolean open(String message) {
		Shell parent = getParent();
		final Shell shell = new Shell(parent, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE);
		shell.setText("Information");
		GridLayout layout = new GridLayout(1, true);
		layout.marginTop = 20;
		layout.marginBottom = 40;
		layout.marginLeft = 40;
		layout.marginRight = 40;
		shell.setLayout(layout);
		Label label = new Label(shell, SWT.NONE);
		// The font is created per call and disposed after the event loop, because an SWT font
		// holds a native resource that its creator must release.
		Font f = new Font(MainApplicationWindow.getInstance().getShell().getDisplay(), "Courier New", 8, SWT.NORMAL);
		label.setFont(f);
		label.setText(message);
		Composite buttonBar = GuiContainer.newComposite(shell, 2);
		Button buttonOK = new Button(buttonBar, SWT.PUSH);
		buttonOK.setText("           OK            ");
		buttonOK.setSize(500, 14);
		buttonOK.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		buttonOK.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				retValue = true;
				shell.dispose();
			}
		});

		shell.pack();

		// Fenster mittig auf dem Bildschirm positionieren
		Display display = parent.getDisplay();
		// Centring uses the whole display, not the parent shell. For example, a display 1920 wide
		// and a dialog 400 wide give x = 0 + (1920 - 400) / 2 = 760.
		Rectangle shellBounds = display.getBounds();
		Point dialogSize = shell.getSize();
		shell.setLocation(shellBounds.x + (shellBounds.width - dialogSize.x) / 2, shellBounds.y + (shellBounds.height - dialogSize.y) / 2);

		shell.open();

		// This nested loop keeps open from returning until the shell has been disposed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		f.dispose();
		return retValue;
	}

}
