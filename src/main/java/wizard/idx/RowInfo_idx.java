package wizard.idx;

/**
 * One table row: [0] column name, [1] descending flag, [2] whether the name cell is editable.
 */
public class RowInfo_idx {

   // column name, desc flag, editable flag
   Object[] data = new Object[3];

   public RowInfo_idx() {//for add button
      data[0] = new String();
      data[1] = Boolean.FALSE;
      data[2] = Boolean.TRUE;
   }

   /**
    * Rows added for an XML column have a fixed name, so only the descending flag can be edited.
    */
   public RowInfo_idx(String columnName) {//for xml column name.
      data[0] = columnName;
      data[1] = Boolean.FALSE;
      data[2] = Boolean.FALSE;
   }

   public Object getValueAt(int index) {

      return data[index];

   }

   public void setValueAt(Object value, int index) {

      data[index] = value;

      return;

   }

}
