/*
 * Shows a six-column "Status" group with two info fields, holding the creation time and the
 * last-change time of a business object. One of the createContent methods must run before setData,
 * because setData writes into the text wrappers that those methods create.
 * createContentWithTwoLines builds the same fields and then disables both.
 */
package de.alvozo.client.gui.util;

import de.alvozo.common.core.Converter;
import de.alvozo.common.datamodel.IBusinessObject;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Status von BusinessObjects darstellen, also Datumsfelder fuer erzeugt
 * und zuletzt geaendert.
 */
public class BusinessObjectStatusTile {
    private WidgetFactory guiUtil = new WidgetFactory(1);

    private TextWrapper created;
    private TextWrapper changed;
    
    public void createContent(Composite parent) {
        createContent(parent, 0);
    }
    
    /**
     * labelColumnWidth is applied only to the "Erzeugt" label; the "Geändert" label uses the
     * overload without a width.
     */
    public void createContent(Composite parent, int labelColumnWidth) {
        final int layoutNumColumns = 6;
        Group status = GuiContainer.newGroup(parent, "Status", layoutNumColumns, 1);

        guiUtil.createLabel(status, "Erzeugt", "Datum, wann der Datensatz angelegt wurde.", labelColumnWidth);
        created = guiUtil.createInfoText(status,  "", 0);

        guiUtil.createLabel(status, "Geändert", "Datum, wann der Datensatz zuletzt geändert wurde.");
        changed = guiUtil.createInfoText(status,  "", 0);
    }

    /**
     * Wie createContent, die Felder werden jedoch deaktiviert.
     * @param parent der Parent
     * @param labelColumnWidth Breite der Label-Spalte
     */
    public void createContentWithTwoLines(Composite parent, int labelColumnWidth) {
        final int layoutNumColumns = 6;
        Group status = GuiContainer.newGroup(parent, "Status", layoutNumColumns, 1);

        guiUtil.createLabel(status, "Erzeugt", "Datum, wann der Datensatz angelegt wurde.", labelColumnWidth);
        created = guiUtil.createInfoText(status,  "", 0);

        guiUtil.createLabel(status, "Geändert", "Datum, wann der Datensatz zuletzt geändert wurde.");
        changed = guiUtil.createInfoText(status,  "", 0);

        // Disabling the fields is the only difference from createContent.
        guiUtil.disableOneWidget(created);
        guiUtil.disableOneWidget(changed);
    }

    /**
     * created and changed stay null until a createContent method has run, so calling this earlier
     * fails.
     */
    public void setData(IBusinessObject object) {
        created.setValue(Converter.timeToString(object.getCreated()));
        changed.setValue(Converter.timeToString(object.getChanged()));
    }
}
