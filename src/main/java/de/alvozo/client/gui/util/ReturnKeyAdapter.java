package de.alvozo.client.gui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Ein allgemeiner ReturnKeyAdapter, der ein Widget referenziert, welches nach ENTER in den Focus gesetzt wird.
 * 
 *
 */
public class ReturnKeyAdapter extends KeyAdapter {
	
	IWrapper<?> wrapper;
	
	public ReturnKeyAdapter(IWrapper<?> nextWrapper) {
		wrapper = nextWrapper;
	}

	/**
	 * Both the main Enter key and the keypad Enter key move the focus. With no wrapper the key is
	 * ignored.
	 */
	public void keyPressed(KeyEvent e) {
		if((e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) && wrapper != null) {
			wrapper.setFocus();
		}
	}

}
