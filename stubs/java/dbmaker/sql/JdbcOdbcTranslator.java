/*
 * Stand-in for the database server's SQL dialect on top of H2. Two jobs:
 *
 * rewrite(): the small syntax differences, given SQL in, H2 SQL out:
 *   - Informix outer join "FROM a x outer b y WHERE ..." -> "FROM a x LEFT JOIN b y ON <the where
 *     terms about b> WHERE <the rest>" (each part of a UNION on its own);
 *   - hex literal '0A1B'x -> X'0A1B'; the OID pseudo-column -> the row id as 8 bytes (shown as hex);
 *   - the catalog column UNIQUE (a keyword in H2) -> "UNIQUE" in queries;
 *   - link:owner.table in queries -> the table of the link's database (see links());
 *   - product column types (long varchar, long varbinary, file, nclob, serial(n), bigserial, oid,
 *     xmltype) and table options (IN ts, LOCK MODE, FILLFACTOR, NOCACHE, TEMP) of CREATE TABLE /
 *     ALTER TABLE ADD; IN ts of CREATE INDEX, and its XML index form extract(col, 'xpath', ..);
 *   - DROP INDEX i FROM o.t, DROP TRIGGER g FROM o.t, ALTER INDEX i ON o.t RENAME TO j,
 *     ALTER TABLE t PRIMARY KEY (..) / FOREIGN KEY n (..) REFERENCES .. (without ADD),
 *     ALTER TABLE t DROP FOREIGN KEY n, ALTER TABLE t MODIFY (c TYPE TO .., c NAME TO .., c AFTER d ...)
 *     (one or more H2 statements per item, see modify());
 *   - EXEC COMMAND o.c (?, ..) -> the stored command's statement.
 *
 * perform(): statements H2 has no counterpart for are carried out here and recorded in the
 * stand-in's catalog (see JdbcOdbcCatalog), so the tools show them afterwards:
 *   storage    CREATE [AUTOEXTEND] TABLESPACE .. DATAFILE .., ALTER TABLESPACE .. ADD/DROP DATAFILE /
 *              SET AUTOEXTEND ON|OFF / SET READ ONLY|WRITE, ALTER DATAFILE .. ADD n PAGES, DROP TABLESPACE
 *   security   GRANT/REVOKE CONNECT (users, with their schema), DBA, RESOURCE; ALTER PASSWORD;
 *              CREATE/DROP GROUP, ADD/REMOVE .. TO/FROM GROUP (H2 roles); GRANT/REVOKE ALTER, INDEX,
 *              REFERENCE and column rights; GRANT/REVOKE EXECUTE ON COMMAND|PROCEDURE; GRANT/REVOKE ACCESS
 *   objects    CREATE/DROP COMMAND, CREATE PROCEDURE FROM 'file' or CREATE [JAVA] PROCEDURE n .. /
 *              DROP PROCEDURE, CREATE/DROP DATABASE
 *              LINK, CREATE [ASYNC] / ALTER / DROP REPLICATION, CREATE/ALTER/SUSPEND/RESUME/DROP SCHEDULE,
 *              CREATE [SIGNATURE|IVF] TEXT INDEX / DROP TEXT INDEX, ADD/REMOVE JARFILE,
 *              ALTER TABLE .. SET LOCK MODE|FILLFACTOR|NOCACHE|SERIAL, CREATE TRIGGER (JdbcOdbcTrigger),
 *              ALTER TRIGGER .. ENABLE|DISABLE|REPLACE WITH
 *   maintenance CHECK .., REBUILD .., UPDATE [TABLESPACE] STATISTICS .., SHRINK .., SET SYSINFO CLEAR,
 *              SYNCHRONIZE REPLICATION, BEGIN [INCREMENTAL] BACKUP, END BACKUP .., ABORT BACKUP:
 *              the objects named must exist, the backup steps must come in order; no result rows.
 *              A backup belongs to the session that began it: only that session ends or aborts it, and it
 *              ends when that session does.
 *              REBUILD INDEX makes the index again in H2; UPDATE TABLESPACE STATISTICS does each of its tables;
 *              SHRINK DATAFILE .. TRUNCATEONLY [WITH n FREE PAGES] drops the file's free pages but n.
 * A statement the stand-in cannot read fails with an SQLException, as from the server.
 */
package dbmaker.sql;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In this stub nothing reaches storage the way the server does: tablespaces, data files, table
 * storage options, replications, schedules and text indexes become rows of SYSTEM catalog tables
 * while the data stay in H2's own database, so no file grows, no row is copied to a destination
 * and no text index is built, where the server carries out each of these.
 */
class JdbcOdbcTranslator {

    // ------------------------------------------------------------------ tokens

    static class Tok {
        final char kind; // w word, q quoted identifier, s string, n number, p punctuation
        final String text;
        final int start, end;

        Tok(char kind, String text, int start, int end) {
            this.kind = kind;
            this.text = text;
            this.start = start;
            this.end = end;
        }

        boolean is(String word) {
            return kind == 'w' && text.equalsIgnoreCase(word) || kind == 'p' && text.equals(word);
        }

        /** the identifier: bare words in upper case, quoted ones as written */
        String id() {
            return kind == 'w' ? text.toUpperCase(Locale.ROOT) : text;
        }
    }

    static List<Tok> lex(String s) {
        List<Tok> t = new ArrayList<Tok>();
        int i = 0, n = s.length();
        while (i < n) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '-' && i + 1 < n && s.charAt(i + 1) == '-') {
                while (i < n && s.charAt(i) != '\n')
                    i++;
            } else if (c == '\'' || c == '"') {
                StringBuilder b = new StringBuilder();
                int j = i + 1;
                while (j < n) {
                    char d = s.charAt(j);
                    if (d == c) {
                        if (j + 1 < n && s.charAt(j + 1) == c) {
                            b.append(c);
                            j += 2;
                            continue;
                        }
                        break;
                    }
                    b.append(d);
                    j++;
                }
                t.add(new Tok(c == '\'' ? 's' : 'q', b.toString(), i, Math.min(j + 1, n)));
                i = j + 1;
            } else if (Character.isLetter(c) || c == '_' || c == '$' || c == '#') {
                int j = i;
                while (j < n && (Character.isLetterOrDigit(s.charAt(j)) || "_$#".indexOf(s.charAt(j)) >= 0))
                    j++;
                t.add(new Tok('w', s.substring(i, j), i, j));
                i = j;
            } else if (Character.isDigit(c)) {
                int j = i;
                while (j < n && (Character.isDigit(s.charAt(j)) || s.charAt(j) == '.'))
                    j++;
                t.add(new Tok('n', s.substring(i, j), i, j));
                i = j;
            } else {
                int j = i + 1;
                if (j < n && "<>!=|".indexOf(c) >= 0 && "=>|".indexOf(s.charAt(j)) >= 0)
                    j++;
                t.add(new Tok('p', s.substring(i, j), i, j));
                i = j;
            }
        }
        return t;
    }

    static boolean at(List<Tok> t, int i, String... words) {
        if (i + words.length > t.size())
            return false;
        for (int k = 0; k < words.length; k++)
            if (!t.get(i + k).is(words[k]))
                return false;
        return true;
    }

    static int find(List<Tok> t, int from, String word) {
        for (int i = from; i < t.size(); i++)
            if (t.get(i).is(word))
                return i;
        return -1;
    }

    /** A possibly qualified name: [owner.]name, also link:owner.name. */
    static class Name {
        String link, owner, name;
        int next;

        String sql() {
            return (owner != null ? JdbcOdbcCatalog.quote(owner) + "." : "") + JdbcOdbcCatalog.quote(name);
        }
    }

    static Name name(List<Tok> t, int i, String defaultOwner) throws SQLException {
        if (i >= t.size() || (t.get(i).kind != 'w' && t.get(i).kind != 'q'))
            throw syntax(i < t.size() ? t.get(i).text : "end of statement");
        Name n = new Name();
        String a = t.get(i).id();
        i++;
        if (i + 1 < t.size() && t.get(i).is(":")) {
            n.link = a;
            a = t.get(i + 1).id();
            i += 2;
        }
        if (i + 1 < t.size() && t.get(i).is(".")) {
            n.owner = a;
            n.name = t.get(i + 1).id();
            i += 2;
        } else {
            n.owner = defaultOwner;
            n.name = a;
        }
        n.next = i;
        return n;
    }

    /** a procedure's [[module.]owner.]name: the module (MODULENAME) is kept in link */
    static Name procName(List<Tok> t, int i, String defaultOwner) throws SQLException {
        Name n = name(t, i, defaultOwner);
        if (n.next + 1 < t.size() && t.get(n.next).is(".")) {
            Name m = name(t, n.next + 1, null);
            m.link = n.owner;
            m.owner = n.name;
            return m;
        }
        return n;
    }

    static SQLException syntax(String near) {
        return new SQLException("Syntax error near " + near, "42000", 1);
    }

    static String text(String sql, List<Tok> t, int from, int to) {
        if (from >= t.size() || from >= to)
            return "";
        return sql.substring(t.get(from).start, t.get(Math.min(to, t.size()) - 1).end).trim();
    }

    // ------------------------------------------------------------------ rewrites

    private static final Pattern HEX = Pattern.compile("'([0-9A-Fa-f]*)'[xX](?![A-Za-z0-9_])");
    private static final String ROWID = "CAST(_ROWID_ AS BINARY(8))";

    static String rewrite(JdbcOdbcConnection c, String sql) throws SQLException {
        try {
            return rewriteSql(c, sql);
        } catch (RuntimeException e) {
            throw failure(e);
        }
    }

    /** a statement the stand-in cannot read fails as from the server */
    static SQLException failure(RuntimeException e) {
        return e instanceof IndexOutOfBoundsException ? syntax("end of statement") : new SQLException("Statement failed: " + e.getMessage(), "42000", 1, e);
    }

    private static String rewriteSql(JdbcOdbcConnection c, String sql) throws SQLException {
        List<Tok> t = lex(sql);
        if (t.isEmpty())
            return sql;
        String s = HEX.matcher(sql).replaceAll("X'$1'");
        if (s != sql)
            t = lex(s);
        sql = s;
        Tok first = t.get(0);
        if (first.is("SELECT") || first.is("(") || first.is("INSERT") || first.is("UPDATE") || first.is("DELETE")) {
            sql = queryWords(sql, t);
            if (c != null && sql.indexOf(':') >= 0)
                sql = links(c, sql);
            t = lex(sql);
            if (find(t, 0, "OUTER") >= 0 && c != null)
                sql = outerJoins(c, sql);
            return sql;
        }
        if (at(t, 0, "EXEC", "COMMAND") || at(t, 0, "EXECUTE", "COMMAND"))
            return command(c, t);
        if (at(t, 0, "CREATE", "TABLE") || at(t, 0, "CREATE", "TEMP", "TABLE") || at(t, 0, "CREATE", "TEMPORARY", "TABLE"))
            return createTable(sql, t);
        if (at(t, 0, "CREATE") && find(t, 0, "INDEX") > 0 && find(t, 0, "INDEX") <= 3 && find(t, 0, "TEXT") < 0)
            return createIndex(sql, t);
        if (at(t, 0, "ALTER", "TABLE"))
            return alterTable(sql, t);
        if (at(t, 0, "CREATE", "DOMAIN"))
            return types(sql);
        if ((at(t, 0, "DROP", "INDEX") || at(t, 0, "DROP", "TRIGGER")) && find(t, 3, "FROM") > 0) {
            int from = find(t, 3, "FROM");
            Name tb = name(t, from + 1, null);
            Name x = name(t, 2, tb.owner);
            return "DROP " + t.get(1).text.toUpperCase(Locale.ROOT) + " " + x.sql();
        }
        if (at(t, 0, "ALTER", "INDEX") && find(t, 2, "ON") > 0 && find(t, 2, "RENAME") > 0) {
            int on = find(t, 2, "ON");
            Name tb = name(t, on + 1, null);
            Name x = name(t, 2, tb.owner);
            Name to = name(t, find(t, on, "TO") + 1, null);
            return "ALTER INDEX " + x.sql() + " RENAME TO " + JdbcOdbcCatalog.quote(to.name);
        }
        return sql;
    }

    /** OID pseudo-column and the UNIQUE catalog column in queries and DML. */
    static String queryWords(String sql, List<Tok> t) {
        StringBuilder b = new StringBuilder();
        int last = 0;
        boolean inSelectList = false;
        for (int i = 0; i < t.size(); i++) {
            Tok k = t.get(i);
            if (k.is("SELECT"))
                inSelectList = true;
            else if (k.is("FROM"))
                inSelectList = false;
            String repl = null;
            boolean qualified = i > 0 && t.get(i - 1).is(".");
            if (k.kind == 'w' && k.text.equalsIgnoreCase("OID") && !qualified) {
                boolean listItem = inSelectList && i + 1 < t.size() && (t.get(i + 1).is(",") || t.get(i + 1).is("FROM"));
                repl = listItem ? "RAWTOHEX(" + ROWID + ") OID" : ROWID;
            } else if (k.kind == 'w' && k.text.equalsIgnoreCase("UNIQUE") && !(i + 1 < t.size() && t.get(i + 1).is("("))) {
                repl = "\"UNIQUE\"";
            } else if (k.kind == 'w' && k.text.equalsIgnoreCase("USER") && !qualified && i > 0) {
                // USER as a table alias: "FROM SYSUSER user" and "user.USER_NAME"
                Tok prev = t.get(i - 1), next = i + 1 < t.size() ? t.get(i + 1) : null;
                boolean ref = next != null && next.is(".");
                boolean alias = (prev.kind == 'q' || prev.kind == 'w' && !prev.is("SELECT") && !prev.is("WHERE") && !prev.is("AND")
                        && !prev.is("OR") && !prev.is("ON") && !prev.is("SET") && !prev.is("NOT") && !prev.is("BY"))
                        && (next == null || next.is(",") || next.is("WHERE") || next.is("ON") || next.is("LEFT") || next.is("JOIN")
                        || next.is("OUTER") || next.is(")"));
                if (ref || alias)
                    repl = "\"USER\"";
            }
            if (repl != null) {
                b.append(sql, last, k.start).append(repl);
                last = k.end;
            }
        }
        return b.append(sql.substring(last)).toString();
    }

    /**
     * link:owner.table reads the table of the database the link names: a database link of
     * SYSDBLINK (its DBSVR, with its user and password) or else a database of that name (with this
     * connection's user). The own database is read directly, another one through an H2 linked
     * table of this session.
     */
    static String links(JdbcOdbcConnection c, String sql) throws SQLException {
        List<Tok> t = lex(sql);
        StringBuilder b = new StringBuilder();
        int last = 0;
        for (int i = 0; i + 4 < t.size(); i++) {
            Tok k = t.get(i);
            if (!(k.kind == 'w' || k.kind == 'q') || !t.get(i + 1).is(":") || !t.get(i + 3).is("."))
                continue;
            Name n = name(t, i, null);
            String db = n.link, user = c.user, pw = c.password;
            try (PreparedStatement ps = c.d.prepareStatement("SELECT DBSVR, USER_NAME, PASSWORD FROM SYSTEM.SYSDBLINK"
                    + " WHERE DB_LINK = ? AND (OWNER = ? OR OWNER = 'PUBLIC') ORDER BY OWNER = 'PUBLIC'")) {
                ps.setString(1, n.link);
                ps.setString(2, c.user);
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        db = rs.getString(1);
                        if (rs.getString(2) != null) {
                            user = rs.getString(2);
                            pw = rs.getString(3) == null ? "" : rs.getString(3);
                        }
                    }
                }
            }
            String ref = n.sql();
            if (!db.equalsIgnoreCase(c.db.name)) {
                JdbcOdbcDriver.DbInfo info = JdbcOdbcDriver.lookup(db);
                if (info == null || !info.exists())
                    throw new SQLException("Database " + db + " of link " + n.link + " is not defined", "08001", 1201);
                ref = JdbcOdbcCatalog.quote("DM_LINK_" + info.name + "_" + n.owner + "_" + n.name);
                // H2 takes no parameters here: the values go in as literals
                StringBuilder q = new StringBuilder("CREATE FORCE LOCAL TEMPORARY LINKED TABLE IF NOT EXISTS " + ref + "(''");
                for (String v : new String[]{JdbcOdbcDriver.h2Url(info, true), user.toUpperCase(Locale.ROOT), pw, n.owner, n.name})
                    q.append(", '").append(v.replace("'", "''")).append('\'');
                h2(c, q.append(") READONLY").toString());
            }
            b.append(sql, last, k.start).append(ref);
            last = t.get(n.next - 1).end;
            i = n.next - 1;
        }
        return b.append(sql.substring(last)).toString();
    }

    /** Informix "a outer b": the terms of WHERE naming b become b's ON clause. */
    static String outerJoins(JdbcOdbcConnection c, String sql) throws SQLException {
        List<Tok> t = lex(sql);
        // split at top-level UNION
        List<int[]> parts = new ArrayList<int[]>();
        int depth = 0, from = 0;
        for (int i = 0; i < t.size(); i++) {
            if (t.get(i).is("("))
                depth++;
            else if (t.get(i).is(")"))
                depth--;
            else if (depth == 0 && t.get(i).is("UNION")) {
                parts.add(new int[]{from, i});
                from = i + 1;
                if (i + 1 < t.size() && t.get(i + 1).is("ALL"))
                    from = i + 2;
            }
        }
        parts.add(new int[]{from, t.size()});
        StringBuilder b = new StringBuilder();
        int last = 0;
        for (int[] p : parts) {
            if (p[0] >= p[1])
                continue;
            int start = t.get(p[0]).start, end = t.get(p[1] - 1).end;
            b.append(sql, last, start);
            b.append(outerPart(c, sql.substring(start, end)));
            last = end;
        }
        return b.append(sql.substring(last)).toString();
    }

    private static String outerPart(JdbcOdbcConnection c, String sql) throws SQLException {
        List<Tok> t = lex(sql);
        int o = find(t, 0, "OUTER");
        if (o < 0 || find(t, 0, "FROM") < 0 || find(t, 0, "FROM") > o)
            return sql;
        int before = o;
        if (t.get(o - 1).is(","))
            before = o - 1;
        Name tb = name(t, o + 1, null);
        int i = tb.next;
        String alias = tb.name;
        if (i < t.size() && t.get(i).is("AS"))
            i++;
        if (i < t.size() && t.get(i).kind == 'w' && !t.get(i).is("WHERE") && !t.get(i).is("ORDER") && !t.get(i).is("GROUP")) {
            alias = t.get(i).id();
            i++;
        }
        int tableEnd = i;
        int where = find(t, i, "WHERE");
        if (where < 0)
            return sql.substring(0, t.get(before).start) + " LEFT JOIN " + sql.substring(t.get(o + 1).start, t.get(tableEnd - 1).end)
                    + " ON 1=1 " + (tableEnd < t.size() ? sql.substring(t.get(tableEnd).start) : "");
        // the where clause ends at ORDER BY / GROUP BY at depth 0
        int end = t.size();
        int depth = 0;
        for (int k = where + 1; k < t.size(); k++) {
            if (t.get(k).is("("))
                depth++;
            else if (t.get(k).is(")"))
                depth--;
            else if (depth == 0 && (at(t, k, "ORDER", "BY") || at(t, k, "GROUP", "BY"))) {
                end = k;
                break;
            }
        }
        // split the where clause at top-level AND
        List<int[]> terms = new ArrayList<int[]>();
        depth = 0;
        int ts = where + 1;
        for (int k = where + 1; k < end; k++) {
            if (t.get(k).is("("))
                depth++;
            else if (t.get(k).is(")"))
                depth--;
            else if (depth == 0 && t.get(k).is("AND") && !isBetweenAnd(t, ts, k)) {
                terms.add(new int[]{ts, k});
                ts = k + 1;
            }
        }
        terms.add(new int[]{ts, end});
        List<String> outerCols = columns(c, tb);
        List<String> on = new ArrayList<String>(), rest = new ArrayList<String>();
        for (int[] term : terms) {
            boolean mine = false;
            for (int k = term[0]; k < term[1]; k++) {
                Tok w = t.get(k);
                if ((w.kind == 'w' || w.kind == 'q') && k + 1 < term[1] && t.get(k + 1).is(".")) {
                    if (w.id().equals(alias) || w.id().equals(tb.name))
                        mine = true;
                    k += 2;
                } else if (w.kind == 'w' && (k == 0 || !t.get(k - 1).is(".")) && outerCols.contains(w.id())
                        && !(k + 1 < term[1] && t.get(k + 1).is("("))) {
                    mine = true;
                }
            }
            (mine ? on : rest).add(sql.substring(t.get(term[0]).start, t.get(term[1] - 1).end));
        }
        StringBuilder b = new StringBuilder(sql.substring(0, t.get(before).start));
        b.append(" LEFT JOIN ").append(sql, t.get(o + 1).start, t.get(tableEnd - 1).end);
        b.append(" ON ").append(on.isEmpty() ? "1=1" : String.join(" AND ", on));
        if (!rest.isEmpty())
            b.append(" WHERE ").append(String.join(" AND ", rest));
        if (end < t.size())
            b.append(' ').append(sql.substring(t.get(end).start));
        return b.toString();
    }

    private static boolean isBetweenAnd(List<Tok> t, int from, int and) {
        for (int k = and - 1; k >= from; k--)
            if (t.get(k).is("BETWEEN"))
                return true;
            else if (t.get(k).is("AND"))
                return false;
        return false;
    }

    /** Columns of a table or view; names found without owner are looked up in SYSTEM too. */
    private static List<String> columns(JdbcOdbcConnection c, Name tb) throws SQLException {
        List<String> l = new ArrayList<String>();
        try (PreparedStatement ps = c.d.prepareStatement("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = ?"
                + " AND (TABLE_SCHEMA = ? OR ? IS NULL AND TABLE_SCHEMA = 'SYSTEM')")) {
            ps.setString(1, tb.name);
            ps.setString(2, tb.owner);
            ps.setString(3, tb.owner);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next())
                    l.add(rs.getString(1));
            }
        }
        return l;
    }

    private static String command(JdbcOdbcConnection c, List<Tok> t) throws SQLException {
        Name n = name(t, 2, c.user);
        try (PreparedStatement ps = c.d.prepareStatement("SELECT STATEMENT FROM SYSTEM.SYSCMDINFO WHERE CMDOWNER = ? AND CMDNAME = ?")) {
            ps.setString(1, n.owner);
            ps.setString(2, n.name);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next())
                    throw new SQLException("Stored command " + n.owner + "." + n.name + " not found", "42S02", 1510);
                return rewrite(c, rs.getString(1));
            }
        }
    }

    private static final Pattern SERIAL = Pattern.compile("(?i)\\b(big)?serial\\s*(?:\\(\\s*(\\d+)\\s*\\))?");
    private static final Pattern LONGV = Pattern.compile("(?i)\\blong\\s+var(char|binary)\\b");
    private static final Pattern FILETYPE = Pattern.compile("(?i)(?<![\"\\w])(file|oid|nclob)(?=\\s*(,|\\)|not\\b|null\\b|default\\b|$))");
    private static final Pattern XMLTYPE = Pattern.compile("(?i)(?<![\"\\w.])xmltype(?![\"\\w])");
    /** extract(col, 'xpath', NULL|'namespaces') / extractValue(..) of an XML index: H2 indexes the column */
    private static final Pattern EXTRACT = Pattern.compile("(?i)\\bextract(?:value)?\\s*\\(\\s*(\"[^\"]+\"|\\w+)\\s*,\\s*'(?:[^']|'')*'\\s*,\\s*(?:NULL|'(?:[^']|'')*')\\s*\\)");

    /** product column types in a column list */
    static String types(String cols) {
        Matcher m = SERIAL.matcher(cols);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            String start = m.group(2) == null ? "1" : m.group(2);
            m.appendReplacement(b, (m.group(1) != null ? "BIGINT" : "INTEGER") + " GENERATED BY DEFAULT AS IDENTITY (START WITH " + start + ")");
        }
        m.appendTail(b);
        cols = LONGV.matcher(b.toString()).replaceAll("$1LONG");
        cols = cols.replaceAll("(?i)\\bcharLONG\\b", "CLOB").replaceAll("(?i)\\bbinaryLONG\\b", "BLOB");
        m = FILETYPE.matcher(cols);
        b = new StringBuffer();
        while (m.find()) {
            String ty = m.group(1).toLowerCase(Locale.ROOT);
            m.appendReplacement(b, ty.equals("file") ? "BLOB" : ty.equals("oid") ? "BIGINT" : "CLOB");
        }
        m.appendTail(b);
        return XMLTYPE.matcher(b.toString()).replaceAll("SYSTEM.XMLTYPE");
    }

    /** the table options after the column list, kept for perform() */
    static class TableOptions {
        String ts, lock, cache;
        Integer fill;
    }

    private static int closeParen(List<Tok> t, int open) {
        int depth = 0;
        for (int i = open; i < t.size(); i++) {
            if (t.get(i).is("("))
                depth++;
            else if (t.get(i).is(")") && --depth == 0)
                return i;
        }
        return t.size() - 1;
    }

    static TableOptions tableOptions(List<Tok> t, int from) {
        TableOptions o = new TableOptions();
        for (int i = from; i < t.size(); i++) {
            if (t.get(i).is("IN") && i + 1 < t.size())
                o.ts = t.get(++i).id();
            else if (at(t, i, "LOCK", "MODE") && i + 2 < t.size())
                o.lock = t.get(i += 2).text.substring(0, 1).toUpperCase(Locale.ROOT);
            else if (t.get(i).is("FILLFACTOR") && i + 1 < t.size()) {
                if (t.get(i + 1).is("="))
                    i++;
                o.fill = Integer.valueOf(t.get(++i).text);
            } else if (t.get(i).is("NOCACHE"))
                o.cache = "F";
        }
        return o;
    }

    private static String createTable(String sql, List<Tok> t) {
        boolean temp = t.get(1).is("TEMP") || t.get(1).is("TEMPORARY");
        int open = find(t, 0, "(");
        if (open < 0)
            return sql;
        int close = closeParen(t, open);
        String cols = types(sql.substring(t.get(open).start, t.get(close).end));
        cols = foreignKeys(cols);
        String head = sql.substring(t.get(temp ? 3 : 2).start, t.get(open).start).trim();
        return "CREATE " + (temp ? "LOCAL TEMPORARY " : "") + "TABLE " + head + " " + cols;
    }

    /**
     * "fk foreign key (..)" and "constraint n foreign key" stay; a bare name before FOREIGN KEY gets
     * CONSTRAINT, so does the name after it ("foreign key fk (..)")
     */
    private static String foreignKeys(String cols) {
        cols = cols.replaceAll("(?i)\\bforeign\\s+key\\s+(\"[^\"]+\"|\\w+)\\s*\\(", "CONSTRAINT $1 FOREIGN KEY (");
        return cols.replaceAll("(?i)([,(]\\s*)(\"[^\"]+\"|\\w+)\\s+foreign\\s+key\\b", "$1CONSTRAINT $2 FOREIGN KEY");
    }

    private static String createIndex(String sql, List<Tok> t) {
        int on = find(t, 0, "ON");
        int open = on < 0 ? -1 : find(t, on, "(");
        if (open < 0)
            return sql;
        int close = closeParen(t, open);
        return EXTRACT.matcher(sql.substring(0, t.get(close).end)).replaceAll("$1");
    }

    private static String alterTable(String sql, List<Tok> t) throws SQLException {
        Name tb = name(t, 2, null);
        int i = tb.next;
        if (i >= t.size())
            return sql;
        String head = "ALTER TABLE " + tb.sql() + " ";
        String rest = sql.substring(t.get(i).start);
        if (t.get(i).is("PRIMARY"))
            return head + "ADD " + rest;
        if (at(t, i, "FOREIGN", "KEY")) {
            Tok n = t.get(i + 2);
            if (n.kind == 'w' || n.kind == 'q')
                return head + "ADD CONSTRAINT " + JdbcOdbcCatalog.quote(n.id()) + " " + sql.substring(t.get(i).start, t.get(i + 2).start)
                        + sql.substring(n.end);
            return head + "ADD " + rest;
        }
        if (at(t, i, "DROP", "FOREIGN", "KEY"))
            return head + "DROP CONSTRAINT " + name(t, i + 3, tb.owner).sql();
        if (at(t, i, "ADD", "FOREIGN", "KEY") && (t.get(i + 3).kind == 'w' || t.get(i + 3).kind == 'q') && !t.get(i + 3).is("("))
            return head + "ADD CONSTRAINT " + JdbcOdbcCatalog.quote(t.get(i + 3).id()) + " FOREIGN KEY " + sql.substring(t.get(i + 3).end);
        if (at(t, i, "ADD") || at(t, i, "ADD", "COLUMN"))
            return head + types(rest);
        return sql;
    }

    // ------------------------------------------------------------------ performed statements

    /**
     * Carries out one statement of the stand-in's own kinds and answers null, or answers the H2
     * SQL to run for every other statement (after the side effects some need).
     */
    static String perform(JdbcOdbcConnection c, JdbcOdbcStatement st, String sql) throws SQLException {
        List<Tok> t = lex(sql);
        if (t.isEmpty())
            return sql;
        String k0 = t.get(0).id();
        switch (k0) {
            case "CREATE":
                return create(c, sql, t);
            case "ALTER":
                return alter(c, sql, t);
            case "DROP":
                return drop(c, sql, t);
            case "GRANT":
            case "REVOKE":
                return grant(c, sql, t);
            case "ADD":
            case "REMOVE":
                return addRemove(c, sql, t);
            case "CHECK":
            case "REBUILD":
            case "SHRINK":
                maintenance(c, t);
                return null;
            case "UPDATE":
                if (at(t, 1, "STATISTICS") || at(t, 1, "TABLESPACE", "STATISTICS")) {
                    maintenance(c, t);
                    return null;
                }
                break;
            case "SET":
                if (at(t, 1, "SYSINFO", "CLEAR")) {
                    JdbcOdbcHistory.clear(c);
                    return null;
                }
                break;
            case "BEGIN":
            case "END":
            case "ABORT":
                if (find(t, 0, "BACKUP") > 0) {
                    backup(c, st, t);
                    return null;
                }
                break;
            case "SUSPEND":
            case "RESUME":
                if (at(t, 1, "SCHEDULE")) {
                    int to = find(t, 0, "TO");
                    String svr = t.get(to + 1).id();
                    change(c, "UPDATE SYSTEM.SYSTRPDEST SET STATUS = ? WHERE UPPER(SVRNAME) = UPPER(?)", "schedule " + svr,
                            k0.equals("SUSPEND") ? 1 : 0, svr);
                    return null;
                }
                break;
            case "SYNCHRONIZE":
                if (at(t, 1, "REPLICATION")) {
                    int to = find(t, 0, "TO");
                    if (to > 0)
                        exists(c, "SELECT 1 FROM SYSTEM.SYSTRPDEST WHERE UPPER(SVRNAME) = UPPER(?)", "schedule " + t.get(to + 1).id(), t.get(to + 1).id());
                    return null;
                }
                break;
            case "KILL":
                if (at(t, 1, "CONNECTION") && t.size() > 2) {
                    // The number goes to H2's ABORT_SESSION, so it is an H2 session id as
                    // INFORMATION_SCHEMA.SESSIONS shows it, not a connection number the server
                    // keeps itself.
                    kill(c, Integer.parseInt(t.get(2).text));
                    return null;
                }
                break;
            default:
        }
        return rewrite(c, sql);
    }

    /** KILL CONNECTION n: the session ends, its open transaction is rolled back */
    private static void kill(JdbcOdbcConnection c, int id) throws SQLException {
        try (PreparedStatement ps = c.d.prepareStatement("SELECT ABORT_SESSION(?)")) {
            ps.setInt(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next() || !rs.getBoolean(1))
                    throw new SQLException("Connection " + id + " does not exist", "42S02", 1510);
            }
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static int update(JdbcOdbcConnection c, String q, Object... args) throws SQLException {
        try (PreparedStatement ps = c.d.prepareStatement(q)) {
            for (int i = 0; i < args.length; i++)
                ps.setObject(i + 1, args[i]);
            return ps.executeUpdate();
        }
    }

    /** like update, but the object named must have been there */
    static void change(JdbcOdbcConnection c, String q, String what, Object... args) throws SQLException {
        if (update(c, q, args) == 0)
            throw new SQLException(what + " does not exist", "42S02", 1510);
    }

    static void exists(JdbcOdbcConnection c, String q, String what, Object... args) throws SQLException {
        try (PreparedStatement ps = c.d.prepareStatement(q)) {
            for (int i = 0; i < args.length; i++)
                ps.setObject(i + 1, args[i]);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next())
                    throw new SQLException(what + " does not exist", "42S02", 1510);
            }
        }
    }

    static void h2(JdbcOdbcConnection c, String q) throws SQLException {
        try (Statement s = c.d.createStatement()) {
            s.execute(q);
        }
    }

    private static String create(JdbcOdbcConnection c, String sql, List<Tok> t) throws SQLException {
        int i = 1;
        boolean auto = false;
        if (t.get(i).is("AUTOEXTEND")) {
            auto = true;
            i++;
        }
        if (t.get(i).is("TABLESPACE")) {
            String ts = t.get(i + 1).id();
            int df = find(t, i, "DATAFILE");
            // A tablespace here is only this row and its SYSFILE rows: tables created IN it still
            // live in H2's single database, whereas the server places their pages in the
            // tablespace's files.
            update(c, "INSERT INTO SYSTEM.SYSTABLESPACE(TS_NAME, TS_TYPE, CREATE_TIME) VALUES(?, ?, ?)", ts, auto ? 1 : 0, now());
            addFiles(c, ts, t, df + 1);
            return null;
        }
        if (at(t, 1, "TRIGGER")) {
            JdbcOdbcTrigger.create(c, sql, false);
            return null;
        }
        if (at(t, 1, "GROUP")) {
            String g = t.get(2).id();
            h2(c, "CREATE ROLE " + JdbcOdbcCatalog.quote(g));
            h2(c, "COMMENT ON ROLE " + JdbcOdbcCatalog.quote(g) + " IS '" + c.user.replace("'", "''") + "'");
            return null;
        }
        if (at(t, 1, "COMMAND")) {
            Name n = name(t, 2, c.user);
            int as = find(t, n.next, "AS");
            String stmt = sql.substring(t.get(as).end).trim();
            int parms = 0;
            for (Tok k : lex(stmt))
                if (k.is("?"))
                    parms++;
            c.d.prepareStatement(rewrite(c, stmt)).close(); // the statement must be valid
            update(c, "INSERT INTO SYSTEM.SYSCMDINFO(MODULENAME, CMDOWNER, CMDNAME, NUM_PARM, STATEMENT) VALUES(?, ?, ?, ?, ?)",
                    n.name, n.owner, n.name, parms, stmt);
            return null;
        }
        if (at(t, 1, "PROCEDURE") && at(t, 2, "FROM")) {
            procedure(c, t.get(3).text);
            return null;
        }
        if (at(t, 1, "PROCEDURE") || at(t, 1, "JAVA", "PROCEDURE")) { // the Java procedure wizard's text
            procedure(c, sql, null);
            return null;
        }
        if (at(t, 1, "PUBLIC", "DATABASE", "LINK") || at(t, 1, "PRIVATE", "DATABASE", "LINK") || at(t, 1, "DATABASE", "LINK")) {
            int l = find(t, 1, "LINK");
            String owner = t.get(1).is("PUBLIC") ? "PUBLIC" : c.user;
            String link = t.get(l + 1).id();
            int to = find(t, l, "TO");
            String db = t.get(to + 1).id();
            int by = find(t, l, "BY");
            String u = by > 0 && by + 1 < t.size() ? t.get(by + 1).id() : null;
            String pw = by > 0 && by + 2 < t.size() ? t.get(by + 2).text : null;
            update(c, "INSERT INTO SYSTEM.SYSDBLINK(OWNER, DB_LINK, DBSVR, USER_NAME, PASSWORD) VALUES(?, ?, ?, ?, ?)", owner, link, db, u, pw);
            return null;
        }
        if (at(t, 1, "REPLICATION") || at(t, 1, "ASYNC", "REPLICATION")) {
            replication(c, sql, t, t.get(1).is("ASYNC"));
            return null;
        }
        if (at(t, 1, "SCHEDULE")) {
            schedule(c, t, true);
            return null;
        }
        int ti = find(t, 1, "TEXT");
        if (ti > 0 && ti <= 2 && at(t, ti, "TEXT", "INDEX")) {
            String x = t.get(ti + 2).id();
            int on = find(t, ti, "ON");
            Name tb = name(t, on + 1, c.user);
            exists(c, "SELECT 1 FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?", "table " + tb.name, tb.owner, tb.name);
            int close = closeParen(t, tb.next);
            int size = 0, scale = 0; // TOTAL TEXT SIZE n MB (the panels' block size, FACTOR1), SCALE n (FACTOR2)
            for (int k = close + 1; k < t.size(); k++)
                if (at(t, k, "TOTAL", "TEXT", "SIZE"))
                    size = Integer.parseInt(t.get(k + 3).text);
                else if (t.get(k).is("SCALE"))
                    scale = Integer.parseInt(t.get(k + 1).text);
            // Only the catalog row is written: no text index is built over the columns, where the
            // server builds one and keeps it current; TOTAL TEXT SIZE and SCALE are stored, not
            // used.
            update(c, "INSERT INTO SYSTEM.SYSTEXTINDEX(TABLE_OWNER, TABLE_NAME, TEXTINDEX_NAME, TYPE, RESERVE2, DEFINITION, FACTOR1, FACTOR2)"
                    + " VALUES(?, ?, ?, ?, ?, ?, ?, ?)", tb.owner, tb.name, x, t.get(1).is("IVF") ? 2 : 1, columnOrders(c.d, tb, t, tb.next + 1, close),
                    text(sql, t, close + 1, t.size()), size, scale);
            return null;
        }
        if (at(t, 1, "TABLE") || at(t, 1, "TEMP", "TABLE") || at(t, 1, "TEMPORARY", "TABLE")) {
            String h2 = rewrite(c, sql);
            Name tb = name(t, t.get(1).is("TABLE") ? 2 : 3, currentSchema(c));
            int open = find(t, tb.next, "(");
            TableOptions o = tableOptions(t, closeParen(t, open) + 1);
            if (o.ts != null)
                exists(c, "SELECT 1 FROM SYSTEM.SYSTABLESPACE WHERE TS_NAME = ?", "tablespace " + o.ts, o.ts);
            h2(c, h2);
            update(c, "MERGE INTO SYSTEM.SYSTABLEPROP(TABLE_OWNER, TABLE_NAME, TS_NAME, LOCKMODE, CACHEMODE, FILLFACTOR, CREATE_TIME)"
                    + " KEY(TABLE_OWNER, TABLE_NAME) VALUES(?, ?, ?, ?, ?, ?, ?)", tb.owner, tb.name, o.ts,
                    o.lock == null ? "R" : o.lock, o.cache == null ? "T" : o.cache, o.fill == null ? 100 : o.fill, now());
            return null;
        }
        if (at(t, 1, "VIEW") || at(t, 1, "OR", "REPLACE", "VIEW")) {
            Name v = name(t, t.get(1).is("VIEW") ? 2 : 4, currentSchema(c));
            h2(c, rewrite(c, sql));
            update(c, "MERGE INTO SYSTEM.SYSTABLEPROP(TABLE_OWNER, TABLE_NAME, CREATE_TIME) KEY(TABLE_OWNER, TABLE_NAME) VALUES(?, ?, ?)",
                    v.owner, v.name, now());
            return null;
        }
        int ix = find(t, 1, "INDEX");
        if (ix > 0 && ix <= 3) {
            int on = find(t, ix, "ON");
            Name tb = name(t, on + 1, currentSchema(c));
            Name x = name(t, ix + 1, tb.owner);
            int close = closeParen(t, find(t, on, "("));
            String ts = close + 2 < t.size() && t.get(close + 1).is("IN") ? t.get(close + 2).id() : null;
            h2(c, rewrite(c, sql));
            update(c, "MERGE INTO SYSTEM.SYSINDEXPROP(TABLE_OWNER, INDEX_NAME, TS_NAME, CREATE_TIME) KEY(TABLE_OWNER, INDEX_NAME)"
                    + " VALUES(?, ?, ?, ?)", tb.owner, x.name, ts, now());
            return null;
        }
        return rewrite(c, sql);
    }

    static String currentSchema(JdbcOdbcConnection c) throws SQLException {
        try (Statement s = c.d.createStatement(); ResultSet rs = s.executeQuery("SELECT CURRENT_SCHEMA")) {
            rs.next();
            return rs.getString(1);
        }
    }

    /** DATAFILE f [TYPE = DATA|BLOB], g ...: the logical names, sized from dmconfig.ini */
    private static void addFiles(JdbcOdbcConnection c, String ts, List<Tok> t, int i) throws SQLException {
        while (i < t.size()) {
            String f = t.get(i).text.toUpperCase(Locale.ROOT);
            int type = 1; // DATA 1, BLOB 2
            i++;
            if (at(t, i, "TYPE")) {
                i++;
                if (t.get(i).is("="))
                    i++;
                type = t.get(i).is("BLOB") ? 2 : 1;
                i++;
            }
            // FILE_NPAGES and FILE_FREEPAGES both start at the number ending the file's
            // dmconfig.ini entry, 0 if the entry ends in no number; the file made below is empty,
            // while the server writes the pages it reports.
            int pages = 0;
            String[] v = JdbcOdbcDriver.lookup(c.db.name).get(f).trim().split("\\s+");
            if (v.length > 1 && v[v.length - 1].matches("\\d+"))
                pages = Integer.parseInt(v[v.length - 1]);
            update(c, "INSERT INTO SYSTEM.SYSFILE(FILE_NAME, TS_NAME, FILE_NPAGES, FILE_TYPE, FILE_FREEPAGES, CREATE_TIME) VALUES(?, ?, ?, ?, ?, ?)",
                    f, ts, pages, type, pages, now());
            File pf = new File(JdbcOdbcFunctions.getFileName(c.d, f)); // the server makes the file
            try {
                pf.createNewFile();
            } catch (java.io.IOException e) {
                throw new SQLException("Cannot create file " + pf + ": " + e.getMessage(), "42000", 1525);
            }
            if (i < t.size() && t.get(i).is(","))
                i++;
            else
                break;
        }
        recount(c, ts);
    }

    private static void recount(JdbcOdbcConnection c, String ts) throws SQLException {
        update(c, "UPDATE SYSTEM.SYSTABLESPACE SET NUM_FILES = (SELECT COUNT(*) FROM SYSTEM.SYSFILE f WHERE f.TS_NAME = ?),"
                + " NUM_PAGES = (SELECT COALESCE(SUM(FILE_NPAGES), 0) FROM SYSTEM.SYSFILE f WHERE f.TS_NAME = ?),"
                + " NUM_FREE_PAGES = (SELECT COALESCE(SUM(FILE_FREEPAGES), 0) FROM SYSTEM.SYSFILE f WHERE f.TS_NAME = ?) WHERE TS_NAME = ?",
                ts, ts, ts, ts);
    }

    private static String alter(JdbcOdbcConnection c, String sql, List<Tok> t) throws SQLException {
        if (at(t, 1, "TABLESPACE")) {
            String ts = t.get(2).id();
            exists(c, "SELECT 1 FROM SYSTEM.SYSTABLESPACE WHERE TS_NAME = ?", "tablespace " + ts, ts);
            if (at(t, 3, "ADD", "DATAFILE"))
                addFiles(c, ts, t, 5);
            else if (at(t, 3, "DROP", "DATAFILE")) {
                change(c, "DELETE FROM SYSTEM.SYSFILE WHERE FILE_NAME = ? AND TS_NAME = ?", "file " + t.get(5).text, t.get(5).text.toUpperCase(Locale.ROOT), ts);
                recount(c, ts);
            } else if (at(t, 3, "SET", "AUTOEXTEND"))
                update(c, "UPDATE SYSTEM.SYSTABLESPACE SET TS_TYPE = BITAND(TS_TYPE, 2) + ? WHERE TS_NAME = ?", t.get(5).is("ON") ? 1 : 0, ts);
            else if (at(t, 3, "SET", "READ"))
                update(c, "UPDATE SYSTEM.SYSTABLESPACE SET TS_TYPE = BITAND(TS_TYPE, 1) + ? WHERE TS_NAME = ?", t.get(5).is("ONLY") ? 2 : 0, ts);
            else
                throw syntax(text(sql, t, 3, t.size()));
            return null;
        }
        if (at(t, 1, "DATAFILE")) {
            String f = t.get(2).text.toUpperCase(Locale.ROOT);
            // Only the SYSFILE numbers grow by n; the file on disk is not extended, where the
            // server adds the pages to it.
            int n = Integer.parseInt(t.get(4).text);
            change(c, "UPDATE SYSTEM.SYSFILE SET FILE_NPAGES = FILE_NPAGES + ?, FILE_FREEPAGES = FILE_FREEPAGES + ? WHERE FILE_NAME = ?",
                    "file " + f, n, n, f);
            return null;
        }
        if (at(t, 1, "PASSWORD")) {
            int to = find(t, 2, "TO");
            String pw = t.get(to + 1).text;
            String user = c.user;
            if (at(t, 2, "OF"))
                user = t.get(3).id().toUpperCase(Locale.ROOT);
            else if (to > 2) {
                // the old password must be right
                java.util.Properties p = new java.util.Properties();
                p.setProperty("user", c.user);
                p.setProperty("password", t.get(2).text);
                try {
                    org.h2.Driver.load().connect(JdbcOdbcDriver.h2Url(c.db, true), p).close();
                } catch (SQLException e) {
                    throw new SQLException("The old password is wrong", "28000", 28000);
                }
            }
            h2(c, "ALTER USER " + JdbcOdbcCatalog.quote(user) + " SET PASSWORD '" + pw.replace("'", "''") + "'");
            return null;
        }
        if (at(t, 1, "REPLICATION")) {
            String r = t.get(2).id();
            int on = find(t, 2, "ON");
            Name tb = name(t, on + 1, c.user);
            int i = tb.next;
            if (at(t, i, "ADD", "REPLICATE", "TO")) {
                subscribers(c, sql, t, i + 3, r, tb);
            } else if (at(t, i, "DROP", "REPLICATE", "TO")) {
                Name d = name(t, i + 3, c.user);
                change(c, "DELETE FROM SYSTEM.SYSSUBSCRIBE WHERE REPLICATION_NAME = ? AND DB_LINK = ? AND TABLE_OWNER = ? AND TABLE_NAME = ?",
                        "replication destination " + d.name, r, d.link, d.owner, d.name);
            } else
                throw syntax(text(sql, t, i, t.size()));
            update(c, "UPDATE SYSTEM.SYSPUBLISH SET NUM_SUBSCRIBER = (SELECT COUNT(*) FROM SYSTEM.SYSSUBSCRIBE s WHERE s.REPLICATION_NAME = ?)"
                    + " WHERE REPLICATION_NAME = ?", r, r);
            return null;
        }
        if (at(t, 1, "SCHEDULE")) {
            schedule(c, t, false);
            return null;
        }
        if (at(t, 1, "TRIGGER") && find(t, 2, "REPLACE") == 3) {
            JdbcOdbcTrigger.create(c, sql, true);
            return null;
        }
        if (at(t, 1, "TRIGGER")) {
            int on = find(t, 2, "ON");
            Name tb = on > 0 ? name(t, on + 1, null) : null;
            Name g = name(t, 2, tb != null ? tb.owner : currentSchema(c));
            int i = on > 0 ? tb.next : g.next;
            if (t.get(i).is("ENABLE") || t.get(i).is("DISABLE")) {
                exists(c, "SELECT 1 FROM INFORMATION_SCHEMA.TRIGGERS WHERE TRIGGER_SCHEMA = ? AND TRIGGER_NAME = ?", "trigger " + g.name, g.owner, g.name);
                update(c, "MERGE INTO SYSTEM.SYSTRIGDEF(TBOWNER, TRIGNAME, STATUS) KEY(TBOWNER, TRIGNAME) VALUES(?, ?, ?)",
                        g.owner, g.name, t.get(i).is("ENABLE") ? 1 : 0);
                return null;
            }
            throw syntax(t.get(i).text);
        }
        if (at(t, 1, "TABLE")) {
            Name tb = name(t, 2, currentSchema(c));
            int i = tb.next;
            if (at(t, i, "MODIFY", "(")) {
                modify(c, sql, t, tb, i + 1);
                return null;
            }
            if (at(t, i, "SET")) {
                exists(c, "SELECT 1 FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?", "table " + tb.name, tb.owner, tb.name);
                update(c, "MERGE INTO SYSTEM.SYSTABLEPROP(TABLE_OWNER, TABLE_NAME) KEY(TABLE_OWNER, TABLE_NAME) SELECT ?, ? WHERE NOT EXISTS"
                        + " (SELECT 1 FROM SYSTEM.SYSTABLEPROP WHERE TABLE_OWNER = ? AND TABLE_NAME = ?)", tb.owner, tb.name, tb.owner, tb.name);
                // LOCK MODE, FILLFACTOR and NOCACHE are only recorded for the catalog: H2's
                // locking, page filling and caching of the table stay as they were, where the
                // server applies them to the table.
                if (at(t, i + 1, "LOCK", "MODE"))
                    update(c, "UPDATE SYSTEM.SYSTABLEPROP SET LOCKMODE = ? WHERE TABLE_OWNER = ? AND TABLE_NAME = ?",
                            t.get(i + 3).text.substring(0, 1).toUpperCase(Locale.ROOT), tb.owner, tb.name);
                else if (at(t, i + 1, "FILLFACTOR"))
                    update(c, "UPDATE SYSTEM.SYSTABLEPROP SET FILLFACTOR = ? WHERE TABLE_OWNER = ? AND TABLE_NAME = ?",
                            Integer.parseInt(t.get(t.get(i + 2).is("=") ? i + 3 : i + 2).text), tb.owner, tb.name);
                else if (at(t, i + 1, "NOCACHE"))
                    update(c, "UPDATE SYSTEM.SYSTABLEPROP SET CACHEMODE = ? WHERE TABLE_OWNER = ? AND TABLE_NAME = ?",
                            t.get(i + 2).is("OFF") ? "T" : "F", tb.owner, tb.name);
                else if (at(t, i + 1, "SERIAL")) {
                    String col = null;
                    try (PreparedStatement ps = c.d.prepareStatement("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS"
                            + " WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ? AND IS_IDENTITY = 'YES'")) {
                        ps.setString(1, tb.owner);
                        ps.setString(2, tb.name);
                        try (ResultSet rs = ps.executeQuery()) {
                            if (rs.next())
                                col = rs.getString(1);
                        }
                    }
                    if (col == null)
                        throw new SQLException("Table " + tb.name + " has no serial column", "42000", 1521);
                    h2(c, "ALTER TABLE " + tb.sql() + " ALTER COLUMN " + JdbcOdbcCatalog.quote(col) + " RESTART WITH "
                            + Long.parseLong(t.get(t.get(i + 2).is("=") ? i + 3 : i + 2).text));
                } else
                    return rewrite(c, sql);
                return null;
            }
        }
        return rewrite(c, sql);
    }

    /**
     * ALTER TABLE t MODIFY ( c TYPE TO type, c NOT NULL TO NULL, c NULL TO NOT NULL [GIVE v],
     * c DEFAULT TO v, c DROP DEFAULT, c CONSTRAINT TO CHECK (..), c DROP CONSTRAINT, c NAME TO n,
     * c BEFORE|AFTER d ): one H2 statement or a few for each item, in order; an item names its column
     * as before the statement, also after an earlier item renamed it
     */
    private static void modify(JdbcOdbcConnection c, String sql, List<Tok> t, Name tb, int open) throws SQLException {
        int close = closeParen(t, open);
        String head = "ALTER TABLE " + tb.sql() + " ";
        int from = open + 1, depth = 0;
        java.util.Map<String, String> renamed = new java.util.HashMap<>();
        for (int k = open + 1; k <= close; k++) {
            if (t.get(k).is("("))
                depth++;
            else if (t.get(k).is(")") && k < close)
                depth--;
            if (k < close && !(depth == 0 && t.get(k).is(",")))
                continue;
            String name = renamed.getOrDefault(t.get(from).id(), t.get(from).id());
            String col = JdbcOdbcCatalog.quote(name);
            String chk = JdbcOdbcCatalog.quote("DM_CHK_" + tb.name + "_" + name);
            int i = from + 1;
            String rest = text(sql, t, i, k);
            if (at(t, i, "TYPE", "TO") && types(text(sql, t, i + 2, k)).contains(" GENERATED ")) // serial: the column anew
                h2(c, head + "ALTER COLUMN " + col + " " + types(text(sql, t, i + 2, k)));
            else if (at(t, i, "TYPE", "TO"))
                h2(c, head + "ALTER COLUMN " + col + " SET DATA TYPE " + types(text(sql, t, i + 2, k)));
            else if (at(t, i, "NOT", "NULL", "TO", "NULL"))
                h2(c, head + "ALTER COLUMN " + col + " SET NULL");
            else if (at(t, i, "NULL", "TO", "NOT", "NULL")) {
                if (at(t, i + 4, "GIVE"))
                    h2(c, "UPDATE " + tb.sql() + " SET " + col + " = " + text(sql, t, i + 5, k) + " WHERE " + col + " IS NULL");
                h2(c, head + "ALTER COLUMN " + col + " SET NOT NULL");
            } else if (at(t, i, "DEFAULT", "TO"))
                h2(c, head + "ALTER COLUMN " + col + " SET DEFAULT " + text(sql, t, i + 2, k));
            else if (at(t, i, "DROP", "DEFAULT"))
                h2(c, head + "ALTER COLUMN " + col + " DROP DEFAULT");
            else if (at(t, i, "CONSTRAINT", "TO", "CHECK")) {
                h2(c, head + "DROP CONSTRAINT IF EXISTS " + chk);
                h2(c, head + "ADD CONSTRAINT " + chk + " CHECK " + text(sql, t, i + 3, k));
            } else if (at(t, i, "DROP", "CONSTRAINT"))
                h2(c, head + "DROP CONSTRAINT IF EXISTS " + chk);
            else if (at(t, i, "NAME", "TO")) {
                h2(c, head + "ALTER COLUMN " + col + " RENAME TO " + JdbcOdbcCatalog.quote(t.get(i + 2).id()));
                renamed.put(t.get(from).id(), t.get(i + 2).id());
                try (PreparedStatement ps = c.d.prepareStatement("SELECT 1 FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS"
                        + " WHERE CONSTRAINT_SCHEMA = ? AND CONSTRAINT_NAME = ?")) {
                    ps.setString(1, tb.owner);
                    ps.setString(2, "DM_CHK_" + tb.name + "_" + name);
                    try (ResultSet rs = ps.executeQuery()) {
                        if (rs.next()) // the column's check goes with its name
                            h2(c, head + "RENAME CONSTRAINT " + chk + " TO " + JdbcOdbcCatalog.quote("DM_CHK_" + tb.name + "_" + t.get(i + 2).id()));
                    }
                }
            }
            else if (at(t, i, "AFTER") || at(t, i, "BEFORE"))
                move(c, tb, name, t.get(i + 1).id(), t.get(i).is("AFTER"));
            else
                throw syntax(rest);
            from = k + 1;
        }
    }

    /** moves a column next to another: H2 keeps the column order, so the column is made anew there */
    private static void move(JdbcOdbcConnection c, Name tb, String col, String other, boolean after) throws SQLException {
        int pc = 0, po = 0;
        String type = null, dflt = null;
        boolean nullable = true;
        try (PreparedStatement ps = c.d.prepareStatement("SELECT COLUMN_NAME, ORDINAL_POSITION, DATA_TYPE, CHARACTER_MAXIMUM_LENGTH,"
                + " NUMERIC_PRECISION, NUMERIC_SCALE, COLUMN_DEFAULT, IS_NULLABLE FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?")) {
            ps.setString(1, tb.owner);
            ps.setString(2, tb.name);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    if (rs.getString(1).equals(other))
                        po = rs.getInt(2);
                    if (!rs.getString(1).equals(col))
                        continue;
                    pc = rs.getInt(2);
                    String dt = rs.getString(3);
                    type = dt;
                    if (dt.equals("CHARACTER") || dt.equals("CHARACTER VARYING") || dt.equals("BINARY") || dt.equals("BINARY VARYING"))
                        type = dt + "(" + rs.getLong(4) + ")";
                    else if (dt.equals("NUMERIC") || dt.equals("DECIMAL"))
                        type = dt + "(" + rs.getInt(5) + ", " + rs.getInt(6) + ")";
                    dflt = rs.getString(7);
                    nullable = "YES".equals(rs.getString(8));
                }
            }
        }
        if (pc == 0 || po == 0)
            throw new SQLException("Column " + (pc == 0 ? col : other) + " does not exist", "42S22", 1510);
        if (after ? pc == po + 1 : pc == po - 1)
            return;
        String head = "ALTER TABLE " + tb.sql() + " ";
        String q = JdbcOdbcCatalog.quote(col), tmp = JdbcOdbcCatalog.quote("DM_MOVE_" + col);
        h2(c, head + "ADD COLUMN " + tmp + " " + type + (dflt != null ? " DEFAULT " + dflt : "") + (after ? " AFTER " : " BEFORE ")
                + JdbcOdbcCatalog.quote(other));
        h2(c, "UPDATE " + tb.sql() + " SET " + tmp + " = " + q);
        h2(c, head + "DROP COLUMN " + q);
        h2(c, head + "ALTER COLUMN " + tmp + " RENAME TO " + q);
        if (!nullable)
            h2(c, head + "ALTER COLUMN " + q + " SET NOT NULL");
    }

    private static String drop(JdbcOdbcConnection c, String sql, List<Tok> t) throws SQLException {
        if (at(t, 1, "TABLESPACE")) {
            String ts = t.get(2).id();
            try (PreparedStatement ps = c.d.prepareStatement("SELECT COUNT(*) FROM SYSTEM.SYSTABLE WHERE TS_NAME = ?")) {
                ps.setString(1, ts);
                try (ResultSet rs = ps.executeQuery()) {
                    rs.next();
                    if (rs.getInt(1) > 0)
                        throw new SQLException("Tablespace " + ts + " is not empty", "42000", 1522);
                }
            }
            change(c, "DELETE FROM SYSTEM.SYSTABLESPACE WHERE TS_NAME = ?", "tablespace " + ts, ts);
            update(c, "DELETE FROM SYSTEM.SYSFILE WHERE TS_NAME = ?", ts);
            return null;
        }
        if (at(t, 1, "GROUP")) {
            h2(c, "DROP ROLE " + JdbcOdbcCatalog.quote(t.get(2).id()));
            return null;
        }
        if (at(t, 1, "COMMAND")) {
            Name n = name(t, 2, c.user);
            change(c, "DELETE FROM SYSTEM.SYSCMDINFO WHERE CMDOWNER = ? AND CMDNAME = ?", "command " + n.name, n.owner, n.name);
            update(c, "DELETE FROM SYSTEM.SYSAUTHEXE WHERE OWNER = ? AND OBJNAME = ? AND OBJTYPE = 'COMMAND'", n.owner, n.name);
            return null;
        }
        if (at(t, 1, "PROCEDURE")) {
            Name n = procName(t, 2, c.user);
            change(c, "DELETE FROM SYSTEM.SYSPROCINFO WHERE PROC_OWNER = ? AND PROC_NAME = ? AND (? IS NULL OR MODULENAME = ?)",
                    "procedure " + n.name, n.owner, n.name, n.link, n.link);
            update(c, "DELETE FROM SYSTEM.SYSAUTHEXE WHERE OWNER = ? AND OBJNAME = ? AND OBJTYPE = 'PROCEDURE'", n.owner, n.name);
            return null;
        }
        int l = find(t, 1, "LINK");
        if (l > 0 && l <= 3 && at(t, l - 1, "DATABASE", "LINK")) {
            String link = t.get(l + 1).id();
            change(c, "DELETE FROM SYSTEM.SYSDBLINK WHERE DB_LINK = ? AND (OWNER = ? OR OWNER = 'PUBLIC')", "database link " + link, link, c.user);
            return null;
        }
        if (at(t, 1, "REPLICATION")) {
            String r = t.get(2).id();
            change(c, "DELETE FROM SYSTEM.SYSPUBLISH WHERE REPLICATION_NAME = ?", "replication " + r, r);
            update(c, "DELETE FROM SYSTEM.SYSSUBSCRIBE WHERE REPLICATION_NAME = ?", r);
            return null;
        }
        if (at(t, 1, "SCHEDULE")) {
            int to = find(t, 1, "TO");
            String svr = t.get(to + 1).id();
            change(c, "DELETE FROM SYSTEM.SYSTRPDEST WHERE UPPER(SVRNAME) = UPPER(?)", "schedule " + svr, svr);
            return null;
        }
        if (at(t, 1, "TEXT", "INDEX")) {
            int from = find(t, 3, "FROM");
            Name tb = name(t, from + 1, c.user);
            change(c, "DELETE FROM SYSTEM.SYSTEXTINDEX WHERE TABLE_OWNER = ? AND TABLE_NAME = ? AND TEXTINDEX_NAME = ?",
                    "text index " + t.get(3).id(), tb.owner, tb.name, t.get(3).id());
            return null;
        }
        if (at(t, 1, "TRIGGER")) {
            String h2 = rewrite(c, sql);
            int from = find(t, 3, "FROM");
            Name g = name(t, 2, from > 0 ? name(t, from + 1, null).owner : currentSchema(c));
            h2(c, h2);
            update(c, "DELETE FROM SYSTEM.SYSTRIGDEF WHERE TBOWNER = ? AND TRIGNAME = ?", g.owner, g.name);
            return null;
        }
        if (at(t, 1, "TABLE") || at(t, 1, "VIEW")) {
            Name tb = name(t, 2, currentSchema(c));
            h2(c, rewrite(c, sql));
            for (String q : new String[]{"SYSTABLEPROP", "SYSAUTHTABLEX", "SYSAUTHCOL", "SYSTEXTINDEX", "SYSCOLSTAT"})
                update(c, "DELETE FROM SYSTEM." + q + " WHERE TABLE_OWNER = ? AND TABLE_NAME = ?", tb.owner, tb.name);
            return null;
        }
        return rewrite(c, sql);
    }

    /** user names of GRANT/REVOKE lists are upper case like every login */
    private static String user(Tok k) {
        return k.text.toUpperCase(Locale.ROOT);
    }

    private static String grant(JdbcOdbcConnection c, String sql, List<Tok> t) throws SQLException {
        boolean grant = t.get(0).is("GRANT");
        String toWord = grant ? "TO" : "FROM";
        if (at(t, 1, "CONNECT") || at(t, 1, "DBA") || at(t, 1, "RESOURCE") || at(t, 1, "ACCESS")) {
            String right = t.get(1).id();
            int i = 3; // after TO / FROM
            if (!t.get(2).is(toWord))
                throw syntax(t.get(2).text);
            List<String> users = new ArrayList<String>();
            List<String> pws = new ArrayList<String>();
            while (i < t.size() && (t.get(i).kind == 'w' || t.get(i).kind == 'q')) {
                users.add(user(t.get(i)));
                i++;
                String pw = null;
                if (right.equals("CONNECT") && i < t.size() && !t.get(i).is(",")) {
                    pw = t.get(i).text;
                    i++;
                }
                pws.add(pw);
                if (i < t.size() && t.get(i).is(","))
                    i++;
                else
                    break;
            }
            for (int u = 0; u < users.size(); u++) {
                String q = JdbcOdbcCatalog.quote(users.get(u));
                switch (right) {
                    case "CONNECT":
                        if (grant) {
                            if (!exists(c, users.get(u))) {
                                h2(c, "CREATE USER " + q + " PASSWORD '" + (pws.get(u) == null ? "" : pws.get(u).replace("'", "''")) + "'");
                                h2(c, "CREATE SCHEMA IF NOT EXISTS " + q + " AUTHORIZATION " + q);
                            } else if (pws.get(u) != null)
                                h2(c, "ALTER USER " + q + " SET PASSWORD '" + pws.get(u).replace("'", "''") + "'");
                        } else {
                            h2(c, "DROP SCHEMA IF EXISTS " + q + " RESTRICT");
                            h2(c, "DROP USER " + q);
                            update(c, "DELETE FROM SYSTEM.SYSUSERRES WHERE USER_NAME = ?", users.get(u));
                            update(c, "DELETE FROM SYSTEM.SYSACL WHERE USER_NAME = ?", users.get(u));
                        }
                        break;
                    case "DBA":
                        h2(c, "ALTER USER " + q + " ADMIN " + (grant ? "TRUE" : "FALSE"));
                        break;
                    case "RESOURCE":
                        if (!exists(c, users.get(u)))
                            throw new SQLException("User " + users.get(u) + " does not exist", "42000", 1510);
                        update(c, grant ? "MERGE INTO SYSTEM.SYSUSERRES(USER_NAME) KEY(USER_NAME) VALUES(?)"
                                : "DELETE FROM SYSTEM.SYSUSERRES WHERE USER_NAME = ?", users.get(u));
                        break;
                    default: // ACCESS: the addresses follow the users, quoted or as typed
                        String addrs = text(sql, t, i, t.size()).replace('\'', ' ').trim();
                        if (addrs.length() == 0)
                            throw new SQLException("No address given for access of " + users.get(u), "42000", 1);
                        for (String addr : addrs.split("[\\s,;]+")) {
                            if (grant)
                                update(c, "MERGE INTO SYSTEM.SYSACL(USER_NAME, ADDRESS) KEY(USER_NAME, ADDRESS) VALUES(?, ?)", users.get(u), addr);
                            else
                                change(c, "DELETE FROM SYSTEM.SYSACL WHERE USER_NAME = ? AND ADDRESS = ?", "access " + addr, users.get(u), addr);
                        }
                }
            }
            return null;
        }
        int on = find(t, 1, "ON");
        int to = find(t, on < 0 ? 1 : on, toWord);
        if (on < 0 || to < 0)
            return rewrite(c, sql); // roles and others: H2's own
        List<String> grantees = new ArrayList<String>();
        for (int i = to + 1; i < t.size(); i++)
            if (t.get(i).kind == 'w' || t.get(i).kind == 'q')
                grantees.add(user(t.get(i)));
        if (at(t, on + 1, "COMMAND") || at(t, on + 1, "PROCEDURE")) {
            String kind = t.get(on + 1).id();
            Name n = kind.equals("COMMAND") ? name(t, on + 2, c.user) : procName(t, on + 2, c.user);
            if (kind.equals("COMMAND"))
                exists(c, "SELECT 1 FROM SYSTEM.SYSCMDINFO WHERE CMDOWNER = ? AND CMDNAME = ?", "command " + n.name, n.owner, n.name);
            else
                exists(c, "SELECT 1 FROM SYSTEM.SYSPROCINFO WHERE PROC_OWNER = ? AND PROC_NAME = ? AND (? IS NULL OR MODULENAME = ?)",
                        "procedure " + n.name, n.owner, n.name, n.link, n.link);
            for (String g : grantees)
                update(c, grant ? "MERGE INTO SYSTEM.SYSAUTHEXE(GRANTEE, OWNER, OBJNAME, OBJTYPE) KEY(GRANTEE, OWNER, OBJNAME, OBJTYPE) VALUES(?, ?, ?, ?)"
                        : "DELETE FROM SYSTEM.SYSAUTHEXE WHERE GRANTEE = ? AND OWNER = ? AND OBJNAME = ? AND OBJTYPE = ?", g, n.owner, n.name, kind);
            return null;
        }
        // table rights: H2 keeps SELECT/INSERT/UPDATE/DELETE, the stand-in the others and column rights
        Name tb = name(t, on + 1, currentSchema(c));
        List<String> h2 = new ArrayList<String>();
        int i = 1;
        while (i < on) {
            String p = t.get(i).id();
            if (p.equals("ALL")) {
                h2.add("ALL");
                for (String x : new String[]{"ALTER", "INDEX", "REFERENCE"})
                    tableRight(c, grant, grantees, tb, x);
                i++;
                if (at(t, i, "PRIVILEGES"))
                    i++;
            } else if (i + 1 < on && t.get(i + 1).is("(")) {
                int close = closeParen(t, i + 1);
                String col = p.equals("INSERT") ? "INS" : p.equals("UPDATE") ? "UPD" : "REF";
                for (int k = i + 2; k < close; k++) {
                    if (t.get(k).is(","))
                        continue;
                    String cn = t.get(k).id();
                    for (String g : grantees) {
                        update(c, "MERGE INTO SYSTEM.SYSAUTHCOL(GRANTEE, TABLE_OWNER, TABLE_NAME, COLUMN_NAME) KEY(GRANTEE, TABLE_OWNER, TABLE_NAME, COLUMN_NAME)"
                                + " VALUES(?, ?, ?, ?)", g, tb.owner, tb.name, cn);
                        update(c, "UPDATE SYSTEM.SYSAUTHCOL SET " + col + " = ? WHERE GRANTEE = ? AND TABLE_OWNER = ? AND TABLE_NAME = ? AND COLUMN_NAME = ?",
                                grant ? 1 : 0, g, tb.owner, tb.name, cn);
                        update(c, "DELETE FROM SYSTEM.SYSAUTHCOL WHERE INS = 0 AND UPD = 0 AND REF = 0");
                    }
                }
                i = close + 1;
            } else {
                if (p.equals("SELECT") || p.equals("INSERT") || p.equals("UPDATE") || p.equals("DELETE"))
                    h2.add(p);
                else
                    tableRight(c, grant, grantees, tb, p.startsWith("REFERENCE") ? "REFERENCE" : p);
                i++;
            }
            if (i < on && t.get(i).is(","))
                i++;
        }
        exists(c, "SELECT 1 FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?", "table " + tb.name, tb.owner, tb.name);
        if (!h2.isEmpty()) {
            StringBuilder b = new StringBuilder(grant ? "GRANT " : "REVOKE ").append(String.join(", ", h2)).append(" ON ").append(tb.sql())
                    .append(grant ? " TO " : " FROM ");
            for (int g = 0; g < grantees.size(); g++)
                b.append(g == 0 ? "" : ", ").append(JdbcOdbcCatalog.quote(grantees.get(g)));
            h2(c, b.toString());
        }
        return null;
    }

    private static boolean exists(JdbcOdbcConnection c, String user) throws SQLException {
        try (PreparedStatement ps = c.d.prepareStatement("SELECT 1 FROM INFORMATION_SCHEMA.USERS WHERE USER_NAME = ?")) {
            ps.setString(1, user);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        }
    }

    private static void tableRight(JdbcOdbcConnection c, boolean grant, List<String> grantees, Name tb, String p) throws SQLException {
        for (String g : grantees)
            update(c, grant ? "MERGE INTO SYSTEM.SYSAUTHTABLEX(GRANTEE, TABLE_OWNER, TABLE_NAME, PRIV) KEY(GRANTEE, TABLE_OWNER, TABLE_NAME, PRIV) VALUES(?, ?, ?, ?)"
                    : "DELETE FROM SYSTEM.SYSAUTHTABLEX WHERE GRANTEE = ? AND TABLE_OWNER = ? AND TABLE_NAME = ? AND PRIV = ?", g, tb.owner, tb.name, p);
    }

    /** ADD u, v TO GROUP g / REMOVE u FROM GROUP g; ADD JARFILE n 'path' (or the path unquoted) / REMOVE JARFILE n */
    private static String addRemove(JdbcOdbcConnection c, String sql, List<Tok> t) throws SQLException {
        boolean add = t.get(0).is("ADD");
        if (at(t, 1, "JARFILE")) {
            Name n = name(t, 2, c.user);
            if (add) {
                String path = t.get(n.next).kind == 's' ? t.get(n.next).text : sql.substring(t.get(n.next).start).trim();
                if (!new File(path).isFile())
                    throw new SQLException("Jar file " + path + " not found", "42000", 1523);
                update(c, "INSERT INTO SYSTEM.SYSJARFILE(JAR_OWNER, JAR_NAME, JARFILE_NAME) VALUES(?, ?, ?)", n.owner, n.name, path);
            } else
                change(c, "DELETE FROM SYSTEM.SYSJARFILE WHERE JAR_OWNER = ? AND JAR_NAME = ?", "jar file " + n.name, n.owner, n.name);
            return null;
        }
        int g = find(t, 1, "GROUP");
        if (g < 0)
            throw syntax(t.get(1).text);
        String role = JdbcOdbcCatalog.quote(t.get(g + 1).id());
        for (int i = 1; i < g - 1; i++) {
            if (t.get(i).is(","))
                continue;
            String who = JdbcOdbcCatalog.quote(user(t.get(i)));
            h2(c, add ? "GRANT " + role + " TO " + who : "REVOKE " + role + " FROM " + who);
        }
        return null;
    }

    /** the columns c1 [DESC], .. of a text index as the server keeps them: each COLUMN_ORDER a byte (0x80 set descending), then 0 */
    static byte[] columnOrders(Connection d, Name tb, List<Tok> t, int from, int to) throws SQLException {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        for (int i = from; i < to; i++) {
            if (t.get(i).is(",") || t.get(i).is("ASC"))
                continue;
            if (t.get(i).is("DESC")) {
                byte[] done = b.toByteArray();
                b.reset();
                b.write(done, 0, done.length - 1);
                b.write(done[done.length - 1] | 0x80);
                continue;
            }
            try (PreparedStatement ps = d.prepareStatement("SELECT ORDINAL_POSITION FROM INFORMATION_SCHEMA.COLUMNS"
                    + " WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ? AND COLUMN_NAME = ?")) {
                ps.setString(1, tb.owner);
                ps.setString(2, tb.name);
                ps.setString(3, t.get(i).id());
                try (ResultSet rs = ps.executeQuery()) {
                    if (!rs.next())
                        throw new SQLException("column " + t.get(i).id() + " does not exist", "42S22", 1510);
                    b.write(rs.getInt(1));
                }
            }
        }
        b.write(0);
        return b.toByteArray();
    }

    /** CREATE PROCEDURE FROM 'file': the source names the procedure and its parameters */
    private static void procedure(JdbcOdbcConnection c, String file) throws SQLException {
        String src;
        try {
            src = new String(Files.readAllBytes(new File(file).getAbsoluteFile().toPath()), StandardCharsets.ISO_8859_1);
        } catch (java.io.IOException e) {
            throw new SQLException("Cannot read procedure source " + file, "42000", 1524);
        }
        procedure(c, src, new File(file).getName());
    }

    /** a procedure's source (a file's, or the text of CREATE [JAVA] PROCEDURE n [(params)] ..) recorded */
    private static void procedure(JdbcOdbcConnection c, String src, String module) throws SQLException {
        // The source is only scanned for the procedure's name and its parameter list; nothing is
        // compiled, so an error in the body is not reported here, as the server reports it when it
        // compiles the procedure.
        Matcher m = Pattern.compile("(?is)CREATE\\s+(?:JAVA\\s+)?PROCEDURE\\s+((?:\"[^\"]+\"|\\w+)(?:\\.(?:\"[^\"]+\"|\\w+))?)\\s*(\\()?").matcher(src);
        if (!m.find())
            throw new SQLException("No CREATE PROCEDURE in " + module, "42000", 1524);
        Name n = name(lex(m.group(1)), 0, c.user);
        int in = 0, out = 0, depth = m.group(2) != null ? 1 : 0;
        StringBuilder p = new StringBuilder();
        for (int i = m.end(); i < src.length() && depth > 0; i++) {
            char ch = src.charAt(i);
            depth += ch == '(' ? 1 : ch == ')' ? -1 : 0;
            if (depth == 0 || depth == 1 && ch == ',') {
                String w = " " + p.toString().toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9_]+", " ") + " ";
                if (w.trim().length() > 0) {
                    if (w.contains(" INOUT ")) {
                        in++;
                        out++;
                    } else if (w.contains(" OUT ") || w.contains(" OUTPUT "))
                        out++;
                    else
                        in++;
                }
                p.setLength(0);
            } else
                p.append(ch);
        }
        update(c, "INSERT INTO SYSTEM.SYSPROCINFO(MODULENAME, PROC_OWNER, PROC_NAME, NUM_IN_PARAMS, NUM_OUT_PARAMS, SOURCE) VALUES(?, ?, ?, ?, ?, ?)",
                module == null ? n.name : module, n.owner, n.name, in, out, src);
    }

    /**
     * The parameters of a recorded procedure's source, CREATE [JAVA] PROCEDURE n (type name [INPUT|OUTPUT|INOUT], ..):
     * per parameter its name, JDBC column type (procedureColumnIn/Out/InOut) and type text.
     */
    static List<Object[]> procedureParams(String src) {
        List<Object[]> params = new ArrayList<Object[]>();
        Matcher m = Pattern.compile("(?is)CREATE\\s+(?:JAVA\\s+)?PROCEDURE\\s+(?:\"[^\"]+\"|\\w+)(?:\\.(?:\"[^\"]+\"|\\w+))?\\s*\\(").matcher(src);
        if (!m.find())
            return params;
        int depth = 1, from = m.end();
        for (int i = m.end(); i < src.length() && depth > 0; i++) {
            char ch = src.charAt(i);
            depth += ch == '(' ? 1 : ch == ')' ? -1 : 0;
            if (depth == 0 || depth == 1 && ch == ',') {
                String part = src.substring(from, i);
                List<Tok> t = lex(part);
                from = i + 1;
                short dir = java.sql.DatabaseMetaData.procedureColumnIn;
                for (int k = t.size() - 1; k >= 0; k--) {
                    if (t.get(k).is("INOUT"))
                        dir = java.sql.DatabaseMetaData.procedureColumnInOut;
                    else if (t.get(k).is("OUT") || t.get(k).is("OUTPUT"))
                        dir = java.sql.DatabaseMetaData.procedureColumnOut;
                    else if (!t.get(k).is("IN") && !t.get(k).is("INPUT"))
                        continue;
                    t.remove(k);
                }
                if (t.size() < 2)
                    continue;
                params.add(new Object[]{t.get(t.size() - 1).id(), dir, part.substring(t.get(0).start, t.get(t.size() - 2).end)});
            }
        }
        return params;
    }

    /** {[? =] call [[module.]owner.]name (..)} of a recorded procedure: its source is kept, there is nothing here to run it */
    static void recordedCall(JdbcOdbcConnection c, String sql) throws SQLException {
        List<Tok> t = lex(sql);
        int call = find(t, 0, "CALL");
        if (call < 0 || call + 1 >= t.size() || t.get(call + 1).kind == 'p')
            return;
        Name n = procName(t, call + 1, c.user);
        try (PreparedStatement ps = c.d.prepareStatement("SELECT MODULENAME FROM SYSTEM.SYSPROCINFO"
                + " WHERE PROC_OWNER = ? AND PROC_NAME = ? AND (? IS NULL OR MODULENAME = ?)")) {
            ps.setString(1, n.owner);
            ps.setString(2, n.name);
            ps.setString(3, n.link);
            ps.setString(4, n.link);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next())
                    throw new SQLException("Procedure " + n.owner + "." + n.name + " (module " + rs.getString(1)
                            + ") cannot be executed: this database keeps procedure sources but does not compile or run them", "0A000", 1527);
            }
        }
    }

    /** CREATE [ASYNC] REPLICATION r WITH PRIMARY AS o.t (cols) [WHERE w] REPLICATE TO dest, ... */
    private static void replication(JdbcOdbcConnection c, String sql, List<Tok> t, boolean async) throws SQLException {
        // Rows are only recorded in SYSPUBLISH and SYSSUBSCRIBE; no change of the primary table is
        // ever sent to a destination here, where the server copies each one to its subscribers.
        int r = find(t, 1, "REPLICATION") + 1;
        String name = t.get(r).id();
        int as = find(t, r, "AS");
        Name tb = name(t, as + 1, c.user);
        exists(c, "SELECT 1 FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?", "table " + tb.name, tb.owner, tb.name);
        String project = ""; // no column list: blank, as the server keeps it
        int i = tb.next;
        if (i < t.size() && t.get(i).is("(")) {
            int close = closeParen(t, i);
            project = text(sql, t, i + 1, close);
            i = close + 1;
        }
        int rep = find(t, i, "REPLICATE");
        update(c, "INSERT INTO SYSTEM.SYSPUBLISH(REPLICATION_NAME, TYPE, TABLE_OWNER, TABLE_NAME, PROJECT) VALUES(?, ?, ?, ?, ?)",
                name, async ? "A" : "S", tb.owner, tb.name, project);
        if (rep > 0)
            subscribers(c, sql, t, rep + 2, name, tb);
        update(c, "UPDATE SYSTEM.SYSPUBLISH SET NUM_SUBSCRIBER = (SELECT COUNT(*) FROM SYSTEM.SYSSUBSCRIBE s WHERE s.REPLICATION_NAME = ?)"
                + " WHERE REPLICATION_NAME = ?", name, name);
    }

    /** link : o.t ( cols ) [CLEAR DATA] [FLUSH DATA] [NO CASCADE], ... */
    private static void subscribers(JdbcOdbcConnection c, String sql, List<Tok> t, int i, String repl, Name base) throws SQLException {
        while (i < t.size()) {
            Name d = name(t, i, c.user); // a destination without owner is the user's table
            i = d.next;
            String project = "";
            if (i < t.size() && t.get(i).is("(")) {
                int close = closeParen(t, i);
                project = text(sql, t, i + 1, close);
                i = close + 1;
            }
            int flush = 0, clear = 0;
            while (i < t.size() && !t.get(i).is(",")) {
                if (t.get(i).is("FLUSH"))
                    flush = 1;
                else if (t.get(i).is("CLEAR"))
                    clear = 1;
                i++;
            }
            update(c, "INSERT INTO SYSTEM.SYSSUBSCRIBE(DB_LINK, TABLE_OWNER, TABLE_NAME, PROJECT, FLUSH, CLEAR, BASE_TABLE_OWNER, BASE_TABLE_NAME,"
                    + " REPLICATION_NAME) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)", d.link, d.owner, d.name, project, flush, clear, base.owner, base.name, repl);
            i++;
        }
    }

    /**
     * CREATE SCHEDULE FOR [EXPRESS] REPLICATION TO db [(ORACLE|MICROSOFT)] BEGIN AT d t EVERY [n DAYS [AND]] [hh:mm:ss]
     * [RETRY n TIMES [AFTER s SECONDS]] [STOP|IGNORE ON ERROR] [WITH NO CHECK] IDENTIFIED BY u [pw];
     * ALTER takes the same clauses one by one.
     */
    private static void schedule(JdbcOdbcConnection c, List<Tok> t, boolean create) throws SQLException {
        // The schedule's times, retries and login are only stored; nothing here runs at BEGIN AT
        // or EVERY, where the server sends the replications to the destination on that timetable.
        int to = find(t, 1, "TO");
        String svr = t.get(to + 1).id();
        boolean express = find(t, 1, "EXPRESS") > 0 && find(t, 1, "EXPRESS") < to;
        if (create)
            update(c, "INSERT INTO SYSTEM.SYSTRPDEST(SVRNAME, SVRTYPE, STATUS, RESERVE1) VALUES(?, 0, 0, ?)", svr, express ? "1" : "0");
        else
            exists(c, "SELECT 1 FROM SYSTEM.SYSTRPDEST WHERE UPPER(SVRNAME) = UPPER(?)", "schedule " + svr, svr);
        String where = " WHERE UPPER(SVRNAME) = UPPER(?)";
        for (int i = to + 2; i < t.size(); i++) {
            if (t.get(i).is("(") && i + 1 < t.size()) {
                int type = t.get(i + 1).is("ORACLE") ? 3 : t.get(i + 1).is("MICROSOFT") ? 2 : 0;
                update(c, "UPDATE SYSTEM.SYSTRPDEST SET SVRTYPE = ?" + where, type, svr);
            } else if (at(t, i, "BEGIN", "AT")) {
                StringBuilder digits = new StringBuilder();
                int k = i + 2;
                while (k < t.size() && (t.get(k).kind == 'n' || t.get(k).kind == 'p' && !t.get(k).is("(")) && !t.get(k).is(";"))
                    digits.append(t.get(k++).text).append(' ');
                update(c, "UPDATE SYSTEM.SYSTRPDEST SET BEGTIME = ?" + where, JdbcOdbcFunctions.parseTime(digits.toString()), svr);
                i = k - 1;
            } else if (at(t, i, "EVERY")) {
                long secs = 0;
                int k = i + 1;
                if (k + 1 < t.size() && t.get(k + 1).is("DAYS")) {
                    secs = Long.parseLong(t.get(k).text) * 86400;
                    k += 2;
                    if (at(t, k, "AND"))
                        k++;
                }
                if (k + 4 < t.size() && t.get(k).kind == 'n' && t.get(k + 1).is(":")) {
                    secs += Long.parseLong(t.get(k).text) * 3600 + Long.parseLong(t.get(k + 2).text) * 60 + Long.parseLong(t.get(k + 4).text);
                    k += 5;
                }
                update(c, "UPDATE SYSTEM.SYSTRPDEST SET \"INTERVAL\" = ?" + where, secs, svr);
                i = k - 1;
            } else if (at(t, i, "RETRY")) {
                update(c, "UPDATE SYSTEM.SYSTRPDEST SET RETRY = ?" + where, Integer.parseInt(t.get(i + 1).text), svr);
                if (at(t, i + 3, "AFTER"))
                    update(c, "UPDATE SYSTEM.SYSTRPDEST SET TIME_SLEEP = ?" + where, Integer.parseInt(t.get(i + 4).text), svr);
            } else if (at(t, i, "STOP", "ON", "ERROR") || at(t, i, "IGNORE", "ON", "ERROR")) {
                update(c, "UPDATE SYSTEM.SYSTRPDEST SET STOP_ON_ERR = ?" + where, t.get(i).is("STOP") ? "Y" : null, svr);
            } else if (at(t, i, "WITH", "NO", "CHECK")) {
                update(c, "UPDATE SYSTEM.SYSTRPDEST SET NOCHECK = 1" + where, svr);
            } else if (at(t, i, "IDENTIFIED", "BY") && i + 2 < t.size()) {
                update(c, "UPDATE SYSTEM.SYSTRPDEST SET USER_NAME = ?" + where, t.get(i + 2).id(), svr);
                i += 2;
            }
        }
    }

    /** UPDATE STATISTICS of a table: each column's distinct values, average length, lowest and highest value */
    private static void columnStatistics(JdbcOdbcConnection c, Name tb) throws SQLException {
        List<String> cols = new ArrayList<String>();
        List<Integer> types = new ArrayList<Integer>();
        try (PreparedStatement ps = c.d.prepareStatement("SELECT COLUMN_NAME, DATA_TYPE FROM SYSTEM.SYSCOLUMN"
                + " WHERE TABLE_OWNER = ? AND TABLE_NAME = ? ORDER BY COLUMN_ORDER")) {
            ps.setString(1, tb.owner);
            ps.setString(2, tb.name);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    cols.add(rs.getString(1));
                    types.add(rs.getInt(2));
                }
            }
        }
        for (int i = 0; i < cols.size(); i++) {
            int ty = types.get(i);
            String q = JdbcOdbcCatalog.quote(cols.get(i));
            Object[] v = {0, 0, null, null};
            if (ty != -1 && ty != -4 && ty != 1111) { // long values have no order
                String len = ty == -2 || ty == -3 ? "OCTET_LENGTH(" + q + ")" : "OCTET_LENGTH(CAST(" + q + " AS VARCHAR))";
                try (Statement s = c.d.createStatement(); ResultSet rs = s.executeQuery("SELECT COUNT(DISTINCT " + q + "), CAST(AVG(" + len
                        + ") AS INT), MIN(" + q + "), MAX(" + q + ") FROM " + tb.sql())) {
                    rs.next();
                    v = new Object[]{rs.getInt(1), rs.getInt(2), JdbcOdbcFunctions.valueBytes(rs.getObject(3), ty),
                            JdbcOdbcFunctions.valueBytes(rs.getObject(4), ty)};
                }
            }
            update(c, "MERGE INTO SYSTEM.SYSCOLSTAT(TABLE_OWNER, TABLE_NAME, COLUMN_NAME, DISTINCT_VALUE, AVERAGE_LENGTH, LOW_VALUE, HIGH_VALUE)"
                    + " KEY(TABLE_OWNER, TABLE_NAME, COLUMN_NAME) VALUES(?, ?, ?, ?, ?, ?, ?)", tb.owner, tb.name, cols.get(i), v[0], v[1], v[2], v[3]);
        }
    }

    /** CHECK / REBUILD / SHRINK / UPDATE [TABLESPACE] STATISTICS: the objects named must exist */
    private static void maintenance(JdbcOdbcConnection c, List<Tok> t) throws SQLException {
        JdbcOdbcHistory.count(JdbcOdbcHistory.MAINTENANCE, 1);
        int i = 1;
        if (t.get(0).is("UPDATE") && t.get(1).is("TABLESPACE"))
            i = 2;
        String kind = i < t.size() ? t.get(i).id() : "";
        if (t.get(0).is("UPDATE")) {
            // UPDATE STATISTICS [t [, t2]] [(INDEX x)] [SAMPLE = n]; UPDATE TABLESPACE STATISTICS ts [SAMPLE = n]: its tables
            boolean inTs = i == 2;
            List<Name> tables = new ArrayList<Name>();
            if (inTs) {
                exists(c, "SELECT 1 FROM SYSTEM.SYSTABLESPACE WHERE TS_NAME = ?", "tablespace " + t.get(3).id(), t.get(3).id());
                try (PreparedStatement ps = c.d.prepareStatement("SELECT TABLE_OWNER, TABLE_NAME FROM SYSTEM.SYSTABLE WHERE TS_NAME = ? AND TABLE_TYPE LIKE '%TABLE'")) {
                    ps.setString(1, t.get(3).id());
                    try (ResultSet rs = ps.executeQuery()) {
                        while (rs.next()) {
                            Name n = new Name();
                            n.owner = rs.getString(1);
                            n.name = rs.getString(2);
                            tables.add(n);
                        }
                    }
                }
            }
            i = inTs ? t.size() : 2;
            // SAMPLE = n ends the table list and is never read: the statistics below come from
            // every row of each table, where the server reads only the sample asked for.
            while (i < t.size() && (t.get(i).kind == 'w' || t.get(i).kind == 'q') && !t.get(i).is("SAMPLE")) {
                Name n = name(t, i, currentSchema(c));
                tables.add(n);
                i = n.next;
                if (i < t.size() && t.get(i).is("(")) {
                    int close = closeParen(t, i);
                    if (at(t, i + 1, "INDEX"))
                        exists(c, "SELECT 1 FROM INFORMATION_SCHEMA.INDEXES WHERE INDEX_SCHEMA = ? AND INDEX_NAME = ?",
                                "index " + t.get(i + 2).id(), n.owner, t.get(i + 2).id());
                    i = close + 1;
                }
                if (i < t.size() && t.get(i).is(","))
                    i++;
            }
            // With no table named, H2's ANALYZE runs and every SYSTABLEPROP row gets the time, but
            // no SYSCOLSTAT row is written, where the server gathers column statistics for every
            // table.
            if (tables.isEmpty() && !inTs) {
                h2(c, "ANALYZE");
                update(c, "UPDATE SYSTEM.SYSTABLEPROP SET UPD_STS_TIME = ?", now());
            }
            for (Name n : tables) {
                exists(c, "SELECT 1 FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?", "table " + n.name, n.owner, n.name);
                h2(c, "ANALYZE TABLE " + n.sql());
                columnStatistics(c, n);
                update(c, "MERGE INTO SYSTEM.SYSTABLEPROP(TABLE_OWNER, TABLE_NAME) KEY(TABLE_OWNER, TABLE_NAME) SELECT ?, ? WHERE NOT EXISTS"
                        + " (SELECT 1 FROM SYSTEM.SYSTABLEPROP WHERE TABLE_OWNER = ? AND TABLE_NAME = ?)", n.owner, n.name, n.owner, n.name);
                update(c, "UPDATE SYSTEM.SYSTABLEPROP SET UPD_STS_TIME = ? WHERE TABLE_OWNER = ? AND TABLE_NAME = ?", now(), n.owner, n.name);
            }
            return;
        }
        switch (kind) {
            case "TABLE": {
                Name n = name(t, i + 1, currentSchema(c));
                exists(c, "SELECT 1 FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?", "table " + n.name, n.owner, n.name);
                // The check only reads the table through H2 with a row count, so it finds nothing
                // but a table H2 cannot read, while the server checks the table's pages and
                // indexes.
                h2(c, "SELECT COUNT(*) FROM " + n.sql());
                break;
            }
            case "INDEX": {
                int f = Math.max(find(t, i, "FOR"), find(t, i, "ON"));
                String owner = f > 0 ? name(t, f + 1, null).owner : null;
                Name x = name(t, i + 1, owner);
                exists(c, "SELECT 1 FROM INFORMATION_SCHEMA.INDEXES WHERE (INDEX_SCHEMA = ? OR ? IS NULL) AND INDEX_NAME = ?",
                        "index " + x.name, x.owner, x.owner, x.name);
                // CHECK INDEX stops at finding the index; its entries are not checked against the
                // table, as the server checks them.
                if (t.get(0).is("REBUILD"))
                    rebuildIndex(c, x);
                break;
            }
            case "TEXT": {
                int f = find(t, i, "FOR");
                Name tb = name(t, f + 1, c.user);
                // The text index is only looked up in SYSTEXTINDEX, since there is no built index
                // to check here.
                exists(c, "SELECT 1 FROM SYSTEM.SYSTEXTINDEX WHERE TABLE_OWNER = ? AND TABLE_NAME = ? AND TEXTINDEX_NAME = ?",
                        "text index " + t.get(i + 2).id(), tb.owner, tb.name, t.get(i + 2).id());
                break;
            }
            case "TABLESPACE":
                exists(c, "SELECT 1 FROM SYSTEM.SYSTABLESPACE WHERE TS_NAME = ?", "tablespace " + t.get(i + 1).id(), t.get(i + 1).id());
                break;
            case "FILE":
            case "DATAFILE": {
                String f = t.get(i + 1).text.toUpperCase(Locale.ROOT);
                exists(c, "SELECT 1 FROM SYSTEM.SYSFILE WHERE FILE_NAME = ?", "file " + t.get(i + 1).text, f);
                if (t.get(0).is("SHRINK")) { // TRUNCATEONLY [WITH n FREE PAGES]: the file gives up its free pages but n
                    int w = find(t, i, "WITH"), n = w > 0 ? Integer.parseInt(t.get(w + 1).text) : 0;
                    // Only the catalog numbers change: the file on disk keeps its size, where the
                    // server truncates it. With FILE_NPAGES 500, FILE_FREEPAGES 120 and WITH 20
                    // FREE PAGES, the row becomes 400 pages, 20 free.
                    update(c, "UPDATE SYSTEM.SYSFILE SET FILE_NPAGES = FILE_NPAGES - FILE_FREEPAGES + LEAST(FILE_FREEPAGES, ?),"
                            + " FILE_FREEPAGES = LEAST(FILE_FREEPAGES, ?) WHERE FILE_NAME = ?", n, n, f);
                }
                break;
            }
            default: // CATALOG, DB: every table must be readable
                // As with CHECK TABLE, each base table, only SYSTEM's for CATALOG, is merely
                // counted through H2, so no page or index structure is checked.
                try (Statement s = c.d.createStatement();
                     ResultSet rs = s.executeQuery("SELECT TABLE_SCHEMA, TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_TYPE = 'BASE TABLE'"
                             + (kind.equals("CATALOG") ? " AND TABLE_SCHEMA = 'SYSTEM'" : ""))) {
                    while (rs.next())
                        h2(c, "SELECT COUNT(*) FROM " + JdbcOdbcCatalog.quote(rs.getString(1)) + "." + JdbcOdbcCatalog.quote(rs.getString(2)));
                }
        }
    }

    /**
     * REBUILD INDEX: the index is dropped and made again from its definition; the index of a key,
     * unique or foreign key constraint goes with its constraint, and so do the foreign keys that
     * refer to that constraint: they are dropped first and added again last
     */
    private static void rebuildIndex(JdbcOdbcConnection c, Name x) throws SQLException {
        String index, schema;
        try (PreparedStatement ps = c.d.prepareStatement("SELECT DB_OBJECT_SQL('INDEX', INDEX_SCHEMA, INDEX_NAME), INDEX_SCHEMA"
                + " FROM INFORMATION_SCHEMA.INDEXES WHERE (INDEX_SCHEMA = ? OR ? IS NULL) AND INDEX_NAME = ?")) {
            ps.setString(1, x.owner);
            ps.setString(2, x.owner);
            ps.setString(3, x.name);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                index = rs.getString(1);
                schema = rs.getString(2);
            }
        }
        String k = "SELECT 'ALTER TABLE ' || QUOTE_IDENT(k.TABLE_SCHEMA) || '.' || QUOTE_IDENT(k.TABLE_NAME) || ' DROP CONSTRAINT '"
                + " || QUOTE_IDENT(k.CONSTRAINT_SCHEMA) || '.' || QUOTE_IDENT(k.CONSTRAINT_NAME), DB_OBJECT_SQL('CONSTRAINT', k.CONSTRAINT_SCHEMA,"
                + " k.CONSTRAINT_NAME), DB_OBJECT_SQL('INDEX', k.INDEX_SCHEMA, k.INDEX_NAME) FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS k";
        List<String[]> cons = new ArrayList<String[]>(); // drop, add, the constraint's index
        try (PreparedStatement ps = c.d.prepareStatement(k + " WHERE k.INDEX_SCHEMA = ? AND k.INDEX_NAME = ? UNION ALL " + k
                + " JOIN INFORMATION_SCHEMA.REFERENTIAL_CONSTRAINTS r ON r.CONSTRAINT_SCHEMA = k.CONSTRAINT_SCHEMA AND r.CONSTRAINT_NAME = k.CONSTRAINT_NAME"
                + " JOIN INFORMATION_SCHEMA.TABLE_CONSTRAINTS u ON u.CONSTRAINT_SCHEMA = r.UNIQUE_CONSTRAINT_SCHEMA"
                + " AND u.CONSTRAINT_NAME = r.UNIQUE_CONSTRAINT_NAME WHERE u.INDEX_SCHEMA = ? AND u.INDEX_NAME = ?")) {
            for (int i = 0; i < 4; i++)
                ps.setString(i + 1, i % 2 == 0 ? schema : x.name);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next())
                    cons.add(new String[]{rs.getString(1), rs.getString(2), rs.getString(3)});
            }
        }
        for (int i = cons.size() - 1; i >= 0; i--)
            h2(c, cons.get(i)[0]);
        if (cons.isEmpty()) {
            h2(c, "DROP INDEX " + JdbcOdbcCatalog.quote(schema) + "." + JdbcOdbcCatalog.quote(x.name));
            cons.add(new String[]{null, null, index});
        }
        for (String[] d : cons) {
            if (d[2].startsWith("CREATE PRIMARY KEY")) // a form H2 reads in scripts only: the key makes its index again
                d[1] = d[1].replaceFirst(" INDEX \"[^\"]*\"\\.\"[^\"]*\"", "");
            else
                try {
                    h2(c, d[2]);
                } catch (SQLException e) {
                    if (e.getErrorCode() != 42111) // else the index stayed, with another constraint
                        throw e;
                }
            if (d[1] != null)
                h2(c, d[1]);
        }
    }

    /** BEGIN [INCREMENTAL] BACKUP [TO CURRENT], END BACKUP DATAFILE|JOURNAL, ABORT BACKUP */
    private static void backup(JdbcOdbcConnection c, JdbcOdbcStatement st, List<Tok> t) throws SQLException {
        String state = JdbcOdbcCatalog.getOption(c.d, "BACKUP_STATE");
        String owner = JdbcOdbcCatalog.getOption(c.d, "BACKUP_SESSION");
        String me;
        // a session by its id and start (ids are used again)
        try (PreparedStatement ps = c.d.prepareStatement("SELECT MAX(CASE WHEN SESSION_ID = SESSION_ID() THEN SESSION_ID || ' ' || SESSION_START END),"
                + " COUNT(CASE WHEN SESSION_ID || ' ' || SESSION_START = ? THEN 1 END) FROM INFORMATION_SCHEMA.SESSIONS")) {
            ps.setString(1, owner);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                me = rs.getString(1);
                if (state == null || rs.getInt(2) == 0)
                    state = ""; // the session that began it has gone
            }
        }
        if (t.get(0).is("BEGIN")) {
            if (state.length() > 0)
                throw new SQLException("A backup is in progress", "HY000", 1530);
            boolean incremental = t.get(1).is("INCREMENTAL");
            JdbcOdbcCatalog.setOption(c.d, "BACKUP_STATE", incremental ? "INCREMENTAL" : "FULL");
            JdbcOdbcCatalog.setOption(c.d, "BACKUP_SESSION", me);
            JdbcOdbcHistory.count(JdbcOdbcHistory.BACKUPS, 1);
            if (incremental) {
                // as the server manager reads it: the number of journals, the first backup id (ids
                // count from 1 after each full backup; native byte order), then the journal files
                // of DB_JNFIL (default <NAME>.JNL) at offset 8, 80 bytes apart, 255 bytes long
                String[] files = JdbcOdbcJournal.names(c.db);
                String last = JdbcOdbcCatalog.getOption(c.d, "INC_BACKUP_ID");
                int first = (last == null || last.length() == 0 ? 0 : Integer.parseInt(last)) + 1;
                java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(8 + 80 * (files.length - 1) + 255)
                        .order(java.nio.ByteOrder.nativeOrder());
                b.putInt(files.length).putInt(first);
                for (int i = 0; i < files.length; i++) {
                    File jf = new File(files[i]).isAbsolute() ? new File(files[i]) : new File(c.db.dbDir, files[i]);
                    byte[] f = jf.getPath().getBytes(StandardCharsets.ISO_8859_1);
                    b.position(8 + 80 * i);
                    b.put(f, 0, Math.min(f.length, 254));
                }
                st.optionBytes.put(1103, b.array());
                JdbcOdbcCatalog.setOption(c.d, "INC_BACKUP_PENDING", String.valueOf(first + files.length - 1));
            }
            return;
        }
        if (state.length() == 0 || !me.equals(owner))
            throw new SQLException("No backup is in progress", "HY000", 1531);
        if (t.get(0).is("ABORT") || at(t, 1, "BACKUP", "JOURNAL") || state.equals("INCREMENTAL"))
            JdbcOdbcCatalog.setOption(c.d, "BACKUP_STATE", "");
        else {
            JdbcOdbcCatalog.setOption(c.d, "BACKUP_STATE", "FULL_DATA_DONE");
            // the data files hold what went before: the journal holds what changes from now on
            JdbcOdbcJournal.reset(c.db, JdbcOdbcJournal.fullBackupId(c.db) + 1);
        }
        if (!t.get(0).is("ABORT"))
            JdbcOdbcCatalog.setOption(c.d, "LAST_BACKUP_TIME", String.valueOf(now()));
        if (!t.get(0).is("ABORT"))
            JdbcOdbcCatalog.setOption(c.d, "INC_BACKUP_ID",
                    state.equals("INCREMENTAL") ? JdbcOdbcCatalog.getOption(c.d, "INC_BACKUP_PENDING") : "0");
    }
}
