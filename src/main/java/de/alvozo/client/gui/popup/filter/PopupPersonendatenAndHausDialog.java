/*
 * Lets the user pick two persons, a house number 1–12, or both, for comparing horoscopes. The
 * Selection value decides which widgets the tile builds and which title message is shown. Callers
 * may prefill with setValue before open. createDialogArea passes that parameter to the tile. On
 * OK, buttonPressed takes the tile's data, validates it, and closes only when it is valid; any
 * other button closes with getValue returning null.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.common.calculation.Horoskop;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Popup, um zwei Personendaten auszuwählen.
 */

public class PopupPersonendatenAndHausDialog extends TitleAreaDialog {
    private static Log log = LogFactory.getLog(PopupPersonendatenAndHausDialog.class);
    public static final int OK_ID = 0;
    public static final int ABORT_ID = 1;
    public static final int EMPTY_ID = 2;

    private PopupPersonendatenAndHausTile tile = null;
    /**
     * Set only in the constructor, to false, so this dialog always builds the editable form with
     * both buttons.
     */
    private boolean onlyInfoPopup;
    /**
     * Holds both input and result. setValue before open supplies it to the tile, and buttonPressed
     * replaces it.
     */
    ExchangeParameter exchangeParameter;
    Horoskop horoskop;
    Selection selection;

    /**
     * Personen asks only for persons and Haus only for a house. PersonenUndHaus answers true to
     * all three checks below.
     */
    public enum Selection {
       Personen,
       Haus,
       PersonenUndHaus;

       public boolean isPersonen(){
          return this==Personen||this==PersonenUndHaus;
       }

       public boolean isHaus(){
          return this==Haus||this==PersonenUndHaus;
       }

       public boolean isPersonenUndHaus(){
          return this==PersonenUndHaus;
       }
    }

    public PopupPersonendatenAndHausDialog(Shell parentShell, Horoskop horoskop, Selection selection) {
        super(parentShell);
        this.horoskop = horoskop;
        this.selection = selection;
        tile = new PopupPersonendatenAndHausTile(selection);
        onlyInfoPopup = false;
    }

    @Override
    protected void setShellStyle(int newShellStyle) {
        super.setShellStyle(newShellStyle | SWT.RESIZE);
    }

    @Override
    protected Control createContents(Composite parent) {
        Control contents = super.createContents(parent);

        if (!onlyInfoPopup) {
            setTitle(horoskop.name + ": zwei Horoskope vergleichen");

            // The message is chosen in order. PersonenUndHaus gets the combined text, Personen the
            // persons-only text, and Haus falls through to the optional-house text.
            String message = selection.isPersonenUndHaus() ? "Bitte wählen Sie zwei Personen aus. Ein Haus kann optional vorgeben werden."
                                                           : selection.isPersonen() ? "Bitte wählen Sie zwei Personen aus."
                                                                                    : "Sie können ein Haus auswählen (optional) oder leer das Feld lassen.";
            setMessage(message, IMessageProvider.INFORMATION);
        }
        return contents;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        try {
            tile.createContent(composite);
            tile.enable(!onlyInfoPopup);
            // setData reads fields of the parameter in every Selection case, so a null parameter
            // ends in the error popup. Callers should call setValue first.
            tile.setData(exchangeParameter);
        } catch (Exception e) {
            MainApplicationWindow.getInstance().popupError("technischer Fehler. " + e.getMessage());
        }
        return composite;
    }

    @Override
    protected void buttonPressed(final int buttonId) {
        try {
            // Cleared first, so Abbrechen or any non-OK id leaves getValue returning null.
            exchangeParameter = null;
            setReturnCode(buttonId);
            if (!onlyInfoPopup && buttonId == OK_ID) {
                exchangeParameter = tile.getData();
                // On an invalid choice, the method warns and returns without closing, so the user
                // can correct it. The return code already holds OK_ID at this point.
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

    private boolean isValid() {
       // A Haus-only selection needs no persons, and the house is optional, so it is always valid.
       if (!selection.isPersonen()) {
          return true;
       }
       // Each person counts as missing when it is null or has id 0. The tile stores null when a
       // selection is cancelled.
       if(exchangeParameter==null
       || exchangeParameter.personendaten1 == null || exchangeParameter.personendaten1.getId() == 0
       || exchangeParameter.personendaten2 == null || exchangeParameter.personendaten2.getId() == 0){
          return false;
       }
       return true;
    }

    public ExchangeParameter getValue() {
        return exchangeParameter;
    }

    public void setValue(ExchangeParameter exchangeParameter) {
       this.exchangeParameter = exchangeParameter;
    }
}
