/*
 * Shows the database's tablespaces in a sortable table inside a tabbed pane, with Create and Drop
 * buttons above it. The constructor reads the page and frame byte sizes from the shared connection
 * and fixes the column indexes before jbInit builds the table. jbInit then loads the rows through
 * getTableSpaceList, which turns each row of SYSTEM.SYSTABLESPACE into display cells via
 * getRowInfo. Selection changes go to table1_valueChanged, which decides whether Drop is enabled,
 * and a double click opens the tablespace in the tree panel. Create and Drop act through DbFrame
 * and then update the tree panel.
 */
package dalravia.Tablespace;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DalraViaAbstractTableModel;
import dalravia.tableModel.DbaTableModel;
import dalravia.tableModel.FileSize;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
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
import javax.swing.table.TableColumn;

public class TableSpaceList extends DbaTabbedPane {
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
  private DbaTableModel model1 = null;
  private DalraViaAbstractTableModel absModel = null;
  private JTable table1 = null;
  /**
   * Kept as a field, unlike the Create button, because jbInit and table1_valueChanged both switch
   * its enabled state; its click reaches Tablespace_Drop_Button_actionPerformed through the method
   * name string, so the two must stay in step.
   */
  private DbaButton Tablespace_Drop_Button = new DbaButton(new Dimension(80,20),res.getString("Drop"),'R',DBAImageResource.getResource(
      getClass(),"/jdbaimages/drop.gif"), new ReflectionAction(this,"Tablespace_Drop_Button_actionPerformed"));

  /**
   * Bytes per database page and per blob frame, read once in the constructor; getRowInfo
   * multiplies page and frame counts by these to build the FileSize cells.
   */
  private int byteperpage;
  private int byteperframe;

  /**
   * Column indexes into each row array and the table model, 0 through 8 as set in the constructor;
   * their order must match columnNames in jbInit and the widths in initColumnSizes.
   */
  private int NAME;
  private int TYPE;
  private int READ_ONLY_MODE;
  private int NUM_OF_FILES;
  private int TOTAL_PAGES;
  private int FREE_PAGES;
  private int TOTAL_FRAMES;
  private int FREE_FRAMES;
  private int CREATE_TIME;

    public TableSpaceList() {

	    DbFrame frame = DbFrame.frame;
	    // Both sizes must be set before jbInit runs, because jbInit loads the rows and getRowInfo
	    // reads these values.
	    byteperpage = DbFrame.conn_DatabaseConnection.dbPageSize;
	    byteperframe = DbFrame.conn_DatabaseConnection.getBlobFrameSize();

	    NAME = 0;
	    TYPE = 1;
	    READ_ONLY_MODE = 2;
	    NUM_OF_FILES = 3;
	    TOTAL_PAGES = 4;
	    FREE_PAGES = 5;
	    TOTAL_FRAMES = 6;
	    FREE_FRAMES = 7;
	    CREATE_TIME = 8;

	// Any failure while building or loading is only printed, and the constructor still returns.
	try {
	    jbInit();
   	} catch(Exception e) {
	    e.printStackTrace();
        }
    }


    public void Tablespace_Create_Button_actionPerformed(ActionEvent e) {

	// The tablespace tree is refreshed after this call whatever the create step did.
	DbFrame.frame.menubar.CreateObjectChoice(0);
	DbFrame.frame.treePanel.refreshTableSpaceTree();
    }

    public void Tablespace_Drop_Button_actionPerformed(ActionEvent e) {
	
	// Drop is enabled only while a row other than SYSTABLESPACE or DEFTABLESPACE is selected, so a
	// selected row is expected here.
	int row = table1.getSelectedRow();

	// the selected row is a view index, so read it through the sorting model
	String ts_name = (String)absModel.getValueAt(row,NAME );

	DbFrame frame = DbFrame.frame;
	// The tree is told of the drop only when dropTablespace reports success; the table's own rows
	// are not reloaded here.
	if (DbFrame.conn_DatabaseConnection.dropTablespace(ts_name,false)){
	    DbFrame.frame.treePanel.afterDropObject(DatabaseTreeNode.TABLESPACE); 
	}

    }

  /**
   * Builds one display row of nine cells. The type code carries both the extend mode and the
   * read-only state: 0 is regular read-write, 1 auto-extend read-write, 2 regular read-only and 3
   * auto-extend read-only. Any other code leaves both cells null.
   */
  private Object [] getRowInfo(String name, short type,short read_only, int num_of_files, int total_pages, int free_pages, int total_frames, int free_frames, String create_time){
      Object [] data = new Object[9];
      data[NAME] = GuiUt.rightTrim(name);
      switch (type) {
      case 0: //regular
	  data[TYPE] = new String(res.getString("Regular"));
	  data[READ_ONLY_MODE] = new String(res.getString("Read_Write"));
	  break;
      case 1: //auto extend
	  data[TYPE] = new String(res.getString("Auto_Extend"));
	  data[READ_ONLY_MODE] = new String(res.getString("Read_Write"));
	  break;
      case 2:
	  data[TYPE] = new String(res.getString("Regular"));
	  data[READ_ONLY_MODE] = new String(res.getString("Read_Only"));
	  break;
      case 3:
	  data[TYPE] = new String(res.getString("Auto_Extend"));
	  data[READ_ONLY_MODE] = new String(res.getString("Read_Only"));
	  break;
      }
      data[NUM_OF_FILES] = new Integer(num_of_files);
      // Page sizes are page count times dbPageSize. The product is computed as a long so large
      // tablespaces do not wrap.
      data[TOTAL_PAGES] = new FileSize(total_pages,(long)total_pages*byteperpage);
      data[FREE_PAGES] = new FileSize(free_pages,(long)free_pages*byteperpage);
      // Total frame bytes count every frame at full frame size, then give back (byteperframe -
      // byteperpage) once per started group of 252 frames. With 300 frames, (300+251)/252 = 2
      // groups are adjusted; with 0 frames, none are. The product is computed as a long so large
      // counts do not wrap.
      long temp =((long)total_frames*byteperframe)-(((total_frames+251)/252)*(long)(byteperframe-byteperpage));
      data[TOTAL_FRAMES] = new FileSize(total_frames,temp);
      // Free frame bytes use the full frame size with no per-group adjustment; for example, 10
      // free frames at 4096 bytes give 40960.
      data[FREE_FRAMES] = new FileSize(free_frames,(long)free_frames*byteperframe);
      data[CREATE_TIME] = create_time;
      return data;
  }
    
  /**
   * Runs one query over SYSTEM.SYSTABLESPACE and appends each result row to model1 in result
   * order, then puts the row count in the frame's status bar. TS_TYPE, column 2, feeds both the
   * type and the read-only arguments of getRowInfo. On SQLException the result set and statement
   * are closed and the error is shown; rows added before the failure stay in the model.
   */
  private void getTableSpaceList()
  {
	 Statement stmt = null;
	 ResultSet rs = null;

	 try {
	     stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
	     String query = "select TS_NAME, TS_TYPE, NUM_FILES, NUM_PAGES, NUM_FREE_PAGES, NUM_FRAMES, NUM_FREE_FRAMES, DWTOSTR(CREATE_TIME) from SYSTEM.SYSTABLESPACE";
	     rs = stmt.executeQuery(query);

	     while(rs.next())
		 {
		     model1.addValue(new DBARowInfo(getRowInfo(rs.getString(1),rs.getShort(2),rs.getShort(2),rs.getInt(3),rs.getInt(4),rs.getInt(5),rs.getInt(6),rs.getInt(7),rs.getString(8))));
		 }			
	     rs.close();
	     stmt.close();

	     rs = null;
	     stmt = null;
	     //count message

	     DbFrame.frame.setStatusDisc(new StringBuffer().append(
	       res.getString("Number_of_tablespaces")).append(" ").append(model1.getRowCount()).toString());
	 } catch(SQLException sqle) {

	    DbaObject.close(rs);
	    DbaObject.close(stmt);

	     GuiUt.showSQLException(DbFrame.frame, null, sqle);
	     return;
	 }
	 
  }


    /**
     * Applies fixed preferred widths to the first nine columns; the table needs at least nine
     * columns, or getColumn throws.
     */
    private void initColumnSizes(JTable table) {
    TableColumn column = null;
    Component comp = null;


	int[] sizes = { 120,80,100,60,80,80,80,80,100}; 


    for (int i = 0; i < 9; i++) {
        column = table.getColumnModel().getColumn(i);

       
	column.setPreferredWidth(sizes[i]);
	}
    }

  private void jbInit() throws Exception {

      String[] columnNames = {
	  res.getString("Name"),
	  res.getString("Type"),
	  res.getString("Read_Only_Mode_a"),
	  res.getString("num_of_files"),
	  res.getString("Total_Pages"),
	  res.getString("Free_Pages"),
	  res.getString("Total_Frames"),
	  res.getString("Free_Frames"),
	  res.getString("Creation_Time")
      };

      model1 = new DbaTableModel(columnNames);
      // table1 shows absModel, which wraps model1; rows are added to model1, while view row
      // indexes are read back through absModel.
      absModel = new DalraViaAbstractTableModel(model1);
      table1 = new JTable(absModel);

    DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres,"tablespace.list");
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));

    model1.setTargetTableValueChanged(this,"table1_valueChanged");


    this.setPreferredSize(new Dimension(420, 420));
    jPanel1.setLayout(new BorderLayout());
    jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());

    DbaButton Tablespace_Create_Button = new DbaButton(new Dimension(80,20),res.getString("Create"),'C',DBAImageResource.getResource(
      getClass(),"/jdbaimages/create.gif"),
    new ReflectionAction(this,"Tablespace_Create_Button_actionPerformed"));

   absModel.addMouseListenerToHeaderInTable(table1);
   // With single selection, getSelectedRow gives the only row that Drop and the double click act
   // on.
   table1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   table1.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this,"table1_valueChanged"));

    table1.addMouseListener(new java.awt.event.MouseAdapter() {
	public void mouseClicked(MouseEvent e) {
		table1_mouseClicked(e);
	}
    });


      jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));       
      this.add(jPanel1, res.getTitle("Tablespaces"));
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(Tablespace_Create_Button, null);
    jPanel2.add(Tablespace_Drop_Button, null);
    jScrollPane1.getViewport().add(table1, null);

    // Rows are loaded once, here, after the table and its listeners are in place.
    getTableSpaceList();

    // Auto-resize is off so the preferred widths set next are kept, and the table scrolls sideways
    // instead of squeezing its columns.
    table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    initColumnSizes(table1);

    // Create is enabled only for a DBA on the local host; Drop always starts disabled and is
    // enabled later by table1_valueChanged.
    if(DbFrame.frame.isLocalHost)
	{
	    if(DbFrame.frame.isDBA)
		Tablespace_Create_Button.setEnabled(true);
	    else
		Tablespace_Create_Button.setEnabled(false);
	    Tablespace_Drop_Button.setEnabled(false);
	}
    else
	{
	    Tablespace_Create_Button.setEnabled(false);
	    Tablespace_Drop_Button.setEnabled(false);
	}

  }

    void table1_mouseClicked(MouseEvent e) {

	// Acts on a double or longer click; the bounds check returns when no row is selected and
	// getSelectedRow gives -1.
	if(e.getClickCount() >= 2) {
	int row = table1.getSelectedRow();
	if(row < 0 || row >= absModel.getRowCount()) return;
 	String ts_name = (String)absModel.getValueAt(row, 0);
	
	DbFrame.frame.treePanel.openTablespaceTree(ts_name);
	}
    }

    /**
     * Recomputes the Drop button on each selection change: it is enabled only when the table has
     * rows, the user is a DBA, a row is selected, and that row's trimmed name is neither
     * SYSTABLESPACE nor DEFTABLESPACE.
     */
    public void table1_valueChanged(ListSelectionEvent e) {

	if (absModel.getRowCount()<=0)
	    Tablespace_Drop_Button.setEnabled(false);
	else if (DbFrame.frame.isDBA) {
	    int selectedRow = table1.getSelectedRow();
	    if (selectedRow < 0) {
		Tablespace_Drop_Button.setEnabled(false);
		return;
	    }
	    String s = absModel.getValueAt(selectedRow, 0).toString().trim();
	    if (s.equals("SYSTABLESPACE") || s.equals("DEFTABLESPACE"))
		Tablespace_Drop_Button.setEnabled(false);
	    else
		Tablespace_Drop_Button.setEnabled(true);
	} else
	    Tablespace_Drop_Button.setEnabled(false);
    }
  
}
