/*
 * Shows the replication schedule destinations in a tab with Create and Drop buttons. jbInit builds
 * a JTable over a DalraViaAbstractTableModel that wraps a DbaTableModel, then calls
 * getScheduleList. getScheduleList queries SYSTEM.SYSTRPDEST, turns each result row into ten
 * display values through getRowInfo, and adds them to the inner model. It then fires a change
 * event on the wrapper. Create, Drop and double-click go through the connection and tree panel
 * held statically on DbFrame, and a selection listener enables Drop only while a row is selected.
 */
package dalravia.Schedule;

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
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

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
import javax.swing.table.TableColumn;

public class ScheduleList extends DbaTabbedPane {

    /**
     * Slot indexes into the ten-element array from getRowInfo, in the order of the query's select
     * list; only the first six have table columns, since columnNames has six entries.
     */
    private final int SVRNAME     = 0,
                      SVRTYPE     = 1,
                      USER_NAME   = 2,
                      STATUS      = 3,
                      BEGTIME     = 4,
                      INTERVAL    = 5,
                      RETRY       = 6,
                      TIME_SLEEP  = 7,
                      STOP_ON_ERR = 8,
                      NOCHECK     = 9;


    private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.ScheduleRes",  LocaleManager.getLocale());

    /**
     * Kept as a field so table_valueChanged can toggle it; jbInit leaves it disabled until a row
     * is selected.
     */
    private DbaButton Drop_Button = new DbaButton(new Dimension(80, 20), res.getString("Drop"), 'R', 
                			  DBAImageResource.getResource(getClass(), "/jdbaimages/drop.gif"),
                			  new ReflectionAction(this, "Drop_Button_actionPerformed"));
    /**
     * model holds the rows and absModel wraps it as the JTable's model; both are set in jbInit
     * before the first getScheduleList call, which needs them.
     */
    private DbaTableModel         model = null;
    private DalraViaAbstractTableModel absModel = null;
    private JTable table = null;

    /**
     * A failure in jbInit is only printed, so the tab may be left partly built.
     */
    public ScheduleList() {

	try {
	    jbInit();
	}
	catch(Exception e) {
	    e.printStackTrace();
	}
    }

    public void Create_Button_actionPerformed(ActionEvent e) {
	// Passes choice 11 to the menu bar's CreateObjectChoice, then reloads the rows and the tree's
	// schedule branch so both show any new destination.
	DbFrame.frame.menubar.CreateObjectChoice(11);
  	getScheduleList();
  	DbFrame.frame.treePanel.refreshScheduleTree();
    }

    public void Drop_Button_actionPerformed(ActionEvent e) {
	int row = table.getSelectedRow();
	// Returns when nothing is selected (-1) or the index is past the end.
	if(row >= table.getRowCount() || row < 0)
	    return;

	// The value comes from the DbaTableModel at the view row index; the header sort reorders that
	// model itself, so the index reads the selected row.
	String name = (String) model.getValueAt(row, SVRNAME);

	// The tree is told of the drop only when dropSchedule returns true; the list itself is not
	// reloaded here.
	if(DbFrame.conn_DatabaseConnection.dropSchedule(name))
	    DbFrame.frame.treePanel.afterDropObject(DatabaseTreeNode.SCHEDULE);
    }

    private Object[] getRowInfo(String svrname, int svrtype, String user_name,
                          String status, int begtime, int interval, int retry,
                          int time_sleep, int stop_on_err, int nocheck) {

	Object data[] = new Object[10];
	data[SVRNAME] = GuiUt.rightTrim(svrname);

	// The label for type code 0 depends on the LocaleManager.getIsDBMaker flag.
	String dbbrand = "DBMaker";
	if(!LocaleManager.getIsDBMaker())
	    dbbrand = "DBMaster";

	// destination server type codes
	switch(svrtype) {
	case 0 :
	    data[SVRTYPE]   = new String(dbbrand);
	    break;
	case 2 :
	    data[SVRTYPE]   = new String("Microsoft");
	    break;
	case 3 :
	    data[SVRTYPE]   = new String("Oracle");
	    break;
	default :
	    data[SVRTYPE]   = new String("Unknown");
	    break;
	}

	data[USER_NAME]   = GuiUt.rightTrim(user_name);
	// Only the text "0" shows as OK; any other value shows SUSPEND, and a null status throws
	// NullPointerException.
	data[STATUS]      = status.equals("0")?"OK":"SUSPEND";
	// A negative begin time, for example -1, means no start time and shows as an empty cell.
	if(begtime < 0)
	    data[BEGTIME] = "";
	else
	    data[BEGTIME] = GuiUt.convertTimeToStr(begtime);
	data[INTERVAL]    = new Integer(interval);
	data[RETRY]       = new Integer(retry);
	data[TIME_SLEEP]  = new Integer(time_sleep);
	// Zero shows the "No" text and any nonzero value shows "Yes"; for NOCHECK below, zero shows
	// "Check" and anything else shows "No".
	data[STOP_ON_ERR] = stop_on_err == 0 ? 
	    new String(res.getString("No")):new String(res.getString("Yes"));
	data[NOCHECK]     = nocheck == 0 ?
	    new String(res.getString("Check")):new String(res.getString("No"));

	return data;
    }


    private void getScheduleList() {

	Statement stmt = null;
	ResultSet rs = null;
	try {
	    // Clearing first keeps a reload from appending duplicates of the existing rows.
	    model.removeAll();
	    stmt =  DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
	    //                              1       2         3      4       5      6          7    8      9    10     
	    String query = "select SVRNAME, "   +
		"SVRTYPE, "     + 
		"USER_NAME, "   + 
		"STATUS, "      + 
		"BEGTIME, "     + 
		"\"INTERVAL\", "         + 
		"RETRY, "       +
		"TIME_SLEEP, "  + 
		"ASCII(STOP_ON_ERR), " +
		"NOCHECK "     +
		"from SYSTEM.SYSTRPDEST "+
		"order by SVRNAME";
	    // INTERVAL is double-quoted so it is read as a column name rather than the SQL keyword,
	    // and ASCII(STOP_ON_ERR) returns a number so getInt(9) can read it.
	    rs = stmt.executeQuery(query);
	    while(rs.next()) {
		// Columns are read by position 1 to 10, matching the parameter order of getRowInfo.
		model.addValue(new DBARowInfo(getRowInfo(rs.getString(1),
							 rs.getInt(2), 
							 rs.getString(3),
							 rs.getString(4), 
							 rs.getInt(5),
							 rs.getInt(6),
							 rs.getInt(7),
							 rs.getInt(8),
							 rs.getInt(9),
							 rs.getInt(10))));
	    }
	    rs.close();
	    stmt.close();
	    rs = null;
	    stmt = null;

	    // The event is fired on absModel because that is the model the JTable listens to.
	    absModel.fireTableChanged(new TableModelEvent(absModel));
	    DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(DbFrame.frame.getResourceBundle().getString("The_number_of_schedule_is"),
								   Integer.toString(model.getRowCount())));
	}
	catch(SQLException sqle) {
	    // On error, rows added before the failure stay in the model, and no change event is fired
	    // for them.
	    DbaObject.close(rs);
	    DbaObject.close(stmt);
	    GuiUt.showSQLException(DbFrame.frame, null, sqle);
	}
    }

    private void initColumnSizes() {
	// Six widths for the six visible columns, in columnNames order; getColumn would throw if there
	// were fewer columns.
	int[] sizes = { 100, 100, 80, 80, 120, 100 };
	TableColumn column = null;
	for(int i = 0;  i < sizes.length; i++) {
	    column = table.getColumnModel().getColumn(i);
	    column.setPreferredWidth(sizes[i]);
	}
    }

    private void jbInit() throws Exception {

	DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "schedule.list");
	JScrollPane jScrollPane1 = new JScrollPane();
	JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));


	String[] columnNames = {res.getString("Remote_DB"), 
				res.getString("DB_Type"),
				res.getString("Accout"),
				res.getString("Status"),
				res.getString("Begin_Time"),
				res.getString("Interval")};

	model = new DbaTableModel(columnNames);
	absModel = new DalraViaAbstractTableModel(model);
	table = new JTable(absModel);


	jPanel1.setLayout(new BorderLayout());
	DbaButton Create_Button = new DbaButton(new Dimension(80, 20), res.getString("Create"), 'C', 
		                DBAImageResource.getResource(getClass(), "/jdbaimages/create.gif"),
		                new ReflectionAction(this, "Create_Button_actionPerformed"));
	
	jPanel1.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
	table.addMouseListener(new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		    table_mouseClicked(e);
		}
	    });

	add(jPanel1, res.getString("Replication_Schedule"));
	jPanel1.add(jPanel2, BorderLayout.NORTH);
	jPanel2.add(Create_Button, null);
	jPanel2.add(Drop_Button, null);
	jPanel1.add(jScrollPane1, BorderLayout.CENTER);
	jScrollPane1.getViewport().add(table, null);
	// Runs after the table is in the scroll pane, so its six columns exist.
	initColumnSizes();

  	getScheduleList();
  	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  	// The handler is named by a string, so this string must match the method name
  	// table_valueChanged.
  	table.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this, "table_valueChanged"));
  	Drop_Button.setEnabled(false);
  	// Lets header clicks sort through the wrapper model.
  	absModel.addMouseListenerToHeaderInTable(table);
    }

  final void table_mouseClicked(MouseEvent e) {
      // Reacts only to double-clicks and reads the name through absModel, the model the table
      // displays.
      if(e.getClickCount() >= 2) {
	  int row = table.getSelectedRow();
	  if(row < 0 || row >= absModel.getRowCount())
	      return;
	  String name = (String) absModel.getValueAt(row, SVRNAME);
	  DbFrame.frame.treePanel.openScheduleTree(name);
      }
  }

  public void table_valueChanged(ListSelectionEvent e) {
      ListSelectionModel lsm = (ListSelectionModel) e.getSource();
      // Drop is enabled exactly while a row is selected.
      if(lsm.isSelectionEmpty()) {
	  Drop_Button.setEnabled(false);
      }
      else {
	  Drop_Button.setEnabled(true);
      }
  }
}
