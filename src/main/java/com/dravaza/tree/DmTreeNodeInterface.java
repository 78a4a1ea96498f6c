package com.dravaza.tree;

import javax.swing.ImageIcon;

/**
 * A tree node that gives its own icon and label.
 */
public interface DmTreeNodeInterface
{
    /**
     * DmTreeCellRenderer shows this instead of the default icon.
     */
    public ImageIcon getImageIcon();
    public String getText();
}
