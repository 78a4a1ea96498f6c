/*
 * Builds a two-tab pane for one database group: a Properties tab that lists users and other groups
 * with a flag for whether each is a member of this group, and a Permission tab that lists tables,
 * views, commands and procedures with the group's grant flags. Each tab runs its own modify,
 * confirm and cancel cycle. Modify calls fixTabbedPanelAt on the selected tab and enables editing.
 * Confirm asks the tab's model for SQL built from the edits and runs it as one batch; on success
 * it falls through to Cancel, which disables editing, reloads from the SYSTEM catalog and calls
 * releaseTabbedPanel.
 */
package dalravia.Group;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.Table.UserGroupRenderer;
import dalravia.User.PermissionObject;
import dalravia.User.PermissionObjectRenderer;
import dalravia.User.UserPermissionRowInfo;
import dalravia.User.UserPermissionTableModel;
import dalravia.tableCell.BooleanEditor;
import dalravia.tableCell.BooleanRenderer;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class GroupInfo extends DbaTabbedPane{
  private DbaButton	 Cancel_Button, Confirm_Button, Modify_Button;
  private DbaButton  Permission_Cancel_Button, Permission_Confirm_Button, Permission_Modify_Button;
  private GroupTableModel	model;
  private UserPermissionTableModel  model2;
  /**
   * Each wrapper is the model its table is built on, so change events are fired on the wrapper
   * rather than on the inner model.
   */
  private DalraViaAbstractTableModel   absModel, absModel2;
  private DbaTable table, permission_table;
  /**
   * Right-trimmed group name, embedded in every catalog query and passed to the models when they
   * build update statements.
   */
  private String group = null;

  /**
   * Each button's ReflectionAction is given its handler's name as a string, so renaming a public
   * handler method means updating that string too.
   */
  public GroupInfo(String group_name){
    Modify_Button		 = new DbaButton(new Dimension(80,20),DbFrame.frame.res.getString("Start_Modify"),'M', DBAImageResource.getResource(this.getClass(),"/jdbaimages/start_modify.gif"), new ReflectionAction(this,"Modify_Button_actionPerformed"));
    Confirm_Button 		 = new DbaButton(new Dimension(80,20),DbFrame.frame.res.getString("Confirm"),'N'	, DBAImageResource.getResource(this.getClass(),"/jdbaimages/confirm.gif"), new ReflectionAction(this,"Confirm_Button_actionPerformed"));
    Cancel_Button  		 = new DbaButton(new Dimension(80,20),DbFrame.frame.res.getString("Cancel"),'L' 	, DBAImageResource.getResource(this.getClass(),"/jdbaimages/cancel.gif"), new ReflectionAction(this,"Cancel_Button_actionPerformed"));
    model = new GroupTableModel();
    absModel = new DalraViaAbstractTableModel(model);
    table = new DbaTable(absModel);

    Permission_Confirm_Button  = new DbaButton(new Dimension(80,20),DbFrame.frame.res.getString("Confirm"),'N' , DBAImageResource.getResource(this.getClass(),"/jdbaimages/confirm.gif"), new ReflectionAction(this,"Permission_Confirm_Button_actionPerformed"));
    Permission_Cancel_Button   = new DbaButton(new Dimension(80,20),DbFrame.frame.res.getString("Cancel"),'L'  , DBAImageResource.getResource(this.getClass(),"/jdbaimages/cancel.gif"), new ReflectionAction(this,"Permission_Cancel_Button_actionPerformed"));
    Permission_Modify_Button   = new DbaButton(new Dimension(80,20),DbFrame.frame.res.getString("Start_Modify"),'M', DBAImageResource.getResource(this.getClass(),"/jdbaimages/start_modify.gif"), new ReflectionAction(this,"Permission_Modify_Button_actionPerformed"));
    model2 = new UserPermissionTableModel();
    absModel2 = new DalraViaAbstractTableModel(model2);
    permission_table = new DbaTable(absModel2);

    // The name must be set before jbInit, because jbInit loads both tabs with queries filtered on
    // it.
    group = GuiUt.rightTrim(group_name);
    // A failure during layout or loading is only printed, so the pane is still created, possibly
    // partly built.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Discards unsaved edits by reloading the list from the database. Confirm also calls this with a
   * null event after a successful save.
   */
  public void Cancel_Button_actionPerformed(ActionEvent e){
    setEditable(false);
    model.setEditable(false);
    getGroupInfo();
    releaseTabbedPanel();
  }

  public void Confirm_Button_actionPerformed(ActionEvent e){
    // The model returns the statements for the edits made. Each is followed by a semicolon and
    // newline, so statements A and B become "A;\nB;\n" in one batch.
    Vector 	v 				 	= model.getUpdatingGroup(group);
    StringBuffer 	query_sb 	= new StringBuffer();
    int size = v.size();

    for(int i = 0; i < size; i++) {
      query_sb.append((String)v.elementAt(i)).append(";\n");
    }

    // With no edits the buffer is empty, nothing is executed, and the tab simply resets and
    // reloads.
    if(query_sb.length() > 0) {
      boolean result = DatabaseConnection.executeMultiSQL(query_sb.toString());
      // On a failed batch the method returns early, so the tab stays in edit mode with the user's
      // edits intact.
      if(! result)	 return;
    }
    Cancel_Button_actionPerformed(null);
  }

  public void Modify_Button_actionPerformed(ActionEvent e){
    // The current tab is fixed before editing is enabled, and Cancel later releases it.
    fixTabbedPanelAt(getSelectedIndex());
    setEditable(true);
    model.setEditable(true);
    validate();
    repaint();
  }

  public void Permission_Cancel_Button_actionPerformed(ActionEvent e){
    setPermissionEditable(false);
    model2.setEditable(false);
    getPermissionInfo();
    releaseTabbedPanel();
  }

  public void Permission_Confirm_Button_actionPerformed(ActionEvent e){
    Vector 	v 				 	= model2.getUpdatingData(group);
    StringBuffer 	query_sb 	= new StringBuffer();
    int size = v.size();

    for(int i = 0; i < size; i++){
      query_sb.append((String)v.elementAt(i)).append(";\n");
    }

    if(query_sb.length() > 0) {
      boolean result = DatabaseConnection.executeMultiSQL(query_sb.toString());
      if(!result) return;
    }
    Permission_Cancel_Button_actionPerformed(null);
  }

  public void Permission_Modify_Button_actionPerformed(ActionEvent e){
                                                                      // Apart from the tab it fixes, this matches
                                                                      // Modify_Button_actionPerformed, but it also fires a
                                                                      // full-change event so every permission cell redraws
                                                                      // under the new editable state.
                                                                      fixTabbedPanelAt(getSelectedIndex());
    setPermissionEditable(true);
    model2.setEditable(true);
    absModel2.fireTableChanged(new TableModelEvent(absModel2));
    revalidate();
    repaint();
  }

    // cached Boolean class used for the default editor and renderer
    static Class booleanClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
     * need no try block.
     */
    static Class classForName(String s)
    {
        try
            {
                return Class.forName(s);
            }
        catch(ClassNotFoundException classnotfoundexception)
            {
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
    }

  // doubles single quotes so the value can be placed inside a SQL string literal
  private static String escapeLiteral(String s){
    // Null passes through unchanged. As an example, a'b becomes a''b.
    return s == null ? null : s.replace("'", "''");
  }

  /**
   * Unions two outer-join queries: every user, and every group except this one itself. Each row
   * gets the trimmed kind text USER or GROUP and a Boolean that is true when a membership row for
   * this group matched.
   */
  private void getGroupInfo() {
    Statement 		 stmt = null;
    ResultSet			 rs	= null;

    try{
      // The model is emptied first, so a reload replaces the rows instead of appending to them.
      model.removeAll();
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      String query = (new StringBuffer())
              .append("SELECT u.USER_NAME, 'USER' , m.MEMBER_NAME FROM SYSAUTHUSER u outer SYSTEM.SYSAUTHMEMBER m WHERE u.USER_NAME = m.MEMBER_NAME AND m.GROUP_NAME = '")
              .append(escapeLiteral(group)).append("' ")
              .append("union all ")
              .append("SELECT g.GROUP_NAME, 'GROUP', m.GROUP_NAME ")
              .append("FROM SYSTEM.SYSAUTHGROUP g outer SYSTEM.SYSAUTHMEMBER m ")
              .append("WHERE g.GROUP_NAME =  m.MEMBER_NAME AND m.GROUP_NAME = '").append(escapeLiteral(group)).append("' ")
              .append("AND g.GROUP_NAME != '").append(escapeLiteral(group)).append("' ").toString();

      rs = stmt.executeQuery(query);

      while(rs.next()){
        Object[] one_row = new Object[3];
        one_row[0] = rs.getString(1);
        one_row[1] = GuiUt.rightTrim(rs.getString(2));
        rs.getString(3); // member name is null when not a member of the group
        // wasNull reports on the most recent get call, so the read of column 3 on the line above
        // must stay directly before this check.
        one_row[2] = new Boolean(! rs.wasNull());
        model.addValue(one_row);
      }
      rs.close();
      stmt.close();
      // Fired once after all rows are added, on the wrapper the table actually listens to.
      absModel.fireTableChanged(new TableModelEvent(absModel));
    }
    catch(SQLException e){
      // On failure both resources are closed and the error is shown. Rows read before the error
      // stay in the model, but no change event is fired for them.
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame,null,e);
    }
  }

  /**
   * Runs three queries in turn on one Statement: tables and views, then commands, then procedures.
   * Their rows go into the permission model in that order. Each query outer-joins the object
   * catalog to the grant catalog, so objects with no grant for this group still appear with all
   * flags zero.
   */
  private void getPermissionInfo() {
    Statement 		 		stmt 		= null;
    ResultSet					rs 			= null;
    try{
      model2.removeAll();
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      String query = (new StringBuffer())
              .append("select t.TABLE_OWNER, t.TABLE_NAME, t.TABLE_TYPE, sat.TABLE_NAME, SEL_ALL, DEL_ALL, INS_ALL, UPD_ALL, ALT_ALL, IDX_ALL, REF_ALL " +
                      "from SYSTEM.SYSTABLE t outer SYSTEM.SYSAUTHTABLE sat where t.TABLE_OWNER = sat.TABLE_OWNER and t.TABLE_NAME = sat.TABLE_NAME and sat.GRANTEE = '")
              .append(escapeLiteral(group)).append("' ")
              .toString();

      // Unless the preference to show system tables is on, only types TABLE and VIEW are kept.
      if(! DbFrame.frame.px.getShowSystemTable())	query = (new StringBuffer()).append(query).append("and t.TABLE_TYPE in ('TABLE','VIEW') ").toString();

      // The ordering is appended after the optional type filter, because the filter is a further
      // WHERE condition and must come before ORDER BY.
      query = (new StringBuffer()).append(query).append("order by t.TABLE_TYPE ").toString();
      rs = stmt.executeQuery(query);
      String owner, name, module = null;
      int table_type = 0;
      UserPermissionRowInfo one_row = null;
      PermissionObject      obj 		= null;

      while(rs.next()){
        owner 		 = rs.getString(1);
        name 			 = rs.getString(2);
        String type  = rs.getString(3);
        // Any type containing TABLE maps to object kind TABLE and everything else, such as VIEW, to
        // VIEW; commands use COMMAND and procedures PROCEDURE below.
        table_type 	 = ( 	(type.indexOf("TABLE") >= 0) ? PermissionObject.TABLE: PermissionObject.VIEW	 );
        obj   	= new PermissionObject( table_type, null, GuiUt.rightTrim(owner), GuiUt.rightTrim(name), null);

        rs.getString(4); //table_name
        if(! rs.wasNull()){
                                                  // Columns 5 to 11 (SEL, DEL, INS, UPD, ALT, IDX,
                                                  // REF) fill the first seven flags in that order. The
                                                  // eighth flag, which commands and procedures set to
                                                  // 1 when granted, is always 0 for tables and views.
                                                  one_row = new UserPermissionRowInfo(obj,rs.getShort(5),rs.getShort(6),rs.getShort(7),rs.getShort(8),rs.getShort(9),rs.getShort(10),rs.getShort(11),(short)0);
        }
        else{
          // No matching grant row, so every flag is 0.
          one_row = new UserPermissionRowInfo(obj,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0);
        }
        model2.addValue(one_row);
      }

      // The result set is closed before the same Statement runs the next query.
      rs.close();
      query = (new StringBuffer())
              .append("select c.CMDOWNER, c.CMDNAME, a.OBJNAME from SYSTEM.SYSCMDINFO c outer SYSTEM.SYSAUTHEXE a " +
                      "where c.CMDOWNER = a.OWNER and c.CMDNAME = a.OBJNAME and a.OBJTYPE = 'COMMAND' and a.GRANTEE = '")
              .append(escapeLiteral(group)).append("' ")
              .toString();
      query = (new StringBuffer()).append(query).append("order by c.CMDOWNER, c.CMDNAME ").toString();
      rs = stmt.executeQuery(query);
      while(rs.next()){
        owner 		 			= rs.getString(1);
        name 			 			= rs.getString(2);
        obj   					= new PermissionObject( PermissionObject.COMMAND, null, GuiUt.rightTrim(owner), GuiUt.rightTrim(name), null);
        rs.getString(3); //objname
        if(! rs.wasNull()){
          // A granted command sets only the eighth flag, and the seven table flags stay 0.
          one_row = new UserPermissionRowInfo(obj,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)1);
        }
        else{
          one_row = new UserPermissionRowInfo(obj,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0);
        }

                                                  model2.addValue(one_row);
      }

      rs.close();
      query = (new StringBuffer())
              .append("select p.MODULENAME, p.PROC_OWNER, p.PROC_NAME, a.OBJNAME from SYSTEM.SYSPROCINFO p outer SYSTEM.SYSAUTHEXE a " +
                      "where p.PROC_OWNER = a.OWNER and p.PROC_NAME = a.OBJNAME and a.OBJTYPE = 'PROCEDURE' and a.GRANTEE = '")
              .append(escapeLiteral(group)).append("' ")
              .toString();
      query = (new StringBuffer()).append(query).append("order by p.PROC_OWNER, p.PROC_NAME ").toString();
      rs = stmt.executeQuery(query);
      while(rs.next()){
        module           			= rs.getString(1);
        owner 		 					= rs.getString(2);
        name 			 					= rs.getString(3);
        // Only procedures carry a module name. Tables, views and commands pass null in that slot.
        obj			 							= new PermissionObject( PermissionObject.PROCEDURE, GuiUt.rightTrim(module), GuiUt.rightTrim(owner), GuiUt.rightTrim(name), null);
        rs.getString(4); //objname
        if(! rs.wasNull()){
          one_row = new UserPermissionRowInfo(obj,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)1);
        }
        else{
          one_row = new UserPermissionRowInfo(obj,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0);
        }

                                                  model2.addValue(one_row);
      }
      rs.close();
      stmt.close();
      // A single change event covers the rows from all three queries.
      absModel2.fireTableChanged(new TableModelEvent(absModel2));
    }
    catch(SQLException e){
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame,null,e);
    }
  }

  /**
   * Sets preferred widths of 160 for the first column and 60 for each of the next eight. The table
   * must have at least nine columns, or getColumn fails on the missing index.
   */
  private void initPermissionColumnSizes(JTable table){
    TableColumn				column              = null;
    int	[]	initSize = {160,60, 60, 60, 60, 60, 60, 60, 60};
    for(int i = 0; i < initSize.length; i++){
      column = table.getColumnModel().getColumn(i);
      column.setPreferredWidth(initSize[i]);
    }
  }

  /**
   * Lays out the Properties tab, then the Permission tab. It then puts both tabs in view mode,
   * loads both from the database and installs the column sizes, renderers and editors.
   */
  private void jbInit() throws Exception {
    JTextField 	Group_Name	 	= new JTextField();
    DbaPanel 		jPanel1 		 	= new DbaPanel(DbFrame.helpres,"group.info.properties");
    DbaPanel 		jPanel4 	 		= new DbaPanel(DbFrame.helpres,"group.info.permission");
    JPanel 			jPanel2 	 		= new JPanel();
    JToolBar 		jToolBar1 		= new JToolBar();
    JPanel 			jPanel3 	 		= new JPanel();
    JLabel    	jLabel1 			= new JLabel();
    JScrollPane jScrollPane1 	= new JScrollPane();
    JToolBar 		jToolBar2 		= new JToolBar();
    JScrollPane jScrollPane2 		= new JScrollPane();
    Group_Name.setText(group);

                            jPanel1.setLayout( new BorderLayout(5,5) );
                            jPanel2.setLayout( new BorderLayout()    );
                            jPanel3.setLayout( new XYLayout()        );

                            jLabel1.setText( (new StringBuffer()).append(DbFrame.frame.res.getString("Group_Name")).append(":").toString() );

                            // The group name is shown only for reference and cannot be edited.
                            Group_Name.setEnabled(false);
                            jToolBar1.setFloatable(     false                 );
                            jPanel1.setBorder(       BorderFactory.createEmptyBorder(5,5,5,5) );
                            jPanel1.setPreferredSize(new Dimension(400, 400)   );

                            jToolBar2.setFloatable(false);

                            jPanel4.setLayout( new BorderLayout(5,5) );
                            jPanel4.setBorder(    BorderFactory.createEmptyBorder(5,5,5,5) );

                            // Tabs are added in order, so Properties is the first tab and
                            // Permission the second.
                            add(jPanel1,DbFrame.frame.res.getString("Properties")          );

                            jPanel1.add(jPanel2, "North");
                            jPanel2.add(jToolBar1, "North");
    jToolBar1.add(Modify_Button, null);
    jToolBar1.add(Confirm_Button, null);
    jToolBar1.add(Cancel_Button, null);
                            jPanel2.add(jPanel3, "Center");
                            // XYLayout places the label at x 0 with width 160 and the name field
                            // at x 165, leaving a 5-pixel gap.
                            jPanel3.add(jLabel1,       new XYConstraints(0, 0, 160, 20)  );
                            jPanel3.add(Group_Name, new XYConstraints(165, 0, 160, -1) );
                            jPanel1.add(jScrollPane1, "Center");
                            add(jPanel4,DbFrame.frame.res.getString("Permission")          );
                            jPanel4.add(jToolBar2, "North");
    jToolBar2.add(Permission_Modify_Button, null);
    jToolBar2.add(Permission_Confirm_Button, null);
    jToolBar2.add(Permission_Cancel_Button, null);

                            jPanel4.add(jScrollPane2, "Center");
    jScrollPane2.getViewport().add(permission_table, null);

    jScrollPane1.getViewport().add(table, null);

    permission_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getTableHeader().setReorderingAllowed(false);
    // Column 1 holds the USER or GROUP text that getGroupInfo puts in each row.
    setUpUserGroupRenderer(table, 1);
    // Both tabs start in view mode, with only the Modify buttons enabled.
    setEditable(false);     setPermissionEditable(false);
    getGroupInfo();         getPermissionInfo();
    initPermissionColumnSizes(permission_table);
    setUpPermissionObjectRenderer(permission_table,0);
    setUpBooleanRendererEditor(table);
    setUpBooleanRendererEditor(permission_table);
  }

  /**
   * Modify is enabled exactly when Confirm and Cancel are not, so only one step of the cycle is
   * offered at a time.
   */
  private void setEditable(boolean editable){
    Modify_Button.setEnabled(! editable);
    Confirm_Button.setEnabled(editable);
    Cancel_Button.setEnabled(editable);
  }

  private void setPermissionEditable(boolean editable){
    Permission_Modify_Button.setEnabled(! editable);
    Permission_Cancel_Button.setEnabled(editable);
    Permission_Confirm_Button.setEnabled(editable);
  }

  private void setUpBooleanRendererEditor(JTable table){
    // booleanClass is static and filled on first use, so every instance shares it. These default
    // editors and renderers apply to columns whose model reports Boolean as the column class, such
    // as the membership flags built in getGroupInfo.
    table.setDefaultEditor(
            booleanClass == null ?
                    (booleanClass = classForName("java.lang.Boolean")) :
                    booleanClass,
            new BooleanEditor(table, table.getModel()));
    table.setDefaultRenderer(
            booleanClass == null ?
                    (booleanClass = classForName("java.lang.Boolean")) :
                    booleanClass,
            new BooleanRenderer());
  }

  /**
   * Replaces the renderer only for the given column, which is column 0, where the PermissionObject
   * of each row is shown.
   */
  private void setUpPermissionObjectRenderer(JTable table, int index){
    TableColumn column = table.getColumnModel().getColumn(index);
    column.setCellRenderer(new PermissionObjectRenderer());
  }

  /**
   * Installs the kind renderer on a single column by index, leaving the other columns on their
   * defaults.
   */
  private void setUpUserGroupRenderer(JTable table, int index){
    TableColumn column = null;
    column = table.getColumnModel().getColumn(index);
    column.setCellRenderer(new UserGroupRenderer());
  }
}
