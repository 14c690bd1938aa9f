package de.alvozo.client.gui.util;

import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Util;
import de.jaret.util.ui.datechooser.TimeChooser;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Dies ist eine Spezialisierung eines TimeChoosers.
 * Dieser fügt einen Threshold hinzu.
*/

public class AdvancedTimeChooser extends TimeChooser {

    /**
     * Hintergrundfarbe wenn enabled;
     */
    Color bgEnabledColor = Display.getDefault().getSystemColor(SWT.COLOR_LIST_BACKGROUND);

    /**
     * Hintergrundfarbe wenn disabled;
     */
    Color bgDisabledColor = Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);

    /**
     * Wert, ab dem was vergangen wird oder was zukünftig ist.
     */
    int myThreshold = 0;
    String myOldValue = "";

    /**
     * Konstruktor.
     * @param parent der Parent
     * @param style der Style
     * @param threshold der Threshold
     */
    public AdvancedTimeChooser(Composite parent, int style, int threshold) {        
    	// The threshold is only used in validateInput, which hands it to
    	// Converter.prepareDateString.
    	super(parent, style);
    	this.myThreshold = threshold;
    	
    	getTextField().addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent event) {
                // F1 is ignored unless the field is both enabled and editable.
                if (!isEnabled() || !isEditable()) {
                    return;
                }
                switch (event.keyCode) {
                // F1 setzt das aktuelle Datum
                case SWT.F1:
                	setText(Converter.dateToString(new Date()));
                    break;
                default:
                    break;
                }
            }
        });		
    }


    /**
     * Validiere den Input
     * @return true wenn ok, ansonsten false
     */
	@Override
    public boolean validateInput() {
        String text = getTextField().getText();
        // Empty text skips preparation and reaches super.validateInput unchanged.
        if (!Util.isEmpty(text)) {
            myOldValue = Converter.prepareDateString(text, myThreshold);
            // The text is rewritten before super.validateInput, so validation sees the prepared
            // string.
            getTextField().setText(myOldValue);
        }
        return super.validateInput();
    }

    /**
     * Liefert den alten Wert.
     * @return den alten Wert
     */
    public String getMyOldValue() {
		// This returns the last prepared text, or "" if no non-empty input has been validated yet.
		return myOldValue;
	}

    /**
     * Das Feld sollte das Enabled und der Hintergrund zueinander passen.
     */
    @Override
    public void setEnabled(boolean flag) {
        super.setEnabled(flag);
        // The colour follows the last setEnabled or setEditable call, whichever came later.
        if (flag) {
        	getTextField().setBackground(bgEnabledColor);
        } else {
        	getTextField().setBackground(bgDisabledColor);
        }
    }

    /**
     * Das Feld sollte das Editable und der Hintergrund zueinander passen.
     */
    @Override
    public void setEditable(boolean flag) {
        super.setEditable(flag);
        if (flag) {
        	getTextField().setBackground(bgEnabledColor);
        } else {
        	getTextField().setBackground(bgDisabledColor);
        }
    }
    
    @Override
    public void focusLost(FocusEvent e) {
        super.focusLost(e);
        // This is applied after super.focusLost, so a read-only field keeps the disabled colour.
        if (!isEditable()) {
        	getTextField().setBackground(bgDisabledColor);
        }
    }


}
