/*
 * Builds two side-by-side scrolling text blocks, each in its own one-column composite inside a
 * two-column spacer, labelled with the names given at construction. createContent must run before
 * setData, the getters or enable, since it creates both widgets. Values go in together through
 * setData and come back as plain strings, one getter per block.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.widgets.Composite;

public class PopupPersonenBefundTileObsolete {
    private static Log log = LogFactory.getLog(PopupPersonenBefundTileObsolete.class);

    final int layoutNumColumns = 3;

    int numberOfTExtfields = 2;

    TextWrapper text1;
    TextWrapper text2;

    IBusinessObjectVerwaltung<IBusinessObject> bean = null;
    WidgetFactory guiUtil = new WidgetFactory(2);

    String name1;
    String name2;

    protected PopupPersonenBefundTileObsolete(String name1, String name2) {
        bean = ServerConnection.getInstance().getObjectVerwaltung();
        this.name1 = name1;
        this.name2 = name2;
    }

    protected void createContent(Composite parent, int limit) throws MappingException {
        Composite spacer = GuiContainer.newFillComposite(parent, 2);
        Composite c1 = GuiContainer.newFillComposite(spacer, 1);
        Composite c2 = GuiContainer.newFillComposite(spacer, 1);

        // Each block is half the main window's height. For example, an 800-pixel-high shell gives
        // 400.
        int hight = MainApplicationWindow.getInstance().getShell().getSize().y / 2;

        text1 = guiUtil.createScrollTextBlock(c1, name1, hight, 1);
        text2 = guiUtil.createScrollTextBlock(c2, name2, hight, 1);

        // A positive limit applies to both blocks alike. A limit of 0 or less leaves both
        // unlimited.
        if(limit > 0){
           text1.getWidget().setTextLimit(limit);
           text2.getWidget().setTextLimit(limit);
        }
    }

    protected void setData(String value1, String value2) throws MappingException, DatabaseException {
        text1.setValue(value1);
        text2.setValue(value2);
    }

    protected String getValue1(){
        return text1.getValue();
    }

    protected String getValue2(){
        return text2.getValue();
    }

    /**
     * Toggles editability of both blocks together.
     */
    public void enable(boolean flag) {
        text1.getWidget().setEditable(flag);
        text2.getWidget().setEditable(flag);
    }
}
