/*
 * Stand-in for the database server's built-in functions, bound in each database as H2 aliases
 * (see JdbcOdbcCatalog.FUNCTIONS). They run where the database is open and answer from it:
 *   GETSYSINFO('DBDIR'|'LCODE'|'LICENSE'|other SYSINFO item), GETFILENAME(logical file name),
 *   DWTOSTR(seconds since 1970), OIDTOSTR(oid, format), GETEXTNAME(value of a file/blob column),
 *   SYSINFOHISTORY(ranges, keys) (JdbcOdbcHistory), GETSYSTEMOPTION(key, ?), SETSYSTEMOPTION(key, value)
 *   (the options are kept in SYSTEM.SYSOPTION; 'StartBackup' writes into the backup directory
 *   (the option bkdir, else DB_BKDIR, else <database directory>/backup) an H2 backup zip ('1', a
 *   full backup, which starts the journal afresh) or a copy of the journal ('2', incremental));
 *   VALUETOSTR(low or high value of a column's statistics, its data type, its length);
 * and the catalog's helpers DM_INDEXCOLS / DM_KEYCOLS (column orders of an index / key as bytes,
 * 0x80 set for descending, ended by 0).
 */
package dbmaker.sql;

import java.io.File;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class JdbcOdbcFunctions {

    static String sysInfo(Connection c, String item) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("SELECT VALUE FROM SYSTEM.SYSINFO WHERE INFO = ?")) {
            ps.setString(1, item);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    /** the directory of the database files */
    static String dbDir(Connection c) throws SQLException {
        try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT DATABASE_PATH()")) {
            rs.next();
            String p = rs.getString(1);
            return p == null ? "" : new File(p).getParent();
        }
    }

    /** the database's name: that of its files, which a rename (of the files and the section) changes */
    static String dbName(Connection c) throws SQLException {
        try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT DATABASE_PATH()")) {
            rs.next();
            return new File(rs.getString(1)).getName();
        }
    }

    public static String getSysInfo(Connection c, String item) throws SQLException {
        if ("DBDIR".equalsIgnoreCase(item))
            return dbDir(c);
        if ("DBNAME".equalsIgnoreCase(item))
            return dbName(c);
        return sysInfo(c, item.toUpperCase());
    }

    /**
     * the physical file of a logical file name: its dmconfig.ini entry; else the system file is
     * the database file, the user file DB_USRDB (default <NAME>.DB) and any other file one of its
     * own name in the database directory
     */
    public static String getFileName(Connection c, String file) throws SQLException {
        if (file == null)
            return null;
        JdbcOdbcDriver.DbInfo info = JdbcOdbcDriver.lookup(dbName(c));
        if (info != null) {
            String v = info.get(file.trim()).trim();
            if (v.length() == 0 && file.trim().toUpperCase().endsWith("_USERDB")) // the user data file
                v = info.get("DB_USRDB").length() > 0 ? info.get("DB_USRDB").replace("\"", "") : info.name + ".DB";
            if (v.length() > 0) {
                String[] parts = v.split("\\s+");
                String path = parts.length > 1 && parts[parts.length - 1].matches("\\d+")
                        ? v.substring(0, v.lastIndexOf(parts[parts.length - 1])).trim() : v;
                File f = new File(path);
                return f.isAbsolute() ? path : new File(info.dbDir, path).getPath();
            }
        }
        if (!file.trim().toUpperCase().endsWith("_SYSDB"))
            return new File(info != null ? info.dbDir : new File(dbDir(c)), file.trim()).getPath();
        try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT DATABASE_PATH()")) {
            rs.next();
            return rs.getString(1) + ".mv.db";
        }
    }

    public static String dwToStr(Long seconds) {
        if (seconds == null)
            return null;
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    public static String oidToStr(Long oid, Integer format) {
        if (oid == null)
            return null;
        String hex = String.format("%016X", oid);
        return format != null && format == 1 ? hex.substring(0, 8) + "-" + hex.substring(8) : hex;
    }

    /**
     * VALUETOSTR(LOW_VALUE, RESERVE1, LENGTH): a statistics value as text. The value is kept as
     * valueBytes made it for the column's JDBC type (RESERVE1): whole numbers as 8 bytes, other
     * numbers as the 8 bytes of a double, binary as is, the rest as its text (characters cut to
     * the column's length).
     */
    public static String valueToStr(byte[] value, Integer type, Integer length) {
        if (value == null)
            return null;
        int ty = type == null ? 1 : type;
        switch (ty) {
            case -6: case 5: case 4: case -5:
                return String.valueOf(java.nio.ByteBuffer.wrap(value).getLong());
            case 6: case 7: case 8:
                return String.valueOf(java.nio.ByteBuffer.wrap(value).getDouble());
            case -2: case -3: case -4: {
                StringBuilder b = new StringBuilder();
                for (byte x : value)
                    b.append(String.format("%02X", x));
                return b.toString();
            }
            default: {
                String s = new String(value, java.nio.charset.StandardCharsets.UTF_8);
                boolean chars = ty == 1 || ty == 12 || ty == -1 || ty == -8 || ty == -9;
                return chars && length != null && length > 0 && s.length() > length ? s.substring(0, length) : s;
            }
        }
    }

    /** a column value as VALUETOSTR reads it back for the column's JDBC type */
    static byte[] valueBytes(Object v, int type) {
        if (v == null)
            return null;
        switch (type) {
            case -6: case 5: case 4: case -5:
                return java.nio.ByteBuffer.allocate(8).putLong(((Number) v).longValue()).array();
            case 6: case 7: case 8:
                return java.nio.ByteBuffer.allocate(8).putDouble(((Number) v).doubleValue()).array();
            default: {
                byte[] b = v instanceof byte[] ? (byte[]) v : String.valueOf(v).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                return b.length > 256 ? java.util.Arrays.copyOf(b, 256) : b;
            }
        }
    }

    /** the file type of a file/blob value, from its first bytes */
    public static String getExtName(Object value) throws SQLException {
        if (value == null)
            return null;
        byte[] b = new byte[8];
        int n = 0;
        try {
            InputStream in = null;
            if (value instanceof byte[]) {
                byte[] v = (byte[]) value;
                n = Math.min(8, v.length);
                System.arraycopy(v, 0, b, 0, n);
            } else if (value instanceof Blob)
                in = ((Blob) value).getBinaryStream();
            else
                return "txt";
            if (in != null) {
                try {
                    n = Math.max(0, in.read(b));
                } finally {
                    in.close();
                }
            }
        } catch (java.io.IOException e) {
            throw new SQLException(e.getMessage(), "HY000", 1);
        }
        String head = new String(b, 0, n, java.nio.charset.StandardCharsets.ISO_8859_1);
        if (head.startsWith("\u00FF\u00D8"))
            return "jpg";
        if (head.startsWith("GIF8"))
            return "gif";
        if (head.startsWith("\u0089PNG"))
            return "png";
        if (head.startsWith("BM"))
            return "bmp";
        if (head.startsWith("II*") || head.startsWith("MM\u0000*"))
            return "tif";
        if (head.startsWith("%PDF"))
            return "pdf";
        if (head.startsWith("PK"))
            return "zip";
        if (head.startsWith("<?xml"))
            return "xml";
        if (head.toLowerCase().startsWith("<html") || head.toLowerCase().startsWith("<!doc"))
            return "htm";
        for (int i = 0; i < n; i++)
            if (b[i] < 9 && b[i] >= 0)
                return "bin";
        return "txt";
    }

    public static byte[] sysInfoHistory(Connection c, String ranges, String keys) throws SQLException {
        return JdbcOdbcHistory.history(c, ranges, keys);
    }

    /** {call GetSystemOption('key', ?)}: the value set, for bkdir the configured backup directory */
    public static String getSystemOption(Connection c, String key, String out) throws SQLException {
        String v = JdbcOdbcCatalog.getOption(c, "OPT_" + key.toLowerCase());
        if (v == null && "bkdir".equalsIgnoreCase(key)) {
            JdbcOdbcDriver.DbInfo info = JdbcOdbcDriver.lookup(dbName(c));
            if (info != null && info.get("DB_BKDIR").length() > 0)
                v = info.get("DB_BKDIR");
            else // the server's default backup directory
                v = new File(dbDir(c), "backup").getPath();
        }
        if (v == null && "fullbkid".equalsIgnoreCase(key))
            v = String.valueOf(JdbcOdbcJournal.fullBackupId(JdbcOdbcDriver.lookup(dbName(c))));
        if (v == null) {
            // the server answers with its setting: the section's DB_<key>, else its default
            JdbcOdbcDriver.DbInfo info = JdbcOdbcDriver.lookup(dbName(c));
            if (info != null && info.get("DB_" + key.toUpperCase()).length() > 0)
                v = info.get("DB_" + key.toUpperCase());
            else if ("bktim".equalsIgnoreCase(key))
                v = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
            else if ("bkitv".equalsIgnoreCase(key))
                v = "1-00:00:00";
            else if ("fodir".equalsIgnoreCase(key))
                v = "";
        }
        return v;
    }

    /** SETSYSTEMOPTION('StartBackup', '1'|'2') backs the database up now into the backup directory */
    public static void setSystemOption(Connection c, String key, String value) throws SQLException {
        if ("StartBackup".equalsIgnoreCase(key)) {
            String dir = getSystemOption(c, "bkdir", null);
            if (dir == null || dir.length() == 0)
                dir = new File(dbDir(c), "backup").getPath();
            new File(dir).mkdirs();
            String file = new File(dir, dbName(c) + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
                    + ("2".equals(value) ? "_inc.jnl" : ".zip")).getPath();
            JdbcOdbcDriver.DbInfo db = JdbcOdbcDriver.lookup(dbName(c));
            if ("2".equals(value)) { // an incremental backup: the journal, what changed since the full backup
                try {
                    java.nio.file.Files.copy(JdbcOdbcJournal.file(db).toPath(), new File(file).toPath());
                } catch (java.io.IOException e) {
                    throw new SQLException("Cannot copy the journal: " + e, "HY000", 1533);
                }
            } else {
                try (PreparedStatement ps = c.prepareStatement("BACKUP TO ?")) {
                    ps.setString(1, file);
                    ps.execute();
                }
                JdbcOdbcJournal.reset(db, JdbcOdbcJournal.fullBackupId(db) + 1);
            }
            JdbcOdbcCatalog.setOption(c, "LAST_BACKUP_TIME", String.valueOf(System.currentTimeMillis() / 1000));
            JdbcOdbcHistory.count(JdbcOdbcHistory.BACKUPS, 1);
            return;
        }
        JdbcOdbcCatalog.setOption(c, "OPT_" + key.toLowerCase(), value);
    }

    public static byte[] indexCols(Connection c, String schema, String index) throws SQLException {
        return cols(c, "SELECT o.ORDINAL_POSITION, i.ORDERING_SPECIFICATION FROM INFORMATION_SCHEMA.INDEX_COLUMNS i"
                + " JOIN INFORMATION_SCHEMA.COLUMNS o ON o.TABLE_SCHEMA = i.TABLE_SCHEMA AND o.TABLE_NAME = i.TABLE_NAME"
                + " AND o.COLUMN_NAME = i.COLUMN_NAME WHERE i.INDEX_SCHEMA = ? AND i.INDEX_NAME = ? ORDER BY i.ORDINAL_POSITION", schema, index);
    }

    public static byte[] keyCols(Connection c, String schema, String constraint) throws SQLException {
        return cols(c, "SELECT o.ORDINAL_POSITION, 'ASC' FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE k"
                + " JOIN INFORMATION_SCHEMA.COLUMNS o ON o.TABLE_SCHEMA = k.TABLE_SCHEMA AND o.TABLE_NAME = k.TABLE_NAME"
                + " AND o.COLUMN_NAME = k.COLUMN_NAME WHERE k.CONSTRAINT_SCHEMA = ? AND k.CONSTRAINT_NAME = ? ORDER BY k.ORDINAL_POSITION", schema, constraint);
    }

    private static byte[] cols(Connection c, String q, String a, String b) throws SQLException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (PreparedStatement ps = c.prepareStatement(q)) {
            ps.setString(1, a);
            ps.setString(2, b);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next())
                    out.write(rs.getInt(1) | ("DESC".equals(rs.getString(2)) ? 0x80 : 0));
            }
        }
        out.write(0);
        return out.toByteArray();
    }

    /** "2026/12/12 10:00:00" and similar (year first, or month/day/year) -> seconds since 1970 */
    static long parseTime(String s) {
        String[] n = s.trim().split("[^0-9]+");
        int[] v = new int[6];
        int k = 0;
        for (String p : n)
            if (p.length() > 0 && k < 6)
                v[k++] = Integer.parseInt(p);
        int y = v[0], mo = v[1], d = v[2];
        if (v[0] <= 31 && v[2] > 31) {
            y = v[2];
            mo = v[0];
            d = v[1];
        }
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(y, Math.max(0, mo - 1), Math.max(1, d), v[3], v[4], v[5]);
        return cal.getTimeInMillis() / 1000;
    }
}
