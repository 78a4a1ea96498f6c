/*
 * Shows the database access control list as one tab holding a two-column table of user names and
 * addresses. getAclList reloads every row from SYSACL into model1. absModel wraps model1, feeds
 * the JTable and is told to repaint after each reload. The Create and Drop buttons run a create
 * call or a REVOKE ACCESS statement and then reload. table1_valueChanged enables Drop only for a
 * DBA with a row selected.
 */
package dalravia.Acl;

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
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class AclList extends DbaTabbedPane {
    private DbaTableModel model1= null;
	private DalraViaAbstractTableModel absModel=null;
	private JTable table1=null;
	public AclList() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * A field initializer, so the button already exists when the constructor's jbInit places it
	 * and disables it.
	 */
	private DbaButton Drop_Button = new DbaButton(new Dimension(
				  80, 20), DbFrame.frame.res.getString("Drop"), 'R',DBAImageResource.getResource(getClass(), "/jdbaimages/drop.gif"),
				  new ReflectionAction(this,"Drop_Button_actionPerformed"));
	/**
	 * Reloads right after the create call so that a new entry can appear in the table.
	 */
	public void Create_Button_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(20);
		getAclList();
	}

	public void Drop_Button_actionPerformed(ActionEvent e) {
		int row = table1.getSelectedRow();
		if (row>=model1.getRowCount())
			return;
		String name = (String)model1.getValueAt(row,0);
		String address = (String)model1.getValueAt(row,1);
		// The message pattern receives the address as {0} and the user name as {1}.
		String message = DbFrame.frame.res.getString("Do_you_want_to_drop_acl");
		MessageFormat mf = new MessageFormat(message);
		String[] arguments = {address,name};
        String confirmText = mf.format(arguments);
		int reply = GuiUt.showOptionDlg(DbFrame.frame,DbFrame.frame.res.getString("Drop_ACL"),
									 new StringBuffer().append(confirmText).append(" ?").toString());
		// Only reply 0 goes on to drop; any other answer leaves the list as it was.
		if (reply!=0)
			return;
        // Builds REVOKE ACCESS FROM, then the name in the form given by GuiUt.getIDString, then
        // the address in single quotes.
        String query = new StringBuffer().append("REVOKE ACCESS FROM ").append(GuiUt.getIDString(name))
						.append(" '").append(address).append("'").toString();
		boolean result = DatabaseConnection.executeSQL(query);
		if (result) {
			getAclList();
			// After a successful drop the list may be one row shorter; if the old index is now
			// past the end, the selection is cleared so that table1_valueChanged disables Drop.
			if (row>=table1.getRowCount())
				table1.clearSelection();
		}
	}
	
	/**
	 * Empties model1 before querying, so a failed query leaves an empty or partial list. On
	 * success it shows the row count in the status bar and fires a whole-table change on absModel.
	 */
	private void getAclList() {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			model1.removeAll();
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			String query = "SELECT USER_NAME, ADDRESS FROM SYSACL ORDER BY USER_NAME";
			rs = stmt.executeQuery(query);
			while (rs.next()) {
			model1.addValue(new DBARowInfo(getRowInfo(GuiUt.rightTrim(rs.getString(1)),
														GuiUt.rightTrim(rs.getString(2)))));
			}
			rs.close();
			stmt.close();
			rs = null;
			stmt = null;
			DbFrame.frame.setStatusDisc(new StringBuffer().append(DbFrame.frame.res.getString("The_number_of_acl"))
			.append(model1.getRowCount()).toString());
			absModel.fireTableChanged(new TableModelEvent(absModel));
		}
		catch (SQLException sqle) {
			// The error path closes whatever was opened and reports the exception, and fires no
			// status update or table event.
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame,null,sqle);
		}
	}
	private Object[] getRowInfo(String name,String address) {
			Object[] data = new Object[2];
			data[0] = GuiUt.rightTrim(name);
			data[1] = GuiUt.rightTrim(address);

			return data;
	}

	private void initColumnSizes(JTable table ){
		TableColumn column = null;
		column = table.getColumnModel().getColumn(0);
		column.setPreferredWidth(150);
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(250);
	}
	/**
	 * Builds the model, the table and the buttons, then loads the first data. getAclList must run
	 * after model1 and absModel exist. The widths of 150 and 250 are set after autoresize is
	 * turned off, so they hold.
	 */
	private void jbInit() throws Exception {
		DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres,"acl.list");
		String[] columnNames = {DbFrame.frame.res.getString("User_Name"),
								DbFrame.frame.res.getString("Address")};
		model1 = new DbaTableModel(columnNames);
		absModel=new DalraViaAbstractTableModel(model1);
		table1 = new JTable(absModel);
		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		this.setPreferredSize(new Dimension(420, 420));
		jPanel1.setLayout(new BorderLayout());
		jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
		DbaButton Create_Button = new DbaButton(new Dimension(
								80, 20), DbFrame.frame.res.getString("Create"), 'C',DBAImageResource.getResource(getClass(), "/jdbaimages/create.gif"),
								new ReflectionAction(this,"Create_Button_actionPerformed"));
		table1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jPanel1.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		add(jPanel1,DbFrame.frame.res.getString("Access_Control_List"));
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jPanel1.add(jPanel2,BorderLayout.NORTH);
		jPanel2.add(Create_Button, null);
		jPanel2.add(Drop_Button, null);
		jScrollPane1.getViewport().add(table1, null);
		getAclList();
		table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		initColumnSizes(table1);
		absModel.addMouseListenerToHeaderInTable(table1);
		table1.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this,
																			"table1_valueChanged"));

        // Only a DBA may create entries; Drop starts disabled because nothing is selected yet.
        if (DbFrame.frame.isDBA)
            Create_Button.setEnabled(true);
        else
            Create_Button.setEnabled(false);
        Drop_Button.setEnabled(false);

	}

	/**
	 * An empty selection always disables Drop. A selection enables it only for a DBA, so for other
	 * users it stays disabled from jbInit.
	 */
	public void table1_valueChanged(ListSelectionEvent e) {
		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		if (lsm.isSelectionEmpty())
			Drop_Button.setEnabled(false);
		else
		 if (DbFrame.frame.isDBA)
			Drop_Button.setEnabled(true);
	}
}
