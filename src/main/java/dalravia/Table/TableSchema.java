/*
 * Shows a table's column definitions in a grid and lets the user edit them and apply the edits as
 * SQL. getTableSchema reads the columns from SYSTEM.SYSCOLUMN into two models. schemaTableModel
 * keeps the loaded state, and upd_model is an editable copy that the grid switches to when Modify
 * is pressed. While editing, Up, Down and Del reorder or remove rows of upd_model. Confirm
 * compares upd_model with schemaTableModel, builds DROP PRIMARY KEY, DROP, ADD, MODIFY and PRIMARY
 * KEY statements, warns from the index, replication and dependency catalogs, and runs the
 * statements in one call. A successful run, like Cancel, reloads the schema and puts the grid back
 * on the loaded model.
 */
package dalravia.Table;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.Index.IndexList;
import dalravia.tableCell.BooleanEditor;
import dalravia.tableCell.BooleanRenderer;
import dalravia.tableCell.ColumnTextField;
import dalravia.tableCell.TableHeaderRenderer;
import dalravia.tableModel.DBARowInfo;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerField;
import zenvedex.textField.SmallintField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class TableSchema extends DbaPanel 
{	
	/**
	 * Labels, error texts and warning texts come from this bundle in the current locale. It is
	 * initialized before the constructor body runs, because that body reads it to build
	 * SchemaColumnNames.
	 */
	private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.TableRes", LocaleManager.getLocale());
		
	/**
	 * Columns as loaded from the catalog. They stay unchanged while the user edits, so Confirm can
	 * use them as the baseline it diffs against; Cancel and getTableSchema refill them.
	 */
	public SchemaTableModel schemaTableModel;
	    
   	/**
   	 * Editable copy of the loaded columns, followed by one empty row for entering a new column.
   	 * Its rows also carry a GIVE value, a serial start value and the name each column was loaded
   	 * under (read as column 10). Confirm uses that loaded name to tell existing columns from added
   	 * ones.
   	 */
   	private SchemaUpdatableTableModel upd_model; 
   
   	private int[] dropOptions;
    
   	/**
   	 * The only grid on the panel. Its model is swapped between schemaTableModel in view mode and
   	 * upd_model in edit mode.
   	 */
   	private DbaTable Schema_Columns;
    /**
     * Primary key text as loaded. Confirm drops the old key only when this is non-empty and the
     * displayed text differs from it.
     */
    private String orig_primarykey_str;
	/**
	 * Key column names in order. Del removes names from it, and Confirm turns it into the PRIMARY
	 * KEY column list through toSQLString.
	 */
	public PrimaryKeyVector primarykey;
   	/**
   	 * Read-only display of primarykey. Its text is compared with orig_primarykey_str to decide
   	 * whether the key changed.
   	 */
   	public JTextField  Schema_PrimaryKey;
    
	private DbaButton Schema_Up_Button, Schema_Down_Button;

	/**
	 * Its enabled state also serves as the view/edit flag: set3SchemaButtons treats a disabled
	 * Modify button as edit mode.
	 */
	public DbaButton Schema_Modify_Button;
    private DbaButton Schema_Confirm_Button, Schema_Del_Button;
    private DbaButton Cancel_Button;
    private DbaButton Rename_Button;
    
    private String table_name;
    private String table_owner;
    
    private TableInfo tableinfo=null;

    private String[] SchemaColumnNames;
    
    /**
     * Builds the toolbar and grid, loads the schema and leaves the panel in view mode. tb_info is
     * dereferenced right away, so a null argument ends construction with a NullPointerException.
     */
    public TableSchema(String helpid, TableInfo tb_info) 
   	{
    	super( DbFrame.helpres, helpid);
    	
    	// Eight headers for the view-mode grid. Their order matches the SchemaTableModel column
    	// constants and the eight widths in initSchemaColumnSizes.
    	SchemaColumnNames = new String [] {
    			res.getString("Name"), res.getString("Type"), res.getString("Precision"),
    			res.getString("Scale"), res.getString("Nullable") , res.getString("Primary_Key"),
				res.getString("Default_Value"), res.getString("Constraint")};
    	
    	schemaTableModel = new SchemaTableModel(SchemaColumnNames);
   		upd_model = new SchemaUpdatableTableModel(this);
	
   		dropOptions=null;	
   		Schema_Columns = new DbaTable(schemaTableModel);
   		
   		orig_primarykey_str = "";
   		primarykey = new PrimaryKeyVector();
		Schema_PrimaryKey = new JTextField();
   		
   		// Each button hands a method name to ReflectionAction. Each string matches the name of one
   		// of the public handler methods below, so renaming a handler means changing its string
   		// here as well.
   		Schema_Up_Button = new DbaButton(new Dimension(80, 20),res.getString("Up"),'U',
   				DBAImageResource.getResource(getClass(),"/jdbaimages/up.gif"),
   				new ReflectionAction(this, "Schema_Up_Button_actionPerformed"));    
   		
   		Schema_Down_Button = new DbaButton(new Dimension(80, 20),res.getString("Down"),'D',
   				DBAImageResource.getResource(getClass(),"/jdbaimages/down.gif"),
   				new ReflectionAction(this, "Schema_Down_Button_actionPerformed"));    
   		
   		Schema_Modify_Button = new DbaButton(new Dimension(80, 20),res.getString("Start_Modify"),'M',
   				DBAImageResource.getResource(getClass(),"/jdbaimages/start_modify.gif"),
   				new ReflectionAction(this, "Schema_Modify_Button_actionPerformed"));    
   		
   		Schema_Confirm_Button = new DbaButton(new Dimension(80, 20),res.getString("Confirm"),'N',
   				DBAImageResource.getResource(getClass(),"/jdbaimages/confirm.gif"),
   				new ReflectionAction(this, "Schema_Confirm_Button_actionPerformed"));    
   		
   		Cancel_Button = new DbaButton(new Dimension(80, 20),res.getString("Cancel"),'C',
   				DBAImageResource.getResource(getClass(),"/jdbaimages/cancel.gif"),
   				new ReflectionAction(this, "Schema_Cancel_Button_actionPerformed"));     
   		
   		Rename_Button = new DbaButton(new Dimension(80, 20),res.getString("Rename"),'R',
   				DBAImageResource.getResource(getClass(),"/jdbaimages/rename.gif"),
   				new ReflectionAction(this, "Rename_Button_actionPerformed"));    
   		
   		Schema_Del_Button = new DbaButton(new Dimension(80, 20),res.getString("Del"),'E',
   				DBAImageResource.getResource(getClass(),"/jdbaimages/delete.gif"),
   				new ReflectionAction(this, "Schema_Del_Button_actionPerformed"));    

   		tableinfo=null;
   		table_owner=null;
   		table_name=null;
       
       	// table_owner and table_name are fixed for the panel's lifetime; every catalog query and
       	// generated statement uses them.
       	tableinfo = tb_info;
       	table_owner = tb_info.table_owner;
       	table_name = tb_info.table_name;

       	JScrollPane jScrollPane1 = new JScrollPane();
       
       	JToolBar jToolBar3 = new JToolBar();
       
       	JLabel jLabel1 = new JLabel();
       	JPanel jPanel18 = new JPanel();
	   	JPanel jPanel16 = new JPanel();
       	jPanel16.setLayout(new XYLayout());
       	jPanel18.setLayout(new VerticalFlowLayout());
       
       	setLayout(new BorderLayout());
       	add(jPanel18, BorderLayout.NORTH);
       	add(jScrollPane1, BorderLayout.CENTER);
       
       	jScrollPane1.getViewport().add(Schema_Columns, null);
       
       	jPanel18.add(jToolBar3, null);
       	jToolBar3.setFloatable(false);
       	jToolBar3.add(Schema_Modify_Button, null);
       	jToolBar3.add(Schema_Confirm_Button, null);
       	jToolBar3.add(Cancel_Button, null);
       	jToolBar3.add(Rename_Button,null);      
       
       	jPanel18.add(jPanel16, null);
       
       	// Absolute XY placement puts the key label, the key field and the Del, Up and Down buttons
       	// on one row below the toolbar.
       	jPanel16.add(jLabel1, new XYConstraints(0, 0, 99, 20));
       	jPanel16.add(Schema_PrimaryKey, new XYConstraints(89, 0, 276, -1));
       	
       	jPanel16.add(Schema_Del_Button, new XYConstraints(368, 0, 70, 20));
       	jPanel16.add(Schema_Up_Button, new XYConstraints(438, 0, 63, 20));
       	jPanel16.add(Schema_Down_Button, new XYConstraints(495, 0, 69, 20));
       
       	Schema_PrimaryKey.setPreferredSize(new Dimension(300, 20));
       	jScrollPane1.setPreferredSize(new Dimension(454, 100));
       
       	jLabel1.setText(res.getString("Primary_Key_s_"));

       	Schema_PrimaryKey.setEditable(false);
       	Schema_Columns.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
       	Schema_Columns.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    
	   	// Row and column selection both go to TableSelectionChanged. Events marked as still
	   	// adjusting are skipped, so a drag produces a single refresh and a single editor start.
	   	Schema_Columns.addRowSelectionListener (
	   			new ListSelectionListener() 
	   			{
	   				public void valueChanged(ListSelectionEvent e) 
	   				{
	   					if (!e.getValueIsAdjusting()) TableSelectionChanged(e);
	   				}
	   			}
	   	);

	   	Schema_Columns.addColumnSelectionListener (
	   			new TableColumnSelectionListener() 
	   			{
	   				public void columnSelectionChanged(ListSelectionEvent e) 
	   				{
	   					if (!e.getValueIsAdjusting()) TableSelectionChanged(e);
	   				}
	   			}
	   	);

	   	// Order matters: the schema must be loaded before column sizes are set, and
	   	// setEditable(false) then sets the buttons for view mode.
	   	getTableSchema();
	   	initSchemaColumnSizes(Schema_Columns);
	   	setEditable(false);
	   	
	   	// Tables owned by SYSTEM can be viewed but neither renamed nor modified. This overrides
	   	// the Modify enabling that setEditable performed just above.
	   	if (table_owner.equalsIgnoreCase("SYSTEM"))
	   	{
	   		Rename_Button.setEnabled(false);
	   		Schema_Modify_Button.setEnabled(false);
	   	}
   }

   public void Rename_Button_actionPerformed(ActionEvent e) 
   {
	   // The dialog is centered on the main frame and shown. The panel does nothing with the
	   // result, and the grid is not reloaded here.
	   RenameTableDlg dlg = new RenameTableDlg(DbFrame.frame, res.getString("Rename_Table"), true, table_owner, table_name);
	   GuiUt.setCenterLocation(DbFrame.frame, dlg);
	   dlg.show();   
   }

   /**
    * Discards all edits. An open editor is stopped first so that it cannot write into upd_model
    * after the reload. Both models are then re-read from the database, and the grid returns to
    * schemaTableModel with view-mode renderers. Confirm calls this with null after a successful
    * run.
    */
   public void Schema_Cancel_Button_actionPerformed(ActionEvent e) 
   {
      if (Schema_Columns.isEditing()) 
      {
    	  Schema_Columns.editingStopped(null);
      }
      
      setEditable(false);
      getTableSchema();
      Schema_Columns.setModel(schemaTableModel);
      initSchemaColumnSizes(Schema_Columns);
      Schema_Columns.setForeground(Color.darkGray);
      
      // Undoes the fixTabbedPanelAt call made when editing started.
      tableinfo.releaseTabbedPanel();
      DbFrame.frame.setStatusDisc(res.getString("Cancel_modifying"));
   }
       
   /**
    * Turns the difference between upd_model and schemaTableModel into SQL. Nothing is executed,
    * and edit mode stays on, if validation fails, the drop-column prompt is declined, or the
    * warning prompt is declined.
    */
   public void Schema_Confirm_Button_actionPerformed(ActionEvent e) 
   {
      // Commits a cell that is still being edited, so its value is part of the diff.
      Schema_Columns.editingStopped(null);
      
      // Both catalog checks run before any SQL is built; their results only choose which warning
      // texts to show.
      boolean is_repl_effected = isReplicationEffected();
      boolean is_depend_effected = isDependencyEffected();
      
      // Collects one message per dropped column that has ordinary or text indexes.
      Vector idx_v = new Vector();
      
      String droppk_query="";
      // Example: a loaded key "A" shown as "A, B" gives a drop here and a create later. A loaded
      // empty key never produces a drop.
      if (! Schema_PrimaryKey.getText().equals(orig_primarykey_str) && orig_primarykey_str.length() > 0) 
         droppk_query = new StringBuffer().append("ALTER TABLE \"").append(table_owner).append("\".\"").append(table_name).append("\"").
         append(" DROP PRIMARY KEY").toString();
      
      Vector addcolumn_order_strs = new Vector();
      
      StringBuffer addcolumn_query_sb = new StringBuffer();
      // Columns of upd_model read below: 0 name, 1 type, 2 size, 3 scale, 4 nullable, 5 GIVE
      // value, 7 default, 8 check constraint, 9 serial start, 10 name as loaded.
      int count = upd_model.getRowCount();
      String orig_constraint = null;
      
      // This first pass only validates. Rows with an empty name, such as the trailing blank row,
      // are skipped. A binary or character type without a size, or a decimal without both size and
      // scale, stops with an error before any SQL is built.
      for (int i = 0; i < count; i ++) 
      {
         String type = (String)upd_model.getValueAt(i, 1);
         String name = (String)upd_model.getValueAt(i, 0);
         String size = (String)upd_model.getValueAt(i, 2);
         String scale = (String)upd_model.getValueAt(i, 3);

         if (name.length() == 0) continue;

         if ((type.equals("binary") || type.equals("char") || type.equals("varchar") || type.equals("nchar") || type.equals("nvarchar")) && size.length() == 0) 
         {
        	 String [] rp={GuiUt.getIDString(name), type};
        	 String s = GuiUt.mapStringForProperty(res.getString("Size_cannot_be_empty"),rp);
        	 GuiUt.showErrorDlg(DbFrame.frame, s, null);
            return;
         }
         
         if (type.equals("decimal") && (size.length() == 0 || scale.length() == 0)) 
         {
        	 String [] rp={GuiUt.getIDString(name), type};
        	 String s = GuiUt.mapStringForProperty(res.getString("Size_and_scale_cannot_be_empty"),rp);
        	 GuiUt.showErrorDlg(DbFrame.frame, s, null);
            return;
         }
      }
      // The second pass builds one ALTER TABLE ... ADD ( ... ) for every row that has a name but
      // no loaded name.
      for (int i = 0; i < count; i ++) 
      {
         String old_name = (String)upd_model.getValueAt(i, 10);
         String name = (String)upd_model.getValueAt(i, 0);
         // a new column
         if (old_name.length() > 0 || name.length() == 0) continue;
         // whether an existing column follows this one, so its position has to be set explicitly
         boolean after_old = true;
         String temp = null;
         // The scan starts at row i itself, whose loaded name is empty. A loaded column anywhere
         // below clears after_old, and only then does the new column get a position clause.
         for (int j =i; j<count;j++)
         {
             temp = (String)upd_model.getValueAt(j, 10);
             if (temp.length() > 0)
             {
                 after_old =false;
                 break;
             }
         }

         String type = (String)upd_model.getValueAt(i, 1);
         String size = (String)upd_model.getValueAt(i, 2);
         String scale = (String)upd_model.getValueAt(i, 3);
         Boolean nullable = (Boolean)upd_model.getValueAt(i, 4);
         String give_value = (String)upd_model.getValueAt(i, 5);
         String default_value = (String)upd_model.getValueAt(i, 7);
         String constraint = (String)upd_model.getValueAt(i, 8);
         String start = (String)upd_model.getValueAt(i, 9);
         
         // The first added column opens the statement, and later ones are joined with commas.
         // Example: c1 varchar size 20 not nullable, plus c2 decimal 10,2 nullable, gives ADD ( c1
         // varchar (20) NOT NULL , c2 decimal (10,2) NULL ), with identifiers as GuiUt.getIDString
         // returns them.
         if (addcolumn_query_sb.length() == 0) 
			addcolumn_query_sb.append("ALTER TABLE ").append(GuiUt.getIDString(table_owner)).append(".").
				append(GuiUt.getIDString(table_name)).append(" ADD ( ").append(GuiUt.getIDString(name)).append(" ");
         else 
        	addcolumn_query_sb.append(", ").append(GuiUt.getIDString(name)).append(" ");

         // Domain type names are wrapped in double quotes; built-in type names are appended bare.
         if (SchemaType.isDomainType(type)) addcolumn_query_sb.append("\"").append(type).append("\"");
         else addcolumn_query_sb.append(type);
         
         if (type.equals("binary") || type.equals("char") || type.equals("varchar") || type.equals("nchar") || type.equals("nvarchar")) 
         {
            addcolumn_query_sb.append(" (").append(size).append(") ");
         }
         else if (type.equals("decimal")) 
         {
            addcolumn_query_sb.append(" (").append(size).append(",").append(scale.toString()).append(") ");
         } 
         else if (type.equals("serial")) 
         {
        	 // A serial column with an empty start value gets (0).
        	 if (start.length() > 0)
        		 addcolumn_query_sb.append(" (").append(start).append(") ");
        	 else
        		 addcolumn_query_sb.append(" (0) ");
         } 
         else 
        	addcolumn_query_sb.append(" ");		
         
         // Serial columns never get a NULL or NOT NULL clause.
         if (! type.equals("serial")) 
         {
	         if (nullable.booleanValue()) 
	            addcolumn_query_sb.append("NULL ");
	         else 
	        	addcolumn_query_sb.append("NOT NULL ");
         }
         
         if (default_value.length() > 0) 
         {
        	 // date/time defaults are quoted unless they are function calls
        	 if (SchemaType.isNumberType(type)|| (SchemaType.isDateTimeType(type) && (default_value.indexOf('(')>=0)))   
                addcolumn_query_sb.append("DEFAULT ").append(default_value).append(" ");
            else 
            	addcolumn_query_sb.append("DEFAULT '").append(default_value).append("' ");
         }
         // A GIVE value is appended bare for numeric types and single-quoted for any other type,
         // e.g. GIVE 'n/a'.
         if (give_value.length() > 0) 
         {
            if (SchemaType.isNumberType(type))
            	addcolumn_query_sb.append("GIVE ").append(give_value).append(" ");
            else
            	addcolumn_query_sb.append("GIVE '").append(give_value).append("' ");
         }
         if (constraint.length() > 0) 
        	addcolumn_query_sb.append("CHECK ").append(constraint).append(" ");
         
         // The new column goes AFTER the row above it, or BEFORE the row below it when it is row
         // 0. These clauses join the MODIFY statement, which runs after the ADD has created the
         // column. Example: new row a above loaded row b gives "a BEFORE b".
         if (i > 0 && !after_old)
         {
             String previous = (String)upd_model.getValueAt(i - 1, 0);
             if (previous.length() > 0)
                 addcolumn_order_strs.addElement(new StringBuffer().append(GuiUt.getIDString(name)).append(" AFTER ").
                 		 append(GuiUt.getIDString(previous)).append(" ").toString());
         } 
         else if (i + 1 < upd_model.getRowCount() && !after_old)
         {
             String after = (String)upd_model.getValueAt(i + 1, 0);
             if (after.length() > 0)
                 addcolumn_order_strs.addElement(new StringBuffer().append(GuiUt.getIDString(name)).append(" BEFORE ").
                 		 append(GuiUt.getIDString(after)).append(" ").toString());  
         } 
      }
      
      // The ADD list is closed only when at least one column was added.
      if (addcolumn_query_sb.length() > 0) addcolumn_query_sb.append(")");
      
      Vector alter_strs = new Vector();
      String dropcolumn_query = "";
      String tempstr2 = null;

      // The third pass walks the loaded columns and finds each one's current row by its loaded
      // name. A negative row means the user deleted that column.
      count = schemaTableModel.getRowCount();
      for (int i = 0; i < count; i ++) 
      {
         String orig_name = (String)schemaTableModel.getValueAt(i, SchemaTableModel.NAME);
         int row = upd_model.getRowByOrigName(orig_name);
         
         // Dropped names collect into a comma list, e.g. x and y give "x, y". The list later
         // becomes ALTER TABLE ... DROP ( x, y ) followed by the option chosen by the user.
         if (row < 0) 
         {
            if (dropcolumn_query.length() == 0) 
            	dropcolumn_query = GuiUt.getIDString(orig_name);
            else 
            	dropcolumn_query = new StringBuffer().append(dropcolumn_query).append(", ").append(GuiUt.getIDString(orig_name)).toString();
            
            // Example: index I1 plus text index T1 gives "Index I1 and text index T1 " followed by
            // the localized drop message for that column.
            String tempstr1 = getIndex(orig_name);
            if (tempstr1.length() >0) tempstr1 = new StringBuffer().append("Index ").append(tempstr1).toString();
            
            tempstr2 = getTextIndex(orig_name);
   
            if (tempstr2.length() > 0) 
            {
               if (tempstr1.length() > 0) 
            	   tempstr1 = new StringBuffer().append(tempstr1).append(" and text index ").append (tempstr2).toString();
               else 
            	   tempstr1 = new StringBuffer().append("Text index ").append (tempstr2).toString();
            }
            
            if (tempstr1.length() > 0) 
               idx_v.addElement(new StringBuffer().append(tempstr1).append(" ")
            		   .append(GuiUt.mapStringForProperty(res.getString("will_be_dropped_because_of_drop_column"),orig_name)).toString());
         } 
         else 
         {
            // For a surviving column each difference yields one clause for the MODIFY list, and
            // every clause names the column by its loaded name.
            String orig_type = (String)schemaTableModel.getValueAt(i, SchemaTableModel.TYPE);
            String orig_size = (String)schemaTableModel.getValueAt(i, SchemaTableModel.SIZE);
            String orig_scale = (String)schemaTableModel.getValueAt(i, SchemaTableModel.SCALE);
            Boolean orig_nullable = (Boolean)schemaTableModel.getValueAt(i, SchemaTableModel.NULLABLE);
            String orig_default_value = (String)schemaTableModel.getValueAt(i, SchemaTableModel.DEFAULT);
            orig_constraint = (String)schemaTableModel.getValueAt(i, SchemaTableModel.CONSTRAINT);
            
            String name = (String)upd_model.getValueAt(row, 0);
            String type = (String)upd_model.getValueAt(row, 1);
            String size = (String)upd_model.getValueAt(row, 2);
            String scale = (String)upd_model.getValueAt(row, 3);
            Boolean nullable = (Boolean)upd_model.getValueAt(row, 4);
            String give_value = (String)upd_model.getValueAt(row, 5);
            String default_value = (String)upd_model.getValueAt(row, 7);
            String constraint = (String)upd_model.getValueAt(row, 8);
            String start = (String)upd_model.getValueAt(row, 9);
            
            // Example: renaming a to b adds "a NAME TO b".
            if (! name.equals(orig_name)) 
               alter_strs.addElement(new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" NAME TO ").append(GuiUt.getIDString(name)).toString());
           
            // A type clause is added when the type, size or scale changed. It is also added
            // whenever a serial start value is filled in, even if nothing else changed.
            if (! type.equals(orig_type) || ! size.equals(orig_size) || ! scale.equals(orig_scale) || start.length() > 0) 
            {
               String str = "";
               if (SchemaType.isDomainType(type))
                  str = new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" TYPE TO \"").append(type).append("\"").toString();
               else
                  str = new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" TYPE TO ").append(type).toString();

               if (type.equals("binary") || type.equals("char") || type.equals("varchar") || type.equals("nchar") || type.equals("nvarchar")) 
            	   str = new StringBuffer().append(str).append("(").append(size).append(")").toString();
               else if (type.equals("decimal")) 
            	   str = new StringBuffer().append(str).append("(").append(size).append(",").append(scale).append(")").toString();
               else if (type.equals("serial")) 
               {
            	   if (start.length() > 0) 
            		   str = new StringBuffer().append(str).append("(").append(start).append(")").toString();
            	   else
            		   str = new StringBuffer().append(str).append("(0)").toString();
               }
               alter_strs.addElement(str);
            }
            
            // Nullability changes are skipped for serial. Becoming nullable gives NOT NULL TO
            // NULL, and becoming non-nullable gives NULL TO NOT NULL. A GIVE value is appended in
            // either direction, e.g. " GIVE 0" for a numeric column.
            if (! nullable.equals(orig_nullable) && ! type.equals("serial")) 
            {
               String str = "";	
               
               if (nullable.booleanValue()) 
                  str = new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" NOT NULL TO NULL").toString();
               else 
            	   str = new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" NULL TO NOT NULL").toString();

               if (give_value.length() > 0) 
               {
            	   if (SchemaType.isNumberType(type))
            		   str = new StringBuffer().append(str).append(" GIVE ").append(give_value).toString();
            	   else
            		   str = new StringBuffer().append(str).append(" GIVE '").append(give_value).append("'").toString();
               }
            
               alter_strs.addElement(str);
            }
            
            // Clearing the default gives DROP DEFAULT. Example: "abc" on a char column gives
            // DEFAULT TO 'abc', while a typed value such as 'abc' that already has quotes is
            // passed through unchanged.
            if (! default_value.equals(orig_default_value)) 
            {
               String str = "";
               if (default_value.length() > 0) 
               {
                  // A character default, or a date/time default that is not a function call, is
                  // wrapped in quotes unless it already contains a quote, in which case it is
                  // passed through as typed.
                  if ((SchemaType.isCharType(type) || (SchemaType.isDateTimeType(type) && default_value.indexOf('(') < 0)) && default_value.indexOf("'") < 0)
                     str = new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" DEFAULT TO '").append(default_value).append("'").toString();
                  else
                     str = new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" DEFAULT TO ").append(default_value).toString();
               } 
               else 
            	   str = new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" DROP DEFAULT").toString();
               alter_strs.addElement(str);
            }
   
            // Clearing the check gives DROP CONSTRAINT; any other change replaces the whole check
            // expression.
            if (! constraint.equals(orig_constraint)) 
            {
               String str = "";
               if (constraint.length() > 0) 
                  str = new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" CONSTRAINT TO CHECK ").append(constraint).toString();
               else 
            	   str = new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" DROP CONSTRAINT").toString();
               alter_strs.addElement(str);
            }
            
            // A changed row position means the column was moved with the Up or Down buttons or
            // shifted by a deletion. It is repositioned BEFORE the next row when it is now first,
            // otherwise AFTER the previous row. A row 0 that is also the last row needs no
            // position clause.
            if (row != i)
            {
                String str = "";
                // Example: loaded a, b, c moved to a, c, b. Then b (loaded at 1, now at 2) gets b
                // AFTER "c", and c (loaded at 2, now at 1) gets c AFTER "a". Column a stays at 0
                // and gets no clause.
                if ((row == 0) && row+1 < upd_model.getRowCount())
                {
                    String after = (String)upd_model.getValueAt(row + 1, 0);
                    if (after.length() > 0)
                    {
                        str = new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" BEFORE \"").append(after).append("\"").toString();
                        alter_strs.addElement(str);
                    }
                }
                else if (row > 0)
                {
                    String previous = (String)upd_model.getValueAt(row - 1, 0);
                    if (previous.length() > 0)
                    {
                        str = new StringBuffer().append(GuiUt.getIDString(orig_name)).append(" AFTER \"").append(previous).append("\"").toString();
                        alter_strs.addElement(str);
                    }
                } 
            }
        }
      }
    
      // Position clauses for new columns come last in the MODIFY list, after every clause for an
      // existing column.
      alter_strs.addAll(addcolumn_order_strs);

      StringBuffer modifycolumn_query_sb = new StringBuffer();
      count = alter_strs.size();
     // Example: the clauses "a NAME TO b" and "c DROP DEFAULT" give ALTER TABLE "o"."t" MODIFY ( a
     // NAME TO b, c DROP DEFAULT ). The closing parenthesis is added further down.
     if (count > 0) {
        modifycolumn_query_sb.append("ALTER TABLE \"").append(table_owner).append("\".\"").append(table_name).append("\"").
        	append(" MODIFY ( ").append((String)alter_strs.elementAt(0));
     }
     for (int i = 1; i < count; i ++) 
        modifycolumn_query_sb.append(", ").append((String)alter_strs.elementAt(i));
     
     // The dialog also returns the chosen option in option[0], which indexes optionStr: 0 appends
     // nothing, 1 RESTRICT, 2 CASCADE. Any reply but YES abandons the whole confirm.
     if (dropcolumn_query.length() > 0) 
     {
    	/* 
    	 * List DROP options panel, let you select an option.
    	 */  
        String[] optionStr = {"", "RESTRICT", "CASCADE"};        

		String msg = res.getString("confirm_delete_column");
		MessageFormat mf = new MessageFormat(msg);
	    // The comma list of dropped names fills the first argument of the localized confirmation
	    // text.
	    String fmsg = mf.format( new String[] { dropcolumn_query } );

        int[] option=new int[1];
        
        int reply = GuiUt.showDropOptionsDlg(DbFrame.frame, res.getString("delete_column"), fmsg, option);
        
        if (reply != JOptionPane.YES_OPTION)
            return;
        
        dropcolumn_query = new StringBuffer().append("ALTER TABLE ").append(GuiUt.getIDString(table_owner)).append(".").
        	append(GuiUt.getIDString(table_name)).append(" DROP ( ").append(dropcolumn_query).append(") ").
        	append(optionStr[option[0]]).toString();          
     }
     
     if (modifycolumn_query_sb.length() >0) {
        modifycolumn_query_sb.append(" )");
     }
     
     String createpk_query = "";
     // A key is created when the displayed text differs from the loaded text and is non-empty; the
     // column list comes from primarykey.toSQLString.
     if (! Schema_PrimaryKey.getText().equals(orig_primarykey_str) && Schema_PrimaryKey.getText().length() > 0) 
        createpk_query = new StringBuffer().append("ALTER TABLE \"").append(table_owner).append("\".\"").append(table_name).append("\"").
        	append(" PRIMARY KEY (").append(primarykey.toSQLString()).append(")").toString();

     StringBuffer query_sb = new StringBuffer();
     StringBuffer warning_sb = new StringBuffer();
     // Statements are joined with ";\n" in a fixed order: drop the old key, drop columns, add
     // columns, modify, create the new key. The old key is therefore gone before its columns
     // change, and the new key is created only after added columns exist.
     if (droppk_query.length() >0) 
        query_sb.append(droppk_query).append(";\n");
     if (dropcolumn_query.length() >0) 
     {
        query_sb.append(dropcolumn_query).append(";\n");
        
        /* if we have dropped a column we need to tell the user about
         * indexes that will be dropped. */
        int v_size = idx_v.size();
        // Index messages are shown only when columns are really being dropped.
        if (v_size > 0) 
        {
           for (int i = 0; i < v_size; i ++)
              warning_sb.append((String)idx_v.elementAt(i)).append(".  ");
        }
     }
     if (addcolumn_query_sb.length() >0) 
  	    query_sb.append(addcolumn_query_sb.toString()).append(";\n");
     if (modifycolumn_query_sb.length()>0) 
        query_sb.append(modifycolumn_query_sb.toString()).append(";\n");
     if (createpk_query.length()>0) 
        query_sb.append(createpk_query).append(";\n");
      
     // The replication text depends on which statements exist: variant 1 for drop plus modify, 2
     // for drop only, 3 for modify only. A change that only adds columns gets no replication
     // warning.
     if (is_repl_effected) 
     {
        if (dropcolumn_query.length() >0) 
        {
           if (modifycolumn_query_sb.length() > 0) 
        	   warning_sb.append(new StringBuffer().append(res.getString("Replication_will_be_dropped1")).append("  ").toString());
           else 
        	   warning_sb.append(new StringBuffer().append(res.getString("Replication_will_be_dropped2")).append("  ").toString());
        } 
        else if (modifycolumn_query_sb.length() >0) warning_sb.append(new StringBuffer().append(res.getString("Replication_will_be_dropped3")).append("  ").toString());
     }

     // Same choice of text as for replication, here for views, stored commands, triggers and
     // foreign keys that depend on the table.
     if (is_depend_effected) 
     {
    	 if (dropcolumn_query.length() > 0) 
    	 {
    		 if (modifycolumn_query_sb.length() > 0) warning_sb.append(new StringBuffer().append(res.getString("View_storedcommand_trigger_foriegnkey_will_become_invalid1")).append("  ").toString());
    		 else warning_sb.append(new StringBuffer().append(res.getString("View_storedcommand_trigger_foriegnkey_will_become_invalid2")).append("  ").toString());
    	 } 
    	 else if (modifycolumn_query_sb.length() >0) warning_sb.append(new StringBuffer().append(res.getString("View_storedcommand_trigger_foriegnkey_will_become_invalid3")).append("  ").toString());
     }
     
     if (warning_sb.length() >0) 
     {
         int result = GuiUt.showOptionDlg(DbFrame.frame, res.getString("Alter_table_warning") , warning_sb.toString());
         // the user declined or closed the warning: abandon the modification
         if (result != JOptionPane.YES_OPTION)
             return;
     }
      
     if (query_sb.length() > 0) 
     {
    	// If execution fails, the method returns with edit mode on and upd_model unchanged, so the
    	// user can adjust the edits and confirm again.
    	boolean result =  DatabaseConnection.executeMultiSQL(query_sb.toString());
    	if (result == false)
    		return;
     }  

     // reset
     Schema_Cancel_Button_actionPerformed(null);
     
     // clear the other panels to force the user to re-fetch Data/Permission/Statistic information
     tableinfo.permissionPanel.removeAll();
     tableinfo.statisticsPanel.removeAll();
     tableinfo.dataPanel.removeAll();
   } 

   /**
    * Removing a loaded column from upd_model makes Confirm drop it; removing an added row simply
    * discards it. The row being edited is selected again after its editor stops, so the delete
    * applies to that row.
    */
   public void Schema_Del_Button_actionPerformed(ActionEvent e) 
   {
      if (Schema_Columns.isEditing()) 
      {
         int edit_row = Schema_Columns.getEditingRow();
         Schema_Columns.editingStopped(null);
         Schema_Columns.setSelectedRow(edit_row);
      }

      int row = Schema_Columns.getSelectedRow();
      if (row >= 0 && row < Schema_Columns.getRowCount()) 
      {
         String name = (String)upd_model.getValueAt(row, 0);
         // A deleted key column is also removed from the key list and its display, so Confirm sees
         // a key change.
         int index = primarykey.indexOf(name);
         if (index >= 0) 
         {
            primarykey.removeElementAt(index);
            Schema_PrimaryKey.setText(primarykey.toString());
         }
         
         upd_model.deleteRow(row);
         int row_count = Schema_Columns.getRowCount();
         // Keeps a row selected after a delete. Example: 3 rows with row 2 deleted leaves 2 rows,
         // and selection moves to row 1.
         if (row >= row_count && row_count > 0) row = row_count - 1;
         if (row < row_count) Schema_Columns.setSelectedRow(row);
         set3SchemaButtons();
         
      } 
      else DbFrame.frame.setStatusDisc(res.getString("No_row_has_been"));       
   }

   /**
    * Swaps the selected row with the row below it and keeps that row selected; the last row is
    * ignored. Example: in 4 rows, row 1 and row 2 swap and selection moves to 2. fireTableChanged
    * repaints the grid after switchOrder.
    */
   public void Schema_Down_Button_actionPerformed(ActionEvent e) 
   {
      if (Schema_Columns.isEditing()) 
      {
         int edit_row = Schema_Columns.getEditingRow();
         Schema_Columns.editingStopped(null);
         Schema_Columns.setSelectedRow(edit_row);
      }
      
      int godown = Schema_Columns.getSelectedRow();
      if (godown < 0) return;

      if ( godown < upd_model.getRowCount() - 1) 
      {
         upd_model.switchOrder(godown, godown + 1);
         upd_model.fireTableChanged(new TableModelEvent(upd_model));
         Schema_Columns.setSelectedRow(godown + 1);
      }
   }
     
   /**
    * Enters edit mode and pins the current tab through fixTabbedPanelAt until Cancel releases it.
    * The grid then shows upd_model with its edit-mode editors and the first row selected.
    */
   public void Schema_Modify_Button_actionPerformed(ActionEvent e) 
   {
      setEditable(true);
  
   	  dropOptions = new int[schemaTableModel.getRowCount()];
      tableinfo.fixTabbedPanelAt(tableinfo.getSelectedIndex());
      // The model must be swapped before initUpdSchemaColumns, which sets renderers and editors on
      // the ten columns of the model now in place.
      Schema_Columns.setModel(upd_model);
      initUpdSchemaColumns(Schema_Columns);
      Schema_Columns.setSelectedRow(0);
      Schema_Columns.setForeground(Color.black);
      DbFrame.frame.setStatusDisc(res.getString("Start_modifying_table"));
   }

   /**
    * Swaps the selected row with the row above it; row 0 cannot move up. Example: selecting row 3
    * swaps rows 2 and 3 and selects row 2.
    */
   public void Schema_Up_Button_actionPerformed(ActionEvent e) 
   {
      if (Schema_Columns.isEditing()) 
      {
         int edit_row = Schema_Columns.getEditingRow();
         Schema_Columns.editingStopped(null);
         Schema_Columns.setSelectedRow(edit_row);
      }
      int goup = Schema_Columns.getSelectedRow();
      if (goup > 0) 
      {
         upd_model.switchOrder(goup - 1, goup);
         upd_model.fireTableChanged(new TableModelEvent(upd_model));
         Schema_Columns.setSelectedRow(goup - 1);
      }		
   }

   /**
    * Refreshes the Del, Up and Down buttons, then opens an editor on the selected cell, so a
    * single click starts editing. The bounds check skips selection indices that no longer fit the
    * current model.
    */
   void TableSelectionChanged(ListSelectionEvent e) 
   {
    	set3SchemaButtons();
   		int row = Schema_Columns.getSelectedRow();
   		int col = Schema_Columns.getSelectedColumn();
   		if (row >= 0 && col >= 0) 
   		{
   			if (row < Schema_Columns.getRowCount() && col < Schema_Columns.getColumnCount())
   				Schema_Columns.editCellAt(row, col);
   		}
   }

	/**
	 * Finds the column's ordinal in SYSCOLUMN and then checks every index on the table for it. An
	 * index matches when one of the first NUM_COL bytes of RESERVE3 equals the ordinal directly or
	 * after adding 128. Returns a comma list of index names, or "" when nothing matches or an
	 * SQLException occurs (after showing the error).
	 */
	private String getIndex(String column_name) 
	{
		Statement stmt = null;
		ResultSet rs = null;
		String s = "";
		
		try 
		{
			DbFrame frame = DbFrame.frame;
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
        
	    	String query = new StringBuffer().
	    		append("SELECT COLUMN_ORDER FROM SYSTEM.SYSCOLUMN WHERE TABLE_OWNER = '").append(GuiUt.singleQuoteHandle(table_owner)).append("'").
	    		append(" and TABLE_NAME = '").append(GuiUt.singleQuoteHandle(table_name)).append("'").
	    		append(" and COLUMN_NAME = '").append(GuiUt.singleQuoteHandle(column_name)).append("'").toString();
	    
	    	rs = stmt.executeQuery(query);
			// Stays -1 when the column is not found; if several rows come back, the last one wins.
			int column_order = -1;
			while(rs.next()) 
				column_order = rs.getInt(1);
	        
			rs.close();
	        
			query = new StringBuffer().
				append("select INDEX_NAME, RESERVE3, NUM_COL from SYSTEM.SYSINDEX where TABLE_OWNER = '").
				append(GuiUt.singleQuoteHandle(table_owner)).append("'").
				append(" and TABLE_NAME = '").append(GuiUt.singleQuoteHandle(table_name)).append("'").toString();
	        
			rs = stmt.executeQuery(query);
			String index_name = null;
			byte[] reserve_bytes = null;
			int num_col = 0;
			
			while(rs.next()) 
			{
				index_name = rs.getString(1).trim();
				reserve_bytes = rs.getBytes(2);
				num_col = rs.getInt(3);
				
				for(int i = 0; i < num_col; i ++) 
				{
					// Example: ordinal 5 matches a byte of 5, and also a byte of -123, since -123
					// + 128 = 5. break stops at the first match, so each index is listed once.
					if (reserve_bytes[i] == column_order || reserve_bytes[i] + 128 == column_order)
					{
						if (s.length() == 0) 
							s = index_name;
						else 
							s = new StringBuffer().append(s).append(", ").append(index_name).toString();
						break;
					}
				}
			}
			
			rs.close();
			stmt.close();
		} 
		catch (SQLException sqle) 
		{
			DbaObject.close(rs);
			DbaObject.close(stmt);
	    	GuiUt.showSQLException( DbFrame.frame,null,sqle);
		}
		return s;
    }
    
    /**
     * Converts one catalog row into the eight cells of schemaTableModel. The type is lowercased so
     * that the lowercase comparisons here and in Confirm match. Size is filled only for binary,
     * character and decimal types, scale only for decimal, and other cells get "". A nullable flag
     * of 0 becomes false, and any other value becomes true.
     */
    private Object[] getSchemeRowInfo(String name, String orig_type, int size, short scale, short nullable, String default_value, String constraint, boolean primaryKey) 
    {
        String type = orig_type.toLowerCase();
        Object [] data = new Object[8];
    
        data[SchemaTableModel.NAME] = name;
        data[SchemaTableModel.TYPE] = type;
   
        if (type.equals("binary") || type.equals("char") || type.equals("decimal") || type.equals("varchar") || type.equals("nchar") || type.equals("nvarchar"))
        	data[SchemaTableModel.SIZE] = Integer.toString(size);
        else 
        	data[SchemaTableModel.SIZE] = new String("");
   
        if (type.equals("decimal")) 
        	data[SchemaTableModel.SCALE] = Integer.toString(scale);
        else 
        	data[SchemaTableModel.SCALE] = new String("");
            
        if (nullable == 0) 
        	data[SchemaTableModel.NULLABLE] = new Boolean (false);
        else 
        	data[SchemaTableModel.NULLABLE] = new Boolean(true); 
        
        data[SchemaTableModel.PRIMARYKEY] = new Boolean (primaryKey);
        data[SchemaTableModel.DEFAULT] = default_value;
        data[SchemaTableModel.CONSTRAINT] = constraint;

        return data;
    }
    
    /**
     * Clears and refills both models from SYSCOLUMN in column order, appends the blank row, then
     * loads the primary key. isExistSerial on tableinfo is set when any column is serial. After an
     * SQLException the key lookup and flagging still run on whatever rows were loaded.
     */
    private void getTableSchema() 
    {
        tableinfo.isExistSerial = false;
		Statement stmt = null;
		ResultSet rs = null;
		ResultSetMetaData rsmd = null;
		
		try 
		{
			schemaTableModel.removeAll();
	        upd_model.removeAll();
	        stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
        
	        String query = new StringBuffer().
	        	append("select COLUMN_ORDER, COLUMN_NAME,TYPE_NAME,LENGTH, SCALE,NULLABLE, CONSTR, ASCII_DEF, PRECISION " +
	        			"from SYSTEM.SYSCOLUMN where TABLE_OWNER = '").
	        		append(GuiUt.singleQuoteHandle(table_owner)).append("' and TABLE_NAME = '").
	        		append(GuiUt.singleQuoteHandle(table_name)).append("' order by COLUMN_ORDER").toString();
	
			String constraint_String = null;
			String column_name = null;
			String type_name = null;
			String default_value = null;
	
	        rs = stmt.executeQuery(query);
	        rsmd = rs.getMetaData();
           
	        while(rs.next()) 
	        {
		        constraint_String = rs.getString(7);
		        if (rs.wasNull()) 
		        	constraint_String = "";
		        else 
		        	constraint_String = constraint_String.trim();
		        column_name = rs.getString(2);
		        type_name = rs.getString(3).trim();
		        if (type_name.equalsIgnoreCase("serial")) tableinfo.isExistSerial = true;
		        default_value = rs.getString(8);
		        if (rs.wasNull()) 
		        	default_value = "";
		        else 
		        {
		        	default_value = default_value.trim();
		           	// Removes one pair of surrounding single quotes, e.g. 'abc' becomes abc.
		           	// Confirm then compares and requotes the bare value.
		           	if (default_value.length() > 0 && default_value.startsWith("'") && default_value.endsWith("'")) 
		           		default_value = default_value.substring(1, default_value.length() -1);
		        }
		        int length;
        
		        // DECIMAL, NCHAR and NVARCHAR take their size from PRECISION; every other type
		        // uses LENGTH.
		        if (type_name.equalsIgnoreCase("DECIMAL") || type_name.equalsIgnoreCase("NCHAR") || type_name.equalsIgnoreCase("NVARCHAR")) 
		        	length = rs.getInt(9);
		        else 
		        	length = rs.getInt(4);
		        short scale = rs.getShort(5);
		        short nullable = rs.getShort(6);

		        // Trailing blanks are trimmed so the name compares equal to key names and to names
		        // typed in the editor.
		        column_name = GuiUt.rightTrim(column_name);
        
		        schemaTableModel.addValue( 
		        		new DBARowInfo(
		        			getSchemeRowInfo(column_name, type_name, length, scale, nullable, default_value, constraint_String, false)));
		        SchemaUpdatableRowInfo upd_row =
		            new SchemaUpdatableRowInfo(column_name, type_name, length, scale, nullable, default_value, constraint_String, false);
		        upd_model.addValue(upd_row);
	        }

		    rs.close();
		    stmt.close();
            
		    // empty row for entering a new column
		    SchemaUpdatableRowInfo upd_row = new SchemaUpdatableRowInfo();
		    upd_model.addValue(upd_row);	           
		} 
		catch (SQLException sqle) 
		{
			DbaObject.close(rs);
			DbaObject.close(stmt);
	        GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
        
		short unique = 3;
		primarykey.removeAllElements();
		// Key column names are fetched into primarykey, and its string becomes the baseline that
		// Confirm compares the display against.
		IndexList.getIndexKeys(DbFrame.conn_DatabaseConnection.getDbConnection(), primarykey, unique, DbFrame.conn_DatabaseConnection.dbname,  null, table_owner, table_name);
		orig_primarykey_str = primarykey.toString();

        int num_cols = schemaTableModel.getRowCount();
        String name = null;
		// Key columns are flagged in both models: schemaTableModel at PRIMARYKEY and upd_model at
		// column 6, where the key editor sits.
		for (int i = 0; i < num_cols; i ++) 
		{
			name = schemaTableModel.getValueAt(i, SchemaTableModel.NAME).toString();
		   	if (primarykey.indexOf(name) >= 0) 
		   	{
		   		schemaTableModel.setValueAt(new Boolean(true), i, SchemaTableModel.PRIMARYKEY);
		   		upd_model.setValueAt(new Boolean(true), i, 6);
		   	}
		}
					
	    Schema_PrimaryKey.setText(orig_primarykey_str);
    }
        
    /**
     * Works like getIndex, but reads RESERVE2 from SYSTEXTINDEX. Instead of using a column count,
     * it scans bytes until it reaches a zero byte, matching the ordinal directly or after adding
     * 128. Returns a comma list of text index names, or "".
     */
    private String getTextIndex(String column_name) 
	{
		Statement stmt = null;
		ResultSet rs = null;
		String s = "";

		try 
		{
			DbFrame frame = DbFrame.frame;
			stmt =DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
        
        	String query = 
            new StringBuffer().
            	append("SELECT COLUMN_ORDER FROM SYSTEM.SYSCOLUMN WHERE TABLE_OWNER = '").
            	append(GuiUt.singleQuoteHandle(table_owner)).append("'").append(" and TABLE_NAME = '").append(GuiUt.singleQuoteHandle(table_name)).append("'").
            	append(" and COLUMN_NAME = '").append(GuiUt.singleQuoteHandle(column_name)).append("'").toString();
        
	    	rs = stmt.executeQuery(query);
			int column_order = -1;
			while(rs.next()) 
				column_order = rs.getInt(1);

			rs.close();
			query = new StringBuffer().
			append("select TEXTINDEX_NAME, RESERVE2 from SYSTEM.SYSTEXTINDEX textidx where TABLE_OWNER = '").
			append(GuiUt.singleQuoteHandle(table_owner)).append("'").
			append(" and TABLE_NAME = '").append(GuiUt.singleQuoteHandle(table_name)).append("'").toString();

			rs = stmt.executeQuery(query);
			String index_name = null;
			byte[] reserve_bytes = null;
			int i = 0;
			
			while(rs.next()) 
			{
				index_name = rs.getString(1).trim();
				reserve_bytes = rs.getBytes(2);
				i = 0;
				// the column list is terminated by a zero byte
				while (reserve_bytes[i] != 0) 
				{
					if (reserve_bytes[i] == column_order || reserve_bytes[i] + 128 == column_order) 
					{
						if (s.length() == 0) 
							s = index_name;
						else 
							s = new StringBuffer().append(s).append(", ").append(index_name).toString();
						break;
					}
					i++;
				}
			}
			
			rs.close();
			stmt.close();
		} 
		catch (SQLException sqle) 
		{
			DbaObject.close(rs);
			DbaObject.close(stmt);
		   	GuiUt.showSQLException(DbFrame.frame,null,sqle);
		}
		
		return s;    
    }

    private void initSchemaColumnSizes(JTable table) 
    {
        TableColumn column = null;
        DefaultTableCellRenderer renderer = null;
        // One width and one alignment per view-mode column, indexed like SchemaColumnNames. Column
        // 4 (nullable) gets a checkbox renderer and column 5 the key renderer.
        int[] size =  {100, 100, 60, 40, 60, 60, 60, 160};
        int[] align = {SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.RIGHT, SwingConstants.RIGHT, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.LEFT};
	    
	    for (int i=0; i<size.length; i++) 
	    {
	    	column = table.getColumnModel().getColumn(i);
	       	column.setPreferredWidth(size[i]);
	    	if (i == 4)
	    		renderer = new BooleanRenderer();
	    	else if (i == 5)
	    		renderer = new PrimaryKeyRenderer();
	        else 
	        	renderer = new DefaultTableCellRenderer();
	    
	        // Each cell's tooltip is its header name, and every header gets TableHeaderRenderer.
	        renderer.setToolTipText(table.getColumnName(i));
	        renderer.setHorizontalAlignment(align[i]);
	        column.setCellRenderer( renderer );
	        column.setHeaderRenderer(new TableHeaderRenderer());
	     }
     }

    private void initUpdSchemaColumns(JTable table) 
    {
    	TableColumn column = null;
    	DefaultTableCellRenderer renderer = null;
    	// Ten entries cover the columns shown by upd_model. Column 4 holds nullable and column 6
    	// the key flag, unlike the view layout, where the key is at 5.
    	int[] size =  {100, 100, 60, 40, 60,  40, 60, 60, 120, 60};
    	int[] align = {SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.RIGHT, SwingConstants.RIGHT, SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT};
	    
    	for (int i = 0; i < size.length; i ++) 
    	{
    		column = table.getColumnModel().getColumn(i);
    		column.setPreferredWidth(size[i]);
    	
    		if (i == 4)
    		{
    			// The nullable and key editors both get the grid and upd_model, so they can act on
    			// the model directly.
    			column.setCellEditor(new BooleanEditor(Schema_Columns,upd_model));
    			renderer = new BooleanRenderer();
    		}
    		else if ( i == 6 )
    		{
    			column.setCellEditor(new PrimaryKeyEditor(Schema_Columns,upd_model));
    			renderer = new PrimaryKeyRenderer();
    		}
    		else
    		{
    			renderer = new DefaultTableCellRenderer();
    		}
        
    		renderer.setToolTipText(table.getColumnName(i));
    		renderer.setHorizontalAlignment(align[i]);
    		column.setCellRenderer( renderer );
    		column.setHeaderRenderer(new TableHeaderRenderer());
    	}
    
    	setUpSchemaEditor();
    }
    
    // true if other objects depend on this table
    private boolean isDependencyEffected() 
    {
		Statement stmt = null;
		ResultSet rs = null;
		boolean isFound = false;
		
		try 
		{
			DbFrame frame = DbFrame.frame;
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			String query = new StringBuffer().append("select DEPEND_ID from SYSTEM.SYSDEPENDS where DEPEND_NAME = '").
				append(GuiUt.singleQuoteHandle(table_name)).append("' ").append("and DEPEND_OWNER = '").append(GuiUt.singleQuoteHandle(table_owner)).append("' ").toString();
       
			// One row in SYSDEPENDS naming this table and owner is enough to return true. After an
			// SQLException the result stays false once the error is shown.
			rs = stmt.executeQuery(query);
		
			if(rs.next()) 
				isFound = true;
			rs.close();
			stmt.close();
		} 
		catch (SQLException sqle) 
		{	
			DbaObject.close(rs);
			DbaObject.close(stmt);
		   	GuiUt.showSQLException(DbFrame.frame,null,sqle);
		}
		
		return isFound;    
    }
    
    /**
     * Returns true when SYSPUBLISH lists this table in any replication. After an SQLException the
     * result stays false once the error is shown.
     */
    private boolean isReplicationEffected() 
    {
		Statement stmt = null;
		ResultSet rs = null;
		boolean isFound = false;
		
		try 
		{
			DbFrame frame = DbFrame.frame;
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			String query = new StringBuffer().append("select REPLICATION_NAME from SYSTEM.SYSPUBLISH where TABLE_OWNER = '").
				append(GuiUt.singleQuoteHandle(table_owner)).append("' ").
				append("and TABLE_NAME = '").append(GuiUt.singleQuoteHandle(table_name)).append("' ").toString();
       
			rs = stmt.executeQuery(query);
        
			if(rs.next()) isFound = true;

			rs.close();
			stmt.close();
		} 
		catch (SQLException sqle) 
		{	
			DbaObject.close(rs);
			DbaObject.close(stmt);
		   	GuiUt.showSQLException(DbFrame.frame,null,sqle);
		}
		
		return isFound;    
    } 
   
	/**
	 * Del, Up and Down are enabled only in edit mode with a selected row. Up needs a row above and
	 * Down a row below. Example: 3 rows with row 2 selected enables Del and Up and disables Down.
	 */
	private void set3SchemaButtons()
	{
		int row = Schema_Columns.getSelectedRow();
		int rowcount = Schema_Columns.getRowCount();
		
        if (!Schema_Modify_Button.isEnabled() && !Schema_Columns.getSelectionModel().isSelectionEmpty()) 
        {
       		Schema_Del_Button.setEnabled((row >= 0 && row < rowcount));
       		Schema_Up_Button.setEnabled(row > 0 && row < rowcount);
       		Schema_Down_Button.setEnabled(row >= 0 && row + 1 < rowcount);
        } 
        else 
        {
       		Schema_Del_Button.setEnabled(false);
       		Schema_Up_Button.setEnabled(false);
       		Schema_Down_Button.setEnabled(false);
        }
	}
	
	/**
	 * Switches between modes: Modify is enabled only in view mode, Confirm and Cancel only in edit
	 * mode. The grid text is black in edit mode and dark gray in view mode, and the row buttons
	 * follow set3SchemaButtons.
	 */
	private void setEditable(boolean editable)
	{
      Schema_Modify_Button.setEnabled(! editable);
      Schema_Confirm_Button.setEnabled(editable);
      Cancel_Button.setEnabled(editable);
      Schema_Columns.setForeground(editable ? Color.black : Color.darkGray);
      set3SchemaButtons();
	}    
    
    private void setUpConstraintEditor() 
    {
    	// Replaces the editor on column 8 (check constraint) with a button-based editor; this is
    	// installed only when the frame preference asks for it.
    	ConstraintEditor constraintEditor = new ConstraintEditor(new JButton());
        TableColumn column = Schema_Columns.getColumnModel().getColumn(8);
        column.setCellEditor(constraintEditor);
    }

    private void setUpSchemaDefaultEditor() 
    {
        final ColumnTextField field = new ColumnTextField();
        // The editor returns the field's value as a new String, so column 7 (default) always
        // receives a String, which Confirm reads and compares as one.
        DefaultCellEditor editor = new DefaultCellEditor(field) 
        {
            public Object getCellEditorValue() 
            {
                return new String(field.getValue());
            }
        };
        TableColumn column = Schema_Columns.getColumnModel().getColumn(7);
	    column.setCellEditor(editor);
    }

	/**
	 * Installs the edit-mode editors by column: 0 name, 2 size, 3 scale, 1 type, 7 default, and
	 * optionally 8 constraint.
	 */
	private void setUpSchemaEditor() 
	{
		Schema_Columns.setUpCharEditor(0, new CharField(128, true));
		setUpSchemaSizeEditor();
		setUpSchemaScaleEditor();
	    setUpSchemaTypeEditor();
	    setUpSchemaDefaultEditor();
	    
	    if (DbFrame.frame.px.getPopupConstraintEditor())
	    	setUpConstraintEditor();
	}

	private void setUpSchemaScaleEditor() 
	{
		Schema_Columns.setUpShortEditorStr(3, new SmallintField(true));
	}

	private void setUpSchemaSizeEditor() 
	{
		Schema_Columns.setUpIntegerEditorStr(2, new IntegerField(4,true, true));
	}

    private void setUpSchemaTypeEditor() 
    {
        TableColumn column = Schema_Columns.getColumnModel().getColumn(1);
        // The type cell is edited with a SchemaType combo box. Its renderer's tooltip shows the
        // localized "Type" header.
        SchemaType schemaTypeComboBox = new SchemaType();
        column.setCellEditor(new DefaultCellEditor(schemaTypeComboBox));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setToolTipText(res.getString("Type"));
        column.setCellRenderer(renderer);
    }
}
