/*
 * Holds a window of rows from a scrollable JDBC result set as a Swing table model. It copies rows
 * start to end-1 into a vector of Object arrays when it is built. Every result column sits one
 * place to the right of a blank leading column, so model column c reads array slot c-1.
 * Large-object columns are wrapped in BlobCellObject cells that carry their length, null flag and
 * stream. Rows can be appended, removed or swapped after loading.
 */
package dalravia.View;

import dalravia.DbFrame;
import dalravia.Table.SchemaType;
import dalravia.tableCell.BlobCellObject;
import dalravia.tableModel.ColumnSorting;

import zenvedex.GuiUt;

import java.io.InputStream;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ViewBrowseDataTableModel extends AbstractTableModel implements ColumnSorting {

	/**
	 * colTypeNames needs an entry for every name, since both lists are indexed with the same
	 * position.
	 */
	ArrayList columnNames,colTypeNames;

	Connection conn = null;

	public Vector dataRecord = null;

	public boolean isEditable = false;

	public int start,end;

	Object rowData[];

	public ResultSet resultSet = null;
	String queryString=null;

	public ViewBrowseDataTableModel(ResultSet resultSet, ArrayList columnSet, ArrayList colTypeSet, String queryString, int start, int end) {
		this.resultSet = resultSet;
		this.start=start;
		this.end=end;

		columnNames=columnSet;
		colTypeNames=colTypeSet;

		// The rows are copied now, so resultSet must still be open here; later reads go only to
		// dataRecord.
		intervalQuery(queryString, start, end);
	}

	public void addAll(Vector v) {
		dataRecord.addAll(v);
	}

	public void addValue(Object[] newData) {
		dataRecord.addElement(newData);
	}

	//return column count, including the leading blank column
	public int getColumnCount() {
		return columnNames.size() + 1;
	}

	public String getColumnName(int col) {
		if (col == 0)
			return "";
		return columnNames.get(col - 1).toString();
	}

	/**
	 * This counts the rows actually held in dataRecord, which a failed load can leave below
	 * end - start.
	 */
	public int getRowCount() {
		// only the rows between start and end are held
		return dataRecord.size();
	}

	public Object getRowValue(int row) {
		return dataRecord.elementAt(row);
	}

	public Object getValueAt(int row, int col) {
		if (col == 0)
			return "";

		Object aRow[] = (Object[]) dataRecord.get(row);
		// Example: col 2 reads aRow[1], the second result column.
		return aRow[col - 1];
	}

	// loads the rows from start to end of the result set into dataRecord
	public void intervalQuery(String query, int start, int end) {
		try {
			dataRecord = new Vector();
			InputStream in=null;
			Clob clob=null;
			Blob blob=null;

			for(int i = start; i < end; i++) {
				// A new array per row is needed because each one is stored in dataRecord; reusing
				// one would make every row show the last row's values.
				rowData = new Object[columnNames.size()];

				// JDBC rows count from 1, so index i reads row i+1; start 0 and end 50 read rows 1
				// to 50. absolute needs a scrollable result set.
				resultSet.absolute(i +1);

				String type = null;

				for (int col = 0; col < columnNames.size(); col++) {
					type = colTypeNames.get(col).toString();

					if (SchemaType.isBlobType(type)){
						long length;
						// These four types are read as character large objects through an ASCII
						// stream; every other large-object type goes through getBlob and a binary
						// stream. A null value gives length -1, and then no stream is fetched.
						if(type.equalsIgnoreCase("long varchar") ||
								type.equalsIgnoreCase("nclob") || type.equalsIgnoreCase("clob") ||
								type.equalsIgnoreCase("longvarchar")) {
							clob=resultSet.getClob(col + 1);
							length=(clob == null) ? -1 : clob.length();
							if(length!=-1){
								in=clob.getAsciiStream();
							}
							rowData[col] = new BlobCellObject("VIEW", columnNames.get(col).toString(), colTypeNames.get(col).toString(),length,resultSet.wasNull(),in);

						} else {
							blob=resultSet.getBlob(col + 1);
							length=(blob == null) ? -1 : blob.length();
							if(length!=-1){
								in=blob.getBinaryStream();
							}
							rowData[col] = new BlobCellObject("VIEW", columnNames.get(col).toString(), colTypeNames.get(col).toString(),length,resultSet.wasNull(),in);
						}

					} else
						// binary and oid values are read as strings
						if(type.equalsIgnoreCase("binary") || (type.equalsIgnoreCase("oid"))) {
							// wasNull is checked after this column's value has been read.
							String value = resultSet.getString(col + 1);
							rowData[col] = (resultSet.wasNull() ? "" : value);
						} else
							rowData[col] = resultSet.getObject(col + 1);
				}
				dataRecord.addElement(rowData);
			}
		} catch (SQLException sqle) {
			GuiUt.showErrorDlg(DbFrame.frame, sqle.getMessage(), null);
		} catch (Exception e) {
			GuiUt.showErrorDlg(DbFrame.frame, e.getMessage(), null);
		}
	}

	public boolean isCellEditable(int row, int col) {
        if (col < 0)
            return false;

        // Large-object columns stay editable even when the model is read-only, so their cells can
        // always be opened; column 0 and all other columns follow isEditable.
        if (col > 0 && SchemaType.isBlobType(colTypeNames.get(col - 1).toString()))
            return true;
        return isEditable;

    }

	public void removeAll() {
		dataRecord.removeAllElements();
	}

	public void removeRow(int row) {
		dataRecord.removeElementAt(row);
	}

	public void setValueAt(Object value, int row, int col) {
		if (col == 0)
			return ;

		String dataType= colTypeNames.get(col-1).toString();

        if(SchemaType.isBlobType(dataType)) {
            if (!(value instanceof BlobCellObject))
				return ;
            BlobCellObject obj = (BlobCellObject)value;
            if (obj.size < 0 || obj.isNull) {
				return ;
            }
		}
	}

	/**
	 * Swaps two stored rows in place; both indices must be below getRowCount, or elementAt throws.
	 */
	public void switchOrder(int godown, int goup) {
		Object downRow = dataRecord.elementAt(godown);
		Object upRow = dataRecord.elementAt(goup);

		dataRecord.setElementAt(downRow, goup);
		dataRecord.setElementAt(upRow, godown);
	}
}
