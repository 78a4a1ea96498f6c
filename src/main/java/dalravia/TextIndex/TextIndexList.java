/*
 * Shows full-text indexes from SYSTEM.SYSTEXTINDEX in two tabs: one for properties and one for
 * statistics. The no-argument constructor lists every text index, while the owner/table
 * constructor limits the list to one table. That choice (table_name null or not) also decides how
 * many columns the nested table models expose and how the row objects map column indexes.
 * getTextIndexInfo fills both models from one query, using getColumns to turn the stored column
 * numbers into names. The create, drop and rebuild handlers run their statement or dialog, then
 * reload both models and fire change events; the selection listener enables drop and rebuild only
 * while a row is selected.
 */
package dalravia.TextIndex;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.tableModel.ColumnSorting;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * The <code>TextIndexList</code> class is used to create the tabbed pane to be displayed in a DbFrame window and scheduled by interaction with the rest of the application.
 * 
 * <p><code>TextIndexList</code> is a tab panel.
 */
public class TextIndexList extends DbaTabbedPane {

  /**
   * Field initializers run in textual order, so res must stay declared above the buttons, which
   * read it while they are built; DbFrame.frame must already exist when this panel is created.
   */
  private DBAResourceBundle res = DbFrame.frame.getResourceBundle();

  //----------------------------------------------------------------------
  //Declared GUI components
  //----------------------------------------------------------------------
  private TextIndexCols model1 = null;
  /**
   * Wraps model1; the JTable reads through this wrapper, so change events after a reload are fired
   * on it and not on model1.
   */
  private DalraViaAbstractTableModel absModel1 = null;
  private JTable             table1 = null;
  /**
   * Statistics model, filled row for row alongside model1 by getTextIndexInfo.
   */
  private TextIndexStatCols model2 = null;
  private DalraViaAbstractTableModel absModel2 = null;
  private JTable             table2 = null;

  /**
   * The string names the public handler method below; keep the two in step if either is renamed.
   */
  private DbaButton Prop_Rebuild_Button = new DbaButton(new Dimension(80, 20), res.getString("Rebuild"), 'B',
          DBAImageResource.getResource(getClass(), "/jdbaimages/rebuild.gif"), new ReflectionAction(this, "Prop_Rebuild_Button_actionPerformed"));

  private DbaButton Prop_Drop_Button = new DbaButton(new Dimension(80, 20), res.getString("Drop"), 'R',
          DBAImageResource.getResource(getClass(), "/jdbaimages/drop.gif"), new ReflectionAction(this, "Prop_Drop_Button_actionPerformed"));

  /**
   * A null table_name means "all text indexes" mode; a non-null value adds a WHERE filter and
   * makes both models hide the owner and table columns.
   */
  private String table_owner = null;
  private String table_name  = null;

  //--------------------------------------------------------------------------
  // The constructor
  //--------------------------------------------------------------------------
  public TextIndexList() {
    // jbInit builds the GUI and already loads data; an exception is only printed, so the panel can
    // be left partly built.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //--------------------------------------------------------------------------
  // The constructor
  //--------------------------------------------------------------------------
  public TextIndexList(String table_owner, String table_name) {
    // Must be set before jbInit, because jbInit calls getTextIndexInfo, which uses these fields
    // for the query filter and the column layout.
    this.table_owner = table_owner;
    this.table_name = table_name;
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Creates a Text Index.
   */
  public void Prop_Create_Bottun_actionPerformed(ActionEvent e) {

    // Creation is handed to the menu bar with the current owner and table, which are null in
    // all-indexes mode; the reload afterwards makes a newly created index appear.
    DbFrame.frame.menubar.CreateObjectChoice(4, table_owner, table_name);

    // A TableModelEvent built from the source alone tells listeners that all rows may have
    // changed, so both tables requery their row count and values after the reload.
    getTextIndexInfo();

    // tell table model to refresh
    absModel1.fireTableChanged(new TableModelEvent(absModel1));
    absModel2.fireTableChanged(new TableModelEvent(absModel2));
  }

  /**
   *
   * Drops a Text Index with confirmation.
   */
  public void Prop_Drop_Button_actionPerformed(ActionEvent e) {
    // getSelectedRow returns -1 when nothing is selected; the bounds check stops the handler in
    // that case.
    int row = table1.getSelectedRow();
    if (row >= table1.getRowCount() || row < 0) {
      return;
    }

    String tb_owner, tb_name, name = null;
    // Where the identifiers sit depends on the mode: in all-indexes mode owner, table and index
    // name are view columns 0, 1 and 2, while in table mode the row object shifts by two, so the
    // name is column 0.
    if (table_name == null) {
      // Database Tree
      tb_owner = (String) absModel1.getValueAt(row, 0);
      tb_name = (String) absModel1.getValueAt(row, 1);
      name = (String) absModel1.getValueAt(row, 2);
    } else {
      // table props
      name = (String) absModel1.getValueAt(row, 0);
      tb_owner = table_owner;
      tb_name = table_name;
    }

    //String I18N
    String str1 = res.getString("Do_you_want_to_drop_textindex");
    // Puts the index name into the localized confirmation text; the drop goes ahead only on OK.
    String str2 = GuiUt.mapStringForProperty(str1, name);

    int reply = GuiUt.showOptionDlg(DbFrame.frame, res.getString("Drop_Text_Index"), str2 + " ?");  //String I18N
    if (reply != JOptionPane.OK_OPTION) {
      return;
    }

    // Each identifier passes through GuiUt.getIDString; for index IX on table T owned by S this
    // gives DROP TEXT INDEX IX FROM S.T, with each part in its converted form.
    String query = "DROP TEXT INDEX " + GuiUt.getIDString(name) + " FROM " + GuiUt.getIDString(tb_owner) + "." + GuiUt.getIDString(tb_name);
    boolean result = DatabaseConnection.executeSQL(query);
    if (result) {
      DbFrame.frame.setStatusDisc(res.getString("Text_Index") + name + res.getString("has_been_droped"));
      getTextIndexInfo();
      absModel1.fireTableChanged(new TableModelEvent(absModel1));
      absModel2.fireTableChanged(new TableModelEvent(absModel2));
      // The list may shrink after a drop: with three rows and row 2 dropped, two remain, 2 >= 2
      // holds, so the selection is cleared and both buttons are disabled.
      if (row >= absModel1.getRowCount()) {
        table1.clearSelection();
        Prop_Drop_Button.setEnabled(false);
        Prop_Rebuild_Button.setEnabled(false);
      }
    }
  }

  /**
   *
   * Rebuilds a Text Index.
   */
  public void Prop_Rebuild_Button_actionPerformed(ActionEvent e) {
    int row = table1.getSelectedRow();
    if (row >= table1.getRowCount() || row < 0) {
      return;
    }

    String tb_owner, tb_name, name = null;
    // Same mode-dependent lookup of owner, table and index name as in the drop handler.
    if (table_name == null) {
      // Database Tree
      tb_owner = (String) absModel1.getValueAt(row, 0);
      tb_name = (String) absModel1.getValueAt(row, 1);
      name = (String) absModel1.getValueAt(row, 2);
    } else {
      // table props
      name = (String) absModel1.getValueAt(row, 0);
      tb_owner = table_owner;
      tb_name = table_name;
    }

    // dlg.result and dlg.fullrb are read right after show(), so this relies on show() returning
    // only after the user closes the dialog.
    RebuildTextIndexDlg dlg = new RebuildTextIndexDlg(DbFrame.frame, res.getString("Rebuild"), true, name);  //String I18N
    GuiUt.setCenterLocation(DbFrame.frame, dlg);
    dlg.show();

    if (!dlg.result) {
      return;
    }
    String query = "REBUILD TEXT INDEX " + GuiUt.getIDString(name) + " FOR " + GuiUt.getIDString(tb_owner) + "." + GuiUt.getIDString(tb_name) + " ";
    // The dialog's fullrb flag picks the rebuild mode, e.g. REBUILD TEXT INDEX IX FOR S.T FULL.
    query += (dlg.fullrb) ? "FULL" : "INCREMENTAL";

    boolean result = DatabaseConnection.executeSQL(query);
    if (result) {
      DbFrame.frame.setStatusDisc(res.getString("Rebuild_text_index") + name + ".");  //String I18N
      GuiUt.showInformationDlg(DbFrame.frame, res.getString("Text_Index") + " " + name + " " + res.getString("rebuild_successfully") + " !");
      getTextIndexInfo();
      absModel1.fireTableChanged(new TableModelEvent(absModel1));
      absModel2.fireTableChanged(new TableModelEvent(absModel2));
    }
  }

  /**
   * Builds a comma-separated list of column names for an index. Each byte in reserve_bytes is a
   * column order number looked up in SYSTEM.SYSCOLUMN, and the list ends at the first zero byte;
   * if the first byte is zero the result is empty. With order true, each name gets asc or desc.
   */
  public static String getColumns(String name, String tb_owner,
                                  String tb_name, byte[] reserve_bytes,
                                  boolean order) {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String query = null;
    StringBuffer sb = new StringBuffer();
    boolean isDesc = false;
    int column_num = 0;

    try {
      query =
              "select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_OWNER = ? and TABLE_NAME = ? and COLUMN_ORDER = ?";
      // One prepared statement serves every column; only parameter 3 changes per byte, and each
      // result set is closed before the next query.
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(query);
      stmt.setString(1, tb_owner);
      stmt.setString(2, tb_name);
      int count = 0;
      // the column order numbers are terminated by a zero byte
      while ( (column_num = (int) reserve_bytes[count]) != 0) {

        // Descending columns are stored with 128 taken off: byte -126 gives 2 desc, while byte 3
        // stays 3 asc.
        if (column_num < 0) { // a descending column
          column_num += 128;
          isDesc = true;
        } else {
          isDesc = false;
        }

        stmt.setInt(3, column_num);
        rs = stmt.executeQuery();

        if (rs.next()) {
          // The separator goes in only once the buffer holds text, so the first name has no
          // leading comma.
          sb.append( (sb.length() > 0) ? ", " : "").append(rs.getString(1));
        }

        if (order) {
          sb.append(isDesc ? " desc" : " asc");
        }

        rs.close();
        count++;
      }

      stmt.close();
    } catch (SQLException E) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      // On a SQL error the partly built list is still returned and the error is only printed.
      System.out.println("Transaction failed: " + E.getMessage());
    }
    return sb.toString();
  }

  /**
   * Clears both models and reloads them from SYSTEM.SYSTEXTINDEX, one properties row and one
   * statistics row per index, then reports the count in the status bar. The caller must fire table
   * change events afterwards.
   */
  private void getTextIndexInfo() {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      model1.removeAll();
      model2.removeAll();
      System.gc();

      String query =
              "SELECT TABLE_OWNER, TABLE_NAME, TEXTINDEX_NAME, RESERVE2, FACTOR1, FACTOR2, FACTOR3, FACTOR4, FACTOR5, FACTOR6 FROM SYSTEM.SYSTEXTINDEX WHERE TYPE = 1";
      // The filter placeholders are added under the same condition that binds parameters 1 and 2
      // below, which keeps the placeholders and the bindings in step.
      if (table_name != null) {
        query += " and TABLE_OWNER = ?" +
                " and TABLE_NAME = ?";
      }
      query += " order by TEXTINDEX_NAME";

      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(query);
      if (table_name != null) {
        stmt.setString(1, table_owner);
        stmt.setString(2, table_name);
      }
      rs = stmt.executeQuery();
      String column_name = null;
      byte[] reserve2 = null;
      TextIndexRowInfo aRow = null;
      TextIndexStatInfo aStatRow = null;

      short cluster_width = 0;
      short text_block_size = 0;
      short basic_bit_length = 0;
      short ext_bit_length = 0;
      int num_text_block = 0;
      int avg_text_size = 0;

      while (rs.next()) {
        String tb_owner = GuiUt.rightTrim(rs.getString(1));
        String tb_name = GuiUt.rightTrim(rs.getString(2));
        String index_name = GuiUt.rightTrim(rs.getString(3));

        // RESERVE2 holds the zero-terminated column numbers; order is false, so no asc/desc is
        // shown in the Column cell.
        reserve2 = rs.getBytes(4);
        column_name = getColumns(index_name, tb_owner, tb_name, reserve2, false);
        // The FACTOR columns map by position: FACTOR1 block size, FACTOR2 basic bit length,
        // FACTOR3 extension bit length, FACTOR4 cluster width, FACTOR5 block count, FACTOR6
        // average size.
        text_block_size = rs.getShort(5);
        basic_bit_length = rs.getShort(6);
        ext_bit_length = rs.getShort(7);

        cluster_width = rs.getShort(8);
        num_text_block = rs.getInt(9);
        avg_text_size = rs.getInt(10);
        // Both row objects get the same owner, table and name, and both models are filled in the
        // same loop order.
        aRow =
                new TextIndexRowInfo(tb_owner, tb_name, index_name, column_name,
                                     text_block_size, basic_bit_length, ext_bit_length, cluster_width);
        model1.addValue(aRow);
        aStatRow = new TextIndexStatInfo(tb_owner, tb_name, index_name, num_text_block, avg_text_size);
        model2.addValue(aStatRow);
      }

      if (model1.getRowCount() == 0) {
        DbFrame.frame.setStatusDisc(res.getString("No_data_found"));
      } else {
        //String I18N
        DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(res.getString("The_number_of_text_indexes_is"), Integer.toString(model1.getRowCount())));
      }
      // Normal-path close; on an exception the resources are closed through DbaObject.close and
      // the error is shown in a dialog.
      rs.close();
      stmt.close();
      rs = null;
      stmt = null;
    } catch (SQLException sqle) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame, null, sqle);
    }
  }

  /**
   * <code>jbInit</code> method is called to create the GUI and implements the scheduling of the GUI&acute;s components by using listeners.
   * 
   * @exception Exception if the GUI cannot be built.
   */
  private void jbInit() throws Exception {
    // The string keys passed with DbFrame.helpres select the help context for each tab panel.
    DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "textindex.list.properties");
    DbaPanel jPanel2 = new DbaPanel(DbFrame.helpres, "textindex.list.statistics");
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    model1 = new TextIndexCols(this);
    absModel1 = new DalraViaAbstractTableModel(model1);
    table1 = new JTable(absModel1);
    table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    model2 = new TextIndexStatCols(this);
    absModel2 = new DalraViaAbstractTableModel(model2);
    table2 = new JTable(absModel2);
    this.setPreferredSize(new Dimension(300, 300));

    jPanel1.setLayout(new BorderLayout());
    DbaButton Prop_Create_Bottun =
            new DbaButton(new Dimension(80, 20), res.getString("Create"), 'C',
                          DBAImageResource.getResource(getClass(), "/jdbaimages/create.gif"),
                          new ReflectionAction(this, "Prop_Create_Bottun_actionPerformed"));
    jPanel2.setLayout(new BorderLayout());
    jLabel1.setText(res.getString("Statistics_for_Text"));  //String I18N
    jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    jPanel2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    // Properties is added as the first tab, Statistics as the second.
    add(jPanel1, res.getTitle("Properties"));  //String I18N
    jPanel1.add(jPanel4, BorderLayout.NORTH);

    jPanel4.add(Prop_Create_Bottun, null);
    jPanel4.add(Prop_Drop_Button, null);
    jPanel4.add(Prop_Rebuild_Button, null);

    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(table1, null);
    add(jPanel2, res.getTitle("Statistics"));  //String I18N
    jPanel2.add(jScrollPane2, BorderLayout.CENTER);
    jPanel2.add(jLabel1, BorderLayout.NORTH);
    jScrollPane2.getViewport().add(table2, null);

    // Single selection ensures the drop and rebuild handlers act on exactly one row.
    table1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // The listener is bound by the method name table1_valueChanged; keep the two in step if either
    // is renamed.
    table1.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this, "table1_valueChanged"));
    // set editable
    setEditable(false);
    getTextIndexInfo();

    // Header clicks go to the wrapper models; the inner models implement ColumnSorting through
    // switchOrder.
    absModel1.addMouseListenerToHeaderInTable(table1);
    absModel2.addMouseListenerToHeaderInTable(table2);
  }

  /**
   * Only false has an effect, disabling drop and rebuild; passing true changes nothing.
   */
  private void setEditable(boolean editable) {

    if (!editable) {
      Prop_Drop_Button.setEnabled(false);
      Prop_Rebuild_Button.setEnabled(false);

    }

  }

  //----------------------------------------------------------------------
  // PROPERTIES: the valueChanged method
  //----------------------------------------------------------------------
  public void table1_valueChanged(ListSelectionEvent e) {
    // The buttons follow the selection, enabled when a row is selected and disabled when none is.
    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
    if (lsm.isSelectionEmpty()) {
      Prop_Drop_Button.setEnabled(false);
      Prop_Rebuild_Button.setEnabled(false);
    } else {
      Prop_Drop_Button.setEnabled(true);
      Prop_Rebuild_Button.setEnabled(true);
    }
  }

  /**
   * Statistics table model. On every call it shows three columns (name, block count, average size)
   * in table mode, or five with owner and table first; TextIndexStatInfo applies the matching
   * index offset.
   */
  public static class TextIndexStatCols
          extends AbstractTableModel implements ColumnSorting {
    private String columnNames[];
    private String columnAllNames[]; 
    private final TextIndexList owner;

    public TextIndexStatCols(TextIndexList owner) {
      this.owner = owner;
      columnAllNames = new String[]{ this.owner.res.getString("Schema_Name_Big"), this.owner.res.getString("Table_Name"),
                                    this.owner.res.getString("Name"), this.owner.res.getString("Num_Text_Block"),
                                    this.owner.res.getString("Average_Block_Size"), };

      columnNames = new String[] { this.owner.res.getString("Name"), this.owner.res.getString("Num_Text_Block"),
                                  this.owner.res.getString("Average_Block_Size"), };

      // Holds TextIndexStatInfo objects in load order; switchOrder reorders them in place.
      data = new Vector();
    }

    public void addValue(TextIndexStatInfo newData) {
      data.addElement(newData);
    }

    private Vector data;

    /**
     * The column class comes from the value in row 0, so this depends on at least one row being
     * present.
     */
    public Class getColumnClass(int c) {
      TextIndexStatInfo rowData = (TextIndexStatInfo) data.elementAt(0);
      return rowData.getValueAt(c).getClass();
    }

    public int getColumnCount() {
      if (owner.table_name != null) {
        return columnNames.length;
      } else {
        return columnAllNames.length;
      }
    }

    public String getColumnName(int col) {
      if (owner.table_name != null) {
        return columnNames[col];
      } else {
        return columnAllNames[col];
      }
    }

    public int getRowCount() {
      return data.size();
    }

    public Object getValueAt(int row, int col) {
      TextIndexStatInfo rowData = (TextIndexStatInfo) data.elementAt(row);
      return rowData.getValueAt(col);
    }

    public void removeAll() {
      data.removeAllElements();
    }

    /**
     * Swaps two rows in place; switchOrder(0, 2) exchanges rows 0 and 2 and leaves the others as
     * they are.
     */
    public void switchOrder(int godown, int goup) {
      Object downRow = data.elementAt(godown);
      Object upRow = data.elementAt(goup);
      data.setElementAt(downRow, goup);
      data.setElementAt(upRow, godown);

    }
  }

  /**
   * Inner class, so getValueAt reads the enclosing list's table_name. It holds owner, table, name,
   * block count and average size at indexes 0 to 4.
   */
  private class TextIndexStatInfo {

    public TextIndexStatInfo(String tb_owner, String tb_name, String name, int num_text_block, int avg_text_size) {
      data[0] = tb_owner;
      data[1] = tb_name;
      data[2] = name;
      data[3] = new Integer(num_text_block);
      data[4] = new Integer(avg_text_size);
    }

    /**
     * In table mode the view skips owner and table: view column 0 reads data[2] (the name) and
     * column 2 reads data[4].
     */
    public Object getValueAt(int index) {
      if (table_name != null) {
        return data[index + 2];
      }
      return data[index];
    }

    /**
     * Writes the raw index without the table-mode offset that getValueAt applies.
     */
    public void setValueAt(Object value, int index) {
      data[index] = value;
    }

    Object data[] = new Object[5];

  }

  /**
   * Properties table model, laid out like TextIndexStatCols. Its rows hold eight values, but at
   * most five columns are exposed, so bit lengths and cluster width are stored without being
   * displayed.
   */
  private static class TextIndexCols
          extends AbstractTableModel implements ColumnSorting {
    private String columnNames[];
    private String columnAllNames[];
    private final TextIndexList owner;

    public TextIndexCols(TextIndexList owner) {
      this.owner = owner;

      columnAllNames = new String[]{ this.owner.res.getString("Schema_Name_Big"), this.owner.res.getString("Table_Name"),
                                    this.owner.res.getString("Name"), this.owner.res.getString("Column"),
                                    this.owner.res.getString("Text_Block_Size"), };

      columnNames = new String[] { this.owner.res.getString("Name"), this.owner.res.getString("Column"),
                                  this.owner.res.getString("Text_Block_Size"), };

      // Holds TextIndexRowInfo objects in the same order as the statistics model after a reload.
      data = new Vector();
    }

    public void addValue(TextIndexRowInfo newData) {
      data.addElement(newData);
    }

    private Vector data;

    /**
     * Like the statistics model, takes the class from row 0 and so depends on at least one row.
     */
    public Class getColumnClass(int c) {
      TextIndexRowInfo rowData = (TextIndexRowInfo) data.elementAt(0);
      return rowData.getValueAt(c).getClass();
    }

    public int getColumnCount() {
      if (owner.table_name != null) {
        return columnNames.length;
      } else {
        return columnAllNames.length;
      }
    }

    public String getColumnName(int col) {
      if (owner.table_name != null) {
        return columnNames[col];
      } else {
        return columnAllNames[col];
      }
    }

    public int getRowCount() {
      return data.size();
    }

    public Object getValueAt(int row, int col) {
      TextIndexRowInfo rowData = (TextIndexRowInfo) data.elementAt(row);
      return rowData.getValueAt(col);
    }

    public void removeAll() {
      data.removeAllElements();
    }

    /**
     * Swaps the rows at the two indexes, as in TextIndexStatCols.
     */
    public void switchOrder(int godown, int goup) {
      Object downRow = data.elementAt(godown);
      Object upRow = data.elementAt(goup);
      data.setElementAt(downRow, goup);
      data.setElementAt(upRow, godown);

    }
  }

  /**
   * Holds owner, table, name, column list, block size, basic bit length, extension bit length and
   * cluster width at indexes 0 to 7.
   */
  private class TextIndexRowInfo {

    public TextIndexRowInfo(String tb_owner, String tb_name, String name, String column, short text_block_size,
                            short basic_bit_length, short ext_bit_length, short cluster_width) {
      data[0] = tb_owner;
      data[1] = tb_name;
      data[2] = name;
      data[3] = column;
      data[4] = new Short(text_block_size);
      data[5] = new Short(basic_bit_length);
      data[6] = new Short(ext_bit_length);
      data[7] = new Short(cluster_width);
    }

    /**
     * In table mode, view column 2 maps to data[4], the text block size, the last column the model
     * exposes.
     */
    public Object getValueAt(int index) {
      if (table_name != null) {
        return data[index + 2];
      }
      return data[index];
    }

    public void setValueAt(Object value, int index) {
      data[index] = value;
    }

    Object data[] = new Object[8];

  }
}
