/*
 * Stand-in for the database server's journal: what changed since the last full backup, kept in the
 * first journal file of DB_JNFIL (default <NAME>.JNL, relative to DB_DBDIR). Each statement that
 * changed the database is one line "schema<TAB>statement" (the schema it ran in): a statement run
 * without a result set (but CALL), as the tool gave it, or as H2 ran it with the values of its
 * parameters written in (SQL literals, as H2 writes them); or one the stand-in carries out itself
 * that creates, alters, drops, grants, revokes, adds or removes. "\" is written "\\", line ends
 * "\n", "\r". A transaction's lines are appended when it commits, followed by the line
 * "-- commit <yyyy/MM/dd HH:mm:ss>" (its commit time), and dropped when it rolls back. An on-line
 * full backup starts the journal afresh when its data files are copied, with the line
 * "-- full backup <id> <time>": the id GetSystemOption('fullbkid') answers, 1 for the first.
 * The restore engine (nativestub.Dmjsvrut.cirollover) runs the transactions the restored database
 * lacks, committed up to the restore time, through the driver again.
 */
package dbmaker.sql;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class JdbcOdbcJournal {

    private static final Pattern PARAM = Pattern.compile("'[^']*'|\"[^\"]*\"|\\?");

    /** the journal files of DB_JNFIL (default <NAME>.JNL) */
    static String[] names(JdbcOdbcDriver.DbInfo db) {
        String jnl = db.get("DB_JNFIL").replace("\"", "").trim();
        return (jnl.length() > 0 ? jnl : db.name + ".JNL").split("\\s+");
    }

    static File file(JdbcOdbcDriver.DbInfo db) {
        String f = names(db)[0];
        return new File(f).isAbsolute() ? new File(f) : new File(db.dbDir, f);
    }

    /** the statements the stand-in carries out itself that change the database */
    private static final Pattern CHANGES = Pattern.compile("(?i)\\s*(CREATE|ALTER(?!\\s+PASSWORD)|DROP|GRANT|REVOKE|ADD|REMOVE)\\b");

    static void performed(JdbcOdbcConnection c, String sql) throws SQLException {
        if (CHANGES.matcher(sql).lookingAt())
            record(c, sql, null);
    }

    /** after a statement without a result set; ps: the H2 statement that ran it with parameters */
    static void record(JdbcOdbcConnection c, String sql, PreparedStatement ps) throws SQLException {
        String k = sql.trim().toUpperCase();
        if (k.startsWith("{") || k.startsWith("CALL"))
            return;
        if (k.startsWith("ROLLBACK"))
            c.journal.clear();
        else if (!k.startsWith("COMMIT"))
            c.journal.add(c.d.getSchema() + "\t"
                    + withValues(sql, ps).replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r"));
        if (c.d.getAutoCommit() || k.startsWith("COMMIT"))
            commit(c);
    }

    /** the SQL with each ? replaced by the value H2 holds for that parameter */
    private static String withValues(String sql, PreparedStatement ps) throws SQLException {
        if (ps == null)
            return sql;
        List<? extends org.h2.expression.ParameterInterface> values;
        try { // H2 keeps the values in its command, which it does not hand out
            java.lang.reflect.Field f = org.h2.jdbc.JdbcPreparedStatement.class.getDeclaredField("command");
            f.setAccessible(true);
            values = ((org.h2.command.CommandInterface) f.get(ps.unwrap(org.h2.jdbc.JdbcPreparedStatement.class))).getParameters();
        } catch (ReflectiveOperationException e) {
            throw new SQLException("Cannot read the statement's parameters for the journal: " + e, "HY000", 1533);
        }
        Matcher m = PARAM.matcher(sql);
        StringBuffer b = new StringBuffer();
        int n = 0;
        while (m.find())
            if (m.group().equals("?"))
                m.appendReplacement(b, Matcher.quoteReplacement(values.get(n++).getParamValue().getSQL(0)));
        m.appendTail(b);
        return b.toString();
    }

    /** the committed transaction's lines go to the end of the journal */
    static void commit(JdbcOdbcConnection c) throws SQLException {
        if (c.journal.isEmpty())
            return;
        StringBuilder b = new StringBuilder();
        for (String line : c.journal)
            b.append(line).append('\n');
        b.append("-- commit ").append(JdbcOdbcFunctions.dwToStr(System.currentTimeMillis() / 1000)).append('\n');
        c.journal.clear();
        write(c.db, b.toString(), true);
    }

    /** the id of the last full backup, from the journal's first line (0 before the first one) */
    static int fullBackupId(JdbcOdbcDriver.DbInfo db) throws SQLException {
        try (java.io.BufferedReader r = java.nio.file.Files.newBufferedReader(file(db).toPath(), StandardCharsets.UTF_8)) {
            Matcher m = Pattern.compile("-- full backup (\\d+) .*").matcher(String.valueOf(r.readLine()));
            return m.matches() ? Integer.parseInt(m.group(1)) : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    /** a full backup: the journal starts again */
    static void reset(JdbcOdbcDriver.DbInfo db, int fullBackupId) throws SQLException {
        write(db, "-- full backup " + fullBackupId + " " + JdbcOdbcFunctions.dwToStr(System.currentTimeMillis() / 1000) + "\n", false);
    }

    private static void write(JdbcOdbcDriver.DbInfo db, String text, boolean append) throws SQLException {
        try (FileOutputStream out = new FileOutputStream(file(db), append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new SQLException("Cannot write the journal " + file(db) + ": " + e.getMessage(), "HY000", 1533);
        }
    }
}
