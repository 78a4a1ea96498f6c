/*
 * Holder that DmTree gives the dragged items at drag start and null at drag end.
 */
package com.dravaza.tree;

import java.awt.datatransfer.Transferable;

public interface TransferableUpdateListener
{
    public void setTransferable(Transferable item);
    public Transferable getTransferable();
}
