/*
 * Wraps an AdvancedTimeChooser holding a Date value. It is created only when the application has
 * one of the given brands; otherwise the widget is null, the wrapper is inactive and widget calls
 * are skipped. setValue stores the date and pushes it into the widget, and getValue reads it back
 * from the widget when one exists.
 */
package de.alvozo.client.gui.util;

import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.core.Brand;
import de.jaret.util.ui.datechooser.TimeChooser;

import java.util.Date;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class TimeChooserWrapper implements IWrapper<TimeChooser>
{

    String id;
    AdvancedTimeChooser widget;

    Date value;
    boolean active = true;

    public TimeChooserWrapper(Brand[] brands, Composite parent, int style)
    {
        if (ApplicationProperties.getInstance().hasBrand(brands))
        {
            this.widget = new AdvancedTimeChooser(parent, style, 20);
        }
        else
        {
            this.widget = null;
            this.active = false;
        }
    }

    /**
     * Datum setzen
     * 
     * @param date
     */
    public void setValue(Date date)
    {
        // Stored even without a widget, so getValue still returns it.
        this.value = date;
        if (widget != null)
        {
            widget.setDate(value);
        }
    }

    /**
     * Liefert den Wert zurück; ist das Widget gesetzt, wird er aus dem Widget gelesen.
     * 
     * @return
     */
    public Date getValue()
    {
        if (widget != null)
            value = widget.getDate();
        return value;
    }

    /**
     * Liefert das Widget
     * 
     * @return
     */
    @Override
    public AdvancedTimeChooser getWidget()
    {
        // Returns AdvancedTimeChooser although the interface is typed on TimeChooser; this
        // covariant return requires AdvancedTimeChooser to be a TimeChooser.
        return widget;
    }

    public boolean isActive()
    {
        return active;
    }

    @Override
    public void setFocus()
    {
        if (widget != null)
            widget.setFocus();
    }

    @Override
    public Control getControlWidget()
    {
        return widget;
    }

    @Override
    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }
}
