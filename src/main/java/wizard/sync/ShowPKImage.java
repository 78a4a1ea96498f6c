/*
 * Wraps a column name and a primary key flag as a list node, so the list renderer can show a key
 * icon beside key columns and the name as text.
 */
package wizard.sync;

import zenvedex.listCell.DBAListNode;
import zenvedex.resource.DBAImageResource;

import javax.swing.ImageIcon;

/**
 * <p>Title: DBA</p>
 */
public class ShowPKImage implements DBAListNode{
  String colName;
  boolean isPK = false;
  public ShowPKImage(String colName,boolean isPK) {
    this.colName  = colName;
    this.isPK = isPK;
  }
  /**
   * 若是PK，回傳鑰匙圖示，否則回傳null
   */
  public ImageIcon getImageIcon() {
    if(isPK){
      return DBAImageResource.getResource(getClass(), "/jdbaimages/key.gif");
    }
    return null;
  }
  /**
   * Every column node is reported as enabled.
   */
  public boolean isEnable(){
    return true;
  }
  public String toString(){
    return colName;
  }

}
