/*
 * Renders a Boolean cell as a centred key icon when true and as a second icon otherwise. Both
 * icons are static: the first renderer built loads them, and later renderers share them.
 */
package dalravia.Table;

import zenvedex.resource.DBAImageResource;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class PrimaryKeyRenderer extends DefaultTableCellRenderer{    
    private static ImageIcon brightBulb = null;
    private static ImageIcon darkBulb = null;
    
    public PrimaryKeyRenderer() {
        super();
        this.setHorizontalAlignment(SwingConstants.CENTER);
        
        if (darkBulb == null) {
            darkBulb = new ImageIcon("");
        }

        if (brightBulb == null) {
            brightBulb = DBAImageResource.getResource(this.getClass(), "/jdbaimages/key.gif");
        }
    }
    
    
    /**
     * value must be a non-null Boolean. An unselected cell, or an editable cell that is both
     * selected and focused, keeps the table background; any other selected cell uses the selection
     * background.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
        Boolean b = (Boolean)value;
        this.setIcon((b.booleanValue()) ? brightBulb : darkBulb);
        
        if(table.isCellEditable(row,col) && isSelected && hasFocus)
            setBackground(table.getBackground());
        else if(!isSelected)
            setBackground(table.getBackground());
        else
            setBackground(table.getSelectionBackground());
            
        if(this instanceof JComponent)
            this.setNextFocusableComponent(table);
        return this;
    }    
}
