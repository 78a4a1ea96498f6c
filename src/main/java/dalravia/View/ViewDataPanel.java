/*
 * Shows the rows of one database view in a paged grid with a filter. initPanel builds the button
 * bar, info label and table and wires selection listeners and cell editors. It then calls
 * getTableData, which counts the matching rows, reopens the query into the shared
 * DbFrame.frame.tableRS and loads the first page. The paging buttons go through ButtonAction,
 * which moves a data_start/data_end window by the page size from DbFrame.frame.px and calls
 * setData to copy only that slice into the DataTableModel. initPanel must run before any button
 * handler, since dataModel, absDataModel and Table_Data are created there.
 */
package dalravia.View;

import com.borland.jbcl.layout.VerticalFlowLayout;

import dalravia.DbFrame;
import dalravia.Table.DataFilterDlg;
import dalravia.Table.DataTableModel;
import dalravia.Table.SchemaTableModel;
import dalravia.Table.SchemaType;
import dalravia.tableCell.BlobCellObject;
import dalravia.tableCell.BlobEditor;
import dalravia.tableCell.BlobEditorButton;
import dalravia.tableCell.BlobEditorButtonInterface;
import dalravia.tableCell.BlobEditorNoJAIButton;
import dalravia.tableCell.OidEditor;
import dalravia.tableCell.OidRenderer;
import dalravia.tableModel.DalraViaAbstractTableModel;
import dalravia.tableModel.DbaTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.DecimalField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ViewDataPanel extends DbaPanel
{
    private static final int STRING = 1;
    private static final int BOOLEAN = 2;
    private static final int INTEGER = 3;
    private static final int REAL = 4;
    private static final int DOUBLE = 5;
    private static final int SHORT = 6;
    private static final int DATE = 7;
    private static final int TIME = 8;
    private static final int TIMESTAMP = 9;
    /**
     * Action codes passed to ButtonAction to choose how the page window moves.
     */
    private static final int PAGEUP = 0;
    private static final int PAGEDOWN = 1;
    private static final int PAGEFIRST = 2;
    private static final int PAGELAST = 3;
    private static final int BLOB = 0;
    /**
     * Grid shown to the user; column 0 holds a per-row marker and each later column maps to one
     * view column.
     */
    private DbaTable Table_Data;
    private DalraViaAbstractTableModel absDataModel;
    private DataTableModel dataModel;
    private ViewBrowseDataTableModel viewBrowseDataTableModel;
    private JLabel infoLabel = new JLabel();
    private DbaTableModel schemaModel;
    private String view_owner = "";
    private String view_name = "";
    /**
     * Paging window over the shared result set: rows data_start (inclusive) to data_end
     * (exclusive), 0-based, are on screen. data_max is the total row count and data_offset the
     * page size; data_counter follows the page start.
     */
    private int data_start, data_end, next_data_start, data_max, data_offset, data_counter;
    /**
     * Filter text from the dialog, appended to the SELECT in getTableData; an empty string means
     * no filter.
     */
    private String where_text = "";
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    private ViewInfo viewInfo;
    /**
     * Last row handled by TableRowSelectionChanged; -1 means no row has been handled yet.
     */
    private int previous_row = -1;
    private int current_row = -1;
    private DbaButton Data_Down_Button;
    private DbaButton Data_Up_Button;
    private DbaButton Data_First_Button;
    private DbaButton Data_Last_Button;
    private DbaButton Filter_Button;
    /**
     * button_info holds start, end, max, offset and counter in that order. button_status holds the
     * enabled flags for previous, next, first and last in the order setButtonStatus reads them.
     */
    private int[] button_info;
    private boolean[] button_status;

    /**
     * Creates the paging and filter buttons and keeps the view's identity; the table itself is
     * built later in initPanel.
     */
    public ViewDataPanel(String helpid, ViewInfo viewInfo)
    {
        super(DbFrame.helpres, helpid);

        // Each ReflectionAction names its handler by string, so these strings must match the
        // public ..._actionPerformed methods below.
        Data_Down_Button = new DbaButton(new Dimension(100, 20), res.getString("Page_Down"), 'W', DBAImageResource.getResource(getClass(), "/jdbaimages/pagedown.gif"), new ReflectionAction(this, "Data_Down_Button_actionPerformed"));
        Data_Up_Button = new DbaButton(new Dimension(100, 20), res.getString("Page_Up"), 'U', DBAImageResource.getResource(getClass(), "/jdbaimages/pageup.gif"), new ReflectionAction(this, "Data_Up_Button_actionPerformed"));
        Data_First_Button = new DbaButton(new Dimension(100, 20), res.getString("First"), 'F', DBAImageResource.getResource(getClass(), "/jdbaimages/datafirst.gif"), new ReflectionAction(this, "Data_First_Button_actionPerformed"));
        Data_Last_Button = new DbaButton(new Dimension(100, 20), res.getString("Last"), 'L', DBAImageResource.getResource(getClass(), "/jdbaimages/datalast.gif"), new ReflectionAction(this, "Data_Last_Button_actionPerformed"));
        Filter_Button = new DbaButton(new Dimension(100, 20), res.getString("Filter"), 'F', DBAImageResource.getResource(getClass(), "/jdbaimages/filter.gif"), new ReflectionAction(this, "Filter_Button_actionPerformed"));

        // At this point every paging field is still zero, so button_info starts as zeros and
        // button_status as all false (0 > 0 is false); getTableData refills both once data is
        // loaded.
        button_info = new int[] { data_start, data_end, data_max, data_offset, data_counter };
        button_status = new boolean[] { false, data_max > data_offset, false, data_max > data_offset };

        this.viewInfo = viewInfo;
        view_owner = viewInfo.view_owner;
        view_name = viewInfo.view_name;
        // Replaces the frame's bundle with the view's bundle; the button labels above were already
        // read from the frame's bundle.
        res = viewInfo.res1;
    }

    /**
     * Moves the page window for the given action, reloads that slice from the shared result set,
     * then copies the new window into button_info and updates the buttons. Example with offset 50
     * and max 120: start 0 and end 50 become 50 and 100 on page down, then 100 and 120 on the next
     * page down, after which next and last are disabled because end equals max.
     */
    private void ButtonAction(int action)
    {
        int start = button_info[0];
        int end = button_info[1];
        int max = button_info[2];
        int offset = button_info[3];
        int tmp = 0;

        switch (action)
        {
            case PAGEUP:
            {
            	data_counter = data_counter - data_offset;
                data_start = data_start - data_offset;

                // A step before the first row returns here, without reloading the data or touching
                // the buttons.
                if (data_start < 0)
                {
                    return;
                }

                // Snaps end back to a page boundary so a short last page is handled. With offset
                // 50, end 120 gives tmp 20, so end becomes 100; a full page ending at 100 gives
                // tmp 0, so end becomes 50.
                tmp = data_end % data_offset;

                if (tmp == 0)
                {
                    data_end = data_end - data_offset;
                }
                else
                {
                    data_end = data_end - tmp;
                }

                break;
            }
            case PAGEDOWN:
            {
            	data_counter =  data_counter + data_offset;
                // The next page starts where the current one ended; if that is already data_max
                // there are no more rows.
                data_start = data_end;

                if (data_start >= data_max)
                {
                    return;
                }

                data_end = data_end + data_offset;

                // Clamps the last page to the row count. For example, end 150 with max 120 becomes
                // 120.
                if (data_end > data_max)
                {
                    data_end = data_max;
                }

                break;
            }
            case PAGEFIRST:
            {
                data_start = 0;
                data_counter = 0;
                data_end = data_offset;

                break;
            }
            // Starts the last page on a page boundary. With max 120 and offset 50, tmp is 20, so
            // start is 100 and end 120. With max 100, tmp is 0, so start is 50 and end 100.
            case PAGELAST:
            {
                tmp = data_max % data_offset;

                if (tmp == 0)
                {
                    data_start = data_max - data_offset;
                }
                else
                {
                    data_start = data_max - tmp;
                }

                data_end = data_max;
                data_counter = data_start;

                break;
            }
        }

        // setData reads rows data_start to data_end - 1 from the result set that getTableData left
        // open on the frame.
        this.setData(DbFrame.frame.tableRS);

        button_info[0] = data_start;
        button_info[1] = data_end;
        button_info[2] = data_max;
        button_info[3] = data_offset;
        button_info[4] = data_counter;

        // Previous and first are enabled whenever the page is not the first one; next and last are
        // enabled whenever the page does not end at data_max.
        button_status[0] = button_status[2] = (data_start != 0);
        button_status[1] = button_status[3] = (data_end != data_max);

        setButtonStatus(button_status);
    }

    /**
     * Every paging handler swaps the main frame's cursor around ButtonAction and restores the
     * default cursor afterwards.
     */
    public void Data_Down_Button_actionPerformed(ActionEvent e)
    {
        DbFrame.frame.setCursor(Cursor.getPredefinedCursor(3));
        ButtonAction(PAGEDOWN);
        DbFrame.frame.setCursor(Cursor.getDefaultCursor());
    }

    public void Data_First_Button_actionPerformed(ActionEvent e)
    {
        DbFrame.frame.setCursor(Cursor.getPredefinedCursor(3));
        ButtonAction(PAGEFIRST);
        DbFrame.frame.setCursor(Cursor.getDefaultCursor());
    }

    public void Data_Last_Button_actionPerformed(ActionEvent e)
    {
        DbFrame.frame.setCursor(Cursor.getPredefinedCursor(3));
        ButtonAction(PAGELAST);
        DbFrame.frame.setCursor(Cursor.getDefaultCursor());
    }

    public void Data_Up_Button_actionPerformed(ActionEvent e)
    {
        DbFrame.frame.setCursor(Cursor.getPredefinedCursor(3));
        ButtonAction(PAGEUP);
        DbFrame.frame.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Opens the filter dialog pre-filled with the current text. A result of 0 stores the trimmed
     * text and reloads from the first page through getTableData; any other result keeps the old
     * filter.
     */
    public void Filter_Button_actionPerformed(ActionEvent e)
    {
        DataFilterDlg dlg;

		// The dialog is built with a different constructor depending on the platform flag on
		// DbFrame.
		if(DbFrame.isWindows)
			dlg = new DataFilterDlg(DbFrame.frame);
		else
			dlg = new DataFilterDlg(DbFrame.frame, "", true);
		GuiUt.setCenterLocation(DbFrame.frame, dlg);
        dlg.setTitle(res.getString("Data_Filter"));
        dlg.setText(where_text);
        dlg.show();

        if (dlg.getResult() != 0)
        {
            dlg.dispose();

            return;
        }

        where_text = dlg.getText().trim();

        if (dlg.getResult() == 0)
        {
            next_data_start = 0;
        }

        dlg.dispose();
        System.gc();

        // The tooltip shows the active filter; passing null removes the tooltip once the filter is
        // cleared.
        if (where_text.length() > 0)
        {
            Filter_Button.setToolTipText(where_text);
        }
        else
        {
            Filter_Button.setToolTipText(null);
        }

        // Reloads everything: the row count, the shared result set, the first page and the button
        // states.
        getTableData();
    }

    /**
     * When a column change leaves both indexes inside the table, the selected cell goes straight
     * into edit mode.
     */
    private void TableColumnSelectionChanged(ListSelectionEvent e)
    {
        int col = Table_Data.getSelectedColumn();
        int row = Table_Data.getSelectedRow();

        if ((col < 0) || (col >= Table_Data.getColumnCount()))
        {
            return;
        }

        if ((row < 0) || (row >= Table_Data.getRowCount()))
        {
            return;
        }

        Table_Data.editCellAt(row, col);
    }

    /**
     * Handles a row change. A null event forces handling even when the row has not changed. After
     * bounds checks it skips a row that was already handled. If the selected row is the model's
     * last row and withNewData reports true for it, an empty row is appended before editing
     * starts.
     */
    private void TableRowSelectionChanged(ListSelectionEvent e)
    {
        int row = Table_Data.getSelectedRow();

        // A real event for the row already current is ignored, which avoids repeated work when the
        // selection fires more than once.
        if ((current_row == row) && (e != null))
        {
            return;
        }

        current_row = row;

        int col = Table_Data.getSelectedColumn();

        if ((row < 0) || (col < 0))
        {
            return;
        }

        //Check if the selected row/column is within the boundaries of the DataModel.
        if ((row >= dataModel.getRowCount()) || (col >= dataModel.getColumnCount()))
        {
            return;
        }

        // The row was already handled on an earlier call, so nothing more is done.
        if (previous_row == row)
        {
            return;
        }

        if (((e != null) && ((previous_row < 0) || (previous_row == row))) ||
                dataModel.withNewData(previous_row))
        {
        }

        // Appending only at the last row keeps one blank row at the end of the model; the
        // table-changed event makes the view show it.
        if ((row == (dataModel.getRowCount() - 1)) && dataModel.withNewData(row))
        {
            dataModel.addEmptyRow();
            absDataModel.fireTableChanged(new TableModelEvent(absDataModel));
        }

        // Remembered so the next call can tell whether the row actually changed.
        previous_row = row;

        Table_Data.editCellAt(row, col);
    }

    /**
     * Reloads from the first row. It resets the window, builds the SELECT with the optional
     * filter, and counts the rows by walking a first run of the query. It then replaces the shared
     * result set with a fresh run, sets the page size and loads the first page through setData.
     * When there are no rows, the label and buttons are set directly instead.
     */
    private void getTableData()
    {
        /*
         * Precondition - The select query may not return data
         */
        data_counter = 0;
        data_offset = 0;
        data_max = 0;
        data_end = 0;
        data_start = 0;

        dataModel.removeAll();

        Statement stmt = null;
        ResultSet rs = null;

        try
        {
            absDataModel.getColumnCount();

            stmt = (DbFrame.conn_DatabaseConnection.getDbConnection()).createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);

            //Query to get count(*) of table result records
            String query0 =
                    "SELECT count(*) FROM \"" + view_owner + "\".\"" + view_name + "\" ";

            //Query to get table result recordset
            String query = "SELECT * FROM \"" + view_owner + "\".\"" + view_name + "\" ";

            // Filter text that starts with WHERE or ORDER (compared in upper case after trimming)
            // is appended as written; any other text gets "WHERE " in front. For example, "id > 5"
            // becomes "... WHERE id > 5", while "order by id" is appended unchanged.
            if (where_text.length() > 0)
            {
                String temp = where_text.toUpperCase();

                temp = temp.trim();

                if (temp.indexOf("WHERE") == 0)
                {
                    query += where_text;
                    query0 += where_text;
                }
                else if (temp.indexOf("ORDER") == 0)
                {
                    query += where_text;
                    query0 += where_text;
                }
                else
                {
                    query += "WHERE " + where_text;
                    query0 += "WHERE " + where_text;
                }
            }

            rs = stmt.executeQuery(query);

            // The row count comes from stepping through the whole result, so a large view is read
            // once in full before the first page is shown.
            while (rs.next())
            {
                data_max++;
            }

            DbaObject.close(rs);

            // The old shared result set is closed before it is replaced, because ButtonAction and
            // setData page through whatever is stored there.
            if (DbFrame.frame.tableRS != null)
            {
            	DbaObject.close(DbFrame.frame.tableRS);
            }

            DbFrame.frame.tableRS =  (stmt.executeQuery(query));

            /*
             * Ensure we are in the First or Top of the cursor for the select
             * statement, because the pagination process expects to start from the
             * beginning.
             */
            DbFrame.frame.tableRS.absolute(0);

            // The page size comes from the frame's settings. The first page then ends at the
            // smaller of the row count and the page size; for example, 30 rows with a page size of
            // 50 gives an end of 30.
            data_offset = DbFrame.frame.px.getNumRecord();

            if (data_max < data_offset)
            {
                data_end = data_max;
            }
            else
            {
                data_end = data_offset;
            }

            //Handle the Precondition mentioned on top of this method.
            if (data_max == 0)
            {
            	//data_start, data_end, data_max, data_offset already configured to zero
                //Set the properties for PageButton Status
                button_info[0] = data_start;   //  start
                button_info[1] = data_end;     //  end
                button_info[2] = data_max;     //  max
                button_info[3] = data_offset;  //  offset
                button_info[4] = data_counter; //  counter

                button_status[0] = false;                   // previous
                button_status[1] = data_max > data_offset;  // next
                button_status[2] = false;                   // first
                button_status[3] = data_max > data_offset;  // last

                //Set the PageButton Status
                setButtonStatus(button_status);

                // With no rows, setData is not called, so the label is built here from the model's
                // row count and no range is shown.
                String s = res.getString("records_selected");

                s = GuiUt.mapStringForProperty(s ,Integer.toString(dataModel.getRowCount()));

                if (dataModel.getRowCount() > 0)
                {
                	s = s + " (" + (data_start + 1) + " - " + data_end + ")";
                }

                infoLabel.setText(s);

                DbFrame.frame.setStatusDisc(s);
                absDataModel.fireTableChanged(new TableModelEvent(absDataModel));
                return;
            }

            // Loads rows data_start to data_end - 1, which is the first page.
            setData(DbFrame.frame.tableRS);
        }
        catch (SQLException sqle)
        {
            // On an SQL error every result set and the statement are closed and the table is
            // refreshed. Execution then continues to the button update below using whatever the
            // window fields hold.
            sqle.printStackTrace();
            DbaObject.close(rs);
            DbaObject.close(DbFrame.frame.tableRS);
            DbaObject.close(stmt);
            absDataModel.fireTableChanged(new TableModelEvent(absDataModel));
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            GuiUt.showErrorDlg(DbFrame.frame, ex.getClass().toString() + ":" + ex.getMessage(), null);
        }

        // After loading, the first row is selected. Previous and first start disabled; next and
        // last are enabled only when there is more than one page, for example 120 rows with a page
        // size of 50.
        if (dataModel.getRowCount() > 0)
        {
            Table_Data.setSelectedRow(0);
        }

        //Set the properties for PageButton Status
        button_info[0] = data_start;   //  start
        button_info[1] = data_end;     //  end
        button_info[2] = data_max;     //  max
        button_info[3] = data_offset;  //  offset
        button_info[4] = data_counter; //  counter

        button_status[0] = false;                   // previous
        button_status[1] = data_max > data_offset;  // next
        button_status[2] = false;                   // first
        button_status[3] = data_max > data_offset;  // last

        //Set the PageButton Status
        setButtonStatus(button_status);
    }

    /**
     * Runs the unfiltered SELECT into the shared result set and counts its rows. It reads column
     * names and type names from the metadata, then replaces absDataModel and Table_Data with a
     * ViewBrowseDataTableModel windowed on the first page.
     */
    private void getViewSchema()
    {
        Statement stmt = null;
        int recordCounter = 0;

        try
        {
            String query = "SELECT * FROM \"" + view_owner + "\".\"" + view_name + "\"";

            stmt = (DbFrame.conn_DatabaseConnection.getDbConnection()).createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            DbFrame.frame.tableRS =  (stmt.executeQuery(query));

            if (DbFrame.frame.tableRS != null)
            {
//              Shift the cursor in order to hold in the screen the first record in the recordSet
                 DbFrame.frame.tableRS.absolute(0);

                 ResultSetMetaData view_rsmd = DbFrame.frame.tableRS.getMetaData();
                 ArrayList columnNameArrayList = new ArrayList();
                 ArrayList columnTypeArrayList = new ArrayList();

                 int recordMax = 0;

                 // Counting moves the cursor past the last row; the model below gets the result
                 // set in that position.
                 while(DbFrame.frame.tableRS.next())
                    recordMax++;

                 int recordStart = 0;
                 int recordoffset=  DbFrame.frame.px.getNumRecord();

                 int recordEnd;

                 if (recordMax < recordoffset)
                    recordEnd = recordMax;
                 else
                      recordEnd = recordoffset;

                 int[] recordInfo = { recordStart, recordEnd , recordMax, recordoffset, recordCounter };
                 boolean[] buttonStatus = {false, false, recordMax > recordoffset, recordMax > recordoffset, true};
                 int columnCount = view_rsmd.getColumnCount();

                 for (int i = 0; i < columnCount; i++)
                 {
                    // JDBC metadata columns are 1-based, hence i + 1.
                    columnNameArrayList.add(view_rsmd.getColumnName(i+1));
                    columnTypeArrayList.add(view_rsmd.getColumnTypeName(i+1));
                 }

                 viewBrowseDataTableModel = new ViewBrowseDataTableModel(DbFrame.frame.tableRS,columnNameArrayList,columnTypeArrayList,
                                                                         query, recordStart, recordEnd);
                 absDataModel = new DalraViaAbstractTableModel(viewBrowseDataTableModel);
                 Table_Data = new DbaTable(absDataModel);
                 absDataModel.setTable(Table_Data, true);
                 this.setUpCellEditor(Table_Data);
             }
        }
        catch(SQLException sqle)
        {
            GuiUt.showErrorDlg(DbFrame.frame, sqle.getMessage(), null);
            DbaObject.close(DbFrame.frame.tableRS);
            DbaObject.close(stmt);
        }
    }

    /**
     * Builds the layout once: the button bar and info label go on top and the scrolled table in
     * the centre. The model is created before setUpCellEditor and getTableData, which both use it.
     * Column 0 is set up after the data load.
     */
    public void initPanel()
    {
    	// Returns early if the components already exist, so a second call does not add the panels
    	// twice.
    	if(getComponentCount() > 0)
    		return;

        // Schema row j - 1 gives the type of table column j; setData and setUpCellEditor both rely
        // on this offset.
        schemaModel = viewInfo.schemaTableModel;

        JPanel jPanel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel jPanel1 = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, true));
        JPanel jPanel2 = new JPanel(new BorderLayout());
        JPanel jPanel4 =  new JPanel(new BorderLayout());

        infoLabel.setText("");

        /*
         * jPanel7 que contiene los buttons
         */
        jPanel1.add(jPanel7, null);
        jPanel7.add(Filter_Button, null);
        jPanel7.add(Data_Up_Button, null);
        jPanel7.add(Data_Down_Button, null);
        jPanel7.add(Data_First_Button, null);
        jPanel7.add(Data_Last_Button, null);

        /*
         * jPanel2 que contiene el infoLabel
         */
        jPanel1.add(jPanel2, null);
        jPanel2.add(infoLabel, BorderLayout.CENTER);

        /*
         *jPanel4 que gestiona la tabla si existe algún registro
         *que contenga el query pasado a través del view_owner y view_name
         */
        dataModel = new DataTableModel(schemaModel,
                                           view_owner,
                                           view_name
                                          );

        // The table reads from absDataModel, which wraps dataModel; changes made in dataModel
        // reach the table only through the fireTableChanged calls on absDataModel.
        absDataModel = new DalraViaAbstractTableModel(dataModel);
        Table_Data = new DbaTable(absDataModel);
        /*
         * Every change to the dataModel will be given to the absDataModel.
         */
        dataModel.setTable(Table_Data);
        absDataModel.setTable(Table_Data, true);
        Table_Data.getTableHeader().setReorderingAllowed(false);
        Table_Data.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        Table_Data.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        /*
         * Table listeners
         */
        TableColumnSelectionListener tablesProcepatDetail = new TableColumnSelectionListener()
        {
            // Adjusting events are skipped so that editing starts only once the column selection
            // settles.
            public void columnSelectionChanged(ListSelectionEvent e)
            {
                if (!e.getValueIsAdjusting())
                {
                    TableColumnSelectionChanged(e);
                }
            }
        };

        Table_Data.addColumnSelectionListener(tablesProcepatDetail);
        Table_Data.addRowSelectionListener(
        new ListSelectionListener()
        {
           public void valueChanged(ListSelectionEvent e)
           {
                // Row events pass when the event is null or not adjusting, or when the current
                // editor is a BlobEditorButton; in that last case even adjusting events are
                // handled.
                Component c = Table_Data.getEditorComponent();

              if((e == null) || (!e.getValueIsAdjusting() || ((c != null) && (c instanceof BlobEditorButton))))
              {
                  TableRowSelectionChanged(e);
               }
           }
        });

        this.setUpCellEditor(Table_Data);
        getTableData();
        // Passing false enables only the filter button; the paging buttons keep the states
        // getTableData just set.
        setEditable(false);
        absDataModel.addMouseListenerToHeaderInTable(Table_Data);

        JScrollPane jScrollPane9 = new JScrollPane(Table_Data);

        jScrollPane9.setPreferredSize(new Dimension(200, 200));
        jPanel4.add(jScrollPane9, BorderLayout.CENTER);

        TableColumnModel tcm = Table_Data.getColumnModel();
        // Column 0 holds the "VIEW" marker that setData puts at the start of each row; zero width
        // and no resizing keep it out of sight.
        TableColumn firstcolumn = tcm.getColumn(0);

        firstcolumn.setPreferredWidth(0);
        firstcolumn.setResizable(false);
        firstcolumn.setCellEditor(new OidEditor(Table_Data));
        firstcolumn.setCellRenderer(new OidRenderer());


        setLayout(new BorderLayout());
        add(jPanel4, BorderLayout.CENTER);
        add(jPanel1, BorderLayout.NORTH);
    }

    /**
     * Reads the flags in the order previous, next, first, last, matching button_status.
     */
    private void setButtonStatus(boolean[] status)
    {
        Data_Up_Button.setEnabled(status[0]);
        Data_Down_Button.setEnabled(status[1]);
        Data_First_Button.setEnabled(status[2]);
        Data_Last_Button.setEnabled(status[3]);
    }

    /**
     * Clears the model and copies rows data_start to data_end - 1 from rs. Each row is a list that
     * starts with the marker and then holds one value per view column, converted by its schema
     * type. The info label then gets the count and a 1-based range; for example, start 100 and end
     * 120 show "(101 - 120)".
     */
    private void setData(ResultSet rs)
    {
        int count = absDataModel.getColumnCount();

        dataModel.removeAll();

        ArrayList one_row = null;
        Object obj = null;
        Object temp = null;
        String type = null;
        // Fixed marker stored in column 0 of every row and passed to each BlobCellObject.
        String oid = "VIEW";
        int k = 0;
        Clob c = null;
        Blob b = null;
        InputStream in = null;

        dataModel.removeAll();

        for (int i = data_start; i < data_end; i++)
        {
            one_row = new ArrayList(count);

            try
            {
                    // The window is 0-based and JDBC rows are 1-based, so row i of the window is
                    // absolute position i + 1.
                    rs.absolute(i + 1);
                    one_row.add(oid);

                // Table column j reads result-set column j and schema row j - 1, because table
                // column 0 is the marker.
                for (int j = 1; j < count; j++)
                {
                    type = (String)schemaModel.getValueAt(j - 1, SchemaTableModel.TYPE);

                    if (SchemaType.isBlobType(type))
                    {
                        // Large types are read as a stream. Character types use the ASCII stream
                        // with available() as the length. Other types use getBlob, with length -1
                        // for a null value and no stream.
                        long length;

                        if (type.equalsIgnoreCase("long varchar") || type.equalsIgnoreCase("nclob") ||
                            type.equalsIgnoreCase("clob") || type.equalsIgnoreCase("longvarchar"))
                        {
                            in = rs.getAsciiStream(j);

                            if (in != null)
                            {
                                length = in.available();
                            }
                            else
                            {
                                length = -1;
                            }
                       }
                       else
                       {
                            b = rs.getBlob(j);

                            length = (b != null) ? b.length() : -1;

                            if (length >= 0)
                            {
                            	in = b.getBinaryStream();
                            }
                            else
                            {
                            	in = null;
                            }
                       }

                       // The open stream goes into the cell object together with the null flag, so
                       // the blob editor can read the content later.
                       obj = new BlobCellObject(oid, absDataModel.getColumnName(j), type, length, rs.wasNull(), in);
                       one_row.add(obj);
                    }
                    else if (type.equals("binary"))
                    {
                        // For the string-read types, SQL NULL becomes an empty string, since
                        // wasNull is checked before toString is called.
                        temp = rs.getString(j);
                        one_row.add(rs.wasNull() ? "" : temp.toString());
                    }
                    else if (type.equals("oid"))
                    {
                        temp = rs.getString(j);
                        one_row.add(rs.wasNull() ? "" : temp.toString());
                    }
                    else if (type.equals("char") || type.equals("varchar") || type.equals("nchar") ||
                             type.equals("nvarchar") || type.equals("integer") || type.equals("smallint"))
                    {
                        temp = rs.getString(j);
                        one_row.add(rs.wasNull() ? "" : temp.toString());
                    }
                    else
                    {
                        temp =rs.getObject(j);
                        one_row.add(rs.wasNull() ? "" : temp.toString());
                    }
                }

                dataModel.addValue(one_row);

                // Commits on the statement's connection after each row is added.
                rs.getStatement().getConnection().commit();
            }
            catch (SQLException sqle)
            {
                GuiUt.showErrorDlg(DbFrame.frame, sqle.getMessage(), null);
            }
            catch (IOException ioe)
            {
                // After an IO error the shared result set is closed as well; an SQL error only
                // shows the message and the loop moves to the next row.
                GuiUt.showErrorDlg(DbFrame.frame, ioe.getMessage(), null);
                DbaObject.close(rs);
            }
        }

        // The label text comes from the resource pattern filled with the model's current row
        // count.
        String s = res.getString("records_selected");

        s = GuiUt.mapStringForProperty(s ,Integer.toString(dataModel.getRowCount()));

        if (dataModel.getRowCount() > 0)
        {
            s = s + " (" + (data_start + 1) + " - " + data_end + ")";
        }

        infoLabel.setText(s);

        DbFrame.frame.setStatusDisc(s);
        absDataModel.fireTableChanged(new TableModelEvent(absDataModel));

        if (dataModel.getRowCount() > 0)
        {
            Table_Data.setSelectedRow(0);
        }
    }

    /**
     * Editable mode disables the filter and the up and down buttons. Otherwise only the filter is
     * re-enabled, and the paging buttons keep the states setButtonStatus gave them.
     */
    private void setEditable(boolean editable)
    {
        if (editable)
        {
            Filter_Button.setEnabled(false);
            Data_Down_Button.setEnabled(false);
            Data_Up_Button.setEnabled(false);
        }
        else
        {
            Filter_Button.setEnabled(true);
        }
    }

    /**
     * Installs a BlobEditor on column index. The button type inside it depends on whether the JAI
     * image widget class can be loaded.
     */
    private void setUpBlobEditor(JTable table, int index)
    {
        BlobEditorButtonInterface field;
        BlobEditor editor;
        TableColumn column;

        Class jaicls = null;

        try
        {
            // Class.forName only checks whether the class is present; a missing class is printed
            // and leaves jaicls null.
            jaicls = Class.forName("javax.media.jai.widget.ScrollingImagePanel");
        }
        catch (ClassNotFoundException cnfe)
        {
            System.out.println(cnfe.getMessage());
        }

        // Without the JAI class the editor uses BlobEditorNoJAIButton; with it, BlobEditorButton.
        if (jaicls == null)
        {
            field = new BlobEditorNoJAIButton();
        }
        else
        	field = new BlobEditorButton();

        editor = new BlobEditor(field, table, dataModel);
        column = table.getColumnModel().getColumn(index);
        column.setCellEditor(editor);
    }

    /**
     * Picks an editor for each view column by its schema type name. Column 0 is skipped, and types
     * that match no branch keep the table's default editor.
     */
    private void setUpCellEditor(JTable table)
    {
        int col_count = table.getColumnCount();
        String type = null;
        String precision = null;
        String scale = null;

        /*
         * Primary key column is not included in the BrowseData context
         */
        for (int i = 1; i < col_count; i++)
        {
            // Type names are compared exactly; only the blob check at the end goes through
            // SchemaType.
            type = (String)schemaModel.getValueAt(i - 1, SchemaTableModel.TYPE);

            if (type.equals("integer") || type.equals("serial"))
            {
                Table_Data.setUpIntegerEditorStr(i);
            }
            else if (type.equals("smallint"))
            {
                Table_Data.setUpShortEditor(i);
            }
            else if (type.equals("double"))
            {
                Table_Data.setUpDoubleEditor(i);
            }
            else if (type.equals("decimal"))
            {
                // Precision and scale come from the schema as strings and are parsed as ints; a
                // non-numeric value throws NumberFormatException here.
                precision = (String)schemaModel.getValueAt(i - 1, SchemaTableModel.SIZE);
                scale = (String)schemaModel.getValueAt(i - 1, SchemaTableModel.SCALE);
                Table_Data.setUpDecimalEditorStr(i, new DecimalField(Integer.parseInt(precision),
                                                 Integer.parseInt(scale)));
            }
            else if (type.equals("real"))
            {
                Table_Data.setUpFloatEditor(i);
            }
            else if (type.equals("binary") || type.equals("oid"))
            {
                Table_Data.setUpBinaryEditor(i);
            }
            else if (type.equals("char") || type.equals("varchar") || type.equals("nchar") ||
                     type.equals("nvarchar"))
            {
            	Table_Data.setUpCharEditor(i);
            }
            else if (SchemaType.isBlobType(type))
            {
                setUpBlobEditor(table, i);
            }
        }
    }
}
