/*
 * Hosts a page controller inside a JFace title dialog and records which button closed it. The
 * constructor switches the controller to popup mode and hooks up double clicks for table or tree
 * detail controllers. A double click then runs the same path as the Übernehmen button. When the
 * dialog area is built, the controller receives initObject and opens its page, and the mode
 * decides which buttons appear. After closing, callers read getButtonPressedId and
 * getBusinessObject, which holds the selected or saved object.
 */
package de.alvozo.client.gui.popup.page;

import de.alvozo.client.gui.pageflow.IPageController;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.templates.tableAndDetail.TableDetailPageController;
import de.alvozo.client.gui.templates.treeAndDetail.TreeDetailPageController;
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
 * Realisiert eine Popup Seite mit den Button Übernehmen und Abbrechen.
 * 
 * 
 */

public class PopupPageDialog extends TitleAreaDialog  implements IDoubleClickHandler{

	private static Log log = LogFactory.getLog(PopupPageDialog.class);
	private int minSizeX;
	private int minSizeY;
	
	public enum Mode {SHOW, SELECT, NEW, EDIT, SELECT_AND_INFO};

	
	public static final int ABORT_ID = 0;
	public static final int SELECT_ID = 1;
	public static final int EMPTY_ID = 2;
	public static final int INFO_ID = 3;
	public static final int SAVE_ID = 4;

	
	public final String SELECT_LABEL = "Übernehmen";
	public final String ABORT_LABEL = "Abbrechen";
	public final String CLOSE_LABEL = "Beenden";
	public final String EMPTY_LABEL = "Keinen";
	public final String INFO_LABEL = "Info";
	public final String SAVE_LABEL = "Speichern";

	private IPageController controller;
	private Object initObject;
	private IBusinessObject businessObject;
	private ISelectionValidator validator;
	
	/**
	 * Set before any check, so after a selection the validator rejected it still reads SELECT_ID
	 * while the dialog stays open.
	 */
	int buttonPressedId;
	Mode mode=Mode.SELECT;
	
	
	

	public PopupPageDialog(IPageController controller,
						   Object initObject, 
						   Shell parentShell, 
						   Mode mode, 
						   ISelectionValidator validator) {
		
		super(parentShell);
		
		this.controller = controller;
		this.initObject = initObject;
		this.validator = validator;
		this.mode=mode;
		
		// The two instanceof checks are independent, so a controller matching both types gets this
		// dialog as handler twice.
		controller.setPopupMode();
		if (controller instanceof TableDetailPageController){
			((TableDetailPageController) controller).setDoubleClickHandler(this);
		}
		
		if (controller instanceof TreeDetailPageController){
			((TreeDetailPageController) controller).setDoubleClickHandler(this);
		}
	}
	
	public void setMinSizeX(int minSizeX){
		this.minSizeX = minSizeX;
	}
	
	public void setMinSizeY(int minSizeY){
		this.minSizeY = minSizeY;
	}

	

	@Override
	public void onDoubleClick(Object obj) {
		buttonPressed(SELECT_ID);
	}


	/**
	 * Does not call the superclass, so every button id is handled here. Select takes the
	 * controller's current object; if the validator rejects it, an error popup appears and the
	 * dialog stays open. Save stores through the controller first and then takes the current
	 * object. Any other id only closes. An exception from the controller goes to ErrorHandler and
	 * also leaves the dialog open, because close is never reached.
	 */
	@Override
	protected void buttonPressed(int buttonId) {
		try {
			buttonPressedId = buttonId;
			if (buttonId == SELECT_ID) {
				businessObject = controller.getCurrentBusinessObject();
				if (validator != null) {
					if (!validator.isSelectionValid(businessObject)) {
						MainApplicationWindow.getInstance().popupError(
								validator.getErrorText());
						return;
					}
				}
			} else if (buttonId == SAVE_ID){
				controller.save();
				businessObject = controller.getCurrentBusinessObject();
			}
			close();
		
		} catch (Exception e){
			ErrorHandler.handleError(log, e);
		}			
	}
	
	


	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		setTitle(controller.getTitle());
		
		return contents;
	}
	
	/**
	 * A positive value replaces the computed size on that axis only: with minSizeX 800 and
	 * minSizeY 0, the dialog opens 800 wide at its computed height.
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
		// Adds maximize and resize to whatever style bits JFace requests.
		super.setShellStyle(newShellStyle | SWT.MAX | SWT.RESIZE);
    }

	@Override
	protected Control createDialogArea(Composite parent) {

		Composite composite = (Composite) super.createDialogArea(parent);

		// The controller gets initObject before openPage builds its page into the dialog's
		// composite.
		controller.initializeValue(initObject);
		controller.openPage(composite);
	
		return composite;
	}

	/**
	 * SELECT offers select, empty and abort, and NEW offers save and abort. Every other mode gets
	 * one Beenden button that carries ABORT_ID, so closing with it reads the same as aborting, and
	 * that button takes focus.
	 */
	protected void createButtonsForButtonBar(Composite parent) {

		if (mode==Mode.SELECT){
			createButton(parent, SELECT_ID, SELECT_LABEL, false);
			createButton(parent, EMPTY_ID, EMPTY_LABEL, false);
			createButton(parent, ABORT_ID, ABORT_LABEL, false);
		} else if (mode==Mode.NEW){
			createButton(parent, SAVE_ID, SAVE_LABEL, false);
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
