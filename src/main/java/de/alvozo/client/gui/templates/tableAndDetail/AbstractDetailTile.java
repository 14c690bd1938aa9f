/*
 * Base for the detail form shown beside the table. Enabling, change tracking and the per-widget
 * enable lists all go through one WidgetFactory, while subclasses build the form and map a
 * business object to and from its widgets. The controller supplies the current business object,
 * and its id decides whether enabling also moves focus into the form.
 */
package de.alvozo.client.gui.templates.tableAndDetail;

import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.Mappings;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.exceptions.CalculationException;
import de.alvozo.common.exceptions.MappingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class AbstractDetailTile implements IDetailTile
{

    private static Log log = LogFactory.getLog(AbstractDetailTile.class);

    protected final int layoutNumColumns = 3;

    protected ITableDetailPageController controller;

    protected boolean scrollable = true;
   
    /**
     * Built with layoutNumColumns minus one, which is 2.
     */
    protected WidgetFactory guiUtil = new WidgetFactory(layoutNumColumns - 1);

   
    protected Mappings mapping = Mappings.getInstance();


    public AbstractDetailTile(ITableDetailPageController controller)
    {
        this.controller = controller;
    }

    /**
     * When the form is enabled and the controller's current object has id 0, focus moves into it.
     * Any exception, such as a NullPointerException from a null current object, goes to
     * ErrorHandler and does not reach the caller.
     */
    public void setEnabled(boolean flag)
    {
        try
        {
            this.guiUtil.setEnabled(flag);
            if (flag && controller.getCurrentBusinessObject().getId() == 0) {
                this.setFocus();
            }
        }
        catch (Exception e)
        {
            ErrorHandler.handleUnknownError(log, e);
        }
    }

    public void enableButtons(boolean flag)
    {
    }

    /**
     * Reads the change flag kept by guiUtil; TableDetailPage.setData clears it after a list is
     * loaded.
     */
    public boolean isDataChanged()
    {
        return guiUtil.isChanged();
    }

    public void setDataChanged(boolean flag)
    {
        guiUtil.setChanged(flag);
    }

    abstract public Composite createContent(Composite parent) throws MappingException;

    abstract public IBusinessObject getData() throws MappingException, CalculationException;

    abstract public void setData(IBusinessObject businessObject) throws MappingException;

    public void setFocus()
    {

    }

    public boolean isScrollable()
    {
        return scrollable;
    }

    public void setScrollable(boolean scrollable)
    {
        this.scrollable = scrollable;
    }

    public int getLabelColumnWidth()
    {
        return 0;
    }
    
    public void disableWidget(Control control)
    {
        guiUtil.enablingRegistry.removeFromEnableList(control);
    }
    
    public void enableWidget(Control control)
    {
        guiUtil.enablingRegistry.removeFromDisableList(control);
    }
}
