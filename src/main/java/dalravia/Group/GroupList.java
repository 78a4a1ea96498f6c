/*
 * Shows the groups read from the SYSAUTHGROUP catalog table as a single-selection table in a tab,
 * with buttons to create or drop a group. jbInit builds a DbaTableModel and a
 * DalraViaAbstractTableModel built over it, which the JTable displays. It then fills the table
 * through getGroupList, which clears and reloads the rows and fires a table change. Create and
 * Drop delegate to the main frame's menu bar and database connection, then update the navigation
 * tree, and a double-click opens the clicked group in that tree. The Drop button is enabled only
 * while a row is selected.
 */
package dalravia.Group;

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

public class GroupList extends DbaTabbedPane{
  /**
   * Built over model1 in jbInit and set as table1's model; rows are added to model1, but change
   * events are fired on this one.
   */
  private DalraViaAbstractTableModel absModel=null;//AbstractTableModel
  private DbaTableModel model1=null;//TableModel
  private JTable table1=null;

  public GroupList(){
    try{
      jbInit();
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  //Component initialization
  private DbaButton Create_Button=new DbaButton(new Dimension(80, 20),
                                                DbFrame.frame.res.getString("Create"),'C',
                                                DBAImageResource.getResource(getClass(),"/jdbaimages/create.gif"),
                                                new ReflectionAction(this,"Create_Button_actionPerformed"));
   /**
    * Field initializers like this run before the constructor body, so both buttons exist when
    * jbInit lays them out and calls setEditable. The string given to ReflectionAction matches the
    * name of the public handler method below, so keep the two in step.
    */
   private DbaButton Drop_Button=new DbaButton(new Dimension(80, 20),
                                               DbFrame.frame.res.getString("Drop"),'R',
                                               DBAImageResource.getResource(getClass(),"/jdbaimages/drop.gif"),
                                               new ReflectionAction(this,"Drop_Button_actionPerformed"));


  /**
   * Reloads both the list and the group tree after the creation choice, so a newly created group
   * shows in both places.
   */
  public void Create_Button_actionPerformed(ActionEvent e){
  	DbFrame.frame.menubar.CreateObjectChoice(8);
  	getGroupList();
    DbFrame.frame.treePanel.refreshGroupTree();
  }
  public void Drop_Button_actionPerformed(ActionEvent e){
  	// Column 1 of the selected row holds the group name; Drop is enabled only while a row is
  	// selected, so row is a valid index here.
  	int row=table1.getSelectedRow();
    String group_name=(String)model1.getValueAt(row,1);
    // The tree is updated only when dropGroup reports success; the table itself is not reloaded in
    // this handler.
    if(DbFrame.frame.conn_DatabaseConnection.dropGroup(group_name)){
  	DbFrame.frame.treePanel.afterDropObject(DatabaseTreeNode.GROUP);
    }
  }

  // Get Group list from Database
  private void getGroupList(){
    String query, group_owner, group_name;
    Statement stmt = null;
    ResultSet rs = null;
    int num_members=0;
    try{
      
      // Clearing first keeps repeated calls, such as the one after Create, from duplicating rows.
      model1.removeAll();
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      query = "SELECT GROUP_OWNER, GROUP_NAME, NUM_MEMBERS from SYSAUTHGROUP";
      rs = stmt.executeQuery(query);
      while (rs.next()){
        // Trailing blanks are trimmed from the catalog's string values before display.
        group_owner = GuiUt.rightTrim(rs.getString(1));
        group_name = GuiUt.rightTrim(rs.getString(2));
        num_members= rs.getInt(3);
        model1.addValue(new DBARowInfo(getRowInfo(group_owner, group_name, num_members)));
      }

      rs.close(); stmt.close();
      rs=null;stmt=null;
      // The status line reports the row count; for example, 3 groups loaded fills the localized
      // message with "3".
      DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(DbFrame.frame.res.getString("The_number_of_groups_is"),Integer.toString( model1.getRowCount())));
      // model1 is changed directly, so the table repaints only after this event is fired on the
      // model it displays.
      absModel.fireTableChanged( new TableModelEvent(absModel));

    } catch (SQLException sqle) {
      // The result set and statement are closed before the error dialog is shown; the table change
      // event is not fired on this path.
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame,null,sqle);
    }
  }

  /**
   * Builds one row in the table's column order: owner, name, and member count boxed as an Integer.
   */
  private Object[] getRowInfo(String group_owner, String group_name, int num_members){
    Object[] data = new Object[3];

    data[0] = GuiUt.rightTrim(group_owner);
    data[1] = GuiUt.rightTrim(group_name);
    data[2] = new Integer(num_members);

    return data;
  }

  /**
   * Applies preferred widths 120, 80 and 120 to columns 0 to 2. The array must not be longer than
   * the table's column count, or getColumn throws.
   */
  private void initColumnSizes(JTable table){
    TableColumn column = null;
    int[] width = {120,80,120};

    for(int i=0;i<width.length;i++){
      column = table.getColumnModel().getColumn(i);
      column.setPreferredWidth(width[i]);

    }
  }//End of initColumnSizes()

  private void jbInit() throws Exception {
    String [] columnNames={DbFrame.frame.res.getString("Group_Owner"),
                          DbFrame.frame.res.getString("Group_Name"),
                          DbFrame.frame.res.getString("_of_Members")};

    model1=new DbaTableModel(columnNames);
    absModel=new DalraViaAbstractTableModel(model1);
    // The table reads from absModel, while getGroupList writes to model1.
    table1=new JTable(absModel);

    DbaPanel Users=new DbaPanel(DbFrame.helpres,"group.list");
    JPanel jPanel2=new JPanel(new FlowLayout(FlowLayout.LEFT));
    JScrollPane jScrollPane1=new JScrollPane();

    setPreferredSize(new Dimension(420, 420));
    Users.setLayout(new BorderLayout());
    jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
    table1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table1.addMouseListener(new java.awt.event.MouseAdapter(){
                                public void mouseClicked(MouseEvent e){
                                  table1_mouseClicked(e);
                                }
                              });
	Users.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
	add(Users,DbFrame.frame.res.getTitle("Groups"));

	Users.add(jScrollPane1, BorderLayout.CENTER);
    Users.add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(Create_Button, null);
    jPanel2.add(Drop_Button, null);
    jScrollPane1.getViewport().add(table1, null);
    // Rows are loaded before column widths are set and before setEditable, which reads table1's
    // selection, so table1 must already exist at this point.
    getGroupList();
    initColumnSizes(table1);
    absModel.addMouseListenerToHeaderInTable(table1);
    setEditable(false);
   // Added last, so selection changes from here on toggle the Drop button.
   table1.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this,"table_valueChanged"));

  }

  /**
   * Editable mode disables both buttons; otherwise Create is enabled and Drop follows whether a
   * row is selected. This class only calls it with false.
   */
  private void setEditable(boolean editable){
    //If the panel is in the editable state.
    if (editable){
       Create_Button.setEnabled(false);
       Drop_Button.setEnabled(false);
    }else{
      Create_Button.setEnabled(true);
      if(table1.getSelectedRow()>=0)
       Drop_Button.setEnabled(true);
      else
       Drop_Button.setEnabled(false);

    }//Else if the panel is in non_editable state.
  }//End of setEditable(boolean)
  void table1_mouseClicked(MouseEvent e) {
  	// Acts on double-clicks only; the bounds check returns when nothing is selected (-1) or the
  	// index is past the row count.
  	if(e.getClickCount()>=2){
  		int row=table1.getSelectedRow();
  		if(row<0 || row>=absModel.getRowCount())
  			return;
    	// Column 1 is the group name, as in the Drop handler.
    	String group=(String)absModel.getValueAt(row,1);
    	DbFrame.frame.treePanel.openGroupTree(group);
  	}
  }
  public void table_valueChanged(ListSelectionEvent e) {
     ListSelectionModel lsm = (ListSelectionModel)e.getSource();

    // An empty selection disables Drop, so the Drop handler never runs without a selected row.
    if(lsm.isSelectionEmpty()){
    	Drop_Button.setEnabled(false);
    }else
    	Drop_Button.setEnabled(true);
  }
}
