/*
 * Draws a table cell as a group icon or a user icon, depending on whether the cell's value is the
 * string GROUP. Both icons are static and shared by all instances; the first constructor call
 * loads them.
 */
package dalravia.Table;

import zenvedex.resource.DBAImageResource;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 Simple renderer for representing a user or a group in the table
 *
 */
public class UserGroupRenderer extends DefaultTableCellRenderer
{
    private static ImageIcon group = null;
    private static ImageIcon user = null;

    public UserGroupRenderer() {
        super();
        setHorizontalAlignment(CENTER);
        if( user == null )
            user  = DBAImageResource.getResource( getClass(), "/jdbaimages/user.gif" );
        if( group == null )
            group = DBAImageResource.getResource( getClass(), "/jdbaimages/group.gif" );
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
    {
        String kind = (String) value;

        // Exact, case-sensitive match; any other string gets the user icon.
        if( kind.equals("GROUP") )
            setIcon( group );
        else
            setIcon( user );
        // Only the background follows selection; the same renderer component is returned for every
        // cell.
        setBackground(isSelected? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
