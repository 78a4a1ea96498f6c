/*
 * Wraps a column name as a list node; toString supplies the display text, and a key icon is shown
 * only when the column is flagged as a primary key.
 */
package wizard.async;

import zenvedex.listCell.DBAListNode;
import zenvedex.resource.DBAImageResource;

import javax.swing.ImageIcon;

public class ShowPKImage implements DBAListNode {
    private String colName;
    boolean isPK = false;
    /**
     * constructor
     * @param colName
     * @param isPK
     */
    public ShowPKImage(String colName, boolean isPK) {
        this.colName = colName;
        this.isPK = isPK;
    }

    /**
     * A non-key column returns null, so it is shown without an icon.
     */
    public ImageIcon getImageIcon() {
       if (isPK)
           return DBAImageResource.getResource(
               getClass(),
                   "/jdbaimages/key.gif");
       else return null;
   }

   public boolean isEnable() {
       return true;
   }

   public String toString() {
       return colName;
   }

}
