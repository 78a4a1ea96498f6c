/*
 * Two-column tree-table model over a DefaultMutableTreeNode tree. The columns are the tree column
 * and an alias column. Children are read by copying a node's child enumeration into an array. Both
 * columns read the alias from TableInfo or ColumnInfo nodes. Only column 1 can be written, and
 * blank input is ignored. The column classes are loaded once into static fields that all instances
 * share.
 */
package dalravia.Qbe.treetable;

import dalravia.Qbe.ColumnInfo;
import dalravia.Qbe.TableInfo;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public
class QbeTableModel extends AbstractTreeTableModel implements TreeTableModel {
    
    protected String[] cNames;
    protected Class [] cTypes;
    
    /**
     * These static caches are shared by every instance and are filled by the first constructor
     * call.
     */
    static Class treeTableModelClass;
    static Class stringClass;
    private DefaultMutableTreeNode node=null;
    
    /**
     * Each instance creates its own bundle for the header text, using the locale current at that
     * time.
     */
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());
    
    public
    QbeTableModel(DefaultMutableTreeNode node) {
        super(node);
        cNames= new String[]{ 
            res.getString("Table_column"),
            res.getString("Alias")
        };
        
        // Column 0 reports TreeTableModel as its class, which is the class QbeTreeTable registers
        // its tree renderer and editor for.
        cTypes = new Class[] {
            treeTableModelClass == null ? ( treeTableModelClass  = loadClass("dalravia.Qbe.treetable.TreeTableModel") ): treeTableModelClass   ,
            stringClass == null ? ( stringClass   = loadClass("java.lang.String") ): stringClass    
        };
        this.node=node;
    }
    
    
    
    /**
     * A missing class becomes an unchecked NoClassDefFoundError, so field initializers need no
     * checked-exception handling.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException nf) {
            throw new NoClassDefFoundError(nf.getMessage());
        }
    }
    
    public
    Object getChild(Object node, int i) {
        // There is no bounds check, so an index outside 0 to child count minus one throws
        // ArrayIndexOutOfBoundsException.
        return getChildren(node)[i];
    }
    
    public
    int getChildCount(Object node) {
        Object[] children = getChildren(node);
        // A childless node gives an empty array and therefore a count of 0.
        return (children == null) ? 0 : children.length;
    }
    
    protected
    Object[] getChildren(Object node) {
        // A node that is not a DefaultMutableTreeNode throws ClassCastException here.
        DefaultMutableTreeNode tNode = (DefaultMutableTreeNode) node;
        Enumeration enumeration = tNode.children();
        Vector v = new Vector();
        while(enumeration.hasMoreElements()) v.add(enumeration.nextElement());
        Object[] oA = new Object[v.size()];
        for(int i = 0; i < v.size(); i++) {
            oA[i] = v.elementAt(i);
        }
        return oA;
    }
    
    public
    Class getColumnClass(int column) {
        return(cTypes[column]);
    }
    
    public
    int getColumnCount() {
        return cNames.length;
    }
    
    public
    String getColumnName(int column) {
        return cNames[column];
    }
    
    
    public
    Object getValueAt(Object node, int row, int column) {
        
        switch(column) {
            // Case 0 falls through into case 1, so the tree column also yields the alias. For
            // example, a ColumnInfo with alias "c1" shows "c1" in both columns. Any node that is
            // not a TableInfo is cast to ColumnInfo, and column 2 or higher returns null.
            case 0:
                
            case 1:
                if ( node instanceof TableInfo ) {
                    TableInfo ti = (TableInfo) node;
                    return ti.getTableAliasName();
                }                    
                else {
                    ColumnInfo ci = (ColumnInfo) node;
                    return ci.getAliasName();
                }    
        }
        
        return null;
    }
    
    public
    boolean isLeaf(Object node) {
        DefaultMutableTreeNode temp = (DefaultMutableTreeNode) node;
        
        return (temp).isLeaf();
    }
    
    
    
    public
    void setValueAt(Object value, Object node, int column) {
        
        switch (column) {
            
            case 1:
                // Null, empty or whitespace-only input such as "  " leaves the old alias
                // unchanged. The untrimmed text is stored, so " a " keeps its spaces.
                if ( value != null && value.toString().trim().length() >0 ) {
                    if ( node instanceof TableInfo ) {
                        TableInfo ti = (TableInfo)node;
                        ti.setTableAliasName(value.toString());
                    }                    
                    else {
                        ColumnInfo ci = (ColumnInfo)node;
                        ci.setAliasName(value.toString());
                    }   
                }    
        }
    }
    
    
}
