/*
 * Builds one analysis button per AnalyseResult inside a composite from GuiContainer; clicking a
 * button opens a read-only PopupAnalyseDialog for that entry. The list comes in through the
 * constructor or setData and is read only by createContent, so replacing it afterwards changes no
 * buttons. getData always returns null and enable does nothing, so the owning dialog neither reads
 * results back nor locks the buttons.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.util.ButtonWrapper;
import de.alvozo.client.gui.util.GuiContainer;
import de.alvozo.client.gui.util.TextWrapper;
import de.alvozo.client.gui.util.WidgetFactory;
import de.alvozo.common.calculation.AnalyseResult;
import de.alvozo.common.calculation.RadixHelper;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.exceptions.DatabaseException;
import de.alvozo.common.exceptions.MappingException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

public class PopupAnalyseResultListTile {
    private static Log log = LogFactory.getLog(PopupAnalyseResultListTile.class);

    int dreiGradRegelOffset = 0;

    IBusinessObjectVerwaltung<IBusinessObject> bean = null;

    WidgetFactory guiUtil = new WidgetFactory(1);

    // GUI Elemente
    TextWrapper textElement;
    /**
     * Filled by createContent in list order, one button per entry, and recreated on each call.
     */
    List<ButtonWrapper> buttonList;

    // Daten
    private RadixHelper radixHelper;

    private List<AnalyseResult> analyseResultList;

    protected PopupAnalyseResultListTile(List<AnalyseResult> analyseResultList) {
        this.analyseResultList = analyseResultList;
    }

    protected void createContent(Composite parent) throws MappingException {

        buttonList = new ArrayList<ButtonWrapper>();

        Composite c1 = GuiContainer.newAnalyseComposite(parent);
        for (AnalyseResult e : analyseResultList) {
            e.setClickKoordinaten(e.getClickKoordinaten());

            // The button label is the entry's toAnalyseString text.
            ButtonWrapper b = guiUtil.createAnalyseButton(c1, e.toAnalyseString());
            buttonList.add(b);
            // Each button gets its own listener bound to its entry, so a click knows which result
            // it belongs to.
            AnalyseResultListener bl = new AnalyseResultListener(e);
            b.addSelectionListener(bl);

        }
        // Packing the parent resizes it to fit the newly added buttons.
        parent.pack();
    }

    protected void setData(List<AnalyseResult> analyseResultList) throws MappingException, DatabaseException {
        this.analyseResultList = analyseResultList;
    }

    protected List<AnalyseResult> getData() throws MappingException, DatabaseException {
        return null;
    }

    public void enable(boolean flag) {
        // empty
    }

    protected class AnalyseResultListener implements SelectionListener {
        AnalyseResult element;

        public AnalyseResultListener(AnalyseResult element) {
            this.element = element;
        }

        /**
         * Default selection, such as Enter on a focused button, runs the same code as a click.
         */
        public void widgetDefaultSelected(SelectionEvent arg0) {
            widgetSelected(arg0);
        }

        public void widgetSelected(SelectionEvent arg0) {
            // Asks the entry's click-coordinates object for all matches of this entry, then copies
            // the same coordinates onto the new result.
            AnalyseResult eNeu = element.getClickKoordinaten().getAllMatches(element);
            eNeu.setClickKoordinaten(element.getClickKoordinaten());

            // Info-only with no Herrscher list, so the popup has just OK and a disabled tile; open
            // blocks until it is closed.
            PopupAnalyseDialog ad = new PopupAnalyseDialog(MainApplicationWindow.getInstance().getShell(), eNeu, null,
                    true);
            ad.open();
        }
    }// AnalyseResultListener

}
