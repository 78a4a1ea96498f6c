/*
 * Base tree node whose label is getText() and whose disabled icon is a grayed copy of
 * getImageIcon(), built once on first request and then cached.
 */
package com.dravaza.tree;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class AbstractDmMutableTreeNode
        extends DefaultMutableTreeNode
        implements DmTreeNodeInterface
{
    private ImageIcon disableIcon = null;

    public AbstractDmMutableTreeNode()
    {
    }

    public ImageIcon getDisableImageIcon()
    {
        // The first call needs getImageIcon() to be non-null. Later calls return the cached icon
        // without calling it again.
        if (disableIcon == null)
        {
            ImageIcon icon = getImageIcon();
            icon.setImage(GrayFilter.createDisabledImage(icon.getImage()));
            disableIcon = icon;
        }
        return disableIcon;
    }

    public boolean isEditable()
    {
        return false;
    }

    public String toString()
    {
        return getText();
    }
}
