/*
 * Builds and binds the form for one PersonBefund: a date chooser, a time text, a heading text and
 * a scrolling text block. createContent must run before setData, enable or getData, because only
 * createContent creates the widget fields. setData spreads the object's single Datum over both the
 * date and the time widget. getData recombines those two widgets into one date in the JVM default
 * time zone and writes the heading and text back into the same object.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.DateChooserWrapper;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.PersonBefund;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Composite;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Tile, um einen PersonBefund zu erfassen bzw. darzustellen.
 */

public class PopupPersonBefundTile {
    private static Log log = LogFactory.getLog(PopupPersonBefundTile.class);

    final int layoutNumColumns = 3;

    int numberOfTExtfields = 2;

    DateChooserWrapper date;
    TextWrapper time;
    TextWrapper ueberschrift;
    TextWrapper text;

    IBusinessObjectVerwaltung<IBusinessObject> bean = null;
    WidgetFactory guiUtil = new WidgetFactory(2);

    PersonBefund personBefund;

    protected PopupPersonBefundTile(PersonBefund personBefund) {
        bean = ServerConnection.getInstance().getObjectVerwaltung();
        this.personBefund = personBefund;
    }

    protected void createContent(Composite parent, int limit) throws MappingException {
        Composite spacer = GuiContainer.newFillComposite(parent, 2);
        Composite c1 = GuiContainer.newFillComposite(spacer, 3);

        // The text block is half the main window's height. For example, an 800-pixel-high shell
        // gives 400.
        int hight = MainApplicationWindow.getInstance().getShell().getSize().y / 2;

        date = guiUtil.createLabelAndDateChooser(c1, "Datum", 90);
        time = guiUtil.createLabelAndText(c1, "Uhrzeit", 90, 10);

        ueberschrift = guiUtil.createLabelAndText(c1, "Überschrift", 0, 0);
        text = guiUtil.createScrollTextBlock(c1, "Text", hight, 3);

        // A limit of 0 or less leaves the text block unlimited.
        if(limit > 0)
           text.getWidget().setTextLimit(limit);
    }

    protected void setData(PersonBefund personBefund) throws MappingException, DatabaseException {
        this.personBefund = personBefund;
        date.setValue(personBefund.getDatum());
        // The same Datum feeds the time field, formatted as hours and minutes.
        time.setValue(Converter.timeToHHmmString(personBefund.getDatum()));

        ueberschrift.setValue(personBefund.getUeberschrift());
        text.setValue(personBefund.getText());
    }

    protected PersonBefund getData() {
        // The date widget value is turned into a string and the time text is read. Both pass
        // through DateUtil's fix helpers and are then parsed together as local time in the default
        // zone. The resulting instant replaces Datum.
        String localDate = DateUtil.fixDate(Converter.dateToString(date.getValue()));
        String localTime = DateUtil.fixTime(time.getValue());
        DateTime dt = DateUtil.localString2jodaDateTime(localDate, localTime, DateTimeZone.getDefault().getID());

        personBefund.setDatum(dt.toDate());
        personBefund.setUeberschrift(ueberschrift.getValue());
        personBefund.setText(text.getValue());

        // Returns the object last given to setData or the constructor, modified in place rather
        // than copied.
        return personBefund;
    }

    /**
     * Switches the date, heading and text widgets between editable and read-only.
     */
    public void enable(boolean flag) {
        date.getWidget().setEditable(flag);
        ueberschrift.getWidget().setEditable(flag);
        text.getWidget().setEditable(flag);
    }
}
