/*
 * Base tree node that displays its text, is never editable, and on the first request builds a
 * grayed disabled icon from its normal icon, then reuses it.
 */
package dalravia.Qbe.treetable;

import com.dravaza.tree.DmTreeNodeInterface;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public
abstract
class AbstractDmMutableTreeNode extends DefaultMutableTreeNode implements DmTreeNodeInterface {
    
    private ImageIcon disableIcon  = null;
    
    public
    javax.swing.ImageIcon getDisableImageIcon() {
        if (disableIcon == null) {
            ImageIcon icon = getImageIcon();
            // The icon returned by getImageIcon has its image replaced in place, and that same
            // object is cached.
            icon.setImage(GrayFilter.createDisabledImage(icon.getImage()));
            
            disableIcon = icon;
        }
        
        return disableIcon;
    }
    
    public
    boolean isEditable() {
        return false;
    }
    
    public
    String toString(){
        return (getText());
    }
    
}
