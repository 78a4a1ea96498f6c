/*
 * Table cell renderer that lets the default renderer set the text and colours from the value, then
 * adds an icon chosen by the PermissionObject's type from one shared array.
 */
package dalravia.User;

import zenvedex.resource.DBAImageResource;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a PermissionObject cell as the icon of its object type followed by owner.name.
 */
public class PermissionObjectRenderer extends DefaultTableCellRenderer
{
    private static ImageIcon[] icons = null;

    public PermissionObjectRenderer() {
        super();
        // indexed by PermissionObject.TABLE, COLUMN, VIEW, COMMAND, PROCEDURE
        if( icons == null )
            icons = new ImageIcon[] {
                DBAImageResource.getResource( getClass(), "/jdbaimages/single_table.gif" ),
                DBAImageResource.getResource( getClass(), "/jdbaimages/column.gif" ),
                DBAImageResource.getResource( getClass(), "/jdbaimages/single_view.gif" ),
                DBAImageResource.getResource( getClass(), "/jdbaimages/single_stored_command.gif" ),
                DBAImageResource.getResource( getClass(), "/jdbaimages/single_stored_procedure.gif" ) };
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
    {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
        ImageIcon icon = null;
        if( value instanceof PermissionObject ) {
            int type = ((PermissionObject) value).type;
            // A type outside 0 to 4 gets no icon instead of an index error; for example, type 1
            // shows column.gif.
            if( type >= 0 && type < icons.length )
                icon = icons[type];
        }
        // The icon is set on every call, even to null, because the renderer component is reused
        // and would otherwise keep the previous cell's icon.
        setIcon( icon );
        return this;
    }
}
