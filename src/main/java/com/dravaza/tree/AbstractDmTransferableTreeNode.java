/*
 * Tree node that serves as its own drag payload within one JVM. It offers a single local-object
 * flavor and returns the node itself for that flavor. DmTree calls isTransferable before it will
 * drag a selected node.
 */
package com.dravaza.tree;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public abstract class AbstractDmTransferableTreeNode
        extends AbstractDmMutableTreeNode
        implements Transferable
{
    /**
     * The JVM-local MIME type means the receiver gets the object reference itself, which is usable
     * only inside the same JVM.
     */
    public static final DataFlavor TREE_NODE_FLAVOR =
            new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType,
                           "Tree node copy");
    /**
     * This shared array is returned as is by getTransferDataFlavors.
     */
    static DataFlavor[] flavors = {TREE_NODE_FLAVOR};

    public AbstractDmTransferableTreeNode()
    {
    }

    public Object getTransferData(DataFlavor df)
            throws UnsupportedFlavorException
    {
        // MultipleTransferableItems.TREE_NODE_FLAVOR is built from the same arguments, so it
        // compares equal here as well.
        if (df.equals(TREE_NODE_FLAVOR))
            return this;
        else
            throw new UnsupportedFlavorException(df);
    }

    public DataFlavor[] getTransferDataFlavors()
    {
        return flavors;
    }

    public boolean isDataFlavorSupported(DataFlavor df)
    {
        return df.equals(TREE_NODE_FLAVOR);
    }

    /**
     * Returns true by default. A subclass that returns false blocks any drag whose selection
     * includes that node.
     */
    public boolean isTransferable()
    {
        return true;
    }
}
