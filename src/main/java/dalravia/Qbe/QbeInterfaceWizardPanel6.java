/*
 * The final step of a query-by-example wizard. It assembles a SELECT statement from the selections
 * held by the parent QbeContainerDlg: the static selected_columns, plus selected_tables, wheres,
 * group_by_columns, having and order_by_columns. The statement is shown in an editable SQL pane.
 * jbInit lays out the panel and ends by calling buildSQL, so the parent dialog's selections must
 * be complete before construction. The pane's current text, including any manual edits, is what
 * the buttons execute for a preview, save to a file or hand to CreateAsDlg. Previous undoes the
 * column option change made by buildSQL and returns to the earlier panel.
 */
package dalravia.Qbe;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.Table.SchemaTableModel;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DbaTableModel;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaFileChooser;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import dbmaker.sql.JdbcOdbcResultSet;
import dbmaker.sql.JdbcOdbcResultSetMetaData;
import dbmaker.sql.JdbcOdbcStatement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Step6 : View the built SQL statement
 */

public class QbeInterfaceWizardPanel6 extends AbstractWizardPanel {
  /**
   * Resource bundle for this wizard's labels, descriptions and button captions, loaded for the
   * current LocaleManager locale.
   */
  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  String title = res.getString("Create_Qbe_Wizard_Step6_title");
  QbeContainerDlg parentDlg = null;
  AbstractWizardPanel next = null;
  AbstractWizardPanel previous = null;
  /**
   * Navigation-bar buttons share a fixed 130x20 size; the four action buttons take their size from
   * the GridLayout they sit in.
   */
  DbaButton cancel_Button = new DbaButton(new Dimension(130, 20));
  DbaButton previous_Button = new DbaButton(new Dimension(130, 20));
  HelpButton help_Button = new HelpButton(new Dimension(130, 20));
  SQLTextPane jEditorPane1 = new SQLTextPane();
  DbaButton preview_result_Button = new DbaButton();
  DbaButton create_stored_command_Button = new DbaButton();
  DbaButton create_view_Button = new DbaButton();
  DbaButton save2file_Button = new DbaButton();
  /**
   * Headers for the preview schema table; the eight entries match the eight-slot rows built by
   * getSchemeRowInfo.
   */
  private String[]         SchemaColumnNames =
  new String[]{"Name", "Type", "Precision", "Scale", "Nullable", "Primary_Key",
              "Default_Value", "Constraint"};

  /**
   * Replaced with a fresh model on each getQbeResultSchema call and passed to PreviewQbeResultDlg.
   */
  DbaTableModel schemaModel = null;

  /**
   * parentDlg is assigned before jbInit because jbInit reads parentDlg.order_by_columns and
   * buildSQL reads the rest of its selections. Exceptions are only printed, so a failure can leave
   * a partly built panel.
   */
  public QbeInterfaceWizardPanel6(QbeContainerDlg dlg, AbstractWizardPanel previous) {
    super();
    try {
      parentDlg = dlg;
      this.previous = previous;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Rebuilds the statement from scratch on each call and replaces the pane text. Each clause is
   * gathered in tmpStr with a trailing ", " (or " " for conditions), then appended to qbeStr.
   */
  public void buildSQL()
  {
   // Entering this step sets option PROJECT on every selected column, and Previous sets it back
   // to NORMAL.
   // Keep the two loops paired so the columns are in the same state whenever this step is rebuilt.
   int lenn = QbeContainerDlg.selected_columns.length;
   ColumnInfo ci0 = null;
   int i=0;
   for (i=0;i<lenn;i++)
   {
		ci0 = ((ColumnInfo)QbeContainerDlg.selected_columns[i]);
		ci0.setOptions(ColumnInfo.PROJECT);
   }

   jEditorPane1.setText("");
   // The statement is built in the fixed order: select list, from, where, group by, having, order
   // by.
   String qbeStr = "Select ";
   String tmpStr = "";
   if(parentDlg.isDistinct)
        qbeStr += "distinct ";
   // The star comes before the listed columns, so the select list becomes "*, " followed by the
   // chosen columns rather than the star alone.
   if(parentDlg.star_char)
        qbeStr += "*, ";

   int size = QbeContainerDlg.selected_columns.length;
   ColumnInfo ci = null;
   for(i=0;i<size;i++)
   {
	   ci = (ColumnInfo)QbeContainerDlg.selected_columns[i];
     // When project_oa has elements, they are concatenated with no separator and used in place of
     // the column's own text. This carries an expression built in an earlier step. Otherwise
     // ci.toString() is used. An alias, when present, is appended with " as ".
     if(ci.isHaveColumnAliasName())
     {
       if(ci.project_oa!=null && ci.project_oa.length>0){
          int len = ci.project_oa.length;
          String content = "";
          Object obj=null;
          for(int j=0;j<len;j++){
            obj = ci.project_oa[j];
           if(obj instanceof ProjectColumnObject){
             content += ((ProjectColumnObject)obj).toString();
           }else{
             content += obj.toString();
           }
          }
          tmpStr += content + " as " + GuiUt.getIDString(ci.getAliasName()) + ", ";
         }else{
          tmpStr += ci.toString() + " as " + GuiUt.getIDString(ci.getAliasName()) + ", ";
         }
     }else
     {
         if(ci.project_oa!=null && ci.project_oa.length>0){
          int len = ci.project_oa.length;
          String content = "";
          Object obj=null;
          for(int j=0;j<len;j++){
            obj = ci.project_oa[j];
           if(obj instanceof ProjectColumnObject){
             content += ((ProjectColumnObject)obj).toString();
           }else{
             content += obj.toString();
           }
          }
          tmpStr += content + ", ";
         }else{
          tmpStr += ci.toString() + ", ";
         }
     }

   }
   // Cuts the final ", ", e.g. "a.id, a.name, " becomes "a.id, a.name". This needs at least one
   // selected column, because on an empty tmpStr substring(0, -2) throws
   // StringIndexOutOfBoundsException.
   tmpStr = tmpStr.substring(0, tmpStr.length()-2);
   tmpStr += " from ";
   qbeStr += tmpStr;
   tmpStr = "";
   size = parentDlg.selected_tables.size();
   TableInfo ti = null;
   for(i=0;i<size;i++)
   {
     ti = (TableInfo)parentDlg.selected_tables.elementAt(i);
     // The schema prefix is left out when isEqualLoginName is true. An alias follows the table
     // after a single space, giving forms like schema.table alias or table alias.
     if(ti.isHaveTableAliasName())
     {
      if(ti.isEqualLoginName()){
          tmpStr += GuiUt.getIDString(ti.getTableName()) + " " + GuiUt.getIDString(ti.getTableAliasName()) + ", ";
      } else {
          tmpStr += GuiUt.getIDString(ti.getSchemaName()) + "." + GuiUt.getIDString(ti.getTableName()) + " " + GuiUt.getIDString(ti.getTableAliasName()) + ", ";
      }

     }else
     {
      if(ti.isEqualLoginName()){
         tmpStr += GuiUt.getIDString(ti.getTableName()) + ", ";
      } else {
         tmpStr += GuiUt.getIDString(ti.getSchemaName()) + "." + GuiUt.getIDString(ti.getTableName()) + ", ";
      }
     }

   }
   // The same trailing-separator cut as the column list, so at least one selected table is
   // required.
   tmpStr = tmpStr.substring(0, tmpStr.length()-2);
   qbeStr += tmpStr;
   tmpStr = "";
   // where
   size = parentDlg.wheres.length;
   if(size > 0)
   {
       qbeStr += " where ";

       Object obj = null;
       for(i=0;i<size;i++)
       {
		obj = parentDlg.wheres[i];
		if(obj instanceof ConditionInfoObject){
          tmpStr += ((ConditionInfoObject)obj).getWhereClause();
		}else{
          tmpStr += obj.toString();
		}
        tmpStr += " ";
       }
       qbeStr += tmpStr;
       tmpStr = "";
   }
   //group by
   size = parentDlg.group_by_columns.length;
     // Grouping uses table alias plus column name, not the projection text or the column alias of
     // the select list.
     if(size > 0)
     {
         qbeStr += " group by ";
         for(i=0;i<size;i++)
         {
             ci = (ColumnInfo)parentDlg.group_by_columns[i];
             tmpStr += GuiUt.getIDString(ci.getTableInfo().getTableAliasName()) + "." +
                       GuiUt.getIDString(ci.getColumnName()) + ", ";
         }
         tmpStr = tmpStr.substring(0, tmpStr.length()-2);
         qbeStr += tmpStr;
         tmpStr = "";

         //having
         int size1 = parentDlg.having.length;

         // The having clause is emitted only inside the group-by branch, so having entries are
         // dropped when no group-by columns exist.
         if(size1 > 0)
         {
             qbeStr += " having ";
             Object objj = null;
             for(i=0;i<size1;i++)
             {
				 objj = parentDlg.having[i];

				 if(objj instanceof ConditionInfoObject){
					tmpStr += ((ConditionInfoObject)objj).getWhereClause();
				 }else{
				  tmpStr += objj.toString();
				 }

				 tmpStr += " ";
             }
             qbeStr += tmpStr;
             tmpStr = "";
         }

     }

     //order by
     size = parentDlg.order_by_columns.length;
     // Ordering uses table alias plus column name, just as grouping does.
     if(size > 0)
     {
         qbeStr += " order by ";
         for(i=0;i<size;i++)
         {
             ci = (ColumnInfo)parentDlg.order_by_columns[i];
             tmpStr += GuiUt.getIDString(ci.getTableInfo().getTableAliasName()) + "." +
                       GuiUt.getIDString(ci.getColumnName()) + ", ";

         }
         tmpStr = tmpStr.substring(0, tmpStr.length()-2);
         qbeStr += tmpStr;

     }

     // The pane is written once with the finished statement, after being cleared at the start of
     // the method.
     jEditorPane1.setText(qbeStr);
  }

  /** Function call when "Cancel" buttons is pressed. */
  public void cancel_Button_actionPerformed(ActionEvent e) {
    parentDlg.dispose();
  }

  /** Function call when "Create as stored command" buttons is pressed. */
  public void create_stored_command_Button_actionPerformed(ActionEvent e) {
    // Passes the trimmed pane text, so hand edits are what get created. The command tree is
    // refreshed once show() returns.
    CreateAsDlg            dlg = new CreateAsDlg(DbFrame.frame, 1, jEditorPane1.getText().trim());
      if (dlg == null)
        return;
      GuiUt.setCenterLocation(this, dlg);
      dlg.show();
      dlg = null;
	  dalravia.DbFrame.frame.treePanel.refreshCommandTree();
  }

  /** Function call when "Create as view" buttons is pressed. */
  public void create_view_Button_actionPerformed(ActionEvent e) {
    // Same flow as the stored-command handler, but it refreshes the view tree afterwards.
    CreateAsDlg            dlg = new CreateAsDlg(DbFrame.frame, 0, jEditorPane1.getText().trim());
      if (dlg == null)
        return;
      GuiUt.setCenterLocation(this, dlg);
      dlg.show();
      dlg = null;
	  dalravia.DbFrame.frame.treePanel.refreshViewTree();
  }
  /**
   * Fully executes the current pane text on a new Statement from the shared DbFrame connection,
   * then reads only the metadata. Each result column becomes one row in a new schemaModel. Returns
   * false after showing the error dialog when an SQLException occurs, and true otherwise.
   */
  public boolean getQbeResultSchema() {
     schemaModel = new SchemaTableModel(SchemaColumnNames);

     JdbcOdbcStatement      dbmaker_stmt = null;
     JdbcOdbcResultSet      dbmaker_rs = null;
     JdbcOdbcResultSetMetaData dbmaker_rsmd = null;
     boolean                b=true;

     try {
       dbmaker_stmt = (JdbcOdbcStatement) DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
       dbmaker_rs = (JdbcOdbcResultSet) dbmaker_stmt.executeQuery(jEditorPane1.getText().trim());
       dbmaker_rsmd = (JdbcOdbcResultSetMetaData) dbmaker_rs.getMetaData();

       int               i, columnCount = dbmaker_rsmd.getColumnCount();
       String            columnName=null, columnTypeName=null,ownerName=null,tableName=null;
       int	             length=0, scale = 0;
       int               nullable = ResultSetMetaData.columnNullable;
       int   jdbcDisplaySize = 0;
       // JDBC metadata columns are 1-based, hence i + 1 for each zero-based loop index.
       for (i = 0; i < columnCount; i++) {
         columnName = GuiUt.rightTrim(dbmaker_rsmd.getColumnName(i + 1));
         jdbcDisplaySize = dbmaker_rsmd.getColumnDisplaySize(i + 1);
         columnTypeName = dbmaker_rsmd.getColumnTypeName(i + 1);
         length = dbmaker_rsmd.getPrecision(i+1);

		 // For these four type names the reported precision is halved with integer division before
		 // display, e.g. 20 becomes 10 and 7 becomes 3.
		 if( columnTypeName.equalsIgnoreCase("BINARY") || columnTypeName.equalsIgnoreCase("OID") ||
			 columnTypeName.equalsIgnoreCase("NCHAR") || columnTypeName.equalsIgnoreCase("NVARCHAR"))
		  length = length/2;

         scale  = dbmaker_rsmd.getScale(i+1);
         nullable = dbmaker_rsmd.isNullable(i + 1);
         ownerName = dbmaker_rsmd.getSchemaName(i+1);
         tableName = dbmaker_rsmd.getTableName(i+1);

         // A query result carries no default value, constraint or primary key, so those slots get
         // "", "" and false.
         schemaModel.addValue(new DBARowInfo(getSchemeRowInfo(columnName, columnTypeName, length, scale, nullable, "", "",false)));
       }
       // Resources are closed here on success; the catch block closes them through DbaObject.close
       // when the query or metadata read fails.
       dbmaker_rs.close();
       dbmaker_stmt.close();
     }
     catch (SQLException sqle) {
		DbaObject.close(dbmaker_rs);
		DbaObject.close(dbmaker_stmt);
       GuiUt.showSQLException(DbFrame.frame, null, sqle);
       b=false;
     }
     return b;
   }

   /**
    * Builds one schema row, indexed by the SchemaTableModel constants. The type name is
    * lower-cased before the checks below, so matching ignores case.
    */
   private Object[] getSchemeRowInfo(String name, String orig_type, int size, int scale, int nullable, String default_value, String constraint,boolean primaryKey) {
     String    type = orig_type.toLowerCase();
     Object    data[] = new Object[8];

     data[SchemaTableModel.NAME] = name;
     data[SchemaTableModel.TYPE] = type;

       // Size is shown only for the length-bearing types listed here; all other types get an empty
       // string.
       if (type.equals("binary") || type.equals("char") || type.equals("decimal") || type.equals("varchar") || type.equals("nchar")||type.equals("nvarchar"))
         data[SchemaTableModel.SIZE] = Integer.toString(size);

       else
         data[SchemaTableModel.SIZE] = new String("");

   // Scale is shown for decimal only.
   if (type.equals("decimal"))
         data[SchemaTableModel.SCALE] = Integer.toString(scale);
       else
         data[SchemaTableModel.SCALE] = new String("");

       // Only columnNoNulls maps to false, so columnNullableUnknown is shown as nullable.
       if (nullable == ResultSetMetaData.columnNoNulls)
         data[SchemaTableModel.NULLABLE] = new Boolean(false);
       else
         data[SchemaTableModel.NULLABLE] = new Boolean(true);

       data[SchemaTableModel.PRIMARYKEY] = new Boolean(primaryKey);

     data[SchemaTableModel.DEFAULT] = default_value;

       data[SchemaTableModel.CONSTRAINT] = constraint;

     return data;
   }

  public String getTitle() {
    return title;
  }

  /**
   * Runs on each key release so the buttons follow manual edits. Preview, save and stored command
   * need non-empty trimmed text. Create as view also needs the text to lack "order by".
   */
  void jEditorPane1_keyReleased(KeyEvent e)
  {
   int len = jEditorPane1.getText().trim().length();
   preview_result_Button.setEnabled(len>0);
   save2file_Button.setEnabled(len>0);
   create_stored_command_Button.setEnabled(len>0);
   if(len>0)
   {
		String  text = jEditorPane1.getText().trim();
		text = text.toLowerCase();
		// The check is a plain lower-case substring search, so "order by" anywhere in the text,
		// even inside a quoted literal, disables the view button.
		if(text.indexOf("order by")<0)
			create_view_Button.setEnabled(true);
		else
			create_view_Button.setEnabled(false);
   }
   else
	create_view_Button.setEnabled(false);

  }

  /**
   * Absolute XYLayout positions on a 640x480 area: the image and description text on the left, and
   * the SQL pane with the four-button grid on the right. The navigation bar sits along the bottom.
   */
  void jbInit() throws Exception {
    setBorder(null);
    setLayout(new BorderLayout());

    JPanel           centerPanel = new JPanel(new XYLayout());
    JPanel           jPanel1 = new JPanel(new XYLayout(640, 32));
    JPanel           jPanel2 = new JPanel(new XYLayout());
    JPanel           buttonPanel = new JPanel(new GridLayout(4,1,0,0));
    buttonPanel.setBorder(BorderFactory.createEtchedBorder());
    buttonPanel.add(save2file_Button);
    buttonPanel.add(preview_result_Button);
    buttonPanel.add(create_stored_command_Button);
    buttonPanel.add(create_view_Button);

    JScrollPane      jScrollPane1 = new JScrollPane();
    WizardTextPane     jTextPane1  = new WizardTextPane(18, 12, new String( res.getString("Create_Qbe_Wizard_Step6_Decription1")));
    JScrollPane      jScrollPane2 = new JScrollPane();

    jScrollPane1.setBorder(null);
    jScrollPane2.getViewport().add(jEditorPane1, null);
    jScrollPane1.getViewport().add(jTextPane1, null);

    centerPanel.setLayout(new XYLayout(640, 480));
      centerPanel.add(jPanel2, new XYConstraints(250, 0, 390, 440));
      centerPanel.add(new JLabel(DBAImageResource.getResource(this.getClass(), "/jdbaimages/qbe/qbewizard-2.gif")),  new XYConstraints(0, 0, 250, 150));
    centerPanel.add(jScrollPane1,  new XYConstraints(0, 150, 250, 290));
    jPanel2.add(jScrollPane2, new XYConstraints(12, 33, 363, 260));
    jPanel2.add(buttonPanel,  new XYConstraints(12, 299, 363, 112));
      jPanel2.add(new JLabel(res.getString("View_the_Qbe_building_SQL")),     new XYConstraints(12, 12, -1, -1));
    setLayout(new BorderLayout());

    // Hooks the help button to the "qbe.wizard" help topic.
    DbFrame.frame.enableDialogHelp(this, help_Button, "qbe.wizard", null);

    // Handlers are bound by method name string, so renaming any *_actionPerformed method also
    // requires changing its string here.
    previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
    cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
    preview_result_Button.addActionListener(new ReflectionAction(this, "preview_result_Button_actionPerformed"));
    create_stored_command_Button.addActionListener(new ReflectionAction(this, "create_stored_command_Button_actionPerformed"));
    create_view_Button.addActionListener(new ReflectionAction(this, "create_view_Button_actionPerformed"));
    save2file_Button.addActionListener(new ReflectionAction(this, "save2file_Button_actionPerformed"));
    // Only key releases update the button states; setText calls from buildSQL do not trigger this
    // listener.
    jEditorPane1.addKeyListener(new KeyAdapter(){
	 					public void keyReleased(KeyEvent e){
          						jEditorPane1_keyReleased(e);
          				}
          			});

    cancel_Button.setMnemonic('C');
    cancel_Button.setText(res.getString("Close"));
    previous_Button.setMnemonic('P');
    previous_Button.setText(res.getString("_Previous"));
    preview_result_Button.setMnemonic('R');
    preview_result_Button.setText(res.getString("Preview"));
    create_stored_command_Button.setMnemonic('S');
    create_stored_command_Button.setText(res.getString("Create_as_stored_command"));
    create_view_Button.setMnemonic('V');
    create_view_Button.setText(res.getString("Create_as_view"));
    save2file_Button.setMnemonic('A');
    save2file_Button.setText(res.getString("Save"));

    previous_Button.setIcon(DBAImageResource.getResource(this.getClass(),  "/jdbaimages/previous.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),  "/jdbaimages/cancelwizard.gif"));
    help_Button.setIcon(DBAImageResource.getResource(this.getClass(),    "/jdbaimages/help.gif"));
    preview_result_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/execute.gif"));
    create_stored_command_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/stored_command.gif"));
    create_view_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/view.gif"));
    save2file_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/save.gif"));

    add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(cancel_Button,  new XYConstraints(348, 6, -1, -1));
    jPanel1.add(previous_Button, new XYConstraints(192, 6, -1, -1));
    jPanel1.add(help_Button,  new XYConstraints(488, 6, -1, -1));

    add(centerPanel, BorderLayout.CENTER);

	 // Applies the same rule as the "order by" check in jEditorPane1_keyReleased to the initial
	 // state. All other buttons start enabled.
	 if(parentDlg.order_by_columns.length>0)
    	create_view_Button.setEnabled(false);

    // Called last so the pane exists and the button states are set before the statement is
    // generated from the parent's selections.
    buildSQL();
  }

  /** Function call when "Preview" buttons is pressed. */
  public void preview_result_Button_actionPerformed(ActionEvent e) {
	// The statement runs once here to collect its schema, and the preview dialog gets the same
	// text together with the freshly filled schemaModel. No dialog opens if that first run fails.
	if(getQbeResultSchema())
    {
     PreviewQbeResultDlg            dlg = new PreviewQbeResultDlg(DbFrame.frame,  jEditorPane1.getText().trim(), schemaModel);
       if (dlg == null)
         return;
       GuiUt.setCenterLocation(this, dlg);
       dlg.show();
       dlg = null;
    }
  }

  /** Function call when "Previous" buttons is pressed. */
  public void previous_Button_actionPerformed(ActionEvent e) {
  	// Resets each selected column to NORMAL before returning, undoing what buildSQL set on entry,
  	// then hands control back to the stored previous panel through parentDlg.Next.
  	int lenn = QbeContainerDlg.selected_columns.length;
   ColumnInfo ci0 = null;
   int i=0;
   for (i=0;i<lenn;i++)
   {
		 ci0 = ((ColumnInfo)QbeContainerDlg.selected_columns[i]);
		 ci0.setOptions(ColumnInfo.NORMAL);
   }
    parentDlg.Next(previous);
  }

  /** Function to save the SQL statement to the file. */
  public void save2file_Button_actionPerformed(ActionEvent e) {
    // The file chooser starts in the frame's selected directory, or in the user.dir system
    // property when that is null or empty.
    String             dir = DbFrame.frame.px.getSelectedDirectory();
      if (dir == null || dir.length() <= 0)
        dir = System.getProperty("user.dir");
      DbaFileChooser fileChooser = new DbaFileChooser(dir);

      fileChooser.setMultiSelectionEnabled(false);
    fileChooser.setFileHidingEnabled(false);

    int              state = fileChooser.showDialog(this,  res.getString("Save"));
    File             file = fileChooser.getSelectedFile();

    // Writes only when a file was chosen and showDialog returned 0. A new file is written
    // directly; an existing one needs reply 0 from the overwrite question.
    if (file != null && state == 0) {
      if (!file.exists()) {
        try {
          DataOutputStream outFile = new DataOutputStream( new BufferedOutputStream( new FileOutputStream(file)));

          // The trimmed pane text is written as bytes in the platform default encoding, with no
          // trailing newline.
          outFile.write( jEditorPane1.getText().trim().getBytes());
          outFile.close();
        }
        catch (IOException ioe) {
          GuiUt.showErrorDlg(parentDlg, ioe.getMessage(), null);
        }
      }
      else {
        String doYouWant = res.getString("Do_you_want_to_overwrite");
        String msg = GuiUt.mapStringForProperty(doYouWant, file.getName());
        int reply = GuiUt.showOptionDlg( parentDlg, res.getString("Question"), msg);

        if (reply == 0) {
          try {
             DataOutputStream outFile = new DataOutputStream( new BufferedOutputStream( new FileOutputStream(file)));

             // Same write as for a new file; an IOException is reported through an error dialog
             // owned by parentDlg.
             outFile.write( jEditorPane1.getText().trim().getBytes() );
            outFile.close();
          }
          catch (IOException ioe) {
            GuiUt.showErrorDlg(parentDlg, ioe.getMessage(), null);
          }
        }
      }
    }
  }
}
