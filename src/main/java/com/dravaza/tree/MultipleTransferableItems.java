/*
 * Ordered list of dragged tree nodes that is itself the drag payload. It offers the same JVM-local
 * flavor as a single node but returns the whole list.
 */
package com.dravaza.tree;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Vector;

public class MultipleTransferableItems
        extends Vector
        implements Transferable
{
    /**
     * Built from the same arguments as AbstractDmTransferableTreeNode.TREE_NODE_FLAVOR, so the two
     * compare equal. A receiver must therefore check whether it got a Vector or a single node.
     */
    public static final DataFlavor TREE_NODE_FLAVOR =
            new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType,
                           "Tree node copy");
    static DataFlavor[] flavors = {TREE_NODE_FLAVOR};

    public MultipleTransferableItems()
    {
    }

    public Object getTransferData(DataFlavor df)
            throws UnsupportedFlavorException
    {
        // Returns this Vector itself, so later changes to it are visible to the receiver.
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
}
