/*
 * Lets the user pick exactly two persons to compare their radix charts, using a resizable
 * title-area dialog around a PopupPersonendatenTile. A list set with setpList before open is
 * handed to the tile in createDialogArea. On OK, buttonPressed reads the tile's list and closes
 * only if it holds two valid persons. Otherwise it warns and stays open; other buttons close and
 * leave getpList returning null.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.datamodel.admin.Personendaten;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Popup, um zwei Personen auszuwählen.
 */

public class PopupPersonendatenDialog extends TitleAreaDialog {
    private static Log log = LogFactory.getLog(PopupPersonendatenDialog.class);
    public static final int OK_ID = 0;
    public static final int ABORT_ID = 1;
    public static final int EMPTY_ID = 2;

    private PopupPersonendatenTile tile = null;
    /**
     * Set only in the constructor, to false, so the editable form with both buttons is always
     * built.
     */
    private boolean onlyInfoPopup;
    /**
     * Holds both input and result. It is prefilled via setpList before open and replaced by the
     * tile's list on OK.
     */
    private List<Personendaten> pList=null;
    /**
     * Konstruktur
     * @param parentShell
     */

    public PopupPersonendatenDialog(Shell parentShell) {
        super(parentShell);
        tile = new PopupPersonendatenTile();
        onlyInfoPopup = false;
    }

    @Override
    protected void setShellStyle(int newShellStyle) {
        super.setShellStyle(newShellStyle | SWT.RESIZE);
    }

    /**
     * Erzeugt den Content
     * @param  parent
     * @return {@link Control}
     */

    @Override
    protected Control createContents(Composite parent) {
        Control contents = super.createContents(parent);

        if (!onlyInfoPopup) {
            setTitle("Radix zweier Personen vergleichen");
            setMessage("Bitte wählen sie zwei Personen aus.", IMessageProvider.INFORMATION);
        }
        return contents;
    }

    /**
     * Erzeugt Die Controlls
     * @param  parent
     * @return {@link Control}
     */

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        try {
            tile.createContent(composite);
            tile.enable(!onlyInfoPopup);
            // Errors raised by the tile while building or filling are shown as an error popup, and
            // the dialog still opens.
            tile.setData(pList);
        } catch (Exception e) {
            MainApplicationWindow.getInstance().popupError("technischer Fehler. " + e.getMessage());
        }
        return composite;
    }

    /**
     * Button pressed
     * @param buttonId
     */

    @Override
    protected void buttonPressed(final int buttonId) {
        try {
            // Cleared first, so Abbrechen leaves getpList returning null.
            pList=null;
            setReturnCode(buttonId);
            if (!onlyInfoPopup && buttonId == OK_ID) {
                pList = tile.getData();
                // An invalid list triggers a warning and a return without close. The user stays in
                // the dialog, and the return code is already OK_ID.
                if(!isValid()){
                   Popup.warning("Sie müssen zwei Personen auswählen!");
                   return;
                }
                close();
            }
            else {
                close();
            }
        }
        catch (Exception e) {
            ErrorHandler.handleUnknownError(log, e);
        }
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // create OK and Cancel buttons by default
        createButton(parent, OK_ID, "OK", true);
        if (!onlyInfoPopup) {
           createButton(parent, ABORT_ID, "Abbrechen", false);
        }
     }

    /**
     * Notwendig, um zwei valide Personen auszuwählen?
     * @return
     */

    private boolean isValid(){
       // Requires exactly two entries, each non-null with a nonzero id. For example, a list with
       // one person, or with a second person of id 0, fails.
       if(pList==null||pList.size()!=2||pList.get(0)==null||pList.get(0).getId()==0||pList.get(1)==null||pList.get(1).getId()==0){
          return false;
       }
       return true;
    }

    public List<Personendaten> getpList() {
       return pList;
    }

    /**
     * Call before open so the tile shows this list. After OK it is replaced by the tile's result.
     */
    public void setpList(List<Personendaten> pList) {
       this.pList = pList;
    }
}
