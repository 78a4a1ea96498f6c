/*
 * JTable that shows a tree in its TreeTableModel column by using one JTree both to paint that
 * column and to receive clicks there. Table and tree share one selection model, and their row
 * heights are mirrored in both directions. The constructor builds the tree, installs icons and
 * listeners, wraps the model for the table, and registers the tree as renderer and editor.
 * Expanding and collapsing records state on TableInfo nodes. Tree selection enables the wizard's
 * remove, up and down buttons according to where the node sits among its siblings.
 */
package dalravia.Qbe.treetable;

import dalravia.Qbe.QbeInterfaceWizardPanel3;
import dalravia.Qbe.TableInfo;

import zenvedex.GuiUt;
import zenvedex.resource.DBAImageResource;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public
class QbeTreeTable extends JTable{
    
    /**
     * This cached TreeTableModel class is static and is loaded on first use by whichever member
     * needs it.
     */
    static Class treeTableModelClass;
    protected TreeTableCellRenderer tree;
    /**
     * This is the wizard panel whose buttons tree_valueChanged enables and disables.
     */
    private QbeInterfaceWizardPanel3 wizard3=null;
    
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException nf) {
            throw new NoClassDefFoundError(nf.getMessage());
        }
    }
    
    
    public
    QbeTreeTable(TreeTableModel treeTableModel, QbeInterfaceWizardPanel3 wizard3) {
        
        this.wizard3=wizard3;
        
        tree=new TreeTableCellRenderer(this, treeTableModel);
        // With the root hidden, table row 0 is the root's first child.
        tree.setRootVisible(false);
        
        // Custom plus and minus icons are installed only under the Metal tree UI; other
        // look-and-feels keep their own icons.
        TreeUI treeUI = tree.getUI();
        if ( treeUI instanceof MetalTreeUI ) {
            MetalTreeUI mTreeUI = (MetalTreeUI) treeUI;
            
            ImageIcon icon = DBAImageResource.getResource(tree.getClass(), "/jdbaimages/minus.gif");
            mTreeUI.setExpandedIcon(icon);
            icon = DBAImageResource.getResource(tree.getClass(), "/jdbaimages/plus.gif") ;
            mTreeUI.setCollapsedIcon(icon);
            
        }
        
        tree.putClientProperty( "JTree.lineStyle", "Angled");
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(new QbeTreeRenderer());
        
        // This runs before the selection listener is attached, so it causes no button update.
        TreePath aTreePath = tree.getPathForRow(0);
        tree.setSelectionPath(aTreePath);
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                tree_valueChanged(e);
            }
        });
        
        tree.addTreeWillExpandListener(new TreeWillExpandListener() {
            public void treeWillCollapse(TreeExpansionEvent e) {
                tree_treeWillCollapse(e);
            }
            
            public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
                tree_treeWillExpand(e);
            }
        });
        
        // Table rows come through TreeTableModelAdapter, which is given the tree as well as the
        // model.
        super.setModel(new TreeTableModelAdapter(treeTableModel, tree));
        
        // The wrapper is the tree's selection model and its list model is the table's, so
        // selecting a row in either view updates the other.
        ListToTreeSelectionModelWrapper selectionWrapper = new
        ListToTreeSelectionModelWrapper(this);
        tree.setSelectionModel(selectionWrapper);
        setSelectionModel(selectionWrapper.getListSelectionModel());
        
        // Cells of the TreeTableModel column are painted by the tree and routed through
        // TreeTableCellEditor.
        setDefaultRenderer(treeTableModelClass == null ? ( treeTableModelClass = loadClass("dalravia.Qbe.treetable.TreeTableModel") ): treeTableModelClass,
        tree);
        setDefaultEditor(treeTableModelClass == null ? ( treeTableModelClass = loadClass("dalravia.Qbe.treetable.TreeTableModel") ): treeTableModelClass,
        new TreeTableCellEditor());
        
        getTableHeader().setReorderingAllowed(false);
        
        setShowGrid(false);
        setIntercellSpacing(new Dimension(0, 0));
        // A tree row height below 1 means per-row heights, so a fixed 18 is set. The overridden
        // setRowHeight then pushes that 18 to the tree as well, keeping rows aligned.
        if ( tree.getRowHeight() < 1 )
            setRowHeight(18);
    }
    
    /**
     * While the tree column is the editing column this reports -1, so the table does not treat the
     * tree cell as a row being edited.
     */
    public
    int getEditingRow() {
        return (getColumnClass(editingColumn)  == (treeTableModelClass == null ? ( treeTableModelClass  = loadClass("dalravia.Qbe.treetable.TreeTableModel") ): treeTableModelClass)) ?
        -1 :
            editingRow;
    }
    
    public
    JTree getTree() {
        return tree;
    }
    
    public
    void setRowHeight(int rowHeight) {
        super.setRowHeight(rowHeight);
        // The tree is null while the JTable superclass constructor runs, and that constructor can
        // already call setRowHeight. The inequality check stops the table and the tree from
        // calling each other endlessly.
        if (tree != null && tree.getRowHeight() != rowHeight) {
            tree.setRowHeight(getRowHeight());
        }
    }
    
    
    /**
     * Collapsing a TableInfo node marks it as not expanded; other node types are ignored. An
     * OutOfMemoryError is shown in a dialog instead of propagating.
     */
    public
    void tree_treeWillCollapse(TreeExpansionEvent e) {
        try {
            TreePath path = e.getPath();
            Object obj = path.getLastPathComponent();
            
            if ( obj == null ) return;
            
            if( obj instanceof TableInfo ) {
                TableInfo ti = (TableInfo) obj;
                ti.setExpand(false);
            }
        }
        catch(OutOfMemoryError oome) {
            GuiUt.showOutOfMemoryErrorDlg(oome);
        }
    }
    
    /**
     * This never throws ExpandVetoException, so every expansion goes ahead; a TableInfo node is
     * marked as expanded.
     */
    public
    void tree_treeWillExpand(TreeExpansionEvent e) {
        
        
        try {
            TreePath path = e.getPath();
            Object obj = path.getLastPathComponent();
            
            if ( obj == null ) return;
            
            if( obj instanceof TableInfo ) {
                TableInfo ti = (TableInfo) obj;
                ti.setExpand(true);
            }
        }
        catch(OutOfMemoryError oome) {
            GuiUt.showOutOfMemoryErrorDlg(oome);
        }
        
    }
    
    /**
     * Button state follows the selected node's sibling position. For a first child of three, up is
     * off while remove and down are on. For an only child, up and down are both off.
     */
    public
    void tree_valueChanged(TreeSelectionEvent e) {
        if ( tree.getSelectionPath()==null ) {
            wizard3.remove_Button.setEnabled(false);
            wizard3.up_Button.setEnabled(false);
            wizard3.down_Button.setEnabled(false);
            return;
        }
        
        // This cast assumes every tree node is a DefaultMutableTreeNode.
        DefaultMutableTreeNode snode = (DefaultMutableTreeNode)tree.getSelectionPath().getLastPathComponent();
        
        if ( snode==null ) return;
        
        wizard3.remove_Button.setEnabled(true);
        wizard3.up_Button.setEnabled(true);
        wizard3.down_Button.setEnabled(true);
        
        DefaultMutableTreeNode nsnode=snode.getNextSibling();
        if ( nsnode==null )
            wizard3.down_Button.setEnabled(false);
        else    
            wizard3.down_Button.setEnabled(true);    
        
        DefaultMutableTreeNode psnode=snode.getPreviousSibling();
        if ( psnode==null )
            wizard3.up_Button.setEnabled(false);
        else
            wizard3.up_Button.setEnabled(true);
        
    }
    
    public
    void updateUI() {
        super.updateUI();
        
        // The JTable constructor calls updateUI before the tree field is set.
        if (tree != null) {
            tree.updateUI();
        }
        
        
        // The table takes the tree's colors and font so the tree column blends with the rest of
        // the row.
        LookAndFeel.installColorsAndFont(this, "Tree.background", "Tree.foreground", "Tree.font");
    }
    
    /**
     * Editing never starts, because isCellEditable always returns false. Mouse events are still
     * forwarded to the tree, so clicks on handles expand and collapse nodes.
     */
    public class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {
        
        public
        Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int r, int c) {
            return tree;
        }
        
        public
        boolean isCellEditable(EventObject e) {
            if (e instanceof MouseEvent) {
                for (int counter = getColumnCount() - 1; counter >= 0; counter--) {
                    if (getColumnClass(counter) == (treeTableModelClass == null ? (treeTableModelClass = loadClass("dalravia.Qbe.treetable.TreeTableModel")) : treeTableModelClass)) {
                        MouseEvent me = (MouseEvent)e;
                        // X is shifted by the tree column's left edge to give tree coordinates;
                        // for a column starting at 120, a click at 130 reaches the tree at 10. Y
                        // is left unchanged because the tree is as tall as the table.
                        MouseEvent newME = new MouseEvent(tree, me.getID(),
                        me.getWhen(), me.getModifiers(),
                        me.getX() - getCellRect(0, counter, true).x,
                        me.getY(), me.getClickCount(),
                        me.isPopupTrigger());
                        tree.dispatchEvent(newME);
                        break;
                    }
                }
            }
            
            return false;
        }
    }
    
    static
    class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel {
        
        /**
         * This guard stops list-selection changes and tree-selection updates from triggering each
         * other in a loop.
         */
        protected boolean updatingListSelectionModel;
        private final QbeTreeTable qbeTreeTable;
        
        public
        ListToTreeSelectionModelWrapper(QbeTreeTable qbeTreeTable) {
            super();
            
            this.qbeTreeTable = qbeTreeTable;
            getListSelectionModel().addListSelectionListener(createListSelectionListener());
        }
        
        protected
        ListSelectionListener createListSelectionListener() {
            return new ListSelectionHandler();
        }
        
        ListSelectionModel getListSelectionModel() {
            return listSelectionModel;
        }
        
        /**
         * The superclass rebuilds the list selection from the tree paths here, and the guard keeps
         * the resulting list events from feeding back into updateSelectedPathsFromSelectedRows.
         */
        public
        void resetRowSelection() {
            if (!updatingListSelectionModel) {
                updatingListSelectionModel = true;
                try {
                    super.resetRowSelection();
                }
                finally {
                    updatingListSelectionModel = false;
                }
            }
        }
        
        /**
         * An empty selection has min and max of -1, and then the tree selection is cleared. Each
         * setSelectionPath replaces the previous one, so with several rows selected only the last
         * one stays selected in the tree.
         */
        protected
        void updateSelectedPathsFromSelectedRows() {
            if (!updatingListSelectionModel) {
                updatingListSelectionModel = true;
                try {
                    int min = listSelectionModel.getMinSelectionIndex();
                    int max = listSelectionModel.getMaxSelectionIndex();
                    
                    if (min != -1 && max != -1) {
                        for (int counter = min; counter <= max; counter++) {
                            if (listSelectionModel.isSelectedIndex(counter)) {
                                // Table row numbers are used directly as tree row numbers.
                                TreePath    selPath = qbeTreeTable.tree.getPathForRow(counter);
                                if ( selPath != null ) {
                                    qbeTreeTable.tree.setSelectionPath(selPath);
                                }
                            }
                        }
                    }
                    else {
                        qbeTreeTable.tree.clearSelection();
                    }
                }
                finally {
                    updatingListSelectionModel = false;
                }
            }
        }
        
        
        /**
         * This handler runs on every change to the table's list selection.
         */
        class ListSelectionHandler implements ListSelectionListener {
            public
            void valueChanged(ListSelectionEvent e) {
                updateSelectedPathsFromSelectedRows();
            }
        }
    }//class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel
    
    /**
     * A JTree used as a table renderer: for each row it is handed back and painted shifted so that
     * only that row falls inside the cell.
     */
    public static class TreeTableCellRenderer extends JTree implements TableCellRenderer {
        
        private final QbeTreeTable qbeTreeTable;
        
        /**
         * This is the row currently being rendered; getTableCellRendererComponent sets it and
         * paint reads it.
         */
        protected int visibleRow;
        
        
        public
        TreeTableCellRenderer(QbeTreeTable qbeTreeTable,TreeModel model) {
            super(model);
            this.qbeTreeTable = qbeTreeTable;
        }
        
        public
        Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if(isSelected) setBackground(table.getSelectionBackground());
            else setBackground(table.getBackground());
            
            visibleRow = row;
            return this;
        }
        
        public
        void paint(Graphics g) {
            // The graphics are shifted up by row times row height. For example, row 3 with height
            // 18 translates by -54, so that row lands in the cell.
            g.translate(0, -visibleRow * getRowHeight());
            super.paint(g);
        }
        
        public
        void setBounds(int x, int y, int w, int h) {
            // The y position is forced to 0 and the height to the whole table, so every tree row
            // exists to be shifted into view.
            super.setBounds(x, 0, w, qbeTreeTable.getHeight());
        }
        
        public
        void setRowHeight(int rowHeight) {
            // Heights of zero or less are ignored. Any other value is copied to the table, and the
            // inequality check ends the call chain between the two.
            if (rowHeight > 0) {
                super.setRowHeight(rowHeight);
                if (qbeTreeTable != null && qbeTreeTable.getRowHeight() != rowHeight) {
                    qbeTreeTable.setRowHeight(getRowHeight());
                }
            }
        }
        
        public
        void updateUI() {
            super.updateUI();
            
            // The tree's selected-text and selected-background colors are taken from the table's
            // UI defaults, so selected rows match across columns.
            TreeCellRenderer tcr = getCellRenderer();
            if (tcr instanceof DefaultTreeCellRenderer) {
                DefaultTreeCellRenderer dtcr = ((DefaultTreeCellRenderer)tcr);
                
                dtcr.setTextSelectionColor(UIManager.getColor("Table.selectionForeground"));
                dtcr.setBackgroundSelectionColor(UIManager.getColor("Table.selectionBackground"));
            }
        }
        
    }//class TreeTableCellRenderer extends JTree implements TableCellRenderer
    
}
