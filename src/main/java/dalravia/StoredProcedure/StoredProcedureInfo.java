/*
 * Shows one stored procedure in a two-tab pane. The Properties tab displays its source text, read
 * from SYSTEM.SYSPROCINFO, beside an Execute button. The Permission tab lists users and groups
 * with their execute rights in a table backed by CommandPermissionTableModel. Modify pins the tab
 * and makes the table editable, Confirm runs the statements the model builds from the edits, and
 * Cancel (also run after a successful Confirm) reloads the rows and returns to read-only. model
 * and absModel are shared by every handler and must be built before any data loads, as jbInit
 * does.
 */
package dalravia.StoredProcedure;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.StoredCommand.CommandPermissionRowInfo;
import dalravia.StoredCommand.CommandPermissionTableModel;
import dalravia.Table.UserGroupRenderer;
import dalravia.tableCell.BooleanEditor;
import dalravia.tableCell.BooleanRenderer;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class StoredProcedureInfo extends DbaTabbedPane {

  /**
   * Handlers are bound by method name through ReflectionAction, so these strings must match the
   * public method names below.
   */
  private DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("Cancel"), 'C', DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "Cancel_Button_actionPerformed"));
  private DbaButton Confirm_Button = new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("Confirm"), 'N', DBAImageResource.getResource(this.getClass(), "/jdbaimages/confirm.gif"), new ReflectionAction(this, "Confirm_Button_actionPerformed"));

  /**
   * Read-only view of the procedure source, filled once by getStoredProcedureInfo.
   */
  private JEditorPane Source = new JEditorPane();
  private DbaButton Modify_Button = new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("Start_Modify"), 'M', DBAImageResource.getResource(this.getClass(), "/jdbaimages/start_modify.gif"), new ReflectionAction(this, "Modify_Button_actionPerformed"));
  private String modulename = null;
  private String proc_name = null;
  private String proc_owner = null;
  /**
   * Holds the permission rows and builds the update statements. absModel wraps it for the JTable,
   * so changes to model reach the table only after absModel fires an event.
   */
  private CommandPermissionTableModel model = null;
  private DalraViaAbstractTableModel absModel = null;
  private JTable permission_table = null;

  public StoredProcedureInfo(String modulename, String proc_owner, String proc_name) {
    super();
    // Names are right-trimmed before they are used as query parameters and in the owner comparison
    // in getPermission.
    this.modulename = GuiUt.rightTrim(modulename);
    this.proc_owner = GuiUt.rightTrim(proc_owner);
    this.proc_name = GuiUt.rightTrim(proc_name);
    try {
      jbInit();
    } catch(Exception e) {
      // A failure is only printed, which can leave the pane partly built.
      e.printStackTrace();
    }
  }

  public void Cancel_Button_actionPerformed(ActionEvent e) {
    // Leaves edit mode by reloading rows from the database, which discards unconfirmed edits. The
    // change event fires only after the reload, so the table redraws the fresh rows.
    setPermissionEditable(false);
    model.setEditable(false);
    getPermission();
    absModel.fireTableChanged(new TableModelEvent(absModel));
    releaseTabbedPanel();
  }

  public void Confirm_Button_actionPerformed(ActionEvent e) {
    // Each element is one SQL statement, and they are joined into one batch; two statements become
    // "s1;\ns2;\n".
    Vector v = model.getUpdatingProcPermission(modulename, proc_owner, proc_name);
    StringBuffer query_sb = new StringBuffer();
    int size = v.size();
    for(int i = 0; i < size; i++) {
      query_sb.append((String)v.elementAt(i)).append(";\n");
    }
    // With no changes nothing is executed. After a failed run the method returns while still in
    // edit mode, so the edits can be corrected.
    if(query_sb.length() > 0) {
      boolean result = DatabaseConnection.executeMultiSQL(query_sb.toString());
      if(!result) {
        return;
      }
    }
    // Success reuses the cancel path to reload the saved rights and unpin the tab.
    Cancel_Button_actionPerformed(null);
  }

  public void Execute_Button_actionPerformed(ActionEvent e) {
    ExecuteProcedure es = new ExecuteProcedure(modulename, proc_owner, proc_name);
    es.executeProcedure();
  }

  public void Modify_Button_actionPerformed(ActionEvent e) {
    // Pins the current tab so the user cannot switch away while edits are pending; Cancel releases
    // it.
    fixTabbedPanelAt(getSelectedIndex());
    setPermissionEditable(true);
    model.setEditable(true);
    revalidate();
    repaint();
  }

  /**
   * Loads a class by name and turns a ClassNotFoundException into NoClassDefFoundError.
   */
  static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private void getPermission() {
    model.removeAll();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      boolean includePublic = false;
      // Three union-all branches: every user outer-joined to its execute grant on this procedure,
      // every group except PUBLIC handled the same way, and any grant made to PUBLIC. Users carry
      // their DBA and RESOURCE flags, while groups report 0 for both.
      String query = new StringBuffer().
              append("select USER_NAME, 'USER', au.GRANTEE, DBA, RESOURCE from SYSAUTHUSER usr ").
              append("outer SYSAUTHEXE au ").
              append("where usr.USER_NAME = au.GRANTEE ").
              append("and OBJNAME = ? ").
              append("and OWNER = ? ").
              append("union all ").
              append("select GROUP_NAME, 'GROUP', au.GRANTEE, 0, 0 ").
              append("from SYSAUTHGROUP grp outer SYSAUTHEXE au ").
              append("where grp.GROUP_NAME = au.GRANTEE ").
              append("and OBJNAME = ? ").
              append("and OWNER = ? ").
              append("and GROUP_NAME != 'PUBLIC' ").
              append("union all ").
              append("select 'PUBLIC', 'GROUP', GRANTEE, 0, 0 ").
              append("from SYSAUTHEXE au ").
              append("where GRANTEE = 'PUBLIC' ").
              append("and OWNER = ? ").
              append("and OBJNAME = ? ").toString();

      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(query);
      // The last branch tests OWNER before OBJNAME, so parameters 5 and 6 are owner then name, the
      // reverse of the first four.
      stmt.setString(1, proc_name);
      stmt.setString(2, proc_owner);
      stmt.setString(3, proc_name);
      stmt.setString(4, proc_owner);
      stmt.setString(5, proc_owner);
      stmt.setString(6, proc_name);
      rs = stmt.executeQuery();
      while(rs.next()) {
        String user = GuiUt.rightTrim(rs.getString(1));
        // the grantee column is read only to test it for null
        rs.getString(3);
        // A non-null grantee means a matching grant row exists for this procedure.
        boolean execute = false;
        if(rs.wasNull()) {
          execute = false;
        } else {
          execute = true;
        }
        String authority_type = GuiUt.rightTrim(rs.getString(2));
        short dba = rs.getShort(4);
        short resource = rs.getShort(5);
        if(user.equals("PUBLIC")) {
          includePublic = true;
        }
        // Execute shows as granted when the row has a grant, when the user is a DBA, or when a
        // RESOURCE user owns the procedure. For example, the owner with RESOURCE=1 and no grant
        // row still shows execute true.
        CommandPermissionRowInfo one_row = new CommandPermissionRowInfo(
                user, authority_type,
                dba == 1 || (resource == 1 && user.equals(proc_owner))
                        || execute,
                dba == 1, resource == 1);
        model.addValue(one_row);
      }
      rs.close();
      stmt.close();
      // PUBLIC comes back from the query only when it holds a grant, so a row with every right
      // false is added to list it anyway.
      if(!includePublic) {
        CommandPermissionRowInfo one_row = new CommandPermissionRowInfo("PUBLIC", "GROUP", false, false, false);
        model.addValue(one_row);
      }
    } catch(SQLException sqle) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame, null, sqle);
    }
  }

  private void getStoredProcedureInfo() {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      String query = new StringBuffer().
              append("select SOURCE from SYSTEM.SYSPROCINFO ").
              append("where MODULENAME = ? ").
              append("and PROC_OWNER = ? ").
              append("and PROC_NAME = ?").toString();
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(query);
      stmt.setString(1, modulename);
      stmt.setString(2, proc_owner);
      stmt.setString(3, proc_name);
      rs = stmt.executeQuery();
      // If several rows match, the loop keeps the last row's source. With no rows, the pane is
      // given an empty string.
      String source = "";
      while(rs.next()) {
        // The ASCII stream's bytes are decoded with the platform default charset.
        InputStream in = rs.getAsciiStream(1);
        // Reads until the end of the stream so the whole text is collected.
        source = new String(in.readAllBytes());
        in.close();
      }
      rs.close();
      stmt.close();
      rs = null;
      stmt = null;
      if(source != null)
        Source.setText(source.trim());
    } catch(SQLException sqle) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame, null, sqle);
    } catch(IOException ioe) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showErrorDlg(DbFrame.frame, ioe.getMessage(), null);
    }
  }

  private void jbInit() throws Exception {
    DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "storedprocedure.info.properties");
    DbaPanel jPanel4 = new DbaPanel(DbFrame.helpres, "storedprocedure.info.permission");
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel5 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    // The model is created with the owner before the table wraps it. Both data loads run last,
    // after every widget exists.
    model = new CommandPermissionTableModel(proc_owner);
    absModel = new DalraViaAbstractTableModel(model);
    permission_table = new JTable(absModel);
    permission_table.getTableHeader().setReorderingAllowed(false);

    jPanel1.setLayout(new BorderLayout(5, 5));
    jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    DbaButton Execute_Button = new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("Execute"), 'E', DBAImageResource.getResource(this.getClass(), "/jdbaimages/execute.gif"), new ReflectionAction(this, "Execute_Button_actionPerformed"));
    jPanel4.setLayout(new BorderLayout(5, 5));
    jPanel4.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    Source.setEditable(false);
    jPanel2.setLayout(new BorderLayout());
    add(jPanel1, DbFrame.frame.res.getTitle("Properties"));
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(Execute_Button, BorderLayout.WEST);
    add(jPanel4, DbFrame.frame.res.getTitle("Permission"));
    jPanel4.add(jPanel5, BorderLayout.NORTH);
    jPanel5.add(Modify_Button, null);
    jPanel5.add(Confirm_Button, null);
    jPanel5.add(Cancel_Button, null);
    jPanel4.add(jScrollPane2, BorderLayout.CENTER);
    jScrollPane2.getViewport().add(permission_table, null);
    jScrollPane1.getViewport().add(Source, null);
    // Column 0 holds the user or group name and is drawn by UserGroupRenderer.
    setUpUserGroupRenderer(permission_table, 0);
    setUpBooleanRendererEditor(permission_table);
    getStoredProcedureInfo();
    getPermission();
    // Starts read-only, with Modify enabled and Confirm and Cancel disabled.
    setPermissionEditable(false);
  }

  private void setPermissionEditable(boolean editable) {
    // The buttons mirror the mode, so Confirm and Cancel work only while editing. The callers set
    // the model's own editable flag separately.
    if(editable) {
      Modify_Button.setEnabled(false);
      Confirm_Button.setEnabled(true);
      Cancel_Button.setEnabled(true);
    } else {
      Modify_Button.setEnabled(true);
      Confirm_Button.setEnabled(false);
      Cancel_Button.setEnabled(false);
    }
  }

  /**
   * Cached Boolean class for the table's default editor and renderer, filled by class$ on first
   * use.
   */
  static Class booleanClass;

  private void setUpBooleanRendererEditor(JTable table) {
    // Every Boolean column is edited with BooleanEditor, which is given the table and its model.
    table.setDefaultEditor(booleanClass == null ? (booleanClass = class$("java.lang.Boolean")) : booleanClass, new BooleanEditor(table, table.getModel()));
    table.setDefaultRenderer(booleanClass == null ? (booleanClass = class$("java.lang.Boolean")) : booleanClass, new BooleanRenderer());
  }

  private void setUpUserGroupRenderer(JTable table, int index) {
    //Set up the user column.
    TableColumn column = table.getColumnModel().getColumn(index);
    column.setCellRenderer(new UserGroupRenderer());
  }

}
