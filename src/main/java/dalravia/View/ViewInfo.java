/*
 * Shows one database view in three tabs: Properties with the view's SQL definition, Permissions
 * with a grantee table, and Browse data with a ViewDataPanel that is filled on its first visit.
 * Building the pane reads the view's column metadata into schemaTableModel, its definition from
 * SYSTEM.SYSVIEWDATA and its grants from the authorization tables. Permission editing runs as a
 * cycle. Modify clears and reloads the grants and turns editing on. Confirm runs the statements
 * the permission model produces and then goes through Cancel, which turns editing off and reloads
 * from the database.
 */
package dalravia.View;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.Table.SchemaTableModel;
import dalravia.Table.UserGroupRenderer;
import dalravia.tableCell.BooleanEditor;
import dalravia.tableCell.BooleanRenderer;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import dbmaker.sql.JdbcOdbcResultSet;
import dbmaker.sql.JdbcOdbcResultSetMetaData;
import dbmaker.sql.JdbcOdbcStatement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class ViewInfo extends DbaTabbedPane {

  /**
   * Field initializers run in order, so res is set before the buttons below use it; DbFrame.frame
   * must already exist when a ViewInfo is created.
   */
  private DBAResourceBundle res = DbFrame.frame.getResourceBundle();

  // Buttons for modifying permissions.
  private DbaButton Permission_Cancel_Button = new DbaButton(new Dimension(80, 20), 
  						res.getString("Cancel"), 
  						'C', 
  						DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancel.gif"),
  						new ReflectionAction(this, "Permission_Cancel_Button_actionPerformed"));
    /**
     * As with the Cancel button above, the action names its handler by a string that must match a
     * public method of this class.
     */
    private DbaButton Permission_Confirm_Button = new DbaButton(new Dimension(80, 20), 
    						res.getString("Confirm"), 
    						'N', 
    						DBAImageResource.getResource(this.getClass(), "/jdbaimages/confirm.gif"),
    						new ReflectionAction(this, "Permission_Confirm_Button_actionPerformed"));  
    private DbaButton Permission_Modify_Button = new DbaButton(new Dimension(80, 20), 
    						res.getString("Start_Modify"), 
    						'M', 
    						DBAImageResource.getResource(this.getClass(), "/jdbaimages/start_modify.gif"),
    						new ReflectionAction(this, "Permission_Modify_Button_actionPerformed"));  

  /**
   * Separate bundle that supplies the column headings of the schema table.
   */
  DBAResourceBundle res1 = new DBAResourceBundle("jdbaproperties.dalravia.TableRes",
                           LocaleManager.getLocale());
  private JEditorPane Prop_SQL = new JEditorPane();
  private ViewPermissionTableModel permissionTableModel = null;
  private DalraViaAbstractTableModel absModel = null;
  private JTable table = null; 
  /**
   * The constructor sets the owner and name after trimming trailing spaces; view_def stays empty
   * until getViewInfo finds a row.
   */
  String view_owner="",view_name="",view_def="";
  /**
   * Eight headings, matching the eight slots that getSchemeRowInfo fills by SchemaTableModel
   * index.
   */
  private String SchemaColumnNames[] = {res1.getString("Name"),
                                        res1.getString("Type"),
                                        res1.getString("Precision"),
                                        res1.getString("Scale"),
                                        res1.getString("Nullable"),
                                        res1.getString("Primary_Key"),
                                        res1.getString("Default_Value"),
                                        res1.getString("Constraint") };
  public SchemaTableModel schemaTableModel = new SchemaTableModel(SchemaColumnNames);
  public ViewDataPanel viewDataPanel = null;


  /**
   * Any exception from building the pane is only printed, so a failure leaves a partly built pane
   * rather than reaching the caller.
   */
  public ViewInfo(String view_owner, String view_name) {
      try {
          this.view_owner = GuiUt.rightTrim(view_owner);
          this.view_name = GuiUt.rightTrim(view_name);
          jbInit();
      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  public void Permission_Cancel_Button_actionPerformed(ActionEvent e) {
	// Editing is switched off and the rows cleared before reloading, because getViewPermission
	// only appends and would otherwise list every grantee twice.
	setEditable(false);
	permissionTableModel.removeAll();
	  
	//reload from DB
	getViewPermission();
	table.setForeground(Color.gray);
	// The JTable listens to absModel, the wrapper around the permission model, so the change is
	// announced there.
	absModel.fireTableChanged(new TableModelEvent(absModel));
	
	//set status.
	DbFrame.frame.setStatusDisc(res.getString("Cancel_modifying_view"));       	  
  }

	public void Permission_Confirm_Button_actionPerformed(ActionEvent e) {
		// Collect the permission changes for this view.
		Vector vector = permissionTableModel.getUpdatingPermission(view_owner,view_name);
				
		// Transform to a sql query.
		StringBuffer query_sb = new StringBuffer();
		int count = vector.size();
		for (int i =0 ; i < count;i++) {
			// Each statement gets its own terminator; statements A and B become A; then a newline,
			// then B; then a newline, run as one batch.
			query_sb.append((String)vector.elementAt(i)).append(";\n");
		}
		
		// With no changes nothing is executed, and the pane goes straight back to read-only.
		if (query_sb.length() > 0) {
			boolean result = DatabaseConnection.executeMultiSQL(query_sb.toString());
		
			// On failure the method returns while still in edit mode, so the user's unsaved
			// choices stay in the table.
			if (!result){
				return;
			}
		}
		vector.removeAllElements();
		vector= null;

        // Success reuses the Cancel path to leave edit mode and show the grants as now stored.
        Permission_Cancel_Button_actionPerformed(null);
	}

	public void Permission_Modify_Button_actionPerformed(ActionEvent e) {
		setEditable(true);
		// The table is reloaded on entering edit mode, so edits start from the current grants.
		permissionTableModel.removeAll();
		
		//reload from DB
		getViewPermission();	
		absModel.fireTableChanged(new TableModelEvent(absModel));
		
		//set status.
		DbFrame.frame.setStatusDisc(res.getString("Start_modifying_view"));       	  
	}
  
  
  /**
   * Turns a missing class into an error instead of a checked exception; used to resolve Boolean
   * once for the renderer setup.
   */
  static Class classForName(String classname) {
      try {
          return Class.forName(classname);
      } catch (java.lang.ClassNotFoundException classnotfoundexception) {
          throw new NoClassDefFoundError(classnotfoundexception.getMessage());
      }
  }

  private Object[] getSchemeRowInfo(String name,  //0
                                        String orig_type, //1
                                        int size, //2
                                        int scale, //3
                                        int nullable, //4
                                        String default_value, //5
                                        String constraint, //6
                                        boolean primaryKey) //7
  {
      // The type is lowercased before the checks and stored lowercased. Example: DECIMAL with size
      // 10 and scale 2 gives type decimal, size 10 and scale 2, while INTEGER gives empty size and
      // scale.
      String type = orig_type.toLowerCase();
      Object data[] = new Object[8];
      data[SchemaTableModel.NAME] = name;
      data[SchemaTableModel.TYPE] = type;

      if (type.equals("binary") || type.equals("char") 
          || type.equals("decimal") || type.equals("varchar")
          || type.equals("nchar") || type.equals("nvarchar")) {
          data[SchemaTableModel.SIZE] = Integer.toString(size);
      }else {
          data[SchemaTableModel.SIZE] = new String("");
      }

      if (type.equals("decimal")) {
          data[SchemaTableModel.SCALE] = Integer.toString(scale);
      } else {
          data[SchemaTableModel.SCALE] = new String("");
      }

      // Only 0, columnNoNulls in JDBC terms, gives false; columnNullable and columnNullableUnknown
      // both show as nullable.
      if (nullable == 0) {
          data[SchemaTableModel.NULLABLE] = new Boolean(false);
      } else {
          data[SchemaTableModel.NULLABLE] = new Boolean(true);
      }

      data[SchemaTableModel.PRIMARYKEY] = new Boolean(primaryKey);
      data[SchemaTableModel.DEFAULT] = default_value;
      data[SchemaTableModel.CONSTRAINT] = constraint;

      return data;

  }

  private void getViewInfo() {
      Statement stmt= null;
      ResultSet rs = null;

      try {
          stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

          // quotes in the names are doubled for the string literals
          String owner = view_owner.replace("'", "''");
          String name = view_name.replace("'", "''");
          String query = new StringBuffer().append(
                         "select VIEW_DEFINITION from SYSTEM.SYSVIEWDATA where VIEW_OWNER = '").append(owner)
                         .append("' and VIEW_NAME = '").append(name).append("'").toString();
          rs = stmt.executeQuery(query);

          // Only the first row is read; if none matches, view_def keeps its earlier value, empty
          // at first, and the editor shows that.
          if (rs.next()) {
              view_def = rs.getString(1);
          }
          rs.close();
          stmt.close();
          rs = null;
          stmt = null;

          Prop_SQL.setText(view_def);
      } catch (SQLException sqle) {
          // On failure the result set and statement are closed here, because the normal close
          // calls were skipped.
          DbaObject.close(rs);
          DbaObject.close(stmt);
          GuiUt.showSQLException(DbFrame.frame,null, sqle);
      }

  }

  private void getViewPermission() {
      Statement stmt= null;
      ResultSet rs = null;

      try {
          stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

          // Records whether the grants already include PUBLIC, so a default PUBLIC row is added
          // only when the query returned none.
          boolean includePublic = false;
          // quotes in the names are doubled for the string literals
          String owner = view_owner.replace("'", "''");
          String name = view_name.replace("'", "''");
          // Three parts are unioned: every user outer-joined to its grants on this view, every
          // group except PUBLIC in the same way, and PUBLIC's own grant read straight from
          // SYSAUTHTABLE. The third column tags each row USER or GROUP, and group rows report 0
          // for DBA and RESOURCE.
          String query = new StringBuffer().append(
                         "select USER_NAME, SEL_ALL, 'USER', DBA, RESOURCE from SYSAUTHUSER usr outer SYSAUTHTABLE au "
                         + "where usr.USER_NAME = au.GRANTEE and TABLE_OWNER = '").append(owner)
                         .append("' and TABLE_NAME = '").append(name).append("'")
                         .append(" union all ")
                         .append("select GROUP_NAME, SEL_ALL, 'GROUP', 0, 0 ")
                         .append("from SYSAUTHGROUP grp outer SYSAUTHTABLE au ")
                         .append("where grp.GROUP_NAME = au.GRANTEE ")
                         .append("and TABLE_OWNER = '").append(owner).append("' and TABLE_NAME = '")
                         .append(name).append("'")
                         .append(" and GROUP_NAME != 'PUBLIC'")
                         .append(" union all ")
                         .append("select GRANTEE, SEL_ALL, 'GROUP', 0, 0 ")
                         .append("from SYSAUTHTABLE au ")
                         .append("where TABLE_OWNER = '").append(owner).append("' and TABLE_NAME = '")
                         .append(name).append("'")
                         .append(" and GRANTEE = 'PUBLIC'").toString();
          rs = stmt.executeQuery(query);
          while (rs.next()) {
              String grantee = rs.getString(1);

              if (grantee.equals("PUBLIC")) {
                  includePublic = true;
              }

              short sel_all = rs.getShort(2);
              String type = rs.getString(3);

              short dba = rs.getShort(4);
              short resource = rs.getShort(5);

              // The select flag shown is 1 for a DBA user, 1 for a RESOURCE user who owns the
              // view, and SEL_ALL otherwise. Example: dba 0, resource 1 and a grantee equal to
              // view_owner give 1; the same values for another grantee give SEL_ALL.
              ViewPermissionRowInfo aRow = new ViewPermissionRowInfo(grantee,
                                               (dba == 1 ? (short) 1 : (resource == 1 && grantee.equals(view_owner) ? (short) 1 : sel_all)),  
                                               type, (dba == 1), (resource == 1));
              // Rows are appended to whatever the model holds, so callers clear it first.
              permissionTableModel.addValue(aRow);
          }
          rs.close();
          stmt.close();
          rs = null;
          stmt = null;

          // PUBLIC is listed even without a grant row, and then it has select right 0.
          if (!includePublic) {
              ViewPermissionRowInfo aRow = new ViewPermissionRowInfo("PUBLIC",
                                               (short) 0,
                                               "GROUP");
              permissionTableModel.addValue(aRow);
          }
      } catch (SQLException sqle) {
          DbaObject.close(rs);
          DbaObject.close(stmt);
          GuiUt.showSQLException(DbFrame.frame,null, sqle);
      }
  }

  public void getViewResultSchema() { 
      JdbcOdbcStatement dbmaker_stmt= null;
      JdbcOdbcResultSet dbmaker_rs = null;
      JdbcOdbcResultSetMetaData dbmaker_rsmd = null;

      try {
          // The casts assume the connection comes from the dbmaker.sql driver; a statement from
          // any other driver fails with ClassCastException.
          dbmaker_stmt = (JdbcOdbcStatement) DbFrame.conn_DatabaseConnection.
                                                      getDbConnection().createStatement();

          // double quotes in the names are doubled for the quoted identifiers
          dbmaker_rs = (JdbcOdbcResultSet) dbmaker_stmt.executeQuery(
                             new StringBuffer().append("Select * from \"").append(view_owner.replace("\"", "\"\""))
                             .append("\".\"").append(view_name.replace("\"", "\"\"")).append("\"").toString());
          dbmaker_rsmd = (JdbcOdbcResultSetMetaData) dbmaker_rs.getMetaData();

          int columnCount = dbmaker_rsmd.getColumnCount();

          String columnName = null;
          String columnTypeName = null;
          String ownerName = null;
          String tableName = null;

          int length = 0;
          int scale = 0;
          int nullable = ResultSetMetaData.columnNullable;
          int jdbcDisplaySize = 0;
          for (int i = 0; i < columnCount; i++) {

              columnName = GuiUt.rightTrim(dbmaker_rsmd.getColumnName(i + 1));
              jdbcDisplaySize = dbmaker_rsmd.getColumnDisplaySize(i + 1);
              columnTypeName = dbmaker_rsmd.getColumnTypeName(i + 1);
              length = dbmaker_rsmd.getPrecision(i + 1);

              // the precision is halved for binary, oid, nchar and nvarchar
              if (columnTypeName.equalsIgnoreCase("BINARY") || columnTypeName.equalsIgnoreCase("OID")
            		|| columnTypeName.equalsIgnoreCase("NCHAR") || columnTypeName.equalsIgnoreCase("NVARCHAR")) {            	  
            	  // Example: a reported precision of 20 becomes 10.
            	  length /=2;
              }
              
              scale = dbmaker_rsmd.getScale(i + 1);
              nullable = dbmaker_rsmd.isNullable(i + 1);
              ownerName = dbmaker_rsmd.getSchemaName(i + 1);
              tableName = dbmaker_rsmd.getTableName(i + 1);
              
              // Default, constraint and primary key are not read here, so those slots are empty
              // strings and false. Each call appends, so calling this method again duplicates
              // every column.
              schemaTableModel.addValue(new DBARowInfo(
                                                              getSchemeRowInfo(columnName,
                                                              columnTypeName,
                                                              length,
                                                              scale,
                                                              nullable,
                                                              "",
                                                              "",
                                                              false)));
          }
          dbmaker_rs.close();
          dbmaker_stmt.close();

      } catch (SQLException sqle) {
          DbaObject.close(dbmaker_rs);
          DbaObject.close(dbmaker_stmt);
          GuiUt.showSQLException(DbFrame.frame,null, sqle);
      }
  }

  private void jbInit() throws Exception {
      DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres,"view.info.properties");
      DbaPanel jPanel2 = new DbaPanel(DbFrame.helpres,"view.info.permission");
      viewDataPanel = new ViewDataPanel("view.info.browseveiwdata", this);
      
      JPanel jPanel8 = new JPanel();
      
      JLabel jLabel3 = new JLabel();
      JScrollPane jScrollPane2 = new JScrollPane();
      JToolBar jToolBar2 = new JToolBar();
      JScrollPane jScrollPane3 = new JScrollPane();
      JLabel jLabel1 = new JLabel();
     
      // add for get view column name, type info
      getViewResultSchema();
      
      // The permission model, its wrapper and the table must exist before setEditable and
      // getViewPermission run below, because both use them.
      permissionTableModel = new ViewPermissionTableModel(view_owner, view_name);
      absModel = new DalraViaAbstractTableModel(permissionTableModel);
      table = new JTable(absModel);
      // Column reordering is off, which keeps column 0 where the user-group renderer is installed
      // later.
      table.getTableHeader().setReorderingAllowed(false);
      
      setPreferredSize(new Dimension(300, 300));
      
      jPanel1.setLayout(new BorderLayout());
      jPanel8.setLayout(new BorderLayout());

      jLabel3.setText(res.getString("SQL_Script_a"));

      jPanel2.setLayout(new BorderLayout());
      jToolBar2.setFloatable(false);

      jLabel1.setText(res.getString("SQL_Script_b"));

      jPanel1.add(jPanel8, BorderLayout.CENTER);
      jPanel8.add(jScrollPane2, BorderLayout.CENTER);

      jPanel8.add(jLabel1, BorderLayout.NORTH);

      jScrollPane2.getViewport().add(Prop_SQL, null);

      jPanel2.add(jToolBar2, BorderLayout.NORTH);
      jToolBar2.add(Permission_Modify_Button, null);
      jToolBar2.add(Permission_Confirm_Button, null);
      jToolBar2.add(Permission_Cancel_Button, null);
      jPanel2.add(jScrollPane3, BorderLayout.CENTER);
      jScrollPane3.getViewport().add(table, null);
      
      // Tabs are added in this order, so Properties is 0, Permissions 1 and Browse data 2;
      // setEditable and this_stateChanged rely on those indices.
      add(jPanel1, res.getTitle("Properties"));
      add(jPanel2, res.getTitle("Permissions"));
      
      // add new view table data panel.
      add(viewDataPanel, res.getTitle("Browse_data"));
      
      // The pane starts read-only, which also sets the button states, before the definition and
      // grants are loaded.
      setEditable(false);
      getViewInfo();
      
      getViewPermission();
      setUpUserGroupRenderer(table,0);
      setUpBooleanRendererEditor(table);
      absModel.addMouseListenerToHeaderInTable(table);
      
      
      // The listener is registered after all tabs are added, so selection changes made while
      // building reach no handler.
      addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					this_stateChanged(e);
					
				}});
      
  }

  /**
   * Keeps the model's edit flag, the SQL editor and the buttons in step: Modify is enabled only
   * outside edit mode, and Confirm and Cancel only inside it. Gray text marks the table as
   * read-only.
   */
  private void setEditable(boolean editable) {
	//set data.
	  permissionTableModel.isEditable=editable;
	Prop_SQL.setEditable(editable);
	  
	//button
	Permission_Modify_Button.setEnabled(!editable);
	Permission_Confirm_Button.setEnabled(editable);
	Permission_Cancel_Button.setEnabled(editable);
	  
	//table view.
	table.setForeground(editable ? Color.black : Color.gray);
	
	// While editing, tab 1, the Permissions tab, is fixed through the parent pane; leaving edit
	// mode releases it.
	if (editable) {
		super.fixTabbedPanelAt(1);
	}
	else
	super.releaseTabbedPanel();
} 
  
  /**setUp boolean renderer editor
   * 
   * @param table
   */
  private void setUpBooleanRendererEditor(JTable table) {
      //Set boolean cell renderer and editor
      table.setDefaultEditor(booleanClass == null
                             ? (booleanClass = classForName("java.lang.Boolean"))
                             : booleanClass,
                             new BooleanEditor(table, table.getModel()));
      // booleanClass is resolved on first use and shared by all instances; Boolean columns get
      // this editor and a renderer built from the table's normal and selection backgrounds.
      table.setDefaultRenderer(booleanClass == null
                             ? (booleanClass = classForName("java.lang.Boolean"))
                             : booleanClass,
                             new BooleanRenderer(table.getBackground(), 
                             table.getSelectionBackground() ));
  }
  
  /**
   * Static cache of the Boolean class, filled lazily by setUpBooleanRendererEditor.
   */
  static Class booleanClass;

  //set up User renderer
  private void setUpUserGroupRenderer(JTable table, int index) {
      TableColumn column = null;
      Component comp = null;

      // Replaces the renderer of just the one column at index, looked up in view order.
      column = table.getColumnModel().getColumn(index);
      column.setCellRenderer(new UserGroupRenderer());
  }

	
	public void this_stateChanged(ChangeEvent e) {
		int index=this.getSelectedIndex();
		// A selected index of -1 means no tab is selected, so nothing is done.
		if(index<0||index>=this.getComponentCount()) return;
		// Selecting any tab other than Browse data closes the frame's shared tableRS result set.
		if(index!=2&&DbFrame.frame.tableRS!=null){
			DbaObject.close(DbFrame.frame.tableRS);
		}
	
		Component panel=this.getComponentAt(index);
		// The help menu and context help follow the selected tab only when it is a DbaPanel.
		if(panel instanceof DbaPanel){
			String helpid=((DbaPanel)panel).getHelpIDString();
			DbFrame.frame.setHelpMenuitem(helpid);
			CSH.setHelpIDString(this, helpid);
		}

		DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		switch(index){
			case 0: break;
			case 1: break;
			// Browse data is built on its first visit, detected by the panel having no children
			// yet, and the wait cursor covers that load.
			case 2: if(viewDataPanel.getComponentCount()==0) {viewDataPanel.initPanel();} break;
		}
		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}
}
