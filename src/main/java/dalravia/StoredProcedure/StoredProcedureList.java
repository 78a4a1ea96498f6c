/*
 * Builds a two-tab pane that lists stored procedures and jar files read from the database's system
 * catalog tables, and offers create, drop and execute actions on them. Each tab fills a
 * DbaTableModel row by row from a query and shows it through a DalraViaAbstractTableModel wrapper
 * in a JTable. The selection listeners enable the action buttons, and the handlers read the
 * selected row's key columns. Connection, tree panel, status bar and text resources all come from
 * the shared DbFrame.frame. The constructor must create the buttons used by jbInit before calling
 * it, because jbInit places them, builds the models and loads both lists.
 */
package dalravia.StoredProcedure;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DalraViaAbstractTableModel;
import dalravia.tableModel.DbaTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Liste des proc?dures stock?es
 */
public class StoredProcedureList extends DbaTabbedPane
{
	private DbaButton	 Drop_Button;
	private DbaButton	 Drop_Button2;
	private DbaButton	 Execute_Button;
	/**
	 * Column indexes into each procedure row array: MODULE and OWNER are set here as 0 and 1, and
	 * the constructor sets NAME, INPUT and OUTPUT to 2, 3 and 4, so a row has five slots.
	 */
	private int 		 INPUT, MODULE = 0, NAME, OUTPUT, OWNER = 1;
	private DalraViaAbstractTableModel	 absModel;
	private DalraViaAbstractTableModel	 absModel2;
	private DbaTableModel			 model;
	private DbaTableModel			 model2;
	private JTable				 table;
	private JTable				 table2;

  public StoredProcedureList()
  { NAME = 2;
    INPUT = 3;
    OUTPUT = 4;
    // The string passed to each ReflectionAction names a handler method of this class, so renaming
    // a handler means changing that string too.
    Execute_Button = new DbaButton(new Dimension(80, 20),
					DbFrame.frame.res.getString("Execute"),
					'E',
					DBAImageResource.getResource(getClass(),"/jdbaimages/execute.gif"),
					new ReflectionAction(this, "Execute_Button_actionPerformed"));
    Drop_Button = new DbaButton(new Dimension(80, 20),
					DbFrame.frame.res.getString("Drop"),
					'R',
					DBAImageResource.getResource(getClass(),"/jdbaimages/drop.gif"),
					new ReflectionAction(this, "Drop_Button_actionPerformed"));
    model = null;
    absModel = null;
    table   = null;
    model2 = null;
    absModel2 = null;
    table2   = null;
    Drop_Button2 = new DbaButton(new Dimension(80, 20),
					DbFrame.frame.res.getString("Drop"),
					'R',
					DBAImageResource.getResource(getClass(),"/jdbaimages/drop.gif"),
					new ReflectionAction(this, "Drop_Button2_actionPerformed"));
    // Any exception from building the tabs is only printed, so the pane can exist with some parts
    // still null.
    try
    { jbInit();
    }
    catch (Exception e)
    { e.printStackTrace();
    }
  }

    /**
     * After the create dialog, the procedure tree and the jar file list are reloaded so any new
     * object shows up.
     */
    public void Create_Button2_actionPerformed(ActionEvent e)
     { DbFrame.frame.menubar.CreateObjectChoice(21);
       DbFrame.frame.treePanel.refreshProcedureTree();
       getJarFileList();
     }


    /**
     * This is the procedure-tab counterpart of Create_Button2_actionPerformed and reloads the
     * procedure list instead of the jar list.
     */
    public void Create_Button_actionPerformed(ActionEvent e)
     { DbFrame.frame.menubar.CreateObjectChoice(15);
       DbFrame.frame.treePanel.refreshProcedureTree();
       getStoredProcedureList();
     }



  public void Drop_Button2_actionPerformed(ActionEvent e)
  { int row = table2.getSelectedRow();
    String owner, name;
    if (row < table2.getRowCount() && row >= 0)
    { owner = (String)model2.getValueAt(row, 0);
      name  = (String)model2.getValueAt(row, 1);
      // The list is reloaded only when the removal reports success, so a failed drop leaves the
      // table as it was.
      if (DbFrame.frame.conn_DatabaseConnection.removeJarfile(owner, name))
      { getJarFileList();
      }
    }
  }

  public void Drop_Button_actionPerformed(ActionEvent e)
  { int row = table.getSelectedRow();
    String owner, name, module;
    if (row < table.getRowCount() && row >= 0)
    { module = (String)model.getValueAt(row, MODULE);
      owner = (String)model.getValueAt(row, OWNER);
      name  = (String)model.getValueAt(row, NAME);
      // A successful drop is reported to the tree panel as a PROCEDURE removal; this handler does
      // not reload this tab's list itself.
      if (DbFrame.frame.conn_DatabaseConnection.dropProcedure(module, owner, name))
      { DbFrame.frame.treePanel.afterDropObject(DatabaseTreeNode.PROCEDURE);
      }
    }
  }

  public void Execute_Button_actionPerformed(ActionEvent e)
  { int row = table.getSelectedRow();
    String owner, name, module;
    if (row < table.getRowCount() && row >= 0)
    { module = (String)model.getValueAt(row,MODULE);
      owner  = (String)model.getValueAt(row,OWNER);
      name   = (String)model.getValueAt(row,NAME);
      // The module, owner and name together identify the procedure that ExecuteProcedure runs.
      ExecuteProcedure es = new ExecuteProcedure(module, owner, name);
      es.executeProcedure();
    }
  }

  private void getJarFileList()
  { Statement stmt = null;
    ResultSet rs   = null;
    try
    { model2.removeAll();
      stmt = DbFrame.frame.conn_DatabaseConnection.getDbConnection().createStatement();
      String query = "select JAR_OWNER, JAR_NAME, JARFILE_NAME from SYSJARFILE order by JAR_OWNER, JAR_NAME, JARFILE_NAME";
      // Rows come back sorted by owner, then name, then file name, and each row is added in that
      // order.
      rs = stmt.executeQuery(query);
			while (rs.next())
      {    model2.addValue(new DBARowInfo(getRowInfo2(rs.getString(1).trim(),
			      rs.getString(2).trim(),
			      rs.getString(3).trim())));
      }
      rs.close();
      stmt.close();
      rs = null;
      stmt = null;
      // The row count is passed as text into the resource message, so three jar files give "3".
      DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(
	DbFrame.frame.res.getString("The_number_of_jarfile_is"),
				      Integer.toString(model2.getRowCount())));
    }
    catch (SQLException sqle)
    {
      // On a failed query, whatever statement and result set were opened are closed here, because
      // the normal close steps above were skipped.
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame,null,sqle);
    }
    // This event fires on both success and failure, so the table repaints even when the list was
    // left empty or only partly filled.
    absModel2.fireTableChanged(new TableModelEvent(absModel2));
  }

  private Object[] getRowInfo(String module, String owner, String name, int num_input_params, int num_output_params)
  { Object[] data = new Object[5];
    data[MODULE] = module;
    data[OWNER] = GuiUt.rightTrim(owner);
    data[NAME] = GuiUt.rightTrim(name);
    // The parameter counts are boxed so they can sit in the Object array beside the strings.
    data[INPUT] = new Integer(num_input_params);
    data[OUTPUT] = new Integer(num_output_params);
    return data;
  }

  private Object[] getRowInfo2(String owner, String name, String jarfile)
  { Object[] data = new Object[3];
    data[0] = GuiUt.rightTrim(owner);
    data[1] = GuiUt.rightTrim(name);
    data[2] = GuiUt.rightTrim(jarfile);
    return data;
  }

  private void getStoredProcedureList()
  { Statement stmt = null;
    ResultSet rs   = null;
    try
    { model.removeAll();
      stmt = DbFrame.frame.conn_DatabaseConnection.getDbConnection().createStatement();
      String query =	"select MODULENAME, PROC_OWNER, PROC_NAME, NUM_IN_PARAMS, NUM_OUT_PARAMS from "+
			"SYSTEM.SYSPROCINFO order by MODULENAME, PROC_OWNER, PROC_NAME";
      rs = stmt.executeQuery(query);
			while (rs.next())
      {    model.addValue(new DBARowInfo(getRowInfo(rs.getString(1).trim(),
			      rs.getString(2).trim(),
			      rs.getString(3).trim(),
			      rs.getInt(4),
			      rs.getInt(5))));
      }
      rs.close();
      stmt.close();
      rs = null;
      stmt = null;
      DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(
	DbFrame.frame.res.getString("The_number_of_stored_procedures_is"),
				      Integer.toString(model.getRowCount())));
    }
    catch (SQLException sqle)
    {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame,null,sqle);
    }
    absModel.fireTableChanged(new TableModelEvent(absModel));
  }

  private void initColumnSizes()
  { TableColumn column = null;
    DefaultTableCellRenderer renderer = null;
    column = table.getColumnModel().getColumn(MODULE);
    column.setPreferredWidth(100);
    column = table.getColumnModel().getColumn(OWNER);
    column.setPreferredWidth(100);
    column = table.getColumnModel().getColumn(NAME);
    column.setPreferredWidth(100);
    column = table2.getColumnModel().getColumn(0);
    column.setPreferredWidth(100);
    column = table2.getColumnModel().getColumn(1);
    column.setPreferredWidth(100);
  }

  private void jbInit() throws Exception
  {
  // Stored procedures
  DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres,"storedprocedure.list");
  JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
  JScrollPane jScrollPane1 = new JScrollPane();
  
    String[] columnNames = {DbFrame.frame.res.getString("Module"),
		   DbFrame.frame.res.getString("Schema_Name_Big"),
		   DbFrame.frame.res.getString("Name")};
    model = new DbaTableModel(columnNames);
    absModel = new DalraViaAbstractTableModel(model);
    table   = new JTable(absModel);
    jPanel1.setLayout(new BorderLayout());
    DbaButton Create_Button = new DbaButton(new Dimension(80, 20),
					DbFrame.frame.res.getString("Create"),
					'C',
					DBAImageResource.getResource(getClass(),"/jdbaimages/create.gif"),
					new ReflectionAction(this, "Create_Button_actionPerformed"));
    jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    table.addMouseListener(
	new MouseAdapter()
	{ public void mouseClicked(MouseEvent e)
	  { table_mouseClicked(e);
	  }
	}
			   );
  // The procedure tab is added first, so it comes before the jar file tab.
  this.add(jPanel1, DbFrame.frame.res.getTitle("Stored_Procedure"));
  jPanel1.add(jPanel2,  BorderLayout.NORTH);
  jPanel2.add(Create_Button, null);
  jPanel2.add(Drop_Button, null);
  jPanel2.add(Execute_Button, null);
  jPanel1.add(jScrollPane1, BorderLayout.CENTER);
  jScrollPane1.getViewport().add(table, null);

  // Jarfiles
  DbaPanel jPanel3 = new DbaPanel(DbFrame.helpres,"jarfile.list");
  JPanel jPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
  JScrollPane jScrollPane2 = new JScrollPane();
    String[] columnNames2 = {DbFrame.frame.res.getString("Owner"),
		   DbFrame.frame.res.getString("Name"),
		   DbFrame.frame.res.getString("Physical_name")};
    model2 = new DbaTableModel(columnNames2);
    absModel2 = new DalraViaAbstractTableModel(model2);
    table2  = new JTable(absModel2);
    jPanel3.setLayout(new BorderLayout());
    jPanel3.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    DbaButton Create_Button2 = new DbaButton(new Dimension(80, 20),
					DbFrame.frame.res.getString("Create"),
					'C',
					DBAImageResource.getResource(getClass(),"/jdbaimages/create.gif"),
					new ReflectionAction(this, "Create_Button2_actionPerformed"));
    this.add(jPanel3, DbFrame.frame.res.getTitle("Jar_File"));
    jPanel3.add(jPanel4,  BorderLayout.NORTH);
    jPanel4.add(Create_Button2, null);
    jPanel4.add(Drop_Button2, null);
    jPanel3.add(jScrollPane2, BorderLayout.CENTER);
    jScrollPane2.getViewport().add(table2, null);
    // The jar list is loaded before its selection listener is attached and before the drop button
    // is disabled, so the fill itself fires no selection handler.
    getJarFileList();
    // Dropping stays unavailable until table2_valueChanged sees a selected row.
    Drop_Button2.setEnabled(false);
    table2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table2.getSelectionModel().addListSelectionListener(
						  new ReflectionListSelection(this, "table2_valueChanged"));
    // Header clicks on table2 are handed to the wrapping model.
    absModel2.addMouseListenerToHeaderInTable(table2);

    initColumnSizes();
    // The procedure list loads after initColumnSizes, so the status bar ends up showing the
    // procedure count rather than the jar count.
    getStoredProcedureList();
    Drop_Button.setEnabled(false);
    Execute_Button.setEnabled(false);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getSelectionModel().addListSelectionListener(
						  new ReflectionListSelection(this, "table_valueChanged"));
    absModel.addMouseListenerToHeaderInTable(table);
  }

    public void table2_valueChanged(ListSelectionEvent e)
     { ListSelectionModel lsm = (ListSelectionModel) e.getSource();
       // The drop button tracks the selection: it is enabled exactly when some row is selected.
       if (lsm.isSelectionEmpty())
       { Drop_Button2.setEnabled(false);
       }
       else
       { Drop_Button2.setEnabled(true);
       }
     }
  
	final void table_mouseClicked(MouseEvent e)
	{ if (e.getClickCount() >= 2)
	  { int row = table.getSelectedRow();
	    // The check guards against -1 when nothing is selected and against a row beyond the
	    // wrapper's current count.
	    if (row < 0 || row >= absModel.getRowCount())
	    { return;
	    }
	    // These values are read through the wrapping model, not the inner model the drop and
	    // execute handlers use.
	    String module = (String)absModel.getValueAt(row, MODULE);
	    String owner = (String)absModel.getValueAt(row, OWNER);
	    String name  = (String)absModel.getValueAt(row, NAME);
	    DbFrame.frame.treePanel.openProcedureTree(module, owner, name);
	  }
	}

  public void table_valueChanged(ListSelectionEvent e)
  { ListSelectionModel lsm = (ListSelectionModel) e.getSource();
    // Drop and execute both need one selected procedure, so they are switched on and off together.
    if (lsm.isSelectionEmpty())
    { Drop_Button.setEnabled(false);
      Execute_Button.setEnabled(false);
    }
    else
    { Drop_Button.setEnabled(true);
      Execute_Button.setEnabled(true);
    }
  }
}
