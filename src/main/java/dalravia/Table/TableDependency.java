/*
 * Shows the foreign-key links of one table in two lists, and lets the user walk from table to
 * table by double-clicking. The left list holds keys on other tables that point at the current
 * table. The right list holds keys on the current table that point at other tables. initPanel must
 * run once to build the widgets before getDependencies fills the lists. Selecting a row writes
 * that key's details into the labels under its list. A double-click reloads both lists for the
 * table at the other end of the chosen key.
 */
package dalravia.Table;

import com.borland.jbcl.layout.VerticalFlowLayout;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

public class TableDependency extends DbaPanel {

  private String table_owner = null;

  private String table_name = null;

  /**
   * Read-only field showing "owner.name" of the table whose links are on screen; it changes only
   * after a successful load.
   */
  private JTextField Dependency_TableName = null;

  /**
   * Rows whose primary-key table is the current table, each labelled with the referencing table
   * "fk_owner.fk_table".
   */
  private JList dependedList = null;

  /**
   * Rows whose foreign-key table is the current table, each labelled with the referenced table
   * "pk_owner.pk_table".
   */
  private JList dependingList = null;

  /**
   * jLabel11 and jLabel14 to jLabel17 show details for dependedList; jLabel18 to jLabel22 do the
   * same for dependingList.
   */
  private JLabel jLabel11 = null;

  private JLabel jLabel14 = null;

  private JLabel jLabel15 = null;

  private JLabel jLabel16 = null;

  private JLabel jLabel17 = null;

  private JLabel jLabel18 = null;

  private JLabel jLabel19 = null;

  private JLabel jLabel20 = null;

  private JLabel jLabel21 = null;

  private JLabel jLabel22 = null;

  /**
   * Taken from the owning TableInfo and used for every label caption and border title.
   */
  private DBAResourceBundle res = null;

  private TableInfo tableinfo = null;

  /**
   * TableInfo sets owner, name and res before it builds this panel, so the copies made here are
   * already filled in.
   */
  public TableDependency(String helpid, TableInfo tableinfo) {
    super(DbFrame.helpres, helpid);
    this.tableinfo = tableinfo;
    this.table_owner = tableinfo.table_owner;
    this.table_name = tableinfo.table_name;
    this.res = tableinfo.res;
  }

  /**
   * On a double-click, moves to the table that owns the chosen foreign key. For example, if key
   * FK1 on B.LINES references A.ORDERS and the row "B.LINES" is chosen here, the lists reload for
   * B.LINES, and FK1 then shows in the right list as "A.ORDERS".
   */
  final void dependedList_mouseClicked(MouseEvent e) {
    if (e.getClickCount() > 1) {
      int selected = dependedList.getSelectedIndex();
      DefaultListModel depended_model = (DefaultListModel) dependedList
          .getModel();
      DefaultListModel depending_model = (DefaultListModel) dependingList
          .getModel();

      // A click on empty space can leave the index at -1, so the reload happens only for a real
      // row.
      if (selected >= 0 && selected < depended_model.size()) {
        DependencyListNode node = (DependencyListNode) depended_model
            .elementAt(selected);
        // The old models are emptied first, so if the reload fails with an SQLException the lists
        // show nothing rather than the previous table's keys.
        depended_model.removeAllElements();
        depending_model.removeAllElements();
        getDependencies(node.fk_tbl_owner, node.fk_tbl_name);
      }
      // The new lists start with no selection, so both detail areas are reset to bare captions.
      // This runs on any double-click, even one that loaded nothing.
      jLabel11.setText((res.getString("Foreign_Keys")) + " : ");
      jLabel17.setText((res.getString("Table_X")));
      jLabel16.setText((res.getString("Columns")));
      jLabel15.setText((res.getString("Referenced_Table")));
      jLabel14.setText((res.getString("Referenced_Columns")));
      jLabel18.setText((res.getString("Foreign_Keys")) + " : ");
      jLabel22.setText((res.getString("Table_X")));
      jLabel21.setText((res.getString("Columns")));
      jLabel20.setText((res.getString("Referenced_Table")));
      jLabel19.setText((res.getString("Referenced_Columns")));
    }
  }

  /**
   * Fills the left detail labels from the selected row. The column lists come from
   * DependencyListNode's fk_col_order_str and pk_col_order_str.
   */
  public void dependedList_valueChanged(ListSelectionEvent e) {
    int selected = dependedList.getSelectedIndex();
    DefaultListModel depended_model = (DefaultListModel) dependedList
        .getModel();
    DefaultListModel depending_model = (DefaultListModel) dependingList
        .getModel();

    // The index is -1 when a model is cleared or swapped, and nothing is written then.
    if (selected < 0 || selected >= depended_model.size()) {
      return;
    }
    DependencyListNode node = (DependencyListNode) depended_model
        .elementAt(selected);

    jLabel11.setText((res.getString("Foreign_Keys")) + " : "
        + node.fk_name);
    jLabel17.setText((res.getString("Table_X")) + " "
        + node.fk_tbl_owner + "."
        + node.fk_tbl_name);
    jLabel16.setText((res.getString("Columns")) + " "
        + node.fk_col_order_str);
    jLabel15.setText((res.getString("Referenced_Table")) + " "
        + node.pk_tbl_owner + "."
        + node.pk_tbl_name);
    jLabel14.setText((res.getString("Referenced_Columns")) + " "
        + node.pk_col_order_str);

  }

  /**
   * Mirrors dependedList_mouseClicked for the right list. It follows the key to its referenced
   * table instead: a row "A.ORDERS" reloads the lists for A.ORDERS.
   */
  final void dependingList_mouseClicked(MouseEvent e) {
    if (e.getClickCount() > 1) {
      int selected = dependingList.getSelectedIndex();
      DefaultListModel depended_model = (DefaultListModel) dependedList
          .getModel();
      DefaultListModel depending_model = (DefaultListModel) dependingList
          .getModel();

      if (selected >= 0 && selected < depending_model.size()) {
        DependencyListNode node = (DependencyListNode) depending_model
            .elementAt(selected);
        depended_model.removeAllElements();
        depending_model.removeAllElements();
        getDependencies(node.pk_tbl_owner, node.pk_tbl_name);
      }
      jLabel18.setText((res.getString("Foreign_Keys")) + " : ");
      jLabel22.setText((res.getString("Table_X")));
      jLabel21.setText((res.getString("Columns")));
      jLabel20.setText((res.getString("Referenced_Table")));
      jLabel19.setText((res.getString("Referenced_Columns")));
      jLabel11.setText((res.getString("Foreign_Keys")) + " : ");
      jLabel17.setText((res.getString("Table_X")));
      jLabel16.setText((res.getString("Columns")));
      jLabel15.setText((res.getString("Referenced_Table")));
      jLabel14.setText((res.getString("Referenced_Columns")));
    }
  }

  /**
   * Mirrors dependedList_valueChanged, writing the same node fields into the right-hand labels.
   */
  public void dependingList_valueChanged(ListSelectionEvent e) {
    int selected = dependingList.getSelectedIndex();
    DefaultListModel depended_model = (DefaultListModel) dependedList
        .getModel();
    DefaultListModel depending_model = (DefaultListModel) dependingList
        .getModel();

    if (selected < 0 || selected >= depending_model.size()) {
      return;
    }
    DependencyListNode node = (DependencyListNode) depending_model
        .elementAt(selected);

    jLabel18.setText((res.getString("Foreign_Keys")) + " : "
        + node.fk_name);
    jLabel22.setText((res.getString("Table_X")) + " "
        + node.fk_tbl_owner + "."
        + node.fk_tbl_name);
    jLabel21.setText((res.getString("Columns")) + " "
        + node.fk_col_order_str);
    jLabel20.setText((res.getString("Referenced_Table")) + " "
        + node.pk_tbl_owner + "."
        + node.pk_tbl_name);
    jLabel19.setText((res.getString("Referenced_Columns")) + " "
        + node.pk_col_order_str);
  }

  /**
   * Runs two queries on SYSTEM.SYSFOREIGNKEY over one Statement. The first finds keys whose
   * primary-key table is owner.name, and the second finds keys whose foreign-key table is
   * owner.name. Both lists must already exist, so initPanel has to run first.
   */
  public void getDependencies(String owner, String name) {
    Statement stmt = null;
    ResultSet rs = null;
    try {
      // The rows go into fresh models, which are put into the lists only after both queries
      // succeed. On failure the lists keep whatever models they had.
      DefaultListModel depended_model = new DefaultListModel();
      DefaultListModel depending_model = new DefaultListModel();

      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      // Owner and name pass through GuiUt.singleQuoteHandle before being placed inside the quoted
      // literals. Rows are sorted by referencing table.
      String query = "select FK_NAME, FK_TBL_OWNER, FK_TBL_NAME, FK_COL_ORDER, "
          + "PK_TBL_OWNER, PK_TBL_NAME, PK_COL_ORDER from SYSTEM.SYSFOREIGNKEY where PK_TBL_OWNER = '"
          + GuiUt.singleQuoteHandle(owner)
          + "' and PK_TBL_NAME = '"
          + GuiUt.singleQuoteHandle(name) + "' order by FK_TBL_OWNER, FK_TBL_NAME ";

      rs = stmt.executeQuery(query);
      // These locals are reused for every row of both result sets.
      byte[] fk_col_order_bytes = null;
      byte[] pk_col_order_bytes = null;
      String fk_name = "";
      String fk_tbl_owner = "";
      String fk_tbl_name = "";
      String pk_tbl_owner = "";
      String pk_tbl_name = "";
      while (rs.next()) {
        // Text columns are trimmed before use. Columns 4 and 7 are read as raw bytes and handed to
        // DependencyListNode unchanged.
        fk_name = rs.getString(1).trim();
        fk_tbl_owner = rs.getString(2).trim();
        fk_tbl_name = rs.getString(3).trim();
        pk_tbl_owner = rs.getString(5).trim();
        pk_tbl_name = rs.getString(6).trim();

        fk_col_order_bytes = rs.getBytes(4);
        pk_col_order_bytes = rs.getBytes(7);
        // The first argument is the text the list shows, here the referencing table.
        DependencyListNode node = new DependencyListNode(fk_tbl_owner + "."
            + fk_tbl_name, fk_name, fk_tbl_owner, fk_tbl_name,
            fk_col_order_bytes, pk_tbl_owner, pk_tbl_name, pk_col_order_bytes);
        depended_model.addElement(node);
      }

      rs.close();
      // Second pass: keys defined on owner.name itself, sorted by the table they reference.
      query = "select FK_NAME, FK_TBL_OWNER, FK_TBL_NAME, FK_COL_ORDER, "
          + "PK_TBL_OWNER, PK_TBL_NAME, PK_COL_ORDER from SYSTEM.SYSFOREIGNKEY where FK_TBL_OWNER = '"
          + GuiUt.singleQuoteHandle(owner)
          + "' and FK_TBL_NAME = '"
          + GuiUt.singleQuoteHandle(name) + "' order by PK_TBL_OWNER, PK_TBL_NAME ";

      rs = stmt.executeQuery(query);
      while (rs.next()) {
        fk_name = rs.getString(1).trim();
        fk_tbl_owner = rs.getString(2).trim();
        fk_tbl_name = rs.getString(3).trim();
        pk_tbl_owner = rs.getString(5).trim();
        pk_tbl_name = rs.getString(6).trim();

        fk_col_order_bytes = rs.getBytes(4);
        pk_col_order_bytes = rs.getBytes(7);

        // Here the shown text is the referenced table, while every other field is filled in the
        // same way as in the first loop.
        DependencyListNode node = new DependencyListNode(pk_tbl_owner + "."
            + pk_tbl_name, fk_name, fk_tbl_owner, fk_tbl_name,
            fk_col_order_bytes, pk_tbl_owner, pk_tbl_name, pk_col_order_bytes);
        depending_model.addElement(node);
      }
      // Setting a new model drops any selection, so the detail labels keep their current text
      // until the user picks a row.
      dependedList.setModel(depended_model);
      dependingList.setModel(depending_model);
      rs.close();
      stmt.close();
      // Nulled after closing, so nothing is left open on this path.
      rs = null;
      stmt = null;
      Dependency_TableName.setText(owner + "." + name);
    }
    catch (SQLException sqle) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame, null, sqle);
    }
  }

  /**
   * Builds the widgets only on the first call and returns true then. Later calls return false,
   * which tells TableInfo not to reload the data on every tab switch.
   */
  public boolean initPanel() {
    if (super.getComponentCount() > 0) {
      return false;
    }
    Dependency_TableName = new JTextField();
    dependedList = new JList();
    dependingList = new JList();
    jLabel11 = new JLabel();
    jLabel14 = new JLabel();
    jLabel15 = new JLabel();
    jLabel16 = new JLabel();
    jLabel17 = new JLabel();
    jLabel18 = new JLabel();
    jLabel19 = new JLabel();
    jLabel20 = new JLabel();
    jLabel21 = new JLabel();
    jLabel22 = new JLabel();
    JPanel jPanel28 = new JPanel();
    JPanel jPanel23 = new JPanel();
    JScrollPane jScrollPane8 = new JScrollPane();
    JLabel jLabel12 = new JLabel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel12 = new JPanel();
    JPanel jPanel22 = new JPanel();
    JScrollPane jScrollPane7 = new JScrollPane();
    JPanel jPanel21 = new JPanel();
    dependedList.setBorder(BorderFactory.createLoweredBevelBorder());
    dependedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The handler is given by its method name as a string, so that string and
    // dependedList_valueChanged must stay in step.
    dependedList.addListSelectionListener(new ReflectionListSelection(this,
        "dependedList_valueChanged"));
    dependedList.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        dependedList_mouseClicked(e);
      }
    });
    dependingList.setBorder(BorderFactory.createLoweredBevelBorder());
    dependingList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    dependingList.addListSelectionListener(new ReflectionListSelection(this,
        "dependingList_valueChanged"));
    dependingList.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        dependingList_mouseClicked(e);
      }
    });
    jLabel11.setText((res.getString("Foreign_Keys")) + " : ");
    jLabel14.setText((res.getString("Referenced_Columns")));
    jLabel15.setText((res.getString("Referenced_Table")));
    jLabel16.setText((res.getString("Columns")));
    jLabel17.setText((res.getString("Table_X")));
    jPanel12.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(
        BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
        (res.getString("Be_depended"))), BorderFactory.createEmptyBorder(5, 5,
        5, 5)));
    // GridLayout works out the column count from the row count and the number of children. With
    // two children this 2-by-2 grid lays out as one column: the list above its detail panel,
    // matching jPanel28.
    jPanel12.setLayout(new GridLayout(2, 2));
    jPanel12.add(jScrollPane7, null);
    jScrollPane7.getViewport().add(dependedList, null);
    jPanel12.add(jPanel21, null);
    jPanel21.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(
        BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
        (res.getString("Foreign_Keys"))), BorderFactory.createEmptyBorder(
        5, 5, 5, 5)));
    jPanel21.setLayout(new VerticalFlowLayout());
    jPanel21.add(jLabel11, null);
    jPanel21.add(jLabel17, null);
    jPanel21.add(jLabel16, null);
    jPanel21.add(jLabel15, null);
    jPanel21.add(jLabel14, null);
    jLabel18.setText((res.getString("Foreign_Keys")) + " : ");
    jLabel19.setText((res.getString("Referenced_Columns")));
    jLabel20.setText((res.getString("Referenced_Table")));
    jLabel21.setText((res.getString("Columns")));
    jLabel22.setText((res.getString("Table_X")));
    jPanel28.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(
        BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
        (res.getString("Depends_on"))), BorderFactory.createEmptyBorder(5, 5,
        5, 5)));
    jPanel28.setLayout(new GridLayout(2, 1));
    jScrollPane8.getViewport().add(dependingList, null);
    jPanel28.add(jScrollPane8, null);
    jPanel28.add(jPanel23, null);
    jPanel23.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(
        BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
        (res.getString("Foreign_Keys"))), BorderFactory.createEmptyBorder(5, 5,
        5, 5)));
    jPanel23.setLayout(new VerticalFlowLayout());
    jPanel23.add(jLabel18, null);
    jPanel23.add(jLabel22, null);
    jPanel23.add(jLabel21, null);
    jPanel23.add(jLabel20, null);
    jPanel23.add(jLabel19, null);
    jLabel12.setText((res.getString("Table")));
    jPanel22.setLayout(new FlowLayout());
    jPanel22.add(jLabel12, null);
    jPanel22.add(Dependency_TableName, null);
    Dependency_TableName.setPreferredSize(new Dimension(200, 23));
    Dependency_TableName.setEditable(false);
    jPanel7.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    // Two equal halves: referencing tables on the left, referenced tables on the right.
    jPanel7.setLayout(new GridLayout(1, 2, 5, 5));
    jPanel7.add(jPanel12, null);
    jPanel7.add(jPanel28, null);
    super.setLayout(new BorderLayout());
    super.add(jPanel22, BorderLayout.NORTH);
    super.add(jPanel7, BorderLayout.CENTER);
    return true;
  }
}
