package wizard.view;

/**
 * One selected view column: [0] the ColumnObject, [1] its alias ("" for none).
 */
public class SelectedRowInfo {

   Object[] data = new Object[2];

   /**
    * The alias starts as the empty string, meaning no alias.
    */
   public SelectedRowInfo(Object colObj) {
      data[0] = colObj;
      data[1] = "";
   }

   /**
    * The index must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
    */
   public Object getValueAt(int index) {
      return data[index];
   }

   public void setValueAt(Object value, int index) {
      data[index] = value;
   }
}
