/*
 * Shows one database user in three tabs: DBA and RESOURCE authority with group membership,
 * per-object privileges on tables, views, commands and procedures, and the schemas the user owns.
 * Each tab is filled by catalog queries on the frame's shared connection, loaded into a model that
 * a wrapper model exposes to its JTable. Modify handlers call fixTabbedPanelAt with the selected
 * tab and enable editing. Confirm handlers turn the differences between loaded state and the
 * edited controls or models into one SQL batch, and on success reuse the matching Cancel handler
 * to reload, disable editing and call releaseTabbedPanel. getUserInfo must run before
 * getPermissionInfo, because permission rows depend on the isDBA and isResource flags it sets.
 */
package dalravia.User;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.LoginDlg;
import dalravia.tableCell.BooleanEditor;
import dalravia.tableCell.BooleanRenderer;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class UserInfo extends DbaTabbedPane {
  /**
   * Read in the field initializer, which runs before the constructor body, so DbFrame.frame must
   * already exist when this pane is created.
   */
  private DBAResourceBundle res = DbFrame.frame.getResourceBundle();

  /**
   * The three JTables are built on these wrappers, so each reload fires its change event on the
   * wrapper, not on the inner model.
   */
  private DalraViaAbstractTableModel absModel;
  private DalraViaAbstractTableModel absModel2;
  private DalraViaAbstractTableModel absModel3;
  private DbaButton Cancel_Button;
  private DbaButton Confirm_Button;
  private JCheckBox DBA_CheckBox;
  private DbaButton Modify_Button;
  private DbaButton Permission_Cancel_Button;
  private DbaButton Permission_Confirm_Button;
  private DbaButton Premission_Modify_Button;
  private JCheckBox Resource_CheckBox;
  private JTextField User_Name;
  /**
   * Static cache of the Boolean class shared by all instances; it stays null until the first
   * setUpBooleanRendererEditor call fills it.
   */
  static Class booleanClass;
  /**
   * Authority as last read from SYSAUTHUSER; Confirm compares the checkboxes against these flags
   * to choose GRANT or REVOKE, so they must mirror the database and not the checkboxes.
   */
  private boolean isDBA = false;
  private boolean isResource = false;
  private UserTableModel model;
  private UserPermissionTableModel model2;
  private UserSchemaTableModel model3;
  private JTable permission_table;
  private JTable schema_table;
  private JTable table;
  /**
   * Right-trimmed user name, placed into SQL string literals through quoteLiteral and into GRANT
   * and REVOKE statements through GuiUt.getIDString.
   */
  private String user = null;

  /**
   * Every component and model is created before jbInit, because jbInit lays them out and at once
   * queries the database into the models; an exception from jbInit is only printed, leaving the
   * pane partly built.
   */
  public UserInfo(String user) {
    this.User_Name = new JTextField();
    this.Resource_CheckBox = new JCheckBox();
    this.DBA_CheckBox = new JCheckBox();
    // The string passed to ReflectionAction matches the name of the public handler method below,
    // so the two must be renamed together.
    this.Modify_Button = new DbaButton(new Dimension(80, 20), this.res.getString("Start_Modify"), 'M',
        DBAImageResource.getResource(getClass(), "/jdbaimages/start_modify.gif"),
        new ReflectionAction(this, "Modify_Button_actionPerformed"));

    this.Confirm_Button = new DbaButton(new Dimension(80, 20), this.res.getString("Confirm"), 'N',
        DBAImageResource.getResource(getClass(), "/jdbaimages/confirm.gif"),
        new ReflectionAction(this, "Confirm_Button_actionPerformed"));

    this.Cancel_Button = new DbaButton(new Dimension(80, 20), this.res.getString("Cancel"), 'L',
        DBAImageResource.getResource(getClass(), "/jdbaimages/cancel.gif"),
        new ReflectionAction(this, "Cancel_Button_actionPerformed"));

    this.model = new UserTableModel();
    this.absModel = new DalraViaAbstractTableModel(this.model);
    this.table = new JTable(this.absModel);
    this.Premission_Modify_Button = new DbaButton(new Dimension(80, 20), this.res.getString("Start_Modify"), 'M',
        DBAImageResource.getResource(getClass(), "/jdbaimages/start_modify.gif"),
        new ReflectionAction(this, "Premission_Modify_Button_actionPerformed"));

    this.Permission_Confirm_Button = new DbaButton(new Dimension(80, 20), this.res.getString("Confirm"), 'N',
        DBAImageResource.getResource(getClass(), "/jdbaimages/confirm.gif"),
        new ReflectionAction(this, "Permission_Confirm_Button_actionPerformed"));

    this.Permission_Cancel_Button = new DbaButton(new Dimension(80, 20), this.res.getString("Cancel"), 'L',
        DBAImageResource.getResource(getClass(), "/jdbaimages/cancel.gif"),
        new ReflectionAction(this, "Permission_Cancel_Button_actionPerformed"));

    this.model2 = new UserPermissionTableModel();
    this.absModel2 = new DalraViaAbstractTableModel(this.model2);
    this.permission_table = new JTable(this.absModel2);

    this.model3 = new UserSchemaTableModel();
    this.absModel3 = new DalraViaAbstractTableModel(this.model3);
    this.schema_table = new JTable(this.absModel3);

    // Trimmed before jbInit runs, since jbInit shows the name and the queries compare catalog
    // columns against it.
    this.user = GuiUt.rightTrim(user);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Drops any edits by reloading all three tabs from the database before editing is turned off;
   * Confirm also calls this after a successful batch so the stored flags match the new grants.
   */
  public void Cancel_Button_actionPerformed(ActionEvent e) {
    getUserInfo();
    getPermissionInfo();
    getSchemaInfo();
    setEditable(false);
    this.model.setEditable(false);
    releaseTabbedPanel();
  }

  /**
   * Emits a statement only where a checkbox differs from the loaded flag: with isDBA false and the
   * DBA box ticked it appends "GRANT DBA TO <id>;\n", while a box equal to its flag adds nothing.
   */
  public void Confirm_Button_actionPerformed(ActionEvent e) {
    StringBuffer query_sb = new StringBuffer();
    if ((!this.isDBA) && (this.DBA_CheckBox.isSelected())) {
      query_sb.append("GRANT DBA TO ").append(GuiUt.getIDString(this.user)).append(";\n");
    }
    if ((this.isDBA) && (!this.DBA_CheckBox.isSelected())) {
      query_sb.append("REVOKE DBA FROM ").append(GuiUt.getIDString(this.user)).append(";\n");
    }
    if ((!this.isResource) && (this.Resource_CheckBox.isSelected())) {
      query_sb.append("GRANT RESOURCE TO ").append(GuiUt.getIDString(this.user)).append(";\n");
    }
    if ((this.isResource) && (!this.Resource_CheckBox.isSelected())) {
      query_sb.append("REVOKE RESOURCE FROM ").append(GuiUt.getIDString(this.user)).append(";\n");
    }
    // Group membership changes come from the user model as statement strings without terminators;
    // each gets ";\n" here so the whole batch runs as one multi-statement call.
    Vector v = this.model.getUpdatingUser(this.user);
    for (int i = 0; i < v.size(); i++) {
      query_sb.append((String) v.elementAt(i)).append(";\n");
    }
    // An empty buffer means nothing changed, so no SQL is run and the pane simply resets.
    if (query_sb.length() > 0) {
      boolean result = DatabaseConnection.executeMultiSQL(query_sb.toString());
      // On failure the handler returns early, leaving edit mode and the unsaved edits in place so
      // the user can retry or cancel.
      if (result == false) {
        return;
      }
    }
    Cancel_Button_actionPerformed(null);
  }

  /**
   * Reloads before enabling editing so changes always start from the current database state rather
   * than from an older load.
   */
  public void Modify_Button_actionPerformed(ActionEvent e) {
    fixTabbedPanelAt(getSelectedIndex());
    getUserInfo();
    getPermissionInfo();
    getSchemaInfo();
    setEditable(true);
    this.model.setEditable(true);
    revalidate();
    repaint();
  }

  /**
   * Picks the dialog constructor from the platform flag; on other platforms an empty string and
   * true are passed as extra arguments.
   */
  public void Password_Button_actionPerformed(ActionEvent e) {
    PasswordDlg dlg;
    if (DbFrame.isWindows) {
      dlg = new PasswordDlg(DbFrame.frame, this.user);
    } else {
      dlg = new PasswordDlg(DbFrame.frame, "", true, this.user);
    }
    GuiUt.setCenterLocation(DbFrame.frame, dlg);
    dlg.show();
    dlg = null;
  }

  /**
   * Reloads only the permission tab; the properties and schema tabs keep their current contents.
   */
  public void Permission_Cancel_Button_actionPerformed(ActionEvent e) {
    getPermissionInfo();
    setPermissionEditable(false);
    this.model2.setEditable(false);
    releaseTabbedPanel();
  }

  /**
   * The statements come entirely from the permission model's pending changes for this user, each
   * terminated with ";\n" before the batch runs.
   */
  public void Permission_Confirm_Button_actionPerformed(ActionEvent e) {
    Vector v = this.model2.getUpdatingData(this.user);
    StringBuffer query_sb = new StringBuffer();
    int i = 0;
    for (int size = v.size(); i < size; i++) {
      query_sb.append((String) v.elementAt(i)).append(";\n");
    }
    if (query_sb.length() > 0) {
      boolean result = DatabaseConnection.executeMultiSQL(query_sb.toString());
      // On failure the permission tab stays editable with its edits kept.
      if (result == false) {
        return;
      }
    }
    Permission_Cancel_Button_actionPerformed(null);
  }

  /**
   * Unlike the properties Modify handler this does not reload, so edits start from the rows of the
   * last load; the change event makes the table ask the model again which cells are editable.
   */
  public void Premission_Modify_Button_actionPerformed(ActionEvent e) {
    fixTabbedPanelAt(getSelectedIndex());
    setPermissionEditable(true);
    this.model2.setEditable(true);
    this.absModel2.fireTableChanged(new TableModelEvent(this.absModel2));
    revalidate();
    repaint();
  }

  /**
   * Turns the checked ClassNotFoundException from Class.forName into an unchecked error, so
   * callers need no try block.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /** Doubles single quotes so the value can be placed inside an SQL string literal. */
  private static String quoteLiteral(String value) {
    // A null value passes through unchanged. As an example, it's becomes it''s, so the surrounding
    // quotes of the literal close where intended.
    if (value == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '\'') {
        sb.append('\'');
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Clears the permission model and refills it from three queries in fixed order, tables and
   * views, then commands, then procedures, each outer-joined with a grant catalog for this
   * grantee. The rows therefore appear grouped by kind in that order, and a single change event is
   * fired once all three are loaded.
   */
  private void getPermissionInfo() {
    Statement stmt = null;
    ResultSet rs = null;
    try {
      this.model2.removeAll();
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      String query = new StringBuffer().append(
          "select t.TABLE_OWNER, t.TABLE_NAME, t.TABLE_TYPE, sat.TABLE_NAME, SEL_ALL, DEL_ALL, INS_ALL, UPD_ALL, ALT_ALL, IDX_ALL, REF_ALL from SYSTEM.SYSTABLE t outer SYSTEM.SYSAUTHTABLE sat where t.TABLE_OWNER = sat.TABLE_OWNER and t.TABLE_NAME = sat.TABLE_NAME and sat.GRANTEE = '")
          .append(quoteLiteral(this.user)).append("' ").toString();
      // System tables are listed only when the frame preference asks for them; otherwise the type
      // filter keeps TABLE and VIEW rows.
      if (!DbFrame.frame.px.getShowSystemTable()) {
        query = new StringBuffer().append(query).append("and t.TABLE_TYPE in ('TABLE','VIEW') ").toString();
      }
      query = new StringBuffer().append(query).append("order by t.TABLE_TYPE ").toString();
      for (rs = stmt.executeQuery(query); rs.next();) {
        String owner = GuiUt.rightTrim(rs.getString(1));
        String name = GuiUt.rightTrim(rs.getString(2));
        String type = rs.getString(3).trim();
        // A type containing "TABLE" maps to object kind TABLE, and anything else, such as a view,
        // maps to VIEW. Commands use kind COMMAND and procedures use kind PROCEDURE below, so the
        // renderer and model can tell the rows apart.
        int table_type = type.indexOf("TABLE") >= 0 ? PermissionObject.TABLE : PermissionObject.VIEW;
        PermissionObject obj = new PermissionObject(table_type, null, GuiUt.rightTrim(owner), GuiUt.rightTrim(name),
            null);

        // A DBA, or a RESOURCE user who owns the table, gets all seven table flags set without
        // reading the grant columns; the final flag is always zero for table and view rows.
        if ((this.isDBA) || ((this.isResource) && (this.user.equalsIgnoreCase(owner)))) {
          UserPermissionRowInfo one_row = new UserPermissionRowInfo(obj, (short) 1, (short) 1, (short) 1, (short) 1,
              (short) 1, (short) 1, (short) 1, (short) 0);

          this.model2.addValue(one_row);
        } else {
          // outer join: a null grant column means no privilege was granted
          rs.getString(4);
          UserPermissionRowInfo one_row;
          // wasNull reports on column 4, the grant side's table name, read just above; a null
          // there means no grant row joined, so every flag is zero.
          if (!rs.wasNull())
            one_row = new UserPermissionRowInfo(obj, rs.getShort(5), rs.getShort(6), rs.getShort(7),
                rs.getShort(8), rs.getShort(9), rs.getShort(10), rs.getShort(11), (short) 0);
          else {
            one_row = new UserPermissionRowInfo(obj, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0,
                (short) 0, (short) 0);
          }
          this.model2.addValue(one_row);
        }
      }
      // Each result set is closed before the same statement runs the next query.
      rs.close();
      query = new StringBuffer().append(
          "select c.CMDOWNER, c.CMDNAME, a.OBJNAME from SYSTEM.SYSCMDINFO c outer SYSTEM.SYSAUTHEXE a where c.CMDOWNER = a.OWNER and c.CMDNAME = a.OBJNAME and a.OBJTYPE = 'COMMAND' and a.GRANTEE = '")
          .append(quoteLiteral(this.user)).append("' ").toString();
      query = new StringBuffer().append(query).append("order by c.CMDOWNER, c.CMDNAME ").toString();

      for (rs = stmt.executeQuery(query); rs.next();) {
        String owner = GuiUt.rightTrim(rs.getString(1));
        String name = rs.getString(2);
        PermissionObject obj = new PermissionObject(PermissionObject.COMMAND, null, GuiUt.rightTrim(owner), GuiUt.rightTrim(name), null);

        UserPermissionRowInfo one_row;
        // Commands use only the final flag of the row; it is set for a DBA or an owning RESOURCE
        // user, otherwise it depends on whether a grant row joined.
        if ((this.isDBA) || ((this.isResource) && (this.user.equalsIgnoreCase(owner)))) {
          one_row = new UserPermissionRowInfo(obj, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0,
              (short) 0, (short) 1);

          this.model2.addValue(one_row);
        } else {
          // Column 3 is the grant side's object name, which is null when no execute grant exists
          // for this user.
          rs.getString(3);
          if (!rs.wasNull())
            one_row = new UserPermissionRowInfo(obj, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0,
                (short) 0, (short) 1);
          else {
            one_row = new UserPermissionRowInfo(obj, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0,
                (short) 0, (short) 0);
          }
          this.model2.addValue(one_row);
        }
      }
      rs.close();
      query = new StringBuffer()
          .append(
              "select p.MODULENAME, p.PROC_OWNER, p.PROC_NAME, a.OBJNAME from SYSTEM.SYSPROCINFO p outer SYSTEM.SYSAUTHEXE a where p.PROC_OWNER = a.OWNER and p.PROC_NAME = a.OBJNAME and a.OBJTYPE = 'PROCEDURE' and a.GRANTEE = '")
          .append(quoteLiteral(this.user)).append("' ").toString();
      query = new StringBuffer().append(query).append("order by p.PROC_OWNER, p.PROC_NAME ").toString();

      for (rs = stmt.executeQuery(query); rs.next();) {
        String module = rs.getString(1);
        String owner = GuiUt.rightTrim(rs.getString(2));
        String name = rs.getString(3);
        // Procedure rows also carry the module name, which table and command rows leave null.
        PermissionObject obj = new PermissionObject(PermissionObject.PROCEDURE, GuiUt.rightTrim(module), GuiUt.rightTrim(owner),
            GuiUt.rightTrim(name), null);

        UserPermissionRowInfo one_row;
        if ((this.isDBA) || ((this.isResource) && (this.user.equalsIgnoreCase(owner)))) {
          one_row = new UserPermissionRowInfo(obj, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0,
              (short) 0, (short) 1);

          this.model2.addValue(one_row);
        } else {
          rs.getString(4);
          if (!rs.wasNull())
            one_row = new UserPermissionRowInfo(obj, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0,
                (short) 0, (short) 1);
          else {
            one_row = new UserPermissionRowInfo(obj, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0,
                (short) 0, (short) 0);
          }
          this.model2.addValue(one_row);
        }
      }
      rs.close();
      stmt.close();
      this.absModel2.fireTableChanged(new TableModelEvent(this.absModel2));
    } catch (SQLException e) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(this, null, e);
    }
  }

  /**
   * Fills the single-column schema model with the name of each schema whose owner is this user; an
   * empty result leaves the table empty.
   */
  private void getSchemaInfo() {
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      this.model3.removeAll();
      String query = new StringBuffer().append("SELECT SCHEMA_NAME FROM SYSSCHEMA WHERE SCHEMA_OWNER = '")
          .append(quoteLiteral(this.user)).append("' ").toString();
      rs = stmt.executeQuery(query);
      while (rs.next()) {
        Object[] one_row = new Object[1];
        one_row[0] = rs.getString(1);
        this.model3.addValue(one_row);
      }
      rs.close();
      stmt.close();
      this.absModel3.fireTableChanged(new TableModelEvent(this.absModel3));
    } catch (SQLException e) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame, null, e);
    }
  }

  /**
   * Reads the authority flags and then the group list. When no SYSAUTHUSER row matches, the loop
   * body never runs and the flags, checkboxes and permission model keep their previous values.
   */
  private void getUserInfo() {
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      String query = new StringBuffer().append("SELECT DBA, RESOURCE from SYSAUTHUSER WHERE USER_NAME = '")
          .append(quoteLiteral(this.user)).append("'").toString();

      rs = stmt.executeQuery(query);
      while (rs.next()) {
        this.isDBA = (rs.getShort(1) == 1);
        this.isResource = (rs.getShort(2) == 1);
        this.DBA_CheckBox.setSelected(this.isDBA);
        this.Resource_CheckBox.setSelected(this.isResource);
        // The permission Modify button is disabled for a DBA, whose rows are all loaded as fully
        // granted.
        this.Premission_Modify_Button.setEnabled(!this.isDBA);
        // The permission model gets its own copy of the RESOURCE flag and user name here, so it
        // must be refreshed by this method whenever they change.
        this.model2.isResource = this.isResource;
        this.model2.user = this.user;
      }
      rs.close();
      // The user model is cleared only after the authority query succeeds; each row it receives
      // holds a group name and a Boolean membership flag.
      this.model.removeAll();
      query = new StringBuffer()
          .append(
              "SELECT g.GROUP_NAME, m.GROUP_NAME FROM SYSTEM.SYSAUTHGROUP g outer SYSTEM.SYSAUTHMEMBER m WHERE g.GROUP_NAME = m.GROUP_NAME AND m.MEMBER_NAME = '")
          .append(quoteLiteral(this.user)).append("' ").toString();
      rs = stmt.executeQuery(query);
      while (rs.next()) {
        Object[] one_row = new Object[2];
        one_row[0] = rs.getString(1);
        // the user is a member of the group when the outer-joined column is not null
        rs.getString(2);
        one_row[1] = (rs.wasNull() ? new Boolean(false) : new Boolean(true));
        this.model.addValue(one_row);
      }
      rs.close();
      stmt.close();
      this.absModel.fireTableChanged(new TableModelEvent(this.absModel));
    } catch (SQLException e) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame, null, e);
    }
  }

  /**
   * Sets widths for the first nine permission columns, wider for the object column that the custom
   * renderer draws; the table must have at least nine columns or getColumn fails.
   */
  private void initPermissionColumnSizes(JTable table) {
    TableColumn column = null;
    int[] sizes = { 180, 60, 60, 60, 60, 60, 60, 60, 60 };
    int i = 0;
    for (int length = sizes.length; i < length; i++) {
      column = table.getColumnModel().getColumn(i);
      column.setPreferredWidth(sizes[i]);
    }
  }

  /**
   * Only the schema table's first and only model column is sized.
   */
  private void initSchemaColumnSize(JTable table) {
    TableColumn column = null;
    column = table.getColumnModel().getColumn(0);
    column.setPreferredWidth(180);
  }

  /**
   * Builds the three tab panels, installs renderers and editors, sets the non-editable button
   * state, loads the data and finally sizes columns. Button state is set before loading so that
   * getUserInfo can still disable the permission Modify button for a DBA.
   */
  private void jbInit() throws Exception {
    DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "user.info.properties");

    DbaPanel jPanel4 = new DbaPanel(DbFrame.helpres, "user.info.permission");

    DbaPanel jPanel5 = new DbaPanel(DbFrame.helpres, "user.info.schema");

    JPanel jPanel2 = new JPanel();
    JToolBar jToolBar1 = new JToolBar();

    JPanel jPanel3 = new JPanel();
    JLabel jLabel1 = new JLabel();

    JToolBar jToolBar2 = new JToolBar();

    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    JScrollPane jScrollPane3 = new JScrollPane();

    this.User_Name.setText(this.user);
    jPanel1.setLayout(new BorderLayout(5, 5));
    jPanel2.setLayout(new BorderLayout(5, 5));
    DbaButton Password_Button = new DbaButton(new Dimension(140, 20), this.res.getString("Change_password"), 'C',
        DBAImageResource.getResource(getClass(), "/jdbaimages/change_password.gif"),
        new ReflectionAction(this, "Password_Button_actionPerformed"));

    jPanel3.setLayout(new XYLayout());
    jLabel1.setText(this.res.getString("User_Name_"));
    this.Resource_CheckBox.setPreferredSize(new Dimension(79, 20));
    this.Resource_CheckBox.setText(this.res.getString("Resource"));
    this.DBA_CheckBox.setPreferredSize(new Dimension(49, 20));
    this.DBA_CheckBox.setMinimumSize(new Dimension(49, 20));
    this.DBA_CheckBox.setText(this.res.getString("DBA"));
    this.User_Name.setEnabled(false);
    this.User_Name.setMinimumSize(new Dimension(4, 20));
    this.User_Name.setPreferredSize(new Dimension(4, 20));
    jToolBar1.setFloatable(false);
    jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    jPanel1.setPreferredSize(new Dimension(400, 400));
    jPanel4.setLayout(new BorderLayout(5, 5));
    jToolBar2.setFloatable(false);
    jPanel5.setLayout(new BorderLayout(5, 5));
    jPanel4.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    jPanel5.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    // Tabs are added in the order properties, permissions, schemas, which fixes their indexes for
    // getSelectedIndex.
    add(jPanel1, this.res.getTitle("Properties"));
    jPanel1.add(jPanel2, "North");
    jPanel2.add(jToolBar1, "North");
    jToolBar1.add(this.Modify_Button, null);
    jToolBar1.add(this.Confirm_Button, null);
    jToolBar1.add(this.Cancel_Button, null);

    jToolBar1.add(Password_Button, null);
    jPanel2.add(jPanel3, "Center");
    jPanel3.add(jLabel1, new XYConstraints(0, 0, 160, 20));
    jPanel3.add(this.User_Name, new XYConstraints(165, 0, 160, -1));
    jPanel3.add(this.DBA_CheckBox, new XYConstraints(0, 25, 160, -1));
    jPanel3.add(this.Resource_CheckBox, new XYConstraints(165, 25, 160, -1));
    jPanel1.add(jScrollPane1, "Center");
    add(jPanel4, this.res.getTitle("Permission"));
    jPanel4.add(jToolBar2, "North");
    jToolBar2.add(this.Premission_Modify_Button, null);
    jToolBar2.add(this.Permission_Confirm_Button, null);
    jToolBar2.add(this.Permission_Cancel_Button, null);
    jPanel4.add(jScrollPane2, "Center");
    add(jPanel5, this.res.getString("Schema"));
    jPanel5.add(jScrollPane3, "Center");
    jScrollPane2.getViewport().add(this.permission_table, null);
    jScrollPane1.getViewport().add(this.table, null);
    jScrollPane3.getViewport().add(this.schema_table, null);

    // Only a SYSADM login or the user being shown may open the password dialog; the button is
    // disabled for everyone else.
    if ((LoginDlg.loginUserName.equals("SYSADM")) || (LoginDlg.loginUserName.equals(this.user))) {
      Password_Button.setEnabled(true);
    } else {
      Password_Button.setEnabled(false);
    }

    // Selection mode 0 is ListSelectionModel.SINGLE_SELECTION, so only one row can be selected at
    // a time.
    this.permission_table.setSelectionMode(0);
    this.table.setSelectionMode(0);
    this.permission_table.getTableHeader().setReorderingAllowed(false);

    // Both tables get the Boolean editor and renderer for their flag columns; only the permission
    // table's column 0 gets the object renderer.
    setUpBooleanRendererEditor(this.table);
    setUpBooleanRendererEditor(this.permission_table);
    setUpPermissionObjectRenderer(this.permission_table, 0);

    setEditable(false);
    setPermissionEditable(false);

    getUserInfo();
    getPermissionInfo();
    getSchemaInfo();

    initPermissionColumnSizes(this.permission_table);

    initSchemaColumnSize(this.schema_table);
  }

  /**
   * Switches the properties tab's buttons between view and edit state. The DBA and RESOURCE
   * checkboxes become editable only when SYSADM is logged in and the shown user is not SYSADM;
   * otherwise only group membership can change.
   */
  private void setEditable(boolean editable) {
    if (editable) {
      this.Modify_Button.setEnabled(false);
      this.Confirm_Button.setEnabled(true);
      this.Cancel_Button.setEnabled(true);
      if ((!this.user.equals("SYSADM")) && (LoginDlg.loginUserName.equals("SYSADM"))) {
        this.DBA_CheckBox.setEnabled(true);
        this.Resource_CheckBox.setEnabled(true);
      }
    } else {
      this.Modify_Button.setEnabled(true);
      this.Confirm_Button.setEnabled(false);
      this.Cancel_Button.setEnabled(false);
      this.DBA_CheckBox.setEnabled(false);
      this.Resource_CheckBox.setEnabled(false);
    }
  }

  /**
   * Toggles the three permission toolbar buttons so that Modify is enabled exactly when Confirm
   * and Cancel are disabled.
   */
  private void setPermissionEditable(boolean editable) {
    if (editable) {
      this.Premission_Modify_Button.setEnabled(false);
      this.Permission_Cancel_Button.setEnabled(true);
      this.Permission_Confirm_Button.setEnabled(true);
    } else {
      this.Premission_Modify_Button.setEnabled(true);
      this.Permission_Cancel_Button.setEnabled(false);
      this.Permission_Confirm_Button.setEnabled(false);
    }
  }

  /**
   * Registers the editor and renderer as class defaults keyed by Boolean, so they apply to every
   * column whose model reports Boolean as its column class.
   */
  private void setUpBooleanRendererEditor(JTable table) {
    table.setDefaultEditor(
        booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass,
        new BooleanEditor(table, table.getModel()));

    table.setDefaultRenderer(
        booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass,
        new BooleanRenderer());
  }

  /**
   * Sets the renderer on the one column at the given view index only, leaving other columns on
   * their class defaults.
   */
  private void setUpPermissionObjectRenderer(JTable table, int index) {
    TableColumn column = table.getColumnModel().getColumn(index);

    column.setCellRenderer(new PermissionObjectRenderer());
  }
}
