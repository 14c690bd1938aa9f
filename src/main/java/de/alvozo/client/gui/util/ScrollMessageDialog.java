/*
 * Shows an error message dialog whose dialog area is a vertically scrolling list of 100 identical
 * labels, and has a main method that opens it directly. The dialog area puts one content composite
 * inside a ScrolledComposite, fills it with labels, then sets the scroll range from the filled
 * content.
 */
package de.alvozo.client.gui.util;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class ScrollMessageDialog extends MessageDialog
{
    public static void main(String[] args)
    {
        Dialog d = new ScrollMessageDialog(new Display().getActiveShell());
        d.open();

    }

    public ScrollMessageDialog(Shell parentShell)
    {
        // Title MWE, no image, empty message, error type, and a single OK button that is also the
        // default (index 0).
        super(parentShell, "MWE", null, "", MessageDialog.ERROR, new String[] { "OK" }, 0);
    }

    @Override
    public Control createDialogArea(Composite parent)
    {
        ScrolledComposite sc = new ScrolledComposite(parent, SWT.V_SCROLL);
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        data.heightHint = 500;
        sc.setLayoutData(data);
        sc.setExpandHorizontal(true);
        sc.setExpandVertical(true);
        sc.setMinSize(300, 300);
        Composite content = new Composite(sc, SWT.NONE);
        sc.setContent(content);
        content.setLayout(new GridLayout());
        for (int i = 0; i < 100; i++)
        {
            Label l = new Label(content, SWT.NONE);
            l.setText("lorem ipsum");
        }
        // This must run after the labels are added: the minimum size becomes the content's
        // preferred size, so the 500-pixel-high viewport can scroll through all 100 labels.
        sc.setMinSize(content.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        return parent;
    }
}
