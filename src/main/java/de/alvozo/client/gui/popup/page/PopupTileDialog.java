/*
 * Shows one detail tile in a JFace title dialog, loads initObject into it and, on confirm, takes
 * the tile's data back out. createDialogArea builds the tile content first and then calls setData,
 * so initObject has to be an IBusinessObject the tile accepts. The confirm button always carries
 * SELECT_ID: it is labelled Übernehmen in EDIT mode and Speichern in SAVE mode, while SHOW offers
 * only Beenden. After closing, callers read getButtonPressedId and getBusinessObject.
 */
package de.alvozo.client.gui.popup.page;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.templates.tableAndDetail.IDetailTile;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.validation.popupselection.ISelectionValidator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Realisiert eine Popup Seite für ein Detail-Tile mit den Button Übernehmen
 * und Abbrechen.
 * 
 * 
 */

public class PopupTileDialog extends TitleAreaDialog {

	private static Log log = LogFactory.getLog(PopupTileDialog.class);
	private int minSizeX;
	private int minSizeY;
	
	public enum Mode {SHOW, EDIT, SAVE};

	
	public static final int ABORT_ID = 0;
	public static final int SELECT_ID = 1;

	
	public final String SAVE_LABEL = "Speichern";
	public final String SELECT_LABEL = "Übernehmen";
	public final String ABORT_LABEL = "Abbrechen";
	public final String CLOSE_LABEL = "Beenden";

	private IDetailTile tile;
	private Object initObject;
	private IBusinessObject businessObject;
	private ISelectionValidator validator;
	
	int buttonPressedId;
	Mode mode=Mode.EDIT;
	
	
	

	public PopupTileDialog(IDetailTile tile,
						   Object initObject, 
						   Shell parentShell, 
						   Mode mode, 
						   ISelectionValidator validator) {
		
		super(parentShell);
		
		this.tile = tile;
		this.initObject = initObject;
		this.validator = validator;
		this.mode=mode;
		
	}
	
	public void setMinSizeX(int minSizeX){
		this.minSizeX = minSizeX;
	}
	
	public void setMinSizeY(int minSizeY){
		this.minSizeY = minSizeY;
	}
	
	/**
	 * If getData throws, the error is reported and businessObject becomes null, and a present
	 * validator then checks that null. A rejection shows the error and keeps the dialog open.
	 * Without a validator the dialog closes anyway, so a null result can come with SELECT_ID.
	 */
	@Override
	protected void buttonPressed(int buttonId) {

		buttonPressedId = buttonId;
		if (buttonId == SELECT_ID){
			try {
				businessObject = tile.getData();
			} catch (Exception e) {
				businessObject = null;
            	ErrorHandler.handleError(log, e);
			}
				
			if (validator!= null){
				if(!validator.isSelectionValid(businessObject)) {
				    MainApplicationWindow.getInstance().popupError(validator.getErrorText());
				    return;
				}
			}		
		}
		close();
	}
	

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		setTitle("Details");
		
		return contents;
	}
	
	/**
	 * A positive minSizeX or minSizeY replaces the computed width or height. A value of zero keeps
	 * the size JFace computed for that axis.
	 */
	@Override
	protected Point getInitialSize() {
		
		Point shellSize = super.getInitialSize();
		
		if (minSizeX>0){
			shellSize.x = minSizeX;
		}
		if (minSizeY>0){
			shellSize.y = minSizeY;
		}
		
		return shellSize;
	}

	@Override
    protected void setShellStyle(int newShellStyle) {
		super.setShellStyle(newShellStyle | SWT.MAX | SWT.RESIZE);
    }

	@Override
	protected Control createDialogArea(Composite parent) {

		// Any failure while building or filling the tile goes to ErrorHandler, and null is
		// returned in place of the dialog area.
		try {
			Composite composite = (Composite) super.createDialogArea(parent);		
			tile.createContent(composite);
			tile.setData((IBusinessObject)initObject);
	
			return composite;
		} catch (Exception e) {
        	ErrorHandler.handleError(log, e);
		}
		return null;
	}

	/**
	 * In SAVE mode the Speichern button uses SELECT_ID, so saving runs the same getData and
	 * validation path as Übernehmen. SHOW gets only Beenden, which carries ABORT_ID and takes
	 * focus.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		if (mode==Mode.EDIT){
			createButton(parent, SELECT_ID, SELECT_LABEL, false);
			createButton(parent, ABORT_ID, ABORT_LABEL, false);
		} else if (mode==Mode.SAVE){
			createButton(parent, SELECT_ID, SAVE_LABEL, false);
			createButton(parent, ABORT_ID, ABORT_LABEL, false);
		} else {
			createButton(parent, ABORT_ID, CLOSE_LABEL, false);
			getButton(ABORT_ID).setFocus();
		}

	}
	
	public IBusinessObject getBusinessObject(){
		return businessObject;
	}

	public void setBusinessObject(
			IBusinessObject poolDataObject) {
		this.businessObject = poolDataObject;
		
	}

	public int getButtonPressedId() {
		return buttonPressedId;
	}
}
