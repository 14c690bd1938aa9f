/*
 * Wraps a PopupBrowserTile in a resizable JFace title-area dialog that shows a URL or HTML value
 * and offers Print, Save and OK. createDialogArea builds the tile and loads the constructor's
 * value into it. buttonPressed saves, prints or closes depending on the button. After OK,
 * getBusinessObject returns the browser's current content; after any other closing button it
 * returns null.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.common.core.Util;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PopupBrowserDialog extends TitleAreaDialog { 
	private static Log log = LogFactory.getLog(PopupBrowserDialog.class);
	
	/**
	 * Button ids, passed to createButton and checked in buttonPressed; setReturnCode makes the id
	 * of the closing button the return code.
	 */
	public static final int OK_ID		= 0;
	public static final int PRINT_ID	= 1;
	public static final int SAVE_ID		= 2;
	
	PopupBrowserTile tile = null;

	String value;
	String name;
	boolean onlyInfoPopup = false;
	boolean withSaveButton = true;
	int limit = 0;
		
	public PopupBrowserDialog(Shell parentShell, int limit, String name, String value) {
		super(parentShell);
		this.name = name;
		this.value = value;
		this.tile = new PopupBrowserTile(name);
		this.limit = limit;
	}
	
	@Override
	protected void setShellStyle(int newShellStyle) {
		// Keeps the caller's style bits and adds resizing.
		super.setShellStyle(newShellStyle | SWT.RESIZE);
	}

	@Override
	protected Control createContents(Composite parent) {
	    Control contents = super.createContents(parent);

	    if(!onlyInfoPopup) {
	    	setTitle("Browser");
	    	setMessage("Daten", IMessageProvider.INFORMATION);
	    }
	    return contents;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite)super.createDialogArea(parent);
		// Any failure while building or filling the tile is shown as an error popup; the dialog
		// area is still returned and the dialog opens.
		try {
			tile.createContent(composite);
			tile.setData(value);
		} catch (Exception e) {
			MainApplicationWindow.getInstance().popupError("technischer Fehler. " + e.getMessage());
		}
		return composite;
	}
  
	protected void buttonPressed(int buttonId) {
		try {
			// Save writes the browser's current value to the chosen .html file and returns early,
			// so the dialog stays open; an empty path, such as after cancelling, writes nothing.
			if(buttonId==SAVE_ID) {
				String data = tile.getData();
				String path = PopupFileDialog.openSaveFileDialog(name, new String[]{"*.html"}, new String[]{"html"});
				if(!Util.isEmpty(path)) {
					File file = new File(path);
					FileUtils.writeStringToFile(file, data);
				}
				return;
			}
			// Print does not return, so after printing it falls through and closes the dialog like
			// any other button.
			if(buttonId==PRINT_ID) {
				value = tile.getData();
				tile.print();
			} 
			
			// The value is cleared before closing, so only the OK branch below leaves content for
			// getBusinessObject.
			this.value = null;
			setReturnCode(buttonId);
			if (!onlyInfoPopup && buttonId==OK_ID) {
				this.value = tile.getData();
				close();
			} else {
				close();
			}
			
		} catch(Exception e) {
			ErrorHandler.handleUnknownError(log, e);
		}
	}

	public String getBusinessObject() {
		return value;
	}
  
	/**
	 * Print is shown unless this is an info popup, Save only when withSaveButton is set, and OK
	 * always, as the default button.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		if(!onlyInfoPopup)
			createButton(parent, PRINT_ID, "Drucken", false);
		if(withSaveButton)
			createButton(parent, SAVE_ID, "Speichern", false);
		createButton(parent, OK_ID, "OK", true);
	}
}
