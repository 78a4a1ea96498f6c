package wizard.table;

/**
 * One foreign key of the new table: [0] name, [1] "(columns)", [2] referenced owner.table( columns ), [3] on update action, [4] on delete action.
 */
public class CreateTableFkRowInfo {

   Object[] data = new Object[5];

   public CreateTableFkRowInfo(String fkName, String columns, String refTable, String onUpdate, String onDelete) {
      data[0] = fkName;
      data[1] = columns;
      data[2] = refTable;
      data[3] = onUpdate;
      data[4] = onDelete;
   }

   public Object getValueAt(int index) {
      // Index 0 to 4 as listed on the class; any other index throws
      // ArrayIndexOutOfBoundsException.
      return data[index];
   }

   public void setValueAt(Object value, int index) {
      data[index] = value;
   }
}
