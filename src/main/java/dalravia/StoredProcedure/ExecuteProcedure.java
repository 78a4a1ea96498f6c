/*
 * Runs a stored procedure named by module, owner and name and shows what it returns.
 * executeProcedure reads the parameter list from JDBC metadata and splits it into return, input
 * and output groups. It asks for input values through GetProcParameterDlg, then prepares a call
 * escape, binds, executes, and collects the return value, output values and an optional result
 * set. Output text appears in an information dialog, or goes to ResultSetDlg with the rows when a
 * result set comes back, and getResultSetData turns each cell into a display object. On an
 * SQLException the open objects are closed and an error dialog is shown.
 */
package dalravia.StoredProcedure;

import dalravia.DbFrame;
import dalravia.StoredCommand.ResultSetDlg;
import dalravia.tableCell.BlobCellObject;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DbaTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;

import dbmaker.sql.JdbcOdbcResultSet;

import java.io.IOException;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

public class ExecuteProcedure {

	private String module = null;
	private String owner = null;
	private String name = null;

	public ExecuteProcedure(String module, String owner, String name) {
		this.module = module;
		this.owner = owner;
		this.name = name;
	}

	public void executeProcedure() {
		ResultSet rs = null;
		CallableStatement cstmt = null;
		try {
			Connection conn = DbFrame.conn_DatabaseConnection.getDbConnection();
			DatabaseMetaData dmd = conn.getMetaData();
			// A null column pattern fetches every parameter; in each row, column 4 is the name, 5
			// the kind, 6 the SQL type code and 7 the type name.
			rs = dmd.getProcedureColumns(module, owner, name, null);
			Vector in_parameters = new Vector();
			Vector out_parameters = new Vector();
			Vector return_parameters = new Vector();

			//1. Get all parameters.
			String parm_name = null;
			short in_out = 0;
			short type = Types.OTHER;
			String type_name = null;
			int count = 0;
			ParamObject one_row = null;

			while (rs.next()) {
				count++;
				parm_name = rs.getString(4);
				in_out = rs.getShort(5);
				type = rs.getShort(6);
				type_name = rs.getString(7);
				// Result-set columns are not call parameters, so they are skipped and the counter
				// is stepped back; for a list of return, result and IN, count numbers the kept
				// ones 1 and 2.
				if (in_out == DatabaseMetaData.procedureColumnResult) {
					count--;
					continue;
				}

				one_row = new ParamObject(parm_name, in_out, type, type_name, count);

				// IN and INOUT parameters both need a value from the user, while OUT ones are only
				// registered; parameters of any other kind are dropped.
				if (in_out == DatabaseMetaData.procedureColumnReturn) {
					return_parameters.addElement(one_row);
				} else if (in_out == DatabaseMetaData.procedureColumnIn
						|| in_out == DatabaseMetaData.procedureColumnInOut) {
					in_parameters.addElement(one_row);
				} else if (in_out == DatabaseMetaData.procedureColumnOut) {
					out_parameters.addElement(one_row);
				}
			}
			rs.close();

			//2. Get input parameters.
			if (in_parameters.size() > 0) {
				GetProcParameterDlg dlg =null;
				if (DbFrame.isWindows == true) {
					dlg = new GetProcParameterDlg(DbFrame.frame, in_parameters);
				} else {
					dlg = new GetProcParameterDlg(DbFrame.frame, "", true, in_parameters);
				}
				dlg.setTitle(DbFrame.frame.res.getString("Parameter_for_procedure") + " " + name);
				GuiUt.setCenterLocation(DbFrame.frame, dlg);
				dlg.show();
				// A result other than 0 means the dialog was cancelled, so nothing is prepared or
				// run.
				if (dlg.getResult() != 0) {
					return;
				}
			}

			//3. Prepare callable statement.
			StringBuffer query_sb = new StringBuffer("{");
			// With a return value, no module, owner SYSADM, name P1 and two IN or OUT parameters,
			// this yields {? =  call "SYSADM"."P1" (?,?)}. The return value has its own leading
			// placeholder, so size counts only the IN, INOUT and OUT parameters.
			if (return_parameters.size() > 0) { //Function
				query_sb.append( "? = ");
			}
			query_sb.append( " call ");
			query_sb.append( "\"");
			if (module != null && module.length() > 0) {
				query_sb.append(module)
						.append("\".\"");
			}
			query_sb.append(owner)
					.append("\".\"")
					.append(name)
					.append("\" ");
			int size = in_parameters.size() + out_parameters.size();
			if (size > 0) {
				query_sb.append("(?");
			}
			for (int i = 1; i < size; i++) {
				query_sb.append(",?");
			}

			if (size > 0) {
				query_sb.append(")");
			}
			query_sb.append("}");

			cstmt = conn.prepareCall(query_sb.toString());

			//4.  Set parameters.
			ParamObject parm = null;

			// Parameters are bound group by group: the return value first, then the inputs, then
			// the outputs, and each ParamObject does its own binding.
			size = return_parameters.size();
			for (int i = 0; i < size; i++) {
				parm = (ParamObject) return_parameters.elementAt(i);
				parm.registerParameter(cstmt);
			}

			size = in_parameters.size();
			for (int i = 0; i < size; i++) {
				parm = (ParamObject) in_parameters.elementAt(i);
				parm.setParameter(cstmt);
			}

			size = out_parameters.size();
			for (int i = 0; i < size; i++) {
				parm = (ParamObject) out_parameters.elementAt(i);
				parm.registerParameter(cstmt);
			}

			//5. Execute the call.
			cstmt.execute();

			//6. Get return parameters if exist.
			StringBuffer returnValue_sb = new StringBuffer();

			Object return_value = null;
			// Only the first return parameter is read; each value is written as a line "name =
			// value", or "name = NULL".
			if (return_parameters.size() > 0) {
				parm = (ParamObject) return_parameters.elementAt(0);
				return_value = parm.getReturnValue(cstmt);
				returnValue_sb.append(parm.name)
						.append(" = ");
				if (return_value == null) {
					returnValue_sb.append("NULL\n");
				} else {
					returnValue_sb.append(return_value.toString())
							.append("\n");
				}
			}

			//7. Get OUT parameters
			size = out_parameters.size();
			for (int i = 0; i < size; i++) {
				parm = (ParamObject) out_parameters.elementAt(i);
				return_value = parm.getReturnValue(cstmt);

				returnValue_sb.append(parm.name)
						.append(" = ");
				if (return_value == null) {
					returnValue_sb.append("NULL\n");
				} else {
					returnValue_sb.append(return_value.toString())
							.append("\n");
				}
			}

			//8. Get ResultSet first
			rs = cstmt.getResultSet();
			// With no result set, the statement is closed here, and the dialog shows either a
			// plain success message or the collected output lines.
			if (rs == null) {
				cstmt.close();

				if (returnValue_sb.length() == 0) {
					GuiUt.showInformationDlg(DbFrame.frame, DbFrame.frame.res.getString("Execute_successfully"));
				} else {
					GuiUt.showInformationDlg(DbFrame.frame, returnValue_sb.toString());
				}
				return;
			}

			//9. Show ResultSet
			ResultSetMetaData rsmd = rs.getMetaData();
			Vector rsmdv = new Vector();
			Vector rsmdt = new Vector();
			int col_count = rsmd.getColumnCount();
			// Column names and type codes are kept in matching order, so the row loop can pair
			// index i with column i + 1.
			for (int i = 1; i <= col_count; i++) {
				rsmdv.addElement(rsmd.getColumnName(i));
				rsmdt.addElement(new Integer(rsmd.getColumnType(i)));
			}

			DbaTableModel rsModel = new DbaTableModel(rsmdv);
			Vector one_row2 = null;

			int rsmdv_size = rsmdv.size();
			while (rs.next()) {
				one_row2 = new Vector();
					for (int i = 0; i < rsmdv_size; i++) {
						int type2 = ((Integer) rsmdt.elementAt(i)).intValue();
						one_row2.addElement(getResultSetData(i + 1, type2, rs));
					}

				rsModel.addValue(new DBARowInfo(one_row2));

			}
			rs.close();
			cstmt.close();

			ResultSetDlg rsdlg = new ResultSetDlg(DbFrame.frame, DbFrame.frame.res.getString("Execute_Result"), true, rsModel, returnValue_sb.toString().trim());
			GuiUt.setCenterLocation(DbFrame.frame, rsdlg);
			rsdlg.show();

		} catch (SQLException e) {
			DbaObject.close(rs);
			DbaObject.close(cstmt);
			GuiUt.showSQLException(DbFrame.frame, null, e);
		}
	}

	/**
	 * Long-text and long-binary codes become a BlobCellObject holding only the stream's
	 * available() length, or the text <BLOB>NULL when the stream is null; the content itself is
	 * not read. Every other type becomes its trimmed string, or <NULL> for SQL NULL. The stream
	 * branches cast rs to JdbcOdbcResultSet, and neither catch handles a ClassCastException from
	 * that cast.
	 */
	public Object getResultSetData(int index, int type, ResultSet rs) {
		Object obj = null;
		InputStream in = null;
		try {
			int len;
			switch (type) {
				case -10:
				case Types.LONGVARCHAR:
					in = ((JdbcOdbcResultSet) rs).getAsciiStream(index);
					if (in == null) {
						obj = "<BLOB>NULL";
					} else {
						len = in.available();
						obj = new BlobCellObject(null, null, null, null, null, len, false);
					}
					break;

				case Types.LONGVARBINARY:
				case 301:
					in = ((JdbcOdbcResultSet) rs).getBinaryStream(index);
					if (in == null) {
						obj = "<BLOB>NULL";
					} else {
						len = in.available();
						obj = new BlobCellObject(null, null, null, null, null, len, false);
					}
				break;
				default :
					String s = rs.getString(index);
					obj = (rs.wasNull() == true) ? "<NULL>" : s.trim();
					break;

			}

		} catch (SQLException e) {
			// A read error shows a dialog and gives that cell an empty string, so the row loop
			// goes on and may show one dialog per failing cell.
			GuiUt.showSQLException(DbFrame.frame, null, e);
			obj = new String("");
		} catch (IOException ioe) {
			GuiUt.showErrorDlg(DbFrame.frame, ioe.getMessage(), null);
			obj = new String("");
		}
		return obj;
	}

}
