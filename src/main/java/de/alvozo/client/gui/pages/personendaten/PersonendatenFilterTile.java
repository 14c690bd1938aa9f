/*
 * Builds the filter header for the person page as two alternating rows. One row holds a numeric
 * person ID field and a button that picks a single person through a selection dialog. The other
 * holds first name, last name, place, group and note fields plus an extra-filter button.
 * enabledIdFilter switches which row is visible and clears the filter through the controller.
 * getPageFilterData gathers the field values and the current extra filter into a Personendaten
 * search object, and setPageFilterData writes one back while dropping the extra filter. The extra
 * filter is shared by the dialog handler, these data methods and setColor, which keeps the button
 * icon in step with it.
 */
package de.alvozo.client.gui.pages.personendaten;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.popup.filter.PopupGruppe;
import de.alvozo.client.gui.popup.filter.PopupPersonendatenZusatzfilterDialog;
import de.alvozo.client.gui.popup.page.PopupPageDialog;
import de.alvozo.client.gui.templates.filter.AbstractFilterHeaderTile;
import de.alvozo.client.gui.templates.filter.IFilterController;
import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.ComboWrapper;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.Resources;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.datamodel.admin.PersonendatenZusatzfilter;

import javax.naming.NamingException;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Filter Control für Personen
 */

public class PersonendatenFilterTile extends AbstractFilterHeaderTile {

    Group group;
    TextWrapper id;
    TextWrapper vorname;
    TextWrapper nachname;
    TextWrapper geburtsort;
    TextWrapper notiz;
    ComboWrapper gruppe;

    /**
     * Extra filter sent with every filter object. It starts as a fresh instance and may be
     * replaced by the dialog or set to null by setPageFilterData, so every reader must allow null.
     */
    PersonendatenZusatzfilter personendatenZusatzfilter = new PersonendatenZusatzfilter(true);
    ButtonWrapper buttonZusatzfilter;
    ButtonWrapper noFilterButton;
    
    /**
     * Group names for the combo. The array stays empty when the group lookup returns null, so the
     * combo is never built from null.
     */
    String[] allGroups = new String[] {};
    /**
     * Inverted settings flag, handed to the extra-filter dialog.
     */
    boolean core = ! GlobalData.getInstance().getSettings().isEigeneAnalysetexte();
    
    /**
     * Set by the two row builders and used by enabledIdFilter, which must not run before both rows
     * exist.
     */
    Composite filterComposite1 = null;
    Composite filterComposite2 = null;
    
    IFilterController controller;

    protected PersonendatenFilterTile(IFilterController controller, int[] weights) throws NamingException {
        super(controller, weights, PAGE_FILTER);
        this.controller = controller;

        // mögliche Gruppen ermitteln
        PopupGruppe p = new PopupGruppe();
        // The result goes into a local first, so a null result leaves the empty default array in
        // place.
        String[] allGroups = p.selectAllGroups(true);
        if (allGroups != null) {
            this.allGroups = allGroups;
        }
    }

    @Override
    public void createGuiFilterElements(Composite parent) {
        Composite main = GuiContainer.newTopComposite(parent, 1);
        createGuiFilterElements1(main);
        createGuiFilterElements2(main);
        // The tile starts with the name row visible and the ID row hidden, and the ID is reset to
        // 0.
        enabledIdFilter(true);   
    }
    
    public void createGuiFilterElements1(Composite parent) {
        RowLayout filterRowLayout = new RowLayout();
        // With pack set to false, all controls in the row get the same size.
        filterRowLayout.pack = false;
        Composite filterComposite = new Composite(parent, 0);
        // This must be a GridData, because enabledIdFilter casts the layout data to GridData to
        // set exclude.
        filterComposite.setLayoutData(new GridData());
        filterComposite.setLayout(filterRowLayout);
        filterComposite1 = filterComposite;

        // personen data
        Composite c = newComposite(filterComposite);
        guiUtil.createLabel(c, "Personen-ID");
        id = guiUtil.createLeftNumberText(c, "", 30, 5);
        id.getWidget().addTraverseListener(filterTraverseListener);
        
        // person auswählen
        c = newComposite(filterComposite);
        ButtonWrapper personButton = guiUtil.createPushButton(c, "eine Person ausw\u00e4hlen", null);
        personButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                try {

                    // The dialog opens without a preselected person. A cancelled dialog yields
                    // null, and that null is still passed to the page controller's search.
                    Personendaten pd = getPersonendaten(null);
                    ((PersonendatenController)pageFilterController.getPageController()).search(pd);
                } catch (Exception ex) {
                    // Any failure in the dialog or the search is shown as an error popup instead
                    // of escaping the SWT listener.
                    MainApplicationWindow.getInstance().popupError("technischer Fehler. " + ex.getMessage());
                }
            }
        });        
       
    }


    
    
    public void createGuiFilterElements2(Composite parent) {
        RowLayout filterRowLayout = new RowLayout();
        filterRowLayout.pack = false;
        Composite filterComposite = new Composite(parent, 0);
        filterComposite.setLayout(filterRowLayout);
        filterComposite.setLayoutData(new GridData());
        filterComposite2 = filterComposite;

        Composite c = newComposite(filterComposite);
        // person data
        guiUtil.createLabel(c, "Vorname");
        vorname = guiUtil.createText(c, "", 180, 40);
        vorname.getWidget().addTraverseListener(filterTraverseListener);
        guiUtil.createLabel(c, "Nachname");
        nachname = guiUtil.createText(c, "", 180, 40);
        nachname.getWidget().addTraverseListener(filterTraverseListener);

        c = newComposite(filterComposite);
        guiUtil.createLabel(c, "Ort", "Geburts-, Wohn- oder aktueller Ort");
        geburtsort = guiUtil.createText(c, "Geburts-, Wohn- oder aktueller Ort", 180, 40);
        geburtsort.getWidget().addTraverseListener(filterTraverseListener);
        
        guiUtil.createLabel(c, "Gruppe");
        // Filled from allGroups as loaded in the constructor. A selection fires the shared filter
        // selection listener, while the text fields react to traversal.
        gruppe = guiUtil.createCombo(c, allGroups, "Gruppe", 180);
        gruppe.getWidget().addSelectionListener(filterSelectionListener);
        
        
        guiUtil.createLabel(c, "Notiz");
        notiz = guiUtil.createText(c, "", 180, 2000);
        notiz.getWidget().addTraverseListener(filterTraverseListener);
 
        c = newComposite(filterComposite);
        
        // create Button
        buttonZusatzfilter = guiUtil.createPushButton(c, "Zusatzfilter", personendatenZusatzfilter.isSet() ? Resources.ICON.SMALL_FILTER_RED : Resources.ICON.SMALL_FILTER);
        // The icon is red from the start when the initial extra filter already reports isSet.
        buttonZusatzfilter.getWidget().addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                PopupPersonendatenZusatzfilterDialog dialog = new PopupPersonendatenZusatzfilterDialog(MainApplicationWindow.getInstance().getShell(), personendatenZusatzfilter, core);
                dialog.open();
                // Return code 0 adopts the dialog's filter only if it has at least one analysis
                // entry. A null filter or an empty list leaves the filter, the icon and the result
                // as they were. Return code 2 resets to a fresh filter and searches again, and any
                // other code changes nothing.
                if ( dialog.getReturnCode() == 0) {
                    PersonendatenZusatzfilter pz = (PersonendatenZusatzfilter) dialog.getValue();
                    if ((pz == null) || (pz.getAnalyse() == null) || (pz.getAnalyse().size() == 0)) {
                        return;
                    }
                    personendatenZusatzfilter = pz;
                    // set buttoncolor
                    setColor();
                    // new search
                    pageFilterController.search();
                } else if (dialog.getReturnCode() == 2) {
                    personendatenZusatzfilter = new PersonendatenZusatzfilter(true);
                    setColor();
                    // new search
                    pageFilterController.search();
                }
            }
        });
        // The listener is attached only when noFilterButton has been assigned. It then clears the
        // extra filter to null, recolours the button and searches again.
        if (noFilterButton != null) {
            noFilterButton.getWidget().addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    personendatenZusatzfilter = null;
                    setColor();
                    // new search
                    pageFilterController.search();
                }
            });
        }
    }

    /**
     * eine Person beim Benutzer abfragen
     */
    private Personendaten getPersonendaten(Personendaten personendaten) {
        // A new PersonendatenController drives the popup in SELECT mode, and the passed object is
        // forwarded to the dialog.
        PopupPageDialog ppd = new PopupPageDialog(new PersonendatenController(),
                                                  personendaten, 
                                                  MainApplicationWindow.getInstance().getShell(),
                                                  PopupPageDialog.Mode.SELECT, 
                                                  null);
        ppd.open();
        // Only the dialog's select button yields a person; any other button id returns null.
        if (ppd.getButtonPressedId() == PopupPageDialog.SELECT_ID) {
            personendaten = (Personendaten)ppd.getBusinessObject();
        } else {
            personendaten = null;
        }

        return personendaten;
    }

    @Override
    public IBusinessObject getPageFilterData() {
        Personendaten object = new Personendaten();
        // The ID field is read as a number, and enabledIdFilter sets it to 0 whenever the name row
        // is shown.
        object.setId(id.getIntValue());
        object.setVorname(vorname.getValue());
        object.setNachname(nachname.getValue());
        object.setGeburtsort(geburtsort.getValue());
        object.setNotiz(notiz.getValue());
        object.setFilterGruppe(gruppe.getStringValue());
        // The extra filter is passed as it stands, so it is null after setPageFilterData until the
        // dialog sets a new one.
        object.setPersonendatenZusatzfilter(personendatenZusatzfilter);
        return object;
    }

    @Override
    public void setPageFilterData(IBusinessObject filterObject) {
        Personendaten object = (Personendaten) filterObject;

        id.setValue(object.getId());
        vorname.setValue(object.getVorname());
        nachname.setValue(object.getNachname());
        geburtsort.setValue(object.getGeburtsort());
        notiz.setValue(object.getNotiz());
        gruppe.setStringValue(object.getFilterGruppe());
        // The extra filter is not taken from the object but cleared, and setColor then shows the
        // plain icon.
        personendatenZusatzfilter = null;
        setColor();
    }

    @Override
    public void setFocus() {
        id.setFocus();
    }

    private void setColor() {
        if (buttonZusatzfilter != null) {
            // The icon is red only when a filter exists and reports isSet; a null or unset filter
            // gives the plain icon. Nothing happens if the button has not been created yet.
            buttonZusatzfilter.getWidget().setImage(Resources.getInstance().getImage( (personendatenZusatzfilter != null) && personendatenZusatzfilter.isSet() ? 
                                                                  Resources.ICON.SMALL_FILTER_RED : Resources.ICON.SMALL_FILTER));
        }
    }
    
    /**
     * Liste leer, wenn "X" gelöscht wird
     */
    @Override
    protected boolean isSelectOnClear() {
        // The answer is taken from the page controller's flag for loading all data during
        // initialization.
        return pageFilterController.getPageController().isLoadAllDataDuringInitialization();
    }
    
    @Override
    public void toogle(boolean flag) {
        enabledIdFilter(flag);
    }

    public void enabledIdFilter(boolean idFilter) {
        // Passing true shows the name row and hides the ID row; passing false does the opposite.
        filterComposite1.setVisible(! idFilter);
        filterComposite2.setVisible(idFilter);
        
        // umhängen der Layoutdaten
        ((GridData) filterComposite1.getLayoutData()).exclude = idFilter;
        ((GridData) filterComposite2.getLayoutData()).exclude = !idFilter;
        
        // Setting exclude on the GridData keeps the hidden row from taking space. Packing both
        // rows and doing a deep layout of their shared parent then recomputes the sizes.
        filterComposite1.pack();
        filterComposite2.pack();
        filterComposite1.getParent().layout(true, true);

        if (idFilter) {
            // Zeroing the ID keeps a hidden ID value from narrowing the name search.
            id.setValue(0);
        }

        // Every switch clears the filter through the controller, including the first call from
        // createGuiFilterElements.
        controller.clearFilter();
    }

    
}
