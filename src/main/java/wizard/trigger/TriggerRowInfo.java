package wizard.trigger;

/**
 * One column of the trigger table: [0] column name, [1] whether the trigger fires on updates of it.
 */
public class TriggerRowInfo {

   Object[] data = new Object[2];

   public TriggerRowInfo(String colName) {
      data[0] = colName;
      // A new column starts unticked, so Next on the columns page stays off until the user ticks
      // one.
      data[1] = Boolean.FALSE;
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
