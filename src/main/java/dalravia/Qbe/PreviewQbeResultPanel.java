/*
 * Shows the rows of a query string one page at a time in a table, with buttons for the previous,
 * next, first and last page. getTableData runs the query twice on the shared connection: once to
 * count its rows into data_max, then again to keep a scrollable result set in viewRS. setData
 * copies rows data_start up to data_end out of viewRS into the row store, converting each column
 * by the type in the matching schema row. ButtonAction moves that window and calls setData again.
 * After each move the paging fields are copied into button_info and button_status, and the buttons
 * are enabled from those flags.
 */
package dalravia.Qbe;

import com.borland.jbcl.layout.VerticalFlowLayout;

import dalravia.DbFrame;
import dalravia.Table.DataTableModel;
import dalravia.Table.SchemaTableModel;
import dalravia.Table.SchemaType;
import dalravia.View.ViewBrowseDataTableModel;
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
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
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

public class PreviewQbeResultPanel extends DbaPanel{

	/**
	 * Row store behind the table; each row is a list whose first element is the "VIEW" marker,
	 * followed by one value per query column.
	 */
	private DataTableModel dataModel = null;
	private ViewBrowseDataTableModel viewBrowseDataTableModel = null;
	
	/**
	 * Model the table actually displays, wrapping dataModel; its column count, which includes the
	 * hidden first column, drives setData and setUpCellEditor.
	 */
	private DalraViaAbstractTableModel absDataModel = null;
	private DbaTable Table_Data = null;
	private JLabel infoLabel = new JLabel();
	private DbaButton Data_Up_Button , Data_Down_Button, Data_First_Button, Data_Last_Button;

	/**
	 * Read during construction, so DbFrame.frame must already exist.
	 */
	private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
	/**
	 * Describes the query's columns: schema row j-1 gives the type of table column j and of result
	 * set column j.
	 */
	private DbaTableModel schemaModel = null;
	
	/* paging state */
	private int data_start =0, data_end =0, next_data_start = 0;
	/**
	 * data_start is inclusive and data_end exclusive, both 0-based row indexes into the result;
	 * data_max is the total row count and data_offset the page size.
	 */
	private int data_max = 0, data_offset = 0, data_counter = 0;
	/**
	 * Kept open between page moves, so each move repositions it with absolute() instead of
	 * rerunning the query.
	 */
	public ResultSet viewRS;
	/**
	 * Order is start, end, max, offset, counter, and it is rewritten after each load or page move.
	 */
	private int[] button_info ;
	/**
	 * Enablement for the up, down, first and last buttons, in the order setButtonStatus reads it.
	 */
	private boolean[] button_status;
	/**
	 * -1 means no row has been handled yet.
	 */
	private int previous_row = -1, current_row = -1;
	private static final int STRING = 1;
	private static final int BOOLEAN = 2;
	private static final int INTEGER = 3;
	private static final int REAL = 4;
	private static final int DOUBLE = 5;
	private static final int SHORT = 6;
	private static final int DATE = 7;
	private static final int TIME = 8;
	private static final int TIMESTAMP = 9;
	private static final int BLOB = 0;
	private static final int PAGEUP = 0;
	private static final int PAGEDOWN = 1;
	private static final int PAGEFIRST = 2;
	private static final int PAGELAST = 3;
	String qbeStr = null;
	Component comp = null;

	public PreviewQbeResultPanel(String helpid, String inStr, DbaTableModel schemaModel, Component comp){
		super(DbFrame.helpres, helpid);
		qbeStr = inStr;
		this.schemaModel = schemaModel;
		this.comp = comp;

		// Each handler is named by a string that matches a public actionPerformed method below, so
		// renaming one means changing the other.
		Data_Down_Button = new DbaButton(new Dimension(100,20),
			res.getString("Page_Down"),
			'W' ,
			DBAImageResource.getResource(getClass(),"/jdbaimages/pagedown.gif"),
			new ReflectionAction(this,"Data_Down_Button_actionPerformed"));

		Data_Up_Button = new DbaButton(new Dimension(100,20),
			res.getString("Page_Up"),
			'U',
			DBAImageResource.getResource(getClass(),"/jdbaimages/pageup.gif"),
			new ReflectionAction(this,"Data_Up_Button_actionPerformed"));

		Data_First_Button = new DbaButton(new Dimension(100,20),
			res.getString("First"),
			'F',
			DBAImageResource.getResource(getClass(),"/jdbaimages/datafirst.gif"),
			new ReflectionAction(this,"Data_First_Button_actionPerformed"));

		Data_Last_Button = new DbaButton(new Dimension(100,20),
			res.getString("Last"),
			'L',
			DBAImageResource.getResource(getClass(),"/jdbaimages/datalast.gif"),
			new ReflectionAction(this,"Data_Last_Button_actionPerformed"));
		
		viewRS = null;

		button_info = new int[] {data_start, data_end, data_max, data_offset, data_counter};
		// data_max and data_offset are still 0 here, so every button starts disabled until
		// getTableData works out the real status.
		button_status = new boolean[] {false, (data_max > data_offset), false ,( data_max > data_offset) };
		 // Runs last because it lays out the four buttons created above and loads the first page.
		 initPanel();
	 }

	/**
	 * Moves the page window for the given action and reloads it; the % steps assume a positive
	 * page size in data_offset.
	 */
	private void ButtonAction(int action){

		int start = button_info[0];
		int end =  button_info[1];
		int max = button_info[2];
		int offset = button_info[3];
        int tmp = 0;

		switch (action){

			case PAGEDOWN :	/* down */

				data_counter+= data_offset;
				data_start = data_end;
				// When start reaches data_max there is no further page, so it returns before
				// reloading and leaves the buttons as they were.
				if (data_start >= data_max){
					return;
				}
				
				// Example with 25 rows and a page size of 10: start 10, end 20 becomes start 20,
				// end 30, which is clamped to 25.
				data_end+= data_offset;
				
				if (data_end > data_max)
					data_end = data_max;
				break;

			case PAGEUP : /* up */

				data_counter-= data_offset;
				data_start-= data_offset;
				// Returns without reloading when already on the first page.
				if ( data_start < 0){
					return;
				}
				
				// Drops end back to a page boundary: from start 20, end 25 the remainder 5 gives
				// start 10, end 20; from end 20 the remainder 0 gives end 10.
				tmp = data_end % data_offset ;
				
				if (tmp == 0)
					data_end-= data_offset;
				else
					data_end-= tmp;		
				break;


			case PAGEFIRST : /* first page */

				data_start = 0;
				data_counter = 0;
				data_end = data_offset;				
				break;

			case PAGELAST: /* last page */
			
				// The last page starts at the last multiple of the page size below data_max: 25
				// rows with a page of 10 give start 20, end 25, while 30 rows give start 20, end
				// 30.
				tmp = data_max % data_offset ;
				
				if (tmp == 0)
					data_start = data_max -  data_offset;
				else
					data_start = data_max -  tmp;
				
				data_end = data_max;
				data_counter = data_start ;
				break;
		}


		// setData reads the new window from the still-open viewRS.
		setData(viewRS);

		//set
		button_info[0] = data_start;
		button_info[1] = data_end;
		button_info[2] = data_max;
		button_info[3] = data_offset;
		button_info[4] = data_counter;
		// Up and first are enabled away from the first page, and down and last whenever rows
		// remain past data_end.
		button_status[0] = button_status[2] = (data_start != 0);
		button_status[1] = button_status[3] = (data_end != data_max);

		setButtonStatus(button_status);
	}

	public void Data_Down_Button_actionPerformed(ActionEvent e){
		// The wait cursor is shown while the page is fetched; the other three handlers follow the
		// same pattern.
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		ButtonAction(PAGEDOWN);
		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	public void Data_First_Button_actionPerformed(ActionEvent e){
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		ButtonAction(PAGEFIRST);
		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	public void Data_Last_Button_actionPerformed(ActionEvent e){
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		ButtonAction(PAGELAST);
		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	public void Data_Up_Button_actionPerformed(ActionEvent e){
			DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			ButtonAction(PAGEUP);
			DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Starts editing the selected cell once a column selection settles; indexes outside the table,
	 * such as -1 when nothing is selected, are ignored.
	 */
	private void TableColumnSelectionChanged(ListSelectionEvent e){
		
		int col = Table_Data.getSelectedColumn();
		int row = Table_Data.getSelectedRow();
		
		if (col < 0 || col >= Table_Data.getColumnCount()) 
			return;
		
		if (row < 0 || row >= Table_Data.getRowCount())
			return;

		Table_Data.editCellAt(row,col);
		
	}

	/**
	 * Handles a row change; e is null when the method is called directly, and an event for the row
	 * already current is ignored.
	 */
	private void TableRowSelectionChanged(ListSelectionEvent e){
		int row = Table_Data.getSelectedRow();
		
		if(current_row == row && e != null){
			return;
		}

		current_row = row;
		
		int col = Table_Data.getSelectedColumn();
		
		if (row < 0 || col < 0 )
			return;

		if (row >= dataModel.getRowCount() || col >= dataModel.getColumnCount()) 
			return;

		if ( previous_row ==  row) return;

		if ((e != null && (previous_row < 0 || previous_row == row )) || dataModel.withNewData(previous_row)){
		}

		// When the last row reports new data, an empty row is appended and the table is refreshed.
		if (row == dataModel.getRowCount()-1){
			if (dataModel.withNewData(row)){
					dataModel.addEmptyRow();
					absDataModel.fireTableChanged(new TableModelEvent(absDataModel));
			}
		}


		// Remembered so that selecting the same row again returns early above.
		previous_row = row;
		Table_Data.editCellAt(row,col);
	}

	/**
	 * Reruns the query from scratch and shows its first page; paging is reset first, so a failed
	 * query leaves a zero-sized window.
	 */
	private void getTableData(){
		data_counter = data_offset = data_max = data_end = data_start = 0;
		
		dataModel.removeAll();

		//Result set
		ResultSet rs = null;

		Statement stmt = null;
		
		try{
				absDataModel.getColumnCount();

				// Scroll-insensitive and read-only, so viewRS can later jump to any row with
				// absolute().
				stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);

				int counts = 0;
				
				rs = stmt.executeQuery(qbeStr);
				
				// Counts by stepping through every row; the total becomes data_max.
				while(rs.next()){
					++counts;
				}
				
				data_max = counts ;//get record rows
				
				DbaObject.close(rs);
				
				// A result set from an earlier load is closed before it is replaced.
				if (viewRS != null){
					DbaObject.close(viewRS);
				}
		
				viewRS = stmt.executeQuery(qbeStr);
				
				// Positions the cursor before the first row; setData moves with absolute()
				// regardless.
				viewRS.absolute(0);
				
				// The page size is read again on each load.
				data_offset = DbFrame.frame.px.getNumRecord();

				// The first page ends at the smaller of the row count and the page size: 7 rows
				// with a page of 10 give end 7.
				if (data_max < data_offset){
					data_end = data_max;
				}else {
					data_end = data_offset;
				}

				// An empty result shows no rows and returns early, skipping the button update at
				// the end.
				if (data_max == 0){
					button_status[0] = false;
					button_status[1] = data_max > data_offset;
					button_status[2] = false;
					button_status[3] = data_max > data_offset ;
					setButtonStatus(button_status);
					return;	
				}
				
				setData(viewRS);
				
		}catch (SQLException sqle){
			sqle.printStackTrace();

			DbaObject.close(rs);

			DbaObject.close(viewRS);

			DbaObject.close(stmt);

			GuiUt.showSQLException(DbFrame.frame,null,sqle);

		}catch (Exception ex){

			ex.printStackTrace();
			GuiUt.showErrorDlg(DbFrame.frame, ex.getClass().toString()+":"+ex.getMessage(), null);

		}

		if (dataModel.getRowCount() > 0){
			Table_Data.setSelectedRow(0);
		}

		button_info[0] = data_start;
		button_info[1] = data_end;
		button_info[2] = data_max;
		button_info[3] = data_offset;
		button_info[4] = data_counter;
		// A fresh load sits on the first page, so up and first stay off; down and last turn on
		// only when there is more than one page, e.g. 25 rows with a page of 10.
		button_status[0] = false;
		button_status[1] = data_max > data_offset ;
		button_status[2] = false;
		button_status[3] = data_max > data_offset ;

		setButtonStatus(button_status);
	}

	/**
	 * Builds the panel once; a later call finds components already present and does nothing.
	 */
	public void initPanel() {

		if (this.getComponentCount() > 0){
			return;
		}

		JPanel jPanel7=new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel jPanel1 = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP,0,0,true,true));
		JPanel jPanel2 = new JPanel(new BorderLayout());
		JPanel jPanel4 = new JPanel(new BorderLayout());
		infoLabel.setText("");

		jPanel1.add(jPanel7,null);
		jPanel7.add(Data_Up_Button,null);
		jPanel7.add(Data_Down_Button,null);
		jPanel7.add(Data_First_Button,null);
		jPanel7.add(Data_Last_Button,null);

		jPanel1.add(jPanel2,null);
		jPanel2.add(infoLabel, BorderLayout.CENTER);

		// Models are chained: the table displays absDataModel, which wraps dataModel, and both
		// keep a reference to the table.
		dataModel = new DataTableModel(schemaModel, null,  null);
		absDataModel = new DalraViaAbstractTableModel(dataModel);
		Table_Data = new DbaTable(absDataModel);
		dataModel.setTable(Table_Data);
		absDataModel.setTable(Table_Data,true);
		Table_Data.getTableHeader().setReorderingAllowed(false);
		// Single selection lets getSelectedRow and getSelectedColumn name one cell for the
		// listeners.
		Table_Data.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		Table_Data.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);


		Table_Data.addColumnSelectionListener(
			new TableColumnSelectionListener(){
			 	public void columnSelectionChanged(ListSelectionEvent e){
					// Only settled column selections are acted on.
					if (! e.getValueIsAdjusting() )
						TableColumnSelectionChanged(e);
				}
			}
		);


		Table_Data.addRowSelectionListener(
			new ListSelectionListener(){
			 	public void valueChanged(ListSelectionEvent e){
			 		Component c = Table_Data.getEditorComponent();
					if (e == null || ! e.getValueIsAdjusting() ||
						(c != null && ( c instanceof BlobEditorButton) )	 )
						TableRowSelectionChanged(e);
				}
			}
		);

		// Editors are installed before the first load because they depend only on the schema and
		// the column count, not on the rows.
		setUpCellEditor(Table_Data);

		getTableData();
		setEditable(false);
		absDataModel.addMouseListenerToHeaderInTable(Table_Data);

		JScrollPane jScrollPane9=new JScrollPane(Table_Data);
		jScrollPane9.setPreferredSize(new Dimension(200,200));
		jPanel4.add(jScrollPane9, BorderLayout.CENTER);
		TableColumnModel tcm = Table_Data.getColumnModel();
		// Column 0 holds the per-row marker; a preferred width of 0 and no resizing keep it
		// narrow, and it gets its own editor and renderer.
		TableColumn firstcolumn = tcm.getColumn(0);
		firstcolumn.setPreferredWidth(0);
		firstcolumn.setResizable(false);
		firstcolumn.setCellEditor(new OidEditor(Table_Data));
		firstcolumn.setCellRenderer(new OidRenderer());

		this.setLayout(new BorderLayout());
		this.add(jPanel4, BorderLayout.CENTER);
		this.add(jPanel1, BorderLayout.NORTH);

	}

	private void setButtonStatus(boolean[] status){

			Data_Up_Button.setEnabled(status[0]);
			Data_Down_Button.setEnabled(status[1]);
			Data_First_Button.setEnabled(status[2]);
			Data_Last_Button.setEnabled(status[3]);
	}

	/**
	 * Rebuilds the row store from rows data_start up to data_end of rs, then refreshes the table,
	 * the info label and the status text.
	 */
	private void setData(ResultSet rs){
		// The count includes the hidden column 0, so the data columns are 1 to count-1.
		int count = this.absDataModel.getColumnCount();
		dataModel.removeAll();

		ArrayList one_row = null;
		Object obj = null;
		Object temp = null;
		String type = null;
		// Every row gets this same marker in column 0, and it is also passed to each
		// BlobCellObject.
		String oid = "VIEW";
		int k = 0;
		Clob c = null;
		Blob b = null;
		InputStream in = null;
		long length = 0;

		dataModel.removeAll();

		for (int i=data_start; i<data_end; i++){  /* one Row */
			one_row = new ArrayList(count);

			try{
				// JDBC rows are 1-based, so with data_start 10 and a page of 10 this reads rows 11
				// to 20.
				rs.absolute(i+1);
				one_row.add(oid);

				for (int j=1; j < count ; j++ ){  /* each column */

					// Table column j, schema row j-1 and result set column j all refer to the same
					// query column.
					type = (String) schemaModel.getValueAt(j-1,SchemaTableModel.TYPE);

					if( SchemaType.isBlobType(type) ){
						// Character large objects are read as ASCII streams; the Clob length is
						// taken as their length, and -1 means null.
						if( type.equalsIgnoreCase("long varchar") || type.equalsIgnoreCase("nclob")
								|| type.equalsIgnoreCase("clob") || type.equalsIgnoreCase("longvarchar")  )
							{
								c = rs.getClob(j);
								if (c != null){
									length = c.length();
									in = c.getAsciiStream();
								}else {
									length = -1;
									in = null;
								}
							}else {
								// Any other large-object type is read as a Blob; a null Blob gives
								// length -1 and no stream.
								b = rs.getBlob(j);

								length = (b != null) ? b.length() : -1;

								if( length >= 0 ){
									in = b.getBinaryStream();
								}else {
									in = null;
								}

						}

						// wasNull reflects the getClob or getBlob call just made.
						obj = new BlobCellObject(oid,
												 absDataModel.getColumnName(j),
												 type,
												 length,
												 rs.wasNull(),
												 in,
												 comp);

						one_row.add(obj);
					}else if (type.equals("binary")){
						temp = rs.getString(j);
						// Columns that are not large objects become strings, and SQL NULL becomes
						// an empty string.
						one_row.add( rs.wasNull() ? "" : temp.toString());
					}else if (type.equals("oid")){
							temp = rs.getString(j);
							one_row.add( rs.wasNull() ? "" : temp.toString());
					}else if ( type.equals("char") ||
							   type.equals("varchar") ||
							   type.equals("nchar") ||
							   type.equals("nvarchar") ||
							   type.equals("integer") ||
							   type.equals("smallint")
					){
							temp = rs.getString(j);
							one_row.add( rs.wasNull() ? "" : temp.toString());
					}else{
							// Types not listed above are read with getObject and shown through
							// toString.
							temp = rs.getObject(j);
							one_row.add( rs.wasNull() ? "" : temp.toString());
					}
				}
				dataModel.addValue(one_row);
				// A commit on the result set's connection follows each row that is read.
				rs.getStatement().getConnection().commit();

			}catch (SQLException sqle){
				// On failure the message is shown, rs is closed and the loop stops, so the rows
				// already read are kept.
				GuiUt.showErrorDlg(DbFrame.frame,sqle.getMessage(), null);
				DbaObject.close(rs);
				break;
			}
		}

		// For rows 11 to 20 the label is the mapped count text followed by " (11 - 20)".
		String s = GuiUt.mapStringForProperty(res.getString("records_selected"),
				   Integer.toString(dataModel.getRowCount()));

		if (dataModel.getRowCount() > 0)
			s += " ("+(data_start+1)+" - "+data_end+")";

		infoLabel.setText(s);
		DbFrame.frame.setStatusDisc(s);

		// Tells the displaying model to redraw after the row store has changed.
		absDataModel.fireTableChanged(new TableModelEvent(absDataModel));

		if (dataModel.getRowCount() > 0)
			Table_Data.setSelectedRow(0);
	}

	private void setEditable(boolean editable){

		if (editable){
			Data_Down_Button.setEnabled(false);
			Data_Up_Button.setEnabled(false);
		}
	}

	/**
	 * Picks the blob editor by probing for the JAI ScrollingImagePanel class: without it the
	 * no-JAI button is used, and with it the BlobEditorButton.
	 */
	private void setUpBlobEditor(JTable table, int index){
		Class jaicls = null;

		try{
			jaicls = Class.forName("javax.media.jai.widget.ScrollingImagePanel");

		}catch(ClassNotFoundException cnfe){
			System.out.println(cnfe.getMessage());
		}

		BlobEditorButtonInterface field;

		if (jaicls == null){
			field = new BlobEditorNoJAIButton();
		}else{
			field =  new BlobEditorButton();
		}

		BlobEditor editor = new BlobEditor(field, table, dataModel);
		TableColumn column = table.getColumnModel().getColumn(index);
		column.setCellEditor(editor);
	}

	/**
	 * Installs an editor for each data column from its schema type, starting at column 1 because
	 * column 0 is the marker; unmatched types keep the table's default editor.
	 */
	private void setUpCellEditor(JTable table){

		int col_count = table.getColumnCount();

		String type = null;
		String precision = null;
		String scale = null;

		for (int i=1;i<col_count;i++){

			type = (String) schemaModel.getValueAt(i-1,SchemaTableModel.TYPE);

			if (type.equals("integer") || type.equals("serial")){
				Table_Data.setUpIntegerEditorStr(i);
			}else if (type.equals("smallint")){
				Table_Data.setUpShortEditor(i);
			}else if (type.equals("double")){
				Table_Data.setUpDoubleEditor(i);
			}else if (type.equals("decimal")) {
			    // SIZE and SCALE are stored as strings and parsed into the decimal field's
			    // precision and scale; values that are not numbers throw NumberFormatException.
			    precision  = (String) schemaModel.getValueAt(i-1,SchemaTableModel.SIZE);
			    scale  = (String) schemaModel.getValueAt(i-1,SchemaTableModel.SCALE);
			    Table_Data.setUpDecimalEditorStr(i, new DecimalField(
			    										Integer.parseInt(precision),Integer.parseInt(scale) ) );
			}else if (type.equals("real")){
				Table_Data.setUpFloatEditor(i);
			}else if (type.equals("binary") || type.equals("oid")){
				Table_Data.setUpBinaryEditor(i);
			}else if (type.equals("char") ||
				   type.equals("varchar") ||
				   type.equals("nchar") ||
				   type.equals("nvarchar")
				 ){
				Table_Data.setUpCharEditor(i);
			}else if (SchemaType.isBlobType(type)){
				setUpBlobEditor(table , i);
			}

		}//end of for
	}


}
