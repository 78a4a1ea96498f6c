/*
 * Shows optimizer statistics for one table in two Swing tables and lets the user recompute them.
 * The panel is built lazily: getTableStatistics calls initPanel the first time it runs, then fills
 * both models from three queries against the SYSTEM catalog tables. The per-column grid uses a
 * DbaTableModel wrapped in a DalraViaAbstractTableModel, and the summary grid holds label/value
 * pairs in a BasicInfoTableModel. Pressing the update button runs UPDATE STATISTICS with the
 * entered sample ratio and, on success, calls getTableStatistics again so both grids show the new
 * figures.
 */
package dalravia.Table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.tableModel.BasicInfoTableModel;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DalraViaAbstractTableModel;
import dalravia.tableModel.DbaTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.IntegerField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

/**
 * Panel showing the statistics of a table and its columns
 */
public class TableStatistics extends DbaPanel
{
    /**
     * Copied from the TableInfo in the constructor and used to build every query, so one panel
     * always describes one table.
     */
    private String table_owner = null,table_name = null;

	private DbaTableModel columnStatTableModel = null;
	private DalraViaAbstractTableModel absColumnStatTableModel = null;
	private JTable Statistics_Columns = null;
	private BasicInfoTableModel tableStatTableModel = null;
	private JTable Statistics_Table = null;
	private DbaButton Statistics_Update_Button = null;
	private IntegerField Statistics_Sample_Ratio = null;
	/**
	 * Replaced in the constructor by the TableInfo's bundle, so this initial bundle is only in
	 * effect while the superclass constructor runs.
	 */
	private DBAResourceBundle res	= new DBAResourceBundle( "jdbaproperties.dalravia.TableRes", LocaleManager.getLocale() );
    private TableInfo tableinfo = null;

    /**
     * Only stores the table identity; no components exist until initPanel runs.
     */
    public TableStatistics(String helpid, TableInfo in_tableinfo) {
        super(DbFrame.helpres, helpid);
      	tableinfo	= in_tableinfo;
		table_owner	= tableinfo.table_owner;
		table_name	= tableinfo.table_name;
		res			= tableinfo.res;

    }

    /**
     * Called through a ReflectionAction by method name, so renaming it requires changing the
     * string in initPanel too.
     */
    public void Statistics_Update_Button_actionPerformed(ActionEvent e) {
        //Ask the user if he wants to do this
        int reply = GuiUt.showOptionDlg(DbFrame.frame, res.getString("Update_Statistics"),DbFrame.frame.getResourceBundle().getString("Do_you_want_to_update_table_statistics"));
        // Only option 0 of the dialog continues; any other choice or closing the dialog cancels.
        if( reply != 0 )
            return;

		// Stays 100 if the ratio field has not been created yet, so a full sample is used.
		int ratio = 100;
		if( Statistics_Sample_Ratio != null )
		{
			try {
				ratio = Integer.parseInt(Statistics_Sample_Ratio.getText());
			} catch (NumberFormatException nfe) {
				// Non-numeric text is mapped to 0 so that it falls into the range check below and
				// produces the same status message.
				ratio = 0;
			}
			if( ratio < 1 || ratio > 100 ){
                DbFrame.frame.setStatusDisc(res.getString("Sample_ratio_should"));
				return;
			}
		}
		// Owner and name are double-quoted identifiers; for example owner SYSADM, table EMP and
		// ratio 30 give UPDATE STATISTICS "SYSADM"."EMP" SAMPLE = 30.
		String query = "UPDATE STATISTICS \"" + table_owner + "\".\"" + table_name + "\" SAMPLE = " +ratio;

		DbFrame.frame.setStatusDisc(res.getString("Updating_statistics_"));
		boolean result = DatabaseConnection.executeSQL( query);
		// Clears the progress message before the result dialog is shown.
		DbFrame.frame.setStatusDisc("  ");
		if( result )
		{
            GuiUt.showInformationDlg(DbFrame.frame,  res.getString("Statistics_has_been"));
			DbFrame.frame.setStatusDisc(res.getString("Statistics_has_been"));
			// Reloads both models from the catalog, which fires their change events itself; the
			// two calls below fire them again.
			getTableStatistics();
			//refresh data.
			absColumnStatTableModel.fireTableChanged(new TableModelEvent(absColumnStatTableModel));
			tableStatTableModel.fireTableChanged(new TableModelEvent(tableStatTableModel));
		}
    }

    /**
     * Builds one row for the column grid in header order: name, distinct count, average length,
     * low value, high value.
     */
    private Object[] getColumnStatRowInfo(String name, int distinct_value, int average_length, String low_value, String high_value)
    {
        Object[] data = new Object[5];

        data[0] = name.trim();
        // A distinct count of -1 is shown as N/A; any other value is turned into its decimal
        // string.
        data[1] = (distinct_value == -1)? "N/A" : ""+distinct_value;
        // Null bounds become empty strings so the cells never hold null.
        data[3] = (low_value == null)? "" : low_value.trim();
        data[4] = (high_value == null)? "" : high_value.trim();
        data[2] = new Integer(average_length);
        return data;
    }

    /** Get table statistics information */
    public void getTableStatistics()
    {
		String query;
		// First call builds the components; initPanel returns false when components already exist,
		// which would end this method.
		if( getComponentCount() == 0 )
			if( !initPanel() ) return;

		Statement stmt = null;
		ResultSet rs = null;

		try{
			//clear the content of the table
			if( Statistics_Table == null )
				return;

			// Both models are emptied first so repeated loads do not append duplicate rows.
			tableStatTableModel.removeAll();
			columnStatTableModel.removeAll();

			System.gc();
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

			//get info for the column statistics table
			query = "select COLUMN_NAME, DISTINCT_VALUE, AVERAGE_LENGTH, ";
			// Newer file versions store LOW_VALUE and HIGH_VALUE in raw form, so they are
			// converted with VALUETOSTR using RESERVE1 and LENGTH; older versions read the columns
			// directly.
			if( DbFrame.conn_DatabaseConnection.isFileVersionLater35() )
				query += "VALUETOSTR(LOW_VALUE,RESERVE1,LENGTH), " +
						 "VALUETOSTR(HIGH_VALUE,RESERVE1,LENGTH) ";
			else
				query += "LOW_VALUE, " +
						 "HIGH_VALUE ";
			// Names are embedded as quoted string literals after singleQuoteHandle, and rows
			// follow COLUMN_ORDER so the grid matches the table definition.
			query +=     "from SYSTEM.SYSCOLUMN " +
	                     "where TABLE_OWNER = '"  + GuiUt.singleQuoteHandle( table_owner ) +
                         "' and TABLE_NAME = '" + GuiUt.singleQuoteHandle( table_name ) +
                         "' order by COLUMN_ORDER";
			rs = stmt.executeQuery( query );
			String column_name = null;
			while( rs.next() )
			{
				column_name  = rs.getString(1);

				//add a row to the column statistics table
				columnStatTableModel.addValue( new DBARowInfo( getColumnStatRowInfo( column_name, rs.getInt(2), rs.getInt(3), rs.getString(4), rs.getString(5) ) ) );
			}
			rs.close();
        	// Kept outside the loop because the page count is needed again for the index size
        	// ratio after this result set is closed.
        	int table_size = 0;

        	query = "select NUM_COL, NUM_INDEX, NUM_PAGE, NUM_ROW, " +
        			"AVERAGE_LENGTH, NUM_TRIG, NUM_TEXTINDEX, NUM_PUBLICATION, " +
                    "DWTOSTR(UPD_STS_TIME), NUM_INDIRECT_ROW, NUM_FRAME " +
                    "from SYSTEM.SYSTABLE where TABLE_OWNER = '" +
                    GuiUt.singleQuoteHandle(table_owner) +
					"' and TABLE_NAME = '" + GuiUt.singleQuoteHandle(table_name) + "'";

			rs = stmt.executeQuery( query );
			Object[] newData = null;

			// Each matching catalog row adds eleven label/value pairs to the summary grid in this
			// fixed order.
			while( rs.next() )
			{
				newData = new Object[2];
				newData[0] = new String(res.getString("Number_of_Columns"));
				newData[1] = new String( new StringBuffer( "" ).append( rs.getShort("NUM_COL") ).toString() );
				tableStatTableModel.addValue(  newData );

				newData = new Object[2];
				newData[0] = new String(res.getString("Number_of_Indexes"));
				newData[1] = new String( new StringBuffer( "" ).append( rs.getShort("NUM_INDEX") ).toString() );
				tableStatTableModel.addValue(  newData );

				newData = new Object[2];
				newData[0] = new String(res.getString("Number_of_Pages"));
				// Stored before display so the later index ratio can use it.
				table_size = rs.getInt("NUM_PAGE");
				newData[1] = new String( new StringBuffer( "" ).append( table_size ).toString() );
				tableStatTableModel.addValue(  newData );

				newData = new Object[2];
				newData[0] = new String(res.getString("Number_of_Rows"));
				newData[1] = new String( new StringBuffer( "" ).append( rs.getInt("NUM_ROW") ).toString() );
				tableStatTableModel.addValue(  newData );

				newData = new Object[2]; // number of indirect rows
				newData[0] = new String (res.getString("Number_of_indirect_rows"));
				newData[1] = Integer.toString(rs.getInt("NUM_INDIRECT_ROW"));
				tableStatTableModel.addValue( newData);

				newData = new Object[2]; // number of blob frames
				newData[0] = new String(res.getString("Number_of_blob_frames"));
				newData[1] = Integer.toString( rs.getInt("NUM_FRAME"));
				tableStatTableModel.addValue( newData );

				newData = new Object[2];
				newData[0] = new String(res.getString("Average_Length"));
				newData[1] = new String( new StringBuffer( "" ).append( rs.getInt("AVERAGE_LENGTH") ).toString() );
				tableStatTableModel.addValue(  newData );

				newData = new Object[2];
				newData[0] = new String(res.getString("Number_of_Triggers"));
				newData[1] = new String( new StringBuffer( "" ).append( rs.getInt("NUM_TRIG") ).toString() );
				tableStatTableModel.addValue(  newData );

				newData = new Object[2];
				newData[0] = new String(res.getString("Number_of_Text"));
				newData[1] = new String( new StringBuffer( "" ).append( rs.getInt("NUM_TEXTINDEX") ).toString() );
				tableStatTableModel.addValue(  newData );

				newData = new Object[2];
				newData[0] = new String(res.getString("Number_of_Publication"));
				newData[1] = new String( new StringBuffer( "" ).append( rs.getInt("NUM_PUBLICATION") ).toString() );
				tableStatTableModel.addValue(  newData );

				newData = new Object[2];
				newData[0] = new String(res.getString("Update_Statistics_Time"));
				// Read by position because the column is the DWTOSTR expression, the ninth item in
				// the select list.
				newData[1] = new String( rs.getString(9) );
				tableStatTableModel.addValue(  newData );
			}
			rs.close();
			int indexes_size = 0;
        	query = "select SUM( NUM_PAGE ) from SYSTEM.SYSINDEX where TABLE_OWNER = '" +
                    GuiUt.singleQuoteHandle(table_owner) +
					"' and TABLE_NAME = '" +  GuiUt.singleQuoteHandle(table_name) + "'";
			rs = stmt.executeQuery( query );
			// SUM returns one row; if there are no indexes its value is SQL NULL, which getInt
			// reports as 0.
			while( rs.next() )
				indexes_size = rs.getInt(1);
			rs.close();

			newData = new Object[2];
			newData[0] = new String(res.getString("Total_indexes_size"));
			// Shown as index pages over table pages plus their float quotient, for example 40
			// index pages and 200 table pages give 40/200 (0.2).
			newData[1] = new String( new StringBuffer( "" ).append( indexes_size ).append("/").append(table_size).append(" (").append( (float)indexes_size/(float)table_size ).append(")").toString() );
			tableStatTableModel.addValue(  newData );

        	stmt.close();
			// The event is fired on the wrapper because that is the model the JTable is bound to.
			absColumnStatTableModel.fireTableChanged(new TableModelEvent(absColumnStatTableModel));
			tableStatTableModel.fireTableChanged(new TableModelEvent(tableStatTableModel));

		}
		catch(SQLException sqle){
			// The statement and result set are closed here only on failure; the normal path closes
			// them above.
			DbaObject.close( rs );
			DbaObject.close( stmt );
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
    }

    /**
     *  Initialize the panel
     */
    public boolean initPanel()
    {
        // Guards against building the components twice, since each call would add another set of
        // panels.
        if (getComponentCount() > 0)
            return false;

		//columns table creation
		String[] ColumnStatColumnNames = {res.getString("Column"), res.getString("Number_of_Distinct_Values"),
                                          res.getString("Average_Length"), res.getString("Low_Value"), res.getString("High_Value")};
		columnStatTableModel = new DbaTableModel( ColumnStatColumnNames );
		// The wrapper is what the JTable displays and what receives the header mouse listener
		// below.
		absColumnStatTableModel = new DalraViaAbstractTableModel( columnStatTableModel );
		Statistics_Columns = new JTable(absColumnStatTableModel);
		Statistics_Columns.getTableHeader().setReorderingAllowed(false); //we do not want the columns to be reordered

		//table creation
		tableStatTableModel = new BasicInfoTableModel();
		Statistics_Table = new JTable(tableStatTableModel);
		Statistics_Table.getTableHeader().setReorderingAllowed(false); //we do not want the columns to be reordered

		Statistics_Update_Button = new DbaButton(new Dimension(120,20), res.getString("Update_Statistics"), 'U',
		DBAImageResource.getResource( getClass(), "/jdbaimages/update_statistics.gif" ),
		new ReflectionAction(this, "Statistics_Update_Button_actionPerformed"));
		Statistics_Sample_Ratio = new IntegerField(0,0,3);

        JScrollPane jScrollPane4 = new JScrollPane();
        JLabel jLabel5 = new JLabel();
        JLabel jLabel6 = new JLabel();
        JLabel jLabel7 = new JLabel();
        JLabel jLabel8 = new JLabel();

        JPanel jPanel15 = new JPanel();
        JPanel jPanel9 = new JPanel();
        JPanel jPanel5 = new JPanel();
		JPanel jPanel13 = new JPanel();

		jScrollPane4.getViewport().add(Statistics_Columns, null);
		absColumnStatTableModel.addMouseListenerToHeaderInTable(Statistics_Columns);
		jScrollPane4.setPreferredSize(new Dimension(385,100));

		// Defaults the sample to a full scan, matching the fallback ratio in the update handler.
		Statistics_Sample_Ratio.setText("100");
		jLabel7.setText(res.getString("Sample_Ratio"));
		jLabel8.setText("% [1-100%]");



		jLabel6.setText(res.getString("Statistics_Data_for1"));
		Statistics_Table.setBorder(BorderFactory.createEmptyBorder());

        //Starting to build the first panel
		jPanel13.setLayout(new BorderLayout());
		jPanel13.add(jLabel6,BorderLayout.NORTH);
		jPanel13.add(Statistics_Table, BorderLayout.CENTER);

		jPanel15.setLayout( new XYLayout() );
		// XYLayout places the button at x 0, the ratio label at 120, the 31 pixel wide field at
		// 200 and the range hint at 235 on one row.
		jPanel15.add(jLabel7, new XYConstraints(120, 0, -1, -1));
		jPanel15.add(Statistics_Sample_Ratio, new XYConstraints(200, 0, 31, -1));
		jPanel15.add(Statistics_Update_Button, new XYConstraints(0, 0, -1, -1));
		jPanel15.add(jLabel8, new XYConstraints(235, 1, -1, -1));


		jPanel9.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        jPanel9.setLayout(new BorderLayout());
        jPanel9.add(jPanel13, BorderLayout.CENTER);
        jPanel9.add(jPanel15, BorderLayout.NORTH);

        jPanel5.setLayout(new BorderLayout());
		jPanel5.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		jLabel5.setText(res.getString("Statistics_Data_for"));
        jPanel5.add(jLabel5,BorderLayout.NORTH);
		jPanel5.add(jScrollPane4, BorderLayout.CENTER);

        // The summary section sits at the top and the scrolling column grid takes the remaining
        // space.
        setLayout(new BorderLayout());
        add(jPanel5, BorderLayout.CENTER);
        add(jPanel9, BorderLayout.NORTH);

        return true;
    }
}
