/*
 * Wraps an SWT Text field so that callers can set and read text whether or not the widget exists,
 * following the same logic as StyledTextWrapper with debug logging added to the branded
 * constructor. The widget is created only when the application has one of the given brands;
 * otherwise the wrapper is inactive and widget calls are skipped. The numeric setValue overloads
 * convert through Converter, chosen first by leadingZeros and then by emptyAllowed, and all end in
 * setValue(String). getValue reads the widget back when it exists.
 */
package de.alvozo.client.gui.util;

import de.alvozo.common.core.ApplicationProperties;
import de.alvozo.common.core.Brand;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.Util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class TextWrapper implements IWrapper<Text>
{

    private static Log log = LogFactory.getLog(TextWrapper.class);

    protected String id;
    protected boolean emptyAllowed = true;
    protected Text widget;
    protected int leadingZeros = 0;
    protected String value;
    protected boolean active = true;
    protected Font defaultFont = null;

    /**
     * Leerer Konstruktor: erzeugt einen inaktiven Wrapper ohne Widget
     */
    public TextWrapper()
    {
        this.widget = null;
        this.active = false;
    }

    public TextWrapper(Brand[] brands, Composite parent, int style)
    {
        // Debug markers T1 to T5 trace how far construction got; T1x marks the unbranded path.
        log.debug("TextWrapper - T1 Brands:" + (brands == null ? "kein Branding" : brands.toString()));
        if (ApplicationProperties.getInstance().hasBrand(brands))
        {
            log.debug("TextWrapper - T2");
            // An exception from the Text constructor is caught, logged with whether widget is set,
            // and printed; construction then continues to the font step.
            try
            {
                this.widget = new Text(parent, style);
            }
            catch (Exception e)
            {
                log.debug("Fehler beim Erzeugen des Widgets widget=" + (widget == null ? "widget ist null" : "widget ist nicht null"));
                e.printStackTrace();
            }
            log.debug("TextWrapper - T3");
            // The font is fetched here only for the log line; setFont below asks GlobalData again.
            Font f = GlobalData.getInstance().getDefaultFont();
            log.debug("TextWrapper - T4");
            log.debug("TextWrapper - T4 DefaultFont: " + (f == null ? " ist leer" : f.toString()));
            widget.setFont(GlobalData.getInstance().getDefaultFont());
            log.debug("TextWrapper - T5");
        }
        else
        {
            log.debug("TextWrapper - T1x");
            this.widget = null;
            // Inactive wrappers work on the cached value only.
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
        // Stored first so the value is kept even without a widget.
        this.value = Util.NotNull(text);
        if (widget != null)
        {
            widget.setText(value);
        }
    }

    public void setValue(int text)
    {
        // leadingZeros takes precedence: emptyAllowed only chooses between intToNotNullString and
        // intToString when leadingZeros is 0 or less.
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
        // Same selection as the int overload, using the long converters.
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
        // The widget text overwrites the cache on every read, so the result reflects user input.
        if (widget != null)
            value = widget.getText();
        return value;
    }

    public int getIntValue()
    {
        // Parses the current text via Converter; the result for empty or non-numeric text is
        // whatever stringToInt returns.
        return Converter.stringToInt(this.getValue());
    }

    public long getLongValue()
    {
        return Converter.stringToLong(this.getValue());
    }

    @Override
    public Control getControlWidget()
    {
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
    public Text getWidget()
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
