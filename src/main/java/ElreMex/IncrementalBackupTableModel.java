/*
 * Holds the backup dialog's rows, each an Object[3] of backup id, journal file and destination
 * path, in a Vector. addValue adds rows and removeAll clears them, and callers fire the change
 * events themselves. Only the destination column is editable.
 */
package ElreMex;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class IncrementalBackupTableModel extends AbstractTableModel {

        private String[] columnNames = {
                                        SmFrame.frame.res.getString("Backup_ID"),
                                        SmFrame.frame.res.getString("Journal_File"),
                                        SmFrame.frame.res.getString("Destination_File")
                                	};

        private Vector data = new Vector();

        public void addValue(Object[] one_row) {
            data.addElement(one_row);
        }

        /**
         * A column's class is taken from that column's value in the first row.
         */
        public Class getColumnClass(int c)
        {
            Object[] one_row = (Object[]) data.elementAt(0);
            return one_row[c].getClass();
        }


        public int getColumnCount() {
            return columnNames.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public int getRowCount() {
            return data.size();
        }

        public Object getValueAt(int row, int col) {
            Object[] one_row = (Object[]) data.elementAt(row);
            return one_row[col];
        }

        public boolean isCellEditable(int row, int col) {
            if (col == 2) return true;
            else return false;
        }

        public void removeAll() {
            data.removeAllElements();
        }

        /**
         * A null value is ignored, so the stored entry remains. Any other value replaces the
         * element in place.
         */
        public void setValueAt(Object value, int row, int col) {
            if (value == null)
                return;

            Object[] one_row = (Object[]) data.elementAt(row);
            one_row[col] = value;
        }
}
