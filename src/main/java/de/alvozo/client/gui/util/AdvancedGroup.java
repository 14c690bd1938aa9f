/*
 * Builds a Group with a centered title label on top and a content composite below it, where
 * callers place their own widgets through getContentComposite. If a detail-toggle listener is
 * given, the title shares a two-column row with an icon push button, and both a double-click on
 * the title and a button press call tableDetailToogle(null). setText and getText go to the title
 * label, not to the Group's own caption.
 */
package de.alvozo.client.gui.util;

import de.alvozo.client.gui.tiles.table.templates.ITableDetailToogleListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Dies ist eine Spezialisierung einer Group.
 * Sie unterstützt nun spezielle Methoden,
 * wie z.B. eine mittig gesetzte Überschrift.
 *
 */
public class AdvancedGroup extends Group {

    Label title = null; 
    /**
     * Gets a one-column GridLayout and fills the width below the title.
     */
    Composite content = null;
    ITableDetailToogleListener listener = null;
    /**
     * Only created when a listener is given, so it stays null otherwise.
     */
    Button button;
    
    /**
     * Konstruktor.
     * @param parent Der Parent
     * @param style der Style
     * @param title die Überschrift
     * @param listener der Listener zum Umschalten der Detailansicht, darf null sein
     */
    public AdvancedGroup(Composite parent, int style, String title, ITableDetailToogleListener listener) {    	
    	super(parent, style);
    	this.listener = listener;
    	// Must come after the listener is assigned, because createCenteredTitle uses it to decide
    	// whether to build the button row and the mouse and selection handlers.
    	createCenteredTitle(title);
    }

    /**
     * Macht nichts.
     * dies ist nur da, sodas nun ein einfaches
     *  extends Group möglich ist.
     */
    @Override
    protected void checkSubclass() {
    	//do nothing
    }
    
    private void createCenteredTitle(String name) {
        //do layout for composite
        GridLayout layout = new GridLayout(1, false);

        // With no listener the title sits directly in the group; with one, it moves into the row
        // composite so the button and label share one line.
        Composite parent = this;
        if(listener!=null) {
        	// Two columns: the button goes into the first cell and the title into the second.
        	Composite c = createRowComposite(this, 2, 1);
        	button = new Button(c, SWT.PUSH);
            button.setImage(Resources.getInstance().getImage(Resources.ICON.BIG_LIST));        	
        	parent = c;
        } 
        title = new Label(parent, SWT.NONE);
        title.setText(name);
        title.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, false));
        
        // Parented to the group itself, not to the row, so it always sits below the title.
        content = new Composite(this, SWT.NONE);
        content.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));
        content.setLayout(layout);        
        
        /**
         * Add listener.
         */
        if(listener!=null) {
	        // Both triggers pass null, so the listener gets no event details.
	        title.addMouseListener(new MouseAdapter() {
	            public void mouseDoubleClick(MouseEvent e) {
	                listener.tableDetailToogle(null);
	            }
	        });
	        if(button!=null) {
	        	button.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						listener.tableDetailToogle(null);
					}
				});
	        }
        }
    }    

   
    /**
     * The zero margins keep the row flush with its parent's edges; span sets how many columns of
     * the parent's GridLayout the row covers, and it fills the spare width.
     */
    public Composite createRowComposite(AdvancedGroup parent, int columns, int span) {    	
        Composite rowComposite = new Composite(parent, SWT.NONE);			// Container für die Auswahlzeilen        
        GridLayout rowLayout = new GridLayout();
        rowLayout.numColumns = columns;
        rowLayout.marginWidth = 0;
        rowLayout.marginHeight = 0;
        GridData rowData1 = new GridData(GridData.FILL_HORIZONTAL);
        rowData1.horizontalSpan = span;
        rowData1.horizontalAlignment = SWT.FILL;
        rowData1.grabExcessHorizontalSpace = true;
        rowComposite.setLayout(rowLayout);
        rowComposite.setLayoutData(rowData1);		
        return rowComposite;
    }   
    
    /**
     * Sets the label, so the group's native caption set by the Group superclass stays unused.
     */
    @Override
    public void setText(String text) {
    	title.setText(text);
    }  
    
    public String getText() {
    	return title.getText();
    }
    
    /**
     * Callers add their child widgets here rather than directly to the group.
     */
    public Composite getContentComposite() {
    	return content;
    }

}
