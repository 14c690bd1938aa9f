/*
 * Builds the selection widgets for PopupPersonendatenAndHausDialog and keeps the chosen values in
 * one ExchangeParameter. Depending on Selection, it creates two read-only name fields with
 * buttons, a house combo, or both. The button and mouse listeners open a Personendaten selection
 * dialog and write the result straight into returnValue. getData then only adds the house number.
 * setData swaps in the caller's parameter object, so all later choices land in that object.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.pages.personendaten.PersonendatenController;
import de.alvozo.client.gui.popup.page.PopupPageDialog;
import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.ComboWrapper;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.Formatter;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.MappingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * Tile, um zwei Personen und/oder ein Haus auszuwählen.
 */

public class PopupPersonendatenAndHausTile {
    private static Log log = LogFactory.getLog(PopupPersonendatenAndHausTile.class);

    final int layoutNumColumns = 3;
    /**
     * The constructor prefills it with empty Personendaten. setData replaces it with the caller's
     * object.
     */
    public ExchangeParameter returnValue = null;

    private TextWrapper person1;
    private TextWrapper person2;
    private ComboWrapper haus;
    private ButtonWrapper person1Button;
    private ButtonWrapper person2Button;
    private PopupPersonendatenAndHausDialog.Selection selection;

    IBusinessObjectVerwaltung<IBusinessObject> bean = null;
    WidgetFactory guiUtil = new WidgetFactory(1);

    protected PopupPersonendatenAndHausTile(PopupPersonendatenAndHausDialog.Selection selection) {
        this.selection = selection;
        returnValue = new ExchangeParameter();
        returnValue.personendaten1 = new Personendaten();
        returnValue.personendaten2 = new Personendaten();
    }

    protected void createContent(Composite parent) throws MappingException {
        Composite spacer = GuiContainer.newSpacer(parent);
        // Three columns give each row a label, a field and a button. The Haus row uses only label
        // and combo.
        Composite c = GuiContainer.newComposite(spacer, layoutNumColumns);

        if (selection.isPersonen()) {
           guiUtil.createLabel(c, "Person 1");
           person1 = guiUtil.createText(c, "", 180, 0);
           person1Button = guiUtil.createPushButton(c, "Person auswählen", null);
           // The name field cannot be typed into, so persons are only set through the selection
           // dialog.
           guiUtil.disableOneWidget(person1);

           guiUtil.createLabel(c, "Person 2");
           person2 = guiUtil.createText(c, "", 180, 0);
           person2Button = guiUtil.createPushButton(c, "Person auswählen", null);
           guiUtil.disableOneWidget(person2);
        }
        if (selection.isHaus()) {
           guiUtil.createLabel(c, "Haus");
           // House numbers 1 to 12 are offered as text entries. getData converts the chosen text
           // back to an int.
           haus = guiUtil.createCombo(c, new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"}, "Haus", 90);
           guiUtil.disableOneWidget(person2);
        }

        if(selection.isPersonen()) {
           person1Button.addSelectionListener(new SelectionAdapter() {
              public void widgetSelected(SelectionEvent e) {
                 // The current choice is passed to the selection dialog. If the user does not
                 // select, null comes back and setPersonendaten1 clears both the field and the
                 // stored person.
                 setPersonendaten1(getPersonendaten(returnValue.personendaten1));
              }
           });
           // A mouse-up on the name field opens the same selection as the button.
           person1.getWidget().addMouseListener(new MouseAdapter() {
              public void mouseUp(MouseEvent e) {
            	  setPersonendaten1(getPersonendaten(returnValue.personendaten1));
              }
           });
           person2Button.addSelectionListener(new SelectionAdapter() {
              public void widgetSelected(SelectionEvent e) {
                 setPersonendaten2(getPersonendaten(returnValue.personendaten2));
              }
           });
           person2.getWidget().addMouseListener(new MouseAdapter() {
              public void mouseUp(MouseEvent e) {
            	  setPersonendaten2(getPersonendaten(returnValue.personendaten2));
              }
           });
        }
    }

    /**
     * Popup Dialog aufmachen, um ein Personendaten Objekt auszuwählen
     * @param personendaten
     * @return
     */
    private Personendaten getPersonendaten(Personendaten personendaten) {
       PopupPageDialog ppd = new PopupPageDialog(new PersonendatenController(), personendaten, MainApplicationWindow.getInstance().getShell(), PopupPageDialog.Mode.SELECT, null);
       ppd.open();
       // A result is returned only when the selection dialog reports SELECT_ID. Any other outcome
       // yields null.
       if (ppd.getButtonPressedId() == PopupPageDialog.SELECT_ID) {
          personendaten = (Personendaten) ppd.getBusinessObject();
          return personendaten;
       }
       return null;
    }

    /**
     * Setzt das Personendaten Objekt 1
     * @param p
     */

    private void setPersonendaten1(Personendaten p) {
       if (!selection.isPersonen()) {
          return;
       }
       // null and id 0 are treated alike: the name is blanked and the stored person becomes null,
       // which the dialog's isValid rejects.
       if(p==null||p.getId() == 0){
          person1.setValue("");
          returnValue.personendaten1 = null;
       }
       else{
          // Shows the person as Vorname and Nachname joined by a space.
          person1.setValue(Formatter.append(p.getVorname(), p.getNachname(), " "));
          returnValue.personendaten1 = p;
       }
    }

    /**
     * Setzt das Personendaten Objekt 2
     * @param p
     */

    private void setPersonendaten2(Personendaten p) {
       if(!selection.isPersonen()){
          return;
       }
       if(p==null||p.getId() == 0){
          person2.setValue("");
          returnValue.personendaten2 = null;
       }
       else{
          person2.setValue(Formatter.append(p.getVorname(), p.getNachname(), " "));
          returnValue.personendaten2 = p;
       }
    }

    protected void setData(ExchangeParameter returnValue) throws MappingException {
       // Adopts the caller's object as the working result, so listeners and getData write into it
       // directly.
       this.returnValue = returnValue;
       if (selection.isPersonen()) {
          setPersonendaten1(returnValue.personendaten1);
          setPersonendaten2(returnValue.personendaten2);
       }
       if (selection.isHaus()) {
          // The stored house number is converted to text and selects the matching combo entry. For
          // example, 5 selects "5".
          haus.setValueByText(Converter.intToString(returnValue.haus));
       }
    }

    protected ExchangeParameter getData() throws MappingException {
       if(selection.isHaus()){
    	  // Only the house is read here. The persons were already stored by the listeners when
    	  // chosen.
    	  returnValue.haus = Converter.stringToInt(haus.getStringValue());
       }
        return returnValue;
    }

    /**
     * Only the buttons and the combo are toggled. The name fields were disabled at creation and
     * stay so.
     */
    public void enable(boolean flag) {
       if (selection.isPersonen()) {
          if(flag){
             guiUtil.enableOneWidget(person1Button);
             guiUtil.enableOneWidget(person2Button);
          }
          else{
             guiUtil.disableOneWidget(person1Button);
             guiUtil.disableOneWidget(person2Button);
          }
       }
       if (selection.isHaus()) {
          if(flag){
             guiUtil.enableOneWidget(haus);
          }
          else{
             guiUtil.disableOneWidget(haus);
          }
       }
    }
}
