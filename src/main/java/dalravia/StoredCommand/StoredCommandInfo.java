/*
 * Shows one stored command in two tabs. Properties holds the module, owner and name in disabled
 * fields, the statement text from SYSTEM.SYSCMDINFO and an Execute button. Permission lists users
 * and groups with their execute rights. The constructor trims the identifiers, then jbInit builds
 * both tabs and loads them. Editing goes Modify, then Confirm or Cancel; a successful Confirm ends
 * by calling Cancel, which reloads the rows and locks the table. The JTable shows absModel, which
 * wraps model, so edits to model are announced through absModel.
 */
package dalravia.StoredCommand;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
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
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class StoredCommandInfo extends DbaTabbedPane
{
  //-------------------------------------------------------------------------
  private DbaButton     Cancel_Button           = new DbaButton(new Dimension(80,20), DbFrame.frame.res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "Cancel_Button_actionPerformed"));
  /**
   * Handlers are bound by method name strings, so each string must match a public method below.
   * DbFrame.frame must already exist, since these initializers run before the constructor body.
   */
  private DbaButton     Confirm_Button          = new DbaButton(new Dimension(80,20), DbFrame.frame.res.getString("Confirm"), 'N', DBAImageResource.getResource(getClass(), "/jdbaimages/confirm.gif"), new ReflectionAction(this, "Confirm_Button_actionPerformed"));

  private DbaButton     Modify_Button           = new DbaButton(new Dimension(80,20), DbFrame.frame.res.getString("Start_Modify"), 'M', DBAImageResource.getResource(getClass(), "/jdbaimages/start_modify.gif"), new ReflectionAction(this, "Modify_Button_actionPerformed"));

  private JEditorPane	  Source;

  

  private CommandPermissionTableModel model  = null;
  
  private DalraViaAbstractTableModel absModel = null;

  private JTable                     permission_table = null;

  private String modulename;
  private String owner;
  private String name;
  private int    num_parm;

  //-------------------------------------------------------------------------
  public StoredCommandInfo(String modulename, String owner, String name, int num_parm)
  {
    // Source is created before jbInit, which lays it out and fills it through
    // getStoredCommandInfo.
    Source          = new JEditorPane(  );

    // Trimming happens before jbInit because the trimmed values feed the text fields, the SQL
    // parameters and the quoted identifiers in Execute_Button_actionPerformed.
    this.modulename = GuiUt.rightTrim(modulename);
    this.owner      = GuiUt.rightTrim(owner);
    this.name       = GuiUt.rightTrim(name);
    this.num_parm   = num_parm;

    try
      {
	jbInit(  );
      }
    catch(Exception e)
      {
	e.printStackTrace(  );
      }
  }

  //------------------------------------------------------------------------
  public void Cancel_Button_actionPerformed(ActionEvent e)
  {
    // Used both for the Cancel button and at the end of a successful Confirm. Reloading from the
    // database drops any unsaved checkbox edits, and the event goes to absModel because the table
    // listens to it, not to model.
    this.setPermissionEditable(false);

    model.setEditable(false);

    getPermission(  );
    absModel.fireTableChanged(new TableModelEvent(absModel));

    // Pairs with fixTabbedPanelAt in Modify_Button_actionPerformed.
    releaseTabbedPanel(  );
  }

  //------------------------------------------------------------------------
  public void Confirm_Button_actionPerformed(ActionEvent e)
  {
    Vector v                  = model.getUpdatingPermission(modulename, owner, name);
    StringBuffer query_sb     = new StringBuffer(  );
    boolean result            = true;

    for (int i=0, size=v.size(  ); i<size; i++)
      query_sb.append((String)v.elementAt(i)).append(";\n");

    // With no pending changes nothing is run and result stays true, so the code still falls
    // through to the reload below.
    if (query_sb.length(  ) > 0)
      result = DatabaseConnection.executeMultiSQL(query_sb.toString(  ));

    // On failure the table stays in edit mode, so the user can correct the changes or press
    // Cancel.
    if (!result)
      return;

    // The ActionEvent is not used by Cancel_Button_actionPerformed, so null is passed.
    Cancel_Button_actionPerformed(null);
  }


  //-------------------------------------------------------------------------
  public void Execute_Button_actionPerformed(ActionEvent e)
  {
  	StringBuffer query_sb = new StringBuffer("EXEC COMMAND \"");
	
    // An empty owner leaves the name unqualified. Owner "O1", name "C1" and three parameters give
    // EXEC COMMAND "O1"."C1" (?,?,?). An empty owner with zero parameters gives EXEC COMMAND "C1"
    // with a trailing space.
    if (owner.length(  ) > 0)
      query_sb.append(owner).append("\".\"");

    query_sb.append(name).append("\" ");

    // one "?" placeholder per command parameter
    if (num_parm > 0)
    {
      query_sb.append("(?");
      for (int i=1; i<num_parm;  i++)
	query_sb.append(",?");

      query_sb.append(")");
    }
	  // The parameter count is passed along with the text so it matches the number of placeholders
	  // built above.
	  ExecuteCommand es = new ExecuteCommand(query_sb.toString(),num_parm);
	  es.execute();
	  
  }

  //------------------------------------------------------------------------
  public void Modify_Button_actionPerformed(ActionEvent e)
  {
    // Pins the tab that is showing while editing; Cancel_Button_actionPerformed releases it with
    // releaseTabbedPanel.
    fixTabbedPanelAt(getSelectedIndex(  ));

    setPermissionEditable(true);

    model.setEditable(true);
    absModel.fireTableChanged(new TableModelEvent(absModel));

    this.revalidate(  );
    this.repaint(  );
  }

  //----------------------------------------------------------------------
  static Class booleanClass;
  static Class classForName(String className)
  {
    try
      {
	return Class.forName(className);
      }
    catch (ClassNotFoundException cnfe)
      {
	// Turns the checked exception into an unchecked Error, so the conditional expressions that
	// call this need no try block.
	throw new NoClassDefFoundError(cnfe.getMessage());
      }
  }

  //------------------------------------------------------------------------
  // Private methods
  //------------------------------------------------------------------------

  //-------------------------------------------------------------------------  
  private void getPermission(  )
  {
    // Old rows are cleared first, so a reload after Cancel or Confirm doesn't repeat rows.
    model.removeAll(  );
    
    PreparedStatement  stmt = null;
    ResultSet  rs   = null;

    try
    {
      boolean includePublic = false;
      // Each union part returns the same five columns: name, kind, grantee, DBA flag and RESOURCE
      // flag. Groups get 0 for both flags. The second part leaves out PUBLIC; the third part
      // returns PUBLIC only when a grant row exists for it.
      String query = (new StringBuffer(  ))
	  .append("select USER_NAME, 'USER', au.GRANTEE, DBA, RESOURCE ")
	  .append("from SYSAUTHUSER usr outer SYSAUTHEXE au ")
	  .append("where usr.USER_NAME = au.GRANTEE ")
	  .append("and OBJNAME = ? ")
	  .append("union all ")
	  .append("select GROUP_NAME, 'GROUP', au.GRANTEE, 0, 0 ")
	  .append("from SYSAUTHGROUP grp outer SYSAUTHEXE au ")
	  .append("where grp.GROUP_NAME = au.GRANTEE ")
	  .append("and OBJNAME = ? ")
	  .append("and GROUP_NAME != 'PUBLIC' ")
	  .append("union all ")
	  .append("select 'PUBLIC', 'GROUP', GRANTEE, 0, 0 ")
	  .append("from SYSAUTHEXE au ")
	  .append("where GRANTEE = 'PUBLIC' ")
	  .append("and OBJNAME = ? ")
	  .toString(  );

      stmt   = DbFrame.conn_DatabaseConnection.getDbConnection(  ).prepareStatement(query);
      // All three parts filter on the same command name, so the same value fills each placeholder.
      stmt.setString(1, name);
      stmt.setString(2, name);
      stmt.setString(3, name);


      boolean       execute
	  ,dba;
      String        user
	  ,grantee
    	  ,authority_type;
      short resource;

      CommandPermissionRowInfo one_row = null;

      
      rs = stmt.executeQuery(  );

      while (rs.next(  ))
      {
	  user           = GuiUt.rightTrim(rs.getString(1));
	  // Column 3 is read just before wasNull, because wasNull reports only the most recently read
	  // column.
	  grantee        = rs.getString(3);

	  // a null grantee means no execute grant exists
	  if (rs.wasNull(  ))
	      execute        = false;
	  else
	      execute        = true;

	  authority_type = GuiUt.rightTrim(rs.getString(2));
          // Only a stored value of 1 counts as true for DBA and RESOURCE.
          dba            = (rs.getShort(4) == 1);
          resource       = rs.getShort(5);

	  if (user.equals("PUBLIC"))
	      includePublic = true;

	  // The execute cell is set for a DBA, for the owner with RESOURCE, or for a matching grant.
	  // User "U1" who owns the command, with DBA 0, RESOURCE 1 and no grant, gets execute true,
	  // dba false and resource true.
	  one_row = new CommandPermissionRowInfo(user, authority_type, (dba || ((resource==1) && (user.equals(owner))) || execute), dba, (resource == 1));

	  model.addValue(one_row);

      }
      rs.close(  );
      stmt.close(  );

      // the PUBLIC group is always listed
      if (!includePublic)
      {
	  // All flags are false, so PUBLIC shows with no execute right.
	  one_row = new CommandPermissionRowInfo("PUBLIC", "GROUP", false, false, false);
	  model.addValue(one_row);

      }   	
    }
    catch (SQLException sqle)
    {
	// Rows read before the failure stay in the model; the error is then shown over the main frame.
	DbaObject.close(rs);
	DbaObject.close(stmt);
	GuiUt.showSQLException(DbFrame.frame, null, sqle);
    }
  }
  //-------------------------------------------------------------------------  
  private void getStoredCommandInfo(  )
  {
    PreparedStatement   stmt = null;
    ResultSet   rs   = null;

    try
    {
      String query = (new StringBuffer(  ))
	.append("select STATEMENT from SYSTEM.SYSCMDINFO ")
	.append("where MODULENAME = ? ")
	.append("and CMDOWNER = ? ")
	.append("and CMDNAME = ?")
	.toString(  );

      stmt = DbFrame.conn_DatabaseConnection.getDbConnection(  ).prepareStatement(query);
      stmt.setString(1, modulename);
      stmt.setString(2, owner);
      stmt.setString(3, name);

      rs   = stmt.executeQuery(  );
      String source = null;

      // If several rows match, the last one wins. If none match, Source keeps its earlier text.
      while (rs.next(  ))
	source = rs.getString(1);
      
      rs.close(  );
      stmt.close(  );

      
      rs   = null;
      stmt = null;
   
      if (source != null)
	  Source.setText(source);
    }
    catch (SQLException sqle)
    {
	DbaObject.close(rs); 
	DbaObject.close(stmt);
	GuiUt.showSQLException(DbFrame.frame, null, sqle);
    }
  }
  
  //-------------------------------------------------------------------------
  private void jbInit( ) throws Exception
  {
    DbaPanel   jPanel1        = new DbaPanel(DbFrame.helpres, "storedcommand.info.properties");
    DbaPanel   jPanel4        = new DbaPanel(DbFrame.helpres, "storedcommand.info.permission");
    JScrollPane jScrollPane1  = new JScrollPane(  );
    JScrollPane jScrollPane2  = new JScrollPane(  );
    JPanel     jPanel2        = new JPanel(  );
    JPanel     jPanel3        = new JPanel(  );
    JLabel     jLabel1        = new JLabel(  );
    JLabel     jLabel2        = new JLabel(  );
    JLabel     jLabel3        = new JLabel(  );
    JTextField Command_Name   = new JTextField(  );
    JTextField Owner_Name     = new JTextField(  );
    JTextField Module_Name    = new JTextField(  );
    JPanel     jPanel5        = new JPanel(new FlowLayout(FlowLayout.LEFT));

    // The table is built on the wrapper absModel, not on model directly. Model changes must
    // therefore be signalled through absModel.fireTableChanged.
    model                     = new CommandPermissionTableModel(owner);
    absModel                  = new DalraViaAbstractTableModel(model);
    permission_table          = new JTable(absModel);
    permission_table.getTableHeader(  ).setReorderingAllowed(false);

    jPanel1.setLayout(new BorderLayout(5,5));
    jPanel1.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
    jScrollPane1.setBorder(BorderFactory.createEtchedBorder(  ));

    jPanel2.setLayout(new XYLayout(  )); 

    jLabel1.setText(DbFrame.frame.res.getString("Module_Name"));
    jLabel2.setText(DbFrame.frame.res.getString("Schema_Name_Big_x"));
    jLabel3.setText(DbFrame.frame.res.getString("Command_Name"));

    jPanel3.setLayout(new BorderLayout(5,5));
    jPanel3.setBorder(BorderFactory.createCompoundBorder(
	new TitledBorder(
	    BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)), 
	        DbFrame.frame.res.getString("Statement")),
		BorderFactory.createEmptyBorder(5,5,5,5)));

    Module_Name.setText(modulename);
    Owner_Name.setText(owner);
    Command_Name.setText(name);

    Module_Name.setEnabled(false);
    Owner_Name.setEnabled(false);
    Command_Name.setEnabled(false);

    jPanel4.setLayout(new BorderLayout(5,5));
    jPanel4.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

    Source.setEditable(false);

    // Fields start at x 195 and are 190 wide, so 195 + 190 = 385. The lowest row starts at y 85
    // and is 23 high, so 85 + 23 = 108, which fits the 110 height.
    jPanel2.setPreferredSize(new Dimension(385, 110));
    DbaButton   Execute_Button = new DbaButton(new Dimension(80,20), DbFrame.frame.res.getString("Execute"), 'E', DBAImageResource.getResource(getClass(), "/jdbaimages/execute.gif"), new ReflectionAction(this, "Execute_Button_actionPerformed"));

    add(jPanel1, DbFrame.frame.res.getTitle("Properties"));

    jPanel1.add(jPanel2, BorderLayout.NORTH);

    // Rows sit 28 pixels apart (29, 57, 85), with labels in the left column and the disabled
    // fields on the right. The Execute button is at the top.
    jPanel2.add(Command_Name,  new XYConstraints(195, 85, 190, -1));
    jPanel2.add(jLabel1,      new XYConstraints(0, 29, 190, 23));
    jPanel2.add(Module_Name,  new XYConstraints(195, 29, 190, -1));
    jPanel2.add(Owner_Name,  new XYConstraints(195, 57, 190, -1));
    jPanel2.add(jLabel2, new XYConstraints(0, 57, 190, 23));
    jPanel2.add(jLabel3, new XYConstraints(0, 85, 190, 23));
    jPanel2.add(Execute_Button, new XYConstraints(1, 3, 93, 20));	
   
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jScrollPane1,  BorderLayout.CENTER);

    add(jPanel4,                DbFrame.frame.res.getTitle("Permission"));
    jPanel4.add(jPanel5, BorderLayout.NORTH);
    jPanel5.add(Modify_Button, null);
    jPanel5.add(Confirm_Button, null);
    jPanel5.add(Cancel_Button, null);
    jPanel4.add(jScrollPane2, BorderLayout.CENTER);
    jScrollPane2.getViewport(  ).add(permission_table, null);

    jScrollPane1.getViewport(  ).add(Source, null);

    // Renderers and editors are set before the data loads. Column 0 holds the user or group name.
    setUpUserGroupRenderer(permission_table, 0);
    setUpBooleanRendererEditor(permission_table);
    
    getStoredCommandInfo(  );                   
    getPermission(  );
    // Starts out locked: Modify is enabled, Confirm and Cancel are disabled.
    setPermissionEditable(false);
    absModel.addMouseListenerToHeaderInTable(permission_table);
  }

  //------------------------------------------------------------------------
  private void setPermissionEditable(boolean editable)
  {
    // Modify is enabled exactly when Confirm and Cancel are not, so no edit can begin twice or be
    // confirmed before it begins.
    if (editable)
    {
      Modify_Button.setEnabled(false);
      Confirm_Button.setEnabled(true);
      Cancel_Button.setEnabled(true);
    }
    else
    {
      Modify_Button.setEnabled(true);
      Confirm_Button.setEnabled(false);
      Cancel_Button.setEnabled(false);
    }
  }

  //-------------------------------------------------------------------------
  private void setUpBooleanRendererEditor(JTable table)
  {
    // Registering by class means JTable uses this editor for every column whose model class is
    // Boolean. The first call fills booleanClass, and the renderer call below reuses it.
    table.setDefaultEditor((booleanClass == null) ? 
			    (booleanClass = classForName("java.lang.Boolean")) : booleanClass, 
			    new BooleanEditor(table, table.getModel(  )));

    table.setDefaultRenderer((booleanClass == null) ?
			    (booleanClass = classForName("java.lang.Boolean")) : booleanClass,
			    new BooleanRenderer());
  }

  //------------------------------------------------------------------------
  private void setUpUserGroupRenderer(JTable table, int index)
  {
    // The index is a view column index in the table's column model.
    TableColumn column = table.getColumnModel(  ).getColumn(index);
    column.setCellRenderer(new UserGroupRenderer(  ));
  }
}
