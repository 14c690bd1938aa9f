/*
 * Wraps an SWT StyledText so that callers can set and read its text even when the widget was never
 * created. The branded constructor creates the widget only if the application has one of the given
 * brands. Otherwise, as with the empty constructor, the widget stays null, active is false and
 * widget calls are skipped. The numeric setValue overloads turn numbers into strings through
 * Converter, choosing by leadingZeros and emptyAllowed. All of them end in setValue(String), which
 * stores the text and copies it to the widget.
 */
package de.alvozo.client.gui.util;

import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.core.Brand;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Util;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class StyledTextWrapper implements IWrapper<StyledText>
{

    protected String id;
    protected boolean emptyAllowed = true;
    protected StyledText widget;
    /**
     * When greater than zero, this is passed as the width to the leading-zero converters and takes
     * precedence over emptyAllowed.
     */
    protected int leadingZeros = 0;
    /**
     * Last value set or last text read from the widget; it is the only store when the widget is
     * null.
     */
    protected String value;
    protected boolean active = true;
    protected Font defaultFont = null;

    /**
     * Leerer Konstruktor: erzeugt einen inaktiven Wrapper ohne Widget
     */
    public StyledTextWrapper()
    {
        this.widget = null;
        this.active = false;
    }

    public StyledTextWrapper(Brand[] brands, Composite parent, int style)
    {
        if (ApplicationProperties.getInstance().hasBrand(brands))
        {
            this.widget = new StyledText(parent, style);
            // Each created widget gets the application-wide default font from GlobalData.
            widget.setFont(GlobalData.getInstance().getDefaultFont());
        }
        else
        {
            this.widget = null;
            this.active = false;
        }
    }

    /**
     * Text setzen (mit Umwandlung via NotNull)
     * 
     * @param text
     */
    public void setValue(String text)
    {
        // The value is stored before the widget is touched, so an inactive wrapper still returns
        // it from getValue.
        this.value = Util.NotNull(text);
        if (widget != null)
        {
            widget.setText(value);
        }
    }

    public void setValue(int text)
    {
        // Example: with leadingZeros 4, setValue(42) goes to intToLeading0String(42, 4); with
        // leadingZeros 0 and emptyAllowed true, it goes to intToNotNullString(42).
        if (leadingZeros > 0)
        {
            setValue(Converter.intToLeading0String(text, leadingZeros));
        }
        else
        {
            if (emptyAllowed == true)
            {
                setValue(Converter.intToNotNullString(text));
            }
            else
            {
                setValue(Converter.intToString(text));
            }
        }
    }

    public void setValue(long text)
    {
        if (leadingZeros > 0)
        {
            setValue(Converter.longToLeading0String(text, leadingZeros));
        }
        else
        {
            if (emptyAllowed == true)
            {
                setValue(Converter.longToNotNullString(text));
            }
            else
            {
                setValue(Converter.longToString(text));
            }
        }
    }

    /**
     * Liefert den Wert zurück; ist das Widget gesetzt, wird er aus dem Widget gelesen.
     * 
     * @return
     */
    public String getValue()
    {
        // Reading refreshes the cached value from the widget, so edits made by the user are picked
        // up. Without a widget, the last stored value is returned, which is null if setValue was
        // never called.
        if (widget != null)
            value = widget.getText();
        return value;
    }

    public int getIntValue()
    {
        return Converter.stringToInt(this.getValue());
    }

    public long getLongValue()
    {
        return Converter.stringToLong(this.getValue());
    }

    @Override
    public Control getControlWidget()
    {
        // Same object as getWidget, typed as Control; null for an inactive wrapper.
        return widget;
    }

    /**
     * Setzt den ToolTipText des Widgets
     * 
     * @param text
     */
    public void setToolTipText(String text)
    {
        if (widget != null)
            widget.setToolTipText(text);
    }

    /**
     * Liefert das Widget
     * 
     * @return
     */
    @Override
    public StyledText getWidget()
    {
        return widget;
    }

    public boolean isActive()
    {
        return active;
    }

    public boolean isEmptyAllowed()
    {
        return emptyAllowed;
    }

    public void setEmptyAllowed(boolean emptyAllowed)
    {
        this.emptyAllowed = emptyAllowed;
    }

    public int getLeadingZeros()
    {
        return leadingZeros;
    }

    public void setLeadingZeros(int leadingZeros)
    {
        this.leadingZeros = leadingZeros;
    }

    @Override
    public void setFocus()
    {
        if (widget != null)
            widget.setFocus();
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
