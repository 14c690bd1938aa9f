/*
 * Shows a list of business objects through a table controller in a JFace title dialog and records
 * which button closed it. The constructor registers the dialog as the controller's listener, so a
 * double click in the table runs the same path as the Übernehmen button. createDialogArea builds
 * the table and then hands it the object list. The title, the button labels and withEmpty are read
 * only when the dialog builds its contents, so their setters take effect only if called before
 * that. Callers read getButtonPressedId and getBusinessObject after closing.
 */
package de.alvozo.client.gui.popup.page;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.tiles.table.templates.ITableController;
import de.alvozo.client.gui.tiles.table.templates.ITableListener;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.validation.popupselection.ISelectionValidator;

import java.util.List;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Realisiert eine Popup für einen table Controller 
 * 
 *
 */

public class PopupTableDialog extends TitleAreaDialog  implements ITableListener {

	
	
	public enum Mode {SHOW, SELECT, EDIT};
	
	public static final int ABORT_ID = 0;
	public static final int SELECT_ID = 1;
	public static final int EMPTY_ID = 2;

	private int minSizeX;
	private int minSizeY;
	
	private String ueberschrift = "Ergebnis Liste der Suche";
	private String SELECT_LABEL = "Übernehmen";
	private String ABORT_LABEL = "Abbrechen";
	private String CLOSE_LABEL = "Beenden";
	private String EMPTY_LABEL = "Keinen";
	
	private ITableController controller;
	private IBusinessObject businessObject;
	private ISelectionValidator validator;
	List <IBusinessObject>objectList;
	
	/**
	 * Set before any check, so after a rejected selection it still reads SELECT_ID.
	 */
	int buttonPressedId;
	Mode mode=Mode.SELECT;
	boolean withEmpty = true;
	
	
	public PopupTableDialog(ITableController controller,
							List<IBusinessObject> objectList,
	                        Shell parentShell, 
	                        Mode mode, 
	                        ISelectionValidator validator) {
		
		super(parentShell);
		
		this.controller = controller;
		this.validator = validator;
		this.mode=mode;
		this.objectList = objectList;
		controller.registerListener(this);
		
	}
	
	public void setMinSizeX(int minSizeX){
		this.minSizeX = minSizeX;
	}
	
	public void setMinSizeY(int minSizeY){
		this.minSizeY = minSizeY;
	}
	
	@Override
	public void doubleClick(Object o) {
		buttonPressed(SELECT_ID);
	}


	/**
	 * With a selection, only the first selected object is taken and checked by the validator. A
	 * rejection shows the error and keeps the dialog open. With nothing selected, businessObject
	 * keeps its previous value (null unless setBusinessObject was called) and the dialog closes
	 * anyway. The empty and abort ids simply close.
	 */
	@Override
	protected void buttonPressed(int buttonId) {

		buttonPressedId = buttonId;
		
		if (buttonId == SELECT_ID){
			List<?> result = controller.getSelectedObjects();
			if (result.size()>0){
				businessObject =  (IBusinessObject) result.get(0);
					
				if (validator!= null){
					if(!validator.isSelectionValid(businessObject)) {
						MainApplicationWindow.getInstance().popupError(validator.getErrorText());
					    return;
					}
				}
			}
		}
		close();
	}
	

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		setTitle(ueberschrift);
		
		return contents;
	}
	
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

		Composite composite = (Composite) super.createDialogArea(parent);
		// The table height is two thirds of the main window height in integer arithmetic,
		// multiplied first: a height of 900 gives 600, and 1000 gives 666.
		controller.createContent(parent, MainApplicationWindow.getInstance().getHeight()*2/3);
		controller.setObjectList(objectList);
		
		return composite;
	}

	protected void createButtonsForButtonBar(Composite parent) {

		// In SELECT mode the Keinen button appears only while withEmpty is true. SHOW and EDIT get
		// a single Beenden button that carries ABORT_ID.
		if (mode==Mode.SELECT){
			createButton(parent, SELECT_ID, SELECT_LABEL, false);
			if (withEmpty){
				createButton(parent, EMPTY_ID, EMPTY_LABEL, false);
			}
			createButton(parent, ABORT_ID, ABORT_LABEL, false);
		} else {
			createButton(parent, ABORT_ID, CLOSE_LABEL, false);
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

	/**
	 * Returns false to both row callbacks and ignores selection changes. The dialog reacts only to
	 * double clicks and to its own buttons.
	 */
	@Override
	public boolean deleteLine() {
		return false;
	}

	@Override
	public boolean newLine() {
		return false;
	}

	@Override
	public void selectionChanged(Object object, int size) {
	}

	public boolean isWithEmpty() {
		return withEmpty;
	}

	public void setWithEmpty(boolean withEmpty) {
		this.withEmpty = withEmpty;
	}

	public String getABORT_LABEL() {
		return ABORT_LABEL;
	}

	public String getCLOSE_LABEL() {
		return CLOSE_LABEL;
	}

	public String getEMPTY_LABEL() {
		return EMPTY_LABEL;
	}

	public void setABORT_LABEL(String abort_label) {
		ABORT_LABEL = abort_label;
	}

	public void setCLOSE_LABEL(String close_label) {
		CLOSE_LABEL = close_label;
	}

	public void setEMPTY_LABEL(String empty_label) {
		EMPTY_LABEL = empty_label;
	}

	public String getSELECT_LABEL() {
		return SELECT_LABEL;
	}

	public void setSELECT_LABEL(String select_label) {
		SELECT_LABEL = select_label;
	}

	public String getUeberschrift() {
		return ueberschrift;
	}

	public void setUeberschrift(String ueberschrift) {
		this.ueberschrift = ueberschrift;
	}
}
