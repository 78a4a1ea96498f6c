/*
 * Shows the database's domains in a tab with a sortable table, lets the user create one through
 * the main menu, and drops the selected one with an optional RESTRICT or CASCADE clause. The
 * constructor builds the Drop button and then calls jbInit, which lays out the panel, loads the
 * rows through getDomainList and attaches the selection listener. getDomainList reads
 * SYSTEM.SYSDOMAIN, turns each row into seven display strings with getRowInfo and stores them in
 * model1. absModel wraps model1 and is the model the JTable shows, so each successful reload ends
 * by firing a change on absModel. Drop is enabled only while a row is selected, and create and a
 * successful drop both reload the list.
 */
package dalravia.Domain;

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

public class DomainList extends DbaTabbedPane
{

    /**
     * Holds the raw rows, one DBARowInfo per domain with seven values in column order;
     * getDomainList empties and refills it on every call.
     */
    private DbaTableModel   model1 = null;
    /**
     * Wraps model1 for the JTable and handles header-click sorting; changes to model1 show on
     * screen only after fireTableChanged is raised on this wrapper.
     */
    private DalraViaAbstractTableModel absModel  = null;
    private JTable          table1 = null;

    /**
     * Kept as a field, unlike the Create button, because jbInit and the selection listener switch
     * it on and off.
     */
    private DbaButton        Drop_Button;


    public DomainList()
    {
        // Built before jbInit runs because jbInit adds this button to the toolbar and disables it;
        // the method name passed as a string must stay in step with Drop_Button_actionPerformed.
        this.Drop_Button      = new DbaButton(new Dimension(80, 20),
                                            DbFrame.frame.res.getString("Drop"),
                                           'R',
                                            DBAImageResource.getResource(this.getClass(), "/jdbaimages/drop.gif"),
                                            new ReflectionAction(this, "Drop_Button_actionPerformed"));

        // A failure while building the panel is only printed, leaving a partly built tab rather
        // than failing construction.
        try{
			jbInit();
		}catch (Exception ex){
            ex.printStackTrace();
		}
    }

    public void Create_Button_actionPerformed( ActionEvent e)
    {
        // Hands creation to the main menu's object chooser, then reloads the list as soon as that
        // call returns so the new domain can appear.
        DbFrame.frame.menubar.CreateObjectChoice(9);
        this.getDomainList();
    }

    public void Drop_Button_actionPerformed( ActionEvent e)
    {
        // The Drop button is enabled only while the selection is non-empty, so this is normally a
        // valid row index.
        int row = table1.getSelectedRow();

        // Column 1 holds the domain name and column 0 its owner; the header sort reorders model1
        // itself, so table1's row index reads the selected row.
        String name = (String)model1.getValueAt(row, 1);
        String owner = (String)model1.getValueAt(row, 0);
        String str1 = DbFrame.frame.res.getString("Do_you_want_to_drop_domain");
        str1 = GuiUt.mapStringForProperty(str1, name);

        // option is an out-parameter: the dialog leaves the user's choice in option[0], which then
        // indexes optionStr; entry 0 adds no clause, so the statement ends right after the quoted
        // name.
        int[] option = new int[1];
        String[] optionStr = { "", "RESTRICT", "CASCADE"};
        int reply = GuiUt.showDropOptionsDlg(DbFrame.frame,
                                             DbFrame.frame.res.getString("Drop_Domain"),
                                             str1 + "?",
                                             option);
        // Any reply other than YES_OPTION returns here without running any SQL.
        if(reply != JOptionPane.YES_OPTION) return;

        // Example: owner s and a name of a"b gives DROP DOMAIN "s"."a""b" CASCADE. Both the owner
        // and the name go into the statement.
        String query = "DROP DOMAIN \"" + quoteIdentifier(owner) + "\".\"" + quoteIdentifier(name) + "\" " + optionStr[option[0]];

        // Only a successful statement leads to a reload; on failure the list and the selection
        // stay as they were.
        boolean result = DatabaseConnection.executeSQL(query);
        if(result) {
            this.getDomainList();
            //  防止刷新后直接删除的问题
            if(row >= model1.getRowCount()) this.table1.clearSelection();
        }

    }

    /**
     *  Doubles embedded double quotes so the name can be used as a quoted identifier
     **/
    private static String quoteIdentifier(String name)
    {
        // Example: a"b becomes a""b, so the quote stays part of the name inside the surrounding
        // double quotes.
        return name == null ? null : name.replace("\"", "\"\"");
    }

    private void getDomainList()
    {

		// Declared outside the try so the catch block can close whatever had been opened before
		// the failure.
		ResultSet rs = null;
		Statement stmt = null;
		try {
			// Emptied first so a reload replaces the rows instead of appending to them.
			model1.removeAll();
			//  获取domain列表，并把它设定为Table Model
			String ascii_def =null;
			String constr = null;

			// The loop below reads these columns by position 1 to 8, so adding or reordering
			// columns here means changing those indexes too.
			String query = "SELECT DOMAIN_OWNER, DOMAIN_NAME, TYPE_NAME, DATA_LEN,  PRECISION, SCALE, CONSTR, ASCII_DEF FROM SYSTEM.SYSDOMAIN";
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

			rs = stmt.executeQuery(query);

			while (rs.next())
			{
				// if ASCII_DEF is null, we will get string "", not null
				ascii_def = rs.getString(8);
				// The empty-string replacement matters because getRowInfo calls trim on the
				// constraint and the default, which would throw on null.
				ascii_def = rs.wasNull() ? "" : ascii_def;

				// if CONSTR is null, we will get string "", not null
				constr = rs.getString(7);
				constr = rs.wasNull() ? "" : constr;

				// put a DBARowInfo into the table model
				model1.addValue( new DBARowInfo( getRowInfo(GuiUt.rightTrim(rs.getString(1)),
                                                         GuiUt.rightTrim(rs.getString(2)),
                                                         rs.getString(3).trim(),
                                                         rs.getShort(4),
                                                         rs.getShort(5),
                                                         rs.getShort(6),
                                                         constr,
                                                         ascii_def)
				               )
				               );
			}
			//  close result set
			rs.close();
			//  close prepared statement
			stmt.close();
			rs = null;
			stmt = null;
			//  更新当前state文本
			DbFrame.frame.setStatusDisc(DbFrame.frame.res.getString("The_number_of_domain")
					+ " " + model1.getRowCount());

			//  刷新表格
			absModel.fireTableChanged(new TableModelEvent(absModel));
		} catch(SQLException sqle) {
			// On error the rows read so far stay in model1, but the table is not told about them
			// here.
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(this, null, sqle);
		}
    }
    /**
     *  The getRowInfo() routine return a array of row information
     *  fetched from the system view
     **/
    private Object[] getRowInfo(String owner, String name, String type_name, short data_len, short precision, short scale, String constr, String def)
    {
        // Seven slots, matching the seven column names set up in jbInit.
        Object[] data = new Object[7];
        data[0] = GuiUt.rightTrim(owner);
        data[1] = GuiUt.rightTrim(name);
        data[2] = type_name;

        // Size column: the data length for the five character and binary types, the precision for
        // DECIMAL, blank otherwise. Example: VARCHAR of length 30 shows 30, DECIMAL with precision
        // 10 and scale 2 shows 10, and INTEGER shows nothing.
        if(type_name.equalsIgnoreCase("BINARY") ||
           type_name.equalsIgnoreCase("CHAR") ||
           type_name.equalsIgnoreCase("VARCHAR") ||
           type_name.equalsIgnoreCase("NCHAR") ||
           type_name.equalsIgnoreCase("NVARCHAR"))
            data[3] = Short.toString(data_len);
        else if(type_name.equalsIgnoreCase("DECIMAL"))
            data[3] = Short.toString(precision);
        else
            data[3] = new String("");


        // Scale is filled only for DECIMAL (10 and 2 gives scale 2); every other type gets a blank
        // scale cell whatever the catalog holds.
        if(type_name.equalsIgnoreCase("decimal"))
	    	data[4] = Short.toString(scale);
	    else
	    	data[4] = new String("");

        // constr and def arrive non-null because getDomainList replaces SQL NULL with an empty
        // string.
        data[5] = constr.trim();
        data[6] = def.trim();
        return data;
    }


    /**
     *  The initColumnSizes() routine set up column sizes
     **/
    private void initColumnSizes(JTable table)
    {
        TableColumn column = null;

        // One width per column, in the same order as columnNames in jbInit; more widths than
        // columns would make getColumn throw.
        int[] column_sizes = new int[] {80,80,80,50,50,160,120};

        for (int i = 0; i < column_sizes.length; i++) {
	        column = table.getColumnModel().getColumn(i);
	        column.setPreferredWidth(column_sizes[i]);
	    }
    }

    private void jbInit() throws Exception {

        String[] columnNames = { DbFrame.frame.res.getString("Schema_Name_Big"),
                                 DbFrame.frame.res.getString("Name"),
                                 DbFrame.frame.res.getString("Type"),
							     DbFrame.frame.res.getString("Size"),
							     DbFrame.frame.res.getString("Scale"),
							     DbFrame.frame.res.getString("Constraint"),
							     DbFrame.frame.res.getString("Default")
							  };
        // model1 is built first and then wrapped, and the JTable sees only the wrapper.
        model1 = new DbaTableModel(columnNames);
        absModel = new DalraViaAbstractTableModel(model1);
    	table1 = new JTable(absModel);
    	DbaButton Create_Button = new DbaButton(new Dimension(80,20),
                                            DbFrame.frame.res.getString("Create"),
                                            'C',
                                            DBAImageResource.getResource(this.getClass(), "/jdbaimages/create.gif"),
                                            new ReflectionAction(this, "Create_Button_actionPerformed"));

		DbaPanel    jPanel1             = new DbaPanel(DbFrame.helpres,"domain.list");
		JScrollPane jScrollPane1        = new JScrollPane();
		JPanel      jPanel2             = new JPanel(new FlowLayout(FlowLayout.LEFT));

		this.setPreferredSize(new Dimension(420,420));
		jPanel1.setLayout(new BorderLayout());

		jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());

		// Single selection keeps Drop acting on exactly one domain.
		table1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		this.add(jPanel1, DbFrame.frame.res.getTitle("Domain"));
		jPanel1.add(jScrollPane1,BorderLayout.CENTER);
		jPanel1.add(jPanel2,  BorderLayout.NORTH);
		jPanel2.add(Create_Button, null);
		jPanel2.add(this.Drop_Button, null);
		jScrollPane1.getViewport().add(table1, null);

		// The rows are loaded here, before auto-resize is turned off and the column widths are
		// applied.
		getDomainList();

		// With auto-resize off the preferred widths stay as set, and the scroll pane scrolls
		// sideways when they exceed its width.
		table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		initColumnSizes(table1);

		absModel.addMouseListenerToHeaderInTable(table1);

		table1.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this,"table_valueChanged"));

		Create_Button.setEnabled(true);
        // Starts disabled because nothing is selected yet; table_valueChanged turns it on.
        this.Drop_Button.setEnabled(false);

    }

    public void table_valueChanged(ListSelectionEvent e)
    {
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();

        // Enables Drop exactly while a row is selected, which keeps Drop_Button_actionPerformed
        // from reading row -1.
        if(lsm.isSelectionEmpty())
        {
            this.Drop_Button.setEnabled(false);
        }
        else
        {
            this.Drop_Button.setEnabled(true);
        }
    }
}
