/*
 * Builds one input row per entry of a variable map and writes the entered values back into that
 * same map. A row is a free text field, or a combo with fixed choices when its key starts with
 * AUSWAHL. The constructor sizes the label and value arrays to the map size, createContent fills
 * them in key-set order, and getData walks them by the same index, so the map must not gain or
 * lose keys between these calls. PopupTokenReplacerDialog calls getData and then isValid, and
 * keeps the dialog open while isValid returns false.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.util.ComboWrapper;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.IWrapper;
import de.alvozo.client.gui.util.LabelWrapper;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.Util;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;
import de.alvozo.common.exceptions.ValidationException;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Dialog.
 * 
 * 
 */
public class PopupTokenReplacerTile {

	/**
	 * Logging
	 */
	private static Log log = LogFactory.getLog(PopupTokenReplacerTile.class);

	// Standardlängen
	private static int LEN_TEXT = 0;

	final int layoutNumColumns = 3;

	// UI
	Group group;

	LabelWrapper key;

	TextWrapper value;
	
	/**
	 * Parallel to valueArray. Each label's tooltip holds the full map key, which getData reads
	 * back because a choice label shows only its caption.
	 */
	LabelWrapper[] keyArray;
	
	IWrapper[] valueArray;
	

	WidgetFactory guiUtil = new WidgetFactory(2);

	Map<String, String> tokenmap;
	
	String text;

	/**
	 * Konstruktor.
	 * 
	 * @param text
	 *            text
	 * @param tokenmap
	 *            Variable und deren Wert
	 */
	protected PopupTokenReplacerTile(String text, Map<String, String> tokenmap) {
		
		this.tokenmap = tokenmap;
		this.text = text;
		this.keyArray = new LabelWrapper[tokenmap.size()];
		this.valueArray = new IWrapper[tokenmap.size()];

	}

	/**
	 * Inhalt fuellen.
	 * 
	 * @param parent
	 *            parent
	 */
	protected void createContent(Composite parent) {

		Composite spacer = GuiContainer.newSpacer(parent);
		
		Composite c = GuiContainer.newFillComposite(spacer, 3);


		int i = 0;
		int swtStyle = 578;
		
		// platzhalter
		guiUtil.createDummy(c);
		guiUtil.createDummy(c);
		guiUtil.createDummy(c);
		
		// i counts the rows so that the label and the value of one key share the same array slot.
		for ( String keyString : tokenmap.keySet()) {
			if ( keyString.startsWith("AUSWAHL")){
				String bezeichnung = ""; 
				String value = "";
				String[] itemArray = {""};
				
				try {
					// The expected layout is AUSWAHL:caption:preset:choice1:choice2 and so on. For
					// example, AUSWAHL:Anrede:Herr:Herr:Frau gives caption Anrede, preset Herr and
					// choices Herr and Frau. With fewer than three parts the index access throws,
					// the error is reported, and the row is still built from whatever was assigned
					// before the failure.
					String[] tokens = keyString.split(":");
					bezeichnung = tokens[1];
					value = tokens[2];
					itemArray = new String[tokens.length - 3];
					for ( int z = 0; z < tokens.length - 3; z++)
						itemArray[z] = tokens[z + 3];
				} catch (Exception e) {
					ErrorHandler.handleError(log, "Im Textbaustein ist das Format des Auswahl-Tokens '" + keyString + "' nicht korrekt.");
				}
				
				keyArray[i] = guiUtil.createLabel(c, bezeichnung);
				keyArray[i].getWidget().setToolTipText(keyString);
				valueArray[i] = guiUtil.createCombo(c, itemArray, value, LEN_TEXT);
				((ComboWrapper)valueArray[i]).setStringValue(value);
			}
			else {
				keyArray[i] = guiUtil.createLabel(c, keyString);
				keyArray[i].getWidget().setToolTipText(keyString);
				valueArray[i] = guiUtil.createText(c, keyString, 0, LEN_TEXT);
				((TextWrapper)valueArray[i]).setValue(tokenmap.get(keyString));
			}
			i++;
		}
		

     
		// platzhalter

		guiUtil.createDummy(c);
		guiUtil.createDummy(c);
		guiUtil.createDummy(c);

		// Clears the factory's changed flag after the initial values have been set.
		guiUtil.setChanged(false);
	}




	protected Map<String, String> getData() throws MappingException, DatabaseException, ValidationException {
		
		for (int i = 0; i < tokenmap.size(); i++) {
			// The key comes from the tooltip, not the label text, so choice keys are found again
			// in their full AUSWAHL form.
			String key = keyArray[i].getWidget().getToolTipText();
			
			if (valueArray[i] instanceof TextWrapper) {
				String value = ((TextWrapper)valueArray[i]).getValue();
				tokenmap.put(key, value);
			}
			if (valueArray[i] instanceof ComboWrapper) {
				String value = ((ComboWrapper)valueArray[i]).getStringValue();
				// When Util.equals rejects the chosen value against the combo's items, the whole
				// call aborts; values of earlier rows have already been written into the map by
				// then.
				if ( !Util.equals(value, ((ComboWrapper)valueArray[i]).getWidget().getItems() ) ) {
					throw new ValidationException("In der  Auswahlliste " + keyArray[i].getWidget().getText() + " wurde noch kein Wert ausgew\u00e4hlt");
				}

				tokenmap.put(key, value);
			}			
		}
		return tokenmap;
	}


	public boolean isValid(Map<String, String> tokenmap) {
		
		for ( String value : tokenmap.values()){
			// Any empty value, or one still containing %%, counts as unfilled; the first such
			// value shows a notice and ends the check.
			if ( Util.isEmpty( value) || value.contains("%%") ){
				Popup.info("Sie haben noch nicht f\u00fcr alle Variablen g\u00fcltige Wert erfasst");
				return false;
			}
		}
		return true;
	}

}
