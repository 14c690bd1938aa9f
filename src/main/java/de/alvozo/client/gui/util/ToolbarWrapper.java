/*
 * Manages the items of a JFace toolbar through a ToolBarManager that initialize supplies after
 * construction; most methods use it without a null check. Items can be replaced wholesale, added
 * or removed, and each such change ends with update(true) to rebuild the visible toolbar. Every
 * added ActionContributionItem is passed to setEnabled, which enables its action unless
 * PermissionHandler disallows that id on the PageFlowController's current page, so permissions are
 * applied as items are inserted. The active flag gates all methods that change items, while
 * setEnabled and setHighlight act regardless of it.
 */
package de.alvozo.client.gui.util;

import de.alvozo.client.gui.action.toolbar.IHighlightAction;
import de.alvozo.client.gui.pageflow.PageFlowController;

import java.util.List;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ToolBarManager;

public class ToolbarWrapper
{

    ToolBarManager tbm;

    /**
     * When false, the setToolbar, resetToolbar, add and remove methods do nothing.
     */
    boolean active = true;

    public ToolbarWrapper()
    {
    }

    public void initialize(ToolBarManager tbm)
    {
        this.tbm = tbm;
    }

    /**
     * Setzt ein Array mehrerer IContributionItems als Toolbar. Vorher wird die alte Toolbar komplett entfernt
     * 
     * @param items
     */
    public void setToolbar(IContributionItem[] items)
    {
        if (isActive())
        {
            // Old items are removed first; null entries in the array are skipped, so {a, null, b}
            // leaves a toolbar of a and b.
            tbm.removeAll();
            for (IContributionItem item : items)
                if (item != null)
                {
                    tbm.add(item);
                    if (item instanceof ActionContributionItem)
                        setEnabled(((ActionContributionItem) item).getAction().getId(), true);
                }
            // Forces the manager to refresh the toolbar controls after the whole batch of changes.
            tbm.update(true);
        }
    }

    public void resetToolbar()
    {
        if (isActive() && tbm != null)
        {
            tbm.removeAll();
            tbm.update(true);
        }
    }
    /**
     * Setzt eine Liste mehrerer IContributionItems als Toolbar. Vorher wird die alte Toolbar komplett entfernt
     * 
     * @param list
     */
    public void setToolbar(List<IContributionItem> list)
    {
        // Unlike the array overload, this one also does nothing while initialize has not been
        // called.
        if (isActive() && tbm != null)
        {
            tbm.removeAll();
            for (IContributionItem item : list)
                if (item != null)
                {
                    tbm.add(item);
                    if (item instanceof ActionContributionItem)
                        setEnabled(((ActionContributionItem) item).getAction().getId(), true);
                }
            tbm.update(true);
        }
    }

    
    
    public void removeToolbarItems(IContributionItem[] items)
    {
        if (isActive())
        {
            for (IContributionItem item : items)
                if (item != null)
                    tbm.remove(item);
            tbm.update(true);
        }
    }

    public void removeToolbarItems(IContributionItem item)
    {
        if (isActive())
        {
            if (item != null)
                tbm.remove(item);
            // update runs even when item is null.
            tbm.update(true);
        }
    }

    /**
     * Fügt ein Array mehrerer IContributionItems zur bestehenden Toolbar hinzu
     * 
     * @param items
     */
    public void addToolbarItems(IContributionItem[] items)
    {
        if (isActive())
        {
            for (IContributionItem item : items)
                if (item != null)
                {
                    tbm.add(item);
                    if (item instanceof ActionContributionItem)
                        setEnabled(((ActionContributionItem) item).getAction().getId(), true);
                }
            tbm.update(true);
        }
    }
    /**
     * Fügt ein IContributionItem zur bestehenden Toolbar hinzu
     * 
     * @param item
     */
    public void addToolbarItem(IContributionItem item)
    {
        if (isActive())
        {
                if (item != null)
                {
                    tbm.add(item);
                    if (item instanceof ActionContributionItem)
                        setEnabled(((ActionContributionItem) item).getAction().getId(), true);
                }
            tbm.update(true);
        }
    }


    
    
    /**
     * Enable der Toolbar-Items; nicht erlaubte Elemente werden immer deaktiviert
     * 
     * @param id
     * @param enabled
     */
    public void setEnabled(String id, boolean enabled)
    {
        // Looks the item up by id in the current manager; unknown ids are ignored.
        IContributionItem item = tbm.find(id);
        if (item != null)
        {
            // Permission wins over the requested state: a disallowed element is disabled even when
            // enabled is true, and the method returns early.
            if (PermissionHandler.getInstance().isElementAllowd(PageFlowController.getInstance().getCurrentPage(), id) == false)
            {
                ActionContributionItem ai = (ActionContributionItem) item;
                ai.getAction().setEnabled(false);
                return;
            }

            ActionContributionItem ai = (ActionContributionItem) item;
            ai.getAction().setEnabled(enabled);
        }
    }

    public void setHighlight(String id, boolean highlight)
    {
        IContributionItem item = tbm.find(id);
        if (item != null)
        {
            ActionContributionItem ai = (ActionContributionItem) item;
            IAction action = ai.getAction();
            // Only actions implementing IHighlightAction can be highlighted; others are left
            // unchanged.
            if (action instanceof IHighlightAction == false)
                return;
            ((IHighlightAction) action).setHighligh(highlight);
        }
    }

    public boolean isActive()
    {
        return active;
    }

    /**
     * Toggling this leaves the current items as they are and only affects later calls.
     */
    public void setActive(boolean active)
    {
        this.active = active;
    }
}
