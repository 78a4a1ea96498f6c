/*
 * Extends JTree with a custom renderer, angled lines, plus and minus icons under the Metal look,
 * and tooltips that show each node's text. When it is built as a drag source, a drag gesture
 * gathers every selected node into a MultipleTransferableItems and starts the drag. Each
 * registered TransferableUpdateListener then receives that payload, and it receives null when the
 * drop ends. The eDragSource subclass creates an eDragSourceContext, which switches between the
 * move drop and no-drop cursors.
 */
package com.dravaza.tree;

import zenvedex.resource.DBAImageResource;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class DmTree
        extends JTree
{
    /**
     * Only the TreeNode constructors set this. The TreeModel constructor leaves it false, so that
     * tree gets no drag support.
     */
    private boolean isDragSource = false;
    private DragGestureListener dgListener;
    private DragSourceListener dsListener;
    private DragSource dragSource;
    /**
     * Duplicates are allowed, and a listener added twice is notified twice.
     */
    private Vector tuListeners = new Vector();

    public DmTree(TreeNode node, boolean isDragSource)
    {
        super(node);
        this.isDragSource = isDragSource;
        init();
    }

    public DmTree(TreeNode node)
    {
        this(node, false);
    }

    public DmTree(TreeModel newModel)
    {
        super(newModel);
        init();
    }

    public void addTransferableUpdateListener(TransferableUpdateListener listener)
    {
        tuListeners.add(listener);
    }

    //	Show the node's text as tooltip
    public String getToolTipText(MouseEvent evt)
    {
        // Row -1 means the pointer is over no node. Returning null suppresses the tooltip.
        if (getRowForLocation(evt.getX(), evt.getY()) == -1)
        {
            return null;
        }
        TreePath curPath = getPathForLocation(evt.getX(), evt.getY());
        // Assumes every node is an AbstractDmMutableTreeNode. Any other node type throws
        // ClassCastException here.
        return ( (AbstractDmMutableTreeNode) curPath.getLastPathComponent()).
                getText();
    }

    private void init()
    {
        this.setCellRenderer(new DmTreeCellRenderer());
        initTreeUI();
        // A non-null tooltip text registers the tree with Swing's ToolTipManager, which then calls
        // getToolTipText(MouseEvent) for each position.
        this.setToolTipText( "" );

        // A tree that is not a drag source stops here and gets no drag source or listeners.
        if (!isDragSource)
            return;

        dragSource = new eDragSource(this);
        dgListener = new DGListener();
        dsListener = new DSListener();
        dragSource.createDefaultDragGestureRecognizer(this,
                DnDConstants.ACTION_COPY_OR_MOVE, dgListener);
    }

    private void initTreeUI()
    {
        this.putClientProperty("JTree.lineStyle", "Angled");
        setShowsRootHandles(true);
        TreeUI treeUI = this.getUI();
        // Custom expand and collapse icons are set only under MetalTreeUI. Other look-and-feels
        // keep their own icons.
        if (treeUI instanceof MetalTreeUI)
        {
            MetalTreeUI mTreeUI = (MetalTreeUI) treeUI;
            ImageIcon icon = DBAImageResource.getResource(this.getClass(),
                    "/images/tree/minus.gif");
            mTreeUI.setExpandedIcon(icon);
            icon = DBAImageResource.getResource(this.getClass(),
                                                "/images/tree/plus.gif");
            mTreeUI.setCollapsedIcon(icon);
        }
    }

    public void removeTransferableUpdateListener(TransferableUpdateListener listener)
    {
        tuListeners.remove(listener);
    }

    static class eDragSourceContext
            extends DragSourceContext
    {
        private final DmTree tree;

        public eDragSourceContext(DmTree tree,
                                  DragGestureEvent dgl, Cursor cursor,
                                  Image img, Point offset, Transferable t,
                                  DragSourceListener dsl)
        {
            super(dgl, cursor, img, offset, t, dsl);
            this.tree = tree;
        }

        /**
         * Statuses other than ENTER, OVER and CHANGED treat the target as accepting nothing. For
         * example, dropOp MOVE (2) & targetAct COPY_OR_MOVE (3) = 2 gives the drop cursor, while
         * MOVE (2) & COPY (1) = 0 gives no-drop. Only move cursors are ever shown.
         */
        protected void updateCurrentCursor(int dropOp, int targetAct,
                                           int status)
        {
            Cursor c = null;

            switch (status)
            {
                case ENTER:
                case OVER:
                case CHANGED:
                    break;
                default:
                    targetAct = DnDConstants.ACTION_NONE;
                    break;
            }

            int ra = dropOp & targetAct;

            if (ra == 0)
            {
                c = DragSource.DefaultMoveNoDrop;
            }
            else
            {
                c = DragSource.DefaultMoveDrop;
            }

            setCursor(c);
        }
    }

    static class eDragSource
            extends DragSource
    {
        private final DmTree tree;
        eDragSource(DmTree tree)
        {
            this.tree = tree;
        }

        public DragSourceContext createDragSourceContext(
                DragGestureEvent dgl,
                Cursor myCursor,
                Image img, Point offset, Transferable t, DragSourceListener dsl)
        {
            return new eDragSourceContext(tree, dgl, myCursor, img,
                                          offset, t,
                                          dsl);
        }
    }

    class DSListener
            implements DragSourceListener
    {
        /**
         * Clears every listener's payload when the drag ends, whether or not the drop succeeded.
         */
        public void dragDropEnd(DragSourceDropEvent e)
        {
            int size = tuListeners.size();
            for (int i = 0; i < size; i++)
            {
                ( (TransferableUpdateListener) tuListeners.elementAt(i)).
                        setTransferable(null);
            }
        }

        public void dragEnter(DragSourceDragEvent e)
        {}

        public void dragExit(DragSourceEvent e)
        {
        }

        public void dragOver(DragSourceDragEvent e)
        {

        }

        public void dropActionChanged(DragSourceDragEvent e)
        {}
    }

    class DGListener
            implements DragGestureListener
    {
        public void dragGestureRecognized(DragGestureEvent e)
        {
            // getSelectionPaths returns null when nothing is selected.
            TreePath[] ps = DmTree.this.getSelectionPaths();

            if (ps == null || ps.length == 0)
            {
                return;
            }

            Object obj = null;
            MultipleTransferableItems v = new MultipleTransferableItems();

            for (int i = 0; i < ps.length; i++)
            {
                obj = ps[i].getLastPathComponent();
                // A single non-transferable node in the selection cancels the whole drag. No
                // partial payload is sent.
                if (!(obj instanceof Transferable))
                {
                    return;
                }
                // Assumes every Transferable node is an AbstractDmTransferableTreeNode.
                if (!( (AbstractDmTransferableTreeNode) obj).isTransferable())
                {
                    return;
                }
                v.add(obj);
            }

            try
            {
                // Listeners receive the payload only after startDrag returns normally. If it
                // throws, they are left unchanged.
                e.startDrag(DragSource.DefaultCopyNoDrop, v, dsListener);
                int size = tuListeners.size();
                for (int i = 0; i < size; i++)
                {
                    ( (TransferableUpdateListener) tuListeners.elementAt(i)).
                            setTransferable(v);
                }
            }
            catch (InvalidDnDOperationException idoe)
            {
                System.err.println(idoe);
            }
        }
    }

}
