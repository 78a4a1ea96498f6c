// Stand-in for the native data-transfer library dmdttut (datatransfer.dttlib, the text schema
// sampler dorviria.importText.TextColumnSchema and the DTD reader dorviria.importXML.XmlDTD):
// stubs/native/dmdttut/*.c forward each native to the static method of the same name here (the
// methods that fill their Java object get it as the first argument). Every transfer logs in
// through the database driver with the name, user and password it is given, moves the rows, and
// returns 0; on failure it writes the error log named (in the current directory) and returns -1.
//
// Text files: rows end with the row delimiter. Delimited rows separate fields by the column
// delimiter; character values are enclosed in the text qualifier, binary values are hex digits
// enclosed in the binary qualifier followed by the padding character (e.g. '0A1B'x). With escapes
// on, a backslash escapes the qualifier, the column delimiter and itself, and \r \n stand for CR LF;
// with escapes off a qualifier inside a qualified value is doubled. Fixed-width rows hold each
// field left-aligned in its width, fields separated by nspace blanks. A NULL is the word NULL with
// DT_PRINT_NULL, else an empty field. DT_INCLUDE_SCHEMA puts a row of column types first,
// DT_INCLUDE_COL_NAME a row of column names next.
package nativestub;

import datatransfer.TextFormat;
import datatransfer.XmlFormat;
import datatransfer.dttlib;
import dorviria.importText.ColumnData;
import dorviria.importText.TextColumnSchema;
import dorviria.importXML.XmlDTD;
import dorviria.importXML.XmlElement;
import zenvedex.SqlTypeDef;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.ext.DefaultHandler2;

public final class Dmdttut
{
	static final String DRIVER = "dbmaker.sql.JdbcOdbcDriver";
	static final String URL = "jdbc:dbmaker:";

	// ---------------------------------------------------------------- common

	static String str(byte[] b)
	{
		if (b == null)
			return "";
		int n = 0;
		while (n < b.length && b[n] != 0)
			n++;
		return new String(b, 0, n);
	}

	static Connection connect(byte[] db, byte[] uid, byte[] pwd) throws Exception
	{
		Class.forName(DRIVER);
		return DriverManager.getConnection(URL + str(db), str(uid), str(pwd));
	}

	static File logFile(byte[] log)
	{
		return new File(str(log));
	}

	/** Writes the error log of a failed transfer and returns the failure code. */
	static int fail(byte[] log, Throwable e)
	{
		try (PrintWriter w = new PrintWriter(new FileOutputStream(logFile(log)))) {
			w.println(new java.util.Date() + " data transfer failed");
			for (Throwable t = e; t != null; t = t.getCause())
				w.println(t.getMessage() != null ? t.getMessage() : t.toString());
		} catch (IOException io) {
			io.printStackTrace();
		}
		return -1;
	}

	static void close(Connection c)
	{
		try {
			if (c != null)
				c.close();
		} catch (Exception e) {
		}
	}

	static boolean isBinary(int t)
	{
		return t == Types.BINARY || t == Types.VARBINARY || t == Types.LONGVARBINARY || t == Types.BLOB;
	}

	static boolean isText(int t)
	{
		return t == Types.CHAR || t == Types.VARCHAR || t == Types.LONGVARCHAR || t == Types.CLOB
				|| t == Types.NCHAR || t == Types.NVARCHAR || t == Types.LONGNVARCHAR || t == Types.NCLOB;
	}

	static String hex(byte[] b)
	{
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(String.format("%02X", x & 0xff));
		return s.toString();
	}

	static byte[] unhex(String s)
	{
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	/** The value of a column as text, null for NULL. */
	static String value(ResultSet rs, int i, int type) throws Exception
	{
		if (isBinary(type)) {
			byte[] b = rs.getBytes(i);
			return b == null ? null : hex(b);
		}
		return rs.getString(i);
	}

	/** The type of a column as the create statements write it, e.g. varchar(20), decimal(10,2). */
	static String typeName(ResultSetMetaData md, int i) throws Exception
	{
		int t = md.getColumnType(i);
		int p = md.getPrecision(i), s = md.getScale(i);
		switch (t) {
		case Types.CHAR: case Types.NCHAR: return "char(" + p + ")";
		case Types.VARCHAR: case Types.NVARCHAR: return "varchar(" + p + ")";
		case Types.DECIMAL: case Types.NUMERIC: return "decimal(" + p + "," + s + ")";
		case Types.BINARY: case Types.VARBINARY: return "binary(" + p + ")";
		case Types.SMALLINT: case Types.TINYINT: return "smallint";
		case Types.INTEGER: case Types.BIGINT: return "integer";
		case Types.REAL: return "real";
		case Types.FLOAT: case Types.DOUBLE: return "double";
		case Types.DATE: return "date";
		case Types.TIME: return "time";
		case Types.TIMESTAMP: return "timestamp";
		case Types.LONGVARBINARY: case Types.BLOB: return "long varbinary";
		default: return "long varchar";
		}
	}

	// ---------------------------------------------------------------- text files

	static final class Field
	{
		String text;
		boolean quoted, binary;
	}

	static String rowDelim(TextFormat f)
	{
		String r = f.rowdelim == null ? "" : str(f.rowdelim);
		return r.length() == 0 ? "\r\n" : r;
	}

	static boolean escapes(TextFormat f)
	{
		return (f.flags & dttlib.DT_NO_ESCAPE_CHARACTER) == 0;
	}

	static String escape(String v, TextFormat f, char q)
	{
		StringBuilder s = new StringBuilder();
		for (char c : v.toCharArray()) {
			if (!escapes(f)) {
				if (q != 0 && c == q)
					s.append(c);
				s.append(c);
			} else if (c == '\\' || (q != 0 && c == q) || (q == 0 && c == (char) f.coldelim))
				s.append('\\').append(c);
			else if (c == '\r')
				s.append("\\r");
			else if (c == '\n')
				s.append("\\n");
			else
				s.append(c);
		}
		return s.toString();
	}

	/** A delimited field as written: qualified, escaped, hex for binary, NULL. */
	static String delimited(String v, int type, TextFormat f)
	{
		if (v == null)
			return (f.flags & dttlib.DT_PRINT_NULL) != 0 ? "NULL" : "";
		if (isBinary(type) && f.binaryq != 0)
			return (char) f.binaryq + v + (char) f.binaryq + (f.binaryp != 0 ? String.valueOf((char) f.binaryp) : "");
		if (isText(type))
			return f.textq != 0 ? (char) f.textq + escape(v, f, (char) f.textq) + (char) f.textq : escape(v, f, (char) 0);
		return v;
	}

	static String pad(String s, int w)
	{
		StringBuilder b = new StringBuilder(s);
		while (b.length() < w)
			b.append(' ');
		return b.toString();
	}

	/** Splits the text of a file into rows of fields by the format. */
	static List<List<Field>> parse(String text, TextFormat f)
	{
		List<List<Field>> rows = new ArrayList<>();
		String rd = rowDelim(f);
		if (f.style == dttlib.DT_FIXED_COLUMN_LEN) {
			for (String line : text.split(Pattern.quote(rd), -1)) {
				if (line.length() == 0)
					continue;
				List<Field> row = new ArrayList<>();
				int pos = 0;
				int n = f.collen == null ? 1 : f.collen.length;
				for (int i = 0; i < n; i++) {
					int end = (i == n - 1 || f.collen == null) ? line.length() : Math.min(line.length(), pos + f.collen[i]);
					Field fd = new Field();
					fd.text = pos < line.length() ? line.substring(Math.min(pos, end), end).replaceAll("\\s+$", "") : "";
					row.add(fd);
					pos = end + f.nspace;
				}
				rows.add(row);
			}
			return rows;
		}
		char cd = (char) f.coldelim, tq = (char) f.textq, bq = (char) f.binaryq;
		boolean esc = escapes(f);
		int i = 0, n = text.length();
		List<Field> row = new ArrayList<>();
		while (i < n) {
			Field fd = new Field();
			StringBuilder s = new StringBuilder();
			char c = text.charAt(i);
			if ((tq != 0 && c == tq) || (bq != 0 && c == bq)) {
				char q = c;
				fd.quoted = true;
				i++;
				while (i < n) {
					c = text.charAt(i);
					if (esc && c == '\\' && i + 1 < n) {
						char e = text.charAt(++i);
						s.append(e == 'n' ? '\n' : e == 'r' ? '\r' : e);
					} else if (c == q) {
						if (!esc && i + 1 < n && text.charAt(i + 1) == q) {
							s.append(q);
							i++;
						} else
							break;
					} else
						s.append(c);
					i++;
				}
				i++;
				if (f.binaryp != 0 && i < n && text.charAt(i) == (char) f.binaryp) {
					fd.binary = true;
					i++;
				} else if (q == bq && q != tq)
					fd.binary = true;
			}
			while (i < n && text.charAt(i) != cd && !text.startsWith(rd, i)) {
				c = text.charAt(i);
				if (esc && c == '\\' && i + 1 < n) {
					char e = text.charAt(++i);
					s.append(e == 'n' ? '\n' : e == 'r' ? '\r' : e);
				} else
					s.append(c);
				i++;
			}
			fd.text = s.toString();
			row.add(fd);
			if (i >= n || text.startsWith(rd, i)) {
				rows.add(row);
				row = new ArrayList<>();
				i += rd.length();
			} else
				i++;
		}
		return rows;
	}

	static boolean isNull(Field fd, TextFormat f)
	{
		if (fd == null || fd.quoted)
			return false;
		return (f.flags & dttlib.DT_PRINT_NULL) != 0 ? fd.text.equals("NULL") : fd.text.length() == 0;
	}

	static int headerRows(TextFormat f)
	{
		return ((f.flags & dttlib.DT_INCLUDE_SCHEMA) != 0 ? 1 : 0) + ((f.flags & dttlib.DT_INCLUDE_COL_NAME) != 0 ? 1 : 0);
	}

	static String read(byte[] file) throws IOException
	{
		return new String(Files.readAllBytes(new File(str(file)).toPath()), StandardCharsets.UTF_8);
	}

	public static int exportText(byte[] db, byte[] uid, byte[] pwd, byte[] file, byte[] query, byte[] log, TextFormat f)
	{
		logFile(log).delete();
		Connection c = null;
		try {
			c = connect(db, uid, pwd);
			Statement st = c.createStatement();
			ResultSet rs = st.executeQuery(str(query));
			ResultSetMetaData md = rs.getMetaData();
			int n = md.getColumnCount();
			int[] types = new int[n];
			List<String[]> rows = new ArrayList<>();
			String[] schema = new String[n], names = new String[n];
			for (int i = 0; i < n; i++) {
				types[i] = md.getColumnType(i + 1);
				schema[i] = typeName(md, i + 1);
				names[i] = md.getColumnLabel(i + 1);
			}
			if ((f.flags & dttlib.DT_INCLUDE_SCHEMA) != 0)
				rows.add(schema);
			if ((f.flags & dttlib.DT_INCLUDE_COL_NAME) != 0)
				rows.add(names);
			int head = rows.size();
			while (rs.next()) {
				String[] r = new String[n];
				for (int i = 0; i < n; i++)
					r[i] = value(rs, i + 1, types[i]);
				rows.add(r);
			}
			rs.close();
			st.close();
			String rd = rowDelim(f);
			boolean fixed = f.style == dttlib.DT_FIXED_COLUMN_LEN;
			int[] w = new int[n];
			List<String> out = new ArrayList<>();
			for (int r = 0; r < rows.size(); r++)
				for (int i = 0; i < n; i++) {
					String v = rows.get(r)[i];
					String s = r < head ? (fixed ? v : delimited(v, Types.VARCHAR, f)) : fixed ? (v == null ? ((f.flags & dttlib.DT_PRINT_NULL) != 0 ? "NULL" : "") : v) : delimited(v, types[i], f);
					out.add(s);
					w[i] = Math.max(w[i], s.length());
				}
			try (Writer wr = new OutputStreamWriter(new FileOutputStream(str(file)), StandardCharsets.UTF_8)) {
				for (int r = 0, k = 0; r < rows.size(); r++) {
					StringBuilder line = new StringBuilder();
					for (int i = 0; i < n; i++, k++) {
						if (i > 0)
							line.append(fixed ? pad("", f.nspace) : String.valueOf((char) f.coldelim));
						line.append(fixed && i < n - 1 ? pad(out.get(k), w[i]) : out.get(k));
					}
					wr.write(line.append(rd).toString());
				}
			}
			return 0;
		} catch (Throwable e) {
			return fail(log, e);
		} finally {
			close(c);
		}
	}

	public static int importText(byte[] db, byte[] uid, byte[] pwd, byte[] file, byte[] insert, short ncol, short[] cols, byte[] log, TextFormat f)
	{
		logFile(log).delete();
		Connection c = null;
		int line = 0;
		try {
			List<List<Field>> rows = parse(read(file), f);
			c = connect(db, uid, pwd);
			PreparedStatement ps = c.prepareStatement(str(insert));
			boolean[] binary = new boolean[ncol];
			for (int i = 0; i < ncol; i++)
				binary[i] = isBinary(ps.getParameterMetaData().getParameterType(i + 1));
			for (line = headerRows(f); line < rows.size(); line++) {
				List<Field> row = rows.get(line);
				for (int i = 0; i < ncol; i++) {
					int k = cols[i] - 1;
					Field fd = k >= 0 && k < row.size() ? row.get(k) : null;
					if (fd == null || isNull(fd, f))
						ps.setNull(i + 1, Types.VARCHAR);
					else if (fd.binary || binary[i])
						ps.setBytes(i + 1, unhex(fd.text));
					else
						ps.setString(i + 1, fd.text);
				}
				ps.executeUpdate();
			}
			ps.close();
			if (!c.getAutoCommit())
				c.commit();
			return 0;
		} catch (Throwable e) {
			return fail(log, new Exception("row " + (line + 1) + " of " + str(file), e));
		} finally {
			close(c);
		}
	}

	// ---------------------------------------------------------------- text schema

	static final Pattern TYPE = Pattern.compile("\\s*([a-zA-Z ]+?)\\s*(\\(\\s*(\\d+)\\s*(,\\s*(\\d+)\\s*)?\\))?\\s*");

	static int typeCode(String name)
	{
		switch (name.toLowerCase()) {
		case "integer": return Types.INTEGER;
		case "smallint": case "serial": return Types.SMALLINT;
		case "decimal": return Types.DECIMAL;
		case "real": return Types.REAL;
		case "double": case "float": return Types.DOUBLE;
		case "date": return SqlTypeDef.SQL_DATE;
		case "time": return SqlTypeDef.SQL_TIME;
		case "timestamp": return SqlTypeDef.SQL_TIMESTAMP;
		case "char": case "nchar": return Types.CHAR;
		case "varchar": case "nvarchar": return Types.VARCHAR;
		case "binary": return Types.BINARY;
		case "long varbinary": case "blob": case "file": return Types.LONGVARBINARY;
		default: return Types.LONGVARCHAR;
		}
	}

	/** Samples the file into the columns of the schema: names, and types from the schema row or
	 * from the values (integer, decimal, else varchar of the longest value). */
	public static int getSchema(TextColumnSchema schema, byte[] file, TextFormat f)
	{
		try {
			List<List<Field>> rows = parse(read(file), f);
			int first = 0, n = 0;
			List<Field> types = null, names = null;
			if ((f.flags & dttlib.DT_INCLUDE_SCHEMA) != 0 && rows.size() > first)
				types = rows.get(first++);
			if ((f.flags & dttlib.DT_INCLUDE_COL_NAME) != 0 && rows.size() > first)
				names = rows.get(first++);
			for (List<Field> r : rows)
				n = Math.max(n, r.size());
			if (n == 0)
				return -1;
			String table = new File(str(file)).getName().replaceFirst("\\.[^.]*$", "");
			schema.removeAllElements();
			for (int i = 0; i < n; i++) {
				String name = names != null && i < names.size() ? names.get(i).text.trim() : "C" + (i + 1);
				int type = Types.INTEGER, prec = 0, scale = 0, len = 0;
				boolean seen = false;
				for (int r = first; r < rows.size() && r < first + 1000; r++) {
					Field fd = i < rows.get(r).size() ? rows.get(r).get(i) : null;
					if (fd == null || isNull(fd, f))
						continue;
					seen = true;
					String v = fd.text.trim();
					len = Math.max(len, fd.text.length());
					if (type == Types.VARCHAR)
						;
					else if (fd.binary)
						type = Types.BINARY;
					else if (type == Types.BINARY || fd.quoted || !v.matches("-?\\d+(\\.\\d+)?"))
						type = Types.VARCHAR;
					else if (v.indexOf('.') >= 0 || v.length() > 9)
						type = Types.DECIMAL;
					if (v.indexOf('.') >= 0)
						scale = Math.max(scale, v.length() - v.indexOf('.') - 1);
				}
				if (!seen)
					type = Types.VARCHAR;
				prec = type == Types.BINARY ? Math.max(1, len / 2) : Math.max(1, len);
				if (type == Types.DECIMAL)
					prec = Math.max(prec, 10);
				if (types != null && i < types.size()) {
					Matcher m = TYPE.matcher(types.get(i).text);
					if (m.matches()) {
						type = typeCode(m.group(1));
						prec = m.group(3) != null ? Integer.parseInt(m.group(3)) : 0;
						scale = m.group(5) != null ? Integer.parseInt(m.group(5)) : 0;
					}
				}
				schema.addElement(new ColumnData("", table, name, type, prec, scale));
			}
			schema.column_count = n;
			return 0;
		} catch (Throwable e) {
			e.printStackTrace();
			return -1;
		}
	}

	/** Reads the first rows of a fixed-width file as the sample its column breaks are set on. */
	public static int initText(TextColumnSchema schema, byte[] file, TextFormat f, byte[] rowdelim)
	{
		try {
			String rd = str(rowdelim).length() == 0 ? "\r\n" : str(rowdelim);
			StringBuilder s = new StringBuilder();
			int k = 0;
			for (String line : read(file).split(Pattern.quote(rd), -1))
				if (line.length() > 0 && k++ < 50)
					s.append(line).append(rd);
			if (k == 0)
				return -1;
			schema.removeAllElements();
			schema.column_count = 0;
			schema.text = s.toString();
			return 0;
		} catch (Throwable e) {
			e.printStackTrace();
			return -1;
		}
	}

	// ---------------------------------------------------------------- XML

	static String xmlEsc(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String sqlName(int t)
	{
		switch (t) {
		case Types.CHAR: case Types.NCHAR: return "SQL_CHAR";
		case Types.VARCHAR: case Types.NVARCHAR: return "SQL_VARCHAR";
		case Types.DECIMAL: case Types.NUMERIC: return "SQL_DECIMAL";
		case Types.SMALLINT: case Types.TINYINT: return "SQL_SMALLINT";
		case Types.INTEGER: case Types.BIGINT: return "SQL_INTEGER";
		case Types.REAL: return "SQL_REAL";
		case Types.FLOAT: case Types.DOUBLE: return "SQL_DOUBLE";
		case Types.DATE: return "SQL_DATE";
		case Types.TIME: return "SQL_TIME";
		case Types.TIMESTAMP: return "SQL_TIMESTAMP";
		case Types.BINARY: case Types.VARBINARY: return "SQL_BINARY";
		case Types.LONGVARBINARY: case Types.BLOB: return "SQL_LONGVARBINARY";
		default: return "SQL_LONGVARCHAR";
		}
	}

	public static int utDmXmlExport(byte[] db, byte[] uid, byte[] pwd, byte[] file, byte[] header, byte[] dbtag, byte[] object, byte[] option, byte[] log, XmlFormat fmt)
	{
		logFile(log).delete();
		Connection c = null;
		try {
			String obj = str(object), opt = ";" + str(option) + ";";
			String rowTag = fmt != null && fmt.rowtag != null && fmt.rowtag.length > 0 ? str(fmt.rowtag) : "ROW";
			int hash = obj.lastIndexOf('#');
			if (hash > 0 && obj.indexOf('"', hash) < 0 && obj.indexOf('\'', hash) < 0) {
				rowTag = obj.substring(hash + 1).trim();
				obj = obj.substring(0, hash);
			}
			String root = fmt != null && fmt.rowsettag != null && fmt.rowsettag.length > 0 ? str(fmt.rowsettag) : str(dbtag);
			if (root.length() == 0)
				root = "ROWSET";
			boolean attr = opt.contains(";column_as_attribute;");
			boolean upper = opt.contains(";capitalize_tag_name;");
			boolean dtd = !opt.contains(";no_schema_dtd;");
			c = connect(db, uid, pwd);
			Statement st = c.createStatement();
			ResultSet rs = st.executeQuery(obj);
			ResultSetMetaData md = rs.getMetaData();
			int n = md.getColumnCount();
			String[] tags = new String[n];
			for (int i = 0; i < n; i++) {
				tags[i] = fmt != null && fmt.columntag != null && i < fmt.szcolumntag && i < fmt.columntag.length
						&& fmt.columntag[i] != null && fmt.columntag[i].trim().length() > 0 ? fmt.columntag[i].trim() : md.getColumnLabel(i + 1);
				if (upper)
					tags[i] = tags[i].toUpperCase();
			}
			if (upper) {
				root = root.toUpperCase();
				rowTag = rowTag.toUpperCase();
			}
			File out = new File(str(file));
			String dtdName = out.getName().replaceFirst("\\.[^.]*$", "") + ".dtd";
			String head = str(header).trim();
			try (Writer w = new OutputStreamWriter(new FileOutputStream(out), StandardCharsets.UTF_8)) {
				w.write((head.length() > 0 ? head : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>") + "\n");
				if (dtd)
					w.write("<!DOCTYPE " + root + " SYSTEM \"" + dtdName + "\">\n");
				w.write("<" + root + ">\n");
				while (rs.next()) {
					StringBuilder s = new StringBuilder("  <" + rowTag);
					StringBuilder body = new StringBuilder();
					for (int i = 0; i < n; i++) {
						String v = value(rs, i + 1, md.getColumnType(i + 1));
						if (v == null)
							continue;
						if (attr)
							s.append(' ').append(tags[i]).append("=\"").append(xmlEsc(v)).append('"');
						else
							body.append("    <").append(tags[i]).append('>').append(xmlEsc(v)).append("</").append(tags[i]).append(">\n");
					}
					w.write(attr ? s + "/>\n" : s + ">\n" + body + "  </" + rowTag + ">\n");
				}
				w.write("</" + root + ">\n");
			}
			if (dtd) {
				try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(out.getAbsoluteFile().getParentFile(), dtdName)), StandardCharsets.UTF_8)) {
					w.write("<!ELEMENT " + root + " (" + rowTag + ")*>\n");
					StringBuilder list = new StringBuilder();
					StringBuilder decl = new StringBuilder();
					for (int i = 0; i < n; i++) {
						int t = md.getColumnType(i + 1);
						String size = t == Types.DECIMAL || t == Types.NUMERIC ? "length CDATA \"(" + md.getPrecision(i + 1) + "," + md.getScale(i + 1) + ")\""
								: "length CDATA \"" + md.getPrecision(i + 1) + "\"";
						String isnull = md.isNullable(i + 1) == ResultSetMetaData.columnNoNulls ? "false" : "true";
						if (attr)
							list.append("\n  ").append(tags[i]).append(" CDATA #IMPLIED");
						else {
							list.append(i > 0 ? "," : "").append(tags[i]).append('?');
							decl.append("<!ELEMENT ").append(tags[i]).append(" (#PCDATA)>\n<!ATTLIST ").append(tags[i])
									.append(" TYPE CDATA \"").append(sqlName(t)).append("\" ").append(size).append(" isnull CDATA \"").append(isnull).append("\">\n");
						}
					}
					if (attr)
						w.write("<!ELEMENT " + rowTag + " EMPTY>\n<!ATTLIST " + rowTag + list + ">\n");
					else
						w.write("<!ELEMENT " + rowTag + " (" + list + ")>\n" + decl);
				}
			}
			rs.close();
			st.close();
			return 0;
		} catch (Throwable e) {
			return fail(log, e);
		} finally {
			close(c);
		}
	}

	static Document parseXml(File f) throws Exception
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return dbf.newDocumentBuilder().parse(f);
	}

	/** The elements of the document at the path of names given, root first. */
	static void collect(Element e, String[] path, int depth, List<Element> out)
	{
		if (!e.getTagName().equals(path[depth]))
			return;
		if (depth == path.length - 1) {
			out.add(e);
			return;
		}
		for (Node k = e.getFirstChild(); k != null; k = k.getNextSibling())
			if (k instanceof Element)
				collect((Element) k, path, depth + 1, out);
	}

	static Element child(Element e, String name)
	{
		for (Node k = e.getFirstChild(); k != null; k = k.getNextSibling())
			if (k instanceof Element && ((Element) k).getTagName().equals(name))
				return (Element) k;
		return null;
	}

	public static int importXML(byte[] db, byte[] uid, byte[] pwd, byte[] file, byte[] insert, byte[] base, short ncol, String[] names, byte[] log, long flags)
	{
		logFile(log).delete();
		Connection c = null;
		try {
			Document doc = parseXml(new File(str(file)));
			List<Element> rows = new ArrayList<>();
			collect(doc.getDocumentElement(), str(base).trim().split("\\s+"), 0, rows);
			boolean attr = (flags & dttlib.DT_COLUMN_AS_ATTRIBUTE) != 0;
			c = connect(db, uid, pwd);
			PreparedStatement ps = c.prepareStatement(str(insert));
			boolean[] binary = new boolean[ncol];
			for (int i = 0; i < ncol; i++)
				binary[i] = isBinary(ps.getParameterMetaData().getParameterType(i + 1));
			for (Element row : rows) {
				for (int i = 0; i < ncol; i++) {
					String v = null;
					if (attr) {
						if (row.hasAttribute(names[i]))
							v = row.getAttribute(names[i]);
					} else {
						Element k = child(row, names[i]);
						if (k != null)
							v = k.getTextContent();
					}
					if (v == null)
						ps.setNull(i + 1, Types.VARCHAR);
					else if (binary[i])
						ps.setBytes(i + 1, unhex(v));
					else
						ps.setString(i + 1, v);
				}
				ps.executeUpdate();
			}
			ps.close();
			if (!c.getAutoCommit())
				c.commit();
			return 0;
		} catch (Throwable e) {
			return fail(log, e);
		} finally {
			close(c);
		}
	}

	// ---------------------------------------------------------------- DTD

	static final Pattern NAME = Pattern.compile("#?[A-Za-z_:][\\w.\\-:]*");

	/** Reads the DTD of a document and hands its elements to the XmlDTD, from the root down. */
	public static int getSchema(XmlDTD dtd, byte[] filename)
	{
		try {
			final String[] doctype = new String[3];
			final boolean[] internal = new boolean[1];
			final Map<String, String> models = new LinkedHashMap<>();
			final Map<String, List<String[]>> attrs = new LinkedHashMap<>();
			DefaultHandler2 h = new DefaultHandler2() {
				public void startDTD(String name, String pub, String sys)
				{
					doctype[0] = name;
					doctype[1] = pub;
					doctype[2] = sys;
				}

				public void elementDecl(String name, String model)
				{
					models.put(name, model);
				}

				public void attributeDecl(String e, String a, String type, String mode, String value)
				{
					attrs.computeIfAbsent(e, k -> new ArrayList<>()).add(new String[] { a, type, value == null ? "" : value, "#REQUIRED".equals(mode) ? "1" : "0" });
				}
			};
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser p = spf.newSAXParser();
			p.setProperty("http://xml.org/sax/properties/declaration-handler", h);
			p.setProperty("http://xml.org/sax/properties/lexical-handler", h);
			File f = new File(str(filename));
			String text = read(filename);
			internal[0] = Pattern.compile("<!DOCTYPE[^>\\[]*\\[").matcher(text).find();
			p.parse(new InputSource(f.toURI().toString()), h);
			if (doctype[0] == null)
				return 1;
			dtd.initDTD(doctype[0].getBytes(), (doctype[2] == null ? "" : doctype[2]).getBytes(), (doctype[1] == null ? "" : doctype[1]).getBytes(), internal[0] ? 1 : 0);
			declare(dtd, doctype[0], models, attrs, new HashSet<String>());
			return 0;
		} catch (Throwable e) {
			e.printStackTrace();
			return 1;
		}
	}

	static void declare(XmlDTD dtd, String name, Map<String, String> models, Map<String, List<String[]>> attrs, Set<String> open)
	{
		String model = models.get(name);
		int type = model == null ? 0 : model.equals("EMPTY") ? 1 : model.equals("ANY") ? 2 : model.contains("#PCDATA") ? 3 : 4;
		XmlElement e = dtd.startElement(name.getBytes(), type, 0);
		List<String[]> list = attrs.get(name);
		if (list != null)
			for (String[] a : list)
				e.addAttribute(a[0].getBytes(), a[1].getBytes(), a[2].getBytes(), Integer.parseInt(a[3]));
		open.add(name);
		if (model != null) {
			Matcher m = NAME.matcher(model);
			while (m.find()) {
				String k = m.group();
				if (!k.startsWith("#") && !k.equals("EMPTY") && !k.equals("ANY") && !open.contains(k))
					declare(dtd, k, models, attrs, open);
			}
		}
		open.remove(name);
		dtd.endElement(name.getBytes());
	}

	// ---------------------------------------------------------------- database to database

	public static int importODBC(byte[] sdb, byte[] suid, byte[] spwd, byte[] select, byte[] ddb, byte[] duid, byte[] dpwd, byte[] insert, byte[] log, long flags)
	{
		logFile(log).delete();
		Connection s = null, d = null;
		try {
			s = connect(sdb, suid, spwd);
			d = connect(ddb, duid, dpwd);
			Statement st = s.createStatement();
			ResultSet rs = st.executeQuery(str(select));
			int n = rs.getMetaData().getColumnCount();
			PreparedStatement ps = d.prepareStatement(str(insert));
			int m = ps.getParameterMetaData().getParameterCount();
			while (rs.next()) {
				for (int i = 1; i <= m; i++)
					ps.setObject(i, i <= n ? rs.getObject(i) : null);
				ps.executeUpdate();
			}
			rs.close();
			st.close();
			ps.close();
			if (!d.getAutoCommit())
				d.commit();
			return 0;
		} catch (Throwable e) {
			return fail(log, e);
		} finally {
			close(s);
			close(d);
		}
	}
}
