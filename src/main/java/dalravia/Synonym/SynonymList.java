/*
 * Lists database synonyms in a tab and lets the user create or drop one. The constructor builds
 * the Drop button, then jbInit lays out the panel, wraps model1 in absModel for the JTable and
 * loads the rows through getSynonymList, which queries the synonym catalog and refills model1. The
 * drop handler runs DROP SYNONYM on the selected row's name and reloads the list when that
 * succeeds. The selection listener keeps Drop enabled only while a row is selected, and each
 * reload fires a table-changed event on absModel so the view redraws.
 */
package dalravia.Synonym;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class SynonymList extends DbaTabbedPane {

  // Model used in table
  private DbaTableModel        model1     = null;
  /**
   * The JTable is built on this wrapper rather than on model1, so refreshes are signalled through
   * it.
   */
  private DalraViaAbstractTableModel absModel = null;

  // table component
  private javax.swing.JTable   table1 = null;

  /**
   * Kept as a field, unlike the Create button, because the selection listener enables and disables
   * it after setup.
   */
  private DbaButton Drop_Button;

  public SynonymList() {
// Built before jbInit, which adds this button to the toolbar panel; the action is given the
// handler's name as a string, so the two must stay in step.
Drop_Button = new DbaButton(new Dimension(80,20), DbFrame.frame.res.getString("Drop"), 'R',
	    DBAImageResource.getResource(getClass(),"/jdbaimages/drop.gif"),
     new ReflectionAction(this, "Drop_Button_actionPerformed"));

  try {
	  jbInit();
  }
  catch(Exception e) {
	  e.printStackTrace();
  }

  }

  public void Create_Button_actionPerformed(ActionEvent e) {
    DbFrame.frame.menubar.CreateObjectChoice(10);
	  getSynonymList();
  }

  /**
   * Drop is enabled only while a row is selected, so row normally points at a selected synonym; an
   * index at or past the row count ends the handler without prompting.
   */
  public void Drop_Button_actionPerformed(ActionEvent e) {
	  int row = table1.getSelectedRow();
	  if (row >= model1.getRowCount())
		  return;

	  String name = (String) model1.getValueAt(row,1);

	String dropPrompt = DbFrame.frame.res.getString("Do_you_want_to_drop_synonym");
	String dropMessage =
	       GuiUt.mapStringForProperty(dropPrompt, name);

	  int reply = GuiUt.showOptionDlg(DbFrame.frame,DbFrame.frame.res.getString("Drop_Synonym"),
					 dropMessage+" ?");

	  if (reply != JOptionPane.OK_OPTION)
		  return;

	  String query =  "DROP SYNONYM \""+name+"\"";
	  boolean result = DatabaseConnection.executeSQL(query);
	  if (result) {
		getSynonymList();

	      // After the reload the list may be shorter; if the old index is now past the end, e.g.
	      // row 4 when only rows 0 to 3 remain, the selection is cleared, which also disables Drop
	      // through table1_valueChanged.
	      if (row >= table1.getRowCount() ) {
		table1.clearSelection();
	      }
	  }
  }

  /**
   * Builds the five cells of one row: owner, synonym name, target owner, target name and link.
   * Example: tv_link "" with tv_server "SRV" puts "SRV" in the link column, while any non-empty
   * link is shown instead of the server.
   */
  private Object[] getRowInfo(String owner,
			String sname,
			String tv_owner,
			String tv_name,
			String tv_link,
			String tv_server)
  {
    Object[] data = new Object[5];
    data[0] = GuiUt.rightTrim(owner);
    data[1] = GuiUt.rightTrim(sname);
    data[2] = tv_owner;
    data[3] = tv_name;
  data[4] = tv_link.length() == 0 ? tv_server : tv_link;

    return data;
  }

  /**
   * Empties model1 before querying, so each call replaces the rows rather than adding to them; on
   * SQLException the model is left as filled so far and the error is shown.
   */
  private void getSynonymList()  {
	  Statement stmt = null;
	ResultSet rs = null;
	try {
	    model1.removeAll();
	    stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
	    String query = "SELECT OWNER, SNAME, TV_OWNER, TV_NAME, TV_LINK, TV_SERVER FROM SYSTEM.SYSSYNONYM ";
	  // Unless the show-system-tables preference is on, synonyms owned by SYSTEM are left out.
	  if(!DbFrame.frame.px.getShowSystemTable()){
		  query += "WHERE OWNER != 'SYSTEM'";
	  }
	    rs = stmt.executeQuery(query);

	    String  tv_server=null;
	  while (rs.next()) {
	      String tv_link= rs.getString(5);
	    // wasNull must be checked straight after each getString; turning NULL into "" lets
	    // getRowInfo test the link with length() and fall back to the server.
	    tv_link = (rs.wasNull())? "" : tv_link;
	    tv_server = rs.getString(6);
	    tv_server = (rs.wasNull())? "" : tv_server;
		  model1.addValue(new DBARowInfo(getRowInfo(GuiUt.rightTrim(rs.getString(1)),
				GuiUt.rightTrim(rs.getString(2)),
				rs.getString(3),
				rs.getString(4),
				tv_link, tv_server)));
	  }

	  rs.close();
	  stmt.close();
	  rs = null;
	  stmt = null;
	  DbFrame.frame.setStatusDisc(DbFrame.frame.res.getString("The_number_of_synonym")+
			  model1.getRowCount());
	  absModel.fireTableChanged(new TableModelEvent(absModel));
	}
	catch( SQLException sqle ) {
	    // Both are closed here as well, since the normal close lines are skipped when the query or
	    // a row read throws.
	    DbaObject.close(rs);
	    DbaObject.close(stmt);

	    GuiUt.showSQLException(DbFrame.frame,null,sqle);
	}
  }

  private void initColumnSizes(JTable table) {
    TableColumn column = null;

    column = table.getColumnModel().getColumn(0);
    column.setPreferredWidth(100);
    column = table.getColumnModel().getColumn(1);
    column.setPreferredWidth(100);
    column = table.getColumnModel().getColumn(2);
    column.setPreferredWidth(100);
    column = table.getColumnModel().getColumn(3);
    column.setPreferredWidth(100);
    column = table.getColumnModel().getColumn(4);
    column.setPreferredWidth(100);
  }

	private void jbInit() throws Exception  {
	DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres,"synonym.list");

	String columnNames[] = {
	    DbFrame.frame.res.getString("Schema_Name_Big"),
	    DbFrame.frame.res.getString("Synonym_Name"),
	    DbFrame.frame.res.getString("Schema_Name_Big"),
	    DbFrame.frame.res.getString("Table_View_name"),
	    DbFrame.frame.res.getString("Link")
	};

	    model1 =  new DbaTableModel(columnNames);
        absModel = new DalraViaAbstractTableModel(model1);

	    table1   = new JTable(absModel);
	JScrollPane jScrollPane1 = new JScrollPane();
	JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));

	this.setPreferredSize(new Dimension(420,420));

	jPanel1.setLayout(new BorderLayout());

	jScrollPane1.setBorder(
	    BorderFactory.createLoweredBevelBorder());

	  DbaButton Create_Button = new DbaButton(new Dimension(80,20), DbFrame.frame.res.getString("Create"), 'C',
			  DBAImageResource.getResource(getClass(),"/jdbaimages/create.gif"),
			  new ReflectionAction(this, "Create_Button_actionPerformed"));

	  table1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

	  add(jPanel1,DbFrame.frame.res.getTitle("Synonym"));
	jPanel1.add(jScrollPane1, BorderLayout.CENTER);
	jPanel1.add(jPanel2, BorderLayout.NORTH);

	jPanel2.add(Create_Button, null);
	jPanel2.add(Drop_Button, null);

	  jScrollPane1.getViewport().add(table1, null);

	getSynonymList();

	table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	  initColumnSizes(table1);
        absModel.addMouseListenerToHeaderInTable(table1);

	  table1.getSelectionModel().addListSelectionListener(
		new ReflectionListSelection(this,"table1_valueChanged"));

	Create_Button.setEnabled(true);
	// Drop starts disabled because nothing is selected yet; table1_valueChanged turns it on.
	Drop_Button.setEnabled(false);
    }

    public void table1_valueChanged(ListSelectionEvent e) {
      ListSelectionModel lsm = (ListSelectionModel)e.getSource();

      if (lsm.isSelectionEmpty()) {
	Drop_Button.setEnabled(false);
      } else {
	Drop_Button.setEnabled(true);
      }
    }
}
