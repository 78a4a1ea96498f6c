/*
 * Holds one table row backed by either an Object array or a Vector, kept by reference, so reads
 * and writes go straight to the caller's storage; with neither set, reads return null.
 */
package dalravia.tableModel;

import java.util.Vector;

public class DBARowInfo  {
  private Object[] objectArray=null;
  private Vector vector=null;

  public DBARowInfo(Object[] one_row) {
    this.objectArray = one_row;
  }

  public DBARowInfo(Vector one_row) {
    this.vector = one_row;
  }

  public Object getValueAt(int column) {
      if (this.objectArray!=null) return objectArray[column];
      else if (this.vector!=null) return vector.elementAt(column);
      else return null;
  }

  public void setValueAt(Object value, int column) {
      if (this.vector!=null) vector.setElementAt(value, column);
      if (this.objectArray!=null) objectArray[column] = value;
  }

}
